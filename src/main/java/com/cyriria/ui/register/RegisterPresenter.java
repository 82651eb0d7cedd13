/*
 * Holds the three registration values. Each setter returns a one-item observable whose doOnNext
 * writes its field, so a value is stored only when that observable is subscribed.
 */
package com.cyriria.ui.register;

import com.cyriria.data.model.result.User;

import io.reactivex.Observable;

public class RegisterPresenter {

    private String mPhone;
    private String mAuthCode;
    private String mPwd;

    public Observable<String> setPhone(String phone) {
        // Each subscription writes the field again, so the most recent emission wins.
        return Observable.just(phone)
                .doOnNext(phoneParam -> this.mPhone = phoneParam);
    }


    public Observable<String> setPwd(String pwd) {
        return Observable.just(pwd)
                .doOnNext(pwdParam -> this.mPwd = pwdParam);
    }

    public Observable<String> setAuthCode(String authCode) {
        return Observable.just(authCode)
                .doOnNext(authCodeParam -> this.mAuthCode = authCodeParam);
    }

    /**
     * 注册
     */
    public Observable<User> register() {
        return null;
    }
}
