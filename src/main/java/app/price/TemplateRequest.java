package app.price;

import com.android.volley.Response;

import java.util.Map;

import k0.i_2;

import org.json.JSONObject;

/**
 * Sends the source's configured headers instead of the inherited ones.
 */
class TemplateRequest extends i_2 {

    final TemplateFetchTask task;

    TemplateRequest(TemplateFetchTask task, int method, String url, JSONObject jsonRequest,
                    Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.task = task;
    }

    @Override
    public Map p() {
        // The same map instance is reused for every request of this source.
        return task.source.requestHeaders == null ? super.p() : task.source.requestHeaders;
    }
}
