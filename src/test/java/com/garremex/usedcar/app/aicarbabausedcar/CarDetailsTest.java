/*
 * Robolectric tests of CarDetailsActivity against a StubServer. They cover what page 1 shows, how
 * a visit rewrites the stored footprint list, dragging to page 2 and opening its photos and
 * same-price cars, and following and booking both logged out and logged in. open() starts the
 * screen the way the buy list does, storing the id and passing id and price in the intent, then
 * waits for the title so that later reads see page 1's data. Links and photos are checked by the
 * next intent the activity started, and requests by the stub's record of the last call to each
 * path.
 */
package com.garremex.usedcar.app.aicarbabausedcar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.activity.CarDetailsActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.LoginActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.PhotoDetailActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.WebViewActivity;
import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantUrl;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Car details: page 1, the footprint, page 2 and its links, following and booking. */
@RunWith(RobolectricTestRunner.class)
public class CarDetailsTest {
    private StubServer server;
    private Context app;

    @Before
    public void setUp() {
        server = Host.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    /** Opens a car's details as the buy list does (id saved, id and price in the intent); waits for page 1. */
    private CarDetailsActivity open(String id, String price) {
        SharedpreferensUitls.saveBuyCarId(app, id);
        Intent intent = new Intent(app, CarDetailsActivity.class).putExtra("id", id).putExtra("price", price);
        CarDetailsActivity details = Host.launch(CarDetailsActivity.class, intent);
        // A non-empty title marks the details reply as bound; earlier reads would see the layout's
        // empty text.
        assertTrue(Host.until(() -> text(details, R.id.tv_cardetails_title).length() > 0));
        return details;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Simulates a finger drag at x 100: a down, ten moves in equal steps 10 ms apart, and an up at
     * 110 ms. From 800 to 200, the moves land at 740, 680 and so on down to 200.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /**
     * Takes the next intent the activity started off Robolectric's queue, so each call consumes
     * one.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void page1ShowsTheCarItsLinksOpenTheirPagesAndTheVisitIsAFootprint() {
        String a4 = "{\"carBrand\":\"奥迪\",\"carBrandCode\":\"38\",\"carType\":\"A4\",\"carTypeCode\":\"39\"}",
                suteng = "{\"carBrand\":\"大众\",\"carBrandCode\":\"49\",\"carType\":\"速腾\",\"carTypeCode\":\"1451\"}",
                corolla = "{\"carBrand\":\"丰田\",\"carBrandCode\":\"23\",\"carType\":\"卡罗拉\",\"carTypeCode\":\"2439\"}";
        // Seeds the footprint list with three entries before the visit.
        SharedpreferensUitls.saveFootPointjson(app, "[" + a4 + "," + suteng + "," + corolla + "]");
        CarDetailsActivity details = open("1014", "255000");
        // Car id 1014 shows in the header as 1001014.
        assertEquals("车源ID:1001014", text(details, R.id.head_tv));
        assertEquals("奥迪A6L 2019款 45 TFSI 臻选致雅型", text(details, R.id.tv_cardetails_title));
        assertEquals("2019-12上牌", text(details, R.id.tv_cardetails_firstLicenseDate));
        assertEquals("4.8万公里", text(details, R.id.tv_cardetails_miles));
        assertEquals("自动", text(details, R.id.tv_cardetails_gearBox));
        assertEquals("¥ 25.5万", text(details, R.id.tv_cardetails_sellPrice));
        assertEquals("新车价：¥ 46.98万", text(details, R.id.tv_cardetails_newPrice));
        // 7.65 equals 30% of the 25.5万 sell price.
        assertEquals("7.65", text(details, R.id.tv_car_details_payMoney));
        // 1/3 is the first of three photos.
        assertEquals("1/3", text(details, R.id.lunbo_tv));
        assertEquals(8, ((GridView) details.findViewById(R.id.grid_details_cardetails_message)).getAdapter().getCount());
        assertEquals("王建国", text(details, R.id.tv_yancheshi_name));
        assertEquals("高级验车师", text(details, R.id.tv_yancheshi_grade));
        assertEquals(4, ((GridView) details.findViewById(R.id.grid_details_serve)).getAdapter().getCount());
        Host.pass(100);
        // Page 1 starts scrolled to the top.
        assertEquals(0, details.findViewById(R.id.custscrollview).getScrollY());
        String a6l = "{\"carBrand\":\"奥迪\",\"carBrandCode\":\"38\",\"carType\":\"A6L\",\"carTypeCode\":\"41\"}";
        // After the visit the list is still three long: the oldest entry, A4, is dropped and the
        // A6L appended, although both carry brand code 38.
        assertEquals("[" + suteng + "," + corolla + "," + a6l + "]", SharedpreferensUitls.getFootPointjson(app));

        // rows, names and urls are parallel; each row opens WebViewActivity with its title and
        // with its base URL plus ?id= and the car id.
        int[] rows = {R.id.relative_cardetails_report, R.id.relative_cardetails_configuration, R.id.relative_loan_see};
        String[] names = {"车辆检测报告", "车辆配置参数", "车辆贷款"};
        String[] urls = {ConstantUrl.CAR_REPORT_BASE, ConstantUrl.CAR_DETAILS_BASE, ConstantUrl.LOAN_RESULT};
        for (int i = 0; i < rows.length; i++) {
            details.findViewById(rows[i]).performClick();
            Intent web = next(details);
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(names[i], web.getStringExtra("name"));
            assertEquals(urls[i] + "?id=1014", web.getStringExtra("url"));
        }
    }

    @Test
    public void draggingUpShowsPage2WhosePhotoAndSamePriceCarOpen() {
        CarDetailsActivity details = open("1004", "178000");
        ScrollView page1 = details.findViewById(R.id.custscrollview);
        // Page 1 is scrolled to its bottom first, since the drag is to reveal page 2 from there.
        page1.fullScroll(View.FOCUS_DOWN);
        Host.pass(100);
        View pages = details.findViewById(R.id.draglayout);
        // Drags upward from 80% to 20% of the layout's height; the 500 ms pause lets the layout
        // settle.
        drag(pages, pages.getHeight() * 0.8f, pages.getHeight() * 0.2f);
        Host.pass(500);
        // A scroll equal to page 1's height means page 2 is fully in view.
        assertEquals(details.findViewById(R.id.first).getHeight(), pages.getScrollY()); // page 2 in view
        ListView page2 = details.findViewById(R.id.lv_cardetails_page2);
        ListView samePrice = details.findViewById(R.id.gv_cardetails_page2_common_price);
        assertTrue(Host.until(() -> samePrice.getAdapter() != null));
        assertEquals("奥迪A4 2018款 30周年版 30 TFSI 进取型，2019-05上牌，表显5.6万公里，国五，本市牌照，可随时预约看车。",
                text(details, R.id.tv_cardetails_remark));
        // The rows of page 2: the remark, three photos and the same-price row.
        assertEquals(5, page2.getAdapter().getCount()); // remark, 3 photos, same-price cars
        View photo = page2.getChildAt(1);
        assertEquals("外观", ((TextView) photo.findViewById(R.id.tv_details_info)).getText().toString());
        photo.findViewById(R.id.image_cardetails_load).performClick();
        Intent photoIntent = next(details);
        assertEquals(PhotoDetailActivity.class.getName(), photoIntent.getComponent().getClassName());
        // The photo's URL reaches PhotoDetailActivity under the extra key phoneurl.
        assertEquals("/img/c1004_a.jpg", photoIntent.getStringExtra("phoneurl"));
        // The same-price request sends the price passed in the intent.
        assertEquals("178000", server.last("/api/buy/samePrice").get("price"));

        // same-price cars: 1008, 1018, 1011, 1027, 1015 (closest price first)
        assertEquals(5, samePrice.getAdapter().getCount());
        // Scrolls page 2 by half screens, up to 20 times, until the same-price row at position 4
        // is laid out, so its grid has children to click.
        for (int i = 0; i < 20 && page2.getLastVisiblePosition() < 4; i++) {
            page2.scrollListBy(page2.getHeight() / 2);
        }
        Host.pass(100);
        samePrice.performItemClick(samePrice.getChildAt(0), 0, 0);
        // Opening another car finishes this screen, saves 1008 as the buy car id and passes that
        // car's own price, 185000.
        assertTrue(details.isFinishing());
        assertEquals("1008", SharedpreferensUitls.getBuyCarId(app));
        CarDetailsActivity other = (CarDetailsActivity) Host.next(details);
        assertEquals("185000", other.getIntent().getStringExtra("price"));
        assertEquals("车源ID:1001008", text(other, R.id.head_tv));
        // The new screen loads its own car, whose title starts with 宝马3系.
        assertTrue(Host.until(() -> text(other, R.id.tv_cardetails_title).startsWith("宝马3系")));
    }

    @Test
    public void aCarWithOnePhotoShowsItWithoutTheCounter() {
        CarDetailsActivity details = open("1012", "26000");
        assertEquals(1, ((ViewPager) details.findViewById(R.id.myvp_businessDetail)).getAdapter().getCount());
        // With one photo the pager holds one page and the counter is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.lunbo_tv).getVisibility());
    }

    @Test
    public void loggedOutFollowAndBookingOpenLogin() {
        CarDetailsActivity details = open("1004", "178000");
        // Logged out, following and a confirmed booking both open LoginActivity, and neither
        // request reaches the server.
        assertEquals("关注", text(details, R.id.tv_cardetails_follow));
        details.findViewById(R.id.linear_cardetails_follow).performClick();
        assertEquals(LoginActivity.class.getName(), next(details).getComponent().getClassName());

        details.findViewById(R.id.tv_cardetails_subscribe).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_pos).performClick();
        assertEquals(LoginActivity.class.getName(), next(details).getComponent().getClassName());
        assertNull(server.last("/api/isFollow"));
        assertNull(server.last("/api/buyCar"));
    }

    @Test
    public void followShowsTheServersStateAndTogglesIt() {
        Host.logIn();
        CarDetailsActivity details = open("1004", "178000");
        assertTrue(Host.until(() -> server.last("/api/isFollow") != null));
        // The not-followed reply sets the same 关注 the layout starts with, so there is no change to
        // wait for; a fixed 2 s pause lets it land.
        Host.pass(2000); // its reply (not followed) shows as the layout's own 关注, so give it time to land
        assertEquals("关注", text(details, R.id.tv_cardetails_follow));
        details.findViewById(R.id.linear_cardetails_follow).performClick();
        assertTrue(Host.until(() -> text(details, R.id.tv_cardetails_follow).equals("取消")));
        // Following sends mode 1 and turns the label to 取消; unfollowing sends mode 0.
        assertEquals("1", server.last("/api/follow").get("mode"));

        // A second screen for the same car reads the followed state back from the server.
        CarDetailsActivity again = open("1004", "178000");
        assertTrue(Host.until(() -> text(again, R.id.tv_cardetails_follow).equals("取消")));
        again.findViewById(R.id.linear_cardetails_follow).performClick();
        assertTrue(Host.until(() -> text(again, R.id.tv_cardetails_follow).equals("关注")));
        assertEquals("0", server.last("/api/follow").get("mode"));
        // The follow request carries buyerId 42 for the logged-in user.
        assertEquals("42", server.last("/api/follow").get("buyerId"));
        assertEquals("1004", server.last("/api/follow").get("carId"));
    }

    @Test
    public void bookingShowsTheSuccessDialogAndBookingAgainToastsTheRefusal() {
        Host.logIn();
        CarDetailsActivity details = open("1004", "178000");
        details.findViewById(R.id.tv_cardetails_subscribe).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("亲，是否需要预约看车？", ((TextView) confirm.findViewById(R.id.txt_msg)).getText().toString());
        confirm.findViewById(R.id.btn_pos).performClick();
        // The success dialog is a new dialog, so the wait is for the latest dialog to differ from
        // the confirm.
        assertTrue(Host.until(() -> ShadowDialog.getLatestDialog() != confirm));
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        success.findViewById(R.id.iv_top_subscibe_close).performClick();
        assertFalse(success.isShowing());

        // Booking the same car again gives a refusal toast instead of a second success dialog.
        details.findViewById(R.id.tv_cardetails_subscribe).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertTrue(Host.until(() -> "您已预约过这辆车".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("42", server.last("/api/buyCar").get("buyerId"));
        assertEquals("1004", server.last("/api/buyCar").get("carId"));
    }
}
