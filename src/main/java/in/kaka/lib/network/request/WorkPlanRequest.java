/*
 * Requests the work plan list for one teacher on one date. The WorkPlanQuery passed in serves as
 * the list listener.
 */
package in.kaka.lib.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.WorkPlanInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.query.WorkPlanQuery;

import java.util.Map;

public class WorkPlanRequest extends ListRequest<WorkPlanInfo> {

    static final String TAG = WorkPlanRequest.class.getSimpleName();

    private String teacherId;

    private String date;

    public WorkPlanRequest(String teacherId, String date, WorkPlanQuery listener) {
        super(ApiUrls.WORK_PLAN, listener);
        this.teacherId = teacherId;
        this.date = date;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();
        // Both values are passed as given; neither is checked here.
        params.put("teacherId", teacherId);
        params.put("date", date);

        return params;
    }

}
