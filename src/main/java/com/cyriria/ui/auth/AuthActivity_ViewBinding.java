package com.cyriria.ui.auth;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyriria.mutil.R;
import com.cyriria.ui.base.HeaderActivity_ViewBinding;

/**
 * Binds the plan grid, the ad_func row, the QQ text and the recharge button of AuthActivity.
 */
public class AuthActivity_ViewBinding extends HeaderActivity_ViewBinding {
    private AuthActivity target;

    private View btnVipRechargeView;

    /**
     * Searches the decor view, so the layout must already be set.
     */
    public AuthActivity_ViewBinding(AuthActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AuthActivity_ViewBinding(final AuthActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRV = Utils.findRequiredViewAsType(source, R.id.rv_plan_list, "field 'mRV'", RecyclerView.class);
        target.view = Utils.findRequiredViewAsType(source, R.id.ad_func, "field 'view'", LinearLayout.class);
        target.qqView = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'qqView'", TextView.class);

        btnVipRechargeView = Utils.findRequiredView(source, R.id.btn_vip_recharge, "method 'toVipRecharge'");
        // The debounced click keeps a fast double tap from opening two payment screens.
        btnVipRechargeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toVipRecharge();
            }
        });
    }

    @Override
    public void unbind() {
        AuthActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRV = null;
        target.view = null;
        target.qqView = null;

        // Clearing the listener stops the button from referencing the activity.
        btnVipRechargeView.setOnClickListener(null);
        btnVipRechargeView = null;

        super.unbind();
    }
}
