/*
 * Binds ShowUser records to rows that list the users who praised a post: avatar, nickname, gender
 * icon and a praise button. getRealView reuses or inflates a row and loads the avatar through
 * ImageUtils with a default head drawable. It shows the button only when the user's attention
 * value is "1". A click flips attention between "1" and "2" and calls notifyDataSetChanged, so the
 * list rebinds from the updated record.
 */
package com.renlalix.app.hoist.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.ListBaseAdapter;
import com.renlalix.app.hoist.bean.ShowUser;
import com.renlalix.app.util.ImageUtils;
import com.renlalix.app.widget.roundedimageview.RoundedImageView;

/**
 * 更多点赞用户
 * 
 */
public class ForumMorePraiseAdapter extends ListBaseAdapter<ShowUser> {
	
	ViewHolder vh = null;
	
	@SuppressLint("InflateParams")
	@Override
	public View getRealView(final int position, View convertView,
			ViewGroup parent) {
		
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.dc_list_cell_forum_more_praise, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		ShowUser data = mDatas.get(position);
		
		String picPath = data.getHeadPic();
		// A relative picture path gets the image server base prepended, and values starting with
		// "http" are kept. A null head picture throws here.
		picPath = picPath.startsWith("http") ? picPath : "http://images.example:8080/" + picPath;
		
		// 头像加载
		ImageUtils.showImage(context ,R.drawable.personal_head_default, picPath, vh.iv_portrait);
		
		// 昵称显示
		vh.tv_nickName.setText(data.getAlias());
		
		// 性别
		int sex = data.getSex();
		// Sex 1 selects the male icon and 2 the female icon; any other value does not touch the
		// icon's background.
		if (sex == 1) {
			vh.iv_sex.setBackgroundResource(R.drawable.frorum_details_gender_male);
		} else if (sex == 2) {
			vh.iv_sex.setBackgroundResource(R.drawable.frorum_details_gender_female);
		}
		
		// portrait 头像点击
		View.OnClickListener portraitOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AppContext.showToast("点击头像");
			}
		};
		
		/** 判断点赞按钮状态 */
		final String attention = data.getAttention();
		// Attention "0" and "2" hide the button and "1" shows it. Any other value does not change
		// visibility, and a null value throws on equals.
		if (attention.equals("0")) {
			vh.iv_praise.setVisibility(View.GONE);
		} else if (attention.equals("1")) {
			vh.iv_praise.setVisibility(View.VISIBLE);
		} else if (attention.equals("2")) {
			vh.iv_praise.setVisibility(View.GONE);
		}
		
		// 点赞/取消赞
		View.OnClickListener praiseOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The row's attention is updated too, so notifyDataSetChanged rebinds the new state.
				if (attention.equals("1"))// 取消赞
				{
					vh.iv_praise.setVisibility(View.GONE);
					data.setAttention("2");
				} else if (attention.equals("2"))// 点赞
				{
					vh.iv_praise.setVisibility(View.VISIBLE);
					data.setAttention("1");
				}
				notifyDataSetChanged();
			}
			
		};
		vh.iv_praise.setOnClickListener(praiseOnClickListener);
		
		
		return convertView;
	}
	
	/**
	 * ButterKnife.inject fills these annotated fields, which are the same four that the matching
	 * injector class assigns and resets.
	 */
	public static class ViewHolder {
		
		@InjectView(R.id.iv_praise_sex)
		ImageView iv_sex;
		
		@InjectView(R.id.tv_praise_nickName)
		TextView tv_nickName;
		
		@InjectView(R.id.iv_praise)
		Button iv_praise;
		
		@InjectView(R.id.iv_praise_portrait)
		RoundedImageView iv_portrait;
		
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
		
	}
	
}
