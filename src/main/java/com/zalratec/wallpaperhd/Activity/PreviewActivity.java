/*
 * Shows the image at the URL given in the "Link" extra, loaded by Picasso into img_preview.
 * placeholder_02 is shown while loading and remains if the load fails.
 */
package com.zalratec.wallpaperhd.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.zalratec.wallpaperhd.R;
import com.squareup.picasso.Picasso;

public class PreviewActivity extends AppCompatActivity {
    public ImageView img_preview;
    public String link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        link = getIntent().getStringExtra("Link");
        img_preview = findViewById(R.id.img_preview);
        // Picasso loads in the background and binds the result to img_preview when it arrives.
        Picasso.get()
                .load(link)
                .error(R.drawable.placeholder_02)
                .placeholder(R.drawable.placeholder_02)
                .into(img_preview, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }
}
