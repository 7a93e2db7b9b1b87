/*
 * Runs one fetch for a TemplatePriceSource: the background step logs a fetching event, queues a
 * GET for the source's filled-in URL and returns at once. Volley then runs the request and the
 * listener, which formats the response with the source's paths and fixed currency and hands a
 * non-null result to onPrice. Exceptions in the listener are wrapped in TemplateException and
 * logged.
 */
package app.price;

import android.os.AsyncTask;

import app.attr.VolleyQueues;

import com.android.volley.Request;
import com.android.volley.Response;

import net.galtarel.MyApp;

import org.json.JSONObject;

class TemplateFetchTask extends AsyncTask<Void, Void, Void> {

    final TemplatePriceSource source;
    final PreferenceThemeHelper callback;

    TemplateFetchTask(TemplatePriceSource source, PreferenceThemeHelper callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(final Void... params) {

        final String tag = "description_" + source.key;
        MyApp.logEvent(source.context, tag, "fetching");

        // Passing this lets TemplateRequest read the source's configured headers; the null error
        // listener leaves HTTP and network failures unreported.
        TemplateRequest request = new TemplateRequest(this, Request.Method.GET,
                source.url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject tree) {
                try {
                    String price = PriceExtractor.extractFormattedPrice(
                            source.context, tree,
                            source.productNamePath,
                            source.pricePath,
                            source.currency,
                            source.currencyPath);
                    if (price != null) {
                        callback.onPrice(price);
                        MyApp.logEvent(source.context, tag, "fetched");
                    }
                } catch (Exception e) {
                    MyApp.logException(new TemplateException(e));
                }
            }
        }, null);
        VolleyQueues.get(source.context).add(request);
        return null;
    }
}
