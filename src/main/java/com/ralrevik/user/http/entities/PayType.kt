/*
 * Pairs an integer payment value with its display text and sort string.
 */
package com.ralrevik.user.http.entities

data class PayType(val value: Int, val text: String, val sort: String)
