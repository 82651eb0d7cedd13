/*
 * Base RecyclerView holder that runs ButterKnife binding in its constructor, so a subclass's
 * @BindView fields are set once super returns.
 */
package com.cyriria.ui.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class MJBaseViewHolder extends RecyclerView.ViewHolder {
    public MJBaseViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
