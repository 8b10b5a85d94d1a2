/*
 * Declares the Retrofit endpoints of the main backend, built through ServiceFactory.api:
 * registration and login, account and profile data, coupons, messages, push token storage and
 * orders. Each method returns an RxJava Observable that emits the parsed body and completes. Some
 * are typed as ApiResponse<String>, others directly as the entity or list that Gson parses from
 * the body.
 */
package com.ralrevik.user.http.api

import com.ralrevik.user.http.entities.AccountAmount
import com.ralrevik.user.http.entities.AccountRecord
import com.ralrevik.user.http.entities.Coupon
import com.ralrevik.user.http.entities.DialogMessage
import com.ralrevik.user.http.entities.FeeConfig
import com.ralrevik.user.http.entities.Order
import com.ralrevik.user.http.entities.PayType
import com.ralrevik.user.http.entities.Promotion
import com.ralrevik.user.http.entities.RegisterData
import com.ralrevik.user.http.entities.UpdateInfo
import com.ralrevik.user.http.entities.UserInfo
import com.ralrevik.user.http.response.ApiResponse
import com.ralrevik.user.vo.LoginReponse
import com.ralrevik.user.vo.OrderFee
import com.ralrevik.user.vo.OrderInfo

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Every endpoint is a POST, including ones that only send query parameters; a password goes in the
 * form body, never in the URL. Paths under oa/ut are called before login, while those under
 * oa/o/customer and oa/o/message are called after login.
 */
interface ApiService {

    @POST("oa/ut/appversion")
    fun checkUpdate(@Query("packageName") packageName: String): Observable<UpdateInfo>

    @POST("oa/ut/appregcode")
    fun getRegCode(@Query("mobile") mobile: String): Observable<ApiResponse<String>>

    /**
     * The RegisterData body is serialized to JSON by the Gson set up in ServiceFactory.
     */
    @POST("oa/ut/userreg")
    fun userRegister(@Body registerData: RegisterData): Observable<LoginReponse>

    @FormUrlEncoded
    @POST("oa/ut/pwdLogin")
    fun pwdLogin(@Query("account") account: String, @Field("password") password: String): Observable<LoginReponse>

    @POST("oa/ut/codelogin")
    fun codeLogin(@Query("mobile") mobile: String, @Query("code") code: String): Observable<LoginReponse>

    @POST("oa/ut/hasuser")
    fun hasUser(@Query("mobile") mobile: String, @Query("code") code: String): Observable<ApiResponse<String>>

    @POST("oa/o/customer/fcmdel")
    fun fcmDel(): Observable<ApiResponse<String>>

    @POST("oa/o/customer/userinfoget")
    fun getUserInfo(): Observable<UserInfo>

    @POST("oa/o/customer/accountdetail")
    fun accountDetail(): Observable<AccountAmount>

    @POST("oa/o/customer/promotion")
    fun inviteFriends(): Observable<Promotion>

    @POST("oa/o/customer/paytype")
    fun payType(): Observable<List<PayType>>

    @POST("oa/o/customer/sendrestcode")
    fun sendResetCode(@Query("mobile") mobile: String): Observable<ApiResponse<String>>

    @FormUrlEncoded
    @POST("oa/o/customer/resetpwd")
    fun resetPwd(@Query("mobile") mobile: String, @Field("password") password: String, @Query("code") code: String): Observable<ApiResponse<String>>

    @POST("oa/o/customer/userinfosave")
    fun saveUserInfo(@Query("nikeName") nikeName: String, @Query("userEmail") userEmail: String, @Query("userType") userType: String): Observable<ApiResponse<String>>

    @POST("oa/o/customer/exchangecoupon")
    fun exchangeCoupon(@Query("code") code: String): Observable<ApiResponse<String>>

    /**
     * Each map entry becomes one query parameter, with the value's toString() as its text; callers
     * choose the keys.
     */
    @POST("oa/o/customer/accountrecord")
    fun accountRecord(@QueryMap params: HashMap<String, Any>): Observable<List<AccountRecord>>

    @POST("oa/o/customer/usercoupon")
    fun getAllCoupons(@QueryMap params: HashMap<String, Any>): Observable<List<Coupon>>

    /**
     * Takes the same kind of map as getAllCoupons but calls dropcoupon; both parse a list of
     * Coupon.
     */
    @POST("oa/o/customer/dropcoupon")
    fun getAvailableCoupon(@QueryMap params: HashMap<String, Any>): Observable<List<Coupon>>

    /**
     * Kotlin callers that omit useClient send "0"; Java callers must pass it.
     */
    @POST("oa/o/message/msgdialog")
    fun dialogMsg(@Query("useClient") useClient: String = "0"): Observable<List<DialogMessage>>

    /**
     * The body is parsed into whatever Gson yields for untyped JSON, so callers get maps, lists or
     * primitives.
     */
    @POST("oa/o/message/msgread")
    fun msgRead(@Query("msgId") msgId: String, @Query("useClient") useClient: String = "0"): Observable<Any>

    @POST("oa/o/customer/fcmsave")
    fun fcmSave(@Query("token") token: String): Observable<ApiResponse<String>>

    /**
     * publishOrder and calculateOrderFee send the same OrderInfo body and both parse an OrderFee.
     */
    @POST("oa/o/customer/order/toorder")
    fun publishOrder(@Body orderInfo: OrderInfo): Observable<OrderFee>

    @POST("oa/o/customer/order/orderfee")
    fun calculateOrderFee(@Body orderInfo: OrderInfo): Observable<OrderFee>

    @POST("oa/o/customer/order/orderlist")
    fun orderList(@QueryMap params: HashMap<String, Any>): Observable<List<Order>>

    @POST("oa/o/customer/order/cancel")
    fun cancelOrder(@Query("orderCode") orderCode: String): Observable<ApiResponse<String>>

    @POST("oa/o/customer/order/feeconfig")
    fun feeConfig(): Observable<FeeConfig>
}
