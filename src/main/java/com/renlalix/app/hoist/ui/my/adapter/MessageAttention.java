/*
 * Fills rows of a follow-notice list with the follower's avatar, alias and relative time, plus a
 * button. Both the avatar and the button open PersonalHomePage for the row's tipuser id.
 * getRealView inflates a new row and holder only when the recycled view carries no holder tag. On
 * that branch it also creates the KJBitmap used to load avatars. Aliases of rows whose webTip is
 * "1" use the disabled color.
 */
package com.renlalix.app.hoist.ui.my.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renlalix.app.R;
import com.renlalix.app.base.ListBaseAdapter;
import com.renlalix.app.hoist.ui.my.PersonalHomePage;
import com.renlalix.app.hoist.ui.my.bean.InformCenterBean;
import com.renlalix.app.util.StringUtils;
import com.renlalix.app.widget.roundedimageview.RoundedImageView;

import org.kymjs.kjframe.KJBitmap;

public class MessageAttention extends ListBaseAdapter<InformCenterBean> {
	ViewHolder vh = null;
	 /**
	  * Created only when a row is inflated, so displaying an image relies on at least one row
	  * having gone through that branch first.
	  */
	 KJBitmap kjBitmap;
	@SuppressLint("InflateParams")
	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		final InformCenterBean data;
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.inform_attention_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
			kjBitmap = new KJBitmap();
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		data = mDatas.get(position);
		String imagePath = data.getHeadPic();
		// Relative paths get the fixed image host prefix; URLs starting with http are passed to
		// KJBitmap unchanged.
		if (!imagePath.startsWith("http")) {
			imagePath = "http://pic.images.example:8080/" + imagePath;
		}
		kjBitmap.display(vh.iv_portrait, imagePath);
		vh.tv_nickName.setText(data.getAlias());
		if (data.getWebTip().equals("1")) {
			vh.tv_nickName.setTextColor(context.getResources().getColor(R.color.done_text_color_disabled));
		} else {
			vh.tv_nickName.setTextColor(context.getResources().getColor(R.color.done_text_color_normal));
		}
		vh.tv_time.setText(StringUtils.friendly_time(data.getCreateTime()));
		// The id comes from getTipuser rather than getUserId, and it is captured as final so both
		// listeners below use this row's id.
		final String userId =data.getTipuser();
		//用户头像的点击事件
		RoundedImageView prot = vh.iv_portrait;
		prot.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty id means there is no user to open, so the tap does nothing.
				if(!userId.equals("")){
				Intent intent = new Intent(
						context.getApplicationContext(),
						PersonalHomePage.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("userId", userId);
				context.startActivity(intent);
				}
			}
		});
		Button btn = vh.iv_praise;
		// The background is reset on every bind, so a recycled row always shows the follow icon.
		btn.setBackgroundResource(R.drawable.forum_praise_icon_attention);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//点击关注
				if(!userId.equals("")){
					Intent intent = new Intent(
							context.getApplicationContext(),
							PersonalHomePage.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("userId", userId);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}
	/** 空间关注 */
	public static class ViewHolder {
		
		@InjectView(R.id.inform_attention_time)
		TextView tv_time;// 关注时间
		
		@InjectView(R.id.inform_attention_nickname)
		TextView tv_nickName;// 用户昵称
		
		@InjectView(R.id.inform_attention_portrait)
		RoundedImageView iv_portrait;//用户头像
		
		@InjectView(R.id.inform_attention_praise)
		Button iv_praise;//点赞
		
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
