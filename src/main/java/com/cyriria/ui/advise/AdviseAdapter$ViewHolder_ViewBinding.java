/*
 * Binds tv_chip_content in one chip row to holder.content, and throws if that view is missing or
 * is not a TextView. unbind() clears the field and throws if it is called twice.
 */
package com.cyriria.ui.advise;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriria.mutil.R;

public class AdviseAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AdviseAdapter.ViewHolder target;

    public AdviseAdapter$ViewHolder_ViewBinding(AdviseAdapter.ViewHolder target, View source) {
        this.target = target;

        target.content = Utils.findRequiredViewAsType(source, R.id.tv_chip_content, "field 'content'", TextView.class);
    }

    @Override
    public void unbind() {
        AdviseAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
    }
}
