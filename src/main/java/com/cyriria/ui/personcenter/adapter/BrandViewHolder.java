/*
 * A plain BaseViewHolder subclass that only passes the row view on to its parent constructor.
 */
package com.cyriria.ui.personcenter.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class BrandViewHolder extends BaseViewHolder {

    public BrandViewHolder(View itemView) {
        super(itemView);
    }
}
