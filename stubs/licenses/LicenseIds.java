// Stand-in for the licence-list library (not served): its raw licence texts, kept in the app's res/raw.
package licenses;

import net.galtarel.R;

public final class LicenseIds {
    public static final int apache20 = R.raw.license_apache_20;
    public static final int mit = R.raw.license_mit;
    public static final int bsd2Clause = R.raw.license_bsd_2_clause;
    public static final int bsd3Clause = R.raw.license_bsd_3_clause;
    public static final int epl10 = R.raw.license_epl_10;
    public static final int gpl30 = R.raw.license_gpl_30;

    private LicenseIds() {
    }
}
