/*
 * Shows one page of a four-image guide, with the page number from the arguments choosing the
 * background. onCreate stores that number and onCreateView builds the layout from it. Only the
 * fourth page makes the start image visible. Tapping that image opens MapMainActivity and finishes
 * the host activity.
 */
package velnetia.com.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import velnetia.com.app.MapMainActivity;
import velnetia.com.app.db.Cache;
import velnetia.com.app.R;

public class BootPageFragment extends Fragment {
/**
 * Context used to inflate the layout; it is set through the constructor rather than taken from
 * getActivity().
 */
public Activity mActivity;
public BootPageFragment(Activity activity) {
	mActivity=activity;
}
public View mRootView;
String index;
public String userId;

@Override
public void onCreate(Bundle savedInstanceState) {
	// Without arguments, index falls back to "". That value matches no case below, so the layout's
	// own background stays.
	Bundle arg = getArguments();
	if (arg != null)
		this.index = arg.getString(Cache.INDEX);
	else
		this.index = "";

	super.onCreate(savedInstanceState);
}

@Nullable
@Override
public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
	mRootView = initView();
	initData();
	return mRootView;
}

public View initView(){
	View v = View.inflate(mActivity, R.layout.fragment_boot_page, null);
	RelativeLayout rel_start = (RelativeLayout) v.findViewById(R.id.rel_start);
	btn= (ImageView)v.findViewById(R.id.iv_start);
	// Example: index "3" sets guide_3 and leaves the start image as the layout defines it. Any
	// value outside "1" to "4" changes nothing.
	switch (index) {
		case "1":
			rel_start.setBackgroundResource(R.mipmap.guide_1);
			break;
		case "2":
			rel_start.setBackgroundResource(R.mipmap.guide_2);
			break;
		case "3":
			rel_start.setBackgroundResource(R.mipmap.guide_3);
			break;
		case "4":
			// Last guide page shows the start button
			rel_start.setBackgroundResource(R.mipmap.guide_4);
			btn.setVisibility(View.VISIBLE);
			break;
	}

	btn.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// finish() after startActivity drops the guide from the back stack, so Back does not
			// return to it.
			startActivity(new Intent(getActivity(), MapMainActivity.class));
			getActivity().finish();
		}
	});
	return v;

}ImageView btn;
public void initData() {
}

}
