// Host fix, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in a
// method, and SDK 35 lacks it, so WallpaperManager can't load without it on the test classpath.
package android.app.wallpaper;

/**
 * Empty on purpose: only its presence on the classpath is needed.
 */
public final class WallpaperDescription {
}
