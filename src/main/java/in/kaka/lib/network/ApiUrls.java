package in.kaka.lib.network;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.R;

/**
 * The server's endpoints: one base URL, read from the {@code api_base_url} setting, plus a path each.
 */
public final class ApiUrls {

    /**
     * This is read once, when ApiUrls is first loaded, so BaseApplication.getInstance() must be
     * ready by then, and every path below is fixed from this value.
     */
    public static final String BASE_URL = BaseApplication.getInstance().getString(R.string.api_base_url);

    /**
     * The paths have no leading slash, so the base must end with one; a base ending in api/ yields
     * api/user/login.
     */
    public static final String LOGIN_URL = BASE_URL + "user/login";
    public static final String REGISTER = BASE_URL + "user/register";
    public static final String SMS_CODE = BASE_URL + "user/smsCode";
    public static final String PHONE_ROLE = BASE_URL + "user/phoneRole";
    public static final String RESET_PASSWORD = BASE_URL + "user/resetPassword";
    public static final String UPDATE_PASSWORD = BASE_URL + "user/updatePassword";
    public static final String SET_TRADE_PASSWORD = BASE_URL + "user/setTradePassword";
    public static final String UPDATE_TRADE_PASSWORD = BASE_URL + "user/updateTradePassword";
    public static final String USER_INFO = BASE_URL + "user/info";
    public static final String UPLOAD_FILE = BASE_URL + "file/upload";
    public static final String IMG_URL = BASE_URL + "user/imgUrl";
    /**
     * FUND_RECORD_URL and FUND_RECORD_LIST are different paths, and the prefix agent/ or fund/
     * tells them apart.
     */
    public static final String FUND_LEDGER_URL = BASE_URL + "agent/fundLedger";
    public static final String FUND_RECORD_URL = BASE_URL + "agent/fundRecord";
    public static final String FUND_RECORD_LIST = BASE_URL + "fund/recordList";
    public static final String WITHDRAW = BASE_URL + "fund/withdraw";
    public static final String WITHDRAW_RECORDS = BASE_URL + "fund/withdrawRecords";
    public static final String ADD_COACH_URL = BASE_URL + "agent/addCoach";
    public static final String TEACHER_TRAIN = BASE_URL + "teacher/train";
    public static final String ASSESSMENT_LIST = BASE_URL + "teacher/assessmentList";
    public static final String SHARE_CONTENT = BASE_URL + "teacher/shareContent";
    public static final String WORK_PLAN = BASE_URL + "teacher/workPlan";
    public static final String TRAINING_SCHEDULE = BASE_URL + "teacher/trainingSchedule";
    public static final String REGION_LIST = BASE_URL + "region/list";
    public static final String TRAINING_AREA_LIST = BASE_URL + "region/trainingAreaList";
    public static final String MESSAGE_LIST = BASE_URL + "message/list";
    public static final String MARK_READ = BASE_URL + "message/markRead";
    public static final String DELETE_MESSAGE = BASE_URL + "message/delete";
    public static final String FEEDBACK = BASE_URL + "app/feedback";
    public static final String APP_INFO = BASE_URL + "app/info";
    public static final String PROXY_INFO = BASE_URL + "user/proxyInfo";
    public static final String TAG_BIND = BASE_URL + "push/tagBind";

    /**
     * There are no instances; only the constants are used.
     */
    private ApiUrls() {
    }
}
