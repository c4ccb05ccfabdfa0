/*
 * Gives Gson a TypeToken that describes PinMessageInfo for deserialization.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.PinMessageInfo
import com.google.gson.reflect.TypeToken

private class AppendDbPinMessageInfoType : TypeToken<PinMessageInfo>()
