/*
 * Checks that each entry of the main screen's navigation list opens its section, running the real
 * activity under Robolectric. Positions 1 to 7 are clicked in turn. Each must put the expected
 * fragment, with a built view, into the container, and Back must bring the list back into view.
 * The remaining positions are checked after the loop: 0 and 9 start other activities, found by the
 * class name of the intent they start, and 8 adds a fragment found by its tag.
 */
package com.braterel.car;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.braterel.car.hazardperception.VideosListFragment;
import com.braterel.car.utils.MultiSelectRecyclerViewActivity;
import com.braterel.car.utils.RateFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class MainNavigationTest {

    @Test
    public void everySectionOpensFromTheList() {
        ActivityController<MainNavigationActivity> controller = Robolectric.buildActivity(MainNavigationActivity.class).setup();
        MainNavigationActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.navList);
        // Ten rows in all. The loop covers positions 1 to 7 and the three checks after it cover 0,
        // 9 and 8.
        assertEquals(10, list.getAdapter().getCount());

        // Index i holds the fragment class expected for list position i. Index 0 is null and never
        // read, because the loop starts at 1.
        Class<?>[] fragments = {null, MockTestBeforeAttendedFragment.class, CoachModeFragment.class,
                CaseStudiesFragment.class, VideosListFragment.class, SearchFragment.class,
                SettingsFragment.class, OthersPlatformFragment.class};
        for (int i = 1; i < fragments.length; i++) {
            list.performItemClick(null, i, i);
            // The fragment transaction started by the click is posted to the main looper, so the
            // looper must run before the container is looked up.
            idleMainLooper();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            assertTrue(fragments[i].isInstance(shown));
            assertNotNull(shown.getView());
            // Back is expected to close the section and show the list again before the next
            // position is tried.
            activity.onBackPressed();
            idleMainLooper();
            assertEquals(android.view.View.VISIBLE, list.getVisibility());
        }

        list.performItemClick(null, 0, 0);
        // getNextStartedActivity removes the intent it returns, so each check sees only the
        // activity started by the click just before it.
        assertEquals(MultiSelectRecyclerViewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 9, 9);
        assertEquals(FullVersionFragment.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 8, 8);
        idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(RateFragment.TAG).isAdded());
    }
}
