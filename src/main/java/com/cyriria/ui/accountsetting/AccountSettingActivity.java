/*
 * Builds an account settings screen as a one-column RecyclerView list with four rows: avatar,
 * name, a section header, and one bound-account row. The bound-account row shows QQ or WeChat
 * depending on how the current user logged in. The adapter callback reports a tapped position and
 * its check state. Unchecking row 3 asks for confirmation to log out. Tapping row 0 or row 1 six
 * times reveals the channel or copies the user ID.
 */
package com.cyriria.ui.accountsetting;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyriria.data.CurrentUser;
import com.cyriria.mutil.R;
import com.cyriria.tool.AppTool;
import com.cyriria.ui.base.HeaderActivity;

import java.util.ArrayList;
import java.util.List;

public class AccountSettingActivity extends HeaderActivity {

    @BindView(R.id.rv_account)
    RecyclerView mRecyclerView;

    // 判断登录类型
    private boolean isQQType;
    /**
     * Tap counters for rows 0 and 1. They are never reset, so the modulo test fires on taps 6, 12,
     * 18 and so on.
     */
    private int headerNumber = 0;
    private int nameNumber = 0;

    private AccountSettingAdapter adapter;

    /**
     * The single bound-account row, kept in a field so the cancel path can restore its check state
     * later.
     */
    private AccountSettingItemData itemData;

    /**
     * Static launcher that starts this screen from any Activity.
     */
    public static void toAccount(Activity activity) {
        activity.startActivity(new Intent(activity, AccountSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHeaderTitle(R.string.account_title);

        // A span count of 1 makes the grid behave as a plain vertical list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.VERTICAL, false));
        List<AccountSettingItemData> data = new ArrayList<>();

        Resources resources = getResources();
        String[] accountTitle = {resources.getString(R.string.account_header), resources.getString(R.string.account_name), resources.getString(R.string.account_sub_title)};


        // [账户信息] 头像
        data.add(new AccountSettingItemData(accountTitle[0], R.drawable.new_ic_account_header, CurrentUser.getInstance().getAvatar(), AccountSettingItemData.TYPE_ACCOUNT_BIND_IMAGE_NO_INDICATOR_NO_DIVIDOR, null));
        data.add(new AccountSettingItemData(accountTitle[1], R.drawable.new_ic_account_name, null, AccountSettingItemData.TYPE_ACCOUNT_BIND_TEXT_NO_INDICATOR, CurrentUser.getInstance().getName()));
        // The section header passes 0 as its icon, meaning it shows no drawable.
        data.add(new AccountSettingItemData(accountTitle[2], 0, null, AccountSettingItemData.TYPE_MODULE, null));


        // [账户绑定] qq 微信
        isQQType = CurrentUser.getInstance().isQQ();
        if (isQQType) {
            itemData = new AccountSettingItemData(resources.getString(R.string.account_qq), R.drawable.new_ic_account_qq, null, AccountSettingItemData.TYPE_ACCOUNT_BIND_NO_DIVIDER, null);
            data.add(itemData);
        } else {
            itemData = new AccountSettingItemData(resources.getString(R.string.account_weixin), R.drawable.new_ic_account_weixin, null, AccountSettingItemData.TYPE_ACCOUNT_BIND_NO_DIVIDER, null);
            data.add(itemData);
        }

        // The row starts checked, so the only way to leave this state is the user unchecking it,
        // which the listener treats as a logout request.
        itemData.isCheck = true;

        adapter = new AccountSettingAdapter(getContext(), data);
        mRecyclerView.setAdapter(adapter);

        adapter.setListener((position, isCheck) -> {

            // Index 3 is the bound-account row, the fourth item added to data.
            if (position == 3) {

                // 退出登录
                if (!isCheck) {

                    // Neither outside taps nor the back key can dismiss this dialog, so it ends
                    // through confirm or cancel.
                    new MaterialDialog.Builder(this).content(R.string.account_exit_login).positiveText(R.string.confirm).negativeText(R.string.cancel).canceledOnTouchOutside(false).cancelable(false).onPositive((dialog, which) -> {

                        // On confirm, the current user is cleared before the screen closes.
                        CurrentUser.resetUser();
                        finish();

                    }).onNegative((dialog, which) -> {

                        dialog.cancel();

                        // On cancel, the switch the user turned off is checked again and the list
                        // is redrawn to show it.
                        itemData.isCheck = true;

                        adapter.notifyDataSetChanged();

                    }).show();
                }

            } else if (position == 0) {

                // For example, the sixth tap gives 6 % 6 == 0 and opens the channel dialog, while
                // the seventh tap does not.
                headerNumber++;

                if (headerNumber % 6 == 0) {
                    new MaterialDialog.Builder(this).content("Channel: " + AppTool.getChannel(this)).show();
                }

            } else if (position == 1) {

                nameNumber++;

                if (nameNumber % 6 == 0) {
                    // The same string is copied to the clipboard and then shown in the dialog.
                    String content = "[用户ID: " + CurrentUser.getInstance().getUserId() + "]";
                    AppTool.setClipData(this, content);

                    new MaterialDialog.Builder(this).content(content + ", 已经复制到剪切版上").show();
                }
            }

        });
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain rv_account, because the binding class looks it up as a required
        // view.
        return R.layout.activity_account_setting;
    }
}
