/*
 * Base page for the pager screens. onCreate reads userId and readingStatus from the arguments,
 * onCreateView inflates a swipe-refresh layout around a RecyclerView, and onViewCreated calls
 * initData, which subclasses override to fill the list. The fragment stays registered with
 * EventBus from onCreate to onDestroy, so subclasses receive ReadingEvent on the main thread, and
 * getStatus maps the tab to a server status code.
 */
package velnetia.com.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import velnetia.com.app.R;
import velnetia.com.app.bean.ReadingEvent;
import velnetia.com.app.db.Cache;

/**
 * A pager page holding one refreshable list. Arguments: "user_id" (whose lists) and "reading"
 * (the tab of MyReadingActivity, "0" to "5").
 */
public class BasePagerFragment extends Fragment {
    protected Activity mActivity;
    protected Context mContext;
    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected String userId;
    protected String readingStatus;

    public BasePagerFragment(Activity activity) {
        // mActivity and mContext are the same object, set once here.
        mActivity = activity;
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            userId = arg.getString(Cache.USER_ID);
            readingStatus = arg.getString(Cache.READING_KEY);
        }
        // Pairs with unregister in onDestroy; the greenrobot EventBus register call needs an
        // onEvent method in the class, which is why the empty onEventMainThread below exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_pager, container, false);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeLayout);
        mRecyclerView = view.findViewById(R.id.rv_list);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs after the views are found, so an override can use mRecyclerView and
        // mSwipeRefreshLayout right away.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initData() {
    }

    /**
     * A page whose list changes with the reading state overrides this; the others ignore it.
     */
    public void onEventMainThread(ReadingEvent event) {
    }

    /**
     * The server's book status for the tab: 预约 "1", 在读 "2", 空闲 "5", 被约 "6", 读过 "3"
     * (the codes MyReadingAdapter shows); "" for 全部.
     */
    protected String getStatus() {
        // Trace: readingStatus "5" returns the literal "3", the 读过 code; "0" or any unmatched
        // value returns "". A null readingStatus, as when there are no arguments, makes the string
        // switch throw NullPointerException.
        switch (readingStatus) {
            case "1":
                return Cache.PER_RESERVE;
            case "2":
                return Cache.PER_READING;
            case "3":
                return Cache.PER_FREE;
            case "4":
                return Cache.PER_COVER_RESERVE;
            case "5":
                return "3";
            default:
                return "";
        }
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(mActivity, clz);
        intent.putExtras(bundle);
        // This is the Fragment's startActivity, which starts the screen through the host activity.
        startActivity(intent);
    }
}
