/*
 * An adapter with layout id 0, no data list, and a convert that binds nothing.
 */
package velnetia.com.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NullAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public NullAdapter() {
        super(0,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
