package api

import com.cyriria.mutil.data.model.ADResult
import com.cyriria.mutil.data.model.AppUpdateBody
import com.cyriria.mutil.data.model.AppUpdateResult
import com.cyriria.mutil.data.model.BaseResult
import com.cyriria.mutil.data.model.Feedback2Body
import com.cyriria.mutil.data.model.FeedbackBody
import com.cyriria.mutil.data.model.HelpCenterResult
import com.cyriria.mutil.data.model.IdBody
import com.cyriria.mutil.data.model.InnerAppVersion
import com.cyriria.mutil.data.model.InnerAppVersionListBody
import com.cyriria.mutil.data.model.InnerAppVersionResult
import com.cyriria.mutil.data.model.KeyBody
import com.cyriria.mutil.data.model.KeyResult
import com.cyriria.mutil.data.model.MaskAppResult
import com.cyriria.mutil.data.model.OneClickLoginBody
import com.cyriria.mutil.data.model.OrderBody
import com.cyriria.mutil.data.model.OrderResult
import com.cyriria.mutil.data.model.PageBody
import com.cyriria.mutil.data.model.PhoneLoginBody
import com.cyriria.mutil.data.model.PlanEnableBody
import com.cyriria.mutil.data.model.PlanResult
import com.cyriria.mutil.data.model.ReplyMessageList
import com.cyriria.mutil.data.model.RewardCoinResult
import com.cyriria.mutil.data.model.RewardDetailResult
import com.cyriria.mutil.data.model.RewardExchangeBody
import com.cyriria.mutil.data.model.RewardSystemInfo
import com.cyriria.mutil.data.model.RewardType
import com.cyriria.mutil.data.model.RewardUserSystemInfo
import com.cyriria.mutil.data.model.SmsBody
import com.cyriria.mutil.data.model.SmsResult
import com.cyriria.mutil.data.model.SocialLoginBody
import com.cyriria.mutil.data.model.SystemMessageBody
import com.cyriria.mutil.data.model.SystemMessageList
import com.cyriria.mutil.data.model.TimeStampBody
import com.cyriria.mutil.data.model.UserCountResult
import com.cyriria.mutil.data.model.UserResult
import com.cyriria.mutil.retrofit.ApiResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The app's HTTP API (base URL ends with /api/). Every call sends the login token and signature
 * headers (AuthInterceptor). An [ApiResult] call never throws; HTTP 401 comes back as
 * ApiError with code 401 (token expired).
 */
interface AppApi {

    // ---- account ----

    /** The account with a fresh token (used when the token is old). */
    @POST("user/fetch")
    suspend fun fetchUser(@Body body: TimeStampBody): ApiResult<UserResult>

    /** The account as it stands now (VIP deals, coins); the token stays. */
    @POST("user/status")
    suspend fun fetchUserStatus(@Body body: TimeStampBody): ApiResult<UserResult>

    /** Cancels (deletes) the account [IdBody.username]; code 200 when done. */
    @POST("user/logout")
    suspend fun logout(@Body body: IdBody): ApiResult<BaseResult>

    /** Records the judge rule this device passed. */
    @POST("user/judge")
    suspend fun registerJudgeId(@Body body: IdBody): ApiResult<BaseResult>

    @POST("user/sms")
    suspend fun sendSms(@Body body: SmsBody): ApiResult<SmsResult>

    @POST("user/login/phone")
    suspend fun phoneLogin(@Body body: PhoneLoginBody): ApiResult<UserResult>

    @POST("user/login/qq")
    suspend fun qqLogin(@Body body: SocialLoginBody): ApiResult<UserResult>

    @POST("user/login/wechat")
    suspend fun wechatLogin(@Body body: SocialLoginBody): ApiResult<UserResult>

    @POST("user/login/oneclick")
    suspend fun oneClickLogin(@Body body: OneClickLoginBody): ApiResult<UserResult>

    @POST("user/count")
    suspend fun getUserCount(@Body body: TimeStampBody): ApiResult<UserCountResult>

