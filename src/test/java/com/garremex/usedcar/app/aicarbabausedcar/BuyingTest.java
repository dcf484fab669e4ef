/*
 * Robolectric tests that drive the buy tab of MainActivity and the two search screens against a
 * StubServer. They check both what the screens show and what parameters reached /api/buy. buyTab()
 * must run before most helpers: it opens the tab, fills the shared root and list fields, and waits
 * for the first reply, and refresh(), chips(), closeChip() and reloaded() all read those fields.
 * Each filter test changes a filter through its popup or a chip, waits for the spinner to stop,
 * then compares the latest /api/buy parameters with the cars and chips on screen. The search tests
 * reach the result screen either through the keyword box or directly with a searchContext extra.
 */
package com.garremex.usedcar.app.aicarbabausedcar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.activity.CarDetailsActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.MainActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.SearchCarActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.SearchCarResultActivity;
import com.garremex.usedcar.app.aicarbabausedcar.bean.CarsBean;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Buy tab: the car list and its paging, the four filters and their chips, and the keyword search. */
@RunWith(RobolectricTestRunner.class)
public class BuyingTest {
    private StubServer server;
    private Context app;
    /**
     * Decor view and car list of the MainActivity opened by buyTab(); both stay null until it
     * runs, so the helpers that read them need it first.
     */
    private View root;
    private ListView list;

