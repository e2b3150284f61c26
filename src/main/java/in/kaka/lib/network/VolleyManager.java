package in.kaka.lib.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import in.kaka.lib.BaseApplication;

import java.lang.ref.WeakReference;

/**
 * Wrapper class of Volley
 */
public class VolleyManager {

    /**
     * Main queue. Any add before init throws a NullPointerException.
     */
    private static RequestQueue queue;

    /**
     * Weakly held queue used only by addWeak. It is recreated once it has been collected.
     */
    private static WeakReference<RequestQueue> weakQueue;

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
        if (weakQueue == null || weakQueue.get() == null) {
            weakQueue = new WeakReference<>(Volley.newRequestQueue(BaseApplication.getInstance()));
        }


        // The queue is read again after the check. A collection between the two reads would make
        // get() return null.
        weakQueue.get().add(request);
    }

}
