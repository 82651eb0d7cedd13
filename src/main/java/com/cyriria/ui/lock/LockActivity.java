package com.cyriria.ui.lock;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyriria.data.CurrentUser;
import com.cyriria.mutil.R;
import com.cyriria.tool.MJLog;
import com.cyriria.ui.accountsetting.AccountSettingAdapter;
import com.cyriria.ui.accountsetting.AccountSettingItemData;
import com.cyriria.ui.base.HeaderActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lock settings list. Row 0 is always the on/off switch. Row 1, the pattern setting, exists only
 * while the lock is open.
 */
public class LockActivity extends HeaderActivity {

    @BindView(R.id.rv_lock)
    RecyclerView mRecyclerView;

    private AccountSettingAdapter mAdapter;
    private List<AccountSettingItemData> data;

    public static void toLock(Activity activity) {
        activity.startActivity(new Intent(activity, LockActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle(R.string.lock_title);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        data = new ArrayList<>();
        Resources resource = getResources();
        data.add(new AccountSettingItemData(resource.getString(R.string.lock_switch), 0, null, 10, null));
        // Runs before the adapter exists, so openPwd skips the notify here. The initial switch row
        // then gets its state and the optional row 1.
        openPwd(CurrentUser.getInstance().isLockOpen());
        mAdapter = new AccountSettingAdapter(getContext(), data);
        mRecyclerView.setAdapter(mAdapter);
        // Position 1 is valid only while the lock is open, since the setting row is removed
        // otherwise.
        mAdapter.setListener((position, value) -> {
            MJLog.e("click position: " + position);
            if (position == 1) {
                LockSettingActivity.toLockSetting(getActivity());
            } else if (position == 0) {
                CurrentUser.getInstance().setLockOpen(value);
                openPwd(value);
            }
        });
    }

    /**
     * Keeps row 0's check state in step and adds or removes row 1. The size check makes turning
     * the lock off safe when row 1 is absent.
     */
    private void openPwd(boolean value) {
        data.get(0).isCheck = value;
        if (value) {
            Resources resource = getResources();
            data.add(new AccountSettingItemData(resource.getString(R.string.lock_setting), 0, null, 9, null));
        } else {
            if (data.size() > 1) {
                data.remove(1);
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lock;
    }
}
