/*
 * Person center screen that lists three menu rows (help center, rating and about) in a
 * single-column grid, with each row opening its own activity. The click listener routes taps by
 * index alone, so the order in which initViews adds rows must match the position checks in that
 * listener.
 */
package com.cyriria.personcenter;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cyriria.R;
import com.cyriria.base.HeaderActivity;
import com.cyriria.personcenter.adapter.MenuAdapter;
import com.cyriria.personcenter.adapter.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class PersonCenterActivity extends HeaderActivity {

    private RecyclerView functionList ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate with both arguments set to 0, which asks the system to skip
        // the transition animation when this screen opens.
        overridePendingTransition(0,0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personcenter ;
    }

    @Override
    protected void initViews() {
        super.initViews();

        showTitle(R.string.person_center_title);

        // Makes the header background transparent so whatever the layout draws behind it shows
        // through.
        findViewById(R.id.bg_header).setBackgroundColor(Color.TRANSPARENT);

        functionList = (RecyclerView) findViewById(R.id.rv_function);
        // A span count of 1 makes the grid lay out as a plain vertical list.
        functionList.setLayoutManager(new GridLayoutManager(this,1,GridLayoutManager.VERTICAL,false));

        List<MenuItem> menus = new ArrayList<>();
        Resources resources = getResources();
        menus.add(new MenuItem(resources.getString(R.string.help_center_title),R.drawable.ic_helper_help));
        menus.add(new MenuItem(resources.getString(R.string.score_title),R.drawable.ic_helper_score));
        menus.add(new MenuItem(resources.getString(R.string.about),R.drawable.ic_helper_about));
        MenuAdapter menuAdapter = new MenuAdapter(getContext(),menus) ;
        functionList.setAdapter(menuAdapter);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        functionList.addItemDecoration(itemDecoration);

        // Position 0 opens help, 1 opens rating and 2 opens about, and any other position does
        // nothing. If a menu entry is added or moved above, these indexes must change with it.
        menuAdapter.setOnItemClickListener((position)->{
            if (position == 0){
                startActivity(new Intent(getContext(),HelpCenterActivity.class));
            }else if (position == 1){
                startActivity(new Intent(getContext(),ScoreActivity.class));
            }else if (position == 2){
                startActivity(new Intent(getContext(),AboutActivity.class));
            }
        });
    }


}
