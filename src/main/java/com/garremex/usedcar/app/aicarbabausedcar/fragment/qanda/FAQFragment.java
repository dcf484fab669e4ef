/*
 * Runs a scripted question-and-answer chat. Each question, fetched from the server by qid, is
 * added to a transcript shown in a ListView, and the user answers by tapping a choice in a grid or
 * by typing into a text box. onCreateView asks for the first question, and handleSuccess shows it
 * and sets up the reply controls. Each reply sets qid and calls doFAQNext, which either fetches
 * the next question or, when qid is "0", pairs up the transcript and posts it as the result. The
 * click handlers rely on faqBeans still holding the question on screen.
 */
package com.garremex.usedcar.app.aicarbabausedcar.fragment.qanda;

import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantUrl;
import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.ChatMessageAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.FAQSelectAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.base.GarreMexBaseFragment;
import com.garremex.usedcar.app.aicarbabausedcar.bean.AnswerBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.ChatMessage;
import com.garremex.usedcar.app.aicarbabausedcar.bean.ChatMessage.Type;
import com.garremex.usedcar.app.aicarbabausedcar.bean.FeedbackBean;
import com.garremex.usedcar.app.aicarbabausedcar.beans.FAQBeans;
import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantTag;
import com.garremex.usedcar.app.aicarbabausedcar.net.VolleyParams;
import com.garremex.usedcar.app.aicarbabausedcar.utils.InputTools;
import com.garremex.usedcar.app.aicarbabausedcar.utils.IsTellPhone;
import com.garremex.usedcar.app.aicarbabausedcar.utils.JsonG;
import com.garremex.usedcar.app.aicarbabausedcar.utils.JsonUtil;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;
import com.garremex.usedcar.app.aicarbabausedcar.views.MyGrid;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * <pre>
 * 功能描述： 即时问答
 * </pre>
 */
public class FAQFragment extends GarreMexBaseFragment
{
	private View fragView;
	private WindowManager windowManager;
	private Display display;// 屏幕
	/**
	 * Transcript in display order. doFAQNext assumes it alternates question then reply, so entries
	 * 2i and 2i+1 form one pair.
	 */
	private List<ChatMessage> mDatas;
	private ListView mMsgs;
	private FAQBeans faqBeans;
	private MyGrid gv_dialog_faq;
	private EditText et_dialog_faq_set;
	private Button tv_dialog_faq_true;
	private ChatMessageAdapter mAdapter;
	private LinearLayout linear_send_message;

	/**
	 * Starts at "1", the first question requested. A skip id of "0" ends the flow in doFAQNext.
	 */
	private String qid = "1";
	/**
	 * JSON of the numbered question/reply pairs, built by doFAQNext and posted by doFAQResultHttp.
	 */
	private String faqResult;

