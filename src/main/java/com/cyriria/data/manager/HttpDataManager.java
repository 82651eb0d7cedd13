/*
 * Wraps AppApi: each method builds a request body from plain arguments and returns Retrofit's
 * Observable unchanged, so no request is sent until a caller subscribes and nothing here chooses
 * threads or handles errors. The single instance is created lazily on the first getInstance call
 * without locking, and its constructor builds the service from RetrofitProxy, which supplies the
 * shared client and its headers.
 */
package com.cyriria.data.manager;

import com.cyriria.data.api.AppApi;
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
import com.cyriria.storage.AppPreferenceStorage;

import io.reactivex.Observable;

import java.util.List;

public class HttpDataManager {

    private AppApi api;

    private static HttpDataManager mManager;

    /**
     * Lazy creation: RetrofitProxy and AppApi are first touched here, not at class load.
     */
    public static HttpDataManager getInstance() {
        if (mManager == null) {
            mManager = new HttpDataManager();
        }
        return mManager;
    }

    private HttpDataManager() {
        api = RetrofitProxy.getInstance().createService(AppApi.class);
    }

    public Observable<FetchAdResult> enablePlan(String packageName, int version, String channel) {
        // The three arguments go into PlanEnableBody in the given order; the call goes to the ad
        // fetch endpoint.
        return api.enablePlan(new PlanEnableBody(packageName, version, channel));
    }

    public Observable<PlanEnableResult> fetchAppUpdate(String packageName, int version, String channel){
        // The install time from preferences is sent along with the given package name, version
        // and channel.
        return api.fetchAppInfo(new AppUpdateBody(packageName, version, channel, AppPreferenceStorage.getInstance().getInstallTime()));
    }

    public Observable<PlanResult> fetchPlans() {
        return api.fetchPlan();
    }

    public Observable<UserResult> fetchUser() {
        return api.fetchUserInfo();
    }

    /**
     * QQ and WeChat logins send the same UserBody fields and differ only in endpoint.
     */
    public Observable<UserResult> qqLogin(String qqNumber, String name, String avatar, String sex, String imei) {
        return api.qqLogin(new UserBody(qqNumber, name, avatar, sex, imei));
    }

    public Observable<UserResult> weLogin(String weNumber, String name, String avatar, String sex, String imei) {
        return api.weixinLogin(new UserBody(weNumber, name, avatar, sex, imei));
    }

    public Observable<OrderResult> orderMake(String productId) {
        return api.orderMake(new OrderBody(productId));
    }


    public Observable<AdRateResult> adRate() {
        return api.adRate();
    }

    /**
     * The six arguments are passed to FeedbackBody in the order received; details may be any list
     * the caller builds.
     */
    public Observable<BaseResult> feedback(String content, String qq, String imei, String model,
                                           List<String> details, String notice_brand) {
        return api.feedback(new FeedbackBody(content, qq, imei, model, details, notice_brand));
    }

    public Observable<HelpCenterResult> helpcenter() {
        // Always sends the fixed arguments 100 and 0; callers cannot choose others.
        return api.helpcenter(new PageBody(100,0));
    }

    public Observable<KeyResult> a2z(String keyword) {
        // The keyword is sent alone inside KeyBody.
        return api.a2z(new KeyBody(keyword));
    }

    public Observable<BrandsResult> fetchBrands() {
        return api.fetchBrands();
    }
}
