// Stand-in for the licence-list library (not served): the list's colours; 0 keeps the theme's.
package licensemodel;

public class LicenseColors {
    public int backgroundColor;
    public int textColor;
    public int titleColor;
    public int linkColor;

    public LicenseColors setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public LicenseColors setTextColor(int color) {
        textColor = color;
        return this;
    }

    public LicenseColors setTitleColor(int color) {
        titleColor = color;
        return this;
    }

    public LicenseColors setLinkColor(int color) {
        linkColor = color;
        return this;
    }
}
