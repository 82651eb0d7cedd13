package com.cyriria.mutil.ui.lock;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Process-wide flag, one instance for the app (injected into every screen). lock() sets it and
 * unLock() clears it; the unlock screen checks it. The screens report when they start and stop, so
 * the flag is set when the last one stops, that is when the app leaves the foreground.
 */
@Singleton
public class AppLockController {

    private int count = 0;
    private boolean locked = false;

    @Inject
    public AppLockController(){

    }

    /**
     * 当前是否处于锁定状态
     */
    public boolean isLock(){
        if (locked){
            return true;
        }
        return false;
    }

    public void unLock() {
        locked = false;
    }

    public void lock() {
        locked = true;
    }

    /** A screen of the app came to the foreground. */
    public void onScreenStarted() {
        count++;
    }

    /** A screen stopped; when none is left started the app has been left, so it locks. */
    public void onScreenStopped() {
        if (count > 0) {
            count--;
        }
        if (count == 0) {
            lock();
        }
    }

}
