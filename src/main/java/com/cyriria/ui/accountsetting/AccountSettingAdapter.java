/*
 * Shows a list of AccountSettingItemData rows in a RecyclerView, choosing a holder class and
 * layout for each row from the row's type field. getItemViewType hands that type to
 * onCreateViewHolder, which inflates one of nine layouts, and onBindViewHolder then calls setData
 * followed by setListener on the holder. Each holder fills its views from the row data and reports
 * taps or switch changes to the OnItemClickListener as clickItem(position, isChecked). Types with
 * no dedicated branch fall to ViewHolder, which sets the visibility of its icon, avatar, divider,
 * indicator, switch and right text by type.
 */
package com.cyriria.ui.accountsetting;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.cyriria.glide.GlideApp;
import com.cyriria.mutil.R;
import com.cyriria.ui.base.MJBaseViewHolder;
import com.cyriria.widgets.SwitchButton;

import java.util.List;

/**
 * RecyclerView pools recycled holders by view type, and the view type here is the raw item type,
 * so a holder is only rebound to rows of the type it was created for.
 */
public class AccountSettingAdapter extends RecyclerView.Adapter<AccountSettingAdapter.BaseAccountViewHolder> {

    /**
     * Built once from the constructor's context and reused for every inflate call.
     */
    private LayoutInflater mInflater;
    /**
     * Rows in display order; may be null, which getItemCount treats as an empty list. The
     * constructor keeps the list object it is given rather than a copy.
     */
    private List<AccountSettingItemData> mData;
    /**
     * Passed to each holder in onBindViewHolder; callers set it through setListener, and it may
     * stay null.
     */
    private OnItemClickListener mListener;

