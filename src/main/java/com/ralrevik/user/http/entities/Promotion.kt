/*
 * Wraps a single promotion string as a data class value.
 */
package com.ralrevik.user.http.entities

data class Promotion(val promotion: String)
