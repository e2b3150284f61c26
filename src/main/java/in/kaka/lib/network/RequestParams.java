package in.kaka.lib.network;

import java.util.HashMap;

/**
 * Request parameters: a serializable String map whose put forms store numbers and text as their
 * String form.
 */
public class RequestParams extends HashMap<String, String> {

    private static final long serialVersionUID = 1L;

    public static RequestParams newInstance() {
        return new RequestParams();
    }

    public String put(String key, int value) {
        return put(key, String.valueOf(value));
    }

    /**
     * A null Integer is stored as a null value, while the int form always stores text.
     */
    public String put(String key, Integer value) {
        return put(key, value == null ? null : value.toString());
    }

    /**
     * toString is taken at put time, so later changes to the sequence are not seen.
     */
    public String put(String key, CharSequence value) {
        return put(key, value == null ? null : value.toString());
    }
}
