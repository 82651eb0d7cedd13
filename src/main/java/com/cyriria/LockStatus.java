package com.cyriria;

/**
 * Process-wide flag created eagerly. lock() sets it and unLock() clears it; the unlock screen
 * checks it.
 */
public class LockStatus {

    private static LockStatus status = new LockStatus();
    private int count = 0;
    private boolean userPresent = false;

    public static LockStatus getInstance(){
        return status;
    }

    private LockStatus(){

    }

    /**
     * 当前是否处于锁定状态
     */
    public boolean isLock(){
        // True means locked, whatever the field name suggests.
        if (userPresent){
            return true;
        }
        return false;
    }

    public void unLock() {
        userPresent = false;
    }

    public void lock() {
        userPresent = true;
    }



}
