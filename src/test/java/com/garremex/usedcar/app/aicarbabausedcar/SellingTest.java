/*
 * Robolectric tests that drive the selling side of the app through its screens: the sell tab's
 * carousel and buttons in MainActivity, the SellCarActivity form and the order it posts, the
 * ResultActivity screen, and valuing a car in EvaluateActivity. Each test clicks real views and
 * then checks texts, toasts, dialogs and started activities. Host supplies the server, logging in
 * and waiting. The helpers chain the pickers in the order the screens expect: stacked dialogs for
 * brand, series and style, then a year list, a month list and a city list. evaluate compares the
 * valuation screen against a direct request to the same service with the same values.
 */
package com.garremex.usedcar.app.aicarbabausedcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.activity.EvaluateActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.MainActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.MySellsListActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.ResultActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.SellCarActivity;
import com.garremex.usedcar.app.aicarbabausedcar.bean.CarBrandBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.SellCarOrder;
import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantUrl;
import com.garremex.usedcar.app.aicarbabausedcar.fragment.SellCarFragment;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;
import com.garremex.usedcar.app.aicarbabausedcar.views.myImgScroll.MyImgScroll;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The sell tab, the sell form and its order, the order result screen, and valuing a car. */
@RunWith(RobolectricTestRunner.class)
public class SellingTest {

    /**
     * Eleven digits starting with 1. The form test expects the sell form to show this number after
     * Host.logIn, so it has to be the number that login uses.
     */
    private static final String PHONE = "13800138000";

    @Before
    public void setUp() {
        // Runs before every test, so each test starts after Host.startServer has been called.
        Host.startServer();
    }

