package com.cyriria.mutil.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.cyriria.mutil.R;
import com.cyriria.mutil.data.model.Plan;
import com.cyriria.mutil.ui.auth.adapter.PlanAdapter;
import com.cyriria.mutil.ui.base.HeaderActivity;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.List;

import javax.inject.Inject;

/**
 * VIP plan picker that loads plans into a three-column grid, lets one be selected, and opens
 * AuthPayActivity for it.
 */
@AndroidEntryPoint(HeaderActivity.class)
public class AuthActivity extends Hilt_AuthActivity {

    /**
     * Callers match this against the request code when the result comes back.
     */
    public static final int REQUEST_CODE = 35156;

    /** Whether ads are on for this user; the screen then lists ad removal among the VIP features. */
    private static final String EXTRA_AD_ENABLED = "ad_enabled";

    RecyclerView mRV;

    TextView qqView;

    LinearLayout adFunctionView;

    @Inject
    AuthViewModel authFlowViewModel;


    /**
     * Stays empty until a plan is tapped, and toVipRecharge refuses to continue while it is empty.
     */
    private String planId = "";
    private PlanAdapter mAdapter;
    private List<Plan> plans;

    public static void toAuthActivity(Activity activity) {
        Intent intent = new Intent(activity, AuthActivity.class);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, boolean adEnabled) {
        Intent intent = new Intent(activity, AuthActivity.class);
        intent.putExtra(EXTRA_AD_ENABLED, adEnabled);
        activity.startActivity(intent);
    }

    public static void toAuthActivityForResult(Activity activity) {
        Intent intent = new Intent(activity, AuthActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRV = findViewById(R.id.rv_plan_list);
        qqView = findViewById(R.id.tv_qq);
        adFunctionView = findViewById(R.id.ad_func);
        findViewById(R.id.btn_vip_recharge).setOnClickListener(v -> toVipRecharge());

        // ad_func is shown only when ads are on.
        if (getIntent().getBooleanExtra(EXTRA_AD_ENABLED, authFlowViewModel.isAdEnabled()))
            adFunctionView.setVisibility(View.VISIBLE);
        else
            adFunctionView.setVisibility(View.GONE);
        qqView.setVisibility(View.VISIBLE);
        // The adapter keeps the tapped plan as its selection (one at a time).
        mAdapter = new PlanAdapter(this);
        mRV.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        mRV.setAdapter(mAdapter);

        // The view model shows the loading dialog and dismisses it on both success and error. A
        // null result leaves the grid empty.
        authFlowViewModel.getPlanLiveData().observe(this, result -> {
            if (result != null) {
                plans = result.getList();
                mAdapter.setPlans(plans);
                mAdapter.notifyDataSetChanged();
            }
        });
        authFlowViewModel.fetchPlan();
    }

    @Override
    protected void initView() {
        super.initView();
        setHeaderTitle(R.string.recharge_btn_title);
    }

    void toVipRecharge() {
        Plan selected = mAdapter.getSelectedPlan();
        if (selected != null) {
            planId = selected.getId();
        }
        if (TextUtils.isEmpty(planId)) {
            ToastUtils.showShort(R.string.vip_plan_loading_failed);
            return;
        }
        AuthPayActivity.toAuthPayForResult(this, planId);
    }

    @Override
    protected void backActivity() {
        super.backActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes this screen with RESULT_OK only when payment returned RESULT_OK. A failed payment
        // leaves the user here to pick again.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AuthPayActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
