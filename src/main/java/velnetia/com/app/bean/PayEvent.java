/*
 * Carries a public int errCode, which the no-argument constructor leaves at 0.
 */
package velnetia.com.app.bean;

public class PayEvent {

    public PayEvent(int errCode) {
        this.errCode = errCode;
    }

    public PayEvent() {
    }

    public int errCode;
}
