package loader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/**
 * A loader whose content can be loaded again on request, for example when the data behind it
 * changed.
 */
public abstract class ContentLoader<T> extends AsyncTaskLoader<T> {

    public ContentLoader(Context context) {
        super(context);
    }

    public abstract void reload();
}
