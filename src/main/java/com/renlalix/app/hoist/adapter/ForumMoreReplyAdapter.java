/*
 * Shows replies to a forum floor from a list of string-keyed maps, one row per map. getView
 * creates a row and wires its views with findViewById the first time, then reuses the tagged
 * ViewHolder. Each bind reads headPic, userId, alias, viewContent and time from the map, strips
 * HTML tags from the content and formats the time. Avatars load through the ImageLoader singleton,
 * which initImageLoader configures whenever a new row is inflated. Tapping an avatar opens
 * PersonalHomePage for that row's user.
 */
package com.renlalix.app.hoist.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.renlalix.app.R;
import com.renlalix.app.hoist.ui.my.PersonalHomePage;
import com.renlalix.app.util.StringUtils;
import com.renlalix.app.widget.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 更多楼层回复
 * 
 *
 */
public class ForumMoreReplyAdapter extends BaseAdapter {
	/** 图像缓存路径 */
	public static String IMAGE_CACHE_PATH = "imageloader/Cache";
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * The backing data is kept by reference from the constructor, and getCount reads its size on
	 * each call. Every map must hold the five keys read in getView with non-null values, since
	 * each value is read through toString.
	 */
	private List<Map<String, Object>> list;
	/**
	 * Holds the row being bound; each getView call reassigns it.
	 */
	ViewHolder vh = new ViewHolder();
	private String userId;
	
	
	public ForumMoreReplyAdapter(Context context,
			List<Map<String, Object>> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns null for every position, and getItemId returns 0 for every position, so callers
	 * cannot reach a row's map through these methods.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only a null convertView causes inflation. Any non-null view is taken to carry a
		// ViewHolder tag set by this adapter.
		if (convertView == null) {
	            convertView = inflater.inflate(R.layout.forum_more_reply_item,
	                    null);
	 
	            vh = new ViewHolder();
	            vh.portrait = (RoundedImageView) convertView
	                    .findViewById(R.id.forum_expandablelist_child_portrait);// 头像
	            vh.nickName = (TextView) convertView
	                    .findViewById(R.id.forum_more_reply_itemer_nickname);// 昵称
	            vh.content = (TextView) convertView
	                    .findViewById(R.id.forum_more_reply_item_content);// 回复内容
	            vh.time = (TextView) convertView
	                    .findViewById(R.id.forum_more_reply_item_time);// 回复时间
	            convertView.setTag(vh);
	        	
	        	// Configures the loader before getInstance and before the displayImage call below,
	        	// which needs a configured singleton.
	        	this.initImageLoader();// 初始化图片加载器-载入网络图片
	    		mImageLoader = ImageLoader.getInstance(); // 获得图片加载器的实例
	    		options = new DisplayImageOptions.Builder()
	    				.showStubImage(R.drawable.personal_head_default) // 设置默认图片
				        .showImageForEmptyUri(R.drawable.personal_head_default)
				        .showImageOnFail(R.drawable.personal_head_default)
				        .cacheInMemory(true)
				        .cacheOnDisc(true)
				        .bitmapConfig(Bitmap.Config.ARGB_8888)
				        .imageScaleType(ImageScaleType.EXACTLY)
				        .build();
	        } else {
	 
	            vh = (ViewHolder) convertView.getTag();
	        }
		
		
	        // 头像加载
	        String portrait = list.get(position).get("headPic").toString();

			// A relative avatar path gets the image server base prepended, and values already
			// starting with "http" are kept.
			portrait = portrait.startsWith("http") ? portrait : "http://images.example:8080/" + portrait;

	 
				
				// 设置头像
				// 加载图片:参数2是显示的控件,参数3：options是图片加载的配置选项，可以有默认图片等
				mImageLoader.displayImage(portrait, vh.portrait, options);
				
			
		
		//头像点击事件
		userId = list.get(position).get("userId").toString();
		// Copies the id into a final local so the click listener keeps this row's id, because
		// every later bind overwrites the userId field.
		final String rowUserId = userId;
		vh.portrait.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {  
            	Intent intent = new Intent(context.getApplicationContext(), PersonalHomePage.class);
				// The new-task flag lets the start succeed when the context used is not an
				// Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("userId", String.valueOf(rowUserId));
				v.getContext().startActivity(intent);
            }  
        });  
		
		
 		vh.nickName.setText(list.get(position).get("alias").toString());
 		//去除html标签
 		String viewContent = list.get(position).get("viewContent").toString();
 		// The non-greedy pattern removes each tag on its own, and (.|\n) lets a tag span lines.
 		// For example, "<p>Hi <b>all</b></p>" becomes "Hi all". Text outside tags, entities
 		// included, is kept unchanged.
 		String textonly = viewContent.replaceAll("<(.|\n)*?>", "");
 		vh.content.setText(textonly);
 		
 		//时间
 		String time = list.get(position).get("time").toString();
 		// The raw time string is passed to StringUtils.friendly_time for display.
 		vh.time.setText(StringUtils.friendly_time(time));
		
 		return convertView;
	}
	
	static class ViewHolder {
		RoundedImageView portrait;
		ImageView sex;
		TextView  nickName,content,time ;
	}
	
	/**
     * 初始化 ImageLoaderConfiguration配置参数
     */
	private void initImageLoader(){
	    	
			//获取缓存图片路径
			File cacheDir = StorageUtils.getOwnCacheDirectory(context, IMAGE_CACHE_PATH);
			//默认缓存参数配置
			DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
			 
			//设置ImageLoader基本参数
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(50*1024*1024)// 缓存硬盘上的大小
				.discCacheFileCount(100) //缓存在硬盘上面的文件个数
				.discCache(new UnlimitedDiscCache(cacheDir))
				.threadPriority(Thread.NORM_PRIORITY-2)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
	 
			// Applies the configuration to the process-wide singleton. Cache files go under
			// IMAGE_CACHE_PATH in the app's own cache directory, with a size setting of
			// 50*1024*1024 = 52,428,800 bytes and 100 files. Worker priority is NORM_PRIORITY - 2
			// = 3. LIFO ordering makes the most recently requested images load first.
			ImageLoader.getInstance().init(config);//完成配置初始化
	    }
}
