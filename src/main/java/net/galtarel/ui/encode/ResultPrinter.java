/*
 * Prints a generated code through the system print service. printResult builds an HTML page with
 * the subject, the full-size code as an inline PNG and the formatted result text, loads it into a
 * WebView, and prints once the page finishes loading. The WebView is held in a field while it
 * loads; failures at each stage are logged.
 */
package net.galtarel.ui.encode;

import android.app.Activity;
import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.constants3.MiscConstants;

import app.parsing.ResultHandler;

import util.BitmapEncoder;

import net.galtarel.MyApp;
import net.galtarel.R;
import net.galtarel.ui.settings.ScanCounters;

final class ResultPrinter {

    private WebView webView;

    void printResult(final Activity activity, EncodeResult result) {
        try {
            webView = new WebView(activity);
            ResultHandler resultHandler =
                    ResultHandler.parse(result.getFormat(), result.getContents());
            // The formatted text is split into lines, each becoming its own centered div.
            String[] lines = resultHandler.formatText(false, false, activity)
                    .toString().split("\n");
            String base64Image = BitmapEncoder.toBase64(result.renderFullSize());
            final String subject = result.getSubject();

            StringBuilder html = new StringBuilder();
            html.append("<html><body><center style='position: fixed; left: 50%; top: 50%; " +
                                "transform: translate(-50%, -50%);'>");
            if (subject != null) {
                // Subject and lines are HTML-escaped, so characters such as '<' show as text
                // instead of markup.
                html.append("<h1>").append(TextUtils.htmlEncode(subject)).append(MiscConstants.h1CloseTag);
            }
            // The image is embedded as a base64 data URI, so no file is needed, and shown at 300
            // by 300 from the 1024-pixel render.
            html.append("<p><img width='300' height='300' src='" + "data:image/png;base64,").append(base64Image).append("'/></p>");
            for (String line : lines) {
                html.append("<div>").append(TextUtils.htmlEncode(line)).append("</div>");
            }
            html.append("</center></body></html>");

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Printing is skipped if the activity is finishing or destroyed by the time
                    // loading ends.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        try {
                            printPage(activity, view, subject);
                        } catch (Exception e) {
                            MyApp.logException(new PrintException(e));
                        }
                        webView = null;
                    }
                }
            });

            // Loading is asynchronous; printPage runs later from onPageFinished.
            webView.loadDataWithBaseURL(null, html.toString(), "text/HTML", "UTF-8", null);
        } catch (Exception e) {
            MyApp.logException(new PrintException(e));
        }
    }

    private void printPage(Context context, WebView webView, String subject) {
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        // Returns without printing or counting when there is no print service, and likewise below
        // when no adapter is available.
        if (printManager == null) {
            return;
        }

        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
        if (printAdapter == null) {
            return;
        }

        // Example: a subject 'Wi-Fi' gives the print title followed by ' - Wi-Fi'.
        String jobName = context.getString(R.string.barcode_print);
        if (subject != null) {
            jobName += " - " + subject;
        }

        printManager.print(
                jobName, printAdapter, new PrintAttributes.Builder().build());

        // Counted after the job is handed to the print manager.
        ScanCounters.PRINT_COUNT.increment(context);
    }
}
