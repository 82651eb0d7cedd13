/*
 * Connects an MJScoreDialog to its layout. It finds required views under a root view, fills in the
 * title field and attaches debounced click handlers that call like() or unLike(). It keeps the two
 * button views so that unbind() can detach their handlers, clear the dialog's field and then hand
 * off to the base binding.
 */
package com.cyriria.widgets.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyriria.mutil.R;

public class MJScoreDialog_ViewBinding extends BaseDialog_ViewBinding {
    private MJScoreDialog target;

    private View btnScoreLikeView;
    private View btnScoreUnlikeView;

    public MJScoreDialog_ViewBinding(MJScoreDialog target) {
        // Searches the dialog window's decor view, so the window must already exist.
        this(target, target.getWindow().getDecorView());
    }

    public MJScoreDialog_ViewBinding(final MJScoreDialog target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The required lookups throw if the id is absent, which stops binding at the first missing
        // view.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_score_like, "method 'like'");
        btnScoreLikeView = view;
        // Butter Knife's debouncing listener drops rapid repeat taps, so like() runs once per
        // burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.like();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_score_unlike, "method 'unLike'");
        btnScoreUnlikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.unLike();
            }
        });
    }

    @Override
    public void unbind() {
        MJScoreDialog target = this.target;
        // Clearing target first makes unbind one-shot; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;

        btnScoreLikeView.setOnClickListener(null);
        btnScoreLikeView = null;
        btnScoreUnlikeView.setOnClickListener(null);
        btnScoreUnlikeView = null;

        super.unbind();
    }
}
