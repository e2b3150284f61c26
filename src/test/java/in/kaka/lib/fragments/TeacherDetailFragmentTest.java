/*
 * Tests the coach detail screen for a coach with two reviews and one plan, and for an id the
 * server does not know. In that second case the screen shows an error view instead of the profile.
 * detail() starts the activity with the same extra the ledger row passes.
 */
package in.kaka.lib.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import in.kaka.agent.AppTest;
import in.kaka.agent.R;
import in.kaka.agent.Screens;
import in.kaka.lib.activities.CoachDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class TeacherDetailFragmentTest extends AppTest {

    /** The detail screen as the ledger row opens it. */
    static Activity detail(String teacherId) {
        // setup() runs the full lifecycle, so the screen's requests start at once.
        return Robolectric.buildActivity(CoachDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CoachDetailActivity.class).putExtra("extra_teacherId", teacherId)).setup().get();
    }

    @Test
    public void fewerReviewsThanThreeOnePlanAndAnUnknownCoach() {
        signIn();
        Activity li = detail("102");
        ViewGroup reviews = li.findViewById(R.id.evaluateLLayout);
        // Reviews are filled in after the server answers, so the test waits for the first row.
        Screens.waitFor(() -> reviews.getChildCount() > 0);
        String shown = Screens.describe(li);
        // With only two reviews, two rows are shown, fewer than three.
        assertEquals(2, reviews.getChildCount());
        assertTrue(shown, shown.contains("[学员评价（2）]"));
        assertTrue(shown, shown.contains("[李教练] [已认证]") && shown.contains("[科目二]"));
        // With a single plan, the second plan's view is not shown.
        assertFalse(li.findViewById(R.id.txtPlan2).isShown());

        Activity nobody = detail("999");
        Screens.waitFor(() -> "教练不存在".equals(Screens.lastToast()));
        // the error view in place of an empty profile whose buttons would need the missing coach
        assertTrue(Screens.describe(nobody).contains("[加载失败]"));
        // The more-reviews link is hidden along with the rest of the profile.
        assertFalse(nobody.findViewById(R.id.txtMoreEvaluate).isShown());
    }
}
