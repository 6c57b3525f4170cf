/*
 * Immutable title and message of one notification row, as built by
 * NotificationDbController.getUnreadData.
 */
package com.draredex.newgta5code.models.notification;

public class NotificationModel {
    private final String title;
    private final String message;

    public NotificationModel(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
