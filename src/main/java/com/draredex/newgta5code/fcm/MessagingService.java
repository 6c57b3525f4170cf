package com.draredex.newgta5code.fcm;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.draredex.newgta5code.data.sqlite.NotificationDbController;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        new NotificationDbController(this).insertData(remoteMessage.getData().get("title"), remoteMessage.getData().get("message"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("new_notification"));
    }
}
