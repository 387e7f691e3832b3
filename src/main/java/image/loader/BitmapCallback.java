package image.loader;

/**
 * Called once an image step has finished (the promo dialog closed, or a more-games icon was
 * loaded), so the caller can go on.
 */
public interface BitmapCallback {
    void onDone();
}
