/*
 * Listens to the intro pager and sends the purchase slide's intro-finished broadcast when a drag
 * starts on the second-to-last page. With three slides, that is index 1, the page just before the
 * purchase slide. It fires on any drag from that page, in either direction.
 */
package net.galtarel.ui.intro;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

public final class PageScrollListener extends ViewPager.SimpleOnPageChangeListener {

    final View view;
    final Fragment[] fragments;

    PageScrollListener(View view, Fragment[] fragments) {
        this.view = view;
        this.fragments = fragments;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            int panelCount = fragments.length;
            if (((ViewPager) view).getCurrentItem() == panelCount - 2) {
                Context context = ((ViewPager) view).getContext();
                PurchaseSlideFragment.factory.notifyIntroFinished(context);
            }
        }
    }

}
