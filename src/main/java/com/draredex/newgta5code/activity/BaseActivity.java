package com.draredex.newgta5code.activity;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import com.draredex.newgta5code.R;

public class BaseActivity extends FragmentActivity {
    protected int favoritesListSize;
    private Toolbar mToolbar;
    private View mLoadingView;
    private View mEmptyView;

    public void initToolbar(boolean isTitleEnabled) {
        mToolbar = findViewById(R.id.toolbar);
        setActionBar(mToolbar);
        getActionBar().setDisplayHomeAsUpEnabled(isTitleEnabled);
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
        mLoadingView = findViewById(R.id.loadingView);
        mEmptyView = findViewById(R.id.emptyView);
    }

    public void showLoader() {
        mLoadingView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }

    public void hideLoader() {
        mLoadingView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
    }

    public void showEmptyView() {
        mLoadingView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }
}
