package com.zalratec.wallpaperhd.Utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

/**
 * Sends one wallpaper download at a time into the GrayBox folder and shows a toast when that
 * download completes.
 */
public class MyDownloadManager {
    private Context context;
    private DownloadManager downloadManager;
    File directory;
    private long downloadId = -1;

    public MyDownloadManager(Context context) {
        this.context = context;
        // Registered on construction and released only by the receiver itself when its download
        // completes. If no download is enqueued or finishes, it stays registered.
        context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

    }

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Answers only this manager's download, once, then lets the receiver go.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            MyDownloadManager.this.context.unregisterReceiver(this);
            Toast.makeText(context,"Your wallpaper downloaded sucessfully",Toast.LENGTH_LONG).show();
        }
    };


    public void downloadData(Uri uri, String filename) {
        directory = new File(Environment.getExternalStorageDirectory() + "/GrayBox");

        // Download only when the folder exists or could be created
        if (!directory.exists() ? directory.mkdir() : true) {
            Log.i("TAG", "Folder Created Sucess");

            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            //Set the title of this download, to be displayed in notifications (if enabled).
            request.setTitle("");
            //Set a description of this download, to be displayed in notifications (if enabled)
            request.setDescription("Android Data download using DownloadManager.");
            //Set the local destination for the downloaded file to the GrayBox folder of the external storage directory
            //(from Android 10 on, setDestinationInExternalPublicDir takes only the standard directories).
            request.setDestinationUri(Uri.fromFile(new File(directory, filename)));
            // The receiver can recognise the completion only after this id is set. A second call
            // replaces the id, so only the latest download gets the toast.
            downloadId = downloadManager.enqueue(request);
        } else {
            directory.mkdirs();
            Log.i("TAG", "Folder Created faild");
        }
    }
}
