package com.draredex.newgta5code;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.draredex.newgta5code.activity.DetailsActivity;
import com.draredex.newgta5code.activity.MainActivity;
import com.draredex.newgta5code.activity.NotificationListActivity;
import com.draredex.newgta5code.activity.SearchActivity;
import com.draredex.newgta5code.data.sqlite.FavoriteDbController;
import com.draredex.newgta5code.fcm.MessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final File mDb = new File("target/db.json");

    @Before
    public void setUp() throws Exception {
        System.setProperty("firebase.database.file", mDb.getPath());
        write("EN", "Beta", "alpha");
    }

    private void write(String lang, String... titles) throws Exception {
        StringBuilder json = new StringBuilder("{\"" + lang + "\":{\"items\":{");
        for (String title : titles) {
            json.append("\"").append(title).append("\":{\"title\":\"").append(title).append("\",\"details\":\"d\"},");
        }
        Files.writeString(mDb.toPath(), json.append("\"z\":{\"title\":\"alps\"}}}}"));
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller;
    }

    private static MainActivity start() {
        return start(MainActivity.class, null).get();
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent).get();
    }

    private static List<String> titles(Activity activity) {
        idle();
        RecyclerView recycler = activity.findViewById(R.id.rvContent);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            titles.add(((TextView) row(activity, i).findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }

    private static View row(Activity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.rvContent)).getChildAt(position);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsLanguageNodeInTitleOrderElseEnglishElseEmptyView() throws Exception {
        assertEquals(List.of("Beta", "alpha", "alps"), titles(start()));
        write("DE", "b", "a");
        Locale.setDefault(Locale.GERMAN);
        assertEquals(List.of("a", "alps", "b"), titles(start()));
        mDb.delete();
        assertEquals(View.VISIBLE, start().findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void pullToRefreshShowsChangedFile() throws Exception {
        MainActivity activity = start();
        write("EN", "new");
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(activity.findViewById(R.id.swipe_refresh), "mListener");
        listener.onRefresh();
        assertEquals(List.of("alps", "new"), titles(activity));
    }

    @Test
    public void starTogglesFavoriteKeptAcrossRestart() {
        MainActivity activity = start();
        row(activity, 0).findViewById(R.id.btn_fav).performClick();
        assertEquals("Beta", new FavoriteDbController(activity).getAllData().get(0).getTitle());
        activity = start();
        titles(activity);
        ImageButton star = row(activity, 0).findViewById(R.id.btn_fav);
        assertEquals(android.R.drawable.btn_star_big_on, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        titles(activity);
        assertTrue(new FavoriteDbController(activity).getAllData().isEmpty());
        assertEquals(android.R.drawable.btn_star_big_off, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void rowOpensDetailsAndInterstitialIsThrottledAcrossRestart() {
        com.google.ads.consent.ConsentInformation.getInstance(android.app.Application.class.cast(org.robolectric.RuntimeEnvironment.getApplication()))
                .setConsentStatus(com.google.ads.consent.ConsentStatus.PERSONALIZED);
        ActivityController<MainActivity> controller = start(MainActivity.class, null);
        row(controller.get(), 1).performClick();
        idle();
        assertEquals("d", text(next(controller.get(), DetailsActivity.class), R.id.tvDetails));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        row(controller.get(), 1).performClick();
        controller.pause().stop().destroy();
        MainActivity activity = start();
        row(activity, 1).performClick();
        idle();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void searchFiltersIgnoringCaseAndOpensDetails() {
        SearchActivity activity = start(SearchActivity.class, null).get();
        EditText search = activity.findViewById(R.id.etSearch);
        search.setText("ALP");
        assertEquals(List.of("alpha", "alps"), titles(activity));
        search.setText("x");
        assertEquals(List.of(), titles(activity));
        search.setText("beta");
        titles(activity);
        row(activity, 0).performClick();
        assertEquals("Beta", next(activity, DetailsActivity.class).getTitle().toString());
    }

    @Test
    public void pushMessagesShowBadgeUntilListIsOpened() {
        ActivityController<MainActivity> controller = start(MainActivity.class, null);
        MessagingService service = Robolectric.setupService(MessagingService.class);
        service.onMessageReceived(new RemoteMessage(Map.of("title", "t1", "message", "m1")));
        service.onMessageReceived(new RemoteMessage(Map.of("title", "t2", "message", "m2")));
        idle();
        assertEquals("2", text(controller.get(), R.id.notificationCount));
        controller.get().findViewById(R.id.notificationView).performClick();
        assertEquals("t2\nm2\n\nt1\nm1", text(next(controller.get(), NotificationListActivity.class), R.id.tvDetails).trim());
        controller.pause().resume();
        assertEquals(View.INVISIBLE, controller.get().findViewById(R.id.notificationCount).getVisibility());
    }

    @Test
    public void consentIsAskedOnceAndRatePromptStopsAfterNever() {
        start();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(consent).clickOnItem(1);
        assertNull(start().getSupportFragmentManager().findFragmentByTag("rate"));
        DialogFragment rate = (DialogFragment) start().getSupportFragmentManager().findFragmentByTag("rate");
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        ((AlertDialog) rate.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(start().getSupportFragmentManager().findFragmentByTag("rate"));
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishes() {
        MainActivity activity = start();
        activity.onBackPressed();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
