/*
 * Checks the coach-code scanner against the server's state by feeding decoded strings straight
 * into handleDecode instead of a camera. coach() reads a coach record from the server's state, and
 * the tests wait for its agentId or a toast. The second test relies on the scanner pausing after
 * an answer: a code decoded 1.5 s later is not sent, but one decoded 2.1 s after the answer is.
 */
package in.kaka.agent.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import in.kaka.agent.AppTest;
import in.kaka.agent.Screens;
import in.kaka.agent.models.AgentFundLedgerInfo;
import in.kaka.agent.models.TeacherFundRecordItem;
import in.kaka.agent.network.request.FundLedgerRequest;
import in.kaka.lib.network.ParseListModelListener;
import in.kaka.lib.network.VolleyManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class AddCoachCaptureActivityTest extends AppTest {

    /**
     * Scans the server's coaches array for a matching userId. A missing id gives null, and the
     * callers' getIntValue would then throw.
     */
    private static JSONObject coach(int userId) {
        for (JSONObject coach : server.state().getJSONArray("coaches").toJavaList(JSONObject.class)) {
            if (coach.getIntValue("userId") == userId) {
                return coach;
            }
        }
        return null;
    }

    private static AddCoachCaptureActivity scanner() {
        signIn();
        return Robolectric.buildActivity(AddCoachCaptureActivity.class).setup().get();
    }

    @Test
    public void scannedCodeAddsTheCoach() {
        AddCoachCaptureActivity scan = scanner();
        // The decoded text goes straight to the handler, as if the camera had read it.
        scan.handleDecode("KK104");
        // Agent 1 is the signed-in user, so the coach counts as added once the server links coach
        // 104 to that agent.
        Screens.waitFor(() -> coach(104).getIntValue("agentId") == 1);

        List<Integer> inLedger = new ArrayList<>();
        // Fetches the ledger as the app would, flattening every month's record items into teacher
        // ids, so the new coach must also show up there.
        VolleyManager.add(new FundLedgerRequest(new ParseListModelListener<AgentFundLedgerInfo>(AgentFundLedgerInfo.class) {
            @Override
            public void onListResponse(List<AgentFundLedgerInfo> months, int page, int total) {
                for (AgentFundLedgerInfo month : months) {
                    for (TeacherFundRecordItem item : month.getRecordItems()) {
                        inLedger.add(item.getTeacherId());
                    }
                }
            }
        }));
        Screens.waitFor(() -> inLedger.contains(104));
    }

    @Test
    public void unknownCodeShowsTheMessageAndScanningResumes() {
        // Coach 104 is unlinked first, so the final assertion can show that the paused decode
        // never reached the server.
        coach(104).put("agentId", 0);
        AddCoachCaptureActivity scan = scanner();
        scan.handleDecode("KK999");
        Screens.waitFor(() -> "无效的教练码".equals(Screens.lastToast()));
        // 1500 ms after the error toast the scanner is still paused, so the next decode is
        // dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        scan.handleDecode("KK104"); // still paused: not sent

        // Another 600 ms, 2100 ms in all, and scanning has resumed, so KK101 is sent and answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        scan.handleDecode("KK101");
        Screens.waitFor(() -> "该教练已经添加过了".equals(Screens.lastToast()));
        assertEquals(0, coach(104).getIntValue("agentId"));
    }
}
