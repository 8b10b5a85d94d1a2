/*
 * Holds an account's available amount, kept as text.
 */
package com.ralrevik.user.http.entities

data class AccountAmount(val available: String)
