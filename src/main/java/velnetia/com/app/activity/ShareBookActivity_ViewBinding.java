/*
 * Binds ShareBookActivity: twelve fields covering labels, image views, inputs and the title bar's
 * back and complete views, and eight clickable views sent to the screen's one onClick. Seven
 * clickable views are also fields, tv_share_gui only takes clicks, and title_back and the four
 * inputs are fields without listeners. unbind nulls the twelve fields and detaches the eight
 * listeners.
 */
package velnetia.com.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import velnetia.com.app.R;

public class ShareBookActivity_ViewBinding<T extends ShareBookActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * The eight view fields are filled out of numeric order; view2131689711 takes the first view
     * bound, so match each to its view by the assignments, not the names.
     */
    private View view2131689710;

    private View view2131689711;

    private View view2131689712;

    private View view2131689713;

    private View view2131689714;

    private View view2131689715;

    private View view2131689716;

    private View view2131689717;

    @UiThread
    public ShareBookActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // book_type and old_degree are labels the user taps, so each is both a field and a click
        // source.
        view = Utils.findRequiredView(source, R.id.tv_book_type, "field 'book_type' and method 'onClick'");
        target.book_type = Utils.castView(view, R.id.tv_book_type, "field 'book_type'", TextView.class);
        view2131689711 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_new_old, "field 'old_degree' and method 'onClick'");
        target.old_degree = Utils.castView(view, R.id.tv_new_old, "field 'old_degree'", TextView.class);
        view2131689712 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The scanning icon, cover and back cover images all route to onClick; the screen decides
        // by view which one was tapped.
        view = Utils.findRequiredView(source, R.id.iv_code_scanning, "field 'btn_code' and method 'onClick'");
        target.btn_code = Utils.castView(view, R.id.iv_code_scanning, "field 'btn_code'", ImageView.class);
        view2131689715 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Each castView throws if the found view is not of the named type, so changing one of
        // these ImageViews in the layout to another widget breaks binding here.
        view = Utils.findRequiredView(source, R.id.iv_cover, "field 'cover' and method 'onClick'");
        target.cover = Utils.castView(view, R.id.iv_cover, "field 'cover'", ImageView.class);
        view2131689710 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back_cover, "field 'back_cover' and method 'onClick'");
        target.back_cover = Utils.castView(view, R.id.iv_back_cover, "field 'back_cover'", ImageView.class);
        view2131689716 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // complete is the only title-bar view given a click listener in this binding.
        view = Utils.findRequiredView(source, R.id.title_complete, "field 'complete' and method 'onClick'");
        target.complete = Utils.castView(view, R.id.title_complete, "field 'complete'", TextView.class);
        view2131689717 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // title_back gets BaseActivity's finish listener in onCreate, after this binding runs;
        // here it is only stored as back.
        target.back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'back'", ImageView.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'code'", EditText.class);
        target.book_name = Utils.findRequiredViewAsType(source, R.id.et_book_name, "field 'book_name'", EditText.class);
        // tv_position is a tappable label like book_type; code, book_name, price and introduction
        // around it are inputs bound without listeners.
        view = Utils.findRequiredView(source, R.id.tv_position, "field 'now_position' and method 'onClick'");
        target.now_position = Utils.castView(view, R.id.tv_position, "field 'now_position'", TextView.class);
        view2131689713 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'price'", EditText.class);
        target.introduction = Utils.findRequiredViewAsType(source, R.id.et_introduction, "field 'introduction'", EditText.class);
        // tv_share_gui is the only clickable view not kept on the screen.
        view = Utils.findRequiredView(source, R.id.tv_share_gui, "method 'onClick'");
        view2131689714 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Kept in a local because super.unbind() sets this.target to null and rejects a second
        // call.
        T target = this.target;
        super.unbind();

        target.book_type = null;
        target.old_degree = null;
        target.btn_code = null;
        target.cover = null;
        target.back_cover = null;
        target.complete = null;
        target.back = null;
        target.code = null;
        target.book_name = null;
        target.now_position = null;
        target.price = null;
        target.introduction = null;

        // Listeners are removed in field-name order, which differs from the order they were set;
        // this does not matter because each view is handled on its own.
        view2131689710.setOnClickListener(null);
        view2131689710 = null;
        view2131689711.setOnClickListener(null);
        view2131689711 = null;
        view2131689712.setOnClickListener(null);
        view2131689712 = null;
        view2131689713.setOnClickListener(null);
        view2131689713 = null;
        view2131689714.setOnClickListener(null);
        view2131689714 = null;
        view2131689715.setOnClickListener(null);
        view2131689715 = null;
        view2131689716.setOnClickListener(null);
        view2131689716 = null;
        view2131689717.setOnClickListener(null);
        view2131689717 = null;
    }
}
