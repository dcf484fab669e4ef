/*
 * Robolectric tests that drive the account screens against the StubServer started through Host
 * before each test. They type into views, click, wait for asynchronous replies with Host.until or
 * Host.pass, and then check views, toasts, started intents and what SharedpreferensUitls stored.
 * Data that the screens list is created beforehand by posting straight to the server's endpoints:
 * follows, bookings, sell orders and a sought car. Three list screens share emptyThenTwoPages,
 * which switches server.down on and off to check the screen again after failed requests.
 */
package com.garremex.usedcar.app.aicarbabausedcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.activity.CarDetailsActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.LoginActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.MainActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.MyBuysListActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.MyFollowsActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.MySellsListActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.WebViewActivity;
import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantUrl;
import com.garremex.usedcar.app.aicarbabausedcar.fragment.MyInfoFragment;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.IntConsumer;

import stubserver.StubServer;

/** Login, the "my info" page and the user's lists of follows, bookings and sell orders. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * PHONE is typed into the login form. SEED_PHONE goes into every sell order and is the number
     * the logged-in my-info page must show.
     */
    private static final String PHONE = "19912345678", SEED_PHONE = "13800138000";
    private StubServer server;
    /**
     * The application context, used to read what the login stored.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The server is kept so tests can read the codes it issued and switch it down.
        server = Host.startServer();
    }

    @Test
    public void loginSendsCodeCountsDownAndStoresTheUser() {
        LoginActivity login = Host.launch(LoginActivity.class);
        TextView getCode = login.findViewById(R.id.find_pwd_getcode);
        ((EditText) login.findViewById(R.id.et_user_phonenumble)).setText(PHONE);
        getCode.performClick();
        // The countdown label appears only after the click has been handled, so the test polls for
        // it. Advancing the main looper's clock by 60 s then runs the whole countdown.
        assertTrue(Host.until(() -> getCode.getText().toString().contains("秒后可重发")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新发送", getCode.getText().toString());

        ((EditText) login.findViewById(R.id.find_pwd_code_et)).setText(server.codeFor(PHONE));
        login.findViewById(R.id.bt_login_ture).performClick();
        // Finishing the activity marks a completed login. The stored state, phone and user id are
        // checked after that.
        assertTrue(Host.until(login::isFinishing));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("000", SharedpreferensUitls.getLoginState(ctx));
        assertEquals(PHONE, SharedpreferensUitls.getUserPhone(ctx));
        assertEquals("43", SharedpreferensUitls.getUserId(ctx));
    }

    @Test
    public void getCodeRefusesAnEmptyOrMalformedPhone() {
        LoginActivity login = Host.launch(LoginActivity.class);
        login.findViewById(R.id.find_pwd_getcode).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_user_phonenumble)).setText("1390013");
        login.findViewById(R.id.find_pwd_getcode).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // Host.pass gives any late request time to reach the server. A null codeFor shows that no
        // code was requested for the malformed number.
        Host.pass(500);
        assertNull(server.codeFor("1390013"));
    }

    @Test
    public void loginWithAWrongCodeShowsTheServersMessage() {
        LoginActivity login = Host.launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_user_phonenumble)).setText(PHONE);
        login.findViewById(R.id.find_pwd_getcode).performClick();
        assertTrue(Host.until(() -> server.codeFor(PHONE) != null));
        ((EditText) login.findViewById(R.id.find_pwd_code_et)).setText("x" + server.codeFor(PHONE));
        login.findViewById(R.id.bt_login_ture).performClick();
        assertTrue(Host.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        // The login state stays empty because nothing is stored after a failed login.
        assertEquals("", SharedpreferensUitls.getLoginState(ctx));
    }

    @Test
    public void agreementOpensInAWebView() {
        LoginActivity login = Host.launch(LoginActivity.class);
        login.findViewById(R.id.tv_login_agreement).performClick();
        // shadowOf records the started intent instead of launching the activity, so its target and
        // url extra can be checked.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ConstantUrl.LOGIN_AGREEMENT_RESULT, next.getStringExtra("url"));
    }

    @Test
    public void myInfoLoggedOutInvitesALoginAndRecommendsCars() {
        View page = myInfoPage();
        TextView phone = page.findViewById(R.id.tv_myinfo_userphone);
        // The phone field holds the logged-out prompt instead of a number.
        assertEquals("\u70b9\u51fb\u5934\u50cf\u767b\u5f55", phone.getText().toString());
        ListView list = page.findViewById(R.id.lv_myinfo);
        // The recommendation list fills in asynchronously, so its count is polled until it reaches
        // 11.
        assertTrue(Host.until(() -> list.getCount() == 11));
        assertTrue(Host.row(list, 1).startsWith("奔驰GLC"));
        // Tapping the avatar while logged out starts LoginActivity.
        page.findViewById(R.id.rounded_head_uesr_image).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf((Activity) page.getContext()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myInfoLoggedInShowsCountsAndSoughtCarsUntilLogout() {
        // Everything the page counts is created on the server before the page opens: 2 follows, 1
        // booking and 1 sell order.
        Host.logIn();
        follow("1003");
        follow("1004");
        Host.post(ConstantUrl.BUY_DETAILS_SUBSCRIBE_RESULT, "buyerId", "42", "carId", "1005");
        sell();
        Host.post(ConstantUrl.ADD_SEEK, "id", "", "buyerId", "42", "brandCode", "38", "typeCode", "39", "minMoney", "0",
                "maxMoney", "", "buyTime", "B1", "remark", "");
        View page = myInfoPage();
        TextView follows = page.findViewById(R.id.tv_myinfo_attention_num);
        ListView list = page.findViewById(R.id.lv_myinfo);
        // Waits until both the follow count and the list have updated, then checks the phone and
        // the other two counts.
        assertTrue(Host.until(() -> "2".equals(follows.getText().toString()) && list.getCount() == 3));
        assertEquals(SEED_PHONE, ((TextView) page.findViewById(R.id.tv_myinfo_userphone)).getText().toString());
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_myinfo_buyorder_num)).getText().toString());
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_myinfo_sellorder_num)).getText().toString());
        assertTrue(Host.row(list, 1).startsWith("奥迪A4") && Host.row(list, 2).startsWith("奥迪A4"));

        TextView logout = page.findViewById(R.id.title_right_tv);
        // Logging out must reset the count to 0, empty the logout label, restore the logged-out
        // prompt and bring back the 11-row recommendation list.
        logout.performClick();
        assertTrue(Host.until(() -> "0".equals(follows.getText().toString()) && list.getCount() == 11));
        assertEquals("", logout.getText().toString());
        assertEquals("\u70b9\u51fb\u5934\u50cf\u767b\u5f55", ((TextView) page.findViewById(R.id.tv_myinfo_userphone)).getText().toString());
        assertTrue(Host.row(list, 1).startsWith("奔驰GLC"));
    }

    @Test
    public void myFollowsListsTheFollowedCarsAndOpensOne() {
        // Cars 1001 to 1020 are followed in order. Row 10, the first row of page 2, is therefore
        // car 1011.
        ListView list = emptyThenTwoPages(MyFollowsActivity.class, R.id.lv_myfollows, R.id.linear_myfollows_no_data,
                R.id.swipeRefreshLayout_myfollows_result, car -> follow("" + car));
        assertTrue(Host.row(list, 0).startsWith("奔驰GLC"));
        assertTrue(Host.row(list, 10).startsWith("奔驰C级"));
        assertOpensCar(list, 10, "1011");
    }

    @Test
    public void myBookingsListTheBookedCarsAndOpenOne() {
        ListView list = emptyThenTwoPages(MyBuysListActivity.class, R.id.lv_mybuys, R.id.linear_mybuys_no_data,
                R.id.swipeRefreshLayout_mybuys,
                car -> Host.post(ConstantUrl.BUY_DETAILS_SUBSCRIBE_RESULT, "buyerId", "42", "carId", "" + car));
        // The row text is the failure message, so a mismatch shows what the row held.
        assertTrue(Host.row(list, 0), Host.row(list, 0).matches("订单号:YY\\d+ 已预约，待看车 奔驰GLC .*"));
        assertTrue(Host.row(list, 10).contains("奔驰C级"));
        assertOpensCar(list, 10, "1011");
    }

    @Test
    public void mySellOrdersListWhatWasSubmittedWithTheUsersPhone() {
        ListView list = emptyThenTwoPages(MySellsListActivity.class, R.id.lv_mysells, R.id.linear_mysells_no_data,
                R.id.swipeRefreshLayout_mysells, car -> sell());
        // Every sell order holds the same car, so the first row of page 2 must show the order
        // number prefix, status, registration month and mileage from sell().
        assertTrue(Host.row(list, 10), Host.row(list, 10).matches("订单号:MC\\d+ 待评估 奥迪A4 .*2015-03上牌 .*3.5万公里.*"));
    }

    /**
     * Opens the logged-in user's list screen while the list is empty (its no-data view shows), then has the user
     * make 20 entries, pulls to refresh (10 rows, the first page) and scrolls to the end twice: page 2 brings 10 more
     * rows, page 3 comes back empty and the no-data view stays hidden. A refresh that fails ends its spinner, and a
     * page 2 that fails is asked for again.
     */
    private ListView emptyThenTwoPages(Class<? extends Activity> screen, int listId, int noDataId, int refreshId, IntConsumer make) {
        Host.logIn();
        Activity activity = Host.launch(screen);
        ListView list = activity.findViewById(listId);
        View noData = activity.findViewById(noDataId);
        // Before any data exists, the screen must show its no-data view.
        assertTrue(Host.until(() -> noData.getVisibility() == View.VISIBLE));
        for (int car = 1001; car <= 1020; car++) {
            make.accept(car);
        }
        SwipeRefreshLayout refresh = activity.findViewById(refreshId);
        // With the server down, the refresh must still end its spinner.
        server.down = true;
        Host.pullToRefresh(refresh);
        assertTrue(Host.until(() -> !refresh.isRefreshing()));
        server.down = false;
        Host.pullToRefresh(refresh);
        // A working refresh loads the first page of 10 rows and hides the no-data view.
        assertTrue(Host.until(() -> list.getCount() == 10));
        assertEquals(View.GONE, noData.getVisibility());
        // Scrolling to the last row while the server is down makes page 2 fail. The loop below
        // then checks that the same scroll asks for it again.
        server.down = true;
        list.setSelection(list.getCount() - 1);
        Host.pass(2000);
        server.down = false;
        // The first pass brings page 2, for 20 rows. The second gets an empty page 3, and the
        // count must stay at 20.
        for (int page = 2; page <= 3; page++) {
            list.setSelection(list.getCount() - 1);
            Host.pass(2000);
            assertTrue(Host.until(() -> list.getCount() == 20));
        }
        assertEquals(View.GONE, noData.getVisibility());
        return list;
    }

    private static void assertOpensCar(ListView list, int position, String car) {
        // performItemClick with a null view still reaches the list's item click listener. The
        // started intent must name CarDetailsActivity and carry the car id as the id extra.
        list.performItemClick(null, position, position);
        Intent intent = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(CarDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(car, intent.getStringExtra("id"));
    }

    private static void follow(String car) {
        // Posts a follow for buyer 42 straight to the server, so the app's follow screen is not
        // needed.
        Host.post(ConstantUrl.BUY_DETAILS_FOLLOW2_RESULT, "buyerId", "42", "carId", car, "mode", "1");
    }

    private static void sell() {
        // The registration date and mileage posted here are what the sell-order list test matches
        // in its row text.
        Host.post(ConstantUrl.SELL_CAR_ORDER, "brandCode", "38", "typeCode", "39", "styleCode", "3901",
                "firstRegTime", "2015-03-01", "miles", "3.5", "city", "395", "phone", SEED_PHONE);
    }

    /** MainActivity's page 3, the "my info" fragment's view, shown by its tab. */
    private static View myInfoPage() {
        // Launches the main screen and switches to the my-info tab. It then finds MyInfoFragment
        // among the attached fragments, after Host.pass gives the tab switch time to attach it.
        MainActivity main = Host.launch(MainActivity.class);
        main.findViewById(R.id.tv_myinfo_frage).performClick();
        Host.pass(500);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyInfoFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no MyInfoFragment");
    }
}
