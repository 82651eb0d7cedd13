package com.cyriria.ui.login;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyriria.mutil.R;
import com.cyriria.ui.base.HeaderActivity_ViewBinding;

/**
 * Wires the login screen's checkbox field and five click targets. unbind must undo exactly what
 * the constructor sets.
 */
public class LoginActivity_ViewBinding extends HeaderActivity_ViewBinding {
    private LoginActivity target;

    private View viewBtnLoginWeixin;
    private View viewBtnLoginQq;
    private View viewIvWeixinLogin;
    private View viewIvQqLogin;
    private View viewTvUseProtocol;

    /**
     * Uses the window's decor view as the search root, so every id below must be in the activity's
     * layout.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        // The parent binds the header views first. This class then binds only the login-specific
        // ones.
        super(target, source);

        this.target = target;

        View view;
        // findRequired* throws if the id is missing. The quoted text names the field or method in
        // that error.
        target.mCB = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'mCB'", AppCompatCheckBox.class);
        view = Utils.findRequiredView(source, R.id.btn_login_weixin, "method 'weixinLogin'");
        viewBtnLoginWeixin = view;
        // DebouncingOnClickListener drops a repeat click until the next frame, so a quick double
        // tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.weixinLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login_qq, "method 'qqLogin'");
        viewBtnLoginQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.qqLogin();
            }
        });
        // The icon buttons delegate to the same methods as the text buttons, so both keep the
        // agreement check.
        view = Utils.findRequiredView(source, R.id.iv_weixin_login, "method 'ivWeLogin'");
        viewIvWeixinLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ivWeLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qq_login, "method 'ivQQLogin'");
        viewIvQqLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ivQQLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_use_protocol, "method 'toProtocol'");
        viewTvUseProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toProtocol();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind is an error rather than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCB = null;
        // Listeners are cleared so the views stop holding references to the activity. The parent
        // is unbound last, mirroring the constructor.
        viewBtnLoginWeixin.setOnClickListener(null);
        viewBtnLoginWeixin = null;
        viewBtnLoginQq.setOnClickListener(null);
        viewBtnLoginQq = null;
        viewIvWeixinLogin.setOnClickListener(null);
        viewIvWeixinLogin = null;
        viewIvQqLogin.setOnClickListener(null);
        viewIvQqLogin = null;
        viewTvUseProtocol.setOnClickListener(null);
        viewTvUseProtocol = null;

        super.unbind();
    }
}
