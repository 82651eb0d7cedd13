/*
 * Shows the app-lock settings as a one-column list of AccountSettingState rows held in data. Row 0
 * is a switch mirroring currentUser.isLockOpen(), and row 1, present only while the lock is on,
 * opens LockSettingActivity. The click listener writes the new switch value to currentUser, then
 * openPwd adds or drops row 1 to match.
 */
package com.cyriria.mutil.ui.lock;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyriria.mutil.AppLog;
import com.cyriria.mutil.R;
import com.cyriria.mutil.ui.accountsetting.AccountSettingAdapter;
import com.cyriria.mutil.ui.accountsetting.AccountSettingState;
import com.cyriria.mutil.ui.base.HeaderActivity;

import dagger.hilt.android.AndroidEntryPoint;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

@AndroidEntryPoint(HeaderActivity.class)
public class LockActivity extends Hilt_LockActivity {

    RecyclerView mRecyclerView;

    private AccountSettingAdapter mAdapter;
    /**
     * Shared with the adapter: index 0 is the switch row, index 1 the optional setting row.
     */
    private List<AccountSettingState> data;

    public static void toLock(Activity activity) {
        activity.startActivity(new Intent(activity, LockActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRecyclerView = findViewById(R.id.rv_lock);
        setHeaderTitle(R.string.lock_title);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        data = new ArrayList<>();
        Resources resource = getResources();
        data.add(new AccountSettingState(null, resource.getString(R.string.lock_switch), null, null, null, false, false, true));
        // Runs before mAdapter exists, so openPwd only edits the list; the adapter is then built
        // over the finished rows.
        openPwd(currentUser.isLockOpen());
        mAdapter = new AccountSettingAdapter(getContext(), data);
        mRecyclerView.setAdapter(mAdapter);
        // The lambda gets the row index and the switch's new value, and returns Unit.INSTANCE
        // because the listener is a Kotlin function type.
        mAdapter.setItemClickListener((position, value) -> {
            AppLog.INSTANCE.log("click position: " + position);
            if (position == 1) {
                LockSettingActivity.toLockSetting(getActivity());
            } else if (position == 0) {
                currentUser.setLockOpen(value);
                openPwd(value);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Sets the switch row's checked state, then appends the setting row when value is true or
     * removes index 1 when false; with false and a single row nothing is removed.
     */
    private void openPwd(boolean value) {
        data.get(0).setChecked(value);
        if (value) {
            Resources resource = getResources();
            data.add(new AccountSettingState(null, resource.getString(R.string.lock_setting), null, null, null, true, false, false));
        } else {
            if (data.size() > 1) {
                data.remove(1);
            }
        }
        // Null on the first call from onCreate, when there is no view to refresh yet.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lock;
    }
}
