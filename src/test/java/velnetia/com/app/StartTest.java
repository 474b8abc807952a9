package velnetia.com.app;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import java.util.concurrent.Callable;

import velnetia.com.app.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J1 and the map's first load. */
public class StartTest extends JobTestBase {

    @Test
    public void firstLaunchShowsTheGuideThenTheMap() {
        start(WelcomeActivity.class, null);
        idleFor(2000);
        BootPageActivity guide = next(BootPageActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_boot);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        idle();
        View startButton = findVisible(pager, R.id.iv_start);
        assertTrue(startButton.performClick());
        next(MapMainActivity.class);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterLaunchOpensTheMap() {
        SpUtils.setString(app(), "first", "1");
        start(WelcomeActivity.class, null);
        idleFor(2000);
        next(MapMainActivity.class);
    }

    @Test
    public void mapShowsTheDistrictsWithTheirBookCounts() {
        final MapMainActivity map = start(MapMainActivity.class, null);
        waitUntil("district markers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return markers(map).size() == 3;
            }
        });
        assertEquals("30.269", SpUtils.getString(map, "lat", ""));
        assertEquals("[西湖区 4, 上城区 1, 拱墅区 1]", markers(map).toString());
    }

    private static View findVisible(ViewGroup root, int id) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View view = root.getChildAt(i).findViewById(id);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                return view;
            }
        }
        return null;
    }
}
