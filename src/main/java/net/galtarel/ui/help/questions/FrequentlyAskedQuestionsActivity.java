/*
 * Hosts the FAQ screen, an expandable list whose question groups and answer rows come from
 * FrequentlyAskedQuestionsAdapter.
 */
package net.galtarel.ui.help.questions;

import android.content.Context;
import android.os.Bundle;
import android.widget.ExpandableListView;

import base.BaseActivity;

import net.galtarel.R;

public class FrequentlyAskedQuestionsActivity extends BaseActivity {
    public static void launch(Context context) {
        launch(context, FrequentlyAskedQuestionsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_frequently_asked_questions);
        ExpandableListView list = findViewById(R.id.list_view);
        // The adapter builds all question and answer text from this context when constructed.
        list.setAdapter(new FrequentlyAskedQuestionsAdapter(this));
    }
}
