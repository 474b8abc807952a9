/*
 * Builds the guide pager: four fragments, each told its page number through its arguments, served
 * in order by a pager adapter over a fixed list.
 */
package velnetia.com.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import velnetia.com.app.db.Cache;
import velnetia.com.app.fragment.BaseFragmentActivity;
import velnetia.com.app.fragment.BootPageFragment;

/**
 * First-launch guide: four pages; the last one's start button opens the map.
 */
public class BootPageActivity extends BaseFragmentActivity {
    /**
     * Filled once in initView and read by the adapter; its order is the page order.
     */
    private List<Fragment> fragments;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_boot_page;
    }

    @Override
    protected int getTitleId() {
        return R.string.app_name;
    }

    @Override
    protected void initView() {
        fragments = new ArrayList<>();
        // Pages are numbered from 1, so the fragment at pager position 0 gets the string "1" under
        // Cache.INDEX and the last one, at position 3, gets "4".
        for (int i = 1; i <= 4; i++) {
            Bundle data = new Bundle();
            data.putString(Cache.INDEX, String.valueOf(i));
            BootPageFragment fragment = new BootPageFragment(this);
            fragment.setArguments(data);
            fragments.add(fragment);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.vp_boot);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    /**
     * Nothing to load; the pages are built entirely in initView.
     */
    @Override
    protected void initData() {
    }
}
