package com.cyriria.ui.personcenter.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class UIPhone implements MultiItemEntity {

    public String name;
    public String model;

    @Override
    public int getItemType() {
        // Must differ from UIBrand's type 0 so the two kinds of row are told apart.
        return 1;
    }
}
