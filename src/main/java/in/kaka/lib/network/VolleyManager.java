package in.kaka.lib.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import in.kaka.lib.BaseApplication;

/**
 * Wrapper class of Volley
 */
public class VolleyManager {

    /**
     * Main queue. Any add before init throws a NullPointerException.
     */
    private static RequestQueue queue;

    /**
     * Queue used only by addWeak, made on its first use. It is held strongly: its dispatcher
     * threads run on after a collected queue, so a queue made anew each time would add threads.
     */
    private static RequestQueue weakQueue;

    public static void init(Context context) {
        queue = Volley.newRequestQueue(context);
    }

    public static void add(Request<?> request) {

        add(request, null);

    }

    public static void add(Request<?> request, Object tag) {

        if (tag != null) {
            request.setTag(tag);
        }

        queue.add(request);
    }

    public static void addWeak(Request<?> request) {
        if (weakQueue == null) {
            weakQueue = Volley.newRequestQueue(BaseApplication.getInstance());
        }


        weakQueue.add(request);
    }

}
