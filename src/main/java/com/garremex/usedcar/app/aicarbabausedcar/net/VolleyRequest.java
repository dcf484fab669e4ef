/*
 * Sends one string request through a RequestQueue shared by all calls, then hands either the
 * response or the error text to a VolleyListener together with the caller's tag.
 */
package com.garremex.usedcar.app.aicarbabausedcar.net;

import android.content.Context;
import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garremex.usedcar.app.aicarbabausedcar.listener.VolleyListener;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Volley 网络请求：POST 以表单提交参数，GET 把参数拼到地址后面；结果交给 VolleyListener
 */
public class VolleyRequest {

    /**
     * Created lazily from the application context and then reused; queueContext records which
     * context built it, so a different application context gets a new queue.
     */
    private static RequestQueue queue;
    private static Context queueContext;

    public static void request(final int tag, Context context, String method, String url, final VolleyParams params, final VolleyListener listener) {
        Context app = context.getApplicationContext();
        if (queue == null || queueContext != app) {
            queue = Volley.newRequestQueue(app);
            queueContext = app;
        }
        // Only the exact string "POST" selects POST; anything else, including "post" or null,
        // becomes GET.
        boolean post = "POST".equals(method);
        if (!post && params != null) {
            // Uri.Builder percent-encodes each key and value, so the pairs a=1 and b=x y append
            // ?a=1&b=x%20y to the base address.
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = builder.build().toString();
        }
        StringRequest request = new StringRequest(post ? Request.Method.POST : Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        listener.onComplete(tag, response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onException(tag, error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as the form body only for POST; for GET the same values have
                // already been moved into the address.
                return params;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // The body is always decoded as UTF-8, whatever charset the response headers name.
                return Response.success(new String(response.data, StandardCharsets.UTF_8),
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        queue.add(request);
    }
}
