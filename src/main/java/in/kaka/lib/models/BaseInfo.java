package in.kaka.lib.models;

import java.io.Serializable;

/**
 * Base of every model: the server's errorCode (0 = success), its message, and whether the message
 * should be shown to the user.
 */
public class BaseInfo implements Serializable {

    /**
     * This must stay 1, because changing it makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    private int errorCode;
    private String message;
    /**
     * This is false unless the server's answer sets it.
     */
    private boolean show;

    public BaseInfo() {
    }

    /**
     * This constructor leaves show false.
     */
    public BaseInfo(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    /**
     * A code is an error code when it is present and not 0.
     */
    public static boolean isErrorCode(Integer errorCode) {
        // It takes an Integer so that a missing code (null) counts as success, the same as 0.
        return errorCode != null && errorCode != 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public String toString() {
        return "BaseInfo{" +
                "errorCode=" + errorCode +
                ", message='" + message + '\'' +
                ", show=" + show +
                '}';
    }
}
