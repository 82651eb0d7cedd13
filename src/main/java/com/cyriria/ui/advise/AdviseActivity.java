/*
 * Feedback screen. It shows a fixed set of selectable issue chips, a free-text field and a QQ
 * contact field. On submit it sends the text, the contact, the device model, the OS version and
 * the labels of the selected chips to the server through HttpDataManager.feedback. A progress
 * dialog stays up while the request runs. On completion the screen toasts and closes; on error it
 * toasts and stays open so the user can retry. The view fields are filled by
 * AdviseActivity_ViewBinding, which also routes btn_submit taps to submit().
 */
package com.cyriria.ui.advise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyriria.UMEvent;
import com.cyriria.data.manager.HttpDataManager;
import com.cyriria.mutil.R;
import com.cyriria.tool.AppTool;
import com.cyriria.tool.ToastUtils;
import com.cyriria.ui.base.HeaderActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdviseActivity extends HeaderActivity {

    @BindView(R.id.rv_chip)
    RecyclerView mRecyclerView;

    @BindView(R.id.et_advise)
    EditText mEditText;

    @BindView(R.id.et_qq)
    EditText mQQEditText;

    /**
     * The same list instance is passed to AdviseAdapter, so the adapter's taps flip isSelected on
     * these objects, and submit() reads the selection from here.
     */
    private List<Advise> advises = new ArrayList<>();

    public static void toAdviseActivity(Activity activity) {
        Intent intent = new Intent(activity, AdviseActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advise;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHeaderTitle(R.string.advise_title);

        // The chips appear in the order they are added, and every chip uses the same analytics
        // key.
        advises.add(new Advise("闪退", UMEvent.KEY_SUGGESTION_MJ_CUSTOM));
        advises.add(new Advise("输入法无法使用", UMEvent.KEY_SUGGESTION_MJ_CUSTOM));
        advises.add(new Advise("扫一扫功能不能用", UMEvent.KEY_SUGGESTION_MJ_CUSTOM));
        advises.add(new Advise("微信无法打开", UMEvent.KEY_SUGGESTION_MJ_CUSTOM));
        advises.add(new Advise("微信分身版停止运行", UMEvent.KEY_SUGGESTION_MJ_CUSTOM));
        advises.add(new Advise("无法添加快捷方式", UMEvent.KEY_SUGGESTION_MJ_CUSTOM));
        advises.add(new Advise("Vip会员充值失败", UMEvent.KEY_SUGGESTION_MJ_CUSTOM));
        advises.add(new Advise("垃圾", UMEvent.KEY_SUGGESTION_MJ_CUSTOM));
        advises.add(new Advise("其他", UMEvent.KEY_SUGGESTION_MJ_CUSTOM));

        // The adapter gets this list itself, not a copy.
        AdviseAdapter adapter = new AdviseAdapter(this, advises);
        ViewCompat.setLayoutDirection(mRecyclerView, ViewCompat.LAYOUT_DIRECTION_LTR);
        mRecyclerView.setAdapter(adapter);

        Log.e("System Info", AppTool.getSystemModel());
        Log.e("System Info", AppTool.getSystemVersion());
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        // The contact is sent as typed, even when it is empty.
        String qq = mQQEditText.getText().toString();
        String content = mEditText.getText().toString();
        List<String> chips = new ArrayList<>();
        // Collects the labels of the selected chips in list order.
        for (Advise advise : advises) {
            if (advise.isSelected) {
                chips.add(advise.content);
            }
        }
        // Submits when there is any text or at least one chip. For example, empty text with one
        // chip selected still submits. Whitespace-only text also counts as content, because
        // TextUtils.isEmpty does not trim.
        if (!TextUtils.isEmpty(content) || !chips.isEmpty()) {
            // The progress dialog is indeterminate and cannot be dismissed by touching outside it.
            // One of the two callbacks below closes it.
            final MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .canceledOnTouchOutside(false)
                    .content(R.string.advise_edittext_submiting)
                    .show();
            // The request runs on the io scheduler, and the callbacks are delivered on the main
            // thread so they can touch views. Emitted items are ignored. Success is signalled only
            // by onComplete, so a stream that emits but never completes leaves the dialog showing.
            addDisposable(HttpDataManager.getInstance().feedback(
                    content,
                    qq,
                    AppTool.getSystemModel(),
                    AppTool.getSystemVersion(),
                    chips,
                    "13000000000"
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            result -> {
                                        },
                            throwable -> submitFailed(dialog),
                            () -> submitSuccess(dialog)
                    ));
        } else {
            ToastUtils.toastShort("请输入内容或者选择建议");
        }
    }

    /**
     * Dismisses the dialog before finishing the screen.
     */
    private void submitSuccess(MaterialDialog dialog) {
        ToastUtils.toastShort(R.string.advise_edittext_submit_success);
        dialog.dismiss();
        finish();
    }

    /**
     * Leaves the screen and its input in place so the user can submit again.
     */
    private void submitFailed(MaterialDialog dialog) {
        ToastUtils.toastShort(R.string.advise_edittext_submit_failed);
        dialog.dismiss();
    }

    /**
     * Reports one chip's label under its own key to the suggestion event, skipping chips with an
     * empty label.
     */
    private void sendUmeng(Advise advise){
        if(TextUtils.isEmpty(advise.content))
            return;
        Map<String, String> params = new HashMap<>();
        params.put(advise.key, advise.content);
        MobclickAgent.onEvent(AdviseActivity.this, UMEvent.EVENT_SUGGESTION, params);
    }
}
