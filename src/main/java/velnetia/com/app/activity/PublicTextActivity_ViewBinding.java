/*
 * Binds the input field and the title-bar Done label of PublicTextActivity to its text and
 * complete fields. Construction fails if either view is missing or has another type, and unbind
 * sets both fields back to null.
 */
package velnetia.com.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import velnetia.com.app.R;

public class PublicTextActivity_ViewBinding<T extends PublicTextActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public PublicTextActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.text = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'text'", EditText.class);
    target.complete = Utils.findRequiredViewAsType(source, R.id.title_complete, "field 'complete'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.text = null;
    target.complete = null;
  }
}
