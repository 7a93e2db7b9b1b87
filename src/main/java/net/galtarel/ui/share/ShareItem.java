package net.galtarel.ui.share;

/**
 * One cell of the share page: its content layout, its caption and the ad label's offsets in dp.
 */
class ShareItem {
    private final int layoutResId;
    private final int textResId;
    private final int adLabelLeft;
    private final int adLabelTop;

    ShareItem(int layoutResId, int textResId, int adLabelLeft, int adLabelTop) {
        this.layoutResId = layoutResId;
        this.textResId = textResId;
        this.adLabelLeft = adLabelLeft;
        this.adLabelTop = adLabelTop;
    }

    int getLayoutResId() {
        return layoutResId;
    }

    int getTextResId() {
        return textResId;
    }

    int getAdLabelLeft() {
        return adLabelLeft;
    }

    int getAdLabelTop() {
        return adLabelTop;
    }
}
