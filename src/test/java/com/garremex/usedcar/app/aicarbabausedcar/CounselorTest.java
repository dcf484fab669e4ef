/*
 * Robolectric tests of CounselorActivity's three tabs against a StubServer: the scripted FAQ chat,
 * the help and support lists, and expert help. The chat tests drive it through choose() and
 * answer(): choose() finds a choice by its label through the grid's adapter, clicks it, and checks
 * that it shows as an outgoing row followed by the next question as an incoming row, while
 * answer() fills and sends the text box. The expert tab needs a login, and messages go through
 * LeaveMessageActivity with leaveMessage(), which pauses and resumes the counselor around it. When
 * a chat ends, the conversation is posted as JSON, which the stub records in qaResults.
 */
package com.garremex.usedcar.app.aicarbabausedcar;

import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.activity.CounselorActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.LeaveMessageActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.LoginActivity;
import com.garremex.usedcar.app.aicarbabausedcar.bean.ReplyBean;
import com.garremex.usedcar.app.aicarbabausedcar.fragment.qanda.FAQFragment;
import com.garremex.usedcar.app.aicarbabausedcar.fragment.qanda.HelpAndSupportFragment;
import com.garremex.usedcar.app.aicarbabausedcar.fragment.qanda.HelpBuyFragment;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The counselor screen: its tabs, the FAQ chat, help and support, expert help. */
@RunWith(RobolectricTestRunner.class)
public class CounselorTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
    }

    @Test
    public void opensOnFaqTabsSwapFragmentsExpertTabNeedsLogin() {
        CounselorActivity a = Host.launch(CounselorActivity.class);
        // The FAQ tab is selected and shown on launch.
        assertTrue(a.findViewById(R.id.tv_qanda_frag).isSelected());
        assertTrue(shown(a) instanceof FAQFragment);
        assertEquals("你问我答", title(a));
        loaded(a, R.id.id_listview_msgs);

        a.findViewById(R.id.tv_help_support_frag).performClick();
        Host.pass(100);
        assertTrue(shown(a) instanceof HelpAndSupportFragment);
        assertEquals("帮助服务", title(a));
        loaded(a, R.id.lv_help_question, R.id.lv_support_question);

        a.findViewById(R.id.tv_help_buy_frag).performClick();
        Host.pass(100);
        // Logged out, the expert tab opens LoginActivity instead; backing out of it leaves the
        // help tab in place.
        LoginActivity login = (LoginActivity) Host.next(a);
        login.onBackPressed();
        assertTrue(shown(a) instanceof HelpAndSupportFragment);

        // Once a login state is saved, the same click switches to HelpBuyFragment and moves the
        // selection to its tab.
        SharedpreferensUitls.saveLoginState(a, "000");
        a.findViewById(R.id.tv_help_buy_frag).performClick();
        Host.pass(100);
        assertTrue(shown(a) instanceof HelpBuyFragment);
        assertEquals("专家帮买", title(a));
        assertTrue(a.findViewById(R.id.tv_help_buy_frag).isSelected());
        assertFalse(a.findViewById(R.id.tv_help_support_frag).isSelected());
        loaded(a, R.id.lv_expert_online, R.id.lv_myleave_message);

        a.findViewById(R.id.tv_qanda_frag).performClick();
        Host.pass(100);
        assertTrue(shown(a) instanceof FAQFragment);
        assertEquals("你问我答", title(a));
        // The title bar's left area finishes the activity.
        a.findViewById(R.id.title_lift_linear).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void faqChatFollowsTheAnswersAndPostsTheConversation() {
        CounselorActivity a = Host.launch(CounselorActivity.class);
        ListView msgs = a.findViewById(R.id.id_listview_msgs);
        // The chat opens with a single question.
        assertTrue(Host.until(() -> count(msgs) == 1));
        choose(a, "买车");
        choose(a, "10-20万");
        choose(a, "SUV");
        // no phone stored: the type-2 step jumps to the phone question, asked with a number text box
        assertEquals("请留下您的手机号", msg(msgs, 6));
        assertEquals(View.GONE, a.findViewById(R.id.gv_dialog_faq).getVisibility());
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) a.findViewById(R.id.et_dialog_faq_set)).getInputType());
        answer(a, "13912345678");
        // The phone question is row 6 and its answer row 7, so the city question lands at row 8
        // and the count reaches 9.
        assertTrue(Host.until(() -> count(msgs) == 9));
        assertEquals("您所在的城市是杭州", msg(msgs, 8));
        choose(a, "是的");
        answer(a, "想要白色的");
        assertTrue(Host.until(() -> "提交成功，顾问会尽快与您联系".equals(ShadowToast.getTextOfLatestToast())));
        // At the end, both the text box and the choice grid are hidden.
        assertEquals(View.GONE, a.findViewById(R.id.linear_send_message).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.gv_dialog_faq).getVisibility());

        String[] lines = {"您好，我是智能顾问，请问您想买车还是卖车？", "买车", "您的购车预算是多少？", "10-20万", "您更偏好哪类车？", "SUV",
                "请留下您的手机号", "13912345678", "您所在的城市是杭州", "是的", "还有什么想告诉我们的吗？", "想要白色的"};
        StringBuilder want = new StringBuilder();
        // Rows pair up as a question and its answer, and each pair becomes one JSON object
        // numbered i / 2 + 1: rows 0 and 1 make index 1, rows 10 and 11 make index 6.
        for (int i = 0; i < lines.length; i += 2) {
            assertEquals(lines[i], msg(msgs, i));
            assertEquals(lines[i + 1], msg(msgs, i + 1));
            want.append(want.length() == 0 ? "[" : ",").append("{\"index\":").append(i / 2 + 1)
                    .append(",\"question\":\"").append(lines[i]).append("\",\"answer\":\"").append(lines[i + 1]).append("\"}");
        }
        assertEquals(1, server.qaResults().size());
        // Without a login, the conversation is posted with buyerId 0.
        assertEquals("0", server.qaResults().get(0).get("buyerId"));
        assertEquals(want + "]", server.qaResults().get(0).get("result"));
    }

    @Test
    public void faqPhoneQuestionRefusesEmptyAndMalformedAnswersAndAChoiceCanEndTheChat() {
        Host.logIn();
        CounselorActivity a = Host.launch(CounselorActivity.class);
        ListView msgs = a.findViewById(R.id.id_listview_msgs);
        assertTrue(Host.until(() -> count(msgs) == 1));
        choose(a, "卖车");
        choose(a, "1年以内");
        choose(a, "3万以内");
        // Logged in, the stored phone number is offered for confirmation instead of being asked
        // for.
        assertEquals("您的手机号是13800138000", msg(msgs, 6));
        choose(a, "换个号码");
        assertEquals("请留下您的手机号", msg(msgs, 8));

        // An empty answer and a 7-digit number are each refused with a toast; the chat stays at 9
        // rows and the text box stays open.
        answer(a, "");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        answer(a, "1391234");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        Host.pass(200);
        assertEquals(9, count(msgs));
        assertEquals(View.VISIBLE, a.findViewById(R.id.linear_send_message).getVisibility());

        answer(a, "13912345678");
        assertTrue(Host.until(() -> count(msgs) == 11));
        choose(a, "不是");
        answer(a, "宁波");
        assertTrue(Host.until(() -> count(msgs) == 15));
        // Row 14 is the contact-method question; as pair 8 (14 / 2 + 1) it ends the posted result
        // once 电话 is picked.
        assertEquals("您希望顾问怎样联系您？", msg(msgs, 14));
        ((GridView) a.findViewById(R.id.gv_dialog_faq)).performItemClick(null, 0, 0);
        assertTrue(Host.until(() -> "提交成功，顾问会尽快与您联系".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("42", server.qaResults().get(0).get("buyerId"));
        assertTrue(server.qaResults().get(0).get("result").endsWith("{\"index\":8,\"question\":\"您希望顾问怎样联系您？\",\"answer\":\"电话\"}]"));
    }

    @Test
    public void helpListsBuyAndSellQuestionsAndServiceGuarantees() {
        CounselorActivity a = Host.launch(CounselorActivity.class);
        a.findViewById(R.id.tv_help_support_frag).performClick();
        Host.pass(100);
        ListView help = a.findViewById(R.id.lv_help_question), support = a.findViewById(R.id.lv_support_question);
        assertTrue(Host.until(() -> count(help) == 1 && count(support) == 4));
        ExpandableListView qa = help.getChildAt(0).findViewById(R.id.help_support_expandablelistview);
        // five buy questions, each opened on its answer
        assertEquals(10, qa.getAdapter().getCount());
        assertEquals("买二手车需要准备哪些材料？", text(qa, 0, R.id.tv_wen_question));
        assertEquals("个人购车带身份证原件即可，外地户籍另需居住证。", text(qa, 1, R.id.tv_wen_answer));
        // Clicking group 0 collapses it, so row 1 becomes the next question; a second click
        // reopens it.
        qa.performItemClick(qa.getChildAt(0), 0, 0);
        assertFalse(qa.isGroupExpanded(0));
        assertEquals("车辆价格可以商量吗？", text(qa, 1, R.id.tv_wen_question));
        qa.performItemClick(qa.getChildAt(0), 0, 0);
        assertTrue(qa.isGroupExpanded(0));
        assertEquals(10, qa.getAdapter().getCount());

        help.getChildAt(0).findViewById(R.id.tv_sell_question).performClick();
        // The sell switch swaps in four questions, again expanded: 8 rows.
        assertEquals(8, qa.getAdapter().getCount());
        assertEquals("卖车需要带哪些证件？", text(qa, 0, R.id.tv_wen_question));
        assertEquals("行驶证、登记证书、身份证和全部车钥匙。", text(qa, 1, R.id.tv_wen_answer));

        a.findViewById(R.id.text2).performClick();
        // text2 moves the pager to index 1, where the four support entries are.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("专业检测", text(support, 0, R.id.tv_support_title));
        assertEquals("过户代办", text(support, 3, R.id.tv_support_title));
        assertEquals("专人代办过户、提档、上牌手续。", text(support, 3, R.id.tv_support_summary));
    }

    @Test
    public void helpFailureClosesTheLoadingDialogAndSaysSo() {
        // With the stub down, the help request fails; the loading dialog must close and the
        // failure toast show.
        server.down = true;
        CounselorActivity a = Host.launch(CounselorActivity.class);
        a.findViewById(R.id.tv_help_support_frag).performClick();
        assertTrue(Host.until(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void expertMessageShowsUnderUnrepliedAndEditsThere() {
        Host.logIn();
        // A controller is kept so that leaveMessage() can drive the counselor's lifecycle around
        // the message screen.
        ActivityController<CounselorActivity> c = Robolectric.buildActivity(CounselorActivity.class).setup();
        CounselorActivity a = c.get();
        a.findViewById(R.id.tv_help_buy_frag).performClick();
        Host.pass(100);
        ListView experts = a.findViewById(R.id.lv_expert_online), mine = a.findViewById(R.id.lv_myleave_message);
        assertTrue(Host.until(() -> count(experts) == 3));
        assertEquals("张磊", text(experts, 0, R.id.tv_expert_name));
        assertEquals("资深购车顾问", text(experts, 0, R.id.tv_expert_title));

        leaveMessage(c, row(experts, 0).findViewById(R.id.bt_expert_leave_message), "预算20万买什么SUV？");
        // After the message the pager is on index 1, where the new message is the third row.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(Host.until(() -> count(mine) == 3));
        assertEquals("预算20万买什么SUV？", text(mine, 2, R.id.tv_myleave_question));
        assertEquals("张磊", ((ReplyBean) mine.getAdapter().getItem(2)).getExpertName());
        View row = row(mine, 2);
        assertEquals(View.VISIBLE, row.findViewById(R.id.linear_myleave_line2).getVisibility());

        leaveMessage(c, row.findViewById(R.id.tv_myleave_update), "预算25万买什么SUV？");
        assertTrue(Host.until(() -> "预算25万买什么SUV？".equals(text(mine, 2, R.id.tv_myleave_question))));
        // An edit updates that row in place: still 3 rows, same expert.
        assertEquals(3, count(mine));
        assertEquals("张磊", ((ReplyBean) mine.getAdapter().getItem(2)).getExpertName());
    }

    @Test
    public void expertHelpRepliedListsMessagesWithTheirExpertsAnswers() {
        Host.logIn();
        CounselorActivity a = Host.launch(CounselorActivity.class);
        a.findViewById(R.id.tv_help_buy_frag).performClick();
        Host.pass(100);
        ListView mine = a.findViewById(R.id.lv_myleave_message);
        assertTrue(Host.until(() -> count(mine) == 2));
        a.findViewById(R.id.text2).performClick();
        // tv_reply_no lists unreplied messages and tv_reply_yes replied ones; each switch changes
        // row 0's question.
        a.findViewById(R.id.tv_reply_no).performClick();
        assertTrue(Host.until(() -> "二手GL8的变速箱需要注意什么？".equals(text(mine, 0, R.id.tv_myleave_question))));

        a.findViewById(R.id.tv_reply_yes).performClick();
        assertTrue(Host.until(() -> "15万左右买奥迪A4还是宝马3系？".equals(text(mine, 0, R.id.tv_myleave_question))));
        assertEquals(2, count(mine));
        View row = row(mine, 1);
        // A replied row shows line1, with the expert's name and answer, and hides line2.
        assertEquals(View.VISIBLE, row.findViewById(R.id.linear_myleave_line1).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.linear_myleave_line2).getVisibility());
        assertEquals("家用代步买卡罗拉还是速腾？", ((TextView) row.findViewById(R.id.tv_myleave_question)).getText().toString());
        assertEquals("刘芳的回复", ((TextView) row.findViewById(R.id.tv_myleave_expertName)).getText().toString());
        assertEquals("都很可靠，卡罗拉更省油，速腾空间更大。", ((TextView) row.findViewById(R.id.tv_myleave_answer)).getText().toString());
    }

    /** Clicks {@code button}, which opens LeaveMessageActivity, sends an empty then the given message, and returns. */
    private static void leaveMessage(ActivityController<CounselorActivity> c, View button, String message) {
        button.performClick();
        LeaveMessageActivity leave = (LeaveMessageActivity) Host.next(c.get());
        // The counselor is paused and stopped while the message screen is in front, then restarted
        // and resumed after it, as on a real return.
        c.pause().stop();
        leave.findViewById(R.id.bt_leave_message).performClick();
        // An empty send is refused with a toast before the real message is typed.
        assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());
        ((EditText) leave.findViewById(R.id.et_leave_message)).setText(message);
        leave.findViewById(R.id.bt_leave_message).performClick();
        assertTrue(Host.until(leave::isFinishing));
        assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
        c.restart().resume();
    }

    /** Clicks the choice button labelled {@code label}; it shows as an outgoing message and the next question follows. */
    private static void choose(CounselorActivity a, String label) {
        GridView grid = a.findViewById(R.id.gv_dialog_faq);
        ListView msgs = a.findViewById(R.id.id_listview_msgs);
        assertEquals(View.VISIBLE, grid.getVisibility());
        int n = count(msgs);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Cells are built through the adapter rather than read from the grid's children, so a
            // choice is found even if it is not laid out.
            View cell = grid.getAdapter().getView(i, null, grid);
            if (label.equals(((TextView) cell.findViewById(R.id.tv_faq_select)).getText().toString())) {
                grid.performItemClick(cell, i, i);
                assertEquals(label, msg(msgs, n));
                // View type 1 is the outgoing row with the clicked label; once the reply is in,
                // type 0 marks the incoming question after it.
                assertEquals(1, msgs.getAdapter().getItemViewType(n));
                assertTrue(Host.until(() -> count(msgs) == n + 2));
                assertEquals(0, msgs.getAdapter().getItemViewType(n + 1));
                return;
            }
        }
        fail("no choice " + label);
    }

    /** Types {@code text} in the answer box and sends it. */
    private static void answer(CounselorActivity a, String text) {
        assertEquals(View.VISIBLE, a.findViewById(R.id.linear_send_message).getVisibility());
        ((EditText) a.findViewById(R.id.et_dialog_faq_set)).setText(text);
        a.findViewById(R.id.tv_dialog_faq_true).performClick();
    }

    /** Row {@code i} of the list on screen, scrolled to. */
    private static View row(ListView list, int i) {
        list.setSelection(i);
        Host.pass(100);
        // setSelection brings row i into view; its child index is i minus the first visible
        // position.
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    private static int count(ListView list) {
        // A list with no adapter yet counts as empty.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static String msg(ListView list, int i) {
        return text(list, i, R.id.tv_chat_msg);
    }

    /** The text of view {@code id} in list row {@code i} as the list's adapter draws it. */
    private static String text(AdapterView<?> list, int i, int id) {
        // Builds a fresh row view from the adapter, so the text is read without the row being on
        // screen.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    /** Waits for the shown tab's lists to be filled, as a user would before moving on. */
    private static void loaded(CounselorActivity a, int... listIds) {
        for (int id : listIds) {
            assertTrue(Host.until(() -> ((ListView) a.findViewById(id)).getAdapter() != null));
        }
    }

    private static Object shown(CounselorActivity a) {
        // The fragment now in frame_main, the container the tabs swap.
        return a.getSupportFragmentManager().findFragmentById(R.id.frame_main);
    }

    private static String title(CounselorActivity a) {
        return ((TextView) a.findViewById(R.id.title_counselor_activity).findViewById(R.id.head_tv)).getText().toString();
    }
}
