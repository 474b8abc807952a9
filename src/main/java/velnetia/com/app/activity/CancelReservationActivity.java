/*
 * Cancels a book reservation. initView reads bookid and logid from the intent, and initData
 * fetches the cancel reasons with the CancelTypelistCall request. The reason wheel picks one of
 * them by index. btn_ok calls cancel only once the reasons have loaded; cancel sends
 * OperationBookCall with the fixed status "4", the chosen reason's id and the optional free text.
 * On success it opens MyReadingActivity and calls exitRead. Both requests only print the stack
 * trace on failure, so the user sees nothing then.
 */
package velnetia.com.app.activity;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Map;

import velnetia.com.app.App;
import velnetia.com.app.R;
import velnetia.com.app.bean.AppItem;
import velnetia.com.app.bean.CancelBean;
import velnetia.com.app.contract.CallBackColonyContract;
import velnetia.com.app.db.Cache;
import velnetia.com.app.dialog.AlertUtils;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.update.UpdateFractory;
import velnetia.com.app.utils.ToastUtil;

/**
 * 取消预约
 */
public class CancelReservationActivity extends BaseActivity {

    @BindView(R.id.tv_reason)
    TextView reasonTv;

    @BindView(R.id.et_reason)
    EditText reasonEt;

    /**
     * Both ids come from the intent extras in initView and are sent unchanged with the cancel
     * request.
     */
    private String bookid;

    private String logid;

    private Map<String, String> map;

    CancelBean msg;

    /**
     * Holds the reason names in the same order as msg's data, so list[i] and msg.getData().get(i)
     * are the same reason. It stays null until the first successful fetch.
     */
    String[] list;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_cancel_reservation;
    }

    @Override
    protected int getTitleId() {
        return R.string.cancel_reservation;
    }

    @Override
    protected void initView() {
        // Registers with the application's reading-activity list; cancel's success handler calls
        // exitRead on the same App object.
        App.getApplication().addReadingActivity(this);
        bookid = this.getIntent().getExtras().getString("bookid");
        logid = this.getIntent().getExtras().getString("logid");
    }

    @Override
    protected void initData() {
        initCancelType();
    }

    /**
     * Starts at 0, so if the wheel is never opened the first reason's id is sent.
     */
    int currentindex = 0;

    @OnClick({R.id.ll_reason, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_reason:
                // Before the reasons have loaded, tapping the row does nothing.
                if (list != null)
                    AlertUtils.initWheelDialog(mContext, list, currentindex, new CallBackColonyContract.OnWheelBack() {
                        @Override
                        public void wheelCallBack(int index) {
                            currentindex = index;
                            reasonTv.setText(list[index]);
                            AlertUtils.dismiss();
                        }
                    });
                break;
            case R.id.btn_ok:
                // Without loaded reasons, tapping OK sends nothing.
                if (list != null)
                    cancel();
            default:
                break;
        }
    }

    public void initCancelType() {
        // The map is left empty, so the reason list is requested with no parameters.
        map = new ArrayMap<>();
        UpdateFractory.getBuild().name("CancelTypelistCall").map(map).build().execute(new ResponseSubscriber<CancelBean>() {
            @Override
            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onSuccess(CancelBean msg, String message) {
                CancelReservationActivity.this.msg = msg;
                // For example, 3 reasons from the server give a list of length 3, and wheel
                // indexes 0 to 2 map straight onto msg's entries.
                list = new String[msg.getData().size()];
                for (int i = 0; i < msg.getData().size(); i++) {
                    list[i] = msg.getData().get(i).getName();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    /**
     * Needs msg to have loaded, because typeid is read from msg at currentindex; btn_ok calls it
     * only once the types are in.
     */
    public void cancel() {
        String reason = reasonEt.getText().toString().trim();
        // A fresh map replaces the one used for the reason fetch.
        map = new ArrayMap<>();
        map.put("bookid", bookid);
        map.put("token", Cache.getToken());
        map.put("status", "4");
        map.put("status", "4");
        map.put("typeid", msg.getData().get(currentindex).getId());
        // "content" is always sent. Text that is empty or only spaces trims to "" and goes out as
        // an empty string.
        if (!TextUtils.isEmpty(reason))
            map.put("content", reason);
        else
            map.put("content", "");
        map.put("logid", logid);
        Log.e(TAG, map.toString());
        UpdateFractory.getBuild().name("OperationBookCall").map(map).build().execute(new ResponseSubscriber<AppItem>() {
            @Override
            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onSuccess(AppItem result, String message) {
                // The toast shows the server's message.
                ToastUtil.show(mContext, message);
                // MyReadingActivity is opened before exitRead runs on the registered reading
                // activities.
                startActivity(MyReadingActivity.class);
                App.getApplication().exitRead();

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

}
