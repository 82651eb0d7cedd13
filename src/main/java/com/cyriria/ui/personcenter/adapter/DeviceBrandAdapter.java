/*
 * Shows a two-level list in which brand rows expand to reveal phone rows, using
 * BaseMultiItemQuickAdapter's multi-type support. The constructor maps both view types to the same
 * row layout. convert picks the binding by the holder's view type and casts the item to UIBrand or
 * UIPhone to match. Tapping a brand toggles expand or collapse at its current position. Tapping a
 * phone hands that phone to the callback in the public click field, which the caller assigns.
 */
package com.cyriria.ui.personcenter.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyriria.mutil.R;
import com.cyriria.ui.personcenter.model.UIBrand;
import com.cyriria.ui.personcenter.model.UIPhone;

import java.util.List;

public class DeviceBrandAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_BRAND = 0;
    public static final int TYPE_PHONE = 1;

    public DeviceBrandAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_BRAND, R.layout.item_help_center);
        addItemType(TYPE_PHONE, R.layout.item_help_center);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_BRAND:
                UIBrand uiBrand = (UIBrand) item;
                // The arrow shows ic_indicator_down while the brand is expanded and
                // ic_indicator_up while it is collapsed.
                holder.setText(R.id.tv_help_name, uiBrand.name).setImageResource(R.id.btn_show_content, uiBrand.isExpanded() ? R.drawable.ic_indicator_down : R.drawable.ic_indicator_up);
                holder.itemView.setOnClickListener(v -> {
                    // The position is read when the click happens rather than at bind time,
                    // because expanding or collapsing an earlier brand shifts the rows below it.
                    int pos = holder.getAdapterPosition();
                    if (uiBrand.isExpanded()) {
                        collapse(pos);
                    } else {
                        expand(pos);
                    }
                });
                break;
            case TYPE_PHONE:
                UIPhone uiPhone = (UIPhone) item;
                // Phone rows reuse the title view and show the name and the model separated by two
                // spaces.
                holder.setText(R.id.tv_help_name, uiPhone.name + "  " + uiPhone.model);
                holder.itemView.setOnClickListener(v -> click.click(uiPhone));
                break;
        }
    }

    public DeviceItemClick click;

    public interface DeviceItemClick {
        void click(UIPhone uiPhone);
    }
}
