/*
 * Builds the About screen, showing the version name from VersionHelper above a one-row
 * RecyclerView menu. Tapping that row only shows a short toast saying the current version is the
 * latest.
 */
package com.cyriria.personcenter;

import android.content.res.Resources;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyriria.R;
import com.cyriria.utils.VersionHelper;
import com.cyriria.base.HeaderActivity;
import com.cyriria.personcenter.adapter.MenuAdapter;
import com.cyriria.personcenter.adapter.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends HeaderActivity {

    private RecyclerView aboutList ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about ;
    }

    @Override
    protected void initViews() {
        super.initViews();

        showTitle(R.string.about);

        ((TextView)findViewById(R.id.tv_version)).setText(VersionHelper.getVersionName(this));

        // The list is vertical and not reversed, so its single row sits at the top.
        aboutList = (RecyclerView) findViewById(R.id.rv_abouts) ;
        aboutList.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));

        List<MenuItem> abouts = new ArrayList<>() ;
        Resources resources = getResources();
        // Passes -1 where PersonCenterActivity passes a drawable resource id, so this row has no
        // icon id of its own; how the row treats that value is up to MenuAdapter.
        abouts.add(new MenuItem(resources.getString(R.string.about_update),-1));
        MenuAdapter aboutAdapter = new MenuAdapter(getContext(),abouts);
        aboutList.setAdapter(aboutAdapter);

        // Adds a divider between rows along the vertical axis, the same decoration the other menu
        // screens use.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        aboutList.addItemDecoration(itemDecoration);

        // The position is ignored because the list holds one row, so any tap gives the same toast.
        aboutAdapter.setOnItemClickListener((position)->{
            Toast.makeText(getContext(),R.string.current_is_lastest_version,Toast.LENGTH_SHORT).show();
        });
    }
}