    @Test
    public void sellTabCarouselAdvancesAndButtonsOpenCallSellAndEvaluate() {
        MainActivity main = Host.launch(MainActivity.class);
        main.findViewById(R.id.tv_sellingcars_frage).performClick();
        // page stays null if no SellCarFragment is attached, and the lookup below then fails with
        // a NullPointerException; if several match, the last one wins.
        View page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SellCarFragment) {
                page = f.getView();
            }
        }
        MyImgScroll pager = (MyImgScroll) page.findViewById(R.id.myvp);
        LinearLayout dots = (LinearLayout) page.findViewById(R.id.vb);
        // Four carousel pages, and one indicator dot per page.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());
        assertDot(dots, 0);
        // Each 4000 ms step advances one page. Three more steps from page 1 go to 2, 3 and then
        // wrap to 0, which is why 3 * 4000 ends on item 0.
        Host.pass(4000);
        assertEquals(1, pager.getCurrentItem());
        assertDot(dots, 1);
        Host.pass(3 * 4000);
        assertEquals(0, pager.getCurrentItem());
        assertDot(dots, 0);

        page.findViewById(R.id.iv_sell_consult_left).performClick();
        // The consult button opens a dialog, and its txt_msg must show the hotline number.
        assertEquals("4000-12-3456", text(ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)));
        page.findViewById(R.id.iv_sell_select_true).performClick();
        // getNextStartedActivity removes the intent it returns, so the check on the evaluate
        // button sees only the activity that button started.
        assertEquals(SellCarActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.iv_sell_evaluate_right).performClick();
        assertEquals(EvaluateActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sellFormPostsTheOrderShowsItAndListsItInMySells() {
        Host.logIn();
        ActivityController<SellCarActivity> sell = Robolectric.buildActivity(SellCarActivity.class).setup();
        fillSellForm(sell);
        // The form joins series and style without a space ("奥迪A4" + "2018款…"), while the My Sells
        // row checked below shows a space between them.
        assertEquals("奥迪A42018款 30周年版 30 TFSI 进取型", text(sell.get().findViewById(R.id.tv_brand_select)));
        assertEquals("2015年03月", text(sell.get().findViewById(R.id.tv_firstlicensedate_select)));
        assertEquals("宁波", text(sell.get().findViewById(R.id.tv_sell_car_address)));
        // fillSellForm never types a phone, so this value must be filled in from the logged-in
        // user.
        assertEquals(PHONE, text(sell.get().findViewById(R.id.tv_sellcar_phone)));

        sell.get().findViewById(R.id.tv_sell_ubscribe).performClick();
        // Waits until the latest dialog is the confirmation, recognised by tv_user_sell_phone,
        // rather than one of the picker dialogs that came before it.
        assertTrue(Host.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_user_sell_phone) != null));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(PHONE, text(done.findViewById(R.id.tv_user_sell_phone)));
        assertEquals("奥迪A42018款 30周年版 30 TFSI 进取型", text(done.findViewById(R.id.tv_user_sell_brand)));
        // The creation time depends on the clock, so only its yyyy-MM-dd HH:mm shape is checked.
        assertTrue(text(done.findViewById(R.id.tv_user_sell_time)).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("宁波", text(done.findViewById(R.id.tv_user_sell_address)));

        ListView orders = mySells();
        assertEquals(1, orders.getAdapter().getCount());
        View row = orders.getAdapter().getView(0, null, orders);
        // The row shows the month as 2015-03 and the 3.5 typed into the form as 3.5万公里.
        assertEquals("奥迪A4 2018款 30周年版 30 TFSI 进取型", text(row.findViewById(R.id.tv_order_name2)));
        assertEquals("2015-03上牌", text(row.findViewById(R.id.tv_order_time2)));
        assertEquals("3.5万公里", text(row.findViewById(R.id.tv_order_mileage2)));
    }

    @Test
    public void sellFormWithAFieldMissingOrAMalformedPhoneToastsAndSendsNothing() {
        Host.logIn();
        ActivityController<SellCarActivity> sell = Robolectric.buildActivity(SellCarActivity.class).setup();
        sell.get().findViewById(R.id.tv_sell_ubscribe).performClick();
        // An untouched form must be rejected before the phone is looked at.
        assertEquals("请输入完整预约信息", ShadowToast.getTextOfLatestToast());
        fillSellForm(sell);
        ((TextView) sell.get().findViewById(R.id.tv_sellcar_phone)).setText("1380013800");
        sell.get().findViewById(R.id.tv_sell_ubscribe).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Neither rejection may start a screen or leave an order in My Sells.
        assertNull(shadowOf(sell.get()).getNextStartedActivity());
        assertEquals(0, mySells().getAdapter().getCount());
    }

    @Test
    public void sellFormLoggedOutOrWithAnotherPhoneOpensLoginWithThatPhone() {
        ActivityController<SellCarActivity> sell = Robolectric.buildActivity(SellCarActivity.class).setup();
        fillSellForm(sell);
        ((TextView) sell.get().findViewById(R.id.tv_sellcar_phone)).setText(PHONE);
        // Nobody is logged in yet, so submitting must open the login screen with the form's phone
        // already filled in.
        sell.get().findViewById(R.id.tv_sell_ubscribe).performClick();
        assertEquals(PHONE, text(Host.next(sell.get()).findViewById(R.id.et_user_phonenumble)));

        Host.logIn();
        ((TextView) sell.get().findViewById(R.id.tv_sellcar_phone)).setText("13900139000");
        sell.get().findViewById(R.id.tv_sell_ubscribe).performClick();
        assertEquals("13900139000", text(Host.next(sell.get()).findViewById(R.id.et_user_phonenumble)));
        // After the submit with the other number, the stored login state is expected to read as
        // the empty string.
        assertEquals("", SharedpreferensUitls.getLoginState(sell.get()));
    }

    @Test
    public void resultScreenShowsTheOrderAndSlidesItsPanelIn() {
        // As the assertions below show, the screen puts the first argument in tv_total_money2, the
        // fifth in tv_payment2 and the seventh in tv_order_phone.
        SellCarOrder order = new SellCarOrder("奥迪A4 2018款", "38", "39", "3901", "2015-03-01", "3.5", PHONE, "395");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra("sco", order);
        ResultActivity result = Host.launch(ResultActivity.class, intent);
        assertEquals(PHONE, text(result.findViewById(R.id.tv_order_phone)));
        assertEquals("奥迪A4 2018款", text(result.findViewById(R.id.tv_total_money2)));
        assertEquals("2015-03-01", text(result.findViewById(R.id.tv_payment2)));
        View panel = result.findViewById(R.id.rl_payInfo);
        // The slide is not set on the panel straight away, so the test waits for it.
        assertTrue(Host.until(() -> panel.getAnimation() != null));
        Animation slide = panel.getAnimation();
        assertTrue(slide instanceof TranslateAnimation);
        assertEquals(1000, slide.getDuration());
        // fillAfter keeps the panel where the 1000 ms slide ends instead of snapping back.
        assertTrue(slide.getFillAfter());
    }

    @Test
    public void valuingShowsTheServicePricesForTheCar() throws Exception {
        ActivityController<EvaluateActivity> eval = Robolectric.buildActivity(EvaluateActivity.class).setup();
        EvaluateActivity a = eval.get();
        a.findViewById(R.id.bt_evaluate_start).performClick();
        assertEquals("请输入完整估价信息", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.relative_evaluate_model).performClick();
        pick("奥迪");
        pick("A4L");
        pick("2015款 35 TFSI 自动标准型");
        // The three picks are joined with spaces on this screen.
        assertEquals("奥迪 A4L 2015款 35 TFSI 自动标准型", text(a.findViewById(R.id.tv_evaluate_model)));
        pickDate(eval, R.id.relative_evaluate_date, "2015年", "03月");
        pickCity(a, R.id.relative_evaluate_city, "宁波");
        assertEquals("宁波", text(a.findViewById(R.id.tv_evaluate_city)));
        a.findViewById(R.id.bt_evaluate_start).performClick();
        // Mileage is still empty, so the same toast must appear again.
        assertEquals("请输入完整估价信息", ShadowToast.getTextOfLatestToast());

        ((TextView) a.findViewById(R.id.et_evaluate_mile)).setText("3.5");
        // The model id, month and mileage the screen's request is expected to carry; evaluate
        // fetches the service with exactly these values and compares the answers.
        evaluate(a, "1101", "2015-03", "3.5");
    }

    /** Starts valuing and checks that the screen shows what the service answers for these values. */
    private static void evaluate(Activity a, String model, String month, String mile) throws Exception {
        TextView price = (TextView) a.findViewById(R.id.tv_evaluate_eval_price);
        // Clears any earlier price so that the wait below sees the new answer rather than old
        // text.
        price.setText("");
        a.findViewById(R.id.bt_evaluate_start).performClick();
        assertTrue(Host.until(() -> price.length() > 0));
        // Fetches the same valuation directly, with zone=12 fixed, so the expected values come
        // from the service itself rather than being copied into the test.
        JSONObject want = new JSONObject(new String(new URL(ConstantUrl.EVALUATE_CARPRICE_RESULT + "&modelId=" + model
                + "&regDate=" + month + "&mile=" + mile + "&zone=12").openStream().readAllBytes(), StandardCharsets.UTF_8));
        assertEquals(View.VISIBLE, a.findViewById(R.id.linear_evaluate_result).getVisibility());
        assertEquals(want.getString("title"), text(a.findViewById(R.id.tv_evaluate_title)));
        assertEquals("估价 " + want.getString("eval_price") + "万", text(price));
        String prices = text(a.findViewById(R.id.tv_evaluate_prices));
        // Only the start and the end of the multi-line prices text are compared; the lines between
        // them are not checked.
        assertTrue(prices.startsWith("新车价：" + want.getString("price") + "万\n价格区间：" + want.getString("low_price")
                + "-" + want.getString("high_price") + "万"));
        assertTrue(prices.endsWith("车商收购：" + want.getString("dealer_buy_price") + "万\n排放标准："
                + want.getString("discharge_standard")));
    }

    /** Brand, series and style from the stacked pickers, 2015-03 from the year and month lists, 宁波, 3.5 (万公里). */
    private static void fillSellForm(ActivityController<SellCarActivity> sell) {
        // Each pick opens the next dialog on top: brand, then series, then style.
        sell.get().findViewById(R.id.relative_sell_brand_select).performClick();
        Dialog brands = pick("奥迪");
        Dialog series = pick("A4");
        Dialog styles = pick("2018款 30周年版 30 TFSI 进取型");
        // Choosing a style must close all three stacked dialogs.
        assertFalse(brands.isShowing() || series.isShowing() || styles.isShowing());
        pickDate(sell, R.id.relative_sell_firstlicensedate_select, "2015年", "03月");
        pickCity(sell.get(), R.id.relative_sell_car_address_select, "宁波");
        ((TextView) sell.get().findViewById(R.id.et_sell_car_milesage)).setText("3.5");
    }

    /** Waits for the latest picker dialog's list and clicks the row with this name; returns the dialog. */
    private static Dialog pick(String name) {
        // Takes whichever dialog is latest when the call is made, so each pick depends on the
        // previous click having opened the next dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.lv_choose_car_list);
        // The rows may arrive after the dialog is shown, so this waits for an adapter with at
        // least one row.
        assertTrue(Host.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The name must match exactly; the first matching row is clicked, with a null view and
            // its position as the id.
            if (((CarBrandBean) list.getAdapter().getItem(i)).getCarname().equals(name)) {
                list.performItemClick(null, i, i);
                return dialog;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Clicks the list row of this screen that starts with {@code text}. */
    private static void pickRow(Activity screen, String text) {
        ListView list = (ListView) screen.findViewById(R.id.lv_all);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A prefix match, so "2015年" picks the first row that starts with it. Unlike pick,
            // this does not wait, so the rows must already be present.
            if (((String) list.getAdapter().getItem(i)).startsWith(text)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Opens the year list, picks year and month, then brings the caller back to front as the system would. */
    private static void pickDate(ActivityController<?> caller, int row, String year, String month) {
        caller.get().findViewById(row).performClick();
        // Pausing and stopping the caller, and restarting and resuming it at the end, mimics the
        // lifecycle the caller would go through while the lists cover it.
        caller.pause().stop();
        Activity years = Host.next(caller.get());
        pickRow(years, year);
        Activity months = Host.next(years);
        pickRow(months, month);
        // Picking a month must finish both the year list and the month list.
        assertTrue(years.isFinishing() && months.isFinishing());
        caller.restart().resume();
    }

    /** Opens the city list for a result, picks the city and hands its result back to the caller. */
    private static void pickCity(Activity caller, int row, String city) {
        caller.findViewById(row).performClick();
        Activity cities = Host.next(caller);
        pickRow(cities, city);
        assertTrue(cities.isFinishing());
        // Robolectric does not hand a finished screen's result back by itself. receiveResult looks
        // up the request code of the intent that started the city list and delivers its result
        // code and data to the caller.
        shadowOf(caller).receiveResult(cities.getIntent(), shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
    }

    /** My sell orders as the app lists them for the logged-in user. */
    private static ListView mySells() {
        // Launched again on every call, so the list shows the orders as they stand at that moment.
        Activity list = Host.launch(MySellsListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.lv_mysells);
        assertTrue(Host.until(() -> rows.getAdapter() != null));
        return rows;
    }

    private static void assertDot(LinearLayout dots, int focused) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            // getCreatedFromResId tells which drawable resource the dot's background came from.
            // The focused index must use dot_focused and every other dot dot_normal.
            int res = shadowOf(dots.getChildAt(i).findViewById(R.id.ad_item_v).getBackground()).getCreatedFromResId();
            assertEquals(i == focused ? R.drawable.dot_focused : R.drawable.dot_normal, res);
        }
    }

    private static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }
}
