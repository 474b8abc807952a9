/*
 * Lets the user pick a feedback type and submit text. initData requests the type list with
 * "SuggestTypeCall"; on success the names are copied into list in server order and the first one
 * is shown. Tapping the reason row opens a wheel dialog whose choice sets currentindex. The OK
 * button calls submit, which sends the cached token, the chosen type's id and the trimmed text
 * with "suggestEditCall", then closes the screen on success.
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
import velnetia.com.app.bean.FeebBackBean;
import velnetia.com.app.contract.CallBackColonyContract;
import velnetia.com.app.db.Cache;
import velnetia.com.app.dialog.AlertUtils;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.update.UpdateFractory;
import velnetia.com.app.utils.ToastUtil;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {

    /**
     * Type response; submit reads the id at currentindex from it, which relies on list having the
     * same order.
     */
    FeebBackBean msg;
    @BindView(R.id.et_reason)
    EditText reasonEt;
    @BindView(R.id.tv_reason)
    TextView reasonTv;
    private Map<String, String> map;


    /**
     * Type names for the wheel. This stays null until a non-empty type list arrives, and both
     * click actions do nothing while it is null.
     */
    String[] list;
    /**
     * Index into both list and msg's data; it starts at 0, matching the name that is shown first.
     */
    int currentindex=0;
    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected int getTitleId() {
        return R.string.feed_back;
    }

    @Override
    protected void initView() {
        App.getApplication().addReadingActivity(this);
    }

    @Override
    protected void initData() {
        initFeedbackTypes();
    }

    @OnClick({R.id.btn_ok,R.id.ll_reason})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                if (list != null)
                    submit();
                break;
            case R.id.ll_reason:
                if (list != null) {
                    AlertUtils.initWheelDialog(mContext, list, currentindex, new CallBackColonyContract.OnWheelBack() {
                        @Override
                        public void wheelCallBack(int index) {
                            currentindex = index;
                            reasonTv.setText(list[index]);
                            AlertUtils.dismiss();
                        }
                    });
                }
                break;
        }

    }

    /**
     * 获取反馈类型列表
     */
    public void initFeedbackTypes() {
        map = new ArrayMap<>();
        UpdateFractory.getBuild().name("SuggestTypeCall")
                .map(map)
                .build()
                .execute(new ResponseSubscriber<FeebBackBean>() {
                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(FeebBackBean types, String message) {
                        msg = types;
                        // An empty or missing type list leaves list null, so the screen stays
                        // inert; msg is still stored.
                        if (types.getData() == null || types.getData().isEmpty()) {
                        } else {
                             list = new String[types.getData().size()];
                            for (int i = 0; i < types.getData().size(); i++) {
                                list[i] = types.getData().get(i).getType_name();
                            }
                            reasonTv.setText(list[0]);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }


    /**
     * 提交
     */
    public void submit() {

        String content = reasonEt.getText().toString().trim();
        map = new ArrayMap<>();
        map.put("token", Cache.getToken());
        // The type id comes from msg, not list, at the same index. Example: picking the third
        // wheel entry sets currentindex to 2 and sends the id of the third type.
        map.put("type", msg.getData().get(currentindex).getId());
        // Text that is empty after trimming stops here with a toast, before any request is made.
        if (!TextUtils.isEmpty(content)) {
            map.put("content", content);
        }else{
            ToastUtil.show(mContext, "意见反馈不能为空");
            return;
        }
        Log.e(TAG, "type=" + map.get("type") + ", content=" + map.get("content"));
        UpdateFractory.getBuild().name("suggestEditCall").map(map)
                .build()
                .execute(new ResponseSubscriber<AppItem>() {
                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onSuccess(AppItem result, String msg) {
                        // The toast shows the server's message, and finishing returns to the
                        // previous screen; a failure only prints the stack trace and leaves the
                        // form as it was.
                        ToastUtil.show(mContext, msg);
                        finish();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

}
