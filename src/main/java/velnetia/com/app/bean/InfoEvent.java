package velnetia.com.app.bean;

/**
 * Posted by ResponseSubscriber when the server answers ret "3"; the message is shown to the user.
 */
public class InfoEvent {
    private String msg;

    public InfoEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
