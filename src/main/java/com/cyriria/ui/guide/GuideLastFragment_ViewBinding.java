/*
 * Wires GuideLastFragment's three click targets. The constructor finds each view in source by id
 * and attaches a listener that forwards to toVip, toMain or toProtocol, and unbind detaches them
 * all.
 */
package com.cyriria.ui.guide;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyriria.mutil.R;

public class GuideLastFragment_ViewBinding implements Unbinder {
    private GuideLastFragment target;

    private View btnVipView;
    private View btnToMainView;
    private View tvUseProtocolView;

    public GuideLastFragment_ViewBinding(final GuideLastFragment target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout; the string names the bound method in that
        // error.
        btnVipView = Utils.findRequiredView(source, R.id.btn_vip, "method 'toVip'");
        // Drops rapid repeat clicks, so one quick double tap cannot open two screens.
        btnVipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toVip();
            }
        });
        btnToMainView = Utils.findRequiredView(source, R.id.btn_to_main, "method 'toMain'");
        btnToMainView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toMain();
            }
        });
        tvUseProtocolView = Utils.findRequiredView(source, R.id.tv_use_protocol, "method 'toProtocol'");
        tvUseProtocolView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toProtocol();
            }
        });
    }

    @Override
    public void unbind() {
        // target serves as the bound flag: it becomes null after the first unbind, so a second
        // call throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Dropping the listeners and references lets the fragment and its views be collected.
        btnVipView.setOnClickListener(null);
        btnVipView = null;
        btnToMainView.setOnClickListener(null);
        btnToMainView = null;
        tvUseProtocolView.setOnClickListener(null);
        tvUseProtocolView = null;
    }
}
