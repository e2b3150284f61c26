package in.kaka.lib.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.TeacherTrainInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestParams;

import java.util.Map;

/**
 * Fetches training details for one teacher.
 */
public class TeacherTrainRequest extends ModelRequest<TeacherTrainInfo> {

    /**
     * Public and mutable. A change before the request is sent changes the teacherId that
     * getParams() puts in the parameters.
     */
    public String teacherId;

    public TeacherTrainRequest(String teacherId, ParseModelListener<TeacherTrainInfo> listener) {
        super(ApiUrls.TEACHER_TRAIN, listener);
        this.teacherId = teacherId;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams requestParams = RequestParams.newInstance();
        requestParams.put("teacherId", teacherId);

        return requestParams;

    }

}
