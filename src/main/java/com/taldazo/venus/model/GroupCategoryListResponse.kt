/*
 * Gson wrapper that unpacks the group_category_list array into GroupCategoryData items.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class GroupCategoryListResponse(@SerializedName("group_category_list") val groupCategoryList: List<GroupCategoryData>)
