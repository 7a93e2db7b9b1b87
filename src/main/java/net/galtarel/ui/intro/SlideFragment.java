/*
 * Shows one intro slide made of an image and a text, both given as resource ids.
 * Factory.newInstance stores the ids in the fragment's arguments under "image" and "text".
 * onCreateView reads them back and builds the view through Factory.createView, which
 * PurchaseSlideFragment also calls for its placeholder.
 */
package net.galtarel.ui.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.NotNull;

import net.galtarel.R;

public final class SlideFragment extends Fragment {

    public static final Factory factory = new Factory();

    public static final class Factory {

        private Factory() {
        }

        public SlideFragment newInstance(int imageResId, int messageResId) {
            SlideFragment fragment = new SlideFragment();
            Bundle args = new Bundle();
            args.putInt("image", imageResId);
            args.putInt("text", messageResId);
            // The ids are kept in the arguments Bundle rather than in fields, so they survive when
            // the system recreates the fragment.
            fragment.setArguments(args);
            return fragment;
        }

        public View createView(LayoutInflater inflater, ViewGroup container, int imageResId, int messageResId) {
            View view = inflater.inflate(R.layout.intro_slide_fragment, container, false);
            ((ImageView)view.findViewById(R.id.image)).setImageResource(imageResId);
            ((TextView)view.findViewById(R.id.text)).setText(view.getContext().getText(messageResId));

            return view;
        }
    }

    @NotNull
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws if no arguments were set, so instances must be created through
        // newInstance.
        Bundle args = requireArguments();
        return factory.createView(inflater, container, args.getInt("image"), args.getInt("text")) ;
    }
}
