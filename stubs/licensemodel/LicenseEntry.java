// Stand-in for the licence-list library (not served): one listed library with its licence text.
package licensemodel;

import android.content.Context;

import license.LicenseTextLoader;

public class LicenseEntry {
    public final String name;
    public final LicenseType type;
    public final String year;
    public final String holder;
    public final String text;

    public LicenseEntry(Context context, String name, LicenseType type, String year, String holder) {
        this.name = name;
        this.type = type;
        this.year = year;
        this.holder = holder;
        this.text = new LicenseTextLoader(context).getLicenseText(type);
    }
}
