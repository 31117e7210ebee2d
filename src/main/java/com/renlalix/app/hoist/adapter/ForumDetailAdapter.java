/*
 * Binds a list of Comment records to forum thread rows, one row per comment, with floors numbered
 * from 1. getRealView is called by ListBaseAdapter for each visible position. It reuses a tagged
 * row's ViewHolder or inflates a new row, fills the text views from the Comment and hands the
 * avatar URL to the shared ImageLoader. Creating a new row also configures the ImageLoader
 * singleton and rebuilds the display options, so mImageLoader and options are set before the first
 * displayImage call. setGradeImg maps a numeric grade id to a badge drawable.
 */
package com.renlalix.app.hoist.adapter;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.renlalix.app.hoist.bean.Comment;
import com.renlalix.app.util.StringUtils;
import com.renlalix.app.widget.roundedimageview.RoundedImageView;

import java.io.File;

/**
 * 论坛列表适配器
 */
public class ForumDetailAdapter extends ListBaseAdapter<Comment> {
	
	/** 图像缓存路径 */
	public static String IMAGE_CACHE_PATH = "imageloader/Cache";
	
	protected SharedPreferences sharedPreferences;
	public SharedPreferences.Editor editor;
	
	protected String userId;
	
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	
	View view;
	
	/**
	 * Holds the row currently being bound; each getRealView call replaces it.
	 */
	ViewHolder vh = null;
	
	@SuppressLint("InflateParams")
	@Override
	protected View getRealView(final int position, View convertView,
			ViewGroup parent) {
		
		// A recycled view without a tag carries no holder, so it is handled like a missing view
		// and a fresh row is inflated.
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.forum_expandablelist_group_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
			
			// Runs before getInstance and before displayImage at the end of this method, so the
			// singleton is configured by the time an image is requested.
			this.initImageLoader();// 初始化图片加载器-载入网络图片
			mImageLoader = ImageLoader.getInstance();// 获得图片加载器的实例
			// 用来设置图片加载的选项，如果有默认图片或者是否需要缓存等
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.personal_head_default)
					.showImageForEmptyUri(R.drawable.personal_head_default)
					.showImageOnFail(R.drawable.personal_head_default)
					.cacheInMemory(true).cacheOnDisc(true)
					.bitmapConfig(Bitmap.Config.ARGB_8888)
					.imageScaleType(ImageScaleType.EXACTLY).build();
			
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		// position indexes the adapter's data list and must lie within it.
		Comment data = mDatas.get(position);
		/* 头像加载 */
		String portrait = data.getHeadPic();
		
		// A relative avatar path gets the image server base prepended, and any value starting with
		// "http" (including "https") is kept as it is. A null head picture throws here.
		portrait = portrait.startsWith("http") ? portrait
				: "http://images.example:8080/" + portrait;// 拼接网络get请求的网址
		
		userId = String.valueOf(data.getUserId());
		
		/* 主楼昵称 */
		vh.parent_nikeName.setText(data.getAlias());
		/* 主楼性别 */
		data.getSex();
		/* 主楼等级 */
		String.valueOf(data.getIntegralId());
		vh.grade_name.setText(data.getTitle());
		/* 楼层数 */
		vh.lou.setText(String.valueOf(position + 1) + "楼");
		/* 时间 */
		String clock = data.getCreateTime();
		// The creation time string is passed to StringUtils.friendly_time for display rather than
		// shown raw.
		vh.time.setText(StringUtils.friendly_time(clock));
		/* 主楼内容 */
		vh.parent_content.setText(data.getContent());
		/* 主楼点赞数 */
		vh.praise.setBackgroundResource(R.drawable.frorum_list_praise);
		// The praise and reply icons get fixed backgrounds; only the two counts vary per comment,
		// shown as decimal strings.
		vh.praise_text.setText(String.valueOf(data.getUpNum()));
		/* 主楼回复数 */
		vh.comment.setBackgroundResource(R.drawable.frorum_list_reply);
		vh.comment_text.setText(String.valueOf(data.getSubTotal()));
		
