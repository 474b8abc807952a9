/*
 * Lets a user re-share a book with a new condition and place. initData fills the form from intent
 * extras and asks the presenter for the current address. The condition wheel and
 * SelectLocationActivity then update the fields, and submit builds a request map from the
 * presenter's location, street and trading-area results plus poiItem before calling againShare.
 * poiItem is set by the presenter through setPoiItem or by an EventBus OrderEvent, and submit
 * refuses while it is null. On success the activity opens MyReadingActivity and then
 * ShareCompleteActivity, and calls exitRead on the same App object it registered with in initView.
 */
package velnetia.com.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.ArrayList;
import java.util.Map;

import velnetia.com.app.App;
import velnetia.com.app.R;
import velnetia.com.app.bean.AppItem;
import velnetia.com.app.bean.BookTypeBean;
import velnetia.com.app.bean.OrderEvent;
import velnetia.com.app.contract.AgainShareBookContract;
import velnetia.com.app.contract.CallBackColonyContract;
import velnetia.com.app.db.Cache;
import velnetia.com.app.dialog.AlertUtils;
import velnetia.com.app.presenter.AgainShareBookPresenter;
import velnetia.com.app.utils.GlideUtil;
import velnetia.com.app.utils.ToastUtil;

/**
 * 部分书籍字段可重新设置 重新交享页面
 */
public class AgainShareBookActivity extends BaseActivity implements AgainShareBookContract.View {

    private AgainShareBookPresenter againShareBookPresenter;

    @BindView(R.id.et_book_name)
    TextView book_name;

    @BindView(R.id.et_introduction)
    TextView introduction;

    @BindView(R.id.et_price)
    TextView  price;

    @BindView(R.id.tv_book_type)
    TextView book_type;

    @BindView(R.id.tv_new_old)
    TextView old_degree;

    @BindView(R.id.tv_position)
    TextView now_position;

    @BindView(R.id.iv_cover)
    ImageView cover;

    @BindView(R.id.title_complete)
    TextView complete;


    private RegeocodeResult result;

    private AMapLocation location;

    /**
     * -1 means no condition has been picked from the wheel yet. It is passed as the wheel's
     * starting index and then holds the last picked index.
     */
    private int old_ID=-1;

    private PoiItem poiItem;

    /**
     * Stores the picked index and writes the label at that index of new_old_list into tv_new_old.
     * The label comes from whatever array new_old_list holds at that moment, so after setBookType
     * it is a server-supplied name.
     */
    public CallBackColonyContract.OnWheelBack onWheelBack = new CallBackColonyContract.OnWheelBack() {
        @Override
        public void wheelCallBack(int index) {
            old_ID=index;
            old_degree.setText(new_old_list[index]);
            AlertUtils.dismiss();
        }
    };

    private Map<String,String>map;

