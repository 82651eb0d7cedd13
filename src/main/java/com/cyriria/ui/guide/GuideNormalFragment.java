/*
 * Shows one page of a guide. newInstance stores a color, a title, a content text and an image
 * resource id in the arguments. onCreate reads them back into fields, and onCreateView applies
 * each one to the bound views. A value of 0 means unset, and the view then keeps what the layout
 * gives it. onCreateView uses the @BindView fields right after super.onCreateView, so that call
 * must already have inflated getViewId's layout and bound them.
 */
package com.cyriria.ui.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.cyriria.abs.ui.BaseFragment;
import com.cyriria.mutil.R;

public class GuideNormalFragment extends BaseFragment {
    /**
     * Argument keys written by newInstance and read by onCreate; both sides must use the same
     * constants.
     */
    private static final String MAIN_COLOR = "main_color";
    private static final String TITLE_TEXT = "title_text";
    private static final String CONTENT_TEXT = "content_text";

    private static final String BG_DRAWABLE = "bg_drawable";

    private int mainColor;

    private int titleTxt;

    private int contentTxt;

    private int image;

    @BindView(R.id.rl_bg)
    RelativeLayout relativeLayout;

    @BindView(R.id.tv_title)
    TextView title;

    @BindView(R.id.tv_content)
    TextView content;

    @BindView(R.id.iv_guide_bg)
    ImageView mImageView;

    /**
     * All four values are resource ids: mainColor is a color resource, title and content are
     * string resources, and image is a drawable.
     */
    public static GuideNormalFragment newInstance(int mainColor, int title, int content, int image) {
        GuideNormalFragment fragment = new GuideNormalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(MAIN_COLOR, mainColor);
        bundle.putInt(TITLE_TEXT, title);
        bundle.putInt(CONTENT_TEXT, content);
        bundle.putInt(BG_DRAWABLE, image);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Bundle bundle = getArguments();
        // Without arguments, as when the fragment is built through its no-arg constructor, every
        // field stays 0 and no view is changed.
        if (bundle != null) {
            mainColor = bundle.getInt(MAIN_COLOR, 0);
            titleTxt = bundle.getInt(TITLE_TEXT, 0);
            contentTxt = bundle.getInt(CONTENT_TEXT, 0);
            image = bundle.getInt(BG_DRAWABLE, 0);
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_guide_normal;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if (titleTxt != 0) {
            title.setText(titleTxt);
        }

        if (contentTxt != 0) {
            content.setText(contentTxt);
        }

        // The one color goes to both texts and the background alike.
        if (mainColor != 0) {
            int color = ContextCompat.getColor(getContext(), mainColor);
            title.setTextColor(color);
            content.setTextColor(color);
            relativeLayout.setBackgroundColor(color);
        }

        // As with the other values, 0 leaves the layout's own image in place.
        if (image != 0){
            mImageView.setImageResource(image);
        }
        return v;
    }

}
