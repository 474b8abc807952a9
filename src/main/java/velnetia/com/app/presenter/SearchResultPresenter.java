/*
 * Runs a book search by name near the stored location and passes the result to the view's
 * onSuccess. Failures are only printed.
 */
package velnetia.com.app.presenter;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import java.util.Map;

import velnetia.com.app.bean.BookSearchBean;
import velnetia.com.app.contract.SearchResultContract;
import velnetia.com.app.db.Cache;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.update.UpdateFractory;
import velnetia.com.app.utils.SpUtils;

public class SearchResultPresenter implements SearchResultContract.Presenter{

    private Map<String,String> map;
    SearchResultContract.View searchResultView;

    public SearchResultPresenter(SearchResultContract.View searchResultView) {
        this.searchResultView = searchResultView;
    }

    @Override
    public void getSearch(Context mContext) {
        map = new ArrayMap<>();
        map.put("token", Cache.getToken());
        // Coordinates are read from SpUtils under "lon" and "lat" with "" as the default, so if
        // none were saved both are sent as empty strings rather than left out.
        map.put("longitude", SpUtils.getString(mContext,"lon",""));
        map.put("latitude",SpUtils.getString(mContext,"lat",""));
        // At most 50 results per request are asked for, and no page number is sent.
        map.put("pagesize","50");
        // The book name is sent as the view returns it, empty included, and no local check stops
        // an empty search.
        map.put("bookname",searchResultView.getBookname());
        UpdateFractory.getBuild().
                name("BookSearchCall")
                .map(map)
                .build()
                .execute(new ResponseSubscriber<BookSearchBean>() {
                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(BookSearchBean result, String msg) {
                        searchResultView.onSuccess(result);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }
}
