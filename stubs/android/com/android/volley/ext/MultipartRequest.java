// Stand-in for the multipart upload request of a Volley extension library that can't be had. Written
// from the app's callers.
package com.android.volley.ext;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * POSTs multipart/form-data: every params of {@link FormRequest} (common and own) as a form part, then each
 * added file as a file part. The answer is parsed as in {@link FormRequest}.
 */
public class MultipartRequest extends FormRequest {

    private final String boundary = "----VolleyUpload" + System.currentTimeMillis();

    /**
     * Part name to local path, in the order added.
     */
    private final Map<String, String> files = new LinkedHashMap<String, String>();

    public MultipartRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    /**
     * Adds the file at path as a part named name; name is also sent as its file name.
     */
    public void addFile(String name, String path) {
        files.put(name, path);
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        String charset = getParamsEncoding();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, String> param : collectParams().entrySet()) {
                out.write(("--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n"
                        + "Content-Type: text/plain; charset=" + charset + "\r\n\r\n").getBytes(charset));
                out.write(param.getValue().getBytes(charset));
                out.write("\r\n".getBytes(charset));
            }
            for (Map.Entry<String, String> file : files.entrySet()) {
                String type = URLConnection.guessContentTypeFromName(file.getKey());
                out.write(("--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\""
                        + file.getKey() + "\"\r\n"
                        + "Content-Type: " + (type == null ? "application/octet-stream" : type) + "\r\n\r\n")
                        .getBytes(charset));
                out.write(readAll(new FileInputStream(file.getValue())));
                out.write("\r\n".getBytes(charset));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(charset));
        } catch (IOException ex) {
            throw new RuntimeException("Cannot build the upload body", ex);
        }
        return out.toByteArray();
    }
}
