/*
 * Single text-entry screen whose title, hint and save behavior come from intent extras. The "type"
 * extra decides what the Done button does. For "note", it posts the trimmed text as a TextEvent
 * and closes. For "nickname" and "info", it sends the full profile through the EditPersonCall
 * request and, on success, updates Cache and posts a TextEvent before closing. The extras must be
 * present, since getTitleId and initView read them directly.
 */
package velnetia.com.app.activity;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import de.greenrobot.event.EventBus;

import java.util.Map;

import velnetia.com.app.R;
import velnetia.com.app.bean.AppItem;
import velnetia.com.app.bean.TextEvent;
import velnetia.com.app.db.Cache;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.update.UpdateFractory;
import velnetia.com.app.utils.ToastUtil;

public class PublicTextActivity extends BaseActivity {

    @BindView(R.id.et_text)
    EditText text;
    @BindView(R.id.title_complete)
    TextView complete;

    private String type;
    private Map<String, String> map;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_public_text;
    }

    @Override
    protected int getTitleId() {
        return getIntent().getExtras().getInt("textId");
    }

    @Override
    protected void initView() {
        type = getIntent().getExtras().getString("type");
        text.setHint(getIntent().getExtras().getInt("textHint"));
        // Only a note is prefilled, from the "text" extra; nickname and info screens start empty
        // and show just the hint.
        if (getIntent().getExtras().getString("type").equals("note"))
            text.setText(getIntent().getExtras().getString("text"));
        complete.setText("完成");
        complete.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any type other than these three leaves the Done button without effect.
                switch (type) {
                    case "note":
                        String info = text.getText().toString().trim();
                        EventBus.getDefault().post(new TextEvent(info, "", ""));
                        finish();
                        break;
                    case "info":
                    case "nickname":
                        editPerson();
                        break;
                }
            }
        });
    }

    /**
     * Sends nickname, memo, province and sex together with the token. The edited field takes the
     * trimmed input and the others are copied from Cache, so the request carries a complete
     * profile. For example, type "info" with input "  hi " sends memo "hi" along with the cached
     * nickname.
     */
    public void editPerson() {
        // Blank or whitespace-only input only shows a toast; nothing is sent.
        if (TextUtils.isEmpty(text.getText().toString().trim())) {
            ToastUtil.show(mContext, "不能为空");
        } else {
            map = new ArrayMap<>();
            map.put("token", Cache.getToken());
            if (type.equals("nickname")) {
                map.put("nickname", text.getText().toString().trim());
            } else {
                map.put("nickname", Cache.getUser().getData().getNickname());
            }
            if (type.equals("info")) {
                map.put("memo", text.getText().toString().trim());
            } else {
                map.put("memo", Cache.getUser().getMemo());
            }
            map.put("province", Cache.getUser().getData().getProvince());
            map.put("sex", Cache.getUser().getData().getSex());

            UpdateFractory.getBuild().name("EditPersonCall")
                    .map(map).build().execute(new ResponseSubscriber<AppItem>() {
                @Override
                public void onFailure(Throwable e) {
                    // Nothing is shown to the user, and the screen stays open with the typed text,
                    // so Done can be pressed again.
                    e.printStackTrace();
                }

                @Override
                public void onSuccess(AppItem o, String str) {
                    // The input is read again here, so the posted text is the same trimmed value
                    // that went into the request.
                    String info = text.getText().toString().trim();
                    // The cached profile is resent by the next edit, so it keeps what was saved.
                    Cache.getUser().getData().setNickname(map.get("nickname"));
                    Cache.getUser().setMemo(map.get("memo"));
                    if (type.equals("nickname"))
                        EventBus.getDefault().post(new TextEvent("", info, ""));
                    else if (type.equals("info"))
                        EventBus.getDefault().post(new TextEvent("", "", info));
                    finish();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                }
            });
        }
    }

}
