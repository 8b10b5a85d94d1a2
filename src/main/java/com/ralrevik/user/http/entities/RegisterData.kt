/*
 * Carries registration form fields, all nullable, where only company has a default, an empty
 * string when omitted.
 */
package com.ralrevik.user.http.entities

data class RegisterData(val code: String?, val company: String? = "", val confirmPassword: String?,
                        val email: String?, val isCompany: String?, val mobile: String?,
                        val nickName: String?, val password: String?, val promotion: String?)
