/*
 * Shows a yes/no rating dialog whose title names the running app. showDialog stores up to two
 * click listeners and then shows the dialog. Tapping either button dismisses the dialog first and
 * then calls the matching listener if one was set. The title and button wiring depend on views
 * that a separate binding class fills in.
 */
package com.cyriria.widgets.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.cyriria.mutil.R;

public class MJScoreDialog extends BaseDialog {

    private  View.OnClickListener mLikeListener;
    private  View.OnClickListener mUnLikeListener;

    @BindView(R.id.tv_dialog_title)
    TextView titleTv;


    public MJScoreDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // titleTv must already be bound when super.onCreate returns, or this call fails with a
        // null pointer.
        titleTv.setText(getTextTitle());
    }


    /**
     * Builds the title by swapping the fixed phrase in the literal for AppUtils.getAppName().
     */
    private String getTextTitle() {
        String text = "您喜欢微信分身版吗？";
        text = text.replace("微信分身版", AppUtils.getAppName());
        return text;
    }


    @OnClick(R.id.btn_score_like)
    void like() {
        // The dialog is dismissed before the callback runs. Listeners receive null rather than the
        // clicked view.
        dismiss();
        if (mLikeListener != null)
            mLikeListener.onClick(null);
    }


    @OnClick(R.id.btn_score_unlike)
    void unLike() {
        dismiss();
        if (mUnLikeListener != null)
            mUnLikeListener.onClick(null);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_score;
    }

    /**
     * Listeners are set before show() so they are in place before any click. A null listener makes
     * that button only dismiss the dialog.
     */
    public static MJScoreDialog showDialog(Context context,  View.OnClickListener likeListener, View.OnClickListener unLikeListener) {
        MJScoreDialog dialog = new MJScoreDialog(context);
        dialog.mLikeListener = likeListener;
        dialog.mUnLikeListener = unLikeListener;
        dialog.show();
        return dialog;
    }
}
