package com.draredex.newgta5code.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.draredex.newgta5code.R;
import com.draredex.newgta5code.data.sqlite.NotificationDbController;
import com.draredex.newgta5code.models.notification.NotificationModel;

public class NotificationListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        initToolbar(true);
        loadData();
    }

    private void loadData() {
        NotificationDbController notificationDbController = new NotificationDbController(this);
        StringBuilder text = new StringBuilder();
        for (NotificationModel notification : notificationDbController.getAllData()) {
            text.append(notification.getTitle()).append('\n').append(notification.getMessage()).append("\n\n");
        }
        ((TextView) findViewById(R.id.tvDetails)).setText(text);
        notificationDbController.markAllRead();
    }
}
