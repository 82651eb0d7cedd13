/*
 * Binds AdviseActivity for ButterKnife. The superclass binds the header views first. This class
 * then looks up the chip list and the two text fields by id, assigns them to the activity's
 * fields, and wires btn_submit to submit() through a debouncing listener. unbind() undoes these
 * steps in reverse.
 */
package com.cyriria.ui.advise;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyriria.mutil.R;
import com.cyriria.ui.base.HeaderActivity_ViewBinding;

public class AdviseActivity_ViewBinding extends HeaderActivity_ViewBinding {
    private AdviseActivity target;

    private View submitView;

    public AdviseActivity_ViewBinding(AdviseActivity target) {
        // Uses the window's decor view as the root, so the ids are searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public AdviseActivity_ViewBinding(final AdviseActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if a view is missing or has the wrong type; the quoted field name goes into the
        // error message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_chip, "field 'mRecyclerView'", RecyclerView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_advise, "field 'mEditText'", EditText.class);
        target.mQQEditText = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'mQQEditText'", EditText.class);

        submitView = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
        // DebouncingOnClickListener ignores taps that arrive too soon after an accepted one, which
        // keeps a double tap from submitting twice.
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    public void unbind() {
        AdviseActivity target = this.target;
        // A second call throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mEditText = null;
        target.mQQEditText = null;

        // Drops the listener so the button no longer holds a reference to the activity. The
        // superclass is unbound last.
        submitView.setOnClickListener(null);
        submitView = null;

        super.unbind();
    }
}
