/*
 * Builds an EncodeResult on a background thread from the incoming input. loadInBackground handles
 * ACTION_SEND alone: vCard text types go to loadVCard, which strips bulky properties, and
 * everything else goes to loadStream, which takes the body text, the first e-mail address or the
 * stream content. Both end in buildResult, which fills in a missing subject. Any exception is
 * logged and gives a null result.
 */
package net.galtarel.ui.encode;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.regex.Pattern;

import loader.BackgroundLoader;

import app.parsing.BarcodeFormat;
import app.parsing.ResultHandler;

import app.util.ImportCleanup;
import app.util.StreamUtils;

import net.galtarel.MyApp;

class EncodeLoader extends BackgroundLoader {

    /**
     * Compared case-insensitively after 'text/'; for example 'text/X-VCARD' counts as a vCard.
     */
    private static final String[] VCARD_SUBTYPES = {"vcard", "x-vcard", "directory;profile=vcard", "directory"};
    private final EncodeInput input;

    EncodeLoader(Context context, EncodeInput input) {
        super(context);
        this.input = input;
    }

    /**
     * Order matters: body text wins over e-mail addresses, and the stream is read only when
     * neither is present.
     */
    private EncodeResult loadStream(String subject) throws IOException {
        String bodyText = input.getBodyText();
        if (bodyText != null) {
            return buildResult(bodyText, input.getFormat(), input.getMetadata(), subject);
        }

        String[] emails = input.getEmails();
        if (emails != null) {
            // Only the first address is encoded when several are given.
            return buildResult(emails[0], input.getFormat(), input.getMetadata(), subject);
        }

        Uri uri = input.getStreamUri();
        InputStream inputStream = getContext().getContentResolver().openInputStream(uri);
        StringBuilder text = new StringBuilder();
        // If the resolver returns no stream, the text stays empty and an empty string is encoded.
        if (inputStream != null) {
            try {
                // The reader decodes with the default charset and keeps a character whole when
                // its bytes are split between two reads.
                Reader reader = new InputStreamReader(inputStream);
                char[] buffer = new char[1024];
                int charsRead = 0;
                while ((charsRead = reader.read(buffer)) >= 0) {
                    text.append(buffer, 0, charsRead);
                    // The limit is checked after each chunk of up to 1024 characters, so about
                    // 4096 characters pass. Example: four full chunks make 4096 and pass, while a
                    // fifth makes 5120 and throws.
                    if (text.length() > 4096) {
                        // Just too long - do not render the file
                        throw new IOException("data too big for QR code");
                    }
                }
            } finally {
                ImportCleanup.closeQuietly(inputStream);
            }
        }
        return buildResult(text.toString(), input.getFormat(), input.getMetadata(), subject);
    }

    /**
     * Prefers inline text and falls back to reading the stream; returns null when neither yields
     * content, which the fragment shows as an unhandled intent.
     */
    private EncodeResult loadVCard(String subject) throws IOException {
        String contents = input.getPlainText();
        if (contents == null) {
            Uri uri = input.getStreamUri();
            if (uri != null) {
                InputStream inputStream = getContext().getContentResolver().openInputStream(uri);
                if (inputStream == null) {
                    return null;
                }
                try {
                    contents = StreamUtils.readToString(inputStream);
                } finally {
                    ImportCleanup.closeQuietly(inputStream);
                }
            }
        }

        if (contents == null) {
            return null;
        }

        // Removes NOTE, KEY, LOGO, PHOTO and SOUND properties that start a line, with their line
        // breaks and any folded continuation lines beginning with a tab or space. Example:
        // 'PHOTO;ENCODING=b:AAA\r\n AAA\r\nFN:Ann' becomes 'FN:Ann'.
        String clean = Pattern.compile("^((NOTE)|(KEY)|(LOGO)|(PHOTO)|(SOUND)).*[\\n\\r]*([\\t ].*[\\n\\r]*)*",
                                       Pattern.MULTILINE | Pattern.CASE_INSENSITIVE).matcher(contents).replaceAll("");
        return buildResult(clean, input.getFormat(), input.getMetadata(), subject);
    }

    /**
     * A null subject is replaced by the title resource of the parsed result type; an empty subject
     * is kept as it is.
     */
    private EncodeResult buildResult(String data, BarcodeFormat format, String metadata, String subject) {
        if (null == subject) {
            subject = getContext().getString(
                    ResultHandler.parse(format, data).getTitleRes());
        }
        return EncodeResult.create(data, format, metadata, subject);
    }

    @Override
    public EncodeResult loadInBackground() {
        EncodeResult result = null;
        try {
            String action = input.getAction();
            String type = input.getMimeType();

            String subject = input.getSubject();
            // Any other action leaves the result null.
            if (Intent.ACTION_SEND.equals(action)) {
                // Text types are checked against the vCard subtypes; non-text types, or a missing
                // type, go straight to loadStream.
                if (type != null && type.startsWith("text/")) {
                    boolean isVCard = false;
                    for (String subtype : VCARD_SUBTYPES) {
                        if (type.equalsIgnoreCase("text/" + subtype)) {
                            isVCard = true;
                            break;
                        }
                    }
                    if (isVCard) {
                        result = loadVCard(subject);
                    } else {
                        result = loadStream(subject);
                    }
                } else {
                    result = loadStream(subject);
                }
            }
        } catch (Exception e) {
            // The exception is logged and null is returned, which the fragment turns into a
            // message view.
            MyApp.logException(new EncodeException2(e));
        }

        return result;
    }

    @Override
    protected void onReset() {
        cancelLoad();
    }
}
