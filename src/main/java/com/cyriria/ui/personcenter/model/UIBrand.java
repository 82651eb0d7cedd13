/*
 * Represents a top-level brand row in a multi-type expandable list. It reports level 0 and item
 * type TYPE_BRAND, and holds UIPhone children through AbstractExpandableItem.
 */
package com.cyriria.ui.personcenter.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyriria.ui.personcenter.adapter.DeviceBrandAdapter;

public class UIBrand extends AbstractExpandableItem<UIPhone> implements MultiItemEntity {

    public String name;

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        // Separates brand rows from phone rows, which use TYPE_PHONE.
        return DeviceBrandAdapter.TYPE_BRAND;
    }
}
