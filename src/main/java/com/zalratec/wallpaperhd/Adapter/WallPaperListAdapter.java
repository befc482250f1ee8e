package com.zalratec.wallpaperhd.Adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zalratec.wallpaperhd.Interface.CategoryInterface;
import com.zalratec.wallpaperhd.Interface.OnLoadMoreListener;
import com.zalratec.wallpaperhd.R;
import com.zalratec.wallpaperhd.models.Wallpaper;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpapers of a category grid; a null entry at the end is the loading footer. The context
 * is the screen that loads further pages and handles taps.
 */
public class WallPaperListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_ITEM = 0;
    private static final int VIEW_LOADING = 1;

    private final Context context;
    private final OnLoadMoreListener onLoadMoreListener;
    private final CategoryInterface categoryInterface;
    private final ArrayList<Wallpaper> itemList = new ArrayList<>();
    /**
     * Armed until the next page is asked for; setMore(true) arms it again.
     */
    private boolean isMoreLoading = true;
    /**
     * False until a page with wallpapers is added, and again after an empty page.
     */
    private boolean mayHaveMore = false;

    public WallPaperListAdapter(Context context) {
        this.context = context;
        // The context must implement both OnLoadMoreListener and CategoryInterface, or these casts
        // throw ClassCastException when the adapter is built.
        this.onLoadMoreListener = (OnLoadMoreListener) context;
        this.categoryInterface = (CategoryInterface) context;
    }

    public void addAll(List<Wallpaper> list) {
        itemList.clear();
        itemList.addAll(list);
        // A page with no wallpapers leaves this false, so showLoading asks for nothing more.
        mayHaveMore = !list.isEmpty();
        notifyDataSetChanged();
    }

    public void addItemMore(List<Wallpaper> list) {
        // start is the old size. With 12 items, a page of 2 is inserted at positions 12 and 13.
        int start = itemList.size();
        itemList.addAll(list);
        mayHaveMore = !list.isEmpty();
        notifyItemRangeInserted(start, list.size());
    }

    public void setMore(boolean isMore) {
        isMoreLoading = isMore;
    }

    /**
     * Adds the loading footer and asks for the next page, once until setMore(true). Posted, since
     * it is called while the grid lays out or scrolls.
     */
    public void showLoading() {
        if (isMoreLoading && mayHaveMore) {
            // Cleared before posting, so a second call before the post runs cannot ask for a
            // second page.
            isMoreLoading = false;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // This null entry is the footer that getItemViewType and dismissLoading look
                    // for.
                    itemList.add(null);
                    notifyItemInserted(itemList.size() - 1);
                    onLoadMoreListener.onLoadMore();
                }
            });
        }
    }

    public void dismissLoading() {
        int last = itemList.size() - 1;
        // Removes only a trailing null, so calling this with no footer, or on an empty list,
        // changes nothing.
        if (last >= 0 && itemList.get(last) == null) {
            itemList.remove(last);
            notifyItemRemoved(last);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return itemList.get(position) == null ? VIEW_LOADING : VIEW_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == VIEW_LOADING ? R.layout.item_loading : R.layout.item_wallpaper;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        // The cast holds only while the grid uses a StaggeredGridLayoutManager. The footer then
        // spans every column.
        if (viewType == VIEW_LOADING) {
            ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).setFullSpan(true);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Wallpaper wallpaper = itemList.get(position);
        if (wallpaper == null) {
            // The footer has nothing to bind.
            return;
        }
        // item_wallpaper's root must be the ImageView itself.
        Picasso.get().load(wallpaper.getThumbnail()).placeholder(R.drawable.placeholder_02).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when tapped, not when bound, so it stays right after later
                // inserts and removals.
                categoryInterface.onClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
