package com.ralrevik.user.http.entities

/**
 * Every field defaults to null, so UserInfo() is the blank placeholder shown before the fetch.
 */
data class UserInfo(val nikeName: String? = null, val userEmail: String? = null,
                    val userType: String? = null)
