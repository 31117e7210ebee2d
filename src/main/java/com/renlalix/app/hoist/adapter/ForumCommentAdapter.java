/*
 * Lists the floors of a post from caller-owned maps, one row per floor. Each row shows the
 * portrait, nickname, level, floor number, friendly time, content with tags stripped, praise and
 * comment icons, and reply count. Each row also rebuilds its nested replies from the JSON string
 * in replyVo and draws them through ForumCommentAplyAdapter into forum_comment_replies. Tapping
 * the portrait opens PersonalHomePage for that user. Tapping the comment icon shows the shared
 * reply bar and fills the shared AddRely.param with the user and floor being answered.
 */
package com.renlalix.app.hoist.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlalix.app.R;
import com.renlalix.app.base.ListBaseAdapter;
import com.renlalix.app.hoist.bean.AddRely;
import com.renlalix.app.hoist.ui.my.PersonalHomePage;
import com.renlalix.app.util.ImageUtils;
import com.renlalix.app.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帖子详情的评论（楼层）列表：每楼下面列出对它的回复；点评论图标回复这一楼
 */
public class ForumCommentAdapter extends BaseAdapter {

	protected Activity context;
	protected List<Map<String, Object>> list;
	protected RelativeLayout replyBar;
	protected EditText input;
	protected boolean isList;
	protected AddRely.param param;
	protected String theId;
	private int state;

	public ForumCommentAdapter(Activity context, List<Map<String, Object>> list, RelativeLayout replyBar, EditText input,
			boolean isList, AddRely.param param, String theId) {
		this.context = context;
		this.list = list;
		this.replyBar = replyBar;
		this.input = input;
		this.isList = isList;
		this.param = param;
		this.theId = theId;
		// 一页 10 条，满页时可能还有下一页
		state = list.size() > 0 && list.size() % 10 == 0 ? ListBaseAdapter.STATE_LOAD_MORE : ListBaseAdapter.STATE_NO_MORE;
	}

	public void clear() {
		list.clear();
		state = ListBaseAdapter.STATE_EMPTY_ITEM;
		notifyDataSetChanged();
	}

	public int getState() {
		return state;
	}

	public void setFooterViewLoading() {
		state = ListBaseAdapter.STATE_LOADING;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.forum_expandablelist_group_item, null);
		}
		final Map<String, Object> map = list.get(position);
		String portrait = String.valueOf(map.get("parent_portrait"));
		// Relative portrait paths get the image server prefix; values that already start with http
		// are used as they are.
		if (!portrait.startsWith("http")) {
			portrait = "http://images.example:8080/" + portrait;
		}
		ImageView head = (ImageView) convertView.findViewById(R.id.forum_expandablelist_group_portrait);
		ImageUtils.showImage(context, R.drawable.personal_head_default, portrait, head);
		head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PersonalHomePage.class);
				intent.putExtra("userId", String.valueOf(map.get("userId")));
				context.startActivity(intent);
			}
		});
		((TextView) convertView.findViewById(R.id.forum_expandablelist_group_nickname)).setText(String.valueOf(map.get("parent_nickName")));
		((TextView) convertView.findViewById(R.id.forum_expandablelist_group_gradename)).setText(String.valueOf(map.get("levelNum")));
		((TextView) convertView.findViewById(R.id.forum_expandablelist_group_ieye)).setText((position + 1) + String.valueOf(map.get("lou")));
		((TextView) convertView.findViewById(R.id.forum_expandablelist_group_time)).setText(StringUtils.friendly_time(String.valueOf(map.get("time"))));
		((TextView) convertView.findViewById(R.id.forum_listview_reply_content)).setText(String.valueOf(map.get("parent_content")).replaceAll("<(.|\n)*?>", ""));
		((ImageView) convertView.findViewById(R.id.forum_expandablelist_fraise)).setImageResource((Integer) map.get("praise"));
		((TextView) convertView.findViewById(R.id.forum_expandablelist_comment_txt)).setText(String.valueOf(map.get("children")));
		ImageView comment = (ImageView) convertView.findViewById(R.id.forum_expandablelist_comment);
		// The pinglun value, like praise, must be an Integer drawable id, because the cast
		// requires it.
		comment.setImageResource((Integer) map.get("pinglun"));
		comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is toggled, not forced open, so its current state decides whether
				// this call shows or hides it.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				replyBar.setVisibility(View.VISIBLE);
				input.setHint("回复  " + map.get("parent_nickName"));
				// param is shared with ForumCommentAplyAdapter and the host, so whichever floor or
				// reply was tapped last sets the reply target.
				param.replyUserId = String.valueOf(map.get("userId"));
				param.userName = String.valueOf(map.get("parent_nickName"));
				param.subjectId = String.valueOf(map.get("id"));
				input.requestFocus();
			}
		});
		// 对这一楼的回复
		List<Map<String, Object>> children = new ArrayList<Map<String, Object>>();
		try {
			// replyVo is parsed from its string form. A missing or malformed value throws
			// JSONException, which is printed. Any replies parsed before the error are kept.
			JSONArray replies = new JSONArray(String.valueOf(map.get("replyVo")));
			for (int i = 0; i < replies.length(); i++) {
				JSONObject reply = replies.getJSONObject(i);
				Map<String, Object> child = new HashMap<String, Object>();
				child.put("child_portrait", reply.optString("headPic"));
				child.put("child_nickName", reply.optString("alias"));
				child.put("child_content", reply.optString("viewContent"));
				child.put("child_userId", reply.optString("userId"));
				// Every child gets the id of its floor, not an id of its own.
				child.put("child_replyId", String.valueOf(map.get("id")));
				children.add(child);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LinearLayout replies = (LinearLayout) convertView.findViewById(R.id.forum_comment_replies);
		// The container is cleared first, because convertView may be a recycled row still holding
		// another floor's replies.
		replies.removeAllViews();
		ForumCommentAplyAdapter aply = new ForumCommentAplyAdapter(context, children, replyBar, input, isList, param);
		for (int i = 0; i < aply.getCount(); i++) {
			// Reply rows are built anew on every bind, with no recycling, by calling the child
			// adapter's getView directly.
			replies.addView(aply.getView(i, null, replies));
		}
		// The container is hidden when there are no replies, which includes the case where parsing
		// failed at the first entry.
		replies.setVisibility(children.isEmpty() ? View.GONE : View.VISIBLE);
		return convertView;
	}
}