    // ---- VIP ----

    @POST("plan/list")
    suspend fun getPlan(@Body body: TimeStampBody): ApiResult<PlanResult>

    /** The ad and feature switches for this build and channel. */
    @POST("plan/enable")
    suspend fun getPlanEnable(@Body body: PlanEnableBody): ApiResult<ADResult>

    /** An order for the payment SDK; code 401 in the body when not logged in. */
    @POST("order/create")
    suspend fun createOrder(@Body body: OrderBody): ApiResult<OrderResult>

    // ---- texts, help, feedback ----

    @POST("key/value")
    suspend fun getKeyValue(@Body body: KeyBody): ApiResult<KeyResult>

    @POST("help/list")
    suspend fun getHelpList(@Body body: PageBody): ApiResult<HelpCenterResult>

    @POST("feedback")
    suspend fun feedback(@Body body: FeedbackBody): ApiResult<BaseResult>

    @POST("feedback2")
    suspend fun feedback2(@Body body: Feedback2Body): ApiResult<BaseResult>

    @POST("message/system")
    suspend fun fetchSystemMessages(@Body body: SystemMessageBody): ApiResult<SystemMessageList>

    /** Replies to the logged-in user's feedback. */
    @POST("message/reply")
    suspend fun fetchReplyMessages(@Body body: SystemMessageBody): ApiResult<ReplyMessageList>

    // ---- app and in-app versions ----

    @POST("app/update")
    suspend fun fetchAppUpdate(@Body body: AppUpdateBody): ApiResult<AppUpdateResult>

    /** Newest builds of the listed in-engine apps (plugin update check). */
    @POST("app/inner/versions")
    suspend fun fetchInnerAppVersions(@Body body: InnerAppVersionListBody): ApiResult<InnerAppVersionResult>

    /** Same answer as [fetchInnerAppVersions]; used by the in-app WeChat update screen. */
    @POST("app/latest/versions")
    suspend fun fetchLatestVersions(@Body body: InnerAppVersionListBody): ApiResult<InnerAppVersionResult>

    /** Same answer as [fetchInnerAppVersions]; used to find the WeChat download URL to install. */
    @POST("app/versions")
    suspend fun getVersions(@Body body: InnerAppVersionListBody): ApiResult<InnerAppVersionResult>

    /** The newest in-app WeChat build for [bits] (64 or 32); throws when the call fails. */
    @GET("app/inner/version")
    suspend fun getInnerAppVersion(@Query("bits") bits: Int): InnerAppVersion

    /** Disguises a clone can take. */
    @POST("app/mask")
    suspend fun getMaskApps(@Body timeStampBody: TimeStampBody): ApiResult<MaskAppResult>

    // ---- coins ----

    @POST("reward/system")
    suspend fun getRewardSystemInfo(@Body body: TimeStampBody): ApiResult<RewardSystemInfo>

    @POST("reward/user")
    suspend fun getRewardUserSystemInfo(@Body body: TimeStampBody): ApiResult<RewardUserSystemInfo>

    /** Spends the coins of one clone launch. */
    @POST("reward/consume")
    suspend fun consumeReward(@Body body: RewardType): ApiResult<RewardCoinResult>

    /** Today's sign-in (after its reward video). */
    @POST("reward/signin")
    suspend fun signin(@Body body: TimeStampBody): ApiResult<RewardCoinResult>

    /** Coins for one watched reward video (refused past the daily limit). */
    @POST("reward/video")
    suspend fun rewardVideo(@Body body: TimeStampBody): ApiResult<RewardCoinResult>

    /** Buys an exchange entry; refused (code 400) when the balance can't cover it. */
    @POST("reward/exchange")
    suspend fun exchangeReward(@Body body: RewardExchangeBody): ApiResult<RewardCoinResult>

    @POST("reward/detail")
    suspend fun getRewardDetails(@Body body: PageBody): ApiResult<RewardDetailResult>
}
