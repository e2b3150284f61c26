/*
 * Requests one teacher's fund records for a date range, sent as the start, end and teacherId
 * parameters. The range comes either as preformatted strings or from one Calendar that
 * DateFormatter turns into start and end dates.
 */
package in.kaka.agent.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.util.DateFormatter;
import in.kaka.lib.models.FundRecordInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseListModelListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.ListRequest;

import java.util.Calendar;
import java.util.Map;

public class FundRecordRequest extends ListRequest<FundRecordInfo> {
    private String startDate;
    private String endDate;
    private int teacherId;

    public FundRecordRequest(int teacherId, Calendar dateOffset, ParseListModelListener<FundRecordInfo> listener) {
        // Both bounds come from the same Calendar, so the range is whatever
        // DateFormatter.getStartDate and getEndDate give for that one date.
        this(teacherId, DateFormatter.getStartDate(dateOffset), DateFormatter.getEndDate(dateOffset), listener);
    }

    public FundRecordRequest(int teacherId, String startDate, String endDate, ParseListModelListener<FundRecordInfo> listener) {
        super(ApiUrls.FUND_RECORD_URL, listener);

        this.teacherId = teacherId;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();

        params.put("start", startDate);
        params.put("end", endDate);
        params.put("teacherId", teacherId);
        return params;
    }
}
