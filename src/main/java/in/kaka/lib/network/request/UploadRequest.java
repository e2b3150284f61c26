/*
 * Uploads a file as a multipart request, with one listener handling both success and error.
 */
package in.kaka.lib.network.request;

import in.kaka.lib.models.UploadFileInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.VolleyManager;

public class UploadRequest extends com.android.volley.ext.MultipartRequest {

    public UploadRequest(ParseModelListener<UploadFileInfo> listener) {
        super(ApiUrls.UPLOAD_FILE, listener, listener);
    }

    /**
     * The request goes to the second queue through addWeak. That queue is built from the
     * application on first use, so it does not depend on VolleyManager.init.
     */
    public void enqueue() {
        VolleyManager.addWeak(this);
    }
}
