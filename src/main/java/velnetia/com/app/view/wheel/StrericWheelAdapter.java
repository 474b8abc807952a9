/*
 * Serves a string array to a WheelView: its count, items by index, and the longest item's length
 * for the wheel's width.
 */
package velnetia.com.app.view.wheel;

/**
 * A wheel adapter over a string array.
 */
public class StrericWheelAdapter implements WheelAdapter {
    private String[] strContents;

    public StrericWheelAdapter(String[] strContents) {
        this.strContents = strContents;
    }

    @Override
    public int getItemsCount() {
        return strContents.length;
    }

    @Override
    public String getItem(int index) {
        // An index outside the array gives null, which WheelView's drawing skips.
        if (index >= 0 && index < strContents.length) {
            return strContents[index];
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        int max = 0;
        for (String s : strContents) {
            // Null entries are skipped, and an empty array gives 0.
            if (s != null && s.length() > max) {
                max = s.length();
            }
        }
        return max;
    }
}
