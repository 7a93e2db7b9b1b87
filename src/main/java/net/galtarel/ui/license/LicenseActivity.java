package net.galtarel.ui.license;

import android.animation.ArgbEvaluator;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import licenses.LicenseFragments;
import licenses.LicenseListFragment;
import licensemodel.LicenseColors;
import licensemodel.LicenseEntry;
import licensemodel.LicenseType;
import net.galtarel.R;
import vision.strings.VisionTags;

public class LicenseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);

        LicenseListFragment licenseListFragment = LicenseFragments.newInstance();

        List<LicenseEntry> items = new ArrayList<>();
        items.add(new LicenseEntry(this, "ZXing", LicenseType.APACHE_LICENSE_20, "2004", "Jordan Fielding"));
        items.add(new LicenseEntry(this, "Android Volley", LicenseType.APACHE_LICENSE_20, "2014", "Casey Morgan"));
        items.add(new LicenseEntry(this, "Android-Image-Cropper", LicenseType.APACHE_LICENSE_20, "2016", "Riley Hart"));
        items.add(new LicenseEntry(this, "opencsv", LicenseType.APACHE_LICENSE_20, "2016", VisionTags.opencsvCopyrightHolder));
        items.add(new LicenseEntry(this, "AppIntro", LicenseType.APACHE_LICENSE_20, "2015, 2016", "Taylor Brooks, Morgan Lane"));
        items.add(new LicenseEntry(this, "QR-Code-generator", LicenseType.MIT, "2020", "Sam Avery"));
        licenseListFragment.setLicenses(items);

        Drawable decorDrawable = getWindow().getDecorView().getBackground();
        if (decorDrawable instanceof ColorDrawable) {
            int backgroundColor = ((ColorDrawable) decorDrawable).getColor();
            TypedArray a = getTheme().obtainStyledAttributes(new int[] {
                    android.R.attr.textColorSecondary
            });
            try {
                int textColor = a.getColor(0, -1);
                if (textColor != -1) {
                    // 10% blend from the background towards the text color
                    int linkColor = (int) new ArgbEvaluator().evaluate(0.1f, backgroundColor, textColor);
                    licenseListFragment.setColors(new LicenseColors().setBackgroundColor(backgroundColor).setTextColor(textColor).setTitleColor(textColor).setLinkColor(linkColor));
                }
            } finally {
                a.recycle();
            }
        }

        getFragmentManager().beginTransaction().add(R.id.license_container, licenseListFragment).commit();
    }
}
