/*
 * Shows the signed-in user's profile read from Cache and lets the user open editors for parts of
 * it. The nickname and introduction rows start PublicTextActivity with a type key and string
 * resource ids for its title and hint. When that screen saves, it posts a TextEvent, and
 * onEventMainThread uses it to update the matching label and show a toast. The sex and place rows
 * open RealNameAuthenticationActivity, but only for users whose cached status is "2".
 */
package velnetia.com.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import velnetia.com.app.R;
import velnetia.com.app.bean.TextEvent;
import velnetia.com.app.db.Cache;
import velnetia.com.app.utils.ToastUtil;

public class PersonalInformationActivity extends BaseActivity {

    @BindView(R.id.tv_user_nickname)
    TextView nickname;
    @BindView(R.id.tv_user_sex)
    TextView sex;
    @BindView(R.id.tv_user_place)
    TextView place;
    @BindView(R.id.tv_info)
    TextView info;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_personal_information;
    }

    @Override
    protected int getTitleId() {
        return R.string.personal_information;
    }

    @Override
    protected void initView() {
        nickname.setText(Cache.getUser().getData().getNickname());
        // A sex code of "2" shows the female label; any other code, such as "1", shows the male
        // label.
        sex.setText(Cache.getUser().getData().getSex().equals("2") ? "女" : "男");
        place.setText(Cache.getUser().getData().getProvince());
        info.setText(Cache.getUser().getMemo());
    }

    @Override
    protected void initData() {
    }

    /**
     * EventBus subscriber that runs on the main thread. The info text is checked first, so an
     * event carrying both a non-empty info and a non-empty nickname updates only the introduction
     * label. An event with both empty changes nothing and shows no toast.
     */
    public void onEventMainThread(TextEvent result) {
        if (!TextUtils.isEmpty(result.getInfo())) {
            ToastUtil.show(mContext, "个人介绍修改成功！");
            info.setText(result.getInfo());
        } else if (!TextUtils.isEmpty(result.getNickname())) {
            ToastUtil.show(mContext, "昵称修改成功！");
            nickname.setText(result.getNickname());
        }
    }

    @OnClick({R.id.rel_nickname, R.id.rel_sex, R.id.rel_place, R.id.iv_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_nickname:
                // The "type" value tells PublicTextActivity which profile field to send; the two
                // ints are resource ids it uses as its title and input hint.
                Bundle b = new Bundle();
                b.putString("type", "nickname");
                b.putInt("textId", R.string.nickname);
                b.putInt("textHint", R.string.nickname_hint);
                startActivity(PublicTextActivity.class, b);
                break;
            case R.id.rel_sex:
                // For any status other than "2" the click does nothing, and the place row below
                // follows the same rule.
                if (Cache.getUser().getData().getUser_status().equals("2")) {
                    startActivity(RealNameAuthenticationActivity.class);
                }
                break;
            case R.id.rel_place:
                if (Cache.getUser().getData().getUser_status().equals("2")) {
                    startActivity(RealNameAuthenticationActivity.class);
                }
                break;
            case R.id.iv_edit:
                Bundle infob = new Bundle();
                infob.putString("type", "info");
                infob.putInt("textId", R.string.per_info);
                infob.putInt("textHint", R.string.per_info_hint);
                startActivity(PublicTextActivity.class, infob);
                break;
        }
    }
}
