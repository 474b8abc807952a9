/*
 * Shows six MyReadingFragment pages in a ViewPager under a horizontally scrolling row of six tabs,
 * with an indicator image that slides under the selected tab. Tab i and page i share an index:
 * each fragment gets it as its "reading" argument, each tab carries it as its tag, and tapping a
 * tab selects that page. MyOnPageChangeListener keeps the indicator in step with the pager. Its
 * three callbacks share beginPosition, endPosition, currentFragmentIndex and isEnd as state.
 */
package velnetia.com.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;

import velnetia.com.app.App;
import velnetia.com.app.R;
import velnetia.com.app.contract.MyReadingContract;
import velnetia.com.app.fragment.BaseFragmentActivity;
import velnetia.com.app.fragment.MyReadingFragment;
import velnetia.com.app.utils.NetUtils;

public class MyReadingActivity extends BaseFragmentActivity implements MyReadingContract.View, View.OnClickListener, AdapterView.OnItemClickListener {
    private int beginPosition;
    private int currentFragmentIndex;
    private int endPosition;
    private ArrayList<Fragment> fragments;
    private int item_width;
    private boolean isEnd;
    @BindView(R.id.hsv_view)
    HorizontalScrollView mHorizontalScrollView;
    @BindView(R.id.hsv_content)
    LinearLayout mLinearLayout;
    @BindView(R.id.iv_line)
    ImageView mImageView;
    @BindView(R.id.pager)
    ViewPager pager;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_my_reading;
    }

    @Override
    protected int getTitleId() {
        return R.string.my_reading;
    }

    @Override
    protected void initView() {
        App.getApplication().addReadingActivity(this);
        // Each tab, and the indicator, is one sixth of the width value returned by
        // getDisplayMetrics. For 1080 that gives 180 pixels. This must be set before initNav,
        // which sizes the tabs with it.
        item_width = (int) (NetUtils.getDisplayMetrics(this, 1) / 6.0);
        mImageView.getLayoutParams().width = item_width;
        initViewPager();
        initNav();
    }

    @Override
    protected void initData() {
    }

    private void initViewPager() {
        fragments = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            Bundle data = new Bundle();
            data.putString("reading", String.valueOf(i));
            MyReadingFragment fragment = new MyReadingFragment(this);
            fragment.setArguments(data);
            fragments.add(fragment);
        }
        MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(fragmentPagerAdapter);
        fragmentPagerAdapter.setFragments(fragments);
        pager.setOnPageChangeListener(new MyOnPageChangeListener());
        pager.setCurrentItem(0);
    }

    private void initNav() {
        // Six labels, one per page, in the same order as fragment indexes 0 to 5.
        String[] arrTag = {"\u5168\u90e8", "\u9884\u7ea6\u4e66\u7c4d", "\u5728\u8bfb\u4e66\u7c4d",
                "\u7a7a\u95f2\u4e66\u7c4d", "\u88ab\u7ea6\u4e66\u7c4d", "\u8bfb\u8fc7\u7684\u4e66"};
        mLinearLayout.removeAllViews();
        for (int i = 0; i < arrTag.length; i++) {
            RelativeLayout layout = new RelativeLayout(this);
            TextView view = new TextView(this);
            int sizeOfText = (int) getResources().getDimension(R.dimen.h5);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeOfText);
            view.setText(arrTag[i]);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.addView(view, params);
            // Each tab is item_width wide and 40 dp high. The tag set below is the page index that
            // onClick reads back.
            mLinearLayout.addView(layout, item_width, NetUtils.dip2px(mContext,40));
            layout.setOnClickListener(this);
            layout.setTag(i);
        }
    }

    @Override
    public void onClick(View v) {
        pager.setCurrentItem((int) v.getTag());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // Moves the indicator with zero duration from where the last drag left it to position
            // * item_width, and setFillAfter keeps it there. The row scrolls so the tab to the
            // left of the selected one sits at the left edge. For position 3 and width 180, the
            // indicator lands at 540 and the row scrolls to 360. For position 0, the negative
            // target is clamped to the start.
            Animation animation = new TranslateAnimation(endPosition, item_width * position, 0f, 0f);
            beginPosition = item_width * position;
            currentFragmentIndex = position;
            if (animation != null) {
                animation.setFillAfter(true);
                animation.setDuration(0);
                mImageView.startAnimation(animation);
                mHorizontalScrollView.smoothScrollTo((currentFragmentIndex - 1) * item_width, 0);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Follows the finger only until the pager starts settling. If the current page is at
            // position, the indicator moves right by the offset fraction: index 2, width 180 and
            // offset 0.25 give 405. If the current page is position + 1, it moves left by the
            // remaining fraction: position 1 and offset 0.75 give 360 - 45 = 315.
            if (isEnd == false) {
                if (currentFragmentIndex == position) {
                    endPosition = item_width * currentFragmentIndex + (int) (item_width * positionOffset);
                }
                if (currentFragmentIndex == position + 1) {
                    endPosition = item_width * currentFragmentIndex - (int) (item_width * (1 - positionOffset));
                }
                Animation mAnimation = new TranslateAnimation(beginPosition, endPosition, 0f, 0f);
                mAnimation.setFillAfter(true);
                mAnimation.setDuration(0);
                mImageView.startAnimation(mAnimation);
                mHorizontalScrollView.invalidate();
                // The next scroll event's animation starts from where this one ended.
                beginPosition = endPosition;
            }
        }
        @Override
        public void onPageScrollStateChanged(int state) {
            // A drag turns tracking in onPageScrolled back on. Settling turns it off and snaps the
            // indicator to the tab of currentFragmentIndex, so scroll events during the settle no
            // longer move it.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                isEnd = false;
            } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                isEnd = true;
                beginPosition = currentFragmentIndex * item_width;
                if (pager.getCurrentItem() == currentFragmentIndex) {
                    mImageView.clearAnimation();
                    Animation animation = new TranslateAnimation(endPosition, currentFragmentIndex * item_width, 0f, 0f);
                    animation.setFillAfter(true);
                    animation.setDuration(1);
                    mImageView.startAnimation(animation);
                    mHorizontalScrollView.invalidate();
                    endPosition = currentFragmentIndex * item_width;
                }
            }
        }
    }

    /**
     * Serves pages from a fixed list. getItemPosition returns POSITION_NONE, so every
     * notifyDataSetChanged makes the pager drop and re-create all pages.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private FragmentManager fm;
        private ArrayList<Fragment> fragments;

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fm = fm;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * The old fragments are removed from the manager, and the transaction is executed at once,
         * before the list is swapped. This way the pager finds none of them still added when it
         * rebuilds its pages after notifyDataSetChanged.
         */
        public void setFragments(ArrayList<Fragment> fragments) {
            if (this.fragments != null) {
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : this.fragments) {
                    ft.remove(f);
                }
                ft.commit();
                fm.executePendingTransactions();
            }

            this.fragments = fragments;
            notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }
}
