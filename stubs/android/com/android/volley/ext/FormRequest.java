// Stand-in for the form-POST request of a Volley extension library that can't be had. Written from
// the app's callers.
package com.android.volley.ext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import in.kaka.lib.network.CommonParams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * POSTs the request's own {@link #getParams()} plus the common params as a form, sends the common
 * headers, and hands the body, parsed as a fastjson JSONObject, to the listener.
 */
public class FormRequest extends Request<JSONObject> {

    private final Response.Listener<JSONObject> listener;

    /**
     * The listener takes both the parsed body and the errors.
     */
    public <L extends Response.Listener<JSONObject> & Response.ErrorListener> FormRequest(String url, L listener) {
        this(url, listener, listener);
    }

    FormRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
    }

    /**
     * Appends the params, URL-encoded in the given charset, to the url as its query ("?" or, when
     * the url already has a query, "&"). Null values are skipped; an empty url gives "?" + query.
     */
    public static String buildUrl(String url, Map<String, String> params, String charset) {
        String query = encode(params, charset);
        if (query.length() == 0) {
            return url;
        }
        return url + (url.indexOf('?') < 0 ? "?" : "&") + query;
    }

    static String encode(Map<String, String> params, String charset) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), charset)).append('=')
                        .append(URLEncoder.encode(entry.getValue(), charset));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: " + charset, e);
        }
        return sb.toString();
    }

    /**
     * The common params, then the request's own (which win on a shared key), without null values.
     */
    Map<String, String> collectParams() throws AuthFailureError {
        Map<String, String> all = new HashMap<String, String>();
        putNonNull(all, CommonParams.getCommonParams());
        putNonNull(all, getParams());
        return all;
    }

    private static void putNonNull(Map<String, String> target, Map<String, String> source) {
        if (source != null) {
            for (Map.Entry<String, String> entry : source.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    target.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return CommonParams.getHeaders();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            return encode(collectParams(), getParamsEncoding()).getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: " + getParamsEncoding(), e);
        }
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            byte[] data = response.data;
            if (isGzip(response.headers)) {
                data = gunzip(data);
            }
            String json = new String(data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // A POST answer is not cached.
            return Response.success(JSON.parseObject(json), null);
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }

    private static boolean isGzip(Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if ("Content-Encoding".equalsIgnoreCase(entry.getKey()) && entry.getValue() != null
                        && entry.getValue().toLowerCase().contains("gzip")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        return readAll(new GZIPInputStream(new ByteArrayInputStream(data)));
    }

    /**
     * Reads the stream to its end and closes it.
     */
    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