		// 加载图片:参数2是显示的控件,参数3：options是图片加载的配置选项，可以有默认图片等
		mImageLoader.displayImage(portrait, vh.parent_portrait, options);
		
		
		return convertView;
	}
	
	
	
	/**
	 * 初始化 ImageLoaderConfiguration配置参数
	 */
	private void initImageLoader() {
		
		// 获取缓存图片路径
		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				IMAGE_CACHE_PATH);
		// 默认缓存参数配置
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true).build();
		
		// 设置ImageLoader基本参数
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(50 * 1024 * 1024)// 缓存硬盘上的大小
				.discCacheFileCount(100)// 缓存在硬盘上面的文件个数
				.discCache(new UnlimitedDiscCache(cacheDir))
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		
		// Applies the configuration to the process-wide loader. Cache files go under
		// IMAGE_CACHE_PATH in the app's own cache directory, with a size setting of 50*1024*1024 =
		// 52,428,800 bytes and 100 files. Worker priority is NORM_PRIORITY - 2 = 3. LIFO ordering
		// serves the newest requests first, so rows just scrolled into view load before older
		// ones.
		ImageLoader.getInstance().init(config);// 完成配置初始化
	}
	
	/**
	 * Sets the badge for grade ids 1 through 9; for example, "3" selects frorum_details_grade_3.
	 * The id is parsed with Integer.valueOf, so a null or non-numeric string throws
	 * NumberFormatException. Any other number leaves the background unchanged.
	 */
	public void setGradeImg(String grade_id, ImageView grade) {
		
		switch (Integer.valueOf(grade_id)) {
		case 1: {
			grade.setBackgroundResource(R.drawable.frorum_details_grade_1);
		}
			break;
		case 2: {
			grade.setBackgroundResource(R.drawable.frorum_details_grade_2);
		}
			break;
		case 3: {
			grade.setBackgroundResource(R.drawable.frorum_details_grade_3);
		}
			break;
		case 4: {
			grade.setBackgroundResource(R.drawable.frorum_details_grade_4);
		}
			break;
		case 5: {
			grade.setBackgroundResource(R.drawable.frorum_details_grade_5);
		}
			break;
		case 6: {
			grade.setBackgroundResource(R.drawable.frorum_details_grade_6);
		}
			break;
		case 7: {
			grade.setBackgroundResource(R.drawable.frorum_details_grade_7);
		}
			break;
		case 8: {
			grade.setBackgroundResource(R.drawable.frorum_details_grade_8);
		}
			break;
		case 9: {
			grade.setBackgroundResource(R.drawable.frorum_details_grade_9);
		}
			break;
		}
	}
	
	/**
	 * ButterKnife.inject fills these fields from the ids in their annotations.
	 * ForumDetailAdapter$ViewHolder$$ViewInjector assigns the same ten fields, so the two must
	 * stay in step.
	 */
	static class ViewHolder {
		
		@InjectView(R.id.forum_expandablelist_group_nickname)
		TextView parent_nikeName;// 昵称
		
		@InjectView(R.id.forum_expandablelist_group_gradename)
		TextView grade_name;			//等级
		
		@InjectView(R.id.forum_expandablelist_group_portrait)
		RoundedImageView parent_portrait;// 头像
		
		
		@InjectView(R.id.forum_expandablelist_group_ieye)
		TextView lou;// 楼层
		
		@InjectView(R.id.forum_expandablelist_group_time)
		TextView time;// 时间
		
		@InjectView(R.id.forum_listview_reply_content)
		TextView parent_content;// 内容
		
		@InjectView(R.id.forum_expandablelist_fraise)
		ImageView praise;// 点赞
		
		@InjectView(R.id.forum_expandablelist_fraise_txt)
		TextView praise_text;// 点赞数
		
		@InjectView(R.id.forum_expandablelist_comment_txt)
		TextView comment_text;
		
		@InjectView(R.id.forum_expandablelist_comment)
		ImageView comment;// 评论
		
		/**
		 * The view must be an inflated row that contains every annotated id, or the required
		 * lookups fail.
		 */
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
		
		
	}
	
}
