/*
 * Checks where the welcome screen leads after its delay. With no "first" flag stored it shows a
 * four-page guide, whose last page's start button opens the map and finishes the guide; with the
 * flag set to "1" it opens the map directly.
 */
package velnetia.com.app;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import velnetia.com.app.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The first launch (the map's first load: MapTest). */
public class StartTest extends JobTestBase {

    @Test
    public void firstLaunchShowsTheGuideThenTheMap() {
        start(WelcomeActivity.class, null);
        // Moves the clock two seconds forward so the welcome screen's delayed move happens.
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

    /**
     * A ViewPager keeps neighbouring pages as children too, so the first visible match is taken;
     * gives null when no child has one.
     */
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
