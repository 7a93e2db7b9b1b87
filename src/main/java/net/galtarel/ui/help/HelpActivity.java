/*
 * Builds the help screen as a list of actions that open the supported-codes, scan-tips,
 * cheap-device and FAQ screens, plus a disclosure row when a terms URL exists. An anonymous
 * ActionMenu subclass splices an extra footer row in at position 3 when a help video URL is
 * present, and shifts every later position down by one in getItem and getItemViewType. The item
 * click listener must apply the same mapping. Position 3 opens the video URL, and any other row
 * runs its action's runnable or, when it has none, shows the disclosure dialog. A banner ad is
 * refreshed on resume and released on pause.
 */
package net.galtarel.ui.help;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import ads.banner.BannerAdHelper;

import base.BaseActivity;

import common.DisclosureDialog;
import common.HelpVideoLinks;

import java.util.ArrayList;
import java.util.List;

import menu.ActionMenu;

import net.galtarel.R;
import net.galtarel.ui.help.cheap.CheapDeviceActivity;
import net.galtarel.ui.help.questions.FrequentlyAskedQuestionsActivity;
import net.galtarel.ui.help.supported.SupportedCodesActivity;
import net.galtarel.ui.help.tips.ScanTipsActivity;

import app.util.StringUtils;
import app.util.TermsLinks;
import app.util.UrlOpener;

public class HelpActivity extends BaseActivity {
    /**
     * Starts this screen through BaseActivity's class-based launch helper.
     */
    public static void launch(Context context) {
        launch(context, HelpActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        ListView listView = findViewById(R.id.list_view);
        List<ActionMenu.Action> actions = new ArrayList<>();
        actions.add(new ActionMenu.Action(R.drawable.supported_codes_black_24dp, getString(R.string.help_supported_codes_title),
                () -> SupportedCodesActivity.launch(HelpActivity.this)));
        actions.add(new ActionMenu.Action(R.drawable.tips_black_24dp, getString(R.string.help_scan_tips_title),
                () -> ScanTipsActivity.start(HelpActivity.this)));
        actions.add(new ActionMenu.Action(R.drawable.cheap_black_24dp, getString(R.string.help_cheap_device_title),
                () -> CheapDeviceActivity.launch(HelpActivity.this)));
        actions.add(new ActionMenu.Action(R.drawable.quiz_black_24dp, getString(R.string.frequently_asked_questions_title),
                R.color.help_faq_color, () -> FrequentlyAskedQuestionsActivity.launch(HelpActivity.this)));

        // The disclosure row is only added when a terms URL exists. It carries no runnable, so
        // clicking it falls through to the dialog branch of the click listener, which reuses this
        // captured URL.
        final String termsUrl = TermsLinks.getTermsUrl();
        if (StringUtils.isNotEmpty(termsUrl)) {
            actions.add(new ActionMenu.Action(R.drawable.terms_black_24dp,
                    getString(R.string.disclosure), R.color.help_disclosure_color, null));
        }

        // When a help video URL is available, an extra row is shown at position 3.
        final String helpUrl = HelpVideoLinks.getUrl(this);
        ActionMenu menu = new ActionMenu(this, actions) {
            @Override
            public Action getItem(int index) {
                // Maps list positions to action indices. With the disclosure row and a video URL,
                // positions 0 to 2 map straight through, 3 returns null for the video row, 4
                // returns action 3 (FAQ) and 5 returns action 4 (disclosure). Four actions are
                // always added before this point, so position 3 always lies inside the list.
                if (!helpUrl.isEmpty()) {
                    if (index == 3) {
                        return null;
                    } else if (index > 3) {
                        index -= 1;
                    }
                }
                return super.getItem(index);
            }

            @Override
            public int getCount() {
                int count = super.getCount();
                // With a video URL, a base count of 5 becomes 6 to make room for the spliced row.
                return !helpUrl.isEmpty() ? count + 1 : count;
            }

            @Override
            public int getItemViewType(int index) {
                if (!helpUrl.isEmpty()) {
                    if (index == 3) {
                        // The video row gets a view type one past the base range, equal to the
                        // base type count, which getView tests for.
                        return super.getViewTypeCount();
                    } else if (index > 3) {
                        index -= 1;
                    }
                }
                return super.getItemViewType(index);
            }

            @Override
            public View getView(int index, View convertView, ViewGroup parent) {
                // super.getViewTypeCount() is the base count, so any type at or above it is the
                // video row. Comparing against this subclass's own count would never match.
                if (getItemViewType(index) >= super.getViewTypeCount()) {
                    return getFooterView(convertView, parent);
                }
                return super.getView(index, convertView, parent);
            }

            private View getFooterView(View convertView, ViewGroup parent) {
                View view;
                // ListView only hands back a convertView of the same view type, so a non-null one
                // is already an inflated footer and is reused as is.
                if (convertView == null) {
                    Context context = HelpActivity.this;
                    view = LayoutInflater.from(context).inflate(R.layout.help_menu_footer, parent, false);
                } else {
                    view = convertView;
                }

                return view;
            }

            @Override
            public int getViewTypeCount() {
                int typeCount = super.getViewTypeCount();
                // The extra type gives the video row its own recycling pool, since ListView
                // requires every type returned by getItemViewType to be below this count.
                return !helpUrl.isEmpty() ? typeCount + 1 : typeCount;
            }
        };

        listView.setAdapter(menu);
        listView.setOnItemClickListener((parent, view, index, id) -> {
            // Must mirror the adapter's remapping. Position 3 is the video row, and getItem
            // handles the shift for later positions.
            if (!helpUrl.isEmpty() && (index == 3)) {
                UrlOpener.openUrl(HelpActivity.this, helpUrl);
            } else {
                ActionMenu.Action action = menu.getItem(index);
                // A null action or runnable means the disclosure row, the only action built here
                // without a runnable.
                Runnable runnable = (action != null) ? action.getRunnable() : null;
                if (runnable != null) {
                    runnable.run();
                } else {
                    DisclosureDialog.newInstance(termsUrl).show(HelpActivity.this);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Banner visibility is re-evaluated every time the screen returns to the foreground.
        BannerAdHelper.updateBannerVisibility(this);
    }

    @Override
    protected void onPause() {
        // The banner is released before the superclass pause runs.
        BannerAdHelper.releaseBanner(this);
        super.onPause();
    }
}
