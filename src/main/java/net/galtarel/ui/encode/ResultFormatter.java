package net.galtarel.ui.encode;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * The text that shows an encoded result: the code image, then the subject and the contents.
 */
final class ResultFormatter {

    static CharSequence format(EncodeResult result) {
        SpannableStringBuilder text = new SpannableStringBuilder(" ");
        text.setSpan(new ImageSpan(result.renderFullSize()), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (result.getSubject() != null) {
            text.append('\n').append(result.getSubject());
        }
        return text.append('\n').append(result.getContents());
    }
}
