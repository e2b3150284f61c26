/*
 * Requests one page of assessments for a teacher. The list listener receives the parsed items
 * together with the page index and total read from the response.
 */
package in.kaka.lib.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.AssessmentInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseListModelListener;

import java.util.HashMap;
import java.util.Map;

public class AssessmentListRequest extends ListRequest<AssessmentInfo> {
    static final String TAG = AssessmentListRequest.class.getSimpleName();

    private String teacherId;

    private int pageIndex;

    public AssessmentListRequest(String teacherId, int pageIndex, ParseListModelListener<AssessmentInfo> listener) {
        super(ApiUrls.ASSESSMENT_LIST, listener);
        this.pageIndex = pageIndex;
        // String.valueOf turns a null teacherId into the text "null", so the stored value is never
        // null.
        this.teacherId = String.valueOf(teacherId);

    }

    /**
     * Only page and teacher are set here; the base request adds the common params.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();

        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("teacherId", teacherId);

        return params;
    }
}
