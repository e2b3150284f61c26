/*
 * Work-plan editor for a run of recent dates, with one tab per date and two schemes: scheme three
 * shown in one column and scheme two in two. onCreate builds local slot lists for every date in a
 * SparseArray of WorkPlanWrapper keyed by tab index. Until a wrapper's comeFromNetwork is set,
 * refreshPlans requests that date's plans; after that it shows the cached list. selectedDateIndex
 * and schemeIndex, shared with the listener classes, choose which list getCurrentWorkPlans
 * returns. Submitting needs a training area, picked through TrainingAreaListActivity or taken from
 * an existing planned slot.
 */
package in.kaka.lib.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.R;
import in.kaka.lib.activities.TrainingAreaListActivity;
import in.kaka.lib.fragments.base.ListFragment;
import in.kaka.lib.models.TimeInfo;
import in.kaka.lib.models.TrainingAreaInfo;
import in.kaka.lib.models.WorkPlanInfo;
import in.kaka.lib.network.VolleyManager;
import in.kaka.lib.network.query.WorkPlanQuery;
import in.kaka.lib.network.request.TrainingScheduleRequest;
import in.kaka.lib.network.request.WorkPlanRequest;
import in.kaka.lib.helper.UserSession;
import in.kaka.lib.util.ListUtils;
import in.kaka.lib.util.ToastUtils;
import in.kaka.lib.views.c.WorkPlanHolder;
import in.kaka.lib.views.recycler.adapter.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class WorkPlanFragment extends ListFragment<WorkPlanInfo> {

    final String logTag = WorkPlanFragment.class.getSimpleName();
    /**
     * Tab index of the date being edited; it is also the key into workPlanWrappers and timeInfos.
     */
    int selectedDateIndex = 0;
    /**
     * Scheme indices follow the order of the scheme dialog's items: 0 is scheme two and 1 is
     * scheme three.
     */
    private final int schemeTwoIndex = 0;
    private final int schemeThreeIndex = 1;
    int schemeIndex = 0;
    /**
     * -1 means no area has been chosen yet; submit refuses while it stays -1.
     */
    private int selectedAreaId = -1;
    private final int defaultSchemeIndex = schemeThreeIndex;
    /**
     * Key i holds the slot lists for timeInfos entry i; the array is built in onCreate, so it is
     * ready before initViews reads it.
     */
    SparseArray<WorkPlanWrapper> workPlanWrappers = null;
    private List<TimeInfo> timeInfos;
    private TextView areaAddressText;
    private String[] schemeNames;
    private TabLayout dateTabLayout;
    private View submitButton;
    private String userId;

    public WorkPlanFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timeInfos = TimeInfo.getRecentlyTimeInfo();
        schemeIndex = defaultSchemeIndex;
        // The coach passed by the ledger's arrangement action; without one, the signed-in user.
        userId = getArguments().getString("extra_teacherId", UserSession.getUserId());

        // Both schemes' lists are built for every date up front, so getCurrentWorkPlans has a list
        // for any tab and scheme. comeFromNetwork starts false, so the first refreshPlans for each
        // date requests it.
        workPlanWrappers = new SparseArray<>(timeInfos.size());
        for (int i = 0; i < timeInfos.size(); i++) {
            List<WorkPlanInfo> scheme3List = WorkPlanQuery.buildWorkPlans(null, 25, 27, true, timeInfos.get(i).getDateDesc(), true);
            List<WorkPlanInfo> scheme2List = WorkPlanQuery.buildWorkPlans(null, 8, 21, false, timeInfos.get(i).getDateDesc(), true);
            WorkPlanWrapper workPlanWrapper = new WorkPlanWrapper();
            workPlanWrapper.setScheme2List(scheme2List);
            workPlanWrapper.setScheme3List(scheme3List);
            workPlanWrappers.put(i, workPlanWrapper);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.arrangement_set_main, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // An "extra_title" argument replaces the title; an empty or missing one keeps the default.
        if (!TextUtils.isEmpty(getArguments().getString("extra_title"))) {
            setTitle(getArguments().getString("extra_title"));
        }
        areaAddressText = findView(R.id.txtAreaAddress);
        schemeNames = getResources().getStringArray(R.array.schemes);
        dateTabLayout = findView(R.id.tabLayout);
        submitButton = findView(R.id.btn_submit);

        // Read-only mode disables area picking and hides submit, while the plan list is still
        // shown.
        if (BaseApplication.getInstance().isReadOnlyMode()) {
            areaAddressText.setEnabled(false);
            submitButton.setVisibility(View.INVISIBLE);
            areaAddressText.setText(R.string.select_no_train_area_address);
        }

        // Tabs are added before the first plans are shown for selectedDateIndex, which is 0 at
        // start.
        addDateTabs();
        initWorkPlanState();
    }

    @Override
    protected void initListeners() {
        setClickListenerById(R.id.btn_submit);
        setClickListenerById(R.id.txtAreaAddress);
    }


    @Override
    public void onClick(View v) {
        if (R.id.btn_submit == v.getId()) {

            // Submitting needs an area from the picker or from an existing planned slot; the
            // argument is true when scheme two is active.
            if (selectedAreaId == -1) {
                ToastUtils.showTextRes(R.string.select_train_area_address);
            } else {

                submitPlans(schemeIndex == schemeTwoIndex);
            }
        } else if (areaAddressText == v) {
            // Request code 1 is matched in onActivityResult.
            startActivityForResult(new Intent(getActivity(), TrainingAreaListActivity.class), 1);
        }
    }

    @Override
    protected MultiTypeAdapter<WorkPlanInfo> createAdapter() {
        return new MultiTypeAdapter<>(R.layout.arrangement_set_time_item,
                WorkPlanHolder.class, getItems());
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected void initLayoutManager() {
        // The first layout manager follows schemeIndex, which onCreate set to scheme three.
        updateLayoutManager();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick keeps the previous area.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // A null area also leaves the previous selection.
            TrainingAreaInfo trainingAreaInfo = (TrainingAreaInfo) data.getSerializableExtra("extra_areaInfo");
            if (trainingAreaInfo != null) {
                selectedAreaId = trainingAreaInfo.getTrainingAreaId();
                setAreaAddress(trainingAreaInfo.getName());
            }
        }
    }

    final List<WorkPlanInfo> getCurrentWorkPlans() {
        // Returns the active scheme's list for the selected date; for example, schemeIndex 1 and
        // tab 2 give the scheme-three list of wrapper 2.
        return workPlanWrappers.get(selectedDateIndex).getWorkPlans(isSchemeThree());
    }

    private void addDateTabs() {
        for (int i = 0; i < timeInfos.size(); i++) {
            final TabLayout.Tab tab = dateTabLayout.newTab();
            tab.setText(timeInfos.get(i).getDateDesc());
            dateTabLayout.addTab(tab);
        }
        dateTabLayout.setOnTabSelectedListener(new DateTabSelectedListener(this));
    }

    int indexOfTab(TabLayout.Tab tab) {
        // Compares tabs by identity and returns -1 when the tab is not in dateTabLayout.
        for (int i = 0; i < dateTabLayout.getTabCount(); i++) {
            TabLayout.Tab indexTab = dateTabLayout.getTabAt(i);
            if (indexTab == tab) {
                return i;
            }
        }
        return -1;
    }

    final void initWorkPlanState() {
        // update scheme
        if (hasNetworkData()) {
            WorkPlanWrapper planWrapper = workPlanWrappers.get(selectedDateIndex);
            schemeIndex = planWrapper.isOriginSchemeIsTwo() ? schemeTwoIndex : schemeThreeIndex;
        }
        Logger.t(logTag).d(" %s , mSchemeIndex ", schemeIndex);
        // update plan area
        showPlannedArea();
        refreshPlans();
    }

    private void showPlannedArea() {
        Logger.d(" %s , getCurWorkPlanList() ", getCurrentWorkPlans());
        if (getCurrentWorkPlans() != null) {
            List<WorkPlanInfo> curWorkPlanList = getCurrentWorkPlans();
            Logger.d(" %s , curWorkPlanList ", curWorkPlanList);
            for (int i = 0; i < curWorkPlanList.size(); i++) {
                // The first planned slot with a non-empty work place sets both the shown address
                // and selectedAreaId; when no slot has one, the current area stays as it was.
                if (curWorkPlanList.get(i).isPlaned()) {
                    String workPlace = curWorkPlanList.get(i).getWorkPlace();
                    if (!TextUtils.isEmpty(workPlace)) {
                        setAreaAddress(workPlace);
                        selectedAreaId = curWorkPlanList.get(i).getTrainingAreaId();
                        return;
                    }
                }
            }
        }
    }

    private void setAreaAddress(String areaAddress) {
        areaAddressText.setText(areaAddress);
    }

    final void refreshPlans() {
        Logger.t(logTag).d("come network %b ", hasNetworkData());
        // A date with no network data yet triggers a request; otherwise the cached list is shown
        // with a layout matching the scheme and no request is made.
        if (!hasNetworkData()) {
            requestWorkPlans(selectedDateIndex);
        } else {
            Logger.t(logTag).d("come network %s ", getCurrentWorkPlans());
            updateLayoutManager();
            onLoadSuccess(getCurrentWorkPlans());
        }
    }

    private boolean hasNetworkData() {
        // Keys are 0 to size-1 in order, so valueAt(selectedDateIndex) is the wrapper for that
        // tab.
        return workPlanWrappers.valueAt(selectedDateIndex) != null && workPlanWrappers.valueAt(selectedDateIndex).comeFromNetwork;
    }

    @Override
    public void onClickTitle() {
        showSchemeDialog();
    }

    @Override
    public void onClickRight() {
        showSchemeDialog();
    }

    private void showSchemeDialog() {
        // The dialog pre-checks the active scheme, and SchemeSelectListener applies a different
        // pick.
        new AlertDialog.Builder(getActivity()).
                setSingleChoiceItems(schemeNames, schemeIndex, new SchemeSelectListener(this)).show();
    }

    /**
     * A null or empty list counts as having no booked slot.
     */
    static boolean hasBookedPlan(List<WorkPlanInfo> planList) {
        if (planList != null) {
            for (int i = 0; i < planList.size(); i++) {
                if (planList.get(i).isBooked()) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isSchemeThree() {
        return schemeIndex == schemeThreeIndex;
    }

    final void updateLayoutManager() {
        // Scheme three uses one column and scheme two uses two; a new manager is set on every
        // call.
        if (isSchemeThree()) {
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            getRecyclerView().setLayoutManager(manager);
        } else {
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            getRecyclerView().setLayoutManager(manager);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void lazyLoad() {
        requestWorkPlans(selectedDateIndex);
    }

    private void requestWorkPlans(int dateIndex) {
        // The loading state only covers a first load, so a date that already shows network data
        // stays visible while it is fetched again.
        if (!hasNetworkData()) {
            showLoading();
        }
        String dateTime = timeInfos.get(selectedDateIndex).getDateTime();
        // The request carries userId, so another teacher's plans load when "extra_teacherId" was
        // given, together with the date's getDateTime value.
        VolleyManager.add(new WorkPlanRequest(userId, dateTime,
                new WorkPlanCallback(this, dateTime, true, dateIndex)));
    }

    private void submitPlans(final boolean isSwitchScheme) {
        stopRefreshing();
        List<WorkPlanInfo> workPlanList = getCurrentWorkPlans();
        final WorkPlanWrapper wrapper = workPlanWrappers.get(selectedDateIndex);
        // With no list for the date, nothing is sent.
        if (workPlanList != null) {
            List<String> selectedWorkTimeList = new ArrayList<>();
            boolean isPartTime = false;
            for (int i = 0; i < workPlanList.size(); i++) {
                // A slot is sent if it is planned and no longer bookable, or if it is selected
                // now; e.g. slots at hours 9 and 14 that meet this give the list 9 and 14 for
                // ListUtils.join.
                if ((workPlanList.get(i).isPlaned() &&
                        !workPlanList.get(i).canBooked()) ||
                        workPlanList.get(i).isSelected()) {
                    selectedWorkTimeList.add(String.valueOf(workPlanList.get(i).getHour()));
                    // A single scheme-three slot among them is enough to send the disabled variant
                    // of TrainingScheduleRequest; otherwise the enabled variant is used.
                    if (workPlanList.get(i).isScheme3()) {
                        isPartTime = true;
                    }
                }
            }

            String selectedWorkTime = ListUtils.join(selectedWorkTimeList);
            String dateTime = timeInfos.get(selectedDateIndex).getDateTime();
            Logger.t(logTag).d("selectedWorktime %s", selectedWorkTime);
            // SaveCallback gets the wrapper of the date being submitted, so it stays tied to that
            // date even if the tab changes before the reply.
            SaveCallback listener = new SaveCallback(this, isPartTime, wrapper);
            VolleyManager.add(isPartTime ? TrainingScheduleRequest.createDisabled(selectedWorkTime, dateTime, selectedAreaId, listener) :
                    TrainingScheduleRequest.createEnabled(selectedWorkTime, dateTime, selectedAreaId, listener));
        }

    }

    /**
     * Holds one date's two slot lists plus the comeFromNetwork and originSchemeIsTwo flags that
     * the fragment reads.
     */
    static class WorkPlanWrapper {

        boolean comeFromNetwork;
        boolean originSchemeIsTwo;
        List<WorkPlanInfo> scheme3List;
        List<WorkPlanInfo> scheme2List;

        private WorkPlanWrapper() {
        }

        /**
         * Stores the flag and, when it is true, clears planned and selected on every scheme-three
         * slot, or on every scheme-two slot when it is false. The clearing is skipped if that list
         * has a booked slot or is null. Both scheme lists must be set before this call.
         */
        public void setOriginSchemeIsTwo(boolean originSchemeIsTwo) {
            this.originSchemeIsTwo = originSchemeIsTwo;
            List<WorkPlanInfo> originSchemeList;
            if (originSchemeIsTwo) {
                originSchemeList = scheme3List;
            } else {
                originSchemeList = scheme2List;
            }
            if (!hasBookedPlan(originSchemeList) && originSchemeList != null) {
                for (int i = 0; i < originSchemeList.size(); i++) {
                    WorkPlanInfo workPlanInfo = originSchemeList.get(i);
                    workPlanInfo.setPlaned(false);
                    workPlanInfo.setSelected(false);
                }
            }
        }

        public boolean isOriginSchemeIsTwo() {
            return originSchemeIsTwo;
        }

        /**
         * true selects scheme three.
         */
        public List<WorkPlanInfo> getWorkPlans(boolean isThree) {
            return isThree ? getScheme3List() : getScheme2List();
        }

        public List<WorkPlanInfo> getScheme2List() {
            return scheme2List;
        }

        public List<WorkPlanInfo> getScheme3List() {
            return scheme3List;
        }

        public void setScheme3List(List<WorkPlanInfo> scheme3List) {
            this.scheme3List = scheme3List;
        }

        public void setScheme2List(List<WorkPlanInfo> scheme2List) {
            this.scheme2List = scheme2List;
        }

        @Override
        public String toString() {
            return "WorkPlanWrapper{" +
                    "comefromNetwork=" + comeFromNetwork +
                    ", theOriginSchemeIs2=" + originSchemeIsTwo +
                    ", scheme3List=" + scheme3List +
                    ", scheme2List=" + scheme2List +
                    '}';
        }
    }
}
