package com.lantarix;

/**
 * Implemented by the activity that shows the notification list.
 */
public interface NotificationListner {

    void OnNotificationReceivedCount();

    void onNotificationSelected(Notification notification);
}
