/*
 * Shows every country code as a plain list of display names and stores the tapped code as the
 * product search country, then closes. Row positions line up with Countries.getCodes, whose first
 * entry is the separator code that stands for no country.
 */
package net.galtarel.ui.country;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import net.galtarel.ui.settings.PreferenceKey2;

/**
 * Lists the countries; the chosen one is stored as the product search country.
 */
public class ProductSearchCountyActivity extends BaseActivity {

    public static void start(Context context) {
        launch(context, ProductSearchCountyActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Index 0 is the separator code and the rest are sorted by display name, so a list
        // position indexes straight into this list.
        final List<String> codes = Countries.getCodes(this);
        List<String> names = new ArrayList<>();
        // Names are built in the same order as codes, which keeps position N in the adapter and
        // codes.get(N) on the same country.
        for (String code : codes) {
            names.add(Countries.getDisplayNameForCode(this, code));
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Tapping the first row stores the separator code "-", not null. Null reads as the
            // automatic choice in Countries.getDisplayNameForCode.
            PreferenceKey2.PRODUCT_SEARCH_COUNTRY.setValue(this, codes.get(position));
            finish();
        });
        setContentView(listView);
    }
}
