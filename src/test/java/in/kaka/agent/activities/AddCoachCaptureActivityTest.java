package in.kaka.agent.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import in.kaka.agent.AppTest;
import in.kaka.agent.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class AddCoachCaptureActivityTest extends AppTest {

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
        scan.handleDecode("KK104");
        Screens.waitFor(() -> coach(104).getIntValue("agentId") == 1);
        Screens.waitFor(() -> scan.getSupportFragmentManager().getFragments().isEmpty()); // the loading dialog has gone
    }

    @Test
    public void unknownCodeShowsTheMessageAndScanningResumes() {
        AddCoachCaptureActivity scan = scanner();
        scan.handleDecode("KK999");
        Screens.waitFor(() -> "无效的教练码".equals(Screens.lastToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        scan.handleDecode("KK101");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.getSupportFragmentManager().getFragments().isEmpty()); // still paused: nothing sent

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        scan.handleDecode("KK101");
        Screens.waitFor(() -> "该教练已经添加过了".equals(Screens.lastToast()));
    }
}
