/*
 * One menu row: its text, a style and the click listener that BottomMenuFragment attaches to the
 * row.
 */
package velnetia.com.app.dialog;

/**
 * One row of a BottomMenuFragment.
 */
public class MenuItem {

    public enum MenuItemStyle {
        COMMON
    }

    private String text;
    /**
     * Defaults to COMMON, the enum's single value.
     */
    private MenuItemStyle style = MenuItemStyle.COMMON;
    /**
     * May stay null; the row then has no click action.
     */
    private MenuItemOnClickListener menuItemOnClickListener;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setStyle(MenuItemStyle style) {
        this.style = style;
    }

    public MenuItemOnClickListener getMenuItemOnClickListener() {
        return menuItemOnClickListener;
    }

    public void setMenuItemOnClickListener(MenuItemOnClickListener menuItemOnClickListener) {
        this.menuItemOnClickListener = menuItemOnClickListener;
    }
}
