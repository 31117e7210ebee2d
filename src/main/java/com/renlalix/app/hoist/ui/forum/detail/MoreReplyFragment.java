/*
 * Shows one forum reply with its author, text, time, praise and reply counts, lists the replies
 * beneath it, and lets the signed-in user praise it or answer it or one of its replies.
 * onCreateView reads the reply id from the hosting activity's intent and the user id from the
 * userInfo preferences. getMoreReply then fetches the first page, and BandJson parses it, fills
 * the header through setViews and builds the list. Sending goes through onClickSendButton, which
 * reuses the shared params object whose target fields were set earlier by the reply button or a
 * tapped row, and reloads the page on success. An empty user id counts as not signed in and sends
 * the user to Login, finishing this activity.
 */
package com.renlalix.app.hoist.ui.forum.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.hoist.adapter.ForumMoreReplyAdapter;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.base.BaseDetailFragment;
import com.renlalix.app.hoist.bean.AddRely;
import com.renlalix.app.hoist.bean.ReplyMore;
import com.renlalix.app.hoist.ui.my.PersonalHomePage;
import com.renlalix.app.reg_login.Login;
import com.renlalix.app.util.StringUtils;
import com.renlalix.app.util.TDevice;
import com.renlalix.app.widget.Gson.JsonUtil;
import com.renlalix.app.widget.MyListener;
import com.renlalix.app.widget.PullToRefreshLayout;
import com.renlalix.app.widget.PullableScrollView;
import com.renlalix.app.widget.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJBitmap;

