/*
 * Event carrying two text values, readingSum and shareSum; the two-argument constructor sets both,
 * and the no-argument one leaves both null.
 */
package velnetia.com.app.bean;

public class SumEvent {
    /**
     * Package-private, so same-package code can bypass the accessors.
     */
    String readingSum;

    public String getShareSum() {
        return shareSum;
    }

    public void setShareSum(String shareSum) {
        this.shareSum = shareSum;
    }

    String shareSum;

    public String getReadingSum() {
        return readingSum;
    }

    public void setReadingSum(String readingSum) {
        this.readingSum = readingSum;
    }

    public SumEvent(String readingSum, String shareSum) {
        this.readingSum = readingSum;
        this.shareSum = shareSum;
    }

    public SumEvent() {
    }
}
