/*
 * Holds one message's ids, text and image, each defaulting to an empty string.
 */
package com.ralrevik.user.http.entities

data class DialogMessage(val id: String = "", val bussType: String = "", val bussId: String = "",
                         val messageContent: String = "", val messageImg: String = "")
