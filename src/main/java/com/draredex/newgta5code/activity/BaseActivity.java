/*
 * Gives each screen a shared toolbar and loading and empty toggles. initToolbar installs the
 * layout's toolbar as the action bar, with a back button that finishes the screen. initDrawer
 * swaps that button for one that opens the drawer and shows favoritesListSize. Call initToolbar
 * first, after setContentView, because initDrawer reuses mToolbar and replaces its listener.
 */
package com.draredex.newgta5code.activity;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import com.draredex.newgta5code.R;

public class BaseActivity extends FragmentActivity {
    /**
     * Read only when the drawer button is clicked, so the count shown is whatever a subclass
     * stored here by that moment.
     */
    protected int favoritesListSize;
    private Toolbar mToolbar;

    public void initToolbar(boolean isHomeEnabled) {
        mToolbar = findViewById(R.id.toolbar);
        setActionBar(mToolbar);
        getActionBar().setDisplayHomeAsUpEnabled(isHomeEnabled);
        mToolbar.setNavigationOnClickListener(view -> finish());
    }

    public void initDrawer() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        TextView tvFavCount = findViewById(R.id.tvFavCount);
        mToolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        mToolbar.setNavigationOnClickListener(view -> {
            tvFavCount.setText(getString(R.string.favorites_count, favoritesListSize));
            drawerLayout.openDrawer(Gravity.START);
        });
    }

    public void initLoader() {
        showLoader();
    }

    public void showLoader() {
        setLoader(View.VISIBLE, View.GONE);
    }

    public void hideLoader() {
        setLoader(View.GONE, View.GONE);
    }

    public void showEmptyView() {
        setLoader(View.GONE, View.VISIBLE);
    }

    private void setLoader(int loading, int empty) {
        findViewById(R.id.loadingView).setVisibility(loading);
        findViewById(R.id.emptyView).setVisibility(empty);
    }
}
