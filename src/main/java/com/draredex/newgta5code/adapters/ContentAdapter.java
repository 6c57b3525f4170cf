/*
 * Draws a caller-owned list of Contents as rows with a title and a star button. Both row clicks
 * and star clicks go to one ItemClickListener with the row's current position. The caller changes
 * the list and calls notifyDataSetChanged, because the adapter keeps only the reference.
 */
package com.draredex.newgta5code.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.draredex.newgta5code.R;
import com.draredex.newgta5code.models.content.Contents;

import java.util.ArrayList;

public class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<Contents> mContentList;
    private ItemClickListener mItemClickListener;

    public ContentAdapter(Context context, Activity activity, ArrayList<Contents> contentList) {
        mContentList = contentList;
    }

    /**
     * view is either the row root or its btn_fav button, which lets the listener tell the two
     * apart.
     */
    public interface ItemClickListener {
        void onItemClick(int position, View view);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content, parent, false);
        // An anonymous subclass because RecyclerView.ViewHolder is abstract; the child views are
        // looked up again on each bind.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        // The position is read at click time, so it follows rebinding; a listener must be set
        // before the first click.
        View.OnClickListener listener = v -> mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
        view.setOnClickListener(listener);
        view.findViewById(R.id.btn_fav).setOnClickListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Contents contents = mContentList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tvTitle)).setText(contents.getTitle());
        ((ImageButton) holder.itemView.findViewById(R.id.btn_fav)).setImageResource(contents.isFavorite()
                ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    @Override
    public int getItemCount() {
        return mContentList.size();
    }
}
