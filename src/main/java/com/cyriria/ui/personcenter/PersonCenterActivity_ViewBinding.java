/*
 * Connects PersonCenterActivity's fields to views found under a given root and routes clicks on
 * seven views to its handler methods through DebouncingOnClickListener. The constructor looks up
 * each view with Utils.findRequiredView or findRequiredViewAsType, which fail for a missing id,
 * and keeps its own reference to each clickable view. unbind later clears the activity's fields,
 * removes those listeners and drops the references; a second unbind throws.
 */
package com.cyriria.ui.personcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyriria.mutil.R;
import com.cyriria.ui.base.HeaderActivity_ViewBinding;

public class PersonCenterActivity_ViewBinding extends HeaderActivity_ViewBinding {
  private PersonCenterActivity target;

  private View viewWeixinLogin;

  private View viewQqLogin;

  private View viewCurrentUser;

  private View viewAd;

  private View viewTheme;

  private View viewPwdSetting;

  private View viewShare;

  /**
   * Uses the window's decor view as the root, so the content view must already be set when this
   * runs.
   */
  public PersonCenterActivity_ViewBinding(PersonCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonCenterActivity_ViewBinding(final PersonCenterActivity target, View source) {
    // The superclass binds the header views first, so they are bound before the fields below.
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_function, "field 'mRecyclerView'", RecyclerView.class);
    // The description string names both the field and the method, so a missing id reports exactly
    // which binding failed.
    view = Utils.findRequiredView(source, R.id.ll_login_weixin, "field 'weixinView' and method 'weixinLogin'");
    target.weixinView = view;
    viewWeixinLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weixinLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_qq, "field 'qqView' and method 'qqLogin'");
    target.qqView = view;
    viewQqLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qqLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_current_user, "field 'currentUserView' and method 'toAccountSetting'");
    target.currentUserView = view;
    viewCurrentUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAccountSetting();
      }
    });
    // vipIcon is declared as a plain View, so it is looked up without a type cast.
    target.vipIcon = Utils.findRequiredView(source, R.id.iv_vip_icon, "field 'vipIcon'");
    target.currentTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme_current, "field 'currentTheme'", TextView.class);
    target.adStatus = Utils.findRequiredViewAsType(source, R.id.tv_ad_status, "field 'adStatus'", TextView.class);
    target.pwdStatus = Utils.findRequiredViewAsType(source, R.id.tv_pwd_status, "field 'pwdStatus'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userName'", TextView.class);
    target.vipTint = Utils.findRequiredViewAsType(source, R.id.tv_vip_tint, "field 'vipTint'", TextView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mHeader'", ImageView.class);
    // ll_ad is found untyped so the listener can be attached, then cast to LinearLayout for
    // adView; viewAd keeps the reference that unbind later clears.
    view = Utils.findRequiredView(source, R.id.ll_ad, "field 'adView' and method 'toAd'");
    target.adView = Utils.castView(view, R.id.ll_ad, "field 'adView'", LinearLayout.class);
    viewAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAd();
      }
    });
    // ll_theme, ll_pwd_setting and btn_share have click handlers only, so nothing is assigned to
    // the activity for them.
    view = Utils.findRequiredView(source, R.id.ll_theme, "method 'toTheme'");
    viewTheme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTheme();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pwd_setting, "method 'toPwd'");
    viewPwdSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'share'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  public void unbind() {
    PersonCenterActivity target = this.target;
    // target is nulled on the first unbind, so any second call fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.weixinView = null;
    target.qqView = null;
    target.currentUserView = null;
    target.vipIcon = null;
    target.currentTheme = null;
    target.adStatus = null;
    target.pwdStatus = null;
    target.userName = null;
    target.vipTint = null;
    target.mHeader = null;
    target.adView = null;

    // Removing the listeners stops these views from holding anonymous listeners that reference the
    // activity.
    viewWeixinLogin.setOnClickListener(null);
    viewWeixinLogin = null;
    viewQqLogin.setOnClickListener(null);
    viewQqLogin = null;
    viewCurrentUser.setOnClickListener(null);
    viewCurrentUser = null;
    viewAd.setOnClickListener(null);
    viewAd = null;
    viewTheme.setOnClickListener(null);
    viewTheme = null;
    viewPwdSetting.setOnClickListener(null);
    viewPwdSetting = null;
    viewShare.setOnClickListener(null);
    viewShare = null;

    // The superclass clears the header bindings last.
    super.unbind();
  }
}
