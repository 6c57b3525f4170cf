package com.draredex.newgta5code.fcm;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.draredex.newgta5code.data.sqlite.NotificationDbController;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        new NotificationDbController(this).insertData(data.get("title"), data.get("message"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("new_notification"));
    }
}