	StringBuffer stringBuffer = new StringBuffer();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		fragView = inflater.inflate(R.layout.fragment_faq, null);
		initView();
		doView();
		// Must run after initView, because doFAQHttp hides views that initView looks up. The
		// response arrives in handleSuccess.
		doFAQHttp();
		return fragView;
	}

	@Override
	public void initView()
	{
		mMsgs = (ListView) fragView.findViewById(R.id.id_listview_msgs);
		gv_dialog_faq = (MyGrid) fragView.findViewById(R.id.gv_dialog_faq);
		et_dialog_faq_set = (EditText) fragView.findViewById(R.id.et_dialog_faq_set);
		tv_dialog_faq_true = (Button) fragView.findViewById(R.id.tv_dialog_faq_true);
		linear_send_message = (LinearLayout) fragView.findViewById(R.id.linear_send_message);
	}

	@Override
	public void doView()
	{
		// Created once here. handleSuccess hands this same list to every new adapter, so the
		// transcript builds up across questions.
		mDatas = new ArrayList<ChatMessage>();

		// 获取屏幕信息
		windowManager = getActivity().getWindowManager();
		display = windowManager.getDefaultDisplay();

		setOnClick(tv_dialog_faq_true);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tv_dialog_faq_true:
			// An empty box only shows a toast, and the flow stays on the current question.
			if (!TextUtils.isEmpty(et_dialog_faq_set.getText().toString()))
			{
				// The phone question also requires the text to pass IsTellPhone.isMobileNO.
				// Otherwise a toast is shown and nothing advances.
				if (faqBeans.getQuestion().equals("请留下您的手机号"))
				{// 当文本框是手机号的时候限制手机格式
					if (IsTellPhone.isMobileNO(et_dialog_faq_set.getText().toString()))
					{
						linear_send_message.setVisibility(View.GONE);
						gv_dialog_faq.setVisibility(View.VISIBLE);
						mDatas.add(new ChatMessage(et_dialog_faq_set.getText().toString(), Type.OUTCOMING, new Date()));
						mAdapter.notifyDataSetChanged();
						mMsgs.setSelection(mDatas.size() - 1);
						// Typed replies always follow the first answer's skip id.
						qid = faqBeans.getAnswerBeans().get(0).getSkip();
						doFAQNext();

						// Cleared after the reply is recorded, so the next input question starts
						// with an empty box.
						et_dialog_faq_set.setText("");
						// 隐藏键盘
						InputTools.HideKeyboard(v);
					}
					else
					{
						Toast.makeText(getActivity(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					linear_send_message.setVisibility(View.GONE);
					gv_dialog_faq.setVisibility(View.VISIBLE);
					mDatas.add(new ChatMessage(et_dialog_faq_set.getText().toString(), Type.OUTCOMING, new Date()));
					mAdapter.notifyDataSetChanged();
					mMsgs.setSelection(mDatas.size() - 1);
					qid = faqBeans.getAnswerBeans().get(0).getSkip();
					doFAQNext();

					et_dialog_faq_set.setText("");
					// 隐藏键盘
					InputTools.HideKeyboard(v);
				}
			}
			else
			{
				Toast.makeText(getActivity(), "请输入内容", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Asks for question qid, or, when qid is "0", ends the flow by sending the conversation.
	 */
	public void doFAQNext()
	{
		if (!qid.equals("0"))
		{// 当ID不是零的时候
			doFAQHttp();
		}
		else
		{// 当ID为零是结束
			ArrayList<FeedbackBean> feedbackBeans = new ArrayList<FeedbackBean>();
			// Builds pairs numbered from 1, using integer division. For example, 5 entries give 2
			// pairs: (1, entry 0, entry 1) and (2, entry 2, entry 3). Entry 4 is dropped.
			for (int i = 0; i < mDatas.size() / 2; i++)
			{
				FeedbackBean feedbackBean = new FeedbackBean(i + 1, mDatas.get(i * 2).getMsg(),
						mDatas.get(i * 2 + 1).getMsg());
				feedbackBeans.add(feedbackBean);
			}
			faqResult = JsonG.toJson(feedbackBeans);
			doFAQResultHttp();
		}
	}

	public void doFAQHttp()
	{
		// Both reply controls stay hidden while the request is in flight, so no second reply can
		// be sent until handleSuccess shows one again.
		linear_send_message.setVisibility(View.GONE);
		gv_dialog_faq.setVisibility(View.GONE);
		VolleyParams params = new VolleyParams();
		params.add("qid", qid);
		getData(ConstantTag.TAG_FAQ_AUTO, ConstantUrl.FAQ_AUTO, "POST", params);
	}

	public void doFAQResultHttp()
	{
		VolleyParams params = new VolleyParams();
		// A login state of "000" sends the stored user id as buyerId. Any other state sends "0".
		if (SharedpreferensUitls.getLoginState(this.getActivity()).equals("000"))
		{
			params.add("buyerId", SharedpreferensUitls.getUserId(this.getActivity()));
		}
		else
		{
			params.add("buyerId", "0");
		}
		params.add("result", faqResult);
		getData(ConstantTag.TAG_FAQ_RESULT, ConstantUrl.FAQ_RESULT, "POST", params);
	}

	@Override
	public void handleSuccess(Message msg)
	{
		if (msg.what == ConstantTag.TAG_FAQ_AUTO)
		{
			String json = msg.getData().getString("json");
			// Replaced on every response. The send button and grid handlers read it later to find
			// the skip id.
			faqBeans = JsonUtil.parseFAQ(getActivity(), json);
			final ArrayList<AnswerBean> answerBeans = faqBeans.getAnswerBeans();
			mAdapter = new ChatMessageAdapter(getActivity(), mDatas);
			mMsgs.setAdapter(mAdapter);
			mMsgs.setSelection(mDatas.size() - 1);
			// Type "0" shows the server's question text. Type "1" shows a filled-in template. Type
			// "2" adds no message and jumps on, depending on whether a phone number is stored.
			if (faqBeans.getType().equals("0"))
			{
				linear_send_message.setVisibility(View.GONE);
				gv_dialog_faq.setVisibility(View.VISIBLE);
				mDatas.add(new ChatMessage(faqBeans.getQuestion(), Type.INCOMING, new Date()));
				// The first answer's viewType picks the reply control: "0" shows the choice grid,
				// "1" shows the text box, and "2" sets nothing.
				if (faqBeans.getAnswerBeans().get(0).getViewType().equals("0"))
				{// 选择
					// One column per answer, so all choices sit in one row. For example, 3 answers
					// give 3 columns.
					gv_dialog_faq.setNumColumns(faqBeans.getAnswerBeans().size());
					FAQSelectAdapter faqSelectAdapter = new FAQSelectAdapter(getActivity(), answerBeans);
					gv_dialog_faq.setAdapter(faqSelectAdapter);
					// Tapping a choice records its text as the user's reply and follows that
					// choice's own skip id (a skip of "0" ends the flow), unlike text input,
					// which always uses the first answer's skip.
					gv_dialog_faq.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									ChatMessage toMessage = new ChatMessage();
									toMessage.setDate(new Date());
									toMessage.setMsg(answerBeans.get(position).getAnswer());
									toMessage.setType(Type.OUTCOMING);
									mDatas.add(toMessage);
									mAdapter.notifyDataSetChanged();
									mMsgs.setSelection(mDatas.size() - 1);
									qid = answerBeans.get(position).getSkip();
									doFAQNext();
								}
							});
				}
				else if (faqBeans.getAnswerBeans().get(0).getViewType().equals("1"))
				{// 输入
					linear_send_message.setVisibility(View.VISIBLE);
					gv_dialog_faq.setVisibility(View.GONE);
					if (faqBeans.getQuestion().equals("请留下您的手机号"))
					{// 当问的问题是电话号码
						// For the phone question, the keyboard is limited to digits.
						et_dialog_faq_set.setInputType(InputType.TYPE_CLASS_NUMBER);
					}
					else
					{
						et_dialog_faq_set.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
					}

				}
				else if (faqBeans.getAnswerBeans().get(0).getViewType().equals("2"))
				{
				}
			}
			else if (faqBeans.getType().equals("1"))
			{
				linear_send_message.setVisibility(View.GONE);
				gv_dialog_faq.setVisibility(View.VISIBLE);
				// 类型为1时把用户数据拼接到问题文本上展示
				String text = "";
				// Any other question text leaves text empty, and an empty incoming message is
				// still added.
				if (faqBeans.getQuestion().equals("您的手机号是{phone}"))
				{
					text = "您的手机号是" + SharedpreferensUitls.getUserPhone(getActivity());
				}
				else if (faqBeans.getQuestion().equals("您所在的城市是{city}"))
				{
					// The city comes from a fixed literal, not from stored data.
					text = "您所在的城市是" + "杭州";
				}
				mDatas.add(new ChatMessage(text, Type.INCOMING, new Date()));
				if (faqBeans.getAnswerBeans().get(0).getViewType().equals("0"))
				{// 选择
					gv_dialog_faq.setNumColumns(faqBeans.getAnswerBeans().size());
					FAQSelectAdapter faqSelectAdapter = new FAQSelectAdapter(getActivity(), answerBeans);
					gv_dialog_faq.setAdapter(faqSelectAdapter);
					gv_dialog_faq.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									ChatMessage toMessage = new ChatMessage();
									toMessage.setDate(new Date());
									toMessage.setMsg(answerBeans.get(position).getAnswer());
									toMessage.setType(Type.OUTCOMING);
									mDatas.add(toMessage);
									mAdapter.notifyDataSetChanged();
									mMsgs.setSelection(mDatas.size() - 1);
									qid = answerBeans.get(position).getSkip();
									doFAQNext();
								}
							});
				}
				else if (faqBeans.getAnswerBeans().get(0).getViewType().equals("1"))
				{// 输入
				}
				else if (faqBeans.getAnswerBeans().get(0).getViewType().equals("2"))
				{
				}
			}
			else if (faqBeans.getType().equals("2"))
			{
				// An empty stored phone number follows the second answer's skip id; otherwise the
				// first answer's. doFAQHttp is called directly, so the end check on "0" in
				// doFAQNext is not applied here.
				if (!SharedpreferensUitls.getUserPhone(getActivity()).equals(""))
				{// 手机号码不为空时跳到第一个答案
					qid = answerBeans.get(0).getSkip();
					doFAQHttp();
				}
				else
				{// 手机号码为空时跳到第二个答案
					qid = answerBeans.get(1).getSkip();
					doFAQHttp();
				}
			}
		}
		else if (msg.what == ConstantTag.TAG_FAQ_RESULT)
		{
			String json = msg.getData().getString("json");
			try
			{
				JSONObject jsonObject = new JSONObject(json);
				// Only the code "success" hides both controls and shows the server's message. Any
				// other code, or a parse error, leaves the screen as it is.
				if (jsonObject.getString("code").equals("success"))
				{
					linear_send_message.setVisibility(View.GONE);
					gv_dialog_faq.setVisibility(View.GONE);
					Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
				}
			}
			catch (Exception ex)
			{

			}
		}

	}

	/**
	 * Does nothing, so after a failed question request both reply controls stay hidden, as
	 * doFAQHttp left them.
	 */
	@Override
	public void handleFailure(Message msg)
	{
	}

}
