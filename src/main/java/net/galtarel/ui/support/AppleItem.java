/*
 * A support list row whose click calls the fragment's openIosVersion; its title, icon, state and
 * other fields go to SupportItem.
 */
package net.galtarel.ui.support;

class AppleItem extends SupportItem {
    AppleItem(SupportFragment fragment, String title, String summary, CharSequence extra, int icon,
              boolean done, boolean enabled, int iconBackground) {
        super(fragment, title, summary, extra, icon, done, enabled, iconBackground);
    }

    @Override
    void onClick() {
        fragment.openIosVersion();
    }
}
