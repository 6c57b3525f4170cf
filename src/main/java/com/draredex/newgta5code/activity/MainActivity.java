/*
 * Shows a list of content items read from Firebase Realtime Database under a root node named after
 * the device language, falling back to the EN node when that node has no data. Each item's
 * favorite flag is set by matching its title against a local SQLite favorite store. Interstitial
 * ads load only after the consent request answers, and are then shown at a throttled rate when the
 * user opens an item. The interstitial counter and the first-open flag are read from shared
 * preferences in onCreate and written back in onDestroy. An unread-notification badge is refreshed
 * on resume and whenever a local "new_notification" broadcast arrives while the activity is
 * visible.
 */
package com.draredex.newgta5code.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ixidev.gdpr.GDPRChecker;
import com.draredex.newgta5code.R;
import com.draredex.newgta5code.adapters.ContentAdapter;
import com.draredex.newgta5code.data.sqlite.FavoriteDbController;
import com.draredex.newgta5code.data.sqlite.NotificationDbController;
import com.draredex.newgta5code.models.content.Contents;
import com.draredex.newgta5code.models.favorite.FavoriteModel;
import com.draredex.newgta5code.models.notification.NotificationModel;
import com.draredex.newgta5code.utility.ActivityUtilities;
import com.draredex.newgta5code.utility.AdsUtilities;
import com.draredex.newgta5code.utility.AppUtilities;
import com.draredex.newgta5code.utility.RateItDialogFragment;
import com.yandex.metrica.YandexMetrica;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseActivity {

    /**
     * Static handle from AdsUtilities.getInstance, assigned in onCreate.
     */
    private static AdsUtilities adsUtilities;
    /**
     * Number of item openings since the last allowed interstitial; loaded from preferences, saved
     * in onDestroy, and reset to 0 by canShowAd when an ad is allowed.
     */
    private int interstitialAdCounter;
    private Context mContext;
    private Activity mActivity;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecycler;
    private ContentAdapter mAdapter = null;
    /**
     * The same list instance is handed to ContentAdapter in initView, so it is always changed in
     * place with clear and add; assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<Contents> mContentList;
    private List<FavoriteModel> mFavoriteList;
    private RelativeLayout mLytMain;
    private ImageButton mImgBtnSearch;
    private ConsentForm form;
    /**
     * Null until the consent callback first calls preloadInterstitialAds; a fresh instance
     * replaces it after each close or failed load.
     */
    private InterstitialAd mInterstitialAd;
    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mDatabaseReference;
    /**
     * Kept so the exact listener can be detached on refresh, on language fallback and in
     * onDestroy, always on the same child("items").orderByChild("title") query it was added to.
     */
    private ValueEventListener mValueEventListener;
    private FavoriteDbController mFavoriteDbController;
    private RelativeLayout mNotificationView;

    private SharedPreferences mSharedPrefs;
    private static final String MAIN_INTESTITIAL_COUNTER = "interstitialCounter";
    private static final String MAIN_WAS_OPENED = "wasOpenedFirst";
    private static final String PREFS_ADS_HELPER = "prefs";

    /**
     * False until the first interstitial is attempted; once true, ads are limited to every third
     * item opening.
     */
    private boolean mainWasOpened = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the payload of the intent that launched the activity; onNewIntent repeats this for
        // later intents.
        handlepayload(getIntent());

        // Must run before loadData, because it sets mDatabaseReference, which the Firebase query
        // starts from.
        initFirebase();

        RateItDialogFragment.show(this, getSupportFragmentManager());

        // initVar has to come before initView, since the adapter is built around mContentList,
        // which initVar creates.
        initVar();
        initView();

        // The first interstitial load is started from the consent callback, so no ad is requested
        // before consent status is known.
        initGdpr();

        loadData();

        // Needs mAdapter, the views and mDatabaseReference, all of which are set by the calls
        // above.
        initListener();
        adsUtilities = AdsUtilities.getInstance(this);


        initSharedPrefs();
        // Preferences are read last; the counter and flag are only used after a user taps an item,
        // by which point they are loaded.
        checkPrefs();

    }

    @Override
    protected void onPause() {
        super.onPause();
        YandexMetrica.getReporter(this, getResources().getString(R.string.YANDEX_METRICA_API_key)).pauseSession();
        // Matches the registration in onResume, so the badge receiver is active only while the
        // activity is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newNotificationReceiver);
    }

    private void initSharedPrefs() {
        mSharedPrefs = getSharedPreferences(PREFS_ADS_HELPER,Context.MODE_PRIVATE);
    }

    /**
     * Missing keys give false and 0, so a fresh install behaves as a first open with an empty
     * counter.
     */
    private void checkPrefs() {
        if (mSharedPrefs.contains(MAIN_WAS_OPENED)) {
            mainWasOpened = mSharedPrefs.getBoolean(MAIN_WAS_OPENED,false);
        } else {
            mainWasOpened = false;
        }

        if (mSharedPrefs.contains(MAIN_INTESTITIAL_COUNTER)) {
            interstitialAdCounter = mSharedPrefs.getInt(MAIN_INTESTITIAL_COUNTER,0);
        } else {
            interstitialAdCounter = 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The counter is saved on every destroy, but the opened flag is written only once it is
        // true, so the stored value never goes from true back to false.
        saveInterstitialCounter();
        saveWasOpenedMain();
        // Detaches the live listener on the same query path it was added to, so no more data
        // callbacks reach the destroyed activity.
        mDatabaseReference.child("items").orderByChild("title").removeEventListener(mValueEventListener);
    }

    private void saveWasOpenedMain() {
        if (mainWasOpened) {
            SharedPreferences.Editor editor = mSharedPrefs.edit();
            editor.putBoolean(MAIN_WAS_OPENED,mainWasOpened);
            // commit writes synchronously, so the value is on disk before onDestroy returns.
            editor.commit();
        }
    }

    private void saveInterstitialCounter() {
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putInt(MAIN_INTESTITIAL_COUNTER,interstitialAdCounter);
        editor.commit();
    }

    /**
     * Every call increments the field counter. When wasOpened is false it returns true at once.
     * When wasOpened is true, counter values 1 and 2 return false, and 3 returns true and resets
     * to 0. For example, starting from 0 the results are false, false, true, false, false, true.
     */
    public boolean canShowAd(int count, boolean wasOpened) {
        interstitialAdCounter++;
        if (wasOpened) {
            if (interstitialAdCounter >= 3) {
                interstitialAdCounter = 0;
                return true;
            }
        } else {
            return true;
        }
        return false;
    }


    private void showInterstitialAd() {
        // Set before showing, so all later openings go through the every-third throttle.
        mainWasOpened = true;
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                System.out.println("xxxxx show interstitial");
                mInterstitialAd.show();
            } else {
                // If the ad is not loaded yet, the same method runs again every 100 ms until
                // isLoaded reports true.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("xxxxx show interstitial DELAYED");
                        showInterstitialAd();
                    }
                },100);
            }
        } else {
            // With no ad object, a load is started but nothing is shown on this call.
            preloadInterstitialAds();
        }
    }

    public void preloadInterstitialAds() {
        System.out.println("xxxxx  proload ad");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        AdRequest.Builder builder = new AdRequest.Builder();
        // The "npa" = "1" extra on the AdMob adapter bundle asks for non-personalized ads when
        // GDPRChecker reports that request type.
        if (GDPRChecker.getRequest() == GDPRChecker.Request.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reloading after close or failure keeps a fresh ad ready for the next allowed
                // showing.
                preloadInterstitialAds();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                preloadInterstitialAds();
            }

        });
        mInterstitialAd.loadAd(builder.build());
    }

    private void initGdpr() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());
        String[] publisherIds = {getString(R.string.consent_publisher_id)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());
                // Inside the EEA, or when location is unknown, the stored consent status decides
                // the path. PERSONALIZED and NON_PERSONALIZED preload directly, and any other
                // status shows the consent form first. Outside the EEA, ads preload directly.
                if (consentInformation.isRequestLocationInEeaOrUnknown()) {

                    if (consentStatus == ConsentStatus.PERSONALIZED) {
                        preloadInterstitialAds();
                    } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                        Bundle extras = new Bundle();
                        extras.putString("npa", "1");
                        new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                        preloadInterstitialAds();
                    } else {
                        // If the privacy URL string does not parse, privacyUrl stays null and is
                        // passed to the form builder as it is.
                        URL privacyUrl = null;
                        try {
                            privacyUrl = new URL(getString(R.string.privacy_url));
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                        // form is assigned before load is called, so onConsentFormLoaded can reach
                        // it and show it.
                        form = new ConsentForm.Builder(MainActivity.this, privacyUrl)
                                .withListener(new ConsentFormListener() {
                                    @Override
                                    public void onConsentFormLoaded() {
                                        form.show();
                                    }

                                    @Override
                                    public void onConsentFormOpened() {
                                    }

                                    @Override
                                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                        if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                                            Bundle extras = new Bundle();
                                            extras.putString("npa", "1");
                                            new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                                        }
                                        // The interstitial is preloaded after the form closes,
                                        // whatever the user chose.
                                        preloadInterstitialAds();
                                    }

                                    @Override
                                    public void onConsentFormError(String errorDescription) {
                                    }
                                })
                                .withPersonalizedAdsOption()
                                .withNonPersonalizedAdsOption()
                                .build();
                        form.load();
                    }
                } else  {
                    preloadInterstitialAds();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
                initGdpr();
            }
        });
    }

    private void adOpener(int counter, boolean wasOpened) {
        // Shows an ad only when the throttle in canShowAd allows it; the counter is advanced
        // either way.
        if (canShowAd(counter, wasOpened)) {
            showInterstitialAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter("new_notification");
        // Registered here and unregistered in onPause, so badge updates arrive only while the
        // activity is visible.
        LocalBroadcastManager.getInstance(this).registerReceiver(newNotificationReceiver, filter);

        initNotification();
        // Once content has loaded, the favorite store is re-read on each resume, so star states
        // reflect changes made while the activity was paused.
        if (mContentList.size() != 0) {
            updateUI();
        }

        YandexMetrica.getReporter(this, getResources().getString(R.string.YANDEX_METRICA_API_key)).resumeSession();


    }

    @Override
    public void onBackPressed() {
        // The back press goes through the tap-to-exit prompt instead of finishing the activity
        // directly.
        AppUtilities.tapPromptToExit(mActivity);
    }

    private void initVar() {
        mActivity = this;
        mContext = getApplicationContext();
        mContentList = new ArrayList<>();
        mFavoriteList = new ArrayList<>();
    }

    private void initView() {
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_main);

        // Loading ads
        AdsUtilities.getInstance(mContext).showBannerAd(findViewById(R.id.adsView));

        mNotificationView = findViewById(R.id.notificationView);

        mImgBtnSearch = findViewById(R.id.imgBtnSearch);
        mRecycler = findViewById(R.id.rvContent);
        // A vertical, non-reversed list.
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mAdapter = new ContentAdapter(mContext, mActivity, mContentList);
        mRecycler.setAdapter(mAdapter);

        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh);

        mLytMain = findViewById(R.id.lyt_main);

        initToolbar(false);
        initDrawer();

        initLoader();

    }

    private void initListener() {

        mNotificationView.setOnClickListener((view) -> {
            ActivityUtilities.getInstance().invokeNewActivity(mActivity,NotificationListActivity.class,false);
        });

        // Search button
        mImgBtnSearch.setOnClickListener(view ->
                ActivityUtilities.getInstance().invokeNewActivity(mActivity, SearchActivity.class,
                        false));

        // RecyclerView item on click listener
        mAdapter.setItemClickListener((position, v) -> {
            // The adapter's position indexes directly into mContentList, which is the list the
            // adapter displays.
            final Contents contents = mContentList.get(position);
            switch (v.getId()) {
                case R.id.btn_fav:
                    // Favorites are keyed by title: removal deletes by title, and insertion stores
                    // title, details and image URL. The item's flag and the adapter are updated in
                    // place, and favoritesListSize is moved by one, so the star and the count
                    // change without re-querying the store.
                    if (contents.isFavorite()) {
                        mFavoriteDbController.deleteEachFav(mContentList.get(position).getTitle());
                        mContentList.get(position).setFavorite(false);
                        mAdapter.notifyDataSetChanged();
                        Toast.makeText(getApplicationContext(), getString(R.string.removed_from_fav), Toast.LENGTH_SHORT).show();
                        favoritesListSize--;
                    } else {
                        mFavoriteDbController.insertData(contents.getTitle(), contents.getDetails(), contents.getImageUrl());
                        mContentList.get(position).setFavorite(true);
                        mAdapter.notifyDataSetChanged();
                        favoritesListSize++;
                        Toast.makeText(getApplicationContext(), getString(R.string.added_to_fav), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.card_view_top:
                    // Opening the details screen counts as one opening toward the interstitial
                    // throttle.
                    ActivityUtilities.getInstance().invokeDetailsActiviy(mActivity, DetailsActivity.class,
                            contents, false);
                    adOpener(interstitialAdCounter,mainWasOpened);
                    break;
            }
        });

        //SwipeRefreshLayout on Refresh listener
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // The list is hidden and cleared, and the old listener is detached before loadData
            // attaches a new one, so only one listener feeds mContentList.
            mLytMain.setVisibility(View.GONE);
            mContentList.clear();
            mDatabaseReference.child("items").orderByChild("title").removeEventListener(mValueEventListener);
            loadData();
        });

    }

    private void passFavListSize() {
        // Syncs favoritesListSize with the number of rows just read from the favorite store.
        favoritesListSize = mFavoriteList.size();
    }

    private void initFirebase() {
        FirebaseApp.initializeApp(this);
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        // The default locale's language code, uppercased, names the root node, for example "en"
        // becomes "EN" and "de" becomes "DE".
        String languageCode = Locale.getDefault().getLanguage().toUpperCase();
        mDatabaseReference = mFirebaseDatabase.getReference(languageCode);

    }

    /**
     * Creates the favorite controller lazily, reloads all favorites, then marks each content item
     * by a linear title search. For example, favorites {"A"} and content ["A", "B"] give A true
     * and B false. An empty content list shows the empty view; otherwise the adapter is notified
     * and the loader hidden.
     */
    private void updateUI() {

        // Initialize favorite data base
        if (mFavoriteDbController == null)
            mFavoriteDbController = new FavoriteDbController(mContext);

        // Get data from favorite data base
        mFavoriteList.clear();
        mFavoriteList.addAll(mFavoriteDbController.getAllData());
        passFavListSize();

        // Logic for favorite content
        for (int i = 0; i < mContentList.size(); i++) {
            boolean contains = false;
            for (int j = 0; j < mFavoriteList.size(); j++)
                if (mFavoriteList.get(j).getTitle().equals(mContentList.get(i).getTitle())) {
                    contains = true;
                    break;
                }
            mContentList.get(i).setFavorite(contains);

        }

        if (mContentList.size() == 0)
            showEmptyView();
        else {
            mAdapter.notifyDataSetChanged();
            hideLoader();
        }
    }

    private void loadData() {
        showLoader();

        loadDataFromFirebase();

        // The refresh spinner stops as soon as the listener is attached, not when data arrives,
        // because the Firebase callback runs asynchronously.
        if (mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(false);

    }

    private void loadDataFromFirebase() {

        // addValueEventListener delivers the current data and then again on every change; the
        // assignment stores the listener in the field at attach time.
        mDatabaseReference
                .child("items")
                .orderByChild("title")
                .addValueEventListener(mValueEventListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        Log.i("xxxxxxxx"  , "languageCode exists " + dataSnapshot.exists() + " hasChildren " +dataSnapshot.hasChildren()  );


                        // No content for the device language: fall back to English
                        if (!dataSnapshot.exists() && !"EN".equals(mDatabaseReference.getKey()))
                        {
                            mDatabaseReference.child("items").orderByChild("title").removeEventListener(this);
                            mDatabaseReference = mFirebaseDatabase.getReference("EN");
                            loadDataFromFirebase();
                        } else {

                            // Cleared first because this callback runs again on each remote
                            // change, and appending to the old list would duplicate items.
                            mContentList.clear();
                            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                // Each child is mapped onto Contents by Firebase's class mapping,
                                // in the title order that orderByChild sets.
                                Contents contents = snapshot.getValue(Contents.class);



                                mContentList.add(contents);
                            }


                                mLytMain.setVisibility(View.VISIBLE);
                                // updateUI shows the empty view when the snapshot had no children.
                                updateUI();
                            }


                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Log.i("xxxxxxxx", "cancelled");
                        // A cancelled query, for example one refused by database rules, shows the
                        // empty view.
                        showEmptyView();
                    }
                });

    }


    /**
     * The badge starts invisible and is shown with the unread count only when the store returns a
     * non-empty list; a null or empty result leaves it hidden.
     */
    public void initNotification() {
        NotificationDbController notiController = new NotificationDbController(mContext);
        TextView notificationCount = findViewById(R.id.notificationCount);

        notificationCount.setVisibility(View.INVISIBLE);

        ArrayList<NotificationModel> notiList = notiController.getUnreadData();
        if (notiList != null && !notiList.isEmpty()) {
            int unreadCount = notiList.size();
            if (unreadCount > 0) {
                notificationCount.setVisibility(View.VISIBLE);
                notificationCount.setText(String.valueOf(unreadCount));
            } else {
                notificationCount.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Any local "new_notification" broadcast re-reads the unread count and updates the badge.
     */
    private BroadcastReceiver newNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initNotification();
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs when the already-running activity receives a new intent, so its payload is read
        // here instead of in onCreate.
        super.onNewIntent(intent);
        handlepayload(intent);
    }

    private void handlepayload(Intent intent) {

        // Reads the ".extra.payload" string extra; it is null when the intent carries no such
        // extra.
        String extras = intent.getStringExtra(".extra.payload");

    }
}
