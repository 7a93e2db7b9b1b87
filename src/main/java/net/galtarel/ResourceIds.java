/*
 * Re-exposes the LoadingImageView styleable attribute array under a nested Styleable class.
 */
package net.galtarel;

public abstract class ResourceIds {
    public abstract static class Styleable {
        public static final int[] LoadingImageView = R.styleable.LoadingImageView;
    }
}
