/*
 * Search screen over the remote item list. loadData listens to the items under the device
 * language's node and falls back to EN when that node has no data. Each snapshot rebuilds
 * mAllContentList, with favorite flags taken from the local favorites table. filter copies the
 * items whose title contains the query into mContentList, which the adapter draws. A star click
 * writes or deletes the favorite row and flips the flag, and any other row click opens
 * DetailsActivity.
 */
package com.draredex.newgta5code.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.SearchView;
import android.widget.Toast;

import com.draredex.newgta5code.R;
import com.draredex.newgta5code.adapters.ContentAdapter;
import com.draredex.newgta5code.data.sqlite.FavoriteDbController;
import com.draredex.newgta5code.models.content.Contents;
import com.draredex.newgta5code.models.favorite.FavoriteModel;
import com.draredex.newgta5code.utility.ActivityUtilities;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchActivity extends BaseActivity {
    /**
     * Every item of the latest snapshot, in snapshot order; rebuilt on each onDataChange and never
     * drawn directly.
     */
    private final ArrayList<Contents> mAllContentList = new ArrayList<>();
    /**
     * The same list object the adapter holds, so it is only cleared and refilled, never
     * reassigned.
     */
    private final ArrayList<Contents> mContentList = new ArrayList<>();
    private final ContentAdapter mAdapter = new ContentAdapter(this, this, mContentList);
    private FavoriteDbController mFavoriteDbController;
    /**
     * Kept lowercase; the empty start value is contained in every title, so all items show before
     * any typing.
     */
    private String mQuery = "";
    private DatabaseReference mDatabaseReference;
    private ValueEventListener mValueEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initToolbar(true);
        mFavoriteDbController = new FavoriteDbController(this);
        RecyclerView recycler = findViewById(R.id.rvContent);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(mAdapter);
        initListener();
        // The language code is upper-cased to name the root node, e.g. de becomes DE.
        loadData(Locale.getDefault().getLanguage().toUpperCase());
    }

    private void initListener() {
        ((SearchView) findViewById(R.id.searchView)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Lowercased to match the lowercased titles in filter, e.g. EA becomes ea and
                // keeps Health and armor and Weather codes.
                mQuery = query.toLowerCase();
                filter();
                return true;
            }
        });
        mAdapter.setItemClickListener((position, v) -> {
            Contents contents = mContentList.get(position);
            if (v.getId() != R.id.btn_fav) {
                ActivityUtilities.getInstance().invokeDetailsActiviy(this, DetailsActivity.class, contents, false);
                return;
            }
            // The table is changed from the old flag before the flag flips; delete goes by title,
            // so every row with that title is removed.
            if (contents.isFavorite()) {
                mFavoriteDbController.deleteEachFav(contents.getTitle());
            } else {
                mFavoriteDbController.insertData(contents.getTitle(), contents.getDetails(), contents.getImageUrl());
            }
            contents.setFavorite(!contents.isFavorite());
            mAdapter.notifyDataSetChanged();
            Toast.makeText(this, contents.isFavorite() ? R.string.added_to_fav : R.string.removed_from_fav, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener last attached in loadData, which is the EN one after a fallback.
        mDatabaseReference.child("items").orderByChild("title").removeEventListener(mValueEventListener);
    }

    private void loadData(String language) {
        mDatabaseReference = FirebaseDatabase.getInstance().getReference(language);
        mDatabaseReference.child("items").orderByChild("title")
                .addValueEventListener(mValueEventListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Falls back only when the node is missing and the language is not already
                        // EN, so a missing EN node ends in an empty list instead of a loop.
                        // mDatabaseReference still names the old language here, so the old
                        // listener is detached before loadData replaces both fields.
                        if (!dataSnapshot.exists() && !language.equals("EN")) {
                            mDatabaseReference.child("items").orderByChild("title").removeEventListener(this);
                            loadData("EN");
                            return;
                        }
                        mAllContentList.clear();
                        // Favorites are read once per snapshot and matched by exact title, so
                        // items sharing a title share the flag.
                        List<FavoriteModel> favorites = mFavoriteDbController.getAllData();
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            Contents contents = snapshot.getValue(Contents.class);
                            contents.setFavorite(favorites.stream().anyMatch(favorite -> favorite.getTitle().equals(contents.getTitle())));
                            mAllContentList.add(contents);
                        }
                        // Reapplies the current query so new data keeps the user's filter.
                        filter();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }

    /**
     * Keeps, in snapshot order, the items whose lowercased title contains mQuery; e.g. query x
     * over Health and armor and Weather codes keeps none.
     */
    private void filter() {
        mContentList.clear();
        for (Contents contents : mAllContentList) {
            if (contents.getTitle().toLowerCase().contains(mQuery)) {
                mContentList.add(contents);
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
