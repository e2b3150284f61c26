/*
 * Month revenue list: fund records for a teacher id and a month, both taken from the arguments,
 * are fetched with FundRecordRequest and shown as one flat list of items. Loading starts from both
 * initData and lazyLoad, and each load replaces the list through onLoadSuccess. The right
 * title-bar action opens a date-picker dialog whose target is this fragment. Picking a date
 * replaces the calendar, retitles the screen and reloads.
 */
package in.kaka.agent.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import in.kaka.agent.R;
import in.kaka.agent.network.request.FundRecordRequest;
import in.kaka.agent.adapters.holders.FundRecordHolder;
import in.kaka.lib.fragments.base.ListFragment;
import in.kaka.lib.models.FundRecordInfo;
import in.kaka.lib.models.FundRecordInfo.FundRecordItem;
import in.kaka.lib.network.VolleyManager;
import in.kaka.lib.views.recycler.adapter.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RevenueListFragment extends ListFragment<FundRecordItem> implements DatePicker.OnDateChangedListener {
    private int teacherId;
    /**
     * The month sent with each request; it starts from the "extra_calendar" argument and is
     * replaced by a new instance on each date change.
     */
    private Calendar calendar;
    private String selectedDate;

    /**
     * Dialog showing a date picker preset to today; date changes in it go to the target fragment's
     * onDateChanged.
     */
    public static class DatePickerFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AppCompatDialog dialog = new AppCompatDialog(getActivity());
            DatePicker datePicker = new DatePicker(getActivity());
            Calendar calendar = Calendar.getInstance();
            // The target fragment must implement OnDateChangedListener or this cast throws
            // ClassCastException; onClickRight sets this fragment as target first. The picker
            // reports every change, so each scroll of the picker triggers a reload.
            datePicker.init(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH),
                    (DatePicker.OnDateChangedListener) getTargetFragment());
            dialog.setContentView(datePicker);
            return dialog;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        teacherId = getArguments().getInt("extra_teacherId");
        calendar = (Calendar) getArguments().getSerializable("extra_calendar");
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        return inflater.inflate(R.layout.revenue_list, container, false);
    }

    @Override
    protected MultiTypeAdapter<FundRecordItem> createAdapter() {
        return new MultiTypeAdapter<FundRecordItem>(R.layout.revenue_item, FundRecordHolder.class, getItems());
    }

    @Override
    protected void initData() {
        loadFundRecords();
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // The whole month comes back in one response, so paging is turned off and showRecords
        // replaces the list on each load.
        return false;
    }

    @Override
    protected void initListeners() {
        // The "extra_title" argument is formatted into month_revenue_format; with no title the
        // screen keeps its base title.
        String title = getArguments().getString("extra_title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(getString(R.string.month_revenue_format, title));
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void lazyLoad() {
        loadFundRecords();
    }

    private DatePickerFragment datePickerFragment;

    @Override
    public void onClickRight() {
        // One dialog instance is kept and reused across taps, and its target is set again before
        // each show.
        if (null == datePickerFragment) datePickerFragment = new DatePickerFragment();
        DialogFragment newFragment = datePickerFragment;
        newFragment.setTargetFragment(this, 0);
        newFragment.show(getFragmentManager(), "PickDateDialogFragment");
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Calendar months are zero-based, so 5 March 2016 becomes "2016-2-5".
        selectedDate = year + "-" + monthOfYear + "-" + dayOfMonth;
        // The picked date's month is loaded in place of the listed one.
        calendar = Calendar.getInstance();
        // Only year, month and day are set; the time of day stays as getInstance() left it.
        calendar.set(year, monthOfYear, dayOfMonth);
        // Adding 1 turns the zero-based month into the shown one: March arrives as 2 and is shown
        // as 3月.
        setTitle(getString(R.string.month_revenue_format, year + "年" + (monthOfYear + 1) + "月"));
        loadFundRecords();
    }

    private void loadFundRecords() {
        showLoading();
        VolleyManager.add(new FundRecordRequest(teacherId, calendar, new RevenueListCallback(this, FundRecordInfo.class)));
    }

    protected void showRecords(List<FundRecordInfo> records) {
        onLoadSuccess(flattenRecords(records));
    }

    // Merges the items of all records into a single list
    private List<FundRecordItem> flattenRecords(List<FundRecordInfo> records) {
        // Records are joined in response order, and a null list gives an empty result. Example:
        // two records with 3 and 2 items give 5 items, the first record's items first.
        List<FundRecordItem> items = new ArrayList<FundRecordItem>();
        if (null != records) {
            for (int i = 0; i < records.size(); i++) {
                items.addAll(records.get(i).getList());
            }
        }
        return items;
    }
}
