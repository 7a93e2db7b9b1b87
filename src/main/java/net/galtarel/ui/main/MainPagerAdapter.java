package net.galtarel.ui.main;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.menu.MainMenuFragment;
import net.galtarel.R;
import net.galtarel.ui.history.HistoryFragment;
import net.galtarel.ui.scanner.ScannerFragment;
import net.galtarel.ui.settings.AppPrefs;

/**
 * The main screen's pages in tab order. Without camera access the scan page asks for it instead.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    public enum Tab {
        SCAN("scan", R.string.tab_scan),
        CREATE("create", R.string.tab_create),
        HISTORY("history", R.string.tab_history);

        private final String screenName;
        private final int title;

        Tab(String screenName, int title) {
            this.screenName = screenName;
            this.title = title;
        }

        public String getScreenName() {
            return screenName;
        }

        /**
         * The "new" badge: CREATE until it was first opened, HISTORY after a scan until it is opened.
         */
        boolean isNew(Context context) {
            switch (this) {
                case CREATE:
                    return !AppPrefs.CREATE_FEATURE_SEEN.getBoolean(context, false);
                case HISTORY:
                    return AppPrefs.HISTORY_SEEN.isSet(context) && !AppPrefs.HISTORY_SEEN.getBoolean(context, true);
                default:
                    return false;
            }
        }
    }

    private final Context context;
    private boolean hasCameraAccess;

    public MainPagerAdapter(FragmentManager fragmentManager, Context context, boolean hasCameraAccess) {
        super(fragmentManager);
        this.context = context;
        this.hasCameraAccess = hasCameraAccess;
    }

    public void attach(ViewPager viewPager, TabLayout tabLayout) {
        viewPager.setAdapter(this);
        tabLayout.setupWithViewPager(viewPager);
    }

    public Tab getTab(int position) {
        return Tab.values()[position];
    }

    /**
     * Swaps the scan page when camera access was granted or taken away.
     */
    public void setHasCameraAccess(boolean hasCameraAccess) {
        if (this.hasCameraAccess != hasCameraAccess) {
            this.hasCameraAccess = hasCameraAccess;
            notifyDataSetChanged();
        }
    }

    /**
     * Writes each tab's title with its "new" badge. Called with true after a badge was cleared.
     */
    public void updateTabs(TabLayout tabLayout, boolean badgeChanged) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setText(getPageTitle(i));
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Tab tab = getTab(position);
        String title = context.getString(tab.title);
        return tab.isNew(context) ? context.getString(R.string.tab_new, title) : title;
    }

    @Override
    public int getCount() {
        return Tab.values().length;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (getTab(position)) {
            case SCAN:
                return hasCameraAccess ? ScannerFragment.newInstance() : new CameraAccessFragment();
            case CREATE:
                return new MainMenuFragment();
            default:
                return new HistoryFragment();
        }
    }

    /**
     * The scan page with and without camera access are two fragments, kept apart by their ids.
     */
    @Override
    public long getItemId(int position) {
        return position == 0 && !hasCameraAccess ? getCount() : position;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        boolean scanPage = object instanceof ScannerFragment || object instanceof CameraAccessFragment;
        return scanPage && (object instanceof ScannerFragment) != hasCameraAccess ? POSITION_NONE : POSITION_UNCHANGED;
    }
}
