package app.util;

import androidx.viewpager.widget.ViewPager;

/**
 * Supplies an empty onPageScrolled, so subclasses only implement onPageSelected and
 * onPageScrollStateChanged.
 */
public abstract class PageChangeAdapter implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
