/*
 * Builds the main menu as a list of nine actions. Each action pairs an icon and a localized title,
 * and sometimes a color, with a click handler that opens a share or creation screen. The order of
 * the arguments to Arrays.asList is the order in which BaseMenuFragment receives the items, so
 * reordering those arguments reorders the menu.
 */
package app.menu;

import java.util.Arrays;
import java.util.List;

import net.galtarel.R;
import net.galtarel.ui.create.barcode.CreateBarcodeActivity;
import net.galtarel.ui.create.contact.CreateContactActivity;
import net.galtarel.ui.create.event.CreateEventActivity;
import net.galtarel.ui.create.geo.CreateLocationActivity;
import net.galtarel.ui.create.qr.CreateQrCodesActivity;
import net.galtarel.ui.create.website.CreateWebsiteActivity;
import net.galtarel.ui.create.wifi.CreateWifiActivity;
import net.galtarel.ui.encode.EncodeCreateActivity;
import net.galtarel.ui.share.ShareActivity;

import app.util.ClipboardUtils;

import menu.ActionMenu.Action;
import app.list.BaseMenuFragment;

public class MainMenuFragment extends BaseMenuFragment {

    @Override
    protected List<Action> getMenuItems() {
        // The title is title_share with the product name formatted in. The handler calls
        // requireContext only at click time, and that call throws if the fragment is no longer
        // attached.
        Action shareAction = new Action(
                R.drawable.ic_menu_share,
                getString(R.string.title_share, getString(R.string.product_name)),
                R.color.menu_share, () ->
                ShareActivity.start(requireContext())
        );

        Action encodeAction = new Action(R.drawable.ic_menu_encode,
                getString(R.string.title_encode), () -> {
            // The clipboard is read when the item is tapped, not when the menu is built, so the
            // text is whatever is copied at that moment.
            CharSequence clipboardText = ClipboardUtils.getClipboardText(requireContext());
            // An empty clipboard stays null and is not turned into an empty string, so
            // EncodeCreateActivity receives null when nothing is copied.
            final String text = clipboardText != null ? clipboardText.toString() : null;
            EncodeCreateActivity.startWithText(requireContext(), text, null);
        });
        // These five actions use the constructor without a color argument, unlike the share action
        // and the two multi-create actions.
        Action websiteAction = new Action(R.drawable.ic_menu_website,
                getString(R.string.title_website), () -> CreateWebsiteActivity.start(requireContext()));
        Action contactAction = new Action(R.drawable.ic_menu_contact,
                getString(R.string.title_contact), () -> CreateContactActivity.start(requireContext()));
        Action wifiAction = new Action(R.drawable.ic_menu_wifi,
                getString(R.string.title_wifi), () -> CreateWifiActivity.start(requireContext()));
        Action locationAction = new Action(R.drawable.ic_menu_geo,
                getString(R.string.title_geo), () -> CreateLocationActivity.start(requireContext()));
        Action eventAction = new Action(R.drawable.ic_menu_event,
                getString(R.string.title_event), () -> CreateEventActivity.start(requireContext()));

        // Both multi-create actions use the scanner tint color to set them apart from the
        // single-type creators.
        Action multiCreateQrCodeAction = new Action(R.drawable.ic_menu_qr_code,
                getString(R.string.title_create_multi), R.color.scanner_tint_color, () -> CreateQrCodesActivity.start(requireContext()));
        Action multiCreateBarcodeAction = new Action(R.drawable.ic_menu_barcode,
                getString(R.string.title_create_multi_barcode), R.color.scanner_tint_color, () -> CreateBarcodeActivity.start(requireContext()));

        // Arrays.asList returns a fixed-size list, so a caller that adds or removes items gets
        // UnsupportedOperationException.
        return Arrays.asList(
                shareAction,
                encodeAction,
                websiteAction,
                contactAction,
                wifiAction,
                locationAction,
                eventAction,
                multiCreateQrCodeAction,
                multiCreateBarcodeAction);
    }
}
