package net.galtarel.ui.support;

/**
 * One row of the support screen. A done row (a purchased donation) shows a mark; a disabled row
 * can't be clicked.
 */
abstract class SupportItem {
    final SupportFragment fragment;
    final String title;
    final String summary;
    final CharSequence extra;
    final int icon;
    final boolean done;
    final boolean enabled;
    final int iconBackground;

    SupportItem(SupportFragment fragment, String title, String summary, CharSequence extra, int icon,
                 boolean done, boolean enabled, int iconBackground) {
        this.fragment = fragment;
        this.title = title;
        this.summary = summary;
        this.extra = extra;
        this.icon = icon;
        this.done = done;
        this.enabled = enabled;
        this.iconBackground = iconBackground;
    }

    abstract void onClick();
}
