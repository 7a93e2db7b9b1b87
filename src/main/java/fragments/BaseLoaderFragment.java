/*
 * Shows a centred progress bar in a frame built in onCreateView, then starts loader 0 once the
 * view exists. When loading finishes, the result is stored, and if the view is still present, the
 * frame's children are replaced by the subclass's content view. The stored result outlives the
 * view, so getData still answers after the view is destroyed, until the loader is reset.
 */
package fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import loader.ContentLoader;

/**
 * Shows a progress indicator while its loader (kept under id 0) runs, then the content view made
 * from the loaded data.
 */
public abstract class BaseLoaderFragment<T> extends Fragment {

    private T data;

    private FrameLayout root;

    /**
     * One callbacks object serves the whole fragment. initLoader with an id that already exists
     * reuses that loader and delivers its last result again, so a recreated view gets its content
     * back without a new load.
     */
    private final LoaderManager.LoaderCallbacks<T> callbacks = new LoaderManager.LoaderCallbacks<T>() {
        @NonNull
        @Override
        public Loader<T> onCreateLoader(int id, @Nullable Bundle args) {
            return BaseLoaderFragment.this.onCreateLoader();
        }

        @Override
        public void onLoadFinished(@NonNull Loader<T> loader, T result) {
            data = result;
            // root is null between onDestroyView and the next onCreateView. The result is still
            // kept in data, so getData can return it.
            if (root != null) {
                // Removes the progress bar, or an earlier content view, so that only one child is
                // shown.
                root.removeAllViews();
                root.addView(onCreateContentView(getLayoutInflater(), root, result));
            }
        }

        @Override
        public void onLoaderReset(@NonNull Loader<T> loader) {
            data = null;
        }
    };

    protected abstract ContentLoader<T> onCreateLoader();

    /** The view for the loaded data; the data is null when loading failed. */
    protected abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container, T data);

    /** The loaded data, null until it has arrived. */
    protected T getData() {
        return data;
    }

    protected View createMessageView(LayoutInflater inflater, ViewGroup container, @StringRes int messageResId) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(messageResId);
        return view;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new FrameLayout(inflater.getContext());
        root.addView(new ProgressBar(inflater.getContext()),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loader starts here and not in onCreateView, so root is already set if a cached
        // result is delivered straight away.
        LoaderManager.getInstance(this).initLoader(0, null, callbacks);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        root = null;
    }
}
