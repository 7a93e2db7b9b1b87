/*
 * Supplies the menu of QR code creation screens. Each entry pairs an icon, a localized title and
 * an action that starts the matching create activity. The base menu fragment obtains the entries
 * through getMenuItems.
 */
package creator;

import java.util.Arrays;
import java.util.List;

import app.list.BaseMenuFragment;
import app.parsing.BarcodeFormat;
import menu.ActionMenu.Action;

import net.galtarel.R;
import net.galtarel.ui.create.contact.CreateContactActivity;
import net.galtarel.ui.create.email.CreateEmailActivity;
import net.galtarel.ui.create.event.CreateEventActivity;
import net.galtarel.ui.create.geo.CreateLocationActivity;
import net.galtarel.ui.create.sms.CreateSmsActivity;
import net.galtarel.ui.create.text.CreateTextActivity;
import net.galtarel.ui.create.website.CreateWebsiteActivity;
import net.galtarel.ui.create.wifi.CreateWifiActivity;

/**
 * The list of the QR code create screens.
 */
public class CreateQrFragment extends BaseMenuFragment {

    @Override
    protected List<Action> getMenuItems() {
        // A new list is built on each call, and getString needs the fragment to be attached at
        // that point. requireContext inside each lambda runs only when its action fires, so a
        // fragment that has been detached by then throws there. Only the text screen takes a
        // barcode format, fixed here to QR_CODE; the other screens start without one.
        // Arrays.asList returns a fixed-size list, so adding to it or removing from it throws at
        // runtime.
        return Arrays.asList(
                new Action(R.drawable.ic_text_24dp, getString(R.string.title_text),
                        () -> CreateTextActivity.start(requireContext(), BarcodeFormat.QR_CODE)),
                new Action(R.drawable.ic_menu_website, getString(R.string.title_website),
                        () -> CreateWebsiteActivity.start(requireContext())),
                new Action(R.drawable.ic_menu_contact, getString(R.string.title_contact),
                        () -> CreateContactActivity.start(requireContext())),
                new Action(R.drawable.ic_menu_wifi, getString(R.string.title_wifi),
                        () -> CreateWifiActivity.start(requireContext())),
                new Action(R.drawable.ic_sms_24dp, getString(R.string.type_SMS_title),
                        () -> CreateSmsActivity.start(requireContext())),
                new Action(R.drawable.ic_email_black_24dp, getString(R.string.type_email),
                        () -> CreateEmailActivity.start(requireContext())),
                new Action(R.drawable.ic_menu_geo, getString(R.string.title_geo),
                        () -> CreateLocationActivity.start(requireContext())),
                new Action(R.drawable.ic_menu_event, getString(R.string.title_event),
                        () -> CreateEventActivity.start(requireContext())));
    }
}
