/*
 * Signs in and walks the bottom navigation. It checks the menu and the graph, visits each of the
 * three tabs, and checks that the right fragment is current and resumed. It then checks that one
 * back press only shows the exit toast and that a second one finishes the activity.
 */
package com.beltador.niuess.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.beltador.niuess.AppTestCase;
import com.beltador.niuess.R;
import com.beltador.niuess.activity.MainActivity;
import com.beltador.niuess.fragment.EquipmentFragment;
import com.beltador.niuess.fragment.MineFragment;
import com.beltador.niuess.fragment.WebViewFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class MainTabsTest extends AppTestCase {

    /** Job 1: with a token the tabs come from the menu and the graph, each opens its fragment, back twice exits. */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void theThreeTabsOpenTheirFragmentsAndBackTwiceExits() {
        MainActivity main = signIn("13900040011", "abc12345");
        BottomNavigationView nav = find(R.id.nav_view);
        Menu menu = nav.getMenu();
        // Three items: device, find and mine.
        assertEquals(3, menu.size());
        NavController controller = Navigation.findNavController(main, R.id.nav_host_fragment);
        assertEquals(R.id.nav_graph, controller.getGraph().getId());
        assertTrue(menu.findItem(R.id.tab_find).isVisible()); // isShowStore: China flavour in Chinese (hidden otherwise: mine/StoreWebTabTest)

        // The device tab is current straight after sign-in, with no click.
        assertTab(main, controller, R.id.tab_device, EquipmentFragment.class);
        click(nav.findViewById(R.id.tab_find));
        assertTab(main, controller, R.id.tab_find, WebViewFragment.class);
        click(nav.findViewById(R.id.tab_mine));
        assertTab(main, controller, R.id.tab_mine, MineFragment.class);
        click(nav.findViewById(R.id.tab_device));
        assertTab(main, controller, R.id.tab_device, EquipmentFragment.class);

        pressBack(main);
        assertEquals(main.getString(R.string.common_tip_exit), lastToast());
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    /**
     * idle first lets the navigation from the last click finish. The shown fragment is the primary
     * navigation fragment of the NavHostFragment's child manager, which is the current
     * destination's fragment.
     */
    private static void assertTab(MainActivity main, NavController controller, int id, Class<? extends Fragment> type) {
        idle();
        assertEquals(id, controller.getCurrentDestination().getId());
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(type.isInstance(shown));
        // The fragment must be resumed as well, not only set as primary.
        assertTrue(shown.isResumed());
    }

    /**
     * Sends only ACTION_DOWN, then idles so that what the key posts, such as the toast, runs
     * before the checks.
     */
    private static void pressBack(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }
}
