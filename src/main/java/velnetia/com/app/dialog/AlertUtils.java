/*
 * Builds and shows the app's pop-up prompts: bottom sheets for call or message and for a wheel
 * picker, centred two-button, one-button and text notices, bottom menu fragments for navigation
 * app and photo source, and a loading dialog. Builders inflate a layout, wire click handlers that
 * forward to the caller's callback and then close the prompt, and store the result in a shared
 * static field before returning it. Because alertDialog and bottomMenuFragment hold only the
 * latest instance, dismiss() reaches only what was built last. The loading dialog lives apart in
 * progressDialog and is driven by the showLoding and disMissLoding pair.
 */
package velnetia.com.app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import velnetia.com.app.R;
import velnetia.com.app.contract.CallBackColonyContract;
import velnetia.com.app.utils.AmapUtil;
import velnetia.com.app.utils.NetUtils;
import velnetia.com.app.view.wheel.OnWheelChangedListener;
import velnetia.com.app.view.wheel.StrericWheelAdapter;
import velnetia.com.app.view.wheel.WheelView;

/**
 *
 * 弹出提示框
 */
public class AlertUtils {

    /**
     * Latest AlertDialog built by any method here; every builder overwrites it, so an earlier
     * dialog still on screen is no longer reachable through this field or through dismiss().
     */
    public static  AlertDialog alertDialog;
    public static BottomMenuFragment bottomMenuFragment;

    /**
     * Closes whichever shared prompt exists; menu entries and buttons call it after forwarding
     * their callback, so the caller's code runs before the prompt closes.
     */
    public static void dismiss(){
        if (bottomMenuFragment!=null){
            bottomMenuFragment.dismiss();;
        }
        if(alertDialog!=null&&alertDialog.isShowing()){
                alertDialog.dismiss();
        }
    }

