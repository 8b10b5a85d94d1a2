package com.ralrevik.user.http.entities

/**
 * The Boolean property isUpdate gives Java the getter isUpdate().
 */
data class UpdateInfo(val isUpdate: Boolean = false, val tip: String = "",
                      val packageName: String = "")
