// Stand-in for the host: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class, which
// the SDK 35 jar lacks, so without it no wallpaper can be set under Robolectric. Nothing calls it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
