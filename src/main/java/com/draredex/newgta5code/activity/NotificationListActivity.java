/*
 * Shows the details layout with a back-arrow toolbar; this screen loads and displays no
 * notifications itself.
 */
package com.draredex.newgta5code.activity;

import android.os.Bundle;

import com.draredex.newgta5code.R;

public class NotificationListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        initToolbar(true);
    }
}
