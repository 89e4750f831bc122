package com.valdelin.warehouse.messages;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.valdelin.warehouse.AppTest;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.repository.NotificationRepository;
import com.valdelin.warehouse.db.model.Notifications;
import com.valdelin.warehouse.service.broadcastreciver.BootService;
import com.valdelin.warehouse.service.broadcastreciver.firebase.MyFirebaseInstanceIDService;
import com.valdelin.warehouse.service.broadcastreciver.firebase.MyFirebaseMessagingService;
import com.valdelin.warehouse.ui.activity.MessengerActivity;
import com.valdelin.warehouse.ui.activity.SettingActivity;
import com.valdelin.warehouse.ui.activity.SplashScreen;
import com.valdelin.warehouse.ui.activity.newUi;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages: received, stored, posted as a notification, acted on, listed; the push token; the package receiver. */
public class MessagesTest extends AppTest {

    private static Map<String, String> payload() {
        Map<String, String> data = new HashMap<>();
        data.put("title", "سند جدید");
        data.put("body", "سند تفکیک 12 آماده است");
        data.put("chat_type", "1");
        data.put("sender", "Admin");
        data.put("group_type", "1");
        data.put("group_id", "7");
        data.put("receiver_user_id", "11");
        data.put("sender_user_id", "12");
        data.put("sender_user_name", "مریم احمدی");
        data.put("status", "0");
        data.put("notifdate", "1403.5.20 10:15:00");
        data.put("notifid", "31");
        data.put("click_action", "MessengerActivity");
        return data;
    }

    /** As on a device with a notification sound: the default sound's media can be opened. */
    @Before
    public void notificationSound() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
                new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    private void push(Map<String, String> data) {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        idle();
        // The receiver posts the notification from its worker thread.
        waitFor(() -> shadowOf(notifications()).size() > 0);
    }

    private List<Notifications> stored() {
        List<Notifications> items = NotificationRepository.getInstance().GetListOfNotifications().Items;
        return items == null ? Collections.<Notifications>emptyList() : items;
    }

    private NotificationManager notifications() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aPushMessageIsStoredPostedAndListed() {
        push(payload());

        assertEquals(1, stored().size());
        assertEquals("admin", stored().get(0).getDataSender());
        Notification posted = shadowOf(notifications()).getNotification(31);
        assertEquals("سند جدید", shadowOf(posted).getContentTitle().toString());

        newUi separation = Robolectric.buildActivity(newUi.class).setup().get();
        click(separation, R.id.img_more_info);
        MessengerActivity messenger = next(separation);
        RecyclerView list = messenger.findViewById(R.id.recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("سند جدید", text(list.getChildAt(0), R.id.report_item_txt_title_error));
    }

    @Test
    public void theNotificationActionsMarkReadAndOpenTheNamedScreen() throws Exception {
        context.getSharedPreferences("PREF", Context.MODE_PRIVATE).edit().putString("isLogin", "OK").apply();
        push(payload());
        Notification posted = shadowOf(notifications()).getNotification(31);

        posted.contentIntent.send();
        idle();
        Intent opened = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(MessengerActivity.class.getName(), opened.getComponent().getClassName());

        posted.actions[0].actionIntent.send();
        idle();
        assertEquals(1, stored().get(0).getIsRead());
        assertNull(shadowOf(notifications()).getNotification(31));
    }

    @Test
    public void aMessageWithoutItsSenderOrIdIsNeitherStoredNorPosted() {
        Map<String, String> noSender = payload();
        noSender.remove("sender");
        assertThrows(NullPointerException.class, () -> push(noSender));

        Map<String, String> noId = payload();
        noId.remove("notifid");
        assertThrows(NumberFormatException.class, () -> push(noId));

        assertTrue(stored().isEmpty());
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void noMessagesShowsTheEmptyMessage() {
        Robolectric.buildActivity(MessengerActivity.class).setup();
        assertEquals("پیغامی وجود ندارد !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theIssuedTokenIsShownInSettings() {
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("fcm-token-1");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("fcm-token-1", text(setting, R.id.txt_token));

        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), text(setting, R.id.txt_token));
    }

    @Test
    public void aPackageBroadcastStartsTheSplashScreen() {
        new BootService().onReceive(context, new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + context.getPackageName())));
        Intent started = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), started.getComponent().getClassName());
    }
}
