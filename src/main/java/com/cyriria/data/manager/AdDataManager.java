/*
 * Reports ad status as a fixed false, emitted once before completing.
 */
package com.cyriria.data.manager;

import io.reactivex.Observable;

public class AdDataManager {

    public static Observable<Boolean> getAdStatus(){
        return Observable.just(false);
    }

}
