/*
 * Shows a rating screen with two buttons: "like" hands off to VersionHelper.rateApp, and "unlike"
 * opens a multi-choice dialog of suggestions built from the app_suggestion array. The choices are
 * sent as a Umeng analytics event. The suggestion texts are loaded in onCreate and shared with the
 * dialog callback, which maps each picked index back to its text. A ColorStateList helper colours
 * the dialog's submit button by its state.
 */
package com.cyriria.personcenter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.analytics.MobclickAgent;
import com.cyriria.EventKeys;
import com.cyriria.R;
import com.cyriria.helper.VersionHelper;
import com.cyriria.base.HeaderActivity;

import java.util.HashMap;
import java.util.Map;

public class ScoreActivity extends HeaderActivity {

    /**
     * Loaded from the same array resource the dialog lists, so a dialog index points straight into
     * this array.
     */
    private String[] suggestions;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filled after super.onCreate, and before any button click can reach the dialog callback
        // that reads it.
        suggestions = getResources().getStringArray(R.array.app_suggestion);
    }

    @Override
    protected void initViews() {
        super.initViews();
        showTitle(R.string.score_title);
        findViewById(R.id.bg_header).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void initData() {
        super.initData();
        findViewById(R.id.btn_score_unlike).setOnClickListener(v -> new MaterialDialog.Builder(this)
                .canceledOnTouchOutside(false)
                .title(R.string.score_welcome_suggestion)
                .titleGravity(GravityEnum.CENTER)
                .items(R.array.app_suggestion)
                .titleColor(ContextCompat.getColor(this, R.color.color_theme_txt_dark_2))
                .itemsColor(ContextCompat.getColor(this, R.color.color_theme_txt_dark_2))
                .itemsCallbackMultiChoice(null, (dialog, indices, texts) -> {
                    dialog.dismiss();
                    // An empty submit only shows a failure toast and sends no event.
                    if (indices == null || indices.length == 0) {
                        Toast.makeText(getContext(), R.string.score_suggestion_failed, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), R.string.submit_success, Toast.LENGTH_SHORT).show();
                        Map<String, String> suggestionMap = new HashMap<>();
                        for (int i = 0; i < indices.length; i++) {
                            // Each key is the suggestion text and its value the index as a string,
                            // so picking indices 0 and 2 gives two entries; identical texts in the
                            // array would collapse into one key.
                            suggestionMap.put(suggestions[indices[i]], String.valueOf(indices[i]));
                        }
                        if (!suggestionMap.isEmpty()) {
                            MobclickAgent.onEvent(getContext(), EventKeys.SCORE_SUGGESTION, suggestionMap);
                        }
                    }
                    // Returning true accepts the selection.
                    return true;
                })
                .positiveColor(createButtonColorStateList())
                .positiveText(R.string.submit)
                .show());
        findViewById(R.id.btn_score_like).setOnClickListener(v ->
                VersionHelper.rateApp(getContext())
                );
    }


    /**
     * ColorStateList checks the state rows in order and uses the first that matches. Pressed while
     * enabled gives the accent colour, focused gives the dark primary, plain enabled gives the
     * accent, and the empty row catches any other state with the dark primary.
     */
    private ColorStateList createButtonColorStateList() {
        int primaryDarkColor = getResources().getColor(R.color.colorPrimaryDark);
        int accentColor = getResources().getColor(R.color.colorAccent);
        int[] textColors = new int[]{accentColor, primaryDarkColor
                , accentColor, primaryDarkColor
                , accentColor, primaryDarkColor};
        int[][] states = new int[][]{{android.R.attr.state_pressed, android.R.attr.state_enabled},
                {android.R.attr.state_focused}, {android.R.attr.state_enabled}, {},
                {android.R.attr.state_checked}, {-android.R.attr.state_checked}};
        return new ColorStateList(states, textColors);
    }
}
