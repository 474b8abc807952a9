/*
 * Presenter for sharing a book. It hands AgainShareBookPresenter a view that forwards book type,
 * location and POI results to the share view and drops onSuccess; on its own it loads the book
 * type list, limits the price field, and submits the form with the cover images encoded.
 */
package velnetia.com.app.presenter;

import android.support.v4.util.ArrayMap;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.amap.api.services.core.PoiItem;

import java.util.Map;

import velnetia.com.app.bean.AppItem;
import velnetia.com.app.bean.BookTypeBean;
import velnetia.com.app.bean.ShareBean;
import velnetia.com.app.contract.AgainShareBookContract;
import velnetia.com.app.contract.ShareBookContract;
import velnetia.com.app.dialog.AlertUtils;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.update.UpdateFractory;
import velnetia.com.app.utils.FileUtil;

/**
 * 分享书籍. The place (location, regeocode, street, trading area, POIs) is found as for sharing
 * again, so that part is AgainShareBookPresenter's.
 */
public class ShareBookPresenter extends AgainShareBookPresenter implements ShareBookContract.Presenter {
    private ShareBookContract.View shareBookView;

    public ShareBookPresenter(final ShareBookContract.View shareBookView) {
        // The parent is built before shareBookView is assigned, so the anonymous view uses the
        // final parameter.
        super(new AgainShareBookContract.View() {
            @Override
            public void setBookType(BookTypeBean book) {
                shareBookView.setBookType(book);
            }

            @Override
            public void setLocation(String addStr) {
                shareBookView.setLocation(addStr);
            }

            @Override
            public void setPoiItem(PoiItem item) {
                shareBookView.setPoiItem(item);
            }

            // The parent's success result is dropped; this screen learns of success through
            // shareOnSuccess from Submit.
            @Override
            public void onSuccess(AppItem book) {
            }
        });
        this.shareBookView = shareBookView;
    }

    @Override
    public void getBookType() {
        // The type list call sends an empty parameter map.
        Map<String, String> map = new ArrayMap<>();
        UpdateFractory.getBuild().name("BookTypeListCall").map(map).build().execute(new ResponseSubscriber<BookTypeBean>() {
            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(BookTypeBean bean, String msg) {
                // The same setBookType that the parent reaches through the view above.
                shareBookView.setBookType(bean);
            }
        });
    }

    @Override
    public void share() {
    }

    /**
     * The price is money: digits with at most two decimals.
     */
    @Override
    public void setPricePoint(EditText editText) {
        // setFilters replaces any filters already on the field, such as a length limit.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Builds the text as it would read after the edit: the part before the change, the
                // new input, then the part after. Checking the whole result, not just the input,
                // catches a second point or a third decimal typed anywhere.
                String text = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                // Returning null keeps the edit and "" rejects it. Example: "12.3" plus "4" gives
                // "12.34", accepted; one more "5" gives "12.345", rejected; "12.", ".5" and "" all
                // pass.
                return text.matches("\\d*(\\.\\d{0,2})?") ? null : "";
            }
        }});
    }

    /**
     * Sends the form with the covers as base64 (the back cover only when chosen); the caller has
     * shown the loading dialog, which closes when the answer is in.
     */
    @Override
    public void Submit(Map<String, String> params, String coverPath, String backCoverPath) {
        // The cover is always encoded; only the back cover is checked for null.
        params.put("image", FileUtil.bitmapToString(coverPath));
        if (backCoverPath != null) {
            params.put("image_back", FileUtil.bitmapToString(backCoverPath));
        }
        UpdateFractory.getBuild().name("ReleaseBookCall").map(params).build().execute(new ResponseSubscriber<ShareBean>() {
            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
                // The loading dialog is closed here because RxJava does not call onCompleted after
                // an error.
                AlertUtils.disMissLoding();
            }

            @Override
            public void onSuccess(ShareBean bean, String msg) {
                shareBookView.shareOnSuccess(bean);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Closes the loading dialog after a successful answer; super keeps the parent's
                // completion handling.
                AlertUtils.disMissLoding();
            }
        });
    }
}
