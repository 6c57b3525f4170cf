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
        NotificationDbController notificationDbController = new NotificationDbController(this);
        String text = "";
        for (NotificationModel notification : notificationDbController.getAllData()) {
            text += notification.getTitle() + "\n" + notification.getMessage() + "\n\n";
        }
        ((TextView) findViewById(R.id.tvDetails)).setText(text);
        notificationDbController.markAllRead();
    }
}
