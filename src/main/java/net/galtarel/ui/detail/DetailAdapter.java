/*
 * Feeds the scan detail list: row 0 shows the decoded content, row 1 holds the favorite, more and
 * copy buttons, the next rows show one action each, and an optional last row holds a banner ad.
 * getItemViewType maps positions to row kinds and getView dispatches on it, while clicks and
 * toggles go to the four abstract hooks that the owning screen implements. Action rows can fill in
 * their subtitle later, when a product name arrives, and a recycled row ignores late results meant
 * for an earlier binding.
 */
package net.galtarel.ui.detail;

import ads.banner.ContentAdHelper;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;

import prompts.AdEligibility;
import app.web.LinkLauncher;
import net.galtarel.R;
import app.parsing.BarcodeFormat;
import app.parsing.ResultHandler;
import app.price.PriceCallback;
import app.util.ColorUtils;
import app.util.DateUtils;
import app.util.FeatureFlag;
import net.galtarel.ui.settings.AppPrefs;
import net.galtarel.ui.settings.ScanCounters;
import app.model.Action;

public abstract class DetailAdapter extends BaseAdapter {

    /**
     * Cached child views of an action row; bindId records which binding last filled the row, so
     * late callbacks can tell whether they still apply.
     */
    private static class ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView subtitle;
        int bindId;

        ViewHolder(View view) {
            icon = view.findViewById(R.id.action_icon);
            title = view.findViewById(R.id.action_title);
            subtitle = view.findViewById(R.id.action_subtitle);
            LinearLayout container = view.findViewById(R.id.action_container);

            // Both text views are measured once without constraints and the container's minimum
            // height is set to their sum, so a row keeps the same height whether or not the
            // subtitle is shown and does not jump when a late subtitle appears.
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            title.measure(unspecified, unspecified);
            subtitle.measure(unspecified, unspecified);
            container.setMinimumHeight(title.getMeasuredHeight() + subtitle.getMeasuredHeight());

            view.setTag(this);
        }

        static ViewHolder from(View view) {
            return (ViewHolder) view.getTag();
        }

