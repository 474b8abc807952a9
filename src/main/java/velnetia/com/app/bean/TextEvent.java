package velnetia.com.app.bean;

/**
 * Text edited on PublicTextActivity: a reading note, a nickname or a personal info line. The
 * fields not being edited are "".
 */
public class TextEvent {
    private String note;
    private String nickname;
    private String info;

    public TextEvent(String note, String nickname, String info) {
        this.note = note;
        this.nickname = nickname;
        this.info = info;
    }

    public String getNote() {
        return note;
    }

    public String getNickname() {
        return nickname;
    }

    public String getInfo() {
        return info;
    }
}
