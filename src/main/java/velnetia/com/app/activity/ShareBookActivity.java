/*
 * Collects a book's details, its cover photos, category, condition and pick-up place in a form,
 * then hands them to ShareBookPresenter for upload. The presenter supplies category names,
 * location data and nearby POIs, and reports back through the ShareBookContract.View callbacks.
 * Two flags, pickingFrontCover and choosingBookType, are set on each click just before a shared
 * dialog opens, and they decide which field that dialog's callback fills. Pressing complete runs
 * initCheck, then one or two confirm dialogs, then submit, which turns the form into a string map.
 * On success ShareCompleteActivity opens and this screen closes.
 */
package velnetia.com.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import velnetia.com.app.R;
import velnetia.com.app.bean.BookTypeBean;
import velnetia.com.app.bean.OrderEvent;
import velnetia.com.app.bean.RqcordBook;
import velnetia.com.app.bean.ShareBean;
import velnetia.com.app.contract.CallBackColonyContract;
import velnetia.com.app.contract.ShareBookContract;
import velnetia.com.app.db.Cache;
import velnetia.com.app.dialog.AlertUtils;
import velnetia.com.app.model.ShareBookModel;
import velnetia.com.app.presenter.ShareBookPresenter;
import velnetia.com.app.update.DownLoadImageService;
import velnetia.com.app.update.ImageDownLoadCallBack;
import velnetia.com.app.utils.GlideUtil;
import velnetia.com.app.utils.ToastUtil;
import velnetia.com.app.zxing.CaptureActivity;

