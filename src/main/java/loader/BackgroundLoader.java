package loader;

import android.content.Context;

/**
 * Loads on a background thread and keeps the last result: a start delivers it again instead of
 * loading anew, and reload loads again.
 */
public abstract class BackgroundLoader<T> extends ContentLoader<T> {

    private T data;

    public BackgroundLoader(Context context) {
        super(context);
    }

    @Override
    public void reload() {
        onContentChanged();
    }

    @Override
    public void deliverResult(T data) {
        this.data = data;
        super.deliverResult(data);
    }

    @Override
    protected void onStartLoading() {
        if (data != null) {
            deliverResult(data);
        }
        if (data == null || takeContentChanged()) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        onStopLoading();
        data = null;
    }
}
