/*
 * Volley JSON request whose headers come from the source of the task that created it.
 */
package app.price;

import com.android.volley.Response;

import java.util.Map;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

class TemplateRequest extends JsonObjectRequest {

    final TemplateFetchTask task;

    TemplateRequest(TemplateFetchTask task, int method, String url, JSONObject jsonRequest,
                    Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.task = task;
    }

    @Override
    public Map getHeaders() throws AuthFailureError {
        // A configured map replaces the default headers entirely rather than merging with them.
        return task.source.requestHeaders == null ? super.getHeaders() : task.source.requestHeaders;
    }
}
