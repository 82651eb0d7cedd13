/*
 * Retrofit service for the app's backend: each method is a POST to a path relative to the base URL
 * set in RetrofitProxy, returning an RxJava Observable that emits the Gson-parsed result once the
 * call is subscribed. Methods with a @Body send that object as JSON; the others send no body and
 * depend on the package, version, channel and token headers the client's interceptor adds.
 */
package com.cyriria.data.api;

import com.cyriria.data.model.body.AppUpdateBody;
import com.cyriria.data.model.body.FeedbackBody;
import com.cyriria.data.model.body.KeyBody;
import com.cyriria.data.model.body.OrderBody;
import com.cyriria.data.model.body.PageBody;
import com.cyriria.data.model.body.PlanEnableBody;
import com.cyriria.data.model.body.UserBody;
import com.cyriria.data.model.result.AdRateResult;
import com.cyriria.data.model.result.BaseResult;
import com.cyriria.data.model.result.BrandsResult;
import com.cyriria.data.model.result.FetchAdResult;
import com.cyriria.data.model.result.HelpCenterResult;
import com.cyriria.data.model.result.KeyResult;
import com.cyriria.data.model.result.OrderResult;
import com.cyriria.data.model.result.PlanEnableResult;
import com.cyriria.data.model.result.PlanResult;
import com.cyriria.data.model.result.UserResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AppApi {

    @POST("plan/fetch/page")
    Observable<PlanResult> fetchPlan();

    /**
     * Carries no body; the user is identified only by the token header, which RetrofitProxy adds
     * when a token is set.
     */
    @POST("user/fetch/info")
    Observable<UserResult> fetchUserInfo();

    @POST("user/login/qq")
    Observable<UserResult> qqLogin(@Body UserBody body);

    @POST("user/login/wechat")
    Observable<UserResult> weixinLogin(@Body UserBody body);

    @POST("order/make")
    Observable<OrderResult> orderMake(@Body OrderBody body);

    @POST("setting/fetch/rate")
    Observable<AdRateResult> adRate();

    @POST("feedback/make")
    Observable<BaseResult> feedback(@Body FeedbackBody body);

    /**
     * Posts the plan-enable body to the ad fetch endpoint and yields a FetchAdResult.
     */
    @POST("app/ad/fetch/v2")
    Observable<FetchAdResult> enablePlan(@Body PlanEnableBody body);

    @POST("help/fetch/page")
    Observable<HelpCenterResult> helpcenter(@Body PageBody body);

    /**
     * Sends package, version, channel and install time, and yields a PlanEnableResult.
     */
    @POST("app/fetch/update")
    Observable<PlanEnableResult> fetchAppInfo(@Body AppUpdateBody body);

    @POST("a2z/fetch")
    Observable<KeyResult> a2z(@Body KeyBody body);

    @POST("brand/fetch")
    Observable<BrandsResult> fetchBrands();
}
