/*
 * Holds one place's details as Gson maps them from JSON: full address, its parts, coordinates,
 * name and place id. The nested classes mirror the nested JSON objects, so coordinates sit at
 * geometry.location.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class PoiDetailData(
        @field:SerializedName("formatted_address")   val formateedAddress: String,
        @field:SerializedName("address_components")  val addressComponent: List<PoiAddressComponent>,
                                                     val geometry: PoiGeometry,
                                                     val name: String,
        @field:SerializedName("place_id")            val placeId: String
) {
    data class PoiAddressComponent(
            @field:SerializedName("long_name")   val longName: String,
            @field:SerializedName("short_name")  val shortName: String,
                                                 val types: List<String>
    )

    data class PoiGeometry(val location: PoiLocation)

    /**
     * Coordinates are strings, so callers must parse them before doing arithmetic.
     */
    data class PoiLocation(val lat: String, val lng: String)
}
