// Robolectric 4.18.1's ShadowWallpaperManager names this Android 36 class in a method signature;
// android-all 35 lacks it, so WallpaperManager could not load under test without this empty one.
package android.app.wallpaper;

/**
 * It needs no members. Only the name and package must match for the shadow's signature to resolve.
 */
public final class WallpaperDescription {
}
