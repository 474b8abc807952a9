/*
 * A frame layout that inflates the view_poi layout into itself when it is built, then lets callers
 * set the text of its title and description views. Each setter looks its child up by id on every
 * call, so the layout must contain views with those ids.
 */
package velnetia.com.app.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import velnetia.com.app.R;

/**
 * 展示POI标题和描述的view
 */

public final class PoiView extends FrameLayout {
    /**
     * 初始化展示view，inflate属性布局
     *
     * @param context 上下文
     */
    public PoiView(Context context) {
        super(context);

        LayoutInflater li = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated views as children of this frame, and the
        // setters later find those children by id.
        li.inflate(R.layout.view_poi, this);
    }

    /**
     * 设置title的文本
     *
     * @param title title的文本
     */
    public synchronized void setTitle(final String title) {
        final TextView textView = (TextView) findViewById(R.id.title);

        textView.setText(title);
    }

    /**
     * 设置description的文本
     *
     * @param description description的文本
     */
    public synchronized void setDescription(final String description) {
        final TextView textView = (TextView) findViewById(R.id.description);

        textView.setText(description);
    }
}
