package in.kaka.lib.models;

/**
 * Payload of a pushed message.
 */
public class PushMsgEvent extends BaseInfo {

    /**
     * Only the title is added; the code and message come from BaseInfo.
     */
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
