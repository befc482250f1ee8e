package com.zalratec.wallpaperhd.Fragment;

import android.net.Uri;

import com.zalratec.wallpaperhd.R;
import com.zalratec.wallpaperhd.Utils.Constant;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the wallpapers saved in the download folder, as the favourites tab shows its links.
 */
public class MyDownloadsFragment extends FavouriteFragment {

    public static MyDownloadsFragment newInstance(int position) {
        return new MyDownloadsFragment();
    }

    /**
     * The files' URIs; a missing folder gives an empty list.
     */
    @Override
    protected ArrayList<String> loadLinks() {
        ArrayList<String> links = new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable. It promises no order, so
        // the grid order may vary.
        File[] files = new File(Constant.LOCAL_IMAGE_PATH).listFiles();
        if (files != null) {
            for (File file : files) {
                links.add(Uri.fromFile(file).toString());
            }
        }
        return links;
    }

    @Override
    protected int titleId() {
        return R.string.my_downloads;
    }
}
