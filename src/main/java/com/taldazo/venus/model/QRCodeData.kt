/*
 * Gson wrapper for scanned QR data; qrLoginData is null unless dm_qrlogin is present.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class QRCodeData(
        @SerializedName(value = "dm_qrlogin") val qrLoginData: QRLoginData?
) {}
