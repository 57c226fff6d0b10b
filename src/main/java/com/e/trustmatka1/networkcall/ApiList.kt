/*
 * Declares the server endpoints as a Retrofit interface; AppUtils.retrofit() binds it to BaseUrl
 * with a Gson converter and exposes the result as AppUtils.service. Most methods POST a
 * caller-built JsonObject as the JSON body and get the raw response back as a JsonObject, leaving
 * field extraction to callers. Nothing is sent until the returned Call is enqueued or executed,
 * and each Call runs only once, so a retry needs clone(). The two multipart methods send form
 * parts instead of a JSON body.
 */
package com.e.trustmatka1.networkcall

import com.google.gson.JsonObject

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Paths carry no leading slash, so they resolve under the base URL's path: with a base whose path
 * is /v1/, api-user-login resolves to /v1/api-user-login, whereas a leading slash would resolve it
 * to /api-user-login at the host root.
 */
interface ApiList {

    /**
     * The galidisswar endpoints form a separate group, with their own bid and winning history,
     * games, rates, status check and bid submission, each on a path prefixed api-galidisswar-.
     */
    @POST("api-galidisswar-bid-history-data")
    fun apidiswarbidhistory(@Body login: JsonObject): Call<JsonObject>

    @POST("api-galidisswar-wining-history-data")
    fun apidiswarwinhistory(@Body login: JsonObject): Call<JsonObject>

