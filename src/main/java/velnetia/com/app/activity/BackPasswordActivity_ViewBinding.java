/*
 * Binds BackPasswordActivity's four input fields and its two buttons after the base binding.
 * Clicks on btn_send_code and btn_complete go through a DebouncingOnClickListener to
 * target.onClick. unbind nulls every field and removes both listeners.
 */
package velnetia.com.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import velnetia.com.app.R;

public class BackPasswordActivity_ViewBinding<T extends BackPasswordActivity>
		extends BaseActivity_ViewBinding<T> {

	/**
	 * Hold the two clickable views so that unbind can detach their listeners. They are set in the
	 * constructor, which must have run before unbind.
	 */
	private View view2131690008;    private View view2131689744;
	@UiThread
	public BackPasswordActivity_ViewBinding(final T target, View source) {
		super(target, source);

		target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etPhone'", EditText.class);
		target.etCode = Utils.findRequiredViewAsType(source, R.id.et_login_code, "field 'etCode'", EditText.class);
		target.etPw = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etPw'", EditText.class);
		target.etRpw = Utils.findRequiredViewAsType(source, R.id.et_login_again_password, "field 'etRpw'", EditText.class);

		View view;
		// One lookup serves both the sendCode field and its click handler. The field description
		// in the string is reported if btn_send_code is missing.
		view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'sendCode' and method 'onClick'");
		target.sendCode = Utils.castView(view, R.id.btn_send_code, "field 'sendCode'", TextView.class);
		view2131690008 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_complete, "field 'complete' and method 'onClick'");
		target.complete = Utils.castView(view, R.id.btn_complete, "field 'complete'", Button.class);
		view2131689744 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		// The target is copied to a local before the base unbind, so clearing its fields below
		// still works afterwards.
		T target = this.target;
		super.unbind();
		target.etPhone = null;
		target.etCode = null;
		target.etPw = null;
		target.etRpw = null;
		target.sendCode=null;
		target.complete = null;
		// The listener is removed before the reference is nulled, so the button stops pointing
		// back at the activity.
		view2131690008.setOnClickListener(null);
		view2131690008 = null;
		view2131689744.setOnClickListener(null);
		view2131689744 = null;
	}
}
