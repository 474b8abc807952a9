package velnetia.com.app.view.wheel;

/**
 * The items a WheelView shows.
 */
public interface WheelAdapter {

    int getItemsCount();

    /**
     * The text of the item, or null when index is out of range.
     */
    String getItem(int index);

    /**
     * The length of the longest item, used to size the wheel's width.
     */
    int getMaximumLength();
}
