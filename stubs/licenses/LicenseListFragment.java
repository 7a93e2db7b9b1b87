// Stand-in for the licence-list library (not served): lists the libraries, each with its
// copyright line and licence name; a click on the name shows or hides the licence text, which
// sits on the link colour.
package licenses;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import licensemodel.LicenseColors;
import licensemodel.LicenseEntry;

public class LicenseListFragment extends Fragment {
    private final List<LicenseEntry> licenses = new ArrayList<>();
    private LicenseColors colors = new LicenseColors();

    public void setLicenses(List<LicenseEntry> licenses) {
        this.licenses.clear();
        this.licenses.addAll(licenses);
    }

    public void setColors(LicenseColors colors) {
        this.colors = colors;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        list.setPadding(padding, padding, padding, padding);
        for (LicenseEntry entry : licenses) {
            TextView title = addText(list, entry.name, colors.titleColor);
            title.setTextSize(18);
            addText(list, "Copyright (c) " + entry.year + " " + entry.holder, colors.textColor);
            addText(list, entry.type.displayName, colors.textColor);
            TextView text = addText(list, entry.text, colors.textColor);
            text.setBackgroundColor(colors.linkColor);
            text.setVisibility(View.GONE);
            title.setOnClickListener(v -> text.setVisibility(text.getVisibility() == View.GONE ? View.VISIBLE : View.GONE));
        }
        ScrollView scrollView = new ScrollView(getActivity());
        if (colors.backgroundColor != 0) {
            scrollView.setBackgroundColor(colors.backgroundColor);
        }
        scrollView.addView(list);
        return scrollView;
    }

    private TextView addText(LinearLayout list, String text, int color) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        if (color != 0) {
            view.setTextColor(color);
        }
        list.addView(view);
        return view;
    }
}