    @Before
    public void setUp() {
        server = Host.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    /** MainActivity with its buy tab shown and the first reply in. */
    private MainActivity buyTab() {
        MainActivity main = Host.launch(MainActivity.class);
        main.findViewById(R.id.tv_baycars_frage).performClick();
        root = main.getWindow().getDecorView();
        list = main.findViewById(R.id.lv_buycars);
        // Waiting for both a recorded /api/buy request and a stopped spinner means the first page
        // has been answered and bound, not just sent.
        assertTrue(Host.until(() -> server.last("/api/buy") != null && !refresh().isRefreshing()));
        return main;
    }

    private SwipeRefreshLayout refresh() {
        return (SwipeRefreshLayout) root.findViewById(R.id.swipeRefreshLayout_buycars);
    }

    private String sent(String key) {
        // Reads a parameter of the most recent /api/buy request, so after a reload it reflects the
        // filters that reload used; with no request recorded yet, last() gives null and the get
        // call throws.
        return server.last("/api/buy").get(key);
    }

    /** The cars the list shows (footer excluded). */
    private List<CarsBean> cars(ListView lv) {
        List<CarsBean> out = new ArrayList<>();
        // The adapter is checked on each pass, so a list with no adapter yet yields an empty
        // result; the instanceof test skips the load-more footer and any other row that is not a
        // car.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            if (lv.getAdapter().getItem(i) instanceof CarsBean) {
                out.add((CarsBean) lv.getAdapter().getItem(i));
            }
        }
        return out;
    }

    /** Scrolls the list to its end, as a finger would; the load-more footer then waits 1.5 s. */
    private void scrollToEnd(ListView lv) {
        // Scrolls half a screen at a time until the last row is visible, capped at 40 steps so a
        // list that never grows cannot loop forever.
        for (int i = 0; i < 40 && lv.getLastVisiblePosition() < lv.getCount() - 1; i++) {
            lv.scrollListBy(lv.getHeight() / 2);
        }
        // 1600 ms covers the footer's 1.5 s wait before the next page is requested.
        Host.pass(1600);
    }

    /** Waits for the reload that a filter change starts, then gives the list's cars. */
    private List<CarsBean> reloaded() {
        assertTrue(Host.until(() -> !refresh().isRefreshing()));
        return cars(list);
    }

    private View popup() {
        // Content of the latest popup the application showed; each filter button opens its own
        // popup, so call this right after the click that opens it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private void clickItem(AdapterView<?> view, int position) {
        // getChildAt takes an index among the laid-out rows, so the adapter position is shifted by
        // the first visible one: position 7 with row 3 at the top is child 4.
        view.performItemClick(view.getChildAt(position - view.getFirstVisiblePosition()), position, position);
    }

    private List<String> chips() {
        List<String> names = new ArrayList<>();
        ViewGroup flow = (ViewGroup) root.findViewById(R.id.flowLayout);
        // Chips count only while the filter strip is visible, so a hidden strip reads as no chips
        // whatever the flow layout holds.
        if (root.findViewById(R.id.scrollViewFilter).getVisibility() == View.VISIBLE) {
            for (int i = 0; i < flow.getChildCount(); i++) {
                names.add(((TextView) flow.getChildAt(i).findViewById(R.id.tvTag)).getText().toString());
            }
        }
        return names;
    }

    private void closeChip(String name) {
        ViewGroup flow = (ViewGroup) root.findViewById(R.id.flowLayout);
        for (int i = 0; i < flow.getChildCount(); i++) {
            if (((TextView) flow.getChildAt(i).findViewById(R.id.tvTag)).getText().toString().equals(name)) {
                // Clicks the chip's close area rather than the chip itself; the first chip with a
                // matching label is the one closed.
                flow.getChildAt(i).findViewById(R.id.linClose).performClick();
                return;
            }
        }
        fail("no chip " + name);
    }

    @Test
    public void buyTabListsTenCarsAPageLoadsMoreAtTheEndAndPullRefreshesPageOne() throws Exception {
        MainActivity main = buyTab();
        // The first page holds 10 cars, requested as curNo 1 with perSize 10 for city 395.
        assertEquals(10, cars(list).size());
        assertEquals("1", sent("curNo"));
        assertEquals("10", sent("perSize"));
        assertEquals("395", sent("city"));
        assertEquals("1001", cars(list).get(0).getId());
        scrollToEnd(list);
        assertTrue(Host.until(() -> cars(list).size() == 20));
        assertEquals("2", sent("curNo"));
        scrollToEnd(list);
        // Pages of 10, 10 and 9 give 29 rows: the third page is shorter than perSize, which marks
        // the end.
        assertTrue(Host.until(() -> cars(list).size() == 29));
        scrollToEnd(list); // page 3 held 9: no more pages
        // The extra scroll sends no fourth request, so the last curNo stays 3 and the count stays
        // 29.
        assertEquals("3", sent("curNo"));
        assertEquals(29, cars(list).size());

        // the pull gesture ends in the layout's refresh listener (its spinner animation does not run here)
        Host.pullToRefresh(refresh());
        // A pull reloads from page 1, replacing the 29 rows with the first 10.
        assertEquals(10, reloaded().size());
        assertEquals("1", sent("curNo"));

        // Row 3 is the fourth car, id 1004; its click both starts CarDetailsActivity with that id
        // and stores it as the buy car id.
        clickItem(list, 3);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(CarDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1004", details.getStringExtra("id"));
        assertEquals("1004", SharedpreferensUitls.getBuyCarId(app));
    }

    @Test
    public void storedFiltersAreSentAndAnEmptyResultShowsTheNoDataView() {
        // Filters stored before launch are used by the first load: brand code 38 is sent as is,
        // and the stored price 1 goes out as P01.
        SharedpreferensUitls.saveBrandCode(app, "38");
        SharedpreferensUitls.saveCarPrice(app, 1);
        buyTab();
        assertEquals("38", sent("brandCode"));
        assertEquals("P01", sent("price"));
        // For these filters the stub returns no cars, so the list is empty and the no-data layout
        // shows instead.
        assertEquals(0, cars(list).size());
        assertTrue(root.findViewById(R.id.layout_nodata_set).isShown());
    }

    @Test
    public void brandPopupJumpsByLetterSetsTheBrandAndItsChipClearsIt() {
        buyTab();
        root.findViewById(R.id.linear_buycars_filtrate_brand).performClick();
        View pop = popup();
        ListView brands = pop.findViewById(R.id.lv_choose_car_list);
        // The brand list arrives asynchronously; all 8 brands must be in before the side bar is
        // touched.
        assertTrue(Host.until(() -> brands.getAdapter() != null && brands.getAdapter().getCount() == 8));
        Host.pass(100);
        View bar = pop.findViewById(R.id.sidrbar);
        // The bar is taken as 26 equal letter bands, and the touch hits the middle of Q's: 'Q' -
        // 'A' is 16, plus 0.5 is 16.5, so a 520 px bar gives y = 16.5 * 520 / 26 = 330.
        float y = (('Q' - 'A') + 0.5f) * bar.getHeight() / 26;
        assertEquals(0, brands.getFirstVisiblePosition());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        Host.pass(100);
        assertTrue(brands.getFirstVisiblePosition() > 0);
        // The jump to Q brings 奇瑞 into view at row 7, and the letter overlay shows Q.
        assertEquals(7, brands.getLastVisiblePosition()); // 奇瑞, the first Q
        assertEquals("Q", ((TextView) pop.findViewById(R.id.tv_abc)).getText().toString());

        // Position 5 is 大众, code 49; picking it starts a reload filtered by that brand and adds
        // one chip.
        clickItem(brands, 5); // 大众
        List<CarsBean> shown = reloaded();
        assertEquals("49", sent("brandCode"));
        assertEquals(List.of("大众"), chips());
        assertEquals(5, shown.size());
        for (CarsBean car : shown) {
            assertTrue(car.getCarTypeName().startsWith("大众"));
        }
        // Closing the chip sends brandCode as an empty string rather than dropping it, and the
        // unfiltered first page of 10 returns.
        closeChip("大众");
        assertEquals(10, reloaded().size());
        assertEquals("", sent("brandCode"));
        assertEquals(List.of(), chips());
    }

    @Test
    public void priceGridSetsThePriceAndSortGridTheOrder() {
        buyTab();
        root.findViewById(R.id.linear_buycars_filtrate_price).performClick();
        Host.pass(100);
        // The price and sort popups use the same grid id, so popup() must follow the click that
        // opened the wanted one. Position 3 is 5-8万, sent as P03.
        clickItem((AdapterView<?>) popup().findViewById(R.id.gv_buycars_filtrate_price), 3); // 5-8万
        List<CarsBean> shown = reloaded();
        assertEquals("P03", sent("price"));
        assertEquals(List.of("5-8万"), chips());
        assertEquals(4, shown.size());
        for (CarsBean car : shown) {
            int price = Integer.parseInt(car.getSellPrice());
            // 5-8万 is read as 50000 inclusive to 80000 exclusive, matching all four cars returned.
            assertTrue(price >= 50000 && price < 80000);
        }

        root.findViewById(R.id.linear_buycars_filtrate_sort).performClick();
        Host.pass(100);
        // Sort position 1 sends S04 while P03 is still sent, so sort and price combine.
        clickItem((AdapterView<?>) popup().findViewById(R.id.gv_buycars_filtrate_price), 1); // 价格最低
        shown = reloaded();
        assertEquals("S04", sent("sort"));
        assertEquals("P03", sent("price"));
        assertEquals("价格最低", ((TextView) root.findViewById(R.id.tv_sort_me)).getText().toString());
        // Lowest price first puts car 1030 at the top and 1010 fourth of the four 5-8万 cars.
        assertEquals("1030", shown.get(0).getId());
        assertEquals("1010", shown.get(3).getId());

        closeChip("5-8万");
        assertEquals(10, reloaded().size());
        assertEquals("", sent("price"));
        assertEquals(List.of(), chips());
    }

    @Test
    public void moreGroupsSetTheirCodesAndEachChipClearsItsOwn() {
        buyTab();
        root.findViewById(R.id.linear_buycars_filtrate_more).performClick();
        ExpandableListView groups = popup().findViewById(R.id.pop_more_expandablelistview);
        Host.pass(100);
        // the cars they all fit: 1006 丰田卡罗拉 and 1020 大众速腾, 1.6L 手动 of 2015/2016, 8.8/9.8万公里, 国四, 本市牌照
        int[][] picks = {{R.id.gv_buycars_filtrate_cartype, 3}, {R.id.gv_buycars_filtrate_carage, 4},
                {R.id.gv_buycars_filtrate_carmileage, 4}, {R.id.gv_buycars_filtrate_cargears, 1},
                {R.id.gv_buycars_filtrate_carwemission_standard, 2}, {R.id.gv_buycars_filtrate_carcc, 3},
                {R.id.gv_buycars_filtrate_carlicence, 1}};
        // Each group is selected in turn so that its grid exists before the lookup; picks[g] pairs
        // a grid id with the cell to click, and nothing is sent until the confirm button.
        for (int g = 0; g < picks.length; g++) {
            groups.setSelectedGroup(g);
            Host.pass(100);
            AdapterView<?> grid = groups.findViewById(picks[g][0]);
            assertNotNull("group " + g, grid);
            clickItem(grid, picks[g][1]);
            Host.pass(100);
        }
        popup().findViewById(R.id.tv_filtrate_more_true).performClick();
        List<CarsBean> shown = reloaded();
        // keys, codes and labels are parallel: index i holds one filter's request key, its code
        // and its chip label.
        String[] keys = {"carType", "carAge", "miles", "gearbox", "emStandard", "cc", "license"};
        String[] codes = {"C03", "A04", "M04", "G01", "E02", "B03", "L01"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], codes[i], sent(keys[i]));
        }
        List<String> labels = List.of("紧凑型车", "5年以上", "5-10万公里", "手动", "国四", "1.6-2.0L", "本市牌照");
        assertEquals(labels, chips());
        assertEquals(2, shown.size());
        assertEquals("1006", shown.get(0).getId());
        assertEquals("1020", shown.get(1).getId());

        // Chips close in order, so after closing chip i the keys 0..i are empty and the rest keep
        // their codes: at i = 2, carType, carAge and miles are blank while gearbox on still send
        // G01, E02, B03, L01.
        for (int i = 0; i < keys.length; i++) {
            closeChip(labels.get(i));
            reloaded();
            for (int k = 0; k < keys.length; k++) {
                assertEquals(keys[k], k <= i ? "" : codes[k], sent(keys[k]));
            }
            assertEquals(labels.subList(i + 1, labels.size()), chips());
        }
        // With every chip closed, the unfiltered first page of 10 is back.
        assertEquals(10, cars(list).size());
    }

    @Test
    public void searchKeywordOpensTheResultsWhichListMatchingCarsWithPaging() {
        MainActivity main = buyTab();
        root.findViewById(R.id.et_title_search).performClick();
        SearchCarActivity search = (SearchCarActivity) Host.next(main);
        ((EditText) search.findViewById(R.id.et_search_cars)).setText(" 款 ");
        search.findViewById(R.id.bt_search_start).performClick();
        // The search screen finishes itself as it opens the results.
        assertTrue(search.isFinishing());
        SearchCarResultActivity result = (SearchCarResultActivity) Host.next(search);
        ListView found = result.findViewById(R.id.lv_buycars_search);
        assertTrue(Host.until(() -> cars(found).size() == 10));
        assertEquals("款", server.last("/api/buy").get("search"));
        scrollToEnd(found);
        assertTrue(Host.until(() -> cars(found).size() == 20));
        scrollToEnd(found);
        assertTrue(Host.until(() -> cars(found).size() == 29));
        // The result list pages like the buy list: 10, 20, then 29 after curNo 3.
        assertEquals("3", sent("curNo"));
    }

    private SearchCarResultActivity searchFor(String keyword) {
        // Starts the result screen directly, with the keyword in the searchContext extra, skipping
        // the search screen.
        Intent intent = new Intent(app, SearchCarResultActivity.class).putExtra("searchContext", keyword);
        return Host.launch(SearchCarResultActivity.class, intent);
    }

    private String hint(SearchCarResultActivity result) {
        View hint = result.findViewById(R.id.hintView_search_carResult);
        // Gives the hint's message only while the hint is shown and null otherwise, so null means
        // the list is in its place.
        return hint.isShown() ? ((TextView) hint.findViewById(R.id.tv_error_hint)).getText().toString() : null;
    }

    @Test
    public void searchMatchingNothingShowsTheNoDataHint() {
        SearchCarResultActivity result = searchFor("兰博基尼");
        assertTrue(Host.until(() -> "暂无数据".equals(hint(result))));
        assertFalse(result.findViewById(R.id.lv_buycars_search).isShown());
    }

    @Test
    public void searchOfflineShowsTheNetworkHintAndRetryLoadsTheCars() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // The active network info is saved for the retry; with none active, the screen shows the
        // network hint and sends no request.
        shadowOf(cm).setActiveNetworkInfo(null);
        SearchCarResultActivity result = searchFor("丰田");
        assertEquals("网络连接失败，请检查网络设置", hint(result));
        assertNull(server.last("/api/buy"));

        // Restoring the connection alone does not reload; the retry button does, and the hint goes
        // once 5 cars arrive.
        shadowOf(cm).setActiveNetworkInfo(online);
        result.findViewById(R.id.bt_error_hint_retry).performClick();
        ListView found = result.findViewById(R.id.lv_buycars_search);
        assertTrue(Host.until(() -> cars(found).size() == 5));
        assertNull(hint(result));
    }
}
