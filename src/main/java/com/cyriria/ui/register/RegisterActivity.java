/*
 * Shows a registration form with phone number, auth code and password fields, and copies each
 * field's text into a RegisterPresenter as the user types. Each field's textChanges stream passes
 * through the matching presenter setter, and the setter stores the value when its one-item
 * observable is subscribed. Tapping the register button subscribes to the presenter's register
 * observable through RxSchedulers. Success shows a toast and finishes the activity. Failure shows
 * a toast with the error message, or the network_problem string when the message is empty.
 */
package com.cyriria.ui.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.cyriria.abs.ui.BaseActivity;
import com.cyriria.mutil.R;
import com.cyriria.rx.RxSchedulers;
import com.cyriria.tool.ToastUtils;

import io.reactivex.disposables.Disposable;

public class RegisterActivity extends BaseActivity {


    @BindView(R.id.et_phone_number)
    EditText mPhoneEt;
    @BindView(R.id.et_auth_code)
    EditText mAuthCodeEt;
    @BindView(R.id.et_pwd)
    EditText mPwdEt;

    private RegisterPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Starts this activity from the given activity using an explicit intent with no extras.
     */
    public static void toRegisterActivity(Activity activity) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new RegisterPresenter();
    }

    @Override
    protected void initView() {
        super.initView();

        // Empty text is passed on too, so clearing a field also clears the value in the presenter.
        Disposable phoneDisposable = RxTextView.textChanges(mPhoneEt)
                .flatMap((str) -> mPresenter.setPhone(str.toString()))
                .subscribe(str -> {

                }, e -> e.printStackTrace());

        // flatMap subscribes to each setter's observable, and that subscription is what runs the
        // presenter's doOnNext assignment.
        Disposable authCodeDisposable = RxTextView.textChanges(mAuthCodeEt)
                .flatMap((str) -> mPresenter.setAuthCode(str.toString()))
                .subscribe(str -> {
                }, e -> e.printStackTrace());

        Disposable pwdDisposable = RxTextView.textChanges(mPwdEt)
                .flatMap((str) -> mPresenter.setPwd(str.toString()))
                .subscribe(str -> {
                }, e -> e.printStackTrace());

        // All three field subscriptions are handed to the base class through addDisposable rather
        // than kept in fields here.
        addDisposable(phoneDisposable);
        addDisposable(authCodeDisposable);
        addDisposable(pwdDisposable);
    }

    @OnClick(R.id.btn_register)
    void register() {
        mPresenter.register()
                .compose(RxSchedulers.applyObservableAsync())
                .subscribe(n -> {
                    ToastUtils.toastShort("注册成功");
                    finish();
                }, e -> {
                    e.printStackTrace();
                    // TextUtils.isEmpty covers both a null and an empty message, and either one
                    // falls back to the network_problem string.
                    ToastUtils.toastShort(TextUtils.isEmpty(e.getMessage()) ? getString(R.string.network_problem) : e.getMessage());
                });
    }
}