    /**
     * Shows a bottom sheet with call, message and cancel entries; mContext must be an Activity
     * because the width lookup casts it, otherwise a ClassCastException is thrown after the dialog
     * is already on screen.
     */
    public static AlertDialog initMsgDialog(Context mContext, final CallBackColonyContract.OnMSG onClick) {

        final View view = LayoutInflater.from(mContext).inflate(R.layout.menu_call, null);
        TextView call = (TextView) view.findViewById(R.id.tv_call);
        TextView msg = (TextView) view.findViewById(R.id.tv_msg);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onClick.call();
                dismiss();
            }
        });

        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.msg();
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // show() comes before the window is sized and given its view: AlertDialog installs its own
        // layout when first shown, and setting the content afterwards replaces that layout with
        // the inflated menu.
        alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.show();
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        // Width is the value NetUtils.getDisplayMetrics returns for this activity with argument 1,
        // truncated to int; height follows the content and gravity pins the sheet to the bottom
        // edge.
        params.width = (int) NetUtils.getDisplayMetrics((Activity) mContext, 1);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        Window window = alertDialog.getWindow();
        window.setAttributes(params);
        window.setContentView(view);

        // 设置显示的View
        alertDialog.getWindow().setContentView(view);

        return alertDialog;
    }

    /**
     * Lists only the map apps AmapUtil reports, Gaode first and then Baidu; if neither check
     * passes the menu is still shown with no items. The fragment is created first because each
     * entry's listener is constructed with it.
     */
    public static void initNavigationDialog(final Activity mContext,final CallBackColonyContract.OnNavigation onClick) {

             bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItemList = new ArrayList<MenuItem>();
        if (AmapUtil.isGaode()){
            MenuItem menuItem = new MenuItem();
            menuItem.setText("高德导航");
            menuItem.setStyle(MenuItem.MenuItemStyle.COMMON);
            menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment,menuItem) {
                @Override
                public void onClickMenuItem(View v, MenuItem menuItem) {
                    onClick.gaode();
                    dismiss();
                }

            });
            menuItemList.add(menuItem);
        }
        if (AmapUtil.isBaidu()){
            MenuItem menuItem1 = new MenuItem();
            menuItem1.setText("百度导航");
            menuItem1.setStyle(MenuItem.MenuItemStyle.COMMON);
            menuItem1.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment,menuItem1) {
                @Override
                public void onClickMenuItem(View v, MenuItem menuItem) {
                    onClick.baidu();
                    dismiss();
                }

            });
            menuItemList.add(menuItem1);
        }
        bottomMenuFragment.setMenuItems(menuItemList);
        bottomMenuFragment.show( mContext.getFragmentManager(), "BottomMenuFragment");
    }

    /**
     * Builds a two-entry bottom menu, camera first and album second, each forwarding to
     * OnPhotoType and then closing the menu through dismiss().
     */
    public static void initPhotoAlertDialog(Activity mContext, final CallBackColonyContract.OnPhotoType onClick) {
        bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItemList = new ArrayList<MenuItem>();
        MenuItem menuItem = new MenuItem();
        menuItem.setText("拍照");
        menuItem.setStyle(MenuItem.MenuItemStyle.COMMON);
        menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment,menuItem) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                onClick.photograph();
                dismiss();
            }

        });
        MenuItem menuItem1 = new MenuItem();
        menuItem1.setText("相册");
        menuItem1.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment,menuItem1) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                onClick.photoAlbum();
                dismiss();
            }

        });
        menuItemList.add(menuItem);
        menuItemList.add(menuItem1);
        bottomMenuFragment.setMenuItems(menuItemList);
        bottomMenuFragment.show( mContext.getFragmentManager(), "BottomMenuFragment");

    }
    /**
     * The open wheel's position: set as the dialog opens and on each change, so confirm reports
     * the item the wheel shows.
     */
    static int index = 0;
    /**
     * Shows a bottom sheet whose wheel lists the given strings; currentindex -1 keeps the wheel's
     * own starting item, any other value is selected first. Confirm passes index to wheelCallBack
     * and leaves the dialog open, while cancel closes the shared alertDialog.
     */
    public static AlertDialog initWheelDialog( Context mContext, String[] list, int currentindex, final CallBackColonyContract.OnWheelBack onClick) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.menu_wheel, null);
        WheelView wheelView=(WheelView) view.findViewById(R.id.pop_second_level_wheelView);
        Button btnCancel=(Button) view.findViewById(R.id.pop_second_level_btnCancel);
        Button btnConfirm=(Button) view.findViewById(R.id.pop_second_level_btnConfirm);
        wheelView.setAdapter(new StrericWheelAdapter(list));
        if (currentindex!=-1){
            wheelView.setCurrentItem(currentindex);
        }
        // Read after the optional setCurrentItem so confirming without scrolling reports the item
        // on display, e.g. currentindex 3 gives index 3.
        index = wheelView.getCurrentItem();
        // Cyclic wrapping means scrolling past the last string comes back to the first.
        wheelView.setCyclic(true);
        wheelView.setInterpolator(new AnticipateOvershootInterpolator()); wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                index = newValue;
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.wheelCallBack(index);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog = new AlertDialog.Builder(mContext ).create();
        alertDialog.show();
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.width = (int) NetUtils.getDisplayMetrics((Activity) mContext, 1);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        Window window = alertDialog.getWindow();
        window.setAttributes(params);

        window.setContentView(view);

        // 设置显示的View
        alertDialog.getWindow().setContentView(view);

        return alertDialog;
    }


    /**
     * Shows a centred prompt that back and outside taps cannot close, so the user must pick left
     * or right; each choice forwards to OnDiyClick and then closes the dialog. key picks the bold
     * choice: 1 the left, 2 the right, any other value neither.
     */
    public static AlertDialog showAgainShare(Context mContext, String contentString, String leftString, String rightString,int key, final CallBackColonyContract.OnDiyClick onClick) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.menu_again_share, null);
        alertDialog = new AlertDialog.Builder(mContext,R.style.dialog_).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        TextView content = (TextView)view.findViewById(R.id.tv_content);
        content.setText(contentString);
        TextView left = (TextView)view.findViewById(R.id.tv_left);
        left.setText(leftString);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.left();
                dismiss();
            }
        });
        TextView right = (TextView)view.findViewById(R.id.tv_right);
        right.setText(rightString);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.right();
                dismiss();
            }
        });
        Typeface font = Typeface.create(Typeface.SANS_SERIF,  Typeface.BOLD);
        if (key==1){
            left.setTypeface(font);
        }else if (key==2){
            right.setTypeface(font);
        }
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        // The cast binds before the multiplication, so the int width is scaled with integer
        // arithmetic: 1080 gives 720, 1000 gives 2000/3 = 666.
        params.width = (int) NetUtils.getDisplayMetrics((Activity) mContext, 1)*2/3;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        Window window = alertDialog.getWindow();
        window.setWindowAnimations(R.style.TRM_ANIM_STYLE);
        window.setAttributes(params);
        window.setContentView(view);
        alertDialog.getWindow().setContentView(view);
        return alertDialog;

    }


    /**
     * Same centred layout as showAgainShare with one button: the caller sets its text and the
     * message, the click reaches onclick with the button view and then closes the dialog. Unlike
     * showAgainShare this dialog stays cancellable.
     */
    public static AlertDialog showInfoShare(Context mContext, String btnString,String contentString, final View.OnClickListener onclick) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.menu_info, null);
        alertDialog = new AlertDialog.Builder(mContext,R.style.dialog_).create();
        alertDialog.show();
        TextView content = (TextView)view.findViewById(R.id.tv_content);
        content.setText(contentString);
        TextView left = (TextView)view.findViewById(R.id.tv_ok);
        left.setText(btnString);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclick.onClick(v);
                dismiss();
            }
        });

        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.width = (int) NetUtils.getDisplayMetrics((Activity) mContext, 1)*2/3;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        Window window = alertDialog.getWindow();
        window.setWindowAnimations(R.style.TRM_ANIM_STYLE);
        window.setAttributes(params);
        window.setContentView(view);
        alertDialog.getWindow().setContentView(view);
        return alertDialog;

    }
    /* 显示 签到成功*/
    public static AlertDialog showSign(Context mContext, String content) {
        // Tapping anywhere on the rel_sign container closes the notice; the given string goes into
        // tv_share and the width uses the same two-thirds scaling as the other centred prompts.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.menu_sign, null);
        alertDialog = new AlertDialog.Builder(mContext,R.style.dialog_).create();
        alertDialog.show();
        RelativeLayout sign = (RelativeLayout) view.findViewById(R.id.rel_sign);
        sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView contentTv = (TextView)view.findViewById(R.id.tv_share);
        contentTv.setText(content);
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.width = (int) NetUtils.getDisplayMetrics((Activity) mContext, 1)*2/3;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        Window window = alertDialog.getWindow();
        window.setAttributes(params);
        window.setContentView(view);
        alertDialog.getWindow().setContentView(view);
        return alertDialog;
    }
    /**
     * Loading dialog kept apart from alertDialog, so dismiss() never closes it.
     */
    public static Dialog progressDialog;
    /**
     * Reuses the loading dialog held for the same screen, and only calls show() when it is not
     * already showing, so repeated calls do not stack dialogs. One held for another screen, which
     * may be gone, is left and a new one is made.
     */
    public static void showLoding(Context activity) {
        // A Dialog built with a theme wraps its context, so the base context is the one given to
        // showLoding; a mismatch means the held dialog belongs to another screen.
        if (progressDialog != null && ((ContextWrapper) progressDialog.getContext()).getBaseContext() != activity) {
            progressDialog = null;
        }
        if (progressDialog==null) {
            final  View v = LayoutInflater.from( activity).inflate(R.layout.loading, null);
             // Only the rel_dialog subtree becomes the dialog's content, stretched to fill the
             // window.
             RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.rel_dialog);
            final ImageView fireImg = (ImageView) v.findViewById(R.id.iv);
            final AnimationDrawable animDrawable = (AnimationDrawable) fireImg.getBackground();
            // Starting is posted to the image's queue so it runs once the view is attached, when
            // the frame animation can play.
            fireImg.post(new Runnable() {
                             @Override
                             public void run() {
                                 animDrawable.start();
                             }
                         }
            );
            progressDialog = new Dialog(activity, R.style.dialog);
            // Not cancellable, so the back key does not close it; disMissLoding is the path in
            // this class that does.
            progressDialog.setCancelable(false);
            progressDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        if(!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
    /**
     * Dismisses and drops the dialog only while it is showing, so the next showLoding inflates a
     * fresh one; a held dialog that is not showing is kept for reuse.
     */
    public static void disMissLoding() {
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
            progressDialog=null;
        }
    }

}