    /**
     * Only the context's LayoutInflater is kept; the context itself is not stored.
     */
    public AccountSettingAdapter(Context context, List<AccountSettingItemData> datas) {
        mInflater = LayoutInflater.from(context);
        this.mData = datas;
    }

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Maps each view type to a holder class and layout. Two types share ViewHolderNoImage with
     * different layouts, and any type not matched below gets ViewHolder, whose setData then has
     * branches for TYPE_NORMAL, TYPE_NORMAL_NO_DIVIDER, TYPE_ACCOUNT_BIND and others.
     */
    @Override
    public BaseAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AccountSettingItemData.TYPE_MODULE) {
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params without adding it; RecyclerView attaches the view itself.
            return new SubTitleViewHolder(mInflater.inflate(R.layout.item_account_setting_title, parent, false));
        } else if (viewType == AccountSettingItemData.TYPE_NORMAL_NO_IMAGE) {
            return new ViewHolderNoImage(mInflater.inflate(R.layout.item_account_setting_1, parent, false));
        } else if (viewType == AccountSettingItemData.TYPE_NORMAL_NO_IMAGE_WITH_RIGHT_TV) {
            return new ViewHolderTextNoImageWithRightTV(mInflater.inflate(R.layout.item_account_setting_7, parent, false));
        } else if (viewType == AccountSettingItemData.TYPE_NORMAL_UPDATE) {
            return new ViewHolderUpdate(mInflater.inflate(R.layout.item_account_setting_2, parent, false));
        } else if (viewType == AccountSettingItemData.TYPE_NORMAL_NO_IMAGE_NO_DIVIDER) {
            // Same holder as TYPE_NORMAL_NO_IMAGE; only the layout differs, so the no-divider look
            // comes from item_account_setting_3 rather than from code.
            return new ViewHolderNoImage(mInflater.inflate(R.layout.item_account_setting_3, parent, false));
        } else if (viewType == AccountSettingItemData.TYPE_ACCOUNT_BIND_NO_IMAGE) {
            return new ViewHolderSwitherNoImage(mInflater.inflate(R.layout.item_account_setting_4, parent, false));
        } else if (viewType == AccountSettingItemData.TYPE_ACCOUNT_BIND_IMAGE_NO_INDICATOR_NO_DIVIDOR) {
            return new ViewHolderAccountImageNoIndicator(mInflater.inflate(R.layout.item_account_setting_6, parent, false));
        } else if (viewType == AccountSettingItemData.TYPE_ACCOUNT_BIND_TEXT_NO_INDICATOR) {
            return new ViewHolderAccountTextNoIndicator(mInflater.inflate(R.layout.item_account_setting_5, parent, false));
        } else {
            // A type with no branch above lands here, and ViewHolder.setData leaves its views as
            // the layout set them unless it has a branch for that type.
            return new ViewHolder(mInflater.inflate(R.layout.item_account_setting, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseAccountViewHolder holder, int position) {
        // setData must come first: ViewHolder.setListener reads the mData that setData stores, and
        // on a fresh holder that field would still be null.
        holder.setData(mData.get(position));
        // The position is captured at bind time and is the value clickItem later reports for this
        // row.
        holder.setListener(mListener, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the row's type field unchanged, so the same constants drive both holder creation
        // and recycling.
        return mData.get(position).type;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never calls getItemViewType or
        // onBindViewHolder, both of which index mData without a null check.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Fallback holder for the layout holding every optional view; each instance serves a single
     * item type, and setData sets the visibilities that type needs.
     */
    class ViewHolder extends BaseAccountViewHolder {
        @BindView(R.id.iv_func_icon)
        ImageView mImageView;

        @BindView(R.id.tv_func_name)
        TextView mTextView;

        @BindView(R.id.iv_right)
        ImageView mRightImage;

        @BindView(R.id.v_divider)
        View mDivider;

        @BindView(R.id.iv_indicator)
        View mIndicator;

        //如果类型是switcher,则只显示switcher，切不可点击
        @BindView(R.id.sb_login)
        SwitchButton mSwitch;

        @BindView(R.id.tv_right)
        TextView mRightTextView;

        /**
         * Row most recently bound, read by setListener to choose between row-click and switch
         * handling.
         */
        private AccountSettingItemData mData;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(AccountSettingItemData data) {
            mData = data;
            mTextView.setText(data.content);
            // The checked state is applied for every type, including those whose switch ends up
            // hidden.
            mSwitch.setChecked(data.isCheck);
            // INVISIBLE keeps a view's space in the row while GONE removes it, so a hidden avatar
            // or right text still holds its width whereas a hidden switch does not.
            if (data.type == AccountSettingItemData.TYPE_NORMAL) {
                mImageView.setImageResource(data.resId);
                mImageView.setVisibility(View.VISIBLE);

                // An empty or null rightUrl hides the avatar; otherwise Glide loads the URL
                // asynchronously, cropped to a circle, into mRightImage.
                if (TextUtils.isEmpty(data.rightUrl)) {
                    mRightImage.setVisibility(View.INVISIBLE);
                } else {
                    GlideApp.with(itemView.getContext()).load(data.rightUrl).transform(new CircleCrop()).into(mRightImage);
                    mRightImage.setVisibility(View.VISIBLE);
                }
                mDivider.setVisibility(View.VISIBLE);
                mSwitch.setVisibility(View.GONE);
                mIndicator.setVisibility(View.VISIBLE);
                mRightTextView.setVisibility(View.INVISIBLE);
            } else if (data.type == AccountSettingItemData.TYPE_NORMAL_NO_DIVIDER) {
                mImageView.setImageResource(data.resId);
                mImageView.setVisibility(View.VISIBLE);
                mRightImage.setVisibility(View.INVISIBLE);
                mDivider.setVisibility(View.INVISIBLE);
                mSwitch.setVisibility(View.GONE);
                mIndicator.setVisibility(View.VISIBLE);
                mRightTextView.setVisibility(View.INVISIBLE);
            } else if (data.type == AccountSettingItemData.TYPE_ACCOUNT_BIND) {
                mImageView.setImageResource(data.resId);
                mImageView.setVisibility(View.VISIBLE);
                mRightImage.setVisibility(View.INVISIBLE);
                mDivider.setVisibility(View.VISIBLE);
                mSwitch.setVisibility(View.VISIBLE);
                mIndicator.setVisibility(View.INVISIBLE);
                mRightTextView.setVisibility(View.INVISIBLE);
            } else if (data.type == AccountSettingItemData.TYPE_NORMAL_WITH_RIGHT_TV) {
                mImageView.setImageResource(data.resId);
                mImageView.setVisibility(View.VISIBLE);
                mRightImage.setVisibility(View.INVISIBLE);
                mDivider.setVisibility(View.INVISIBLE);
                mSwitch.setVisibility(View.GONE);
                mIndicator.setVisibility(View.VISIBLE);
                mRightTextView.setVisibility(View.VISIBLE);
                mRightTextView.setText(data.rightName);
            } else if (data.type == AccountSettingItemData.TYPE_NORMAL_NO_IMAGE) {
                mImageView.setVisibility(View.GONE);
                mRightImage.setVisibility(View.INVISIBLE);
                mDivider.setVisibility(View.VISIBLE);
                mSwitch.setVisibility(View.GONE);
                mIndicator.setVisibility(View.VISIBLE);
            } else if (data.type == AccountSettingItemData.TYPE_ACCOUNT_BIND_NO_DIVIDER){
                mImageView.setImageResource(data.resId);
                mImageView.setVisibility(View.VISIBLE);
                mRightImage.setVisibility(View.INVISIBLE);
                mDivider.setVisibility(View.INVISIBLE);
                mSwitch.setVisibility(View.VISIBLE);
                mIndicator.setVisibility(View.INVISIBLE);
                mRightTextView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void setListener(OnItemClickListener listener, int position) {
            mListener = listener;
            // Non-bind rows report a whole-row tap with isCheck false; the two account-bind types
            // instead drop the row click listener and report switch changes with the new checked
            // state.
            if (mData.type != AccountSettingItemData.TYPE_ACCOUNT_BIND && mData.type != AccountSettingItemData.TYPE_ACCOUNT_BIND_NO_DIVIDER) {
                itemView.setOnClickListener(v -> {
                    if (mListener != null){
                        mListener.clickItem(position, false);
                    }
                });
            } else {
                // With the row listener removed, tapping the row outside the switch reports
                // nothing.
                itemView.setOnClickListener(null);
                mSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                        if (mListener != null) {
                            mListener.clickItem(position, isChecked);
                        }
                    }
                });
            }
        }
    }

    /**
     * Section header row: shows content as its title and never reports clicks.
     */
    class SubTitleViewHolder extends BaseAccountViewHolder {
        @BindView(R.id.tv_rv_sub_title)
        TextView mTextView;

        public SubTitleViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(AccountSettingItemData data) {
            mTextView.setText(data.content);
        }

        @Override
        public void setListener(OnItemClickListener listener, int position) {
            // The listener argument is ignored, so header taps never reach clickItem.
            itemView.setOnClickListener(null);
        }
    }

    /**
     * Row with a name, right-hand text from rightName and an update label shown only when
     * canUpdate is true.
     */
    class ViewHolderUpdate extends BaseAccountViewHolder {
        @BindView(R.id.tv_func_name)
        TextView mTextView;

        @BindView(R.id.tv_right)
        TextView mRightTextView;

        @BindView(R.id.tv_update)
        TextView mUpdateTextView;

        public ViewHolderUpdate(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(AccountSettingItemData data) {
            mTextView.setText(data.content);
            mRightTextView.setText(data.rightName);
            // The label text is a fixed string set on every bind; only its visibility depends on
            // the data.
            mUpdateTextView.setText("可更新");
            if (data.canUpdate) {
                mUpdateTextView.setVisibility(View.VISIBLE);
            } else {
                // GONE removes the label's space, so the row lays out as if it had no label.
                mUpdateTextView.setVisibility(View.GONE);
            }
        }

        @Override
        public void setListener(OnItemClickListener listener, int position) {
            mListener = listener;
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.clickItem(position, false);
                }
            });
        }
    }

    /**
     * Plain text row used for both TYPE_NORMAL_NO_IMAGE and TYPE_NORMAL_NO_IMAGE_NO_DIVIDER; it
     * only sets the name, leaving any divider to the layout.
     */
    class ViewHolderNoImage extends BaseAccountViewHolder {
        @BindView(R.id.tv_func_name)
        TextView mTextView;

        public ViewHolderNoImage(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(AccountSettingItemData data) {
            mTextView.setText(data.content);
        }

        @Override
        public void setListener(OnItemClickListener listener, int position) {
            mListener = listener;
            // A whole-row tap reports isCheck false.
            itemView.setOnClickListener(v -> {
                if (mListener != null){
                    mListener.clickItem(position, false);
                }
            });
        }
    }

    /**
     * Text row with a switch, created for TYPE_ACCOUNT_BIND_NO_IMAGE; its input comes only from
     * the switch.
     */
    class ViewHolderSwitherNoImage extends BaseAccountViewHolder {

        @BindView(R.id.sb_right)
        SwitchButton mSwitch;

        @BindView(R.id.tv_func_name)
        TextView mTextView;

        public ViewHolderSwitherNoImage(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(AccountSettingItemData data) {
            mTextView.setText(data.content);
            // The checked state is taken from isCheck on every bind.
            mSwitch.setChecked(data.isCheck);
        }

        @Override
        public void setListener(OnItemClickListener listener, int position) {
            mListener = listener;
            itemView.setOnClickListener(null);
            // Each bind replaces the switch listener, so it reports the position of the row most
            // recently bound to this holder.
            mSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                    if (mListener != null) {
                        mListener.clickItem(position, isChecked);
                    }
                }
            });
        }
    }

    /**
     * Account row with icon, name and an optional circular avatar on the right, created for
     * TYPE_ACCOUNT_BIND_IMAGE_NO_INDICATOR_NO_DIVIDOR.
     */
    class ViewHolderAccountImageNoIndicator extends  BaseAccountViewHolder {

        @BindView(R.id.iv_func_icon)
        ImageView ivFunc;

        @BindView(R.id.iv_right)
        ImageView ivRight;

        @BindView(R.id.tv_func_name)
        TextView tvFunc;

        public ViewHolderAccountImageNoIndicator(View view) {
            super(view);
        }

        @Override
        public void setData(AccountSettingItemData data) {
            ivFunc.setImageResource(data.resId);
            tvFunc.setText(data.content);
            // Same rule as in ViewHolder: no rightUrl hides ivRight but keeps its space in the
            // row.
            if (TextUtils.isEmpty(data.rightUrl)) {
                ivRight.setVisibility(View.INVISIBLE);
            } else {
                GlideApp.with(itemView.getContext()).load(data.rightUrl).transform(new CircleCrop()).into(ivRight);
                ivRight.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void setListener(OnItemClickListener listener, int position) {

            // A whole-row tap reports isCheck false.
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.clickItem(position, false);
                }
            });
        }
    }

    /**
     * Account row with icon, name and right-hand text from rightName, created for
     * TYPE_ACCOUNT_BIND_TEXT_NO_INDICATOR; a tap reports isCheck false.
     */
    class ViewHolderAccountTextNoIndicator extends BaseAccountViewHolder {

        @BindView(R.id.iv_func_icon)
        ImageView ivFunc;

        @BindView(R.id.tv_right)
        TextView tvRight;

        @BindView(R.id.tv_func_name)
        TextView tvFunc;

        public ViewHolderAccountTextNoIndicator(View view) {
            super(view);
        }

        @Override
        public void setData(AccountSettingItemData data) {
            ivFunc.setImageResource(data.resId);
            tvRight.setText(data.rightName);
            tvFunc.setText(data.content);
        }

        @Override
        public void setListener(OnItemClickListener listener, int position) {
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.clickItem(position, false);
                }
            });
        }
    }

    /**
     * Text row with right-hand text and no icon, created for TYPE_NORMAL_NO_IMAGE_WITH_RIGHT_TV; a
     * tap reports isCheck false.
     */
    class ViewHolderTextNoImageWithRightTV extends BaseAccountViewHolder {
        @BindView(R.id.tv_func_name)
        TextView mTextView;

        @BindView(R.id.tv_right)
        TextView mRight;

        public ViewHolderTextNoImageWithRightTV(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(AccountSettingItemData data) {
            mTextView.setText(data.content);
            mRight.setText(data.rightName);
        }

        @Override
        public void setListener(OnItemClickListener listener, int position) {
            mListener = listener;
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.clickItem(position, false);
                }
            });
        }
    }


    /**
     * Common base for every holder here, so onBindViewHolder can call setData then setListener
     * without knowing the concrete class.
     */
    abstract class BaseAccountViewHolder extends MJBaseViewHolder {
        public BaseAccountViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Fills the row's views from one data item; onBindViewHolder calls it before setListener
         * on each bind.
         */
        public abstract void setData(AccountSettingItemData data);

        /**
         * Wires taps or switch changes to clickItem for the position given at bind time.
         */
        public abstract void setListener(OnItemClickListener listener, int position);
    }

    /**
     * Receives row taps and switch changes: position is the adapter position at bind time, and
     * isCheck is the switch's new state for switch rows and false for tapped rows.
     */
    public interface OnItemClickListener {
        void clickItem(int position, boolean isCheck);
    }
}
