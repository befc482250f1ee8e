/*
 * One page of the wallpaper pager: Picasso loads the image at the stored URL, showing the
 * placeholder until it arrives.
 */
package com.zalratec.wallpaperhd.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zalratec.wallpaperhd.R;

/**
 * One page of the wallpaper viewer: the image at the given link, full size.
 */
public class FullScreenFragment extends Fragment {

    /**
     * An instance method, not a factory. It stores url in this fragment's arguments and returns
     * this, and position is not used.
     */
    public FullScreenFragment newInstance(int position, String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = (ImageView) inflater.inflate(R.layout.fragment_full_screen, container, false);
        // This needs newInstance to have run first, since otherwise getArguments returns null.
        Picasso.get().load(getArguments().getString("url")).placeholder(R.drawable.placeholder_02).into(imageView);
        return imageView;
    }
}
