/*
 * Holds the views of one app row and sets up the row for a display mode given at construction.
 * Mode 1 and any mode other than 1 or 3 leave the views as inflated, while mode 3 shows the label
 * and the choose button.
 */
package com.cyriria.ui.main.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.cyriria.mutil.R;
import com.cyriria.ui.base.MJBaseViewHolder;
import com.cyriria.widgets.LabelView;
import com.cyriria.widgets.LauncherIconView;

public class MJAppViewHolder extends MJBaseViewHolder {

    @BindView(R.id.item_app_icon)
    LauncherIconView iconView;
    @BindView(R.id.item_app_name)
    TextView nameView;
    @BindView(R.id.btn_choosed_app)
    Button mChoosedButton;
    @BindView(R.id.item_app_clone_count)
    LabelView labelView;
    @BindView(R.id.item_new_red_dot)
    View dotView;


    MJAppViewHolder(View itemView, int mode) {
        super(itemView);
        // setting runs inside the constructor, so in mode 3 labelView and mChoosedButton must
        // already be bound when super(itemView) returns.
        this.setting(mode);
    }

    private void setting(int mode) {
        if (mode == 1) {
            this.appChoosed();
        } else if (mode == 3) {
            this.appSingleChoosed();
        } else {
            this.appShowed();
        }
    }

    private void appSingleChoosed() {
        this.labelView.setVisibility(View.VISIBLE);
        this.mChoosedButton.setVisibility(View.VISIBLE);
    }

    private void appChoosed() {

    }

    private void appShowed() {

    }

}
