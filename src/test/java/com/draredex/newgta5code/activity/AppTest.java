/*
 * Robolectric tests that start the app's activities against the file-backed database and the
 * dialog-based consent and ad classes, then check the visible rows. They cover loading by locale
 * with the EN fallback, refresh and the empty view. They also cover favorites, details, dialog
 * counts, the rate prompt and the double-back exit, plus search filtering. The helpers drain the
 * main looper after each step, because the callbacks are posted there.
 */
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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The JSON file that DatabaseReference reads once the firebase.database.file property names
     * it.
     */
    private static final Path DB = Path.of("target/db.json");

    /**
     * setup runs the activity through create, start and resume; idling afterwards delivers the
     * posted snapshots.
     */
    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so pending list updates are laid out; returns null past the last attached row,
     * which ends the titles loop.
     */
    private static View row(Activity activity, int position) {
        idle();
        return ((RecyclerView) activity.findViewById(R.id.rvContent)).getChildAt(position);
    }

    /**
     * Each visible title followed by a newline, e.g. rows A and b give A, newline, b, newline; no
     * rows give the empty string.
     */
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
        // A German locale is expected to read the DE node, whose one item is c.
        Locale.setDefault(Locale.GERMAN);
        assertEquals("c\n", titles(start(MainActivity.class, null)));
        // French has no node, so the EN items are expected, sorted by title: A comes before b
        // because DataSnapshot compares strings by char code.
        Locale.setDefault(Locale.FRENCH);
        MainActivity activity = start(MainActivity.class, null);
        assertEquals("A\nb\n", titles(activity));
        Files.writeString(DB, "{\"EN\":{\"items\":{\"1\":{\"title\":\"new\"}}}}");
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(activity.findViewById(R.id.swipe_refresh), "mListener")).onRefresh();
        assertEquals("new\n", titles(activity));
        // An empty JSON object, and then a missing file that makes DatabaseReference call
        // onCancelled, are both expected to leave the empty view shown.
        Files.writeString(DB, "{}");
        assertEquals(View.VISIBLE, start(MainActivity.class, null).findViewById(R.id.emptyView).getVisibility());
        Files.delete(DB);
        assertEquals(View.VISIBLE, start(MainActivity.class, null).findViewById(R.id.emptyView).getVisibility());
        System.clearProperty("firebase.database.file");
    }

    @Test
    public void consentFavoritesDetailsAdsRatePromptAndBack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        row(activity, 0).findViewById(R.id.btn_fav).performClick();
        row(activity, 1).performClick();
        assertEquals("Vehicle spawn", start(DetailsActivity.class, shadowOf(activity).getNextStartedActivity()).getTitle());
        row(activity, 1).performClick();
        // Counts every dialog shown since the test began, the consent list included.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        controller.pause().stop().destroy();
        activity = start(MainActivity.class, null);
        ImageButton star = row(activity, 0).findViewById(R.id.btn_fav);
        assertEquals(android.R.drawable.btn_star_big_on, shadowOf(star.getDrawable()).getCreatedFromResId());
        row(activity, 1).performClick();
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        star.performClick();
        assertEquals(0, new FavoriteDbController(activity).getAllData().size());
        // This is the third launch in the test, where the rate prompt is expected; its negative
        // button sets done, so the next launch adds no dialog.
        start(MainActivity.class, null);
        assertEquals(4, ShadowDialog.getShownDialogs().size());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        activity = start(MainActivity.class, null);
        assertEquals(4, ShadowDialog.getShownDialogs().size());
        activity.onBackPressed();
        assertEquals(false, activity.isFinishing());
        // The first press only showed the toast; this second one, within 2000 ms, finishes the
        // activity.
        activity.onBackPressed();
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void search() {
        SearchActivity activity = start(SearchActivity.class, null);
        SearchView search = activity.findViewById(R.id.searchView);
        // setQuery without submit fires onQueryTextChange; ea matches two titles in the default
        // database file.
        search.setQuery("EA", false);
        assertEquals("Health and armor\nWeather codes\n", titles(activity));
        row(activity, 1).performClick();
        assertEquals("Weather codes", start(DetailsActivity.class, shadowOf(activity).getNextStartedActivity()).getTitle());
        search.setQuery("x", false);
        assertEquals("", titles(activity));
    }
}
