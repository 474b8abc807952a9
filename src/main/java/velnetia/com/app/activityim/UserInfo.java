package velnetia.com.app.activityim;

/**
 * The IM identity of the logged-in user: its identifier (null after logout) and user sig.
 */
public class UserInfo {
    private static UserInfo ourInstance = new UserInfo();
    private String id;
    private String userSig;

    public static UserInfo getInstance() {
        return ourInstance;
    }

    private UserInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }
}
