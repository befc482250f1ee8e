package com.zalratec.wallpaperhd;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.koushikdutta.ion.Ion;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import webapi.WallpaperApiServer;

/**
 * What the host does for a run: the web API stand-in as the proxy, and the main looper turned
 * while Ion and Picasso answer.
 */
public final class Host {
    private Host() {
    }

    /**
     * Starts the stand-in once per JVM, on the port the "stub.port" setting gives (any free one by
     * default), points Ion at it, and starts Picasso's provider for this run's application.
     */
    public static void start() throws Exception {
        if (System.getProperty("http.proxyPort") == null) {
            WallpaperApiServer.start(new File("stubs/data"), Integer.getInteger("stub.port", 0));
        }
        // Ion asks ProxySelector only for URLs that java.net.URI takes, and Services.CATEGORY's is not
        Ion.getDefault(RuntimeEnvironment.getApplication()).configure()
                .proxy(System.getProperty("http.proxyHost"), Integer.getInteger("http.proxyPort"));
        // Each run has a new application, so Picasso's provider is set up every time.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * The resource id the view's drawable was created from, such as the placeholder.
     */
    public static int drawn(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Waits for an image from the stand-in: they are 24 px wide, the placeholder 32.
     */
    public static void assertShowsStandInImage(ImageView view) throws InterruptedException {
        waitUntil(() -> view.getDrawable().getIntrinsicWidth() == 24);
        assertEquals(24, view.getDrawable().getIntrinsicWidth());
    }

    /**
     * Turns the main looper and moves the clock on, which Picasso's batched deliveries wait for.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about 10 s. It then returns without failing, so callers
        // assert afterwards. The sleep gives network threads time to answer.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Runs whatever is still queued.
        shadowOf(getMainLooper()).idle();
    }
}
