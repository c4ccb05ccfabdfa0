/*
 * Models an error payload: an optional code-and-message body plus untyped extra data read from
 * "ext_data".
 */
package com.taldazo.venus.api

import com.google.gson.annotations.SerializedName

data class CommonError(val error:CommonErrorBody?, @SerializedName("ext_data") val extData:Any?){
    data class CommonErrorBody(val code:Int, val message:String?)
}
