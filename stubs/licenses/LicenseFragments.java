// Stand-in for the licence-list library (not served): creates its list fragment.
package licenses;

public final class LicenseFragments {
    private LicenseFragments() {
    }

    public static LicenseListFragment newInstance() {
        return new LicenseListFragment();
    }
}
