/*
 * Requests the share content for the teacher shown in TeacherDetailFragment, sending that
 * teacher's user id as the teacherId parameter. The id is read from the fragment's
 * teacherTrainInfo when the body is built, so that info must be set before the request is queued.
 */
package in.kaka.lib.fragments;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.ShareContentInfo;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.ModelRequest;

import java.util.Map;

class ShareContentRequest extends ModelRequest<ShareContentInfo> {

    final TeacherDetailFragment fragment;

    ShareContentRequest(TeacherDetailFragment fragment, String url, ParseModelListener listener) {
        super(url, listener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();
        params.put("teacherId", fragment.teacherTrainInfo.getUserId());
        return params;
    }
}
