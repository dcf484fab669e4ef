package com.garremex.usedcar.app.aicarbabausedcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.activity.LoginActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.PersonalTailorAddActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.PersonalTailorDetailsActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.PersonalTailorListActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.SupportListActivity;
import com.garremex.usedcar.app.aicarbabausedcar.bean.CarBrandBean;
import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantUrl;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Find-a-car requests (add, replace, list, details, delete) and the service guarantees list. */
@RunWith(RobolectricTestRunner.class)
public class SeekTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.startServer();
    }

    @Test
    public void addingARequestSavesItAndOpensItsDetailsWithMatchingCars() {
        Host.logIn();
        PersonalTailorAddActivity add = Host.launch(PersonalTailorAddActivity.class);
        add.findViewById(R.id.relative_tailor_brand).performClick();
        // The brand and the series come from two dialogs in turn, each the latest shown.
        pick("奥迪");
        pick("A4");
        // Brand and series are joined by two spaces.
        assertEquals("奥迪  A4", ((TextView) add.findViewById(R.id.tv_tailor_brand_name)).getText().toString());
        // Price position 3 shows as 15-20万 below.
        fill(add, 3, 0, "白色");
        Activity details = submit(add);
        ListView cars = details.findViewById(R.id.lv_personal_tailor_details);
        // Row 0 is the request header and row 1 the single matching car.
        assertTrue(Host.until(() -> cars.getCount() == 2 && "奥迪  A4".equals(text(header(cars), R.id.tv_tailor_condition_name))));
        // The regex removes each label word together with the non-space text before it, leaving
        // only the values.
        assertEquals("定制成功！ 奥迪  A4 15-20万 白色 1辆匹配车辆", Host.row(cars, 0).replaceAll("[^ ]*(意向车型|价格区间|备注|通知您) ", ""));
        assertTrue(Host.row(cars, 1).startsWith("奥迪A4"));
        assertEquals(1, seeks().length());
    }

    @Test
    public void aRequestNeedsAPriceRangeAndABuyingTime() {
        Host.logIn();
        PersonalTailorAddActivity add = Host.launch(PersonalTailorAddActivity.class);
        // Price is checked before buying time, and neither failed submit opens a screen.
        add.findViewById(R.id.bt_addtailor_true).performClick();
        assertEquals("请选择价格区间", ShadowToast.getTextOfLatestToast());
        click(add, R.id.gv_tailor_price_interval, 2);
        add.findViewById(R.id.bt_addtailor_true).performClick();
        assertEquals("请选择计划购买时间", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void loggedOutARequestAsksForAPhoneAndOpensLogin() {
        PersonalTailorAddActivity add = Host.launch(PersonalTailorAddActivity.class);
        assertEquals(View.VISIBLE, add.findViewById(R.id.relative_tailor_phone).getVisibility());
        // A logged-out form with an empty phone number stops at the phone check.
        fill(add, 1, 1, "");
        add.findViewById(R.id.bt_addtailor_true).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_tailor_phone_interval)).setText("13900139000");
        add.findViewById(R.id.bt_addtailor_true).performClick();
        Activity login = Host.next(add);
        assertTrue(login instanceof LoginActivity);
        // The typed phone number is carried over into the login screen.
        assertEquals("13900139000", text(login.getWindow().getDecorView(), R.id.et_user_phonenumble));
    }

    @Test
    public void withThreeRequestsStoredTheChosenOneIsReplaced() throws Exception {
        Host.logIn();
        // Three requests for user 42 are posted straight to the server, the same id that logIn
        // uses, so submitting the form brings up the replace dialog.
        for (String type : new String[]{"39", "40", "41"}) {
            Host.post(ConstantUrl.ADD_SEEK, "id", "", "buyerId", "42", "brandCode", "38", "typeCode", type,
                    "minMoney", "10", "maxMoney", "15", "buyTime", "B1", "remark", "");
        }
        // The second request's id is the seekId expected after replacing it.
        String second = seeks().getJSONObject(1).getString("id");
        PersonalTailorAddActivity add = Host.launch(PersonalTailorAddActivity.class);
        add.findViewById(R.id.relative_tailor_brand).performClick();
        pick("不限");
        // Price position 7 shows as 50万以上 in the header below.
        fill(add, 7, 3, "");
        add.findViewById(R.id.bt_addtailor_true).performClick();
        // Other dialogs may be the latest one first, so the test waits for the one that holds the
        // replace list.
        assertTrue(Host.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lv_replace_tailor) != null));
        Dialog replace = ShadowDialog.getLatestDialog();
        ListView choices = replace.findViewById(R.id.lv_replace_tailor);
        assertTrue(Host.until(() -> choices.getAdapter() != null && choices.getCount() == 3));
        assertEquals("奥迪  Q5 10-15万", Host.row(choices, 1));
        // Picks the second stored request, the one whose id was kept above.
        choices.performItemClick(null, 1, 1);
        replace.findViewById(R.id.bt_replace_tailor).performClick();
        // The dialog closes on the button, before any reply arrives.
        assertFalse(replace.isShowing());
        // peek leaves the intent in place, so Host.next still finds it.
        assertTrue(Host.until(() -> shadowOf(add).peekNextStartedActivity() != null));
        Activity details = Host.next(add);
        assertEquals(second, details.getIntent().getStringExtra("seekId"));
        ListView cars = details.findViewById(R.id.lv_personal_tailor_details);
        assertTrue(Host.until(() -> cars.getCount() == 2 && "50万以上".equals(text(header(cars), R.id.tv_tailor_price_interval_name))));
        assertEquals("不限品牌  不限车型", text(header(cars), R.id.tv_tailor_condition_name));
        assertTrue(Host.row(cars, 1).startsWith("奔驰S级"));
        JSONArray stored = seeks();
        assertEquals(3, stored.length());
        assertEquals("null", stored.getJSONObject(1).getString("brandName"));
    }

    @Test
    public void theListShowsMatchCountsAndADetailWithoutMatchesRecommendsCarsAndIsDeleted() {
        Host.logIn();
        // The two requests are expected to show 2 and 0 matches in the list.
        Host.post(ConstantUrl.ADD_SEEK, "id", "", "buyerId", "42", "brandCode", "38", "typeCode", "39",
                "minMoney", "0", "maxMoney", "", "buyTime", "B1", "remark", "");
        Host.post(ConstantUrl.ADD_SEEK, "id", "", "buyerId", "42", "brandCode", "49", "typeCode", "1451",
                "minMoney", "50", "maxMoney", "", "buyTime", "B2", "remark", "");
        PersonalTailorListActivity list = Host.launch(PersonalTailorListActivity.class);
        ListView rows = list.findViewById(R.id.lv_personal_tailor);
        assertTrue(Host.until(() -> rows.getAdapter() != null && rows.getCount() == 2));
        assertTrue(Host.row(rows, 0).matches("奥迪  A4 .*2 .*"));
        assertTrue(Host.row(rows, 1).matches("大众  速腾 .*0 .*"));

        // The button sits on a freshly built row view, not the one the list shows; its click
        // handler is the same.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_tailor_see_details).performClick();
        Activity details = Host.next(list);
        ListView cars = details.findViewById(R.id.lv_personal_tailor_details);
        // The header row plus ten recommended cars.
        assertTrue(Host.until(() -> cars.getCount() == 11));
        assertEquals("0辆匹配车辆，我们为你推荐", text(header(cars), R.id.tv_tailor_result_retails_num));
        assertTrue(Host.row(cars, 1).startsWith("奔驰GLC"));

        details.findViewById(R.id.title_right_tv).performClick();
        // findViewsWithText matches any view whose text contains the given text, ignoring case;
        // the first one found is clicked.
        clickText(ShadowDialog.getLatestDialog(), "删除");
        assertTrue(Host.until(details::isFinishing));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting takes the stored requests from two down to one.
        assertEquals(1, seeks().length());
    }

    @Test
    public void supportListShowsTheServiceGuarantees() {
        SupportListActivity support = Host.launch(SupportListActivity.class);
        ListView list = support.findViewById(R.id.lv_support);
        assertTrue(Host.until(() -> list.getAdapter() != null && list.getCount() == 4));
        assertEquals("专业检测 每辆车经过158项专业检测，车况透明。", Host.row(list, 0));
        assertEquals("过户代办 专人代办过户、提档、上牌手续。", Host.row(list, 3));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The seed user's requests as the server holds them. */
    private static JSONArray seeks() {
        try {
            return new JSONObject(Host.post(ConstantUrl.SEEKL_LIST, "buyerId", "42")).getJSONArray("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Picks the named brand or series in the selection dialog on top, once its list has arrived. */
    private static void pick(String name) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_choose_car_list);
        assertTrue(Host.until(() -> list.getAdapter() != null && list.getCount() > 0));
        for (int i = 0; i < list.getCount(); i++) {
            // Names must match exactly; a name not offered fails at the end of the loop.
            if (((CarBrandBean) list.getItemAtPosition(i)).getCarname().equals(name)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    /** Picks a price range and a buying time by their grid positions and types a remark. */
    private static void fill(Activity add, int price, int time, String remark) {
        click(add, R.id.gv_tailor_price_interval, price);
        click(add, R.id.gv_tailor_month_interval, time);
        ((EditText) add.findViewById(R.id.et_tailor_remark)).setText(remark);
    }

    /** Submits the logged-in form and follows it to the details screen it opens. */
    private static Activity submit(Activity add) {
        add.findViewById(R.id.bt_addtailor_true).performClick();
        assertTrue(Host.until(() -> shadowOf(add).peekNextStartedActivity() != null));
        Activity details = Host.next(add);
        assertTrue(details instanceof PersonalTailorDetailsActivity);
        return details;
    }

    private static void click(Activity a, int gridId, int position) {
        ((AdapterView<?>) a.findViewById(gridId)).performItemClick(null, position, position);
    }

    private static void clickText(Dialog dialog, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static View header(ListView list) {
        // Position 0 is the header row, built fresh rather than taken from the screen.
        return list.getAdapter().getView(0, null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
