/*
 * Contract for choosing a location. The presenter starts from an Activity and its Intent, gives
 * the view an adapter plus a place, and returns places by list position.
 */
package velnetia.com.app.contract;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;

import com.amap.api.services.core.PoiItem;

public interface SelectLocationContract {
    interface View {

        void setLocationAdapter(ListAdapter listAdapter, PoiItem poiItem);

    }

    interface Model {

    }

    interface Presenter {

        void initLocation(Activity activity,Intent intent);

        PoiItem getPoi(int position);
    }
}
