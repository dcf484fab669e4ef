package com.garremex.usedcar.app.aicarbabausedcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.activity.CarDetailsActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.CounselorActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.EvaluateActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.MainActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.PersonalTailorAddActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.SearchCarActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.WelcomeActivity;
import com.garremex.usedcar.app.aicarbabausedcar.fragment.HomeFragment;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Launch (guide, splash), the main tab bar, and the home page with its shortcuts into the buy tab. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAndHomeTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private Activity main;
    private View home;

    @Before
    public void setUp() {
        Host.startServer();
    }

    @Test
    public void firstRunGuideDotsFollowThePagesAndItsButtonOpensMain() {
        WelcomeActivity guide = Host.launch(WelcomeActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        RadioGroup dots = guide.findViewById(R.id.advertise_point_group);
        assertEquals(4, pager.getAdapter().getCount());
        // The sequence goes back to page 0 and jumps 0 to 3, so the dots must follow any page
        // change, not only the next one.
        for (int page : new int[]{1, 2, 3, 0, 3}) {
            pager.setCurrentItem(page, false); // where a swipe settles (the host draws no smooth scroll)
            // This lets the pager's page-change callback run before the dots are checked.
            Host.pass(100);
            for (int i = 0; i < 4; i++) {
                // Exactly one dot, the current page's, may be checked.
                assertEquals("dot " + i + " on page " + page, i == page, ((RadioButton) dots.getChildAt(i)).isChecked());
            }
        }
        guide.findViewById(R.id.bt_guide_start).performClick();
        assertTrue(SharedpreferensUitls.getGuided(app));
        assertTrue(guide.isFinishing());
        assertTrue(Host.next(guide) instanceof MainActivity);
    }

    @Test
    public void laterRunSplashFadesInForThreeSecondsThenOpensMain() {
        SharedpreferensUitls.setGuided(app);
        // uptimeMillis is the looper clock here, and the frames run during launch move it past the
        // fade.
        long start = SystemClock.uptimeMillis();
        WelcomeActivity splash = Host.launch(WelcomeActivity.class);
        // the host's frames run the fade to its end while the splash is shown
        assertTrue(SystemClock.uptimeMillis() - start >= 3000);
        assertTrue(splash.isFinishing());
        assertTrue(Host.next(splash) instanceof MainActivity);
    }

    @Test
    public void offlineSplashEndsInNetworkDialogWhoseButtonOpensWirelessSettings() {
        SharedpreferensUitls.setGuided(app);
        // A null active network is how the app sees being offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WelcomeActivity splash = Host.launch(WelcomeActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请检查您的网络设置", shadowOf(dialog).getTitle().toString());
        // The dialog is not cancelable, so only its button leaves it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Finishing may come from a posted task, so the test waits for it.
        assertTrue(Host.until(splash::isFinishing));
        assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(splash).getNextStartedActivity().getAction());
    }

    @Test
    public void tabsShowTheirPagesAndCounselorTabOpensItsScreen() {
        openMain();
        ViewPager pager = main.findViewById(R.id.main_pager);
        assertTab(pager, 0, R.id.tv_homepage_frage);
        // Each entry is {tab view, expected page}. The sequence revisits 0 and ends on page 2, so
        // the counselor check starts from the sell tab.
        int[][] tabs = {{R.id.tv_baycars_frage, 1}, {R.id.tv_sellingcars_frage, 2}, {R.id.tv_myinfo_frage, 3},
                {R.id.tv_homepage_frage, 0}, {R.id.tv_sellingcars_frage, 2}};
        for (int[] tab : tabs) {
            main.findViewById(tab[0]).performClick();
            Host.pass(100);
            assertTab(pager, tab[1], tab[0]);
        }
        // The counselor tab opens a screen and is never selected; the pager and the selected tab
        // stay on the sell tab.
        main.findViewById(R.id.tv_counselor).performClick();
        assertTrue(Host.next(main) instanceof CounselorActivity);
        assertTab(pager, 2, R.id.tv_sellingcars_frage);
    }

    @Test
    public void backTwiceWithinASecondClosesTheAppOnceOnlyShowsHint() throws InterruptedException {
        openMain();
        pressBack();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The 1100 ms real pause is longer than the one-second window, so the next press counts as
        // a first press again.
        Thread.sleep(1100);
        // Clears toasts so the next check sees only what the next press shows.
        ShadowToast.reset();
        pressBack();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        ShadowToast.reset();
        pressBack();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The closing press shows no hint toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeShowsBannerSeekSellersFootprintsAndNewCarsWhoseRowsOpenDetails() {
        openMain();
        ListView list = home.findViewById(R.id.lv_home);
        // The banner and seek images load separately from the list, so the test waits for all
        // three.
        assertTrue(Host.until(() -> rows(list).size() == 8 && drawn(R.id.image_home_banner) && drawn(R.id.image_home_seek)));
        assertEquals("1286", text(R.id.tv_home_sellerNum));
        assertEquals(Arrays.asList("奥迪A4", "大众速腾", "丰田卡罗拉"),
                Arrays.asList(text(R.id.tv_footpoint_01), text(R.id.tv_footpoint_02), text(R.id.tv_footpoint_03)));
        assertTrue(rows(list).get(1).startsWith("宝马X1 "));
        // List positions count every adapter item, while rows() skips items without a car name, so
        // position 2 need not be rows() index 2.
        list.performItemClick(null, 2, 0);
        Activity details = Host.next(main);
        assertTrue(details instanceof CarDetailsActivity);
        assertEquals("1002", details.getIntent().getStringExtra("id"));
    }

    @Test
    public void priceBrandYearAndMoreShortcutsShowTheBuyTabWithThatFilter() {
        openMain();
        shortcut(R.id.tv_price_1, "3万以下", "奇瑞QQ", "丰田威驰", "奇瑞QQ");
        shortcut(R.id.tv_brand_2, "宝马", "宝马X1", "宝马3系", "宝马Z4", "宝马5系");
        // No prefixes means any non-empty list passes.
        shortcut(R.id.tv_year_1, "1-3年");
        for (String row : rows(main.findViewById(R.id.lv_buycars))) {
            // The text after "|" less 上牌 is a year-month. "1-3年" keeps ages from 12 up to 35
            // months: 36 months fails.
            long age = ChronoUnit.MONTHS.between(YearMonth.parse(row.split("\\|")[1].replace("上牌", "")), YearMonth.now());
            assertTrue(row, age >= 12 && age < 36);
        }
        // A null chip means no filter chip is shown; this is the full list in order.
        shortcut(R.id.tv_buy_more, null, "奔驰GLC", "宝马X1", "奥迪Q5", "奥迪A4", "大众速腾", "丰田卡罗拉", "奇瑞QQ", "宝马3系",
                "丰田卡罗拉", "本田飞度");
    }

    @Test
    public void footprintsAndThemeTilesShowTheBuyTabWithThatFilter() {
        openMain();
        shortcut(R.id.tv_footpoint_02, "大众速腾", "大众速腾", "大众速腾");
        shortcut(R.id.image_home_theme1_pic, "准新车", "奔驰GLC", "宝马X1", "奥迪Q5");
        shortcut(R.id.tv_footpoint_03, "丰田卡罗拉", "丰田卡罗拉", "丰田卡罗拉", "丰田卡罗拉");
        shortcut(R.id.image_home_theme4_pic, "SUV", "奔驰GLC", "宝马X1", "奥迪Q5", "大众途观", "丰田RAV4");
    }

    @Test
    public void homeLinksOpenSellTabEvaluateTailorSearchAndCallDialog() {
        openMain();
        ViewPager pager = main.findViewById(R.id.main_pager);
        home.findViewById(R.id.tv_home_assess_sell).performClick();
        Host.pass(100);
        assertTab(pager, 2, R.id.tv_sellingcars_frage);
        home.findViewById(R.id.iv_home_evaluate).performClick();
        assertTrue(Host.next(main) instanceof EvaluateActivity);
        home.findViewById(R.id.image_home_seek).performClick();
        assertTrue(Host.next(main) instanceof PersonalTailorAddActivity);
        home.findViewById(R.id.et_title_search).performClick();
        assertTrue(Host.next(main) instanceof SearchCarActivity);
        home.findViewById(R.id.image_title_phone).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(call.isShowing());
        assertEquals("4000-12-3456", ((TextView) call.findViewById(R.id.txt_msg)).getText().toString());
    }

    /** A later run: the splash opens MainActivity, whose home page is kept in {@link #home}. */
    private void openMain() {
        SharedpreferensUitls.setGuided(app);
        main = Host.next(Host.launch(WelcomeActivity.class));
        // The home page is taken from the HomeFragment among the main activity's fragments.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = f.getView();
            }
        }
        assertNotNull(home);
    }

    /** Taps a home shortcut; the buy tab must show, its list reloaded, with only {@code chip} and rows named by the
     * prefixes in order (any rows when none are given). */
    private void shortcut(int id, String chip, String... rowPrefixes) {
        // Going back to the home tab first makes every shortcut start from the home page.
        main.findViewById(R.id.tv_homepage_frage).performClick();
        ListView list = main.findViewById(R.id.lv_buycars);
        // A new adapter instance is the sign that the buy list was reloaded.
        ListAdapter before = list.getAdapter();
        home.findViewById(id).performClick();
        List<String> chips = new ArrayList<>();
        ViewGroup flow = main.findViewById(R.id.flowLayout);
        assertTrue(Host.until(() -> {
            chips.clear();
            // Chips count only while the filter bar is shown, so a hidden bar counts as no chips.
            for (int i = 0; main.findViewById(R.id.scrollViewFilter).isShown() && i < flow.getChildCount(); i++) {
                chips.add(((TextView) flow.getChildAt(i).findViewById(R.id.tvTag)).getText().toString());
            }
            return list.getAdapter() != before && chips.equals(chip == null ? List.of() : List.of(chip)) && startWith(rows(list), rowPrefixes);
        }) || fail(chips + " " + rows(list)));
        assertTab(main.findViewById(R.id.main_pager), 1, R.id.tv_baycars_frage);
    }

    /**
     * This never returns; its boolean type lets it sit after ||.
     */
    private static boolean fail(String seen) {
        throw new AssertionError("seen " + seen);
    }

    private static boolean startWith(List<String> rows, String[] prefixes) {
        // With prefixes, the row count must match exactly; without prefixes, any count passes.
        if (rows.size() != prefixes.length && prefixes.length > 0) {
            return false;
        }
        for (int i = 0; i < prefixes.length; i++) {
            // The trailing space keeps a prefix from matching a longer name, for example 宝马X
            // matching 宝马X1.
            if (!rows.get(i).startsWith(prefixes[i] + " ")) {
                return false;
            }
        }
        // An empty list never passes, even when no prefixes are given.
        return !rows.isEmpty();
    }

    /** The car rows the list shows: "name|yyyy-MM上牌". */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Before data arrives the adapter may be null, which gives no rows.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView name = row.findViewById(R.id.tv_cars_name);
            if (name != null) {
                rows.add(name.getText() + "|" + ((TextView) row.findViewById(R.id.tv_cars_time)).getText());
            }
        }
        return rows;
    }

    private void assertTab(ViewPager pager, int page, int selectedTab) {
        assertEquals(page, pager.getCurrentItem());
        for (int tab : new int[]{R.id.tv_homepage_frage, R.id.tv_baycars_frage, R.id.tv_counselor,
                R.id.tv_sellingcars_frage, R.id.tv_myinfo_frage}) {
            // Exactly the given tab is selected and no other.
            assertEquals(tab == selectedTab, main.findViewById(tab).isSelected());
        }
    }

    private void pressBack() {
        // Both key down and key up are sent, as a real key press would send them.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private boolean drawn(int id) {
        return ((ImageView) home.findViewById(id)).getDrawable() != null;
    }
}
