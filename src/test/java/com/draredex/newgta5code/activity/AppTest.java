package com.draredex.newgta5code.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SearchView;
import android.widget.TextView;

import com.draredex.newgta5code.R;
import com.draredex.newgta5code.data.sqlite.FavoriteDbController;
import com.draredex.newgta5code.fcm.MessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static final Path DB = Path.of("target/db.json");

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(Activity activity, int position) {
        idle();
        return ((RecyclerView) activity.findViewById(R.id.rvContent)).getChildAt(position);
    }

    static String titles(Activity activity) {
        String titles = "";
        for (int i = 0; row(activity, i) != null; i++) {
            titles += ((TextView) row(activity, i).findViewById(R.id.tvTitle)).getText() + "\n";
        }
        return titles;
    }

    @Test
    public void contentListAndRefresh() throws Exception {
        System.setProperty("firebase.database.file", DB.toString());
        Files.writeString(DB, "{\"EN\":{\"items\":{\"1\":{\"title\":\"b\"},\"2\":{\"title\":\"A\"}}},\"DE\":{\"items\":{\"1\":{\"title\":\"c\"}}}}");
        Locale.setDefault(Locale.GERMAN);
        assertEquals("c\n", titles(start(MainActivity.class, null)));
        Locale.setDefault(Locale.FRENCH);
        MainActivity activity = start(MainActivity.class, null);
        assertEquals("A\nb\n", titles(activity));
        Files.writeString(DB, "{\"EN\":{\"items\":{\"1\":{\"title\":\"new\"}}}}");
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(activity.findViewById(R.id.swipe_refresh), "mListener")).onRefresh();
        assertEquals("new\n", titles(activity));
        Files.delete(DB);
        assertEquals(View.VISIBLE, start(MainActivity.class, null).findViewById(R.id.emptyView).getVisibility());
        System.clearProperty("firebase.database.file");
    }

    @Test
    public void favoritesDetailsAndInterstitialThrottle() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        row(activity, 0).findViewById(R.id.btn_fav).performClick();
        row(activity, 1).performClick();
        assertEquals("Vehicle spawn", start(DetailsActivity.class, shadowOf(activity).getNextStartedActivity()).getTitle());
        row(activity, 1).performClick();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        controller.pause().stop().destroy();
        activity = start(MainActivity.class, null);
        ImageButton star = row(activity, 0).findViewById(R.id.btn_fav);
        assertEquals(android.R.drawable.btn_star_big_on, shadowOf(star.getDrawable()).getCreatedFromResId());
        row(activity, 1).performClick();
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        star.performClick();
        assertEquals(0, new FavoriteDbController(activity).getAllData().size());
    }

    @Test
    public void search() {
        SearchActivity activity = start(SearchActivity.class, null);
        SearchView search = activity.findViewById(R.id.searchView);
        search.setQuery("EA", false);
        assertEquals("Health and armor\nWeather codes\n", titles(activity));
        row(activity, 1).performClick();
        assertEquals("Weather codes", start(DetailsActivity.class, shadowOf(activity).getNextStartedActivity()).getTitle());
        search.setQuery("x", false);
        assertEquals("", titles(activity));
    }

    @Test
    public void notifications() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MessagingService service = Robolectric.setupService(MessagingService.class);
        service.onMessageReceived(new RemoteMessage(Map.of("title", "t1", "message", "m1")));
        service.onMessageReceived(new RemoteMessage(Map.of("title", "t2", "message", "m2")));
        idle();
        TextView badge = controller.get().findViewById(R.id.notificationCount);
        assertEquals("2", badge.getText().toString());
        controller.get().findViewById(R.id.notificationView).performClick();
        TextView list = start(NotificationListActivity.class, shadowOf(controller.get()).getNextStartedActivity()).findViewById(R.id.tvDetails);
        assertEquals("t2\nm2\n\nt1\nm1\n\n", list.getText().toString());
        controller.pause().resume();
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    @Test
    public void consentRatePromptAndBack() {
        start(MainActivity.class, null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        start(MainActivity.class, null);
        start(MainActivity.class, null);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        MainActivity activity = start(MainActivity.class, null);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        activity.onBackPressed();
        assertEquals(false, activity.isFinishing());
        activity.onBackPressed();
        assertEquals(true, activity.isFinishing());
    }
}
