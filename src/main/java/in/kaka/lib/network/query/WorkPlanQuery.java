package in.kaka.lib.network.query;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.WorkPlanInfo;
import in.kaka.lib.network.ParseListModelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener of a work plan request for one date: it turns the server's entries into the full slot
 * list of their scheme and hands that to {@link #onPlansLoaded}; every failure goes to
 * {@link #onError}.
 */
public abstract class WorkPlanQuery extends ParseListModelListener<WorkPlanInfo> {

    /**
     * Names of the scheme-three slots 25, 26 and 27.
     */
    private static final String[] PERIOD_NAMES = {"上午", "下午", "晚上"};

    /**
     * This is copied into every slot's dateDesc.
     */
    private final String date;

    /**
     * True: the loaded slots drop any earlier pick, each planned slot starting selected.
     */
    private final boolean resetSelection;

    public WorkPlanQuery(String date, boolean resetSelection) {
        super(WorkPlanInfo.class);
        this.date = date;
        this.resetSelection = resetSelection;
    }

    /**
     * The server lists only the slots it knows of; the answer is always the whole slot list of the
     * scheme they belong to (scheme two when there are none).
     */
    @Override
    public void onListResponse(List<WorkPlanInfo> response, int curPage, int totalCount) {
        // Any scheme-three entry makes the whole answer scheme three, and entries with codes 8 to
        // 21 are then dropped because only 25 to 27 are built.
        if (WorkPlanInfo.isScheme3(response)) {
            onPlansLoaded(buildWorkPlans(response, 25, 27, true, date, resetSelection));
        } else {
            // A null or empty answer lands here and yields 14 unplanned slots, from 8:00 to 21:00.
            onPlansLoaded(buildWorkPlans(response, 8, 21, false, date, resetSelection));
        }
    }

    @Override
    public void handleInfo(BaseInfo info) {
        // Every failure goes through onError, so overriding it catches them all, and calling super
        // keeps the base handling.
        onError(info);
    }

    /**
     * Shows the message and handles an expired login, as any listener does.
     */
    public void onError(BaseInfo info) {
        super.handleInfo(info);
    }

    protected abstract void onPlansLoaded(List<WorkPlanInfo> plans);

    /**
     * One slot per code from fromHour to toHour, in order: the source's entry for that code when
     * there is one, else an unplanned slot. Each slot gets its label (the hour, or the period name
     * in scheme three) and dateDesc; with resetSelection, a slot is selected exactly when planned.
     */
    public static List<WorkPlanInfo> buildWorkPlans(List<WorkPlanInfo> source, int fromHour, int toHour,
                                                    boolean isScheme3, String dateDesc, boolean resetSelection) {
        // The capacity is the slot count: 8 to 21 gives 14, and 25 to 27 gives 3.
        List<WorkPlanInfo> plans = new ArrayList<>(toHour - fromHour + 1);
        for (int hour = fromHour; hour <= toHour; hour++) {
            WorkPlanInfo plan = null;
            if (source != null) {
                for (WorkPlanInfo entry : source) {
                    // The first entry with this code wins, and later duplicates are ignored.
                    if (entry.getHour() == hour) {
                        // The server's own object is reused and modified below, not copied.
                        plan = entry;
                        break;
                    }
                }
            }
            if (plan == null) {
                plan = new WorkPlanInfo();
                plan.setHour(hour);
            }
            // PERIOD_NAMES is indexed by hour - 25, so with isScheme3 the range must lie within 25
            // to 27, or the index runs past the array.
            plan.setHourDesc(isScheme3 ? PERIOD_NAMES[hour - 25] : hour + ":00");
            plan.setDateDesc(dateDesc);
            if (resetSelection) {
                // Without resetSelection, the selection an entry already carries is kept.
                plan.setSelected(plan.isPlaned());
            }
            plans.add(plan);
        }
        return plans;
    }
}
