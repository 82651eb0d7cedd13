/*
 * Shows the personal-center screen: QQ or Weixin login entries or the signed-in user's header,
 * status rows for ads, lock and theme, a four-item function list and a share dialog. initView
 * builds the list and ends with initSetting, which fills the theme label and runs vipSetting.
 * onCreate subscribes to CurrentUser updates so that vipSetting runs again on the main thread
 * whenever the user changes. QQ login and sharing go through one SocialHelper, which is created in
 * an instance initializer, receives every activity result and is cleared in onDestroy. Rx
 * subscriptions are registered with addDisposable.
 */
package com.cyriria.ui.personcenter;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.cyriria.Const;
import com.cyriria.data.CurrentUser;
import com.cyriria.glide.GlideApp;
import com.cyriria.mutil.R;
import com.cyriria.rx.RxSchedulers;
import com.cyriria.social.SocialHelper;
import com.cyriria.social.callback.SocialLoginCallback;
import com.cyriria.social.callback.SocialShareCallback;
import com.cyriria.social.entities.QQShareEntity;
import com.cyriria.social.entities.ShareEntity;
import com.cyriria.social.entities.ThirdInfoEntity;
import com.cyriria.storage.AdSwitcherStorage;
import com.cyriria.storage.ThemeStorage;
import com.cyriria.tool.AppTool;
import com.cyriria.tool.MJLog;
import com.cyriria.tool.ToastUtils;
import com.cyriria.ui.accountsetting.AccountSettingActivity;
import com.cyriria.ui.advise.AdviseActivity;
import com.cyriria.ui.auth.AuthActivity;
import com.cyriria.ui.base.HeaderActivity;
import com.cyriria.ui.lock.LockActivity;
import com.cyriria.ui.login.LoginActivity;
import com.cyriria.ui.login.ThirdLoginPresent;
import com.cyriria.ui.personcenter.adapter.PersonCenterAdapter;
import com.cyriria.ui.personcenter.adapter.PersonCenterItemData;
import com.cyriria.ui.personcenter.adapter.ShareAdapter;
import com.cyriria.ui.theme.ThemeActivity;
import com.cyriria.widgets.dialog.MJScoreDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PersonCenterActivity extends HeaderActivity {

    @BindView(R.id.rv_function)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_current_user)
    View currentUserView;

    @BindView(R.id.ll_login_weixin)
    View weixinView;

    @BindView(R.id.ll_login_qq)
    View qqView;

    @BindView(R.id.iv_vip_icon)
    View vipIcon;

    @BindView(R.id.tv_theme_current)
    TextView currentTheme;

    @BindView(R.id.tv_ad_status)
    TextView adStatus;

    @BindView(R.id.tv_pwd_status)
    TextView pwdStatus;

    @BindView(R.id.tv_user_name)
    TextView userName;

    @BindView(R.id.tv_vip_tint)
    TextView vipTint;


    @BindView(R.id.iv_header)
    ImageView mHeader;

    @BindView(R.id.ll_ad)
    LinearLayout adView;

    /**
     * Built once per activity instance in the initializer block below, before any lifecycle
     * callback, so login, share, onActivityResult and onDestroy all use the same helper.
     */
    private SocialHelper mSocialHelper;
    /**
     * Progress dialog of the latest QQ login attempt; each tap replaces it, and the login
     * callbacks close it through loginDialogDismiss.
     */
    private MaterialDialog mLoginDialog;

    {
        mSocialHelper = new SocialHelper.Builder().setQqAppId("YOUR_QQ_APP_ID").build();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personcenter;
    }

    /**
     * Called from the success, network-failure and social-error paths; it returns early once
     * destoryed() reports the activity gone, so a late callback does not touch the dialog, and the
     * null and isShowing check makes repeated calls harmless.
     */
    private void loginDialogDismiss() {
        if (destoryed()) {
            return;
        }
        if (null != mLoginDialog && mLoginDialog.isShowing()) {
            mLoginDialog.dismiss();
        }
    }


    @OnClick(R.id.ll_login_weixin)
    void weixinLogin() {
    }

    @OnClick(R.id.ll_login_qq)
    void qqLogin() {
        // The indeterminate progress dialog ignores outside touches and stays up until one of the
        // callbacks below calls loginDialogDismiss.
        mLoginDialog = new MaterialDialog.Builder(this)
                .content(R.string.login_logining)
                .canceledOnTouchOutside(false)
                .progress(true, 0)
                .show();
        mSocialHelper.loginQQ(this, new SocialLoginCallback() {
            @Override
            public void loginSuccess(ThirdInfoEntity user) {

                // sex stays 1 when the profile carries no QQ info; otherwise it is 1 only when the
                // gender equals the literal below, and 0 for any other value, including null.
                int sex = 1;

                if (null != user.getQqInfo()) {
                    sex = "男".equals(user.getQqInfo().getGender()) ? 1 : 0;
                }
                // The third-party identity, nickname, avatar and device IMEI are passed to
                // ThirdLoginPresent.qqLogin; applyObservableAsync sets the threading, and both
                // subscriber branches close the dialog before showing a toast.
                Disposable loginDisposable = ThirdLoginPresent.qqLogin(user.getOpenId(), user.getNickname(), sex,
                        user.getAvatar(), AppTool.getImei(getContext()))
                        .compose(RxSchedulers.applyObservableAsync())
                        .subscribe(results -> {
                                    MJLog.e(results.toString());
                                    loginDialogDismiss();
                                    ToastUtils.toastShort(R.string.login_success);
                                }, throwable ->
                                {
                                    loginDialogDismiss();
                                    throwable.printStackTrace();
                                    ToastUtils.toastShort(R.string.network_problem);

                                }
                        );
                // Registered alongside the user-update subscription from onCreate rather than kept
                // in a field.
                addDisposable(loginDisposable);

            }

            @Override
            public void socialError(String e) {
                loginDialogDismiss();
                ToastUtils.toastShort(R.string.login_failed);

            }
        });
    }

    @OnClick(R.id.ll_theme)
    void toTheme(){
        ThemeActivity.toTheme(this);
    }

    @OnClick(R.id.ll_current_user)
    void toAccountSetting() {
        AccountSettingActivity.toAccount(this);
    }

    @OnClick(R.id.ll_ad)
    void toAd(){
        // VIP users already have ads off, so they only get a toast; others get a confirm dialog
        // whose positive button opens AuthActivity when an account exists, or a VIP login
        // otherwise.
        if (CurrentUser.getInstance().isVip()) {
            ToastUtils.toastShort(R.string.person_tint_ad_has_open);
        } else {
            showDialog(R.string.person_tint_ad_no_open, (dialog, which) -> {
                if (CurrentUser.getInstance().hasAccount()) {
                    AuthActivity.toAuthActivity(this);
                } else {
                    LoginActivity.toLoginNeedVip(this);
                }

            }, (dialog, which) -> dialog.dismiss());
        }

    }

    @OnClick(R.id.ll_pwd_setting)
    void toPwd() {
        // Same gate as toAd, except that VIP users go straight to LockActivity.
        if (CurrentUser.getInstance().isVip()) {
            LockActivity.toLock(this);
        } else {
            showDialog(R.string.person_tint_pwd_no_open, (dialog, which) -> {
                if (CurrentUser.getInstance().hasAccount()) {
                    AuthActivity.toAuthActivity(this);
                } else {
                    LoginActivity.toLoginNeedVip(this);
                }

            }, (dialog, which) -> dialog.dismiss());
        }
    }

    @OnClick(R.id.btn_share)
    void share() {

        // The grid column count matches the item count: with Weixin hidden only the QQ entry is
        // added, giving 1 item and spanCount 1; otherwise the two Weixin entries plus QQ give 3
        // items and 3 columns.
        ShareAdapter adapter = new ShareAdapter(this);
        if (!Const.hideWeixin) {
            adapter.addData(new ShareAdapter.ShareItemData(R.string.account_weixin, R.drawable.new_ic_account_weixin));
            adapter.addData(new ShareAdapter.ShareItemData(R.string.account_share_circle, R.drawable.new_ic_share_circle));

        }
        int spanCount;
        spanCount = Const.hideWeixin ? 1 : 3;
        adapter.addData(new ShareAdapter.ShareItemData(R.string.account_qq, R.drawable.new_ic_account_qq));
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.person_share_to)
                .titleGravity(GravityEnum.CENTER)
                .adapter(adapter, new GridLayoutManager(this, spanCount, RecyclerView.VERTICAL, false))
                .build();
        // The adapter holds the dialog so that its item listener receives it as builder and can
        // dismiss it before sharing starts.
        adapter.setDialog(dialog);
        adapter.setListener((builder, position) -> {
            builder.dismiss();
            // With Weixin hidden the only item is QQ, so any tapped position shares to QQ and
            // returns before the switch; otherwise QQ sits at position 2, after the two Weixin
            // items.
            if (Const.hideWeixin) {
                ShareEntity entity = QQShareEntity.createImageTextInfo("微信分身版", "http://www.sample-app.example", ""
                        , "一部手机多个账号，同时登陆，自由切换", "微信分身版");
                mSocialHelper.shareQQ(this, entity, new SocialShareCallback() {
                    @Override
                    public void shareSuccess(int share_target) {
                        ToastUtils.toastShort(R.string.person_share_success);
                    }

                    @Override
                    public void socialError(String msg) {
                        ToastUtils.toastShort(R.string.person_share_failed);

                    }
                });
                return;
            }

            switch (position) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    ShareEntity entity = QQShareEntity.createImageTextInfo("微信分身版", "http://www.sample-app.example", ""
                            , "一部手机多个账号，同时登陆，自由切换", "微信分身版");
                    mSocialHelper.shareQQ(this, entity, new SocialShareCallback() {
                        @Override
                        public void shareSuccess(int share_target) {
                            ToastUtils.toastShort(R.string.person_share_success);

                        }

                        @Override
                        public void socialError(String e) {
                            ToastUtils.toastShort(R.string.person_share_failed);

                        }
                    });
                    break;
            }
        });
        dialog.show();


    }

    /**
     * Shared confirm/cancel prompt used by toAd and toPwd; the caller supplies both button
     * callbacks, and a touch outside the dialog also dismisses it.
     */
    private void showDialog(int msg, MaterialDialog.SingleButtonCallback confirm,MaterialDialog.SingleButtonCallback cancel){
        new MaterialDialog.Builder(this)
                .content(msg)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive(confirm)
                .onNegative(cancel)
                .canceledOnTouchOutside(true)
                .show();
    }

    @Override
    protected void initView() {
        super.initView();
        setHeaderTitle(R.string.person_center_title);
        // The ad row is visible only while AdSwitcherStorage.adOpenWithOut() returns true;
        // otherwise it is GONE and takes no space.
        if (AdSwitcherStorage.getInstance().adOpenWithOut()) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
        findViewById(R.id.header).setBackgroundColor(Color.TRANSPARENT);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.VERTICAL, false));

        // The order of these four items sets the positions the listener below switches on: 0 help,
        // 1 score, 2 about, 3 backup. Inserting or reordering items means updating those branches
        // too.
        List<PersonCenterItemData> data = new ArrayList<>();
        Resources res = getResources();
        data.add(new PersonCenterItemData(res.getString(R.string.help_center_title), R.drawable.new_ic_pc_help));
        data.add(new PersonCenterItemData(res.getString(R.string.score_title), R.drawable.new_ic_pc_score));
        data.add(new PersonCenterItemData(res.getString(R.string.about), R.drawable.new_ic_pc_about));
        data.add(new PersonCenterItemData(res.getString(R.string.backup), R.drawable.new_ic_pc_backup));
        PersonCenterAdapter adapter = new PersonCenterAdapter(getContext(), data);
        mRecyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, RecyclerView.VERTICAL);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        adapter.setListener(position -> {
            if (position == 0) {
                //跳转到帮助中心
                Intent intent = new Intent(getContext(), HelpCenterActivity.class);
                startActivity(intent);
            } else if (position == 1) {
                //跳转到评分
                MJScoreDialog.showDialog(getContext(), v -> AppTool.openMarket(getContext()),
                        v1 -> AdviseActivity.toAdviseActivity(getActivity()));
            } else if (position == 2) {
                //关于我们
                AboutActivity.toAbout(getActivity());
            } else if (position == 3) {
                //备份设置
                BackupActivity.toBackup(this);
            }

        });
        // Runs after the list is set up, so the theme, account and status labels are filled for
        // the first display.
        initSetting();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Emissions move to the main thread before vipSetting because it changes views; the
        // emitted value is ignored. An error is only printed, and under Rx rules it ends this
        // subscription.
        addDisposable(CurrentUser.getInstance().userUpdate().observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    vipSetting();
                }, Throwable::printStackTrace));
    }

    private void initSetting(){
        themeSetting();
        vipSetting();
    }


    /**
     * VIP根据变化而改变
     */
    private void vipSetting(){
        // Picks the signed-in or signed-out layout, then runs adSetting in both cases so the ad
        // and lock labels follow the current VIP flag.
        if (CurrentUser.getInstance().hasAccount()) {
            toHasAccountState();
            vipNameSetting();
            vipTintSetting();
        } else {
            toNoAccountState();
        }
        adSetting();
    }

    /**
     * 已经登陆账号
     */
    private void toHasAccountState(){
        weixinView.setVisibility(View.GONE);
        qqView.setVisibility(View.GONE);
        currentUserView.setVisibility(View.VISIBLE);
        String url = CurrentUser.getInstance().getAvatar();
        // The avatar is loaded with a circle crop only when the URL is non-empty; otherwise
        // mHeader keeps its existing image and background.
        if (!TextUtils.isEmpty(url)) {
            mHeader.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            mHeader.setScaleType(ImageView.ScaleType.FIT_CENTER);
            GlideApp.with(this)
                    .load(url)
                    .transform(new CircleCrop())
                    .into(mHeader);
        }
        vipIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 没有登陆账号
     */
    private void toNoAccountState(){
        // Signed-out layout: the Weixin row follows Const.hideWeixin, the QQ row is always shown,
        // and vipTint shows the third-party login hint.
        if (Const.hideWeixin) {
            weixinView.setVisibility(View.GONE);
        } else {
            weixinView.setVisibility(View.VISIBLE);
        }
        qqView.setVisibility(View.VISIBLE);
        currentUserView.setVisibility(View.GONE);
        vipIcon.setVisibility(View.GONE);
        vipTint.setText(R.string.person_third_login_tint);
    }

    /**
     * 皮肤设置
     */
    private void themeSetting(){
        if (ThemeStorage.getInstance().isNightTheme()) {
            currentTheme.setText(R.string.person_theme_dark);
        } else {
            currentTheme.setText(R.string.person_theme_blue_classic);
        }

    }

    /**
     * 广告是否设置
     */
    private void adSetting(){
        // The lock label reads as open only for a VIP with the lock enabled; for a non-VIP it
        // always reads as not open, whatever isLockOpen returns.
        if (CurrentUser.getInstance().isVip()) {
            adStatus.setText(R.string.person_ad_has_open);
            if (CurrentUser.getInstance().isLockOpen()) {
                pwdStatus.setText(R.string.person_pwd_has_open);
            } else {
                pwdStatus.setText(R.string.person_pwd_no_open);
            }
        } else {
            adStatus.setText(R.string.person_ad_no_open);
            pwdStatus.setText(R.string.person_pwd_no_open);
        }
    }

    /**
     * VIP用户名
     */
    private void vipNameSetting(){
        String name = CurrentUser.getInstance().getName();

        // An empty or null name clears the label, so a previous user's name is not left behind.
        if (TextUtils.isEmpty(name)) {
            userName.setText("");
        } else {
            userName.setText(name);
        }

    }
    private void vipTintSetting(){
        // For a VIP the person_vip_date template is filled with getRemindTime(); a signed-in user
        // without VIP sees the expired text.
        if (CurrentUser.getInstance().isVip()) {
            String template = getResources().getString(R.string.person_vip_date);
            vipTint.setText(String.format(template, CurrentUser.getInstance().getRemindTime()));
        } else {
            vipTint.setText(R.string.person_vip_outdate);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the helper built in the initializer once the activity is destroyed.
        if (null != mSocialHelper) {
            mSocialHelper.clear();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each activity result is passed to SocialHelper after the base class has handled it.
        mSocialHelper.onActivityResult(requestCode, resultCode, data);

    }
}
