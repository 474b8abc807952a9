/*
 * Bottom menu dialog: the caller sets a list of MenuItem and then shows the fragment. onCreateView
 * inflates one text row per item plus the cancel row, and onStart turns the dialog window into a
 * full-width transparent strip at the screen bottom. Items must be set before the view is built,
 * since rows are created only once, in onCreateView.
 */
package velnetia.com.app.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import velnetia.com.app.R;

/**
 * 底部菜单：its items in a column at the bottom of the screen, with a cancel row below.
 */
public class BottomMenuFragment extends DialogFragment {
    /**
     * Starts empty, so a menu shown without setMenuItems has only the cancel row.
     */
    private List<MenuItem> menuItems = new ArrayList<MenuItem>();

    public void setMenuItems(List<MenuItem> menuItems) {
        // The list is kept by reference; changes made after onCreateView add no rows.
        this.menuItems = menuItems;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the dialog title bar so only the menu layout shows.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_menu, container, false);
        LinearLayout items = (LinearLayout) view.findViewById(R.id.ll_menu_items);
        for (MenuItem item : menuItems) {
            TextView row = (TextView) inflater.inflate(R.layout.view_bottom_menu_item, items, false);
            row.setText(item.getText());
            // The item's listener is attached as is; a MenuItemOnClickListener dismisses the menu
            // itself, and a null one gives the row no click action.
            row.setOnClickListener(item.getMenuItemOnClickListener());
            items.addView(row);
        }
        view.findViewById(R.id.tv_menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings go here, once the dialog exists: the transparent background lets the
        // layout's own shape show, and MATCH_PARENT width fills the screen from side to side.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.menu_animation);
    }
}
