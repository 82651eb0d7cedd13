/*
 * Exposes two reactive streams for the auth screen. recharge passes RechargeDataManager's stream
 * through unchanged, while fetchPlan logs each plan response.
 */
package com.cyriria.ui.auth;

import com.cyriria.data.manager.HttpDataManager;
import com.cyriria.data.manager.RechargeDataManager;
import com.cyriria.data.model.result.PlanResult;
import com.cyriria.tool.MJLog;

import io.reactivex.Observable;

public class AuthPresenter {

    public Observable<String> recharge() {
        return RechargeDataManager.recharge();
    }

    public Observable<PlanResult> fetchPlan() {
        return HttpDataManager.getInstance()
                .fetchPlans()
                .doOnNext(planResult -> MJLog.e("planResult: " + planResult))
                .flatMap(planResult -> {
                    // A 200 code passes the result on, and any other code turns the stream into an
                    // error carrying the server's message.
                    if (planResult.code == 200) {
                        return Observable.just(planResult);
                    } else {
                        return Observable.error(new RuntimeException(planResult.message));
                    }
                });
    }
}
