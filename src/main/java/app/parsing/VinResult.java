/*
 * Presents a ZXing vehicle identification number result. It has one action that copies the VIN to
 * the clipboard, a text icon and a fixed "vin" type name.
 */
package app.parsing;

import static app.parsing.ContentFilter.ALL;

import com.google.zxing.client.result.VINParsedResult;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import app.actions.CopyClipboardAction;
import app.model.Action;

import i3.zHcT.PermissionAndTypeNames;

import java.util.EnumSet;
import java.util.Set;

import net.galtarel.R;

class VinResult extends ResultHandler {

    private final VINParsedResult vin;

    VinResult(@NonNull VINParsedResult result) {
        // The accessors read the VIN and the display text from this result on each call.
        this.vin = result;
    }

    @NonNull
    @Override
    public Action[] getActions(@NonNull Context context) {
        // The copied value is vin.getVIN(), not the trimmed content text.
        return new Action[]{new CopyClipboardAction(R.string.action_copy_vin, vin.getVIN())};
    }

    @DrawableRes
    @Override
    public int getIconRes() {
        return R.drawable.ic_text_24dp;
    }

    @StringRes
    @Override
    public int getTitleRes() {
        return R.string.type_vin;
    }

    @NonNull
    @Override
    protected CharSequence getContentText() {
        // Only the content text is trimmed. The short text below returns vin.getVIN() as is.
        return vin.getDisplayResult().trim();
    }

    @NonNull
    @Override
    public Set<ContentFilter> getSupportedModes() {
        // Unlike product and text results, it isn't offered under the PRODUCTS or
        // PRODUCTS_AND_TEXT filters.
        return EnumSet.of(ALL);
    }

    @NonNull
    @Override
    protected CharSequence getShortText() {
        return vin.getVIN();
    }

    @NonNull
    @Override
    public String getTypeName() {
        return "vin";
    }

    @NonNull
    @Override
    public String getTypeLabel() {
        return PermissionAndTypeNames.vinTypeLabel;
    }
}
