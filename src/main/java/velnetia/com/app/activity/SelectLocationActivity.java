/*
 * Lets the user pick a place for an order. initData hands the launching Intent to the presenter,
 * which calls setLocationAdapter back with a list adapter and the current location. Tapping the
 * current-location text picks POI 0, and tapping a row picks the POI one past its position. Either
 * way toFinish fetches that POI from the presenter, posts it on EventBus as an OrderEvent and
 * returns its title as a result.
 */
package velnetia.com.app.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;

import de.greenrobot.event.EventBus;

import velnetia.com.app.R;
import velnetia.com.app.bean.OrderEvent;
import velnetia.com.app.contract.SelectLocationContract;
import velnetia.com.app.presenter.SelectLocationPresenter;

public class SelectLocationActivity extends BaseActivity implements SelectLocationContract.View {

    @BindView(R.id.list_loation)
    ListView mList;
    @BindView(R.id.tv_now_location)
    TextView now_location;

    private SelectLocationPresenter selectLocationPresenter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_select_location;
    }

    @Override
    protected int getTitleId() {
        return R.string.select_location;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        selectLocationPresenter = new SelectLocationPresenter(this);
        // The presenter gets both this view and the Intent; setLocationAdapter is the call through
        // which it fills the screen.
        selectLocationPresenter.initLocation(this, getIntent());
    }

    @OnClick({R.id.tv_now_location})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_now_location:
                toFinish(0);
                break;
        }
    }

    @Override
    public void setLocationAdapter(ListAdapter adapter, PoiItem p) {
        // p is shown as the current location, which is index 0 in the presenter, matching
        // toFinish(0) in onClick.
        now_location.setText(p.getTitle());
        mList.setAdapter(adapter);
        // The item listener is attached only here, after an adapter exists.
        mList.setOnItemClickListener(onItemClickListener);
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // List rows are shifted by one because index 0 is the current location. For example,
            // row position 2 picks POI 3.
            toFinish(position + 1);
        }
    };

    private void toFinish(int index) {
        PoiItem p = selectLocationPresenter.getPoi(index);
        // The POI chosen, row or current location, is posted as an OrderEvent before the screen
        // finishes.
        EventBus.getDefault().post(new OrderEvent(p));
        Bundle b = new Bundle();
        // The title goes back under "poi_title", passed with 13 to resultFinish.
        b.putString("poi_title", p.getTitle());
        Log.e("tag", p.getTitle());
        resultFinish(b, 13);
    }
}
