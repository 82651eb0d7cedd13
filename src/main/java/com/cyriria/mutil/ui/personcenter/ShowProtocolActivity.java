/*
 * Shows one of three texts chosen by the type extra: a built-in usage help, or the user agreement
 * or privacy text fetched from the server by key through KeyValueLoader. The static starters put
 * the type into the intent, and onCreate reads it to pick the matching setup method. A fetched
 * text also replaces the header title with the entry's description. The pending load is cancelled
 * when the screen is destroyed.
 */
package com.cyriria.mutil.ui.personcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cyriria.mutil.R;
import com.cyriria.mutil.storage.AdPropertyStorage;
import com.cyriria.mutil.ui.base.HeaderActivity;

import api.AppApi;
import dagger.hilt.android.AndroidEntryPoint;
import java.util.concurrent.CancellationException;
import javax.inject.Inject;
import kotlin.Unit;
import kotlinx.coroutines.Job;

@AndroidEntryPoint(HeaderActivity.class)
public class ShowProtocolActivity extends Hilt_ShowProtocolActivity {
    /**
     * The intent extra holding one of the three TYPE values; a missing intent or extra falls back
     * to TYPE_USE.
     */
    private static final String KEY_TYPE = "TYPE";
    private static final int TYPE_USE = 1;
    private static final int TYPE_USER_PROTOCOL = 2;
    private static final int TYPE_USER_PRIVATE = 3;

    /** Opens the user agreement, as the guide's last page does. */
    public static void start(Context context) {
        toProtocolActivity(context);
    }

    public static void toUseActivity(Context context) {
        Intent intent = new Intent(context, ShowProtocolActivity.class);
        intent.putExtra(KEY_TYPE, TYPE_USE);
        context.startActivity(intent);
    }

    public static void toProtocolActivity(Context context) {
        Intent intent = new Intent(context, ShowProtocolActivity.class);
        intent.putExtra(KEY_TYPE, TYPE_USER_PROTOCOL);
        context.startActivity(intent);
    }

    public static void toPrivateActivity(Context context) {
        Intent intent = new Intent(context, ShowProtocolActivity.class);
        intent.putExtra(KEY_TYPE, TYPE_USER_PRIVATE);
        context.startActivity(intent);
    }

    @Inject
    AdPropertyStorage adPropertyStorage;

    @Inject
    AppApi appApi;

    TextView mTextView;

    private Job loadJob;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_use_function;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTextView = findViewById(R.id.tv_content);
        Intent intent = getIntent();
        int type = TYPE_USE;
        if (intent != null) {
            // A value matching none of the three types, such as 4, runs none of the branches
            // below, so the title stays the activity label and the text view stays empty.
            type = intent.getIntExtra(KEY_TYPE, TYPE_USE);
        }

        if (type == TYPE_USE) {
            useSetting();
        } else if (type == TYPE_USER_PROTOCOL) {
            protocolSetting();
        } else if (type == TYPE_USER_PRIVATE) {
            privateSetting();
        }
    }

    private void useSetting() {
        setHeaderTitle(R.string.about_use_title);
        mTextView.setText(replaceByAppName(getUseText()));
    }

    private String getUseText() {
        // The two texts differ only in the member benefits: with ads enabled, the list also offers
        // ad removal.
        if (adPropertyStorage.isAdEnabled()) {
            return "1. 如何双开\n\n安装微信分身版后，点击主页面下方加号，即可添加选择应用添加双开。所有应用在微信分身版内都可以免费多开。\n\n\n2. 会员的好处\n\n会员可享受去广告、跟换皮肤、添加密码、新版本有限体验等好处。\n\n\n3. 可以同时在几个手机上使用同一个账号？\n\n微信分身版账号，可同时在一台设备上登录。\n\n\n4. 如何对已经安装的分身应用进行操作？\n\n在微信分身版主界面上长按即可对分身应用进行创建快捷方式、更改应用名称、更改应用图标、删除应用操作。\n\n\n5、最多可以添加多少分身应用？\n\n理论上在内存和存储空间允许情况下可无限添加。";
        } else {
            return "1. 如何双开\n\n安装微信分身版后，点击主页面下方加号，即可添加选择应用添加双开。所有应用在微信分身版内都可以免费多开。\n\n\n2. 会员的好处\n\n会员可享受更换皮肤、添加密码、新版本有限体验等好处。\n\n\n3. 可以同时在几个手机上使用同一个账号？\n\n微信分身版账号，可同时在一台设备上登录。\n\n\n4. 如何对已经安装的分身应用进行操作？\n\n在微信分身版主界面上长按即可对分身应用进行创建快捷方式、更改应用名称、更改应用图标、删除应用操作。\n\n\n5、最多可以添加多少分身应用？\n\n理论上在内存和存储空间允许情况下可无限添加。";
        }
    }

    private void protocolSetting() {
        loadKeyValueText(R.string.user_protocol_title, "user_protocol");
    }

    private void privateSetting() {
        loadKeyValueText(R.string.user_protocol_private, "user_private");
    }

    private void loadKeyValueText(int titleId, String key) {
        setHeaderTitle(titleId);
        // Both callbacks run in the lifecycle scope after the request has finished on IO. onResult
        // receives null when the response carries no data.
        loadJob = KeyValueLoader.load(getActivityScope(), appApi, key,
                        data -> {
                            // A response without data leaves the screen blank with no toast. Only
                            // a failed request shows the failure message.
                            if (data != null) {
                                mTextView.setText(replaceByAppName(data.getValue()));
                                // The server's description replaces the title resource set when
                                // loading began.
                                setHeaderTitle(data.getDesc());
                            }
                            return Unit.INSTANCE;
                        },
                        e -> {
                            e.printStackTrace();
                            ToastUtils.showShort("加载数据失败");
                            return Unit.INSTANCE;
                        });
    }

    private String replaceByAppName(String str) {
        // Null or empty text gives "", so setText never receives null.
        if (TextUtils.isEmpty(str)) return "";

        String appName = AppUtils.getAppName(getPackageName());
        // Every occurrence of the fixed name in the text becomes the label of this installed
        // package, as AppUtils reports it.
        return str.replace("微信分身版", appName);
    }

    @Override
    protected void onDestroy() {
        // The super call runs first, so BaseActivity dismisses the registered dialogs and the
        // loading dialog before the job is cancelled.
        super.onDestroy();
        // Cancelling stops a late response from writing to views after the screen is gone. The
        // job is null for the use-help type.
        if (loadJob != null && loadJob.isActive()) {
            // The cast selects the Job.cancel overload that takes a CancellationException; passing
            // null cancels without a specific cause.
            loadJob.cancel((CancellationException) null);
        }
    }
}
