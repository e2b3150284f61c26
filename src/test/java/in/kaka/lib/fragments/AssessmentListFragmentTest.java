/*
 * Tests paging in the full review list, opened from the coach detail screen's more-reviews link.
 * The first page shows ten rows and one load-more appends two. A further load-more gets an empty
 * page and ends loading, and a pull to refresh starts again from the first page. reviewer()
 * scrolls before reading, because a RecyclerView only has holders for the rows it has laid out.
 */
package in.kaka.lib.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import in.kaka.agent.AppTest;
import in.kaka.agent.R;
import in.kaka.agent.Screens;
import in.kaka.lib.activities.CoachDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class AssessmentListFragmentTest extends AppTest {

    /** The reviewer shown in the list's row at that position, scrolled into view. */
    static String reviewer(RecyclerView list, int position) {
        // scrollToPosition only requests a layout, so the helper waits until a holder exists for
        // the position.
        list.scrollToPosition(position);
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return Screens.texts(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtName));
    }

    @Test
    public void allReviewsPageByPage() {
        signIn();
        Activity detail = Robolectric.buildActivity(CoachDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CoachDetailActivity.class).putExtra("extra_teacherId", "101")).setup().get();
        ViewGroup recent = detail.findViewById(R.id.evaluateLLayout);
        // The more-reviews link is clicked only after the detail has filled in its recent reviews.
        Screens.waitFor(() -> recent.getChildCount() > 0);
        Screens.click(detail, R.id.txtMoreEvaluate);
        Activity all = Screens.startNext();
        RecyclerView list = all.findViewById(R.id.rv_recyclerview_data);
        Screens.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The first page from the local server holds ten reviews, indexed 0 to 9.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("[学员小刘]", reviewer(list, 0));
        assertEquals("[学员小朱]", reviewer(list, 9));

        // scrolled to the end: the next page is appended
        BGARefreshLayout layout = all.findViewById(R.id.rl_recyclerview_refresh);
        layout.beginLoadingMore();
        Screens.waitFor(() -> list.getAdapter().getItemCount() > 10);
        // The second page adds two rows after the existing ten, and row 9 keeps the same reviewer,
        // so the rows were appended rather than replaced.
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("[学员小朱]", reviewer(list, 9));
        assertEquals("[学员小秦]", reviewer(list, 10));
        assertEquals("[学员小许]", reviewer(list, 11));

        // once more at the end, after the footer's hide delay: the empty page ends the loading
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layout.beginLoadingMore();
        // A load starts even though no more rows will come; it must end on its own.
        assertTrue(layout.isLoadingMore());
        Screens.waitFor(() -> {
            // The looper is advanced inside the wait so the delayed end of loading can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return !layout.isLoadingMore();
        });
        assertEquals(12, list.getAdapter().getItemCount());

        // a pull to refresh starts again from the first page, and load-more goes on from there
        layout.beginRefreshing();
        // A count of exactly 10 shows that refresh replaced the twelve rows rather than appending
        // to them.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 10);
        layout.beginLoadingMore();
        Screens.waitFor(() -> list.getAdapter().getItemCount() > 10);
        assertEquals(12, list.getAdapter().getItemCount());
        // Row 11 matches the earlier second page, so paging restarted from page two after the
        // refresh.
        assertEquals("[学员小许]", reviewer(list, 11));
    }
}
