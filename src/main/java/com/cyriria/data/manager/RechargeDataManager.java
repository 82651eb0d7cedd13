/*
 * Emits one fixed success message and completes, doing no network or storage work.
 */
package com.cyriria.data.manager;

import io.reactivex.Observable;

public class RechargeDataManager {

    public static Observable<String> recharge(){
        return Observable.just("充值成功");
    }

}
