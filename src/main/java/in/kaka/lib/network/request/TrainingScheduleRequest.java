/*
 * Sets a training-area schedule entry for a date and work time as either enabled or disabled. The
 * constructor is private, so callers choose the state through createEnabled or createDisabled, and
 * getParams turns that state into the scheme code. EnabledListener is an abstract listener that
 * carries its own enabled flag, so a callback can tell which of the two actions it answers.
 */
package in.kaka.lib.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestParams;

import java.util.Map;

public class TrainingScheduleRequest extends ModelRequest<BaseInfo> {

    static final String TAG = TrainingScheduleRequest.class.getSimpleName();

    private String workTime;
    private String date;
    private int trainingAreaId;
    private boolean enabled;

    private TrainingScheduleRequest(boolean enabled, String workTime, String date, int trainingAreaId, ParseModelListener<BaseInfo> listener) {
        super(ApiUrls.TRAINING_SCHEDULE, listener);
        this.workTime = workTime;
        this.date = date;
        this.trainingAreaId = trainingAreaId;
        this.enabled = enabled;
    }

    public static TrainingScheduleRequest createEnabled(String workTime, String date, int trainingAreaId, ParseModelListener<BaseInfo> listener) {
        return new TrainingScheduleRequest(true, workTime, date, trainingAreaId, listener);
    }

    public static TrainingScheduleRequest createDisabled(String workTime, String date, int trainingAreaId, ParseModelListener<BaseInfo> listener) {
        return new TrainingScheduleRequest(false, workTime, date, trainingAreaId, listener);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();

        // Enabled maps to scheme 2 and disabled to 3; for example, createDisabled(...) sends
        // scheme=3.
        params.put("scheme", enabled ? 2 : 3);
        params.put("workTime", workTime);
        params.put("date", date);
        params.put("trainingAreaId", trainingAreaId);

        return params;
    }

    public static abstract class EnabledListener extends ParseModelListener<BaseInfo> {

        final boolean enabled;

        /**
         * This flag is fixed at construction and is not linked to any request. The caller must
         * pass the same value that the chosen factory uses.
         */
        public EnabledListener(boolean enabled) {
            super(BaseInfo.class);
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

}
