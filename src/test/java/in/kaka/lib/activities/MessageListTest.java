package in.kaka.lib.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import in.kaka.agent.AppTest;
import in.kaka.agent.Screens;
import in.kaka.lib.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/**
 * Robolectric tests of MessageListActivity against the fake server's messages array: paging,
 * opening a page message, calling, and deleting rows. message looks a message up by nid in the
 * server state and gives null once it has been deleted. row lays out the list before asking for a
 * view holder, and text reads a row's content. The later tests check that a delete answer removes
 * the row of the deleted message even when other deletes or scrolling came first, and that an
 * empty refresh ends the refreshing state.
 */
public class MessageListTest extends AppTest {

    private static JSONObject message(int nid) {
        for (Object m : server.state().getJSONArray("messages")) {
            if (((JSONObject) m).getIntValue("nid") == nid) {
                return (JSONObject) m;
            }
        }
        return null;
    }

    private static View row(RecyclerView list, int position, int id) {
        // Measuring and laying out the list in a tall 480x4000 box makes it bind enough rows for
        // findViewHolderForAdapterPosition to return a holder instead of null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(RecyclerView list, int position) {
        return ((TextView) row(list, position, R.id.txtContent)).getText().toString();
    }

    @Test
    public void pagesOpensDeletesAndCalls() {
        JSONArray messages = server.state().getJSONArray("messages");
        for (int nid = 6; nid <= 13; nid++) { // older than the seeded five: a second page
            messages.add(new JSONObject().fluentPut("nid", nid).fluentPut("userId", 1).fluentPut("nickname", "n" + nid)
                    .fluentPut("title", "t" + nid).fluentPut("body", "1390000" + nid).fluentPut("status", 2)
                    .fluentPut("type", 2).fluentPut("date", "2020-01-" + (10 + nid) + " 10:00:00"));
        }
        signIn();
        Activity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_recyclerview_data);
        // Five seeded messages plus these eight make 13; the first page holds 10 of them.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 10);
        ((BGARefreshLayout) activity.findViewById(R.id.rl_recyclerview_refresh)).beginLoadingMore();
        // Loading more fetches the remaining 3.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("王教练有新学员报名", text(list, 0));

        // Row 0: nid 1, unread, type 2 (a number); row 1: nid 2, unread, type 1 (a page).
        assertEquals(View.VISIBLE, row(list, 0, R.id.itemCall).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 1, R.id.itemCall).getVisibility());

        row(list, 1, R.id.swipeFrontView).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The web screen is given the fake server's info page address.
        assertEquals("http://127.0.0.1:18686/api/app/info", web.getStringExtra("extra_url"));
        // read on the server, and its answer back in the app, which shows the row as read
        int read = activity.getResources().getColor(R.color.txt_color);
        // Both sides must change: the server marks the message read with status 2, and the row's
        // text turns to the read color.
        Screens.waitFor(() -> message(2).getIntValue("status") == 2
                && ((TextView) row(list, 1, R.id.txtContent)).getCurrentTextColor() == read);

        row(list, 0, R.id.itemCall).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialer gets the number from the message.
        assertEquals("tel:13900000101", dial.getDataString());

        row(list, 0, R.id.itemDelete).performClick();
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 12);
        // The deleted message is gone from the server.
        assertEquals(null, message(1));
        // The second message moves up to row 0.
        assertEquals("本月收入已结算", text(list, 0));
        // 13 messages less the deleted one.
        assertEquals(12, messages.size());
    }

    /** Two rows deleted before the first answer comes: each answer removes its own row. */
    @Test
    public void twoQuickDeletesRemoveTheirOwnRows() {
        JSONArray messages = server.state().getJSONArray("messages");
        // Dated later than any other message, these two take rows 0 and 1.
        for (int nid = 101; nid <= 102; nid++) { // the two newest rows
            messages.add(new JSONObject().fluentPut("nid", nid).fluentPut("userId", 1).fluentPut("title", "t" + nid)
                    .fluentPut("body", "").fluentPut("status", 2).fluentPut("type", 1).fluentPut("date", "2099-01-01 10:00:00"));
        }
        int held = messages.size();
        signIn();
        Activity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_recyclerview_data);
        // At least three rows are needed so that a third row is left once both new ones are
        // deleted.
        Screens.waitFor(() -> list.getAdapter().getItemCount() > 2);
        int before = list.getAdapter().getItemCount();
        String third = text(list, 2);
        View first = row(list, 0, R.id.itemDelete);
        View second = row(list, 1, R.id.itemDelete);
        // Both clicks happen before either answer arrives, so each answer must find its own row
        // rather than rely on a position.
        first.performClick();
        second.performClick();
        Screens.waitFor(() -> list.getAdapter().getItemCount() == before - 2);
        // The former third row is now first, so the two deleted rows were the right ones.
        assertEquals(third, text(list, 0));
        assertEquals(held - 2, messages.size());

        // a pull to refresh that finds no messages left ends the refreshing
        messages.clear();
        BGARefreshLayout layout = activity.findViewById(R.id.rl_recyclerview_refresh);
        layout.beginRefreshing();
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 0);
        // With no messages left the layout returns to IDLE instead of staying in the refreshing
        // state.
        assertEquals(BGARefreshLayout.RefreshStatus.IDLE, layout.getCurrentRefreshStatus());
    }

    /** A row deleted, then scrolled away so that its row view shows another message before the answer comes. */
    @Test
    public void deleteThenScrollRemovesTheDeletedRow() {
        JSONArray messages = server.state().getJSONArray("messages");
        for (int nid = 201; nid <= 208; nid++) {
            messages.add(new JSONObject().fluentPut("nid", nid).fluentPut("userId", 1).fluentPut("title", "t" + nid)
                    .fluentPut("body", "").fluentPut("status", 2).fluentPut("type", 1).fluentPut("date", "2020-01-01 10:00:00"));
        }
        signIn();
        Activity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_recyclerview_data);
        // 13 messages in all, so the first page shows 10.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 10);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        String second = ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtContent))
                .getText().toString();
        first.itemView.findViewById(R.id.itemDelete).performClick();
        // Thirty scrolls of 40 pixels move 1200 pixels, far enough for row 0's view to be recycled
        // for a later message.
        for (int i = 0; i < 30; i++) {
            list.scrollBy(0, 40);
        }
        assertTrue(first.getAdapterPosition() > 0); // the view of row 0 now shows a later message
        // The answer for the delete removes one row, 10 to 9, even though the clicked view now
        // shows another message.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 9);
        list.scrollToPosition(0);
        // The message that was second is now first, so the deleted row was row 0's message and not
        // the one its view shows after scrolling.
        assertEquals(second, text(list, 0));
    }
}
