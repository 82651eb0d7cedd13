package com.cyriria.ui.personcenter.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyriria.ui.personcenter.adapter.DeviceBrandAdapter;

public class UIPhone implements MultiItemEntity {

    public String name;
    public String model;

    @Override
    public int getItemType() {
        // Must differ from UIBrand's type so the two kinds of row are told apart.
        return DeviceBrandAdapter.TYPE_PHONE;
    }
}
