/*
 * Draws a network ad into the given layout; null is passed on release.
 */
package ads.banner;

import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public interface BannerAdRenderer {
    void render(@Nullable FrameLayout target);
}
