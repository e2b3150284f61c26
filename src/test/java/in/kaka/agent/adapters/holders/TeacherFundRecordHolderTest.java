/*
 * Swipes open the first row of the agent's ledger, using FundLedgerFragmentTest.openLedger(), and
 * drives each of its action buttons: call, detail and work arrangement. The call is checked from
 * the dial intent alone. The detail and arrangement screens are started from the intents the row
 * requested, and the test waits for their network data. Sharing is checked through the Umeng share
 * service's stored content for the two WeChat platforms.
 */
package in.kaka.agent.adapters.holders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.BaseShareContent;

import in.kaka.agent.AppTest;
import in.kaka.agent.R;
import in.kaka.agent.Screens;
import in.kaka.agent.fragments.FundLedgerFragmentTest;
import in.kaka.lib.activities.CoachDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The actions a swipe uncovers on a coach's ledger row. */
public class TeacherFundRecordHolderTest extends AppTest {

    /**
     * Reads the share content the detail screen set for a platform on the shared Umeng service. It
     * stays null until the screen has prepared it.
     */
    static BaseShareContent shared(SHARE_MEDIA platform) {
        return UMServiceFactory.getUMSocialService("com.umeng.share").getShareContent(platform);
    }

    @Test
    public void callDetailAndArrangement() {
        Activity ledger = FundLedgerFragmentTest.openLedger();
        // Row 0 belongs to coach 101, as the dial number and the share URL below show.
        View row = ((RecyclerView) ledger.findViewById(R.id.rv_recyclerview_data)).getChildAt(0);

        row.findViewById(R.id.itemCall).performClick();
        // Only the dial intent is checked. No activity is started for it.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000101", dial.getDataString());

        row.findViewById(R.id.itemDetail).performClick();
        Activity detail = Screens.startNext();
        assertTrue(detail instanceof CoachDetailActivity);
        ViewGroup reviews = detail.findViewById(R.id.evaluateLLayout);
        // Reviews load after the detail screen opens, so the test waits until at least one is
        // inflated.
        Screens.waitFor(() -> reviews.getChildCount() > 0);
        String shown = Screens.describe(detail);
        // The header texts appear in view order, as Screens.describe collects them, so this also
        // checks their order.
        assertTrue(shown, shown.contains("[1/2] [王教练] [已认证] [35岁] [教龄10年] [天河训练场]"));
        assertTrue(shown, shown.contains("[科目二速成] [科目三陪练] [夜间练车]"));
        // the three newest of the coach's reviews
        assertEquals(3, reviews.getChildCount());
        assertEquals("[学员小刘]", Screens.texts(reviews.getChildAt(0).findViewById(R.id.txtName)));
        assertEquals("[学员小周]", Screens.texts(reviews.getChildAt(2).findViewById(R.id.txtName)));

        Screens.click(detail, R.id.titlebar_right);
        // The share content is set only after the detail data arrives, hence the null check before
        // it is read.
        Screens.waitFor(() -> shared(SHARE_MEDIA.WEIXIN) != null
                && "王教练 · 天河训练场".equals(shared(SHARE_MEDIA.WEIXIN).getShareContent()));
        assertTrue(shared(SHARE_MEDIA.WEIXIN).getTargetUrl().endsWith("/api/teacher/train?teacherId=101"));
        assertEquals("王教练 · 天河训练场", shared(SHARE_MEDIA.WEIXIN_CIRCLE).getShareContent());

        row.findViewById(R.id.itemArrangement).performClick();
        Activity plan = Screens.startNext();
        TextView area = plan.findViewById(R.id.txtAreaAddress);
        // The coach's plan loads asynchronously, and the area's text shows when it has arrived.
        Screens.waitFor(() -> "天河训练场".equals(area.getText().toString()));
        assertTrue(Screens.describe(plan).contains("[王教练的工作安排]"));
        // read-only: no submit, no area choice, the coach's planned hours (9:00, 10:00) marked
        assertFalse(plan.findViewById(R.id.btn_submit).isShown());
        assertFalse(area.isEnabled());
        RecyclerView slots = plan.findViewById(R.id.rv_recyclerview_data);
        // A planned hour is drawn in the theme colour, which is how the loop tells marked slots
        // from the rest.
        int planned = plan.getResources().getColor(R.color.theme_color);
        StringBuilder marked = new StringBuilder();
        for (int i = 0; i < slots.getChildCount(); i++) {
            TextView slot = slots.getChildAt(i).findViewById(R.id.txtTime);
            // Every slot is disabled, so none of the hours can be toggled.
            assertFalse(slots.getChildAt(i).isEnabled());
            // Each marked slot adds its text and a space, so two marked hours end with a trailing
            // space.
            marked.append(slot.getCurrentTextColor() == planned ? slot.getText() + " " : "");
        }
        assertEquals("9:00 10:00 ", marked.toString());
    }
}
