/*
 * Receives Firebase Cloud Messaging pushes and turns their data payload into a shown notification.
 * onMessageReceived wraps the payload map in a JSONObject. sendPushNotification then reads four
 * keys from it and builds an Intent for HomePageActivity. sendNotification hands title, text,
 * image URL and intent to a new MyNotificationManager. Messages without data are ignored, and
 * parsing failures are logged rather than rethrown.
 */
package com.bravenix.NotificationManager;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.bravenix.Activity.HomePageActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Only data payloads are handled; a message whose data map is empty, such as a
     * notification-only push, is dropped without logging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());

            try {
                Map<String, String> params = remoteMessage.getData();
                // JSONObject(Map) copies each key/value pair, so every value read back later is a
                // string.
                JSONObject json = new JSONObject(params);
                sendPushNotification(json);
            } catch (Exception e) {
                // Any failure while building or sending the notification is logged, and the
                // message is dropped.
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }

    /**
     * FCM calls this when pending messages were discarded before delivery; here it only writes a
     * log line.
     */
    @Override
    public void onDeletedMessages() {
        Log.e(TAG, "Data Payload: " + "Alex");
    }

    /**
     * Reads the received FCM data and shows a notification that opens the home page.
     */
    private void sendPushNotification(JSONObject json) {
        Log.e(TAG, "Notification JSON " + json.toString());
        try {
            // getString throws JSONException when a key is absent, so a payload missing any of
            // title, content, profile_picture or NotificationType shows no notification.
            String title = json.getString("title");

            String message = json.getString("content");
            String imageUrl = json.getString("profile_picture");
            String notificationType = json.getString("NotificationType");
            // Each of the four branches, including the fallback, builds the same HomePageActivity
            // intent and passes the same arguments.
            if (notificationType.equalsIgnoreCase("AddFund")) {
                Intent intent = new Intent(getApplicationContext(), HomePageActivity.class);
                sendNotification(title, message, imageUrl, intent);
            } else if (notificationType.equalsIgnoreCase("MarketWinningAmount")) {
                Intent intent = new Intent(getApplicationContext(), HomePageActivity.class);
                sendNotification(title, message, imageUrl, intent);
            } else if (notificationType.equalsIgnoreCase("StarlineWinningAmount")) {
                Intent intent = new Intent(getApplicationContext(), HomePageActivity.class);
                sendNotification(title, message, imageUrl, intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), HomePageActivity.class);
                sendNotification(title, message, imageUrl, intent);
            }
        } catch (JSONException e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * Creates a fresh MyNotificationManager with the application context on every call, and passes
     * imageUrl on unchanged.
     */
    public void sendNotification(String title, String message, String imageUrl, Intent intent) {
        MyNotificationManager notificationManager = new MyNotificationManager(getApplicationContext());
        notificationManager.sendNotification(title, message, imageUrl, intent);
    }
}
