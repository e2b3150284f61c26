package in.kaka.lib.event;

/**
 * App-wide event posted on the EventBus; NavigationUtils.logoutAll posts type 1.
 */
public class AppEvent {

    /**
     * This is fixed at construction, and the class defines no names for the codes.
     */
    private final int type;

    public AppEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
