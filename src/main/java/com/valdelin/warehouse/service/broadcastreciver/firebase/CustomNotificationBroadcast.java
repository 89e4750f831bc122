/*
 * Turns the extras sent by MyFirebaseMessagingService into a Notifications record, stores it and
 * posts a system notification for it. onReceive fills the shared modelNotifications field,
 * broadcasts NEW_MESSAGE so listeners can refresh, saves the record through
 * NotificationRepository, then uses goAsync and a worker thread to build the notification. Tapping
 * the notification and its two actions send PendingIntents to NotifAction carrying the record, and
 * notfiId, set from the record during the save, serves as both notification id and PendingIntent
 * request code.
 */
package com.valdelin.warehouse.service.broadcastreciver.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.repository.NotificationRepository;
import com.valdelin.warehouse.db.model.Notifications;
import com.valdelin.warehouse.helper.converter.DateConverter;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomNotificationBroadcast extends BroadcastReceiver {

    /**
     * Set by saveNotificationToRoom, which must run before getNotification so the notification and
     * its PendingIntents use the record's id.
     */
    private int notfiId = 0;

    /**
     * A single instance per receiver object; each onReceive overwrites its fields.
     */
    private Notifications modelNotifications = new Notifications();

    private Context mContext;
    private SharedPreferences preferences;
    private static final String TAG = "HandlenNotifOpenChat";
    private String tempAction;
    public static final String INTENT_FILTER = "NEW_MESSAGE";
    /**
     * The builder uses channelID on every API level; getNotification resets these three fields to
     * the same values before creating the channel.
     */
    private String channelID = "1"; /*ChannelId like id*/
    private String channelName = "news"; /*Channel name*/
    private String channelDesc = "news description";

    @Override
    public void onReceive(Context context, Intent intent) {
        this.mContext = context;
        Bundle extra = intent.getExtras();
        if (extra != null) {
            modelNotifications.setMessage(extra.getString("DataBody"));
            modelNotifications.setTitle(extra.getString("DataTitle"));
            // Integer.parseInt throws on a missing or non-numeric extra, and toLowerCase below
            // throws on a missing Sender; either stops onReceive before anything is saved or
            // shown.
            modelNotifications.setMessageType(Integer.parseInt(extra.getString("ChatType")));
            modelNotifications.setImageUrl(extra.getString("ImageUrl"));
            modelNotifications.setDataSender(extra.getString("Sender").toLowerCase());
            modelNotifications.setGroupType(Integer.parseInt(extra.getString("GroupType")));
            modelNotifications.setGroupId(Integer.parseInt(extra.getString("GroupId")));
            modelNotifications.setReceiverUserId(Integer.parseInt(extra.getString("ReceiverUserId")));
            modelNotifications.setSenderUserId(Integer.parseInt(extra.getString("SenderUserId")));
            modelNotifications.setSenderFullName(extra.getString("SenderUserName"));
            modelNotifications.setStatus(Integer.parseInt(extra.getString("Status")));
            // The next line replaces this locally built date with the message's NotifDate, so the
            // stored date is whatever the sender supplied, or null if absent.
            modelNotifications.setNotifDate(currentDateAndTime());
            modelNotifications.setNotifDate(extra.getString("NotifDate"));
            modelNotifications.setNotificationId(Integer.parseInt(extra.getString("NotifId")));
            modelNotifications.setClickAction(extra.getString("ClickAction"));

            preferences = mContext.getSharedPreferences("PREF", Context.MODE_PRIVATE);

            refreshDataChat(context);

            Log.e(TAG, "onReceive extra.getString(\"ClickAction\"): "+extra.getString("ClickAction") );
            // The save comes before the worker thread because it also sets notfiId.
            saveNotificationToRoom(modelNotifications);
            // The notification is built off the main thread, since it may download its picture.
            PendingResult pendingResult = goAsync();
            new Thread(() -> {
                getNotification(modelNotifications, null);
                pendingResult.finish();
            }).start();
        }
    }


    private void refreshDataChat(Context mContext) {
        // The NEW_MESSAGE broadcast carries no extras; it only signals that a new message arrived.
        Intent intent = new Intent(CustomNotificationBroadcast.INTENT_FILTER);
        mContext.sendBroadcast(intent);
    }

    private void saveNotificationToRoom(Notifications modelNotifications) {

        OperationResult operationResult = NotificationRepository.getInstance().InsertNotification(modelNotifications);
        notfiId = modelNotifications.getNotificationId();
        // On success nothing more happens; on failure the repository's message is shown as a
        // toast.
        if (operationResult.IsSuccess) {

        } else {
            Toast.makeText(mContext, "" + operationResult.Message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Converts today's Gregorian year, month and day with gregorianToPersian and appends the local
     * time; parts are not zero-padded, so converted values 1402, 5 and 3 at 14:07:09 give
     * "1402.5.3 14:07:09".
     */
    private String currentDateAndTime() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        SimpleDateFormat simpleDateFormatm = new SimpleDateFormat("MM");
        SimpleDateFormat simpleDateFormatd = new SimpleDateFormat("dd");
        String AD_yearRes = simpleDateFormat.format(new Date());
        String AD_monthRes = simpleDateFormatm.format(new Date());
        String AD_dayRes = simpleDateFormatd.format(new Date());
        int year = Integer.parseInt(AD_yearRes);
        int month = Integer.parseInt(AD_monthRes);
        int day = Integer.parseInt(AD_dayRes);
        DateConverter d = new DateConverter();
        d.gregorianToPersian(year, month, day);
        int y = d.getYear();
        int m = d.getMonth();
        int da = d.getDay();
        String SH_yearRes = String.valueOf(y);
        String SH_monthRes = String.valueOf(m);
        String SH_dayRes = String.valueOf(da);
        return SH_yearRes + "." + SH_monthRes + "." + SH_dayRes + " " + format.format(new Date());
    }

    /**
     * Builds and posts the notification for modelNotif under notfiId; it runs on the worker thread
     * from onReceive, so the image download below does not block the main thread.
     */
    public void getNotification(Notifications modelNotif, Class<?> myClass) {

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);



            // Channels exist only from API 26; calling createNotificationChannel again with the
            // same id does not create a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.e(TAG, "getNotification   Notif Type:  " + "if ");
                channelID = "1"; /*ChannelId like id*/
                channelName = "news"; /*Channel name*/
                channelDesc = "news description";

                NotificationChannel notificationChannel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setDescription(channelDesc);
                notificationChannel.enableLights(true);
                // On API 26 and later the channel's null sound overrides the builder's setSound,
                // so the Ringtone played just below is what makes the sound there.
                notificationChannel.setSound(null, null);
                notificationChannel.setLightColor(Color.GREEN);
                notificationManager.createNotificationChannel(notificationChannel);
            }

        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(mContext, uri);
        r.play();

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext, channelID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(modelNotif.getTitle())
                .setContentText(modelNotif.getMessage())
                .setVibrate(new long[]{100L, 500L, 500L, 500L, 500L})
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        ;

        // The download runs on the receiver's worker thread, before the notification is posted.
        // getBitmapfromUrl returns null on any error.
        if (modelNotif.getImageUrl() != null) {
            // If the download fails, the style is still applied and the large icon set above is
            // replaced with null.
            Bitmap bitmap = getBitmapfromUrl(modelNotif.getImageUrl());

            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(bitmap);
            // Passing null hides the large icon while the notification is expanded.
            bigPictureStyle.bigLargeIcon(null);

            notificationBuilder.setStyle(bigPictureStyle);
            notificationBuilder.setLargeIcon(bitmap);
        }

        Intent broadcastIntentClick = new Intent(mContext, NotifAction.class);
        broadcastIntentClick.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        broadcastIntentClick.setAction("ACTION_READ_MESSAGE");
        broadcastIntentClick.putExtra("NotifModelMessage", modelNotif);
        // Both PendingIntents use request code notfiId and the same component but differ in
        // action, so they stay distinct; FLAG_CANCEL_CURRENT replaces an earlier one with the same
        // action and code, so a repeated id carries the newest record.
        PendingIntent actionIntent = PendingIntent.getBroadcast(mContext, notfiId, broadcastIntentClick, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent broadcastIntentClickPress = new Intent(mContext, NotifAction.class);
        broadcastIntentClickPress.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        broadcastIntentClickPress.setAction("ACTION_MAIN_MESSAGE");
        broadcastIntentClickPress.putExtra("NotifModelMessage", modelNotif);
        PendingIntent actionIntentClick = PendingIntent.getBroadcast(mContext, notfiId, broadcastIntentClickPress, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(actionIntentClick);

        // The first action sends ACTION_READ_MESSAGE; the second sends ACTION_MAIN_MESSAGE, the
        // same intent as tapping the notification body.
        notificationBuilder.addAction(R.mipmap.ic_launcher, "درج بعنوان خوانده شده", actionIntent);
        notificationBuilder.addAction(R.mipmap.ic_launcher, "مشاهده", actionIntentClick);

        Notification incomingNotification = notificationBuilder.build();
        // Posting again with the same id replaces the notification already shown under that id.
        notificationManager.notify(notfiId, incomingNotification);
        Log.e(TAG, "getNotification notfiId : " + notfiId);
    }

    /**
     * Downloads and decodes on the calling thread; decodeStream returns null for data it cannot
     * decode, and any exception is logged and also gives null.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            Log.e("awesome", "Error in getting notification image: " + e.getLocalizedMessage());
            return null;
        }
    }

}
