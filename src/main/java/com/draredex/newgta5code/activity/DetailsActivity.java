/*
 * Shows one item passed in the launching intent: its title becomes the screen title and its
 * details fill the text view, with a back arrow that finishes the screen.
 */
package com.draredex.newgta5code.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.draredex.newgta5code.R;
import com.draredex.newgta5code.models.content.Contents;
import com.draredex.newgta5code.utility.ActivityUtilities;

public class DetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the intent carries a Contents under KEY_CONTENTS, because it is used
        // without a null check.
        Contents contents = (Contents) getIntent().getSerializableExtra(ActivityUtilities.KEY_CONTENTS);
        setContentView(R.layout.activity_details);
        initToolbar(true);
        setTitle(contents.getTitle());
        ((TextView) findViewById(R.id.tvDetails)).setText(contents.getDetails());
    }
}
