/*
 * Builds the purchase slide of the intro lazily. onCreateView returns only an empty FrameLayout,
 * and onResume or refreshContent fills it only while it has no children, so the content is built
 * at most once per view. When ads are not eligible, the content is a placeholder slide. Otherwise
 * it is a layout with a privacy message whose first style span becomes a policy link, an optional
 * price line, a done button that forwards to the hosting IntroActivity, and a purchase button. A
 * local receiver for the broadcast sent by notifyIntroFinished is registered in onCreate and
 * unregistered in onDestroy.
 */
package net.galtarel.ui.intro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.jetbrains.annotations.NotNull;

import kotlin.collections.ArraysKt;

import k3.PriceProvider;

import net.galtarel.R;
import net.galtarel.ui.purchase.PurchaseActivity;

import app.util.LinkUtils;
import app.util.ThemeUtils;
import app.util.UrlOpener;

import prompts.AdEligibility;

public final class PurchaseSlideFragment extends Fragment {

    public static final Factory factory = new Factory();

    private final IntroReceiver receiver = new IntroReceiver();
    /**
     * Concatenating the Class object uses its toString, so the action is "action.class " followed
     * by the fully qualified class name. Sender and receiver share it through this one field.
     */
    private static final String broadcastAction = "action." + PurchaseSlideFragment.class;

    @Nullable
    private FrameLayout container;

    public static String getBroadcastAction() {
        return broadcastAction;
    }

    /**
     * This does nothing if the fragment has no view yet or its container is already filled.
     */
    public static void refreshContent(PurchaseSlideFragment instance) {
        instance.addContentIfEmpty();
    }

    /**
     * Done is delegated to IntroActivity so that it logs and finishes the same way as its own done
     * button. Under any other host, this does nothing.
     */
    private void notifyDone() {
        FragmentActivity activity = getActivity();
        if (activity instanceof IntroActivity) {
            ((IntroActivity) activity).onDonePressed(this);
        }
    }

    public static final class Factory {

        private Factory() {
        }

        public PurchaseSlideFragment create() {
            return new PurchaseSlideFragment();
        }

        public boolean shouldShowSlide(Context context) {
            return AdEligibility.isEligible(context);
        }

        public void notifyIntroFinished(Context context) {
            LocalBroadcastManager
                    .getInstance(context)
                    .sendBroadcast(new Intent(getBroadcastAction()));
        }
    }

    private static final class IntroReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    private View createPlaceholderView() {
        // The placeholder reuses SlideFragment's layout, so it looks like the other slides.
        return SlideFragment.factory.createView(getLayoutInflater(), container, R.drawable.ic_intro_purchase, R.string.intro_slide3_placeholder);
    }

    private View createContentView() {
        Context context = requireContext();
        // Eligibility is read only when the content is built. Because content is added only to an
        // empty container, a later change is not reflected while this view lives.
        if (!AdEligibility.isEligible(context))
            return createPlaceholderView();

        View view = getLayoutInflater().inflate(R.layout.intro_purchase_slide_fragment, container, false);

        {
            TextView text1 = view.findViewById(R.id.text1);
            String url = LinkUtils.getPrivacyPolicyUrl();
            SpannableString copy = new SpannableString(getText(R.string.intro_slide3_private_message));
            // With an empty policy URL, the message keeps its original styling and gets no link.
            if (url.length() > 0) {
                StyleSpan styleSpan = ArraysKt.firstOrNull(copy.getSpans(0, copy.length(), StyleSpan.class));
                if (styleSpan != null) {
                    int start = copy.getSpanStart(styleSpan);
                    int end = copy.getSpanEnd(styleSpan);

                    // The style span is replaced by a clickable span and an accent colour over the
                    // same range, so the emphasised words become the link.
                    copy.removeSpan(styleSpan);
                    copy.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NotNull View widget) {
                            UrlOpener.openUrl(requireActivity(), url);
                        }
                    }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    int resolved = ThemeUtils.resolveThemeAttribute(text1.getContext(), R.attr.colorAccent);
                    copy.setSpan(new ForegroundColorSpan(resolved), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // ClickableSpan receives taps only when the TextView has a LinkMovementMethod.
                    text1.setMovementMethod(new LinkMovementMethod());
                }
            }
            text1.setText(copy);
        }

        {
            TextView text2 = view.findViewById(R.id.text2);
            String price = PriceProvider.getPrice();
            // When no price is available, the line is hidden rather than left showing an empty
            // template.
            if (price == null) {
                text2.setVisibility(View.GONE);
            } else {
                text2.setVisibility(View.VISIBLE);
                text2.setText(getString(R.string.price_template, price));
            }
        }

        view.findViewById(R.id.btn_done).setOnClickListener((View v) -> {
            notifyDone();
        });

        view.findViewById(R.id.btn_purchase).setOnClickListener((View v) -> {
            PurchaseActivity.start(v.getContext(), null);
        });

        return view;
    }

    private void addContentIfEmpty() {
        FrameLayout container = this.container;

        // The container is null until onCreateView runs. The child-count check stops each resume
        // from adding another copy of the content.
        if (container != null && container.getChildCount() == 0) {
            container.addView(createContentView());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter(broadcastAction);
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, filter);
    }

    @NotNull
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A bare FrameLayout is returned so the real content can be added later, once the fragment
        // resumes.
        FrameLayout view = new FrameLayout(inflater.getContext());

        this.container = view;
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This pairs with the registration in onCreate, so the receiver does not outlive the
        // fragment.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        addContentIfEmpty();
    }

}
