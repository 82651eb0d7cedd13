package com.cyriria.ui.lock;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;
import com.cyriria.mutil.R;
import com.cyriria.ui.base.HeaderActivity_ViewBinding;

/**
 * Binds the pattern view and prompt text on top of the header bindings.
 */
public class UnlockActivity_ViewBinding extends HeaderActivity_ViewBinding {
    private UnlockActivity target;

    public UnlockActivity_ViewBinding(UnlockActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UnlockActivity_ViewBinding(UnlockActivity target, View source) {
        super(target, source);
        this.target = target;
        // Both ids must exist in activity_unlock, or findRequiredViewAsType throws.
        target.mLockView = Utils.findRequiredViewAsType(source, R.id.patter_lock_view, "field 'mLockView'", PatternLockView.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_lock_setting, "field 'mTextView'", TextView.class);
    }

    /**
     * May run once only. A second call throws. Fields are cleared before the header binding is
     * released.
     */
    @Override
    public void unbind() {
        UnlockActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mLockView = null;
        target.mTextView = null;
        super.unbind();
    }
}
