package com.cyriria.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyriria.data.model.result.Plan;
import com.cyriria.mutil.R;
import com.cyriria.rx.RxSchedulers;
import com.cyriria.storage.AdSwitcherStorage;
import com.cyriria.tool.ToastUtils;
import com.cyriria.ui.base.HeaderActivity;

import java.util.List;

/**
 * VIP plan picker that loads plans into a three-column grid, lets one be selected, and opens
 * AuthPayActivity for it.
 */
public class AuthActivity extends HeaderActivity {

    /**
     * Callers match this against the request code when the result comes back.
     */
    public static final int REQUEST_CODE = 35156;

    @BindView(R.id.rv_plan_list)
    RecyclerView mRV;

    @BindView(R.id.tv_qq)
    TextView qqView;

    @BindView(R.id.ad_func)
    LinearLayout view;


    /**
     * Stays empty until a plan is tapped, and toVipRecharge refuses to continue while it is empty.
     */
    private String planId = "";
    private AuthPresenter mPresenter;
    private PlanAdapter mAdapter;
    private List<Plan> plans;

    public static void toAuthActivity(Activity activity) {
        Intent intent = new Intent(activity, AuthActivity.class);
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

        // ad_func is shown only when the ad switcher allows it.
        if (AdSwitcherStorage.getInstance().adOpenWithOut())
            view.setVisibility(View.VISIBLE);
        else
            view.setVisibility(View.GONE);
        if (AdSwitcherStorage.getInstance().isHideQQInfo()) {
            // INVISIBLE rather than GONE keeps the QQ line's space, so the layout does not shift.
            qqView.setVisibility(View.INVISIBLE);
        } else {
            qqView.setVisibility(View.VISIBLE);
        }
        mAdapter = new PlanAdapter(this);
        mAdapter.setPlanListener((plan, position) -> selectPlan(plan, position));
        mRV.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        mRV.setAdapter(mAdapter);

        mPresenter = new AuthPresenter();
        // The loading dialog is dismissed on both success and error, so it never outlives the
        // load.
        dialog = new MaterialDialog.Builder(this)
                .progress(true, 0)
                .content(R.string.vip_plan_loading)
                .canceledOnTouchOutside(false)
                .build();
        dialog.show();
        addDisposable(mPresenter.fetchPlan()
                .compose(RxSchedulers.applyObservableAsync())
                .subscribe(result -> {
                    // A null result leaves the grid empty but still dismisses the dialog.
                    if (result != null) {
                        plans = result.list;
                        mAdapter.setData(plans);
                    }
                    dialog.dismiss();
                }, throwable -> {
                    dialog.dismiss();
                    throwable.printStackTrace();
                    ToastUtils.toastShort(R.string.vip_plan_load_failed);
                })
        );
    }

    @Override
    protected void initView() {
        super.initView();
        setHeaderTitle(R.string.recharge_btn_title);
    }

    @OnClick(R.id.btn_vip_recharge)
    void toVipRecharge() {
        if (TextUtils.isEmpty(planId)) {
            ToastUtils.toastShort(R.string.vip_plan_loading_failed);
            return;
        }
        AuthPayActivity.toAuthPayForResult(this, planId);
    }

    private void selectPlan(Plan plan, int position) {
        if (plan == null)
            return;
        planId = plan.id;
        // Compares by identity, so exactly one plan ends up selected. plans is the same list
        // handed to the adapter.
        for (Plan item : plans) {
            if (item == plan) {
                item.hasSelected = true;
            } else {
                item.hasSelected = false;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    MaterialDialog dialog;

    @Override
    protected void backActivity() {
        super.backActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes this screen only when payment returned RESULT_OK. A failed payment leaves the
        // user here to pick again.
        if (requestCode == AuthPayActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }
}
