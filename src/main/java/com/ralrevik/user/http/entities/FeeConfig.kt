/*
 * Holds fee amounts that default to 0.0, and formats the bag fee for display.
 */
package com.ralrevik.user.http.entities

data class FeeConfig(val cashHandling: Double = 0.0, val insulatedBag: Double = 0.0,
                     val insurance: Double = 0.0, val roundTrip: Double = 0.0){
    fun getBagFee(): String{
        // Exactly 0.0 shows "Free"; 2.5 shows "2.5P".
        return if(insulatedBag == 0.0){
            "Free"
        }else{
            "${insulatedBag}P"
        }
    }
}