        void setSubtitle(CharSequence subtitleText) {
            // A null subtitle collapses the view with GONE, leaving the title alone in the row.
            int visibility = subtitleText == null ? View.GONE : View.VISIBLE;
            subtitle.setText(subtitleText);
            subtitle.setVisibility(visibility);
        }
    }

    private final FragmentActivity activity;
    private final LayoutInflater inflater;
    private final ScanRecord record;
    private final Action[] actions;
    /**
     * Decided once at construction, so getCount and getViewTypeCount stay consistent for the
     * adapter's lifetime even if eligibility or the flag later changes.
     */
    private final boolean showBanner;

    DetailAdapter(FragmentActivity activity, ScanRecord record) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.record = record;
        actions = buildActions(activity, record);
        showBanner = AdEligibility.isEligible(activity) && FeatureFlag.BANNER_DETAIL_SCREEN_ENABLED.isEnabled();
    }

    private View getActionView(final Action action, View view, ViewGroup viewGroup) {
        if (action == null) {
            return null;
        }

        final ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_action, viewGroup, false);
            holder = new ViewHolder(view);
        } else {
            holder = ViewHolder.from(view);
        }

        holder.icon.setBackgroundResource(R.drawable.circle);
        // Primary actions get the secondary tint and all others the primary tint, so the record's
        // primary search actions look different from the content's own actions.
        holder.icon.setBackgroundTintList(ColorUtils.getColorStateList(view.getContext(), action.isPrimary() ? R.color.tintSecondary : R.color.tintPrimary));
        holder.icon.setImageResource(action.getIconResId());
        holder.title.setText(action.getLabel(activity));
        holder.setSubtitle(action.getDescription());

        // The counter is static and shared by every adapter, so each binding gets a fresh number;
        // if this row is rebound before the callback runs, holder.bindId no longer equals this
        // value and the callback does nothing.
        final int bindId = ++bindCounter;
        PriceCallback callback = () -> {
            if (holder.bindId == bindId) {
                CharSequence subtitle = action.getDescription();
                holder.setSubtitle(subtitle);
                // Only a non-null description starts the animation and counts one API result; a
                // null one just keeps the subtitle hidden.
                if (subtitle != null) {
                    // Shift title down by half the height of the subtitle and animate up.
                    // Fade in subtitle only after title animation completes.
                    holder.title.setTranslationY(holder.subtitle.getMeasuredHeight() / 2);
                    holder.title.animate().translationY(0).setDuration(200).start();
                    holder.subtitle.setAlpha(0);
                    holder.subtitle.animate().alpha(1).setDuration(200).setStartDelay(200).start();
                    ScanCounters.API_RESULT_COUNT.increment(activity);
                }
            }
        };
        // Set before loadProductName, so a callback that runs synchronously inside it still matches.
        holder.bindId = bindId;
        action.loadProductName(callback);
        return view;
    }

    private static int bindCounter = 0;

    /**
     * Puts fast actions first and slow ones after them: copyOf pads the tail with nulls, which
     * arraycopy then fills. With 2 fast and 3 slow actions the result has 5 entries, the slow ones
     * at indexes 2 to 4.
     */
    private Action[] buildActions(Context context, ScanRecord scanRecord) {
        ResultHandler data = scanRecord.getData();
        Action[] fastActions = scanRecord.getActions();
        Action[] slowActions = data.getActions(context);
        Action[] allActions = Arrays.copyOf(fastActions, fastActions.length + slowActions.length);
        System.arraycopy(slowActions, 0, allActions, fastActions.length, slowActions.length);
        return allActions;
    }

    abstract void onCopy();

    abstract void onFavoriteChanged(boolean favorite);

    abstract void onMoreClicked();

    abstract void onHelpRequested();

    private View getBannerView(View view, ViewGroup viewGroup) {
        if (!showBanner) {
            return null;
        }
        // The ad container is set up only when the view is first inflated, but an ad load is
        // requested on every bind, recycled views included.
        if (view == null) {
            view = inflater.inflate(R.layout.item_banner, viewGroup, false);
            ContentAdHelper.showContentAdContainer(view);
        }
        ContentAdHelper.loadContentAd(view);
        return view;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each position, so only the toggle and
        // action rows accept clicks, while the info and banner rows do not.
        return false;
    }

    @Override
    public int getCount() {
        return 2 + actions.length + (showBanner ? 1 : 0);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Layout: 0 is info, 1 is the toggle row, 2 through actions.length + 1 are actions, and
        // actions.length + 2 is the banner when shown. With 3 actions, positions 2 to 4 are
        // actions and 5 is the banner, for a count of 6; any other position yields -1.
        if (position < 0) {
            return -1;
        }
        if (position == 0) {
            return 0;
        }
        if (position == 1) {
            return 1;
        }
        if (position <= actions.length + 1) {
            return 2;
        }
        if (showBanner && (position == actions.length + 2)) {
            return 3;
        }
        return -1;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        switch (getItemViewType(position)) {
            case 0:
                return getInfoView(view, viewGroup);
            case 1:
                return getToggleView(view, viewGroup);
            case 2:
                return getActionView(getItem(position), view, viewGroup);
            case 3:
                return getBannerView(view, viewGroup);
            default:
                return null;
        }
    }

    private View getInfoView(View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.detail_info, viewGroup, false);
        }

        TextView info = view.findViewById(R.id.info);
        // When the parsed data has a subtitle URL, the whole text becomes one underlined link that
        // opens it; otherwise web and email links inside the text are detected automatically.
        String url = record.getData().getSubtitle();
        CharSequence text = record.getData().getText(false, info.getContext());
        if (url != null) {
            SpannableString spannableString = new SpannableString(text);
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    LinkLauncher.launch(Uri.parse(url), activity);
                }
            };
            spannableString.setSpan(span, 0, spannableString.length(), 0);
            info.setText(spannableString);
            info.setMovementMethod(LinkMovementMethod.getInstance());
            info.setPaintFlags(info.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            info.setText(text);
            Linkify.addLinks(info, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        }

        TextView format = view.findViewById(R.id.codeType);
        BarcodeFormat codeFormat = record.getFormat();
        format.setText(codeFormat.getDisplayName(activity, record.getText()));
        // Only EAN-13 and UPC-A codes make the format label open the help message.
        if (codeFormat == BarcodeFormat.EAN_13) {
            format.setOnClickListener(v -> onHelpRequested());
        } else if (codeFormat == BarcodeFormat.UPC_A) {
            format.setOnClickListener(v -> onHelpRequested());
        }

        String notes = record.getNotes();
        TextView notesCard = view.findViewById(R.id.notesCard);
        // Empty notes hide the card; notes must be non-null here because isEmpty is called on them
        // directly.
        notesCard.setVisibility(notes.isEmpty() ? View.GONE : View.VISIBLE);
        notesCard.setText(notes);

        TextView createdAt = view.findViewById(R.id.createdAt);
        createdAt.setText(DateUtils.formatLocalizedDate(activity, record.getCreatedAt()));
        return view;
    }

    @Override
    public Action getItem(int i) {
        // Rows without an action, the banner included, return null; otherwise the two fixed rows
        // are skipped, so position 2 maps to actions[0].
        if (i <= 1) {
            return null;
        }
        if (i >= actions.length + 2) {
            return null;
        }
        return actions[i - 2];
    }

    @Override
    public int getViewTypeCount() {
        // Covers every type getView handles: types 0 to 2 always, plus 3 when the banner is shown.
        return 3 + (showBanner ? 1 : 0);
    }

    private View getToggleView(View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.detail_more, viewGroup, false);
        }

        FavoriteToggleButton toggleButton = view.findViewById(R.id.favorite_button);
        toggleButton.setChecked(!DateUtils.EPOCH_DATE.equals(record.getFavoriteMarkedAt()));
        toggleButton.setOnCheckedChangeListener((compoundButton, checked) -> onFavoriteChanged(checked));
        view.findViewById(R.id.more_button).setOnClickListener(v -> onMoreClicked());

        View copyButton = view.findViewById(R.id.copy_button);
        copyButton.setOnClickListener(v -> onCopy());
        // The copy button shows only when the clipboard preference reads false; when the
        // preference is unset it defaults to true, which hides the button.
        copyButton.setVisibility(AppPrefs.COPY_CLIPBOARD_ENABLED.getBoolean(activity, true) ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        int itemType = getItemViewType(position);
        return itemType == 1 || itemType == 2;
    }
}