public class ShareBookActivity extends BaseActivity implements ShareBookContract.View {
    /**
     * Set true for the front cover and false for the back cover right before the photo dialog
     * opens. setBookImage reads it only when the image comes back, so the cover that was tapped
     * last is the one that gets filled.
     */
    private boolean pickingFrontCover = false;
    /**
     * Tells the single shared onWheelBack callback whether the wheel dialog was opened for the
     * category (true) or for the condition (false).
     */
    private boolean choosingBookType = false;
    @BindView(R.id.tv_book_type)
    TextView book_type;
    @BindView(R.id.tv_new_old)
    TextView old_degree;
    @BindView(R.id.iv_code_scanning)
    ImageView btn_code;
    @BindView(R.id.iv_cover)
    ImageView cover;
    @BindView(R.id.iv_back_cover)
    ImageView back_cover;
    @BindView(R.id.title_complete)
    TextView complete;
    @BindView(R.id.title_back)
    ImageView back;
    @BindView(R.id.et_code)
    EditText code;
    @BindView(R.id.et_book_name)
    EditText book_name;
    @BindView(R.id.tv_position)
    TextView now_position;
    @BindView(R.id.et_price)
    EditText price;
    /**
     * Filled from the presenter only inside submit.
     */
    private AMapLocation location;
    @BindView(R.id.et_introduction)
    EditText introduction;
    /**
     * Positions chosen on the category and condition wheels. A value of -1 means nothing has been
     * chosen yet, and initCheck rejects it.
     */
    private int booktype_ID = -1;
    private int olddegree_ID = -1;
    private ShareBookPresenter shareBookPresenter;
    private PoiItem poiItem;
    private RegeocodeResult result;
    /**
     * coverUrl is required by initCheck and is set either by a picked photo or by a finished
     * download of the scanned book's image. backCoverUrl is optional and may reach Submit as null.
     */
    private String coverUrl;
    private String backCoverUrl;
    private ShareBookModel shareBookModel;
    /**
     * Size of the front cover view, measured after layout and passed to compressSize for every
     * picked photo. Both values stay 0 until the runnable posted in initView has run.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Category list from the presenter. submit takes the category id from the entry at
     * booktype_ID, which is the same position shown in book_type_list.
     */
    BookTypeBean msg;
    /**
     * Condition labels shown on the wheel. submit sends the label text itself, not its index.
     */
    private String[] new_old_list = {"全新", "九成新", "八成新", "七成新", "六成新", "五成新", "四成新", "三成新"};
    /**
     * Built by setBookType in the same order as msg's data, and null until the presenter has
     * delivered the categories.
     */
    private String[] book_type_list;
    /**
     * Cover bitmap from the download of the scanned book's image, returned by getImg.
     */
    private Bitmap bitmap;
    private Map<String, String> map;


    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_sharebook;
    }

    @Override
    protected int getTitleId() {
        return R.string.pager_share;
    }

    @Override
    protected void initView() {
        //扫码进入时带有图书数据
        int por = this.getIntent().getExtras().getInt("por", -1);
        if (por != -1) {
            RqcordBook b = (RqcordBook) this.getIntent().getExtras().getSerializable("rqcordBook");
            setCodeData(b);
        }
        complete.setVisibility(View.VISIBLE);
        shareBookPresenter = new ShareBookPresenter(ShareBookActivity.this);
        shareBookPresenter.getBookType();
        shareBookPresenter.setPricePoint(price);
        shareBookModel = new ShareBookModel(this);
        // post runs after the view has been laid out, so getWidth and getHeight return real sizes
        // instead of 0.
        cover.post(new Runnable() {
            @Override
            public void run() {
                mWidth = cover.getWidth();
                mHeight = cover.getHeight();
            }
        });


    }

    //请求位置信息
    @Override
    protected void initData() {

        // Starts the location lookup only after initView has created the presenter. initCheck
        // blocks submitting until the presenter holds a reverse-geocode result.
        shareBookPresenter.getAddress(this);

    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @OnClick({R.id.iv_cover, R.id.tv_book_type, R.id.tv_new_old, R.id.tv_position,
            R.id.tv_share_gui, R.id.iv_code_scanning,
            R.id.iv_back_cover, R.id.title_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            //设置封面图
            case R.id.iv_cover:
                // The flag must be set before the dialog opens, because setBookImage reads it only
                // when the image returns.
                pickingFrontCover = true;
                AlertUtils.initPhotoAlertDialog(this, onPhotoType);
                break;
            //设置书本分类
            case R.id.tv_book_type:
                choosingBookType = true;
                // Preselects the current booktype_ID, where -1 means no row has been chosen yet.
                AlertUtils.initWheelDialog(this, book_type_list, booktype_ID, onWheelBack);

                break;
            //设置新旧程度
            case R.id.tv_new_old:
                choosingBookType = false;
                AlertUtils.initWheelDialog(this, new_old_list, olddegree_ID, onWheelBack);
                break;
            //设置当前地理位置

            case R.id.tv_position:

                Bundle b = new Bundle();
                // Passes the presenter's nearby POIs to the picker when it has any. Otherwise the
                // bundle is sent empty.
                ArrayList<PoiItem> list = (ArrayList<PoiItem>) shareBookPresenter.getPoiList();
                if (list != null) {
                    b.putParcelableArrayList("poi_list", list);
                }

                // Uses request code 0, the same code the scanner uses. Both results go straight to
                // shareBookModel.onActivityResult.
                startActivityForResult(SelectLocationActivity.class, b, 0);
                break;
            //设置分享规则
            case R.id.tv_share_gui:
                Bundle b1 = new Bundle();
                b1.putString("url", "http://share-rules.example/index.php?g=&m=Index&a=get_share_rule&type=1");
                startActivity(WebViewActivity.class, b1);
                break;
            case R.id.iv_code_scanning:
                Bundle codeb = new Bundle();
                codeb.putBoolean("source", false);
                startActivityForResult(CaptureActivity.class, codeb, 0);
                break;
            case R.id.iv_back_cover:
                pickingFrontCover = false;
                AlertUtils.initPhotoAlertDialog(this, onPhotoType);
                break;
            case R.id.title_complete:
                // When Cache.LoginVer returns true, the click does nothing further here.
                if (!Cache.LoginVer(mContext)) {
                    // User status "2" blocks sharing until real-name verification. The form is
                    // checked first, so an incomplete form shows its own message instead of the
                    // verification prompt, once.
                    boolean checked = initCheck();
                    if (checked && Cache.getUser().getData().getUser_status().equals("2")) {
                        /*
                            必须先认证
                         */
                        AlertUtils.showAgainShare(mContext, "认 证后才可以分享书籍哦，是否去认证？", "稍后认证", "立即认证", 2, new CallBackColonyContract.OnDiyClick() {
                            @Override
                            public void left() {

                            }

                            @Override
                            public void right() {
                                // Only opens verification. The form is left as it is and nothing
                                // is submitted.
                                startActivity(RealNameAuthenticationActivity.class);

                            }
                        });


                        return;
                    }
                    if (checked) {
                        /*
                        *分享书籍
                        */
                        AlertUtils.showAgainShare(mContext, "懂得分享的人最快乐！", "稍后分享", "立即分享", 2, new CallBackColonyContract.OnDiyClick() {
                            @Override
                            public void left() {

                            }

                            @Override
                            public void right() {
                                // The loading indicator is shown before submit builds the map and
                                // calls the presenter.
                                AlertUtils.showLoding(mContext);
                                submit();
                            }
                        });
                    }
                }


                break;
            default:

                break;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to shareBookModel, whatever its request code. This screen
        // reads no result data itself.
        shareBookModel.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to shareBookModel alongside the activity results.
        shareBookModel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Used for both covers. Which view receives the image depends on pickingFrontCover at the time
     * the image returns.
     */
    public CallBackColonyContract.OnPhotoType onPhotoType = new CallBackColonyContract.OnPhotoType() {
        @Override
        public void photograph() {
            shareBookModel.getFileByPhotograph(ShareBookActivity.this);
            // compressSize is given the front cover's measured size, including when the back cover
            // is being picked.
            shareBookModel.compressSize(mWidth, mHeight);
        }

        @Override
        public void photoAlbum() {
            shareBookModel.getFileByPhotoAlbum(ShareBookActivity.this);
            shareBookModel.compressSize(mWidth, mHeight);

        }
    };

    /*
         * 分享成功后回调,获取分享的图书id
         */
    @Override
    public void shareOnSuccess(ShareBean bean) {
        Bundle b = new Bundle();
        // The keys bookid, bookname and img are the ones ShareCompleteActivity reads through
        // getBookId, getBookName and getImg.
        b.putString("bookid", bean.getData().getBookid());
        //得到图书名称
        b.putString("bookname", book_name.getText().toString().trim());
        //获取图片地址
        b.putString("img", bean.getData().getImg());
        startActivity(ShareCompleteActivity.class, b);
        // Finishing removes the filled form from the back stack, so pressing back on the
        // completion screen does not return to it.
        this.finish();
    }

    public CallBackColonyContract.OnWheelBack onWheelBack = new CallBackColonyContract.OnWheelBack() {
        @Override
        public void wheelCallBack(int index) {
            if (choosingBookType) {
                booktype_ID = index;
                // The modulo keeps the shown label inside the array. For example, index 9 with 8
                // condition labels shows label 1. The unreduced index is what gets stored and is
                // later used by submit.
                book_type.setText(book_type_list[booktype_ID % book_type_list.length]);

            } else {
                olddegree_ID = index;
                old_degree.setText(new_old_list[olddegree_ID % new_old_list.length]);

            }
            // Closes the wheel dialog after every pick.
            AlertUtils.dismiss();
        }
    };
    /*
        * 设置选择的封面图
        */

    @Override
    public void setBookImage(Bitmap bitmap, String url) {
        if (pickingFrontCover) {
            cover.setImageBitmap(bitmap);
            // This local path is what submit later uploads as the front cover.
            coverUrl = url;

        } else {
            back_cover.setImageBitmap(bitmap);
            backCoverUrl = url;

        }

    }

    /**
     * Named for EventBus's main-thread delivery convention. It overwrites any POI set through
     * setPoiItem, so whichever arrives last wins.
     */
    public void onEventMainThread(OrderEvent result) {
        poiItem = result.getResult();
        System.out.println("我收到了eventBus的消息");
    }

    /*
         * 设置当前位置文字
         */
    @Override
    public void setLocation(String location_string) {

        now_position.setText(location_string);

    }

    /*
         *设置扫码数据
         */
    @Override
    public void setCodeData(RqcordBook b) {
        // Null means there is no scanned data, and the form is left untouched.
        if (b != null) {
            price.setText(b.getData().getBook_money());
            introduction.setText(b.getData().getBook_introduce());
            book_name.setText(b.getData().getBook_name());
            //设置二维码信息
            code.setText(b.getData().getRqcord());
            // The download runs on its own thread and sets coverUrl and bitmap only on success.
            // Glide shows the same image in the cover view separately, so the cover can be visible
            // before coverUrl is set.
            onDownLoad(b.getData().getImagehead());
            GlideUtil.setCoverImage(mContext, b.getData().getImagehead(), R.drawable.default_graph, R.drawable.default_graph, cover);
        }

    }

    @Override
    public void setPoiItem(PoiItem p) {
        this.poiItem = p;
    }

    /*
     * 设置书类型
     */
    @Override
    public void setBookType(BookTypeBean msg) {
        this.msg = msg;
        // The array is rebuilt on each call and sized to the category list. Position i holds the
        // name of entry i.
        book_type_list = new String[msg.getData().size()];
        for (int i = 0; i < msg.getData().size(); i++) {
            book_type_list[i] = msg.getData().get(i).getName();
        }

    }

    /*
     * 获取下载得到的封面bitmap
     */
    @Override
    public Bitmap getImg() {
        return bitmap;
    }

    /**
     * The failure and file-only callbacks do nothing. A failed download therefore leaves coverUrl
     * unset, and initCheck asks for a cover.
     */
    private void onDownLoad(String url) {
        //开启服务下载图片
        DownLoadImageService service = new DownLoadImageService(getApplicationContext(),
                url,
                new ImageDownLoadCallBack() {

                    @Override
                    public void onDownLoadSuccess(File file) {
                    }

                    @Override
                    public void onDownLoadSuccess(Bitmap bitmap, String path) {
                        // The downloaded file's path becomes the front cover to upload, replacing
                        // any earlier choice.
                        coverUrl = path;
                        ShareBookActivity.this.bitmap = bitmap;
                        Log.e(TAG, "path=" + path);

                    }

                    @Override
                    public void onDownLoadFailed() {
                    }
                });
        //启动图片下载的线程
        new Thread(service).start();
    }

    /*
     * 检测必要选项
     */
    boolean initCheck() {
        // Checks run in a fixed order and only the first failure is shown. The method returns true
        // only when all seven requirements hold, the place and its address lookup last; the back
        // cover is optional.
        String bookNameStr = book_name.getText().toString().trim();
        String introductionStr = introduction.getText().toString().trim();
        String priceStr = price.getText().toString().trim();
        // Example: with the name and description filled but the price empty, only the price
        // message is shown and the method returns false.
        if (TextUtils.isEmpty(bookNameStr)) {
            ToastUtil.show(mContext, "书名不能为空");
        } else if (TextUtils.isEmpty(introductionStr)) {
            ToastUtil.show(mContext, "描述不能为空");
        } else if (TextUtils.isEmpty(priceStr)) {
            ToastUtil.show(mContext, "价格不能为空");
        } else if (TextUtils.isEmpty(coverUrl)) {
            ToastUtil.show(mContext, "请选择封面图");
        } else if (booktype_ID == -1) {
            ToastUtil.show(mContext, "请选择书籍分类");
        } else if (olddegree_ID == -1) {
            ToastUtil.show(mContext, "请选择新旧程度");

        } else if (poiItem == null || shareBookPresenter.getRegeocodeResult() == null) {
            ToastUtil.show(mContext, "请选择位置");
        } else {
            return true;
        }
        return false;
    }

    private void submit() {
        // A fresh map is created for each submit, so no key carries over from an earlier attempt.
        map = new ArrayMap<>();
        String codeStr = code.getText().toString().trim();
        String bookNameStr = book_name.getText().toString().trim();
        String introductionStr = introduction.getText().toString().trim();
        String priceStr = price.getText().toString().trim();

        map.put("token", Cache.getToken());
        // The code is sent only when it was typed or scanned. An empty value leaves out the key
        // entirely.
        if (!TextUtils.isEmpty(codeStr)) map.put("code", codeStr);
        map.put("book_name", bookNameStr);
        map.put("book_introduce", introductionStr);
        // booktype_ID indexes msg.getData() directly, which is the list book_type_list was built
        // from.
        map.put("book_type_id", msg.getData().get(booktype_ID).getId());
        map.put("book_new_old", new_old_list[olddegree_ID]);
        map.put("book_money", priceStr);
        // location and poiItem are dereferenced directly; initCheck lets the submit through only
        // once the address lookup and a POI have arrived.
        location = shareBookPresenter.getAMapLocation();
        map.put("province", location.getProvince());
        map.put("city_name", location.getCity());
        map.put("district_name", location.getDistrict());
        result = shareBookPresenter.getRegeocodeResult();
        // The street name and point are always put, while stree_code is put only when it is
        // non-empty. The trading-area values are put as returned, with no check.
        map.put("street_name", shareBookPresenter.getStreet().get("name"));
        map.put("stree_map", shareBookPresenter.getStreet().get("point"));
        if (!TextUtils.isEmpty(shareBookPresenter.getStreet().get("code"))) {
            map.put("stree_code", shareBookPresenter.getStreet().get("code"));
        }
        map.put("tradingarea_name", shareBookPresenter.getTradingarea().get("name"));
        map.put("tradingarea_map", shareBookPresenter.getTradingarea().get("point"));
        map.put("tradingarea_code", shareBookPresenter.getTradingarea().get("code"));
        map.put("book_postition", poiItem.getTitle());
        // Longitude comes first, then latitude, joined by a comma. For example, 113.2 and 23.1
        // give "113.2,23.1".
        map.put("book_postition_map", poiItem.getLatLonPoint().getLongitude() + "," + poiItem.getLatLonPoint().getLatitude());


        // backCoverUrl may be null here, since initCheck does not require a back cover.
        shareBookPresenter.Submit(map, coverUrl, backCoverUrl);
    }

}