public class MoreReplyFragment extends BaseDetailFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	protected TextView content, time, nickname, tv_praise, tv_replay, send, footer;
	protected RelativeLayout header;
	protected RoundedImageView portrait;
	protected ImageView sex;
	protected LinearLayout toolbar, replybar, ll_praise, ll_replay, ll_share;
	protected ImageButton ib_praise, ib_replay, ib_share, asc;
	protected Button flag;
	protected EditText input;
	protected ListView listView;
	protected MenuItem mSendMenu;
	/**
	 * String copies of JSON fields, set by BandJson; the r_ ones are overwritten on each pass of
	 * the reply loop, so after parsing they hold the last row's values.
	 */
	protected String success, id, viewContent, createTime, headPic, alias, upNum, re_content, re_sex, replyId, subTotal, isup, subjectState, obj, userId, userVo,r_id,
			subject,attributes,r_headPic,r_alias,r_viewContent,r_createTime,r_userId,userName;
	/**
	 * Raw body of the latest getMoreReply response, kept here so BandJson can parse it.
	 */
	private String  respon;
	/**
	 * Static, so it holds the activity of whichever instance last ran onCreateView; BandJson and
	 * the header click both use it.
	 */
	protected static Activity activity;
	public  SharedPreferences.Editor editor;
	protected List<Map<String, Object>> list;
	protected SharedPreferences sharedPreferences, sharedPreferences1;
	/**
	 * Signed-in user's id from the userInfo preferences; an empty value means not logged in, which
	 * the praise, row-tap and send paths check.
	 */
	protected String theId = "";
	/**
	 * Set to true by the reply button, so a send targets the shown reply's author; tapping a list
	 * row sets it back to false.
	 */
	protected boolean isList = false;
	/**
	 * Shared request object: the reply button path or a tapped row writes the target fields, and
	 * onClickSendButton adds the sender, content and type before posting.
	 */
	AddRely.param params = new AddRely.param();

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.forum_more_reply_fragment, container, false);
		PullToRefreshLayout ptrl = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		ptrl.setOnRefreshListener(new MyListener());
		activity = getActivity();
		// The hosting activity must pass the reply's id as the id extra; it serves as the
		// subjectId both for loading and for praising.
		replyId = activity.getIntent().getStringExtra("id");
		sharedPreferences1 = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		theId = sharedPreferences1.getString("id", "");
		initViews(view);
		// Loading starts after initViews so that BandJson's callback finds every view already
		// bound.
		getMoreReply();
		return view;
	}

	protected void initViews(View view) {
		header = (RelativeLayout) view.findViewById(R.id.forum_more_reply_header);
		header.setOnClickListener(this);
		portrait = (RoundedImageView) view.findViewById(R.id.forum_more_reply_portrait);
		nickname = (TextView) view.findViewById(R.id.forum_more_reply_nickname);
		content = (TextView) view.findViewById(R.id.forum_listview_reply_content);
		time = (TextView) view.findViewById(R.id.forum_more_reply_time);
		sex = (ImageView) view.findViewById(R.id.forum_more_reply_sex);
		listView = (ListView) view.findViewById(R.id.forum_more_reply_listview);
		toolbar = (LinearLayout) view.findViewById(R.id.detail_tool_bar1);
		// Starts with the action toolbar shown and the input bar hidden; the reply button, a
		// tapped row and the flag button swap the two.
		toolbar.setVisibility(View.VISIBLE);
		replybar = (LinearLayout) view.findViewById(R.id.detail_reply_toolbar1);
		replybar.setVisibility(View.GONE);
		ll_praise = (LinearLayout) view.findViewById(R.id.ll_praise1);
		ll_praise.setOnClickListener(this);
		ib_praise = (ImageButton) view.findViewById(R.id.ib_praise1);
		ib_praise.setOnClickListener(this);
		tv_praise = (TextView) view.findViewById(R.id.tv_praise1);
		ll_replay = (LinearLayout) view.findViewById(R.id.ll_replay1);
		ll_replay.setOnClickListener(this);
		ib_replay = (ImageButton) view.findViewById(R.id.ib_replay1);
		ib_replay.setOnClickListener(this);
		tv_replay = (TextView) view.findViewById(R.id.tv_replay1);
		input = (EditText) view.findViewById(R.id.detail_comment_input1);
		send = (TextView) view.findViewById(R.id.detail_comment_send1);
		send.setOnClickListener(this);
		flag = (Button) view.findViewById(R.id.detail_comment_flag1);
		flag.setOnClickListener(this);
		PullableScrollView scrollView=(PullableScrollView) view.findViewById(R.id.scroll_more_repply);
		// Hides the soft keyboard whenever the user drags the scroll view.
		scrollView.setOnTouchListener(new View.OnTouchListener()
		{

			@Override
	    	public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction())
			{
			case MotionEvent.ACTION_MOVE:
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				// 隐藏软键盘
				if (imm.isActive())
				{
				  imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			break;
			}
			// Returning false leaves the touch unconsumed, so the scroll view still scrolls.
			return false;
			}
           });
		
	}

	@Override
	public void onClick(View v) {
		// With no login this starts Login and finishes the activity without praising; isup is null
		// until the first response has been parsed, so no praise is sent before then.
		if (v.getId() == R.id.ll_praise1 || v.getId() == R.id.ib_praise1) {
			if(theId==null||theId.equals("")){
				AppContext.showToastShort("请登录！");
				Intent intent = new Intent(getActivity(),Login.class);
				getActivity().startActivity(intent);
				getActivity().finish();
			}
			else if ("false".equals(isup)) {
				setPraiseCount(); // 点赞
			}
		} else if (v.getId() == R.id.ll_replay1 || v.getId() == R.id.ib_replay1) {
			// Opens the input bar to answer the shown reply itself; toggleSoftInput with
			// HIDE_NOT_ALWAYS shows the keyboard if it is hidden.
			toolbar.setVisibility(View.GONE);
			replybar.setVisibility(View.VISIBLE);
			isList = true;
			InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		} else if (v.getId() == R.id.detail_comment_flag1) {
			// Closes the input bar and brings the toolbar back without clearing the typed text.
			toolbar.setVisibility(View.VISIBLE);
			replybar.setVisibility(View.GONE);
		} else if (v.getId() == R.id.detail_comment_send1) {
			// Only an exactly empty string is caught here; text made of whitespace passes on to
			// onClickSendButton.
			if (input.getText().toString().equals("")) {
				AppContext.showToastShort("您输入的内容为空");
			} else {
				// With isList false the targets are those set by the last tapped row, or whatever
				// params already held if no row was tapped.
				if (!isList) {
					onClickSendButton(input.getText().toString());
				} else if (isList) {
					// Targets the shown reply: its author's id and alias and the reply's id.
					params.replyUserId = userId;
					params.userName = alias;
					params.subjectId = replyId;
					onClickSendButton(input.getText().toString());
				}
			}
		} else if (v.getId() == R.id.forum_more_reply_header) {
			// 查看个人主页
			Intent intent = new Intent(activity.getApplicationContext(), PersonalHomePage.class);
			// userId is the shown reply's author, filled in by BandJson.
			intent.putExtra("userId", userId);
			startActivity(intent);
		}
		// Every click is also passed on to the base fragment after this handling.
		super.onClick(v);

	}

	public void setPraiseCount()// 点赞
	{
		// Sends a praise of type 1 from the current user for the shown reply; a failed request is
		// ignored silently.
		HoistApi.AddPraise(replyId, theId, "1", new AsyncHttpResponseHandler() {
			private String success;

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					String respon = new String(arg2);
					JSONObject object = new JSONObject(respon);
					success = object.getString("success");
					// The server reports success as a string, so only the exact text true counts.
					if (success.equals("true")) {

						// Counts up from what the label shows (7 becomes 8) instead of reloading;
						// making both views unclickable blocks a second praise on this screen.
						int praise_num = (Integer.parseInt(tv_praise.getText().toString())) + 1;
						tv_praise.setText(String.valueOf(praise_num));
						ll_praise.setClickable(false);
						ib_praise.setClickable(false);
						ib_praise.setBackgroundResource(R.drawable.forum_reply_icon_zambia);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

			}
		});

	}

	protected void setViews() {
		KJBitmap kjBitmap = new KJBitmap();
		String picPath;
		// Relative head picture paths get the picture server prefix, while values already starting
		// with http are used as given.
		if (headPic.startsWith("http")) {
			picPath = headPic;
		} else {
			picPath = "http://pic.photos.example:8080/" + headPic;
		}
		kjBitmap.display(portrait, picPath);
		nickname.setText(alias);
		// Sex 1 shows the male icon and 2 the female; any other value leaves the icon unchanged.
		if (re_sex.equals("1")) {
			sex.setBackgroundResource(R.drawable.frorum_details_gender_male);
		} else if (re_sex.equals("2")) {
			sex.setBackgroundResource(R.drawable.frorum_details_gender_female);
		}
		content.setText(viewContent); // 内容
		time.setText(StringUtils.friendly_time(createTime));
		tv_praise.setText(upNum);
		tv_replay.setText(subTotal);
		// Only the string true marks the reply as already praised; the praise click separately
		// requires the string false.
		if (isup.equals("true")) {
			ib_praise.setBackgroundResource(R.drawable.forum_reply_icon_zambia);
		}

	}
	protected void  BandJson()
	{
		// A fresh list on each parse, so a reload after sending replaces the rows instead of
		// appending to them.
		list=new ArrayList<>();
		try {
			JSONObject object = new JSONObject(respon);
			success = object.getString("success");
			if(success.equals("true"))
			{
				//获取subjectState里面的数据 点评
				attributes=object.getString("attributes");
				JSONObject objectAtt = new JSONObject(attributes);
				subject=objectAtt.getString("subject");
				JSONObject objectSub = new JSONObject(subject);
				id=objectSub.getString("id");
				viewContent=objectSub.getString("viewContent");
				createTime=objectSub.getString("createTime");
				subjectState=objectSub.getString("subjectState");
			 	JSONObject objectStaSub = new JSONObject(subjectState);
				isup=objectStaSub.getString("isup");
				subTotal=objectStaSub.getString("subTotal");
				upNum=objectStaSub.getString("upNum");
				userVo=objectStaSub.getString("userVo");
				JSONObject objectStaUserVO = new JSONObject(userVo);
				re_sex=objectStaUserVO.getString("sex");
				alias=objectStaUserVO.getString("alias");
				headPic=objectStaUserVO.getString("headPic");
				userId=objectStaUserVO.getString("id");
				
				// Saves the counts, subject id and praise state in the MoreReplyNum preferences;
				// commit writes synchronously before the views are filled.
				sharedPreferences = activity.getSharedPreferences("MoreReplyNum", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("upNum", upNum);
				editor.putString("subTotal", subTotal);
				editor.putString("subjectId", id);
				editor.putString("isup", isup);
				editor.commit();

				// The header is filled before the reply array is read, so it still shows if the
				// array fails to parse.
				setViews();
				//获取回复里面的数据 点评
				obj=object.getString("obj");
				JSONArray array= new JSONArray(obj);
				// Each row map carries alias, userId, viewContent, time, headPic and id for
				// ForumMoreReplyAdapter; id is the shown reply's id, not the row's own.
				for (int i=0;i<array.length();i++)
				{
					Map<String, Object> map=new HashMap<>();
					JSONObject object2=array.getJSONObject(i);
					r_alias=object2.getString("alias");
					r_viewContent=object2.getString("viewContent");
					r_createTime=object2.getString("createTime");
					r_headPic=object2.getString("headPic");
					r_userId=object2.getString("userId");
					r_id=object2.getString("id");
					userName=objectStaUserVO.getString("userName");
					map.put("alias", r_alias);
					map.put("userId", r_userId);
					map.put("viewContent", r_viewContent);
					map.put("time", r_createTime);
					map.put("headPic", r_headPic);
					map.put("id", id);
					list.add(map);
				}
				listView.setAdapter(new ForumMoreReplyAdapter(activity, list));
				// Must run after setAdapter, because it reads the adapter back from the ListView
				// to measure the rows.
				setListViewHeightBasedOnChildren();
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						// A position equal to list.size(), past the last data row, is ignored.
						if (arg2 != list.size()) {
							toolbar.setVisibility(View.GONE);
							replybar.setVisibility(View.VISIBLE);
							InputMethodManager imm = (InputMethodManager) arg1.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
							// Clearing isList makes the next send use this row's targets, set
							// below; the hint names the row's author.
							isList = false;
							input.setHint("回复 " + list.get(arg2).get("alias").toString());
							if(theId==null||theId.equals("")){
								AppContext.showToastShort("请登录！");
								Intent intent = new Intent(getActivity(),Login.class);
								getActivity().startActivity(intent);
								getActivity().finish();
							}
							// onClickSendButton reads these fields on the next send.
							params.replyUserId = list.get(arg2).get("userId").toString();
							params.userName = list.get(arg2).get("alias").toString();
							params.subjectId = list.get(arg2).get("id").toString();
						}
					}
				});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	protected void getMoreReply() {
		// Always requests page 1 with up to 20 replies; a failed request is ignored and the screen
		// stays as it was.
		ReplyMore.param params = new ReplyMore.param();
		params.subjectId = replyId;
		params.pageSize = 20;
		params.pageNo = 1;
		HoistApi.getMoreReply(params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				// new String without a charset decodes with the platform default.
				respon = new String(arg2);
				BandJson();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

			}
		});
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	public void onClickSendButton(String content) {
		// Checks run in order (connectivity, empty content, then sign-in), and only when all pass
		// is the wait dialog shown and the request sent.
		if (!TDevice.hasInternet()) {
			AppContext.showToastShort(R.string.tip_network_error);
		} else if (TextUtils.isEmpty(content)) {
			AppContext.showToastShort(R.string.tip_comment_content_empty);
		} else if(theId==null||theId.equals("")){
			AppContext.showToastShort("请登录！");
			Intent intent = new Intent(getActivity(),Login.class);
			getActivity().startActivity(intent);
			getActivity().finish();
		} else {
			showWaitDialog(R.string.progress_submit);
			// Adds the sender and text to the shared params, keeping whatever target fields were
			// already set.
			params.userId = theId;
			params.content = content.toString();
			params.type="2";
			HoistApi.ReRely(params, new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					hideWaitDialog();
					AppContext.showToastShort(R.string.tip_network_error);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					try {
						String responseString = new String(responseBody, "UTF-8");
						AddRely obj = JsonUtil.fromJson(responseString, AddRely.class);
						// On success the input is cleared and getMoreReply reloads the whole list
						// so the new reply appears.
						if (obj.OK()) {
							input.setText("");
							hideWaitDialog();
							AppContext.showToastShort("回复成功！");
							getMoreReply();
						} else {
							hideWaitDialog();
							AppContext.showToastShort(obj.msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Any decoding or parse error is handled like a network failure: the
						// dialog closes and the network error toast is shown.
						onFailure(statusCode, headers, responseBody, null);
					}
				}
			});

		}
	}
	/**
	 * Sets the ListView's height from its rows so it can sit inside the scroll view at full
	 * length.
	 */
	public void setListViewHeightBasedOnChildren() {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();

		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		int len = listAdapter.getCount();
		// Each row is built with no recycled view and measured unconstrained to get its natural
		// height.
		for (int i = 0; i < len; i ++) {
			// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		params.height = (listView.getDividerHeight() * (listAdapter.getCount() - 1) + totalHeight) * 2;
		listView.setLayoutParams(params);
	}
}
