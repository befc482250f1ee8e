/*
 * Shows a grid of images that Picasso loads from a list of links, and opens PreviewActivity with
 * the tapped link. The links come from the overridable loadLinks hook and the toolbar title from
 * titleId. Here they are the favourites kept by SharedPreference, while MyDownloadsFragment
 * overrides both to reuse the same grid for the download folder.
 */
package com.zalratec.wallpaperhd.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zalratec.wallpaperhd.Activity.DashboardActivity;
import com.zalratec.wallpaperhd.Activity.PreviewActivity;
import com.zalratec.wallpaperhd.R;
import com.zalratec.wallpaperhd.Utils.SharedPreference;

import java.util.ArrayList;

/**
 * Shows the favourite wallpapers (their thumbnail links) as images; a tap opens the preview.
 */
public class FavouriteFragment extends Fragment {

    public static FavouriteFragment newInstance() {
        return new FavouriteFragment();
    }

    /**
     * The links shown; none saved gives an empty list.
     */
    protected ArrayList<String> loadLinks() {
        ArrayList<String> favorites = new SharedPreference().getFavorites(getActivity());
        return favorites == null ? new ArrayList<String>() : favorites;
    }

    protected int titleId() {
        return R.string.favourite;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // titleId is read here, so an override changes the dashboard title.
        DashboardActivity.tv_title.setText(titleId());
        final ArrayList<String> links = loadLinks();
        GridView gridView = (GridView) inflater.inflate(R.layout.fragment_images, container, false);
        // The layout id 0 is never inflated, because getView is overridden and inflates
        // item_wallpaper itself.
        gridView.setAdapter(new ArrayAdapter<String>(getActivity(), 0, links) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled view when the grid passes one. Picasso drops an earlier
                // request made for that same ImageView.
                ImageView imageView = (ImageView) (convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.item_wallpaper, parent, false));
                Picasso.get().load(getItem(position)).placeholder(R.drawable.placeholder_02).into(imageView);
                return imageView;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // links is the list the adapter holds, so the tapped position maps straight to the
                // link that was shown.
                startActivity(new Intent(getActivity(), PreviewActivity.class).putExtra("Link", links.get(position)));
            }
        });
        return gridView;
    }
}
