package in.kaka.lib.models;

/**
 * An answer carrying one String in {@code data}.
 */
public class CommonInfo extends BaseInfo {

    /**
     * This stays null when the answer has no data field.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
