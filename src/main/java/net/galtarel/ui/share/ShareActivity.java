/*
 * Shows a screen of share items arranged in rows by PagedRowAdapter, with a spacer before each
 * row. Items with non-negative label offsets get an ad label placed by dp margins, and those
 * labels are collected while the rows are built. If ads are enabled the labels pulse in a
 * staggered loop that never ends on its own, so onDestroy cancels it. If ads are disabled the
 * labels are dimmed to half opacity instead. The banner ad is released in onPause and its
 * visibility is updated again in onResume.
 */
package net.galtarel.ui.share;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import ads.banner.BannerAdHelper;
import base.BaseActivity;
import net.galtarel.R;
import app.util.DensityUtils;
import app.util.PagedRowAdapter;

public class ShareActivity extends BaseActivity {

    /**
     * This is set only when the pulse animation starts and stays null when ads are disabled.
     */
    private AnimatorSet adLabelAnimator;

    /**
     * The spacer is full width, with its height taken from the share_items_spacing dimension.
     */
    private View createSpacer() {
        View spacer = new Space(this);
        int height = getResources().getDimensionPixelSize(R.dimen.share_items_spacing);
        spacer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        return spacer;
    }

    public static void start(@NonNull Context context) {
        BaseActivity.launch(context, ShareActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.share_activity);

        final LinearLayout shareItemLayout = findViewById(R.id.share_items);
        final int numberOfColumns = getResources().getInteger(R.integer.share_activity_columns);
        // The two trailing numbers are the ad label's left and top offsets in dp. The "more" item
        // uses -1, -1, so it gets no label.
        final ShareItem[] shareItems = new ShareItem[]{
                new ShareItem(R.layout.share_item_media_server, R.string.layar_media_server, 60, 70),
                new ShareItem(R.layout.share_item_android_beam, R.string.lnk_android_beam, 60, 62),
                new ShareItem(R.layout.share_item_url_manipulation, R.string.lnk_url_manipulation, 119, 3),
                new ShareItem(R.layout.share_item_qr_code_creator, R.string.lnk_qr_code_creator, 70, 3),
                new ShareItem(R.layout.share_item_digital_signage, R.string.lnk_digital_signage, 60, 170),
                new ShareItem(R.layout.share_item_more, R.string.lnk_more, -1, -1),
        };

        // layout the share items based on the numberOfColumns
        final ArrayList<View> adLabelViews = new ArrayList<>();
        // numberOfColumns from resources is handed to the adapter, and each view the adapter
        // returns is added to the vertical layout.
        PagedRowAdapter pagedRowAdapter = new PagedRowAdapter(this, shareItems, numberOfColumns) {
            @Override
            protected View bindView(Object item, View convertView, ViewGroup parent, LayoutInflater inflater) {
                return buildItemView((ShareItem) item, convertView, parent, inflater);
            }

            protected View buildItemView(ShareItem item, View convertView, ViewGroup parent, LayoutInflater inflater) {
                // convertView is not reused, so every call inflates a fresh share_item.
                View view = inflater.inflate(R.layout.share_item, parent, false);

                // custom content view
                FrameLayout contentContainerView = view.findViewById(R.id.share_item_content_container_view);
                // Every child except the last (the ad label) is removed. The item's own content is
                // then inserted at index 0, and since FrameLayout draws later children on top, the
                // label stays above it.
                while (contentContainerView.getChildCount() > 1) {
                    contentContainerView.removeViewAt(0); // keep the adLabeledView in the container
                }

                contentContainerView.addView(inflater.inflate(item.getLayoutResId(), contentContainerView, false), 0);

                // text below share item
                TextView textView = view.findViewById(R.id.share_item_text_view);
                textView.setText(getString(item.getTextResId()));

                // add adLabeledView outline
                final int adLabelLeft = item.getAdLabelLeft();
                final int adLabelTop = item.getAdLabelTop();
                // For the media-server item, the margins become dpToPx(60) left and dpToPx(70)
                // top. An item with either offset negative skips this block and keeps the label's
                // visibility from the layout.
                if (adLabelLeft >= 0 && adLabelTop >= 0) {
                    final View adLabelView = view.findViewById(R.id.ad_label_view);
                    adLabelView.setVisibility(View.VISIBLE);
                    final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adLabelView.getLayoutParams();
                    layoutParams.setMargins(DensityUtils.dpToPx(ShareActivity.this, adLabelLeft), DensityUtils.dpToPx(ShareActivity.this, adLabelTop), 0, 0);
                    adLabelViews.add(adLabelView);
                }
                return view;
            }
        };
        // A spacer goes in before every row, including the first, so the spacing also appears
        // above the top row.
        for (int i = 0; i < pagedRowAdapter.getCount(); i++) {
            shareItemLayout.addView(createSpacer());
            shareItemLayout.addView(pagedRowAdapter.getView(i, null, shareItemLayout));
        }

        // animate ad labels
        if (isAdsDisabled()) {
            for (View adLabelView : adLabelViews) {
                adLabelView.setAlpha(0.5f);
            }
        } else {
            ObjectAnimator[] animators = new ObjectAnimator[adLabelViews.size()];
            for (int i = 0; i < adLabelViews.size(); i++) {
                // Each label fades between alpha 0.1 and 0.8, reversing forever.
                ObjectAnimator animator = ObjectAnimator.ofFloat(adLabelViews.get(i), "alpha", 0.1f, 0.8f);
                animator.setRepeatMode(ObjectAnimator.REVERSE);
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                // Starts are staggered by 500 ms per label: label 0 at 0 ms, label 1 at 500 ms,
                // label 2 at 1000 ms. The set's 1000 ms duration applies to each animator.
                animator.setStartDelay(i * 1000L / 2L);
                animators[i] = animator;
            }
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animators);
            animatorSet.setDuration(1000);
            animatorSet.start();
            // Cancelled in onDestroy, since the animators repeat without end.
            adLabelAnimator = animatorSet;
        }

        // header title
        TextView beamTitleText = findViewById(R.id.share_activity_beam_title_text_view);
        String message = getString(R.string.share_activity_header_text, getString(R.string.share_activity_header_argument));
        beamTitleText.setText(message);
    }

    @Override
    protected void onPause() {
        // The banner is released before super.onPause. onResume updates the banner's visibility
        // after super.onResume.
        BannerAdHelper.releaseBanner(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BannerAdHelper.updateBannerVisibility(this);
    }

    @Override
    protected void onDestroy() {
        // The null check is needed because the animator set exists only when ads were enabled in
        // onCreate.
        if (adLabelAnimator != null) {
            adLabelAnimator.cancel();
        }
        super.onDestroy();
    }
}
