package com.cyriria.ui.lock;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cyriria.mutil.R;
import com.cyriria.ui.base.HeaderActivity_ViewBinding;

/**
 * The one-argument constructor binds against the window's decor view, so it needs setContentView
 * to have run first.
 */
public class LockActivity_ViewBinding extends HeaderActivity_ViewBinding {
    private LockActivity target;

    public LockActivity_ViewBinding(LockActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LockActivity_ViewBinding(LockActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_lock, "field 'mRecyclerView'", RecyclerView.class);
    }

    /**
     * Clears this class's field before delegating to the header binding. A second call throws.
     */
    @Override
    public void unbind() {
        LockActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        super.unbind();
    }
}
