/*
 * Gson event pairing a nullable goal with a state flag decoded by BooleanTypeAdapter.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class GoalDataEvent(@JsonAdapter(BooleanTypeAdapter::class) val state:Boolean, @SerializedName("goal_data") val goalData: GoalData?)