    /**
     * Retrofit does not check the keys inside the JsonObject, so a missing or misspelled field
     * only shows up in the server's reply.
     */
    @POST("api-bid-history-data")
    fun apibidhistorydata(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("api-get-tips-list")
    fun apigettipslist(@Body login: JsonObject): Call<JsonObject>

    @POST("api-view-tips-details")
    fun apiviewtipsdetails(@Body login: JsonObject): Call<JsonObject>

    /**
     * apiotp and apiresendotp post to different paths, so a resend is a distinct request rather
     * than a repeat of this one.
     */
    @POST("api-otp-sent")
    fun apiotp(@Body login: JsonObject): Call<JsonObject>

    @POST("api-user-login")
    fun apiuserlogin(@Body login: JsonObject): Call<JsonObject>

    @POST("api-user-registration")
    fun apiregistration(@Body login: JsonObject): Call<JsonObject>

    @POST("api-submit-contact-us")
    fun apisubmitcontactus(@Body login: JsonObject): Call<JsonObject>

    /**
     * Posts to the same api-check-mobile path as apiforgetcheckmobile, so the two produce
     * identical requests for identical bodies; apiforgetmobile is the one on the
     * api-forget-check-mobile path.
     */
    @POST("api-check-mobile")
    fun apiotpsent(@Body login: JsonObject): Call<JsonObject>

    @POST("api-forgot-password")
    fun apiforgotpassword(@Body login: JsonObject): Call<JsonObject>

    @POST("api-resend-otp")
    fun apiresendotp(@Body login: JsonObject): Call<JsonObject>

    /**
     * Bid submission for the starline group; apisubmitbid and apidisawarsubmitbid post to their
     * own paths, so picking the wrong method sends the bid to another game group.
     */
    @POST("api-starline-submit-bid")
    fun apistarlinesubmitbid(@Body login: JsonObject): Call<JsonObject>

    @POST("api-submit-bid")
    fun apisubmitbid(@Body login: JsonObject): Call<JsonObject>

    @POST("api-get-profile")
    fun apigetprofile(@Body login: JsonObject): Call<JsonObject>

    @POST("api-get-dashboard-data")
    fun apigetdashboarddata(@Body login: JsonObject): Call<JsonObject>

    @POST("api-add-user-address")
    fun apiadduseraddress(@Body login: JsonObject): Call<JsonObject>

    @POST("api-change-password")
    fun apichangepassword(@Body login: JsonObject): Call<JsonObject>

    @POST("api-game-rates")
    fun apigamerates(@Body login: JsonObject): Call<JsonObject>

    @POST("api-get-user-address")
    fun apigetuseraddress(@Body login: JsonObject): Call<JsonObject>

    @POST("api-get-contact-details")
    fun apigetcontactdetails(@Body login: JsonObject): Call<JsonObject>

    @POST("api-get-state")
    fun apigetstate(@Body login: JsonObject): Call<JsonObject>

    @POST("api-get-district")
    fun apigetdistrict(@Body login: JsonObject): Call<JsonObject>

    @POST("api-get-notice")
    fun apigetnotice(@Body login: JsonObject): Call<JsonObject>

    @POST("api-how-to-play")
    fun apihowtoplay(@Body login: JsonObject): Call<JsonObject>

    @POST("api-profile-update")
    fun apiprofileupdate(@Body login: JsonObject): Call<JsonObject>

    /**
     * Same path as apiotpsent; only the method name differs.
     */
    @POST("api-check-mobile")
    fun apiforgetcheckmobile(@Body login: JsonObject): Call<JsonObject>

    @POST("api-forget-check-mobile")
    fun apiforgetmobile(@Body login: JsonObject): Call<JsonObject>

    @POST("api-galidisswar-game")
    fun apidiswargetgames(@Body login: JsonObject): Call<JsonObject>

    @POST("api-get-notification")
    fun apigetnotification(@Body login: JsonObject): Call<JsonObject>

    @POST("api-get-chat-question")
    fun apigetchatquestion(@Body login: JsonObject): Call<JsonObject>

    @POST("api-get-category-subcategory")
    fun apigetcategorysubcategory(@Body login: JsonObject): Call<JsonObject>

    @POST("api-fund-request-add")
    fun apifundrequestadd(@Body login: JsonObject): Call<JsonObject>

    @POST("api-fund-request-history")
    fun apifundrequesthistory(@Body login: JsonObject): Call<JsonObject>

    @POST("api-last-fund-request-detail")
    fun apilastfundrequestdetail(@Body login: JsonObject): Call<JsonObject>

    @POST("api-user-payment-method-list")
    fun apiuserpaymentmethodlist(@Body login: JsonObject): Call<JsonObject>

    /**
     * Though their names lack starline, apigetgames and apigetrates post to the starline game and
     * starline rate paths.
     */
    @POST("api-starline-game")
    fun apigetgames(@Body login: JsonObject): Call<JsonObject>

    @POST("api-starline-game-rates")
    fun apigetrates(@Body login: JsonObject): Call<JsonObject>

    @POST("api-galidisswar-game-rates")
    fun apidiswargetrates(@Body login: JsonObject): Call<JsonObject>

    @POST("api-starline-bid-history-data")
    fun apistarlinebidhistorydata(@Body login: JsonObject): Call<JsonObject>

    @POST("api-starline-wining-history-data")
    fun apistarlinewininghistorydata(@Body login: JsonObject): Call<JsonObject>

    @POST("api-wining-history-data")
    fun apiwininghistorydata(@Body login: JsonObject): Call<JsonObject>

    @POST("api-get-chat-app")
    fun apigetchatapp(@Body login: JsonObject): Call<JsonObject>

    @POST("api-chat-app")
    fun apichatapp(@Body login: JsonObject): Call<JsonObject>

    @POST("api-get-slider-images")
    fun apigetsliderimages(@Body login: JsonObject): Call<JsonObject>

    /**
     * Three status checks, one per game group (regular, galidisswar and starline); the path, not
     * the body, selects the group, so each needs its own method.
     */
    @POST("api-check-game-status")
    fun apicheckgamestatus(@Body login: JsonObject): Call<JsonObject>

    @POST("api-check-galidisswar-game-status")
    fun apicheckdiswargamestatus(@Body login: JsonObject): Call<JsonObject>

    @POST("api-check-starline-game-status")
    fun apistarlinecheckgamestatus(@Body login: JsonObject): Call<JsonObject>

    @POST("api-add-user-upi-details")
    fun apiadduserupidetails(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("api-get-user-payment-details")
    fun apigetuserpaymentdetails(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("api-add-user-bank-details")
    fun apiadduserbankdetails(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("api-user-withdraw-fund-request")
    fun apiuserwithdrawfundrequest(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("api-user-withdraw-transaction-history")
    fun apiuserwithdrawtransactionhistory(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("api-user-wallet-balance")
    fun apiuserwalletbalance(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("api-get-current-date")
    fun apigetcurrentdate(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("api-check-games-active-inactive")
    fun apicheckgamesactiveinactive(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("api-admin-bank-details")
    fun apiadminbankdetails(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("api-add-money-via-upi")
    fun apiaddmoneyviaupi(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("api-fund-payment-slip-upload")
    @Multipart
    fun editfundpayment(@Part("app_key") app_key: RequestBody, @Part("fund_request_id") institute_id: RequestBody, @Part files: MultipartBody.Part?): Call<JsonObject>

    @POST("api-check-user-for-transfer-amt")
    fun apicheckuserfortransferamt(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("api-user-transfer-wallet-balance")
    fun apiusertransferwalletbalance(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("api-wallet-transaction-history")
    fun apiwallettransactionhistory(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("api-galidisswar-submit-bid")
    fun apidisawarsubmitbid(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("api-view-wallet-transaction-history")
    fun apiviewwallettransactionhistory(@Body jsonObject: JsonObject): Call<JsonObject>


    /**
     * Sends six text parts plus an optional file to the api-submit-doubts path; each form name is
     * fixed by its annotation, each content type comes from the RequestBody the caller builds, and
     * a null file is left out of the form.
     */
    @POST("api-submit-doubts")
    @Multipart
    fun editprofile(@Part("app_key") app_key: RequestBody,
                    @Part("institute_id") institute_id: RequestBody,
                    @Part("student_id") student_id: RequestBody,
                    @Part("subject_id") subject_id: RequestBody,
                    @Part("batch_id") batch_id: RequestBody,
                    @Part("doubt_text") doubt_text: RequestBody,
                    @Part file: MultipartBody.Part?): Call<JsonObject>
}
