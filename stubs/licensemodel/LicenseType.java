// Stand-in for the licence-list library (not served): the licences it knows, with their names.
package licensemodel;

public enum LicenseType {
    APACHE_LICENSE_20("Apache License 2.0"),
    MIT("MIT License"),
    BSD_2_CLAUSE("BSD 2-Clause License"),
    BSD_3_CLAUSE("BSD 3-Clause License"),
    EPL_10("Eclipse Public License 1.0"),
    GPL_30("GNU General Public License 3.0");

    public final String displayName;

    LicenseType(String displayName) {
        this.displayName = displayName;
    }
}
