/*
 * Fills forum message rows with the sender's avatar, alias, relative time, an action label, a
 * title and tag-stripped text. getRealView builds a row and ViewHolder only when the recycled view
 * has no holder tag. On that same branch it also configures Universal Image Loader through
 * initImageLoader and builds the avatar options, which later binds reuse through the options and
 * mImageLoader fields. Alias and text take the disabled color when webTip is "1", and tapping the
 * avatar opens PersonalHomePage for the row's user id.
 */
package com.renlalix.app.hoist.ui.my.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.renlalix.app.R;
import com.renlalix.app.base.ListBaseAdapter;
import com.renlalix.app.hoist.ui.my.PersonalHomePage;
import com.renlalix.app.hoist.ui.my.bean.InformCenterBean;
import com.renlalix.app.util.StringUtils;
import com.renlalix.app.widget.roundedimageview.RoundedImageView;

import java.io.File;

@SuppressWarnings("deprecation")
public class InformCenterAdapter extends ListBaseAdapter<InformCenterBean>{
	
	ViewHolder vh = null;
	public static String IMAGE_CACHE_PATH = "imageloader/Cache";
	@Override
	@SuppressLint("InflateParams")
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		final InformCenterBean data;
		// A view without a holder tag is replaced by a freshly inflated row, so the cast in the
		// else branch only runs on tagged views.
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.inform_comment_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
			initImageLoader();
		    mImageLoader = ImageLoader.getInstance();
		    // Avatar options: the default head drawable is shown while loading, for an empty URI
		    // and on failure, and images are cached both in memory and on disk.
		    options = new DisplayImageOptions.Builder()
		    .showStubImage(R.drawable.personal_head_default)             
		    .showImageForEmptyUri(R.drawable.personal_head_default) 
		    .showImageOnFail(R.drawable.personal_head_default) 
		    .cacheInMemory(true)
		    .cacheOnDisc(true)
		    .bitmapConfig(Bitmap.Config.ARGB_8888) //设置图片的解码类型
		    .imageScaleType(ImageScaleType.EXACTLY)//设置图片缩放质量
		    .build();
		}  else {
			vh = (ViewHolder) convertView.getTag();
		}
		data = mDatas.get(position);
		String headpic =data.getHeadPic();
		final String headPathPic;
		 // Relative avatar paths get the fixed image host prefix, so "a/b.jpg" becomes that prefix
		 // followed by "a/b.jpg"; values already starting with http are used unchanged.
		 if(!headpic.startsWith("http")){
			 headPathPic ="http://pic.images.example:8080/"+headpic; 
		 }else{
			 headPathPic = headpic;
		 }
		 mImageLoader.displayImage(headPathPic, vh.portrait, options); 
		
		vh.nickname.setText(data.getAlias());
		
		if (data.getWebTip().equals("1")) {
			vh.nickname.setTextColor(context.getResources().getColor(R.color.done_text_color_disabled));
		} else {
			vh.nickname.setTextColor(context.getResources().getColor(R.color.done_text_color_normal));
		}
		vh.time.setText(StringUtils.friendly_time(data.getCreateTime()));
		if (data.getActionCode().equals("UpForumMessage")) {
			vh.flag.setText("赞了您");
		} else if (data.getActionCode().equals("ReplyForumMessage")) {
			vh.flag.setText("评论您");
		} 
		vh.title.setText(data.getTitle());
		//去掉第一个冒号及之前的部分，并去除HTML标签
		String content = data.getContent().substring(data.getContent().indexOf(":")+1, data.getContent().length()).replaceAll("<(.|\n)*?>", "");
		vh.content.setText(content);
		
		if (data.getWebTip().equals("1")) {
			vh.content.setTextColor(context.getResources().getColor(R.color.done_text_color_disabled));
		} else {
			vh.content.setTextColor(context.getResources().getColor(R.color.done_text_color_normal));
		}
		//圆形图像的点击事件
		RoundedImageView iv =  vh.portrait;
		// The listener captures this position's bean and is set again on every bind, so a recycled
		// avatar opens the current row's user.
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context.getApplicationContext(), PersonalHomePage.class);
				// Starting an activity from the application context, which is not an Activity,
				// requires FLAG_ACTIVITY_NEW_TASK.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("userId", data.getUserId());
				context.getApplicationContext().startActivity(intent);
			}
		});
		return convertView;
	}
	static class ViewHolder {//论坛模块消息
		
		@InjectView(R.id.inform_comment_nickname)
		TextView nickname;//朋友昵称
		
		@InjectView(R.id.inform_comment_title)
		TextView title;//标题
		
		@InjectView(R.id.inform_comment_time)
		TextView time;//回复时间
		
		@InjectView(R.id.inform_comment_flag)
		TextView flag;//回复提示(赞了您)
		
		@InjectView(R.id.inform_comment_portrait)
		RoundedImageView portrait;//朋友头像
		
		@InjectView(R.id.inform_comment_content)
		TextView content;//评论内容
		
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
	private DisplayImageOptions options;
	private ImageLoader mImageLoader;
	/**
	 * Builds a Universal Image Loader configuration with a disk cache in the app's own cache
	 * directory under IMAGE_CACHE_PATH. It then initializes the shared ImageLoader singleton with
	 * that configuration.
	 */
	private void initImageLoader() {
		// UIL配置
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, IMAGE_CACHE_PATH);
		@SuppressWarnings("deprecation")
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(50 * 1024 * 1024) // 缓存文件大小总量50M
				.discCacheFileCount(100) // 缓存文件数量100
				.discCache(new UnlimitedDiscCache(cacheDir)) // 自定义缓存目录
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();

		// 初始化UIL
		ImageLoader.getInstance().init(config);
	}
}
