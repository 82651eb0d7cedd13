/*
 * Last guide page: its login and main-list buttons start their screen, then toNext marks the guide
 * done through OnceTmp and finishes the host activity. The protocol link opens on top and leaves
 * the guide open.
 */
package com.cyriria.ui.guide;

import butterknife.OnClick;

import com.cyriria.abs.ui.BaseFragment;
import com.cyriria.mutil.R;
import com.cyriria.tool.OnceTmp;
import com.cyriria.ui.login.LoginActivity;
import com.cyriria.ui.main.SelectAppActivity;
import com.cyriria.ui.personcenter.ShowProtocolActivity;

public class GuideLastFragment extends BaseFragment {


    public static GuideLastFragment newInstance() {
        return new GuideLastFragment();
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_guide_last;
    }

    @OnClick(R.id.btn_vip)
    void toVip() {
        LoginActivity.toLoginFromGuide(getActivity());
        toNext();
    }

    @OnClick(R.id.btn_to_main)
    void toMain() {
        SelectAppActivity.toSelectAppActivity(getActivity());
        toNext();
    }

    @OnClick(R.id.tv_use_protocol)
    void toProtocol() {
        ShowProtocolActivity.toProtocolActivity(getActivity());
    }

    private void toNext() {
        // Writes the done mark only when it is not already set.
        if (!OnceTmp.showGuideBeenDone()) {
            OnceTmp.markDoneGuide();
        }
        // Finishing the host activity means going back from the new screen does not return to the
        // guide.
        getActivity().finish();
    }
}
