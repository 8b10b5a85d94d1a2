/*
 * Holds one account entry; every field, amount and time included, is text.
 */
package com.ralrevik.user.http.entities

data class AccountRecord(val amount: String, val orderCode: String, val bussType: String,
                         val createTime: String, val description: String)