    /**
     * Default condition labels with indexes 0 to 7. setBookType can replace this array, which also
     * changes its length.
     */
    private String[] new_old_list ={"全新", "九成", "八成", "七成", "六成", "五成", "四成", "三成"};

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_again_sharebook;
    }

    @Override
    protected int getTitleId() {
        //重新交享
        return R.string.pager_again_share;
    }

    @Override
    protected void initView() {
        // Registers with the application's reading-activity list; onSuccess later calls exitRead
        // on the same App object.
        App.getApplication().addReadingActivity(this);
        complete.setVisibility(View.VISIBLE);
        againShareBookPresenter = new AgainShareBookPresenter(this);
    }


    @Override
    protected void initData() {
        // Every field is read from the launching intent's extras (bookname1, bookinfo, money,
        // booktype, old_degree and bookpicurl), so the caller must supply that bundle.
        book_name.setText(this.getIntent().getExtras().getString("bookname1"));
        introduction.setText(this.getIntent().getExtras().getString("bookinfo"));
        price.setText(this.getIntent().getExtras().getString("money"));
        book_type.setText(this.getIntent().getExtras().getString("booktype"));
        old_degree.setText(this.getIntent().getExtras().getString("old_degree"));
        GlideUtil.setCoverImage(mContext,this.getIntent().getExtras().getString("bookpicurl"),R.drawable.default_graph,R.drawable.default_graph,cover);
        // Starts the address lookup. submit later reads its results through getAMapLocation,
        // getRegeocodeResult, getStreet and getTradingarea.
        againShareBookPresenter.getAddress(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @OnClick({R.id.tv_position, R.id.tv_new_old, R.id.title_complete,R.id.tv_share_gui})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_new_old:
                AlertUtils.initWheelDialog(this, new_old_list, old_ID, onWheelBack);
                break;
            case R.id.tv_position:
                // The presenter's POI list is attached under "poi_list" only when it is non-null.
                // Request code 0 is used, and the reply arrives in onActivityResult.
                Bundle b=new Bundle();
                ArrayList<PoiItem> list = (ArrayList<PoiItem>) againShareBookPresenter.getPoiList();
                if (list!=null){
                    b.putParcelableArrayList("poi_list",list);
                }
                startActivityForResult(SelectLocationActivity.class,b,0);
                break;
            case R.id.title_complete:
                submit();
                break;
            case R.id.tv_share_gui:
                Bundle b1=new Bundle();
                b1.putString("url","http://books.example/index.php?g=&m=Index&a=get_share_rule&type=1");
                startActivity(WebViewActivity.class,b1);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode, not requestCode. Only 13 is handled, by showing the returned
        // "poi_title"; every other code, including a cancel, is ignored.
        switch (resultCode){
            case 13:
                String poi_title = data.getExtras().getString("poi_title");
                Log.e("tag","poi_title="+poi_title);
                // Only the label changes here; poiItem keeps whatever the presenter or the
                // EventBus event last set.
                setLocation(poi_title);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * EventBus的注解开始通信   eventMainThread  是固定写法
     */
    public void onEventMainThread(OrderEvent result) {
        // This is the second way poiItem gets set, after setPoiItem. Each event replaces the
        // previous value.
        poiItem = result.getResult();
        System.out.println("我收到了eventBus的消息");
    }

    @Override
    public void setLocation(String location) {
        now_position.setText(location);
    }

    @Override
    public void setPoiItem(PoiItem item) {
        poiItem = item;
    }

    BookTypeBean msg;

    @Override
    public  void setBookType(BookTypeBean msg) {
        this.msg=msg;
        // Swaps the wheel labels for the server's type names. For example, three types give an
        // array of length 3 with indexes 0 to 2; old_ID keeps its earlier value.
        new_old_list= new String[msg.getData().size()];
        for (int i=0;i<msg.getData().size();i++){
            new_old_list[i]=msg.getData().get(i).getName();
        }
    }


    @Override
    public void onSuccess(AppItem msg) {
        // MyReadingActivity is started before ShareCompleteActivity so that the share-complete
        // screen ends up on top. The book id, name and cover URL are passed on from this
        // activity's own extras.
        startActivity(MyReadingActivity.class);
        Bundle b=new Bundle();
        b.putString("bookid",getIntent().getExtras().getString("bookid"));
        b.putString("bookname",getIntent().getExtras().getString("bookname1"));
        b.putString("img",getIntent().getExtras().getString("bookpicurl"));
        startActivity(ShareCompleteActivity.class ,b );
        App.getApplication().exitRead();
    }

    /**
     * Sends only once the presenter holds the address lookup and poiItem is set; until then it
     * asks for a place.
     */
    private void submit(){
        if (poiItem == null || againShareBookPresenter.getRegeocodeResult() == null) {
            ToastUtil.show(mContext, "请选择位置");
            return;
        }
        // A fresh map is built on each submit, so no keys carry over from an earlier attempt.
        map=new ArrayMap<>();
        map.put("token", Cache.getToken());
        map.put("bookid",getIntent().getExtras().getString("bookname") );

        // The condition is sent as the displayed label text, not as old_ID.
        map.put("book_new_old",old_degree.getText().toString().trim());

        location = againShareBookPresenter.getAMapLocation();
        map.put("province",location.getProvince());
        map.put("city_name",location.getCity());
        map.put("district_name",location.getDistrict());

        result = againShareBookPresenter.getRegeocodeResult();
        map.put("street_name",againShareBookPresenter.getStreet().get("name"));
        map.put("stree_map",againShareBookPresenter.getStreet().get("point"));
        // stree_code is added only when it is non-empty, while the three trading-area entries
        // below are added unconditionally.
        if (!TextUtils.isEmpty(againShareBookPresenter.getStreet().get("code"))){
            map.put("stree_code",againShareBookPresenter.getStreet().get("code"));
        }

        map.put("tradingarea_name",againShareBookPresenter.getTradingarea().get("name"));
        map.put("tradingarea_map",againShareBookPresenter.getTradingarea().get("point"));
        map.put("tradingarea_code",againShareBookPresenter.getTradingarea().get("code"));
        map.put("book_postition",poiItem.getTitle());
        // The coordinates are sent in longitude-then-latitude order; for example, lon 116.4 and
        // lat 39.9 give "116.4,39.9".
        map.put("book_postition_map",poiItem.getLatLonPoint().getLongitude()+","+poiItem.getLatLonPoint().getLatitude());
        againShareBookPresenter.againShare(map);
	}
}
