/*
 * Lists replies under a forum comment, each given as a map with child_ keys for nickname, content,
 * user id, reply id and portrait. Tapping a nickname opens that user's PersonalHomePage. Tapping
 * the content toggles the soft keyboard, shows the caller's reply bar, sets the input hint and
 * writes the reply target into the shared AddRely.param. The caller owns the list, reply bar,
 * input and param, so whichever content was tapped last decides whom the next reply goes to.
 */
package com.renlalix.app.hoist.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renlalix.app.R;
import com.renlalix.app.hoist.bean.AddRely;
import com.renlalix.app.hoist.ui.my.PersonalHomePage;

import java.util.List;
import java.util.Map;

/**
 * 讨论区评论回复的adapter(method:AddRply)
 * 
 */
public class ForumCommentAplyAdapter extends BaseAdapter {

	protected Context context;
	protected LayoutInflater inflater;
	/**
	 * Held by reference: clearList and updateList change the caller's list, and neither notifies
	 * observers.
	 */
	protected List<Map<String, Object>> list;
	protected RelativeLayout replyBar;
	protected EditText input;
	protected boolean isList;
	/**
	 * Shared with the caller; each content tap overwrites replyUserId, userName and subjectId.
	 */
	protected AddRely.param param;
	/**
	 * Overwritten on every bind, so it holds the user id of the most recently bound row.
	 */
	protected String userId;

	public ForumCommentAplyAdapter(Context context, List<Map<String, Object>> list, RelativeLayout replyBar, EditText input, boolean isList, AddRely.param param) {
		super();
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		this.replyBar = replyBar;
		this.isList = isList;
		this.param = param;
		this.input = input;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	public void clearList() {
		list.clear();
	}

	/**
	 * Appends in order after the existing items; duplicates are kept.
	 */
	public void updateList(List<Map<String, Object>> list_comment) {
		list.addAll(list_comment);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		if (convertView != null && convertView.getTag() != null) {
			vh = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.forum_expandablelist_child_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
			// Looked up by id after the ViewHolder constructor, so a recycled row reuses these
			// references through the tag.
			vh.first_nick = (TextView) convertView.findViewById(R.id.forum_expandablelist_first_nickname);
			vh.second_nick = (TextView) convertView.findViewById(R.id.forum_expandablelist_second_nickname);
			vh.linear = (LinearLayout) convertView.findViewById(R.id.forum_expandablelist_linear);
		}
		notifyDataSetChanged();
		// A row without this key throws NullPointerException from toString.
		String str_portrait = list.get(position).get("child_portrait").toString();
		if (str_portrait.startsWith("http")) {

		} else {
			str_portrait = "http://pic.images.example:8080/" + str_portrait;
		}

		vh.first_nick.setText(list.get(position).get("child_nickName").toString());
		// Strips tag-like markup non-greedily, including tags that span lines: "<p>hi<br/></p>"
		// becomes "hi".
		String one = list.get(position).get("child_content").toString().replaceAll("<(.|\n)*?>", "");
		vh.second_nick.setText(one);
		notifyDataSetChanged();
		userId = list.get(position).get("child_userId").toString();

		final TextView second = vh.second_nick;
		final TextView first = vh.first_nick;
		first.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// NEW_TASK lets the start succeed even when the view's context is not an Activity;
				// the user id is read from the list at tap time.
				Intent intent = new Intent(context.getApplicationContext(), PersonalHomePage.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("userId", list.get(position).get("child_userId").toString());
				arg0.getContext().startActivity(intent);
			}
		});
		second.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				InputMethodManager imm = (InputMethodManager) second.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				// Toggles rather than shows, so tapping while the keyboard is open hides it.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				replyBar.setVisibility(View.VISIBLE);
				input.setHint("回复  " + list.get(position).get("child_nickName").toString());
				// The target is read at tap time from the captured position, so it reflects
				// whatever the list holds there then.
				param.replyUserId = list.get(position).get("child_userId").toString();
				param.userName = list.get(position).get("child_nickName").toString();
				param.subjectId = list.get(position).get("child_replyId").toString();
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView first_nick;
		TextView second_nick;
		LinearLayout linear;

		/**
		 * getView assigns the three fields itself after this constructor runs.
		 */
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
