/*
 * Binds forum posts to list rows: the avatar, post picture, badges, counts, time and author name,
 * plus a header tap that opens the author's home page. getRealView inflates a row and its
 * ButterKnife holder only when the convert view has no holder tag, and reuses the tagged holder
 * otherwise. The image loader and both display option sets are built only on that inflation path,
 * so they exist before any recycled row binds. While the inherited scrollState flag is set, images
 * are not fetched and placeholders are shown instead.
 */
package com.renlalix.app.hoist.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.renlalix.app.hoist.bean.Forum;
import com.renlalix.app.hoist.ui.my.PersonalHomePage;
import com.renlalix.app.util.StringUtils;
import com.renlalix.app.widget.roundedimageview.RoundedImageView;

import java.io.File;

public class ForumRecommendAdapter extends ListBaseAdapter<Forum> {
	
	/**
	 * Avatar display options, built on each inflation, using personal_head_default as the
	 * placeholder.
	 */
	private DisplayImageOptions options;

	/**
	 * Cache subdirectory name that initImageLoader passes to StorageUtils.getOwnCacheDirectory.
	 */
	public static String IMAGE_CACHE_PATH = "imageloader/Cache"; 
	private ImageLoader mImageLoader;
	/**
	 * Post-picture display options, the same as options but with home_img_default as the
	 * placeholder.
	 */
	private DisplayImageOptions options1;

	/**
	 * Holder of the row being bound, reassigned on every getRealView call; the click listeners
	 * capture data, not this field.
	 */
	ViewHolder vh = null;
	@SuppressLint("InflateParams")
	@Override
	protected View getRealView(final int position, View convertView,
			ViewGroup parent) {
		// A view without a tag cannot supply a holder, so it is treated like a missing view and a
		// fresh row is inflated.
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.forum_listview_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
			

			// mImageLoader stays null until this first inflation, and it is needed by every later
			// bind, including binds of recycled rows.
			initImageLoader();
			mImageLoader = ImageLoader.getInstance();

			options = new DisplayImageOptions.Builder()
					// 设置图片下载期间显示的图片
					.showStubImage(R.drawable.personal_head_default)
					// 设置图片Uri为空或是错误的时候显示的图片
					.showImageForEmptyUri(R.drawable.personal_head_default)
					// 设置图片加载或解码过程中发生错误显示的图片
					.showImageOnFail(R.drawable.personal_head_default)
					// 设置下载的图片是否缓存在内存中
					.cacheInMemory(true)
					// 设置下载的图片是否缓存在SD卡中
					.cacheOnDisc(true)
					.bitmapConfig(Bitmap.Config.ARGB_8888).imageScaleType(ImageScaleType.EXACTLY)
					.build();
			
			options1 = new DisplayImageOptions.Builder()
			// 设置图片下载期间显示的图片
			.showStubImage(R.drawable.home_img_default)
			// 设置图片Uri为空或是错误的时候显示的图片
			.showImageForEmptyUri(R.drawable.home_img_default)
			// 设置图片加载或解码过程中发生错误显示的图片
			.showImageOnFail(R.drawable.home_img_default)
			// 设置下载的图片是否缓存在内存中
			.cacheInMemory(true)
			// 设置下载的图片是否缓存在SD卡中
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.ARGB_8888).imageScaleType(ImageScaleType.EXACTLY)
			.build();
		} else {
			// Recycled row: the holder stored by setTag on inflation is reused instead of looking
			// the views up again.
			vh = (ViewHolder) convertView.getTag();
		}

		// mDatas comes from ListBaseAdapter; position must be a valid index into it.
		final Forum data = mDatas.get(position);
		// A null item makes the method return null in place of a row.
		if(data == null){
			
			convertView = null;
		}else{
			
			// Badges are shown or hidden on every bind, so a recycled row does not keep a
			// badge from an earlier item. getHot() must not be null or equals throws.
			if (data.getHot().equals("true") && (!data.getHot().equals(""))) {
				vh.iv_hots.setVisibility(View.VISIBLE);
			} else {
				vh.iv_hots.setVisibility(View.GONE);
			}
			// iv_hot follows getHots() being "1", while iv_hots follows getHot() being "true".
			if (data.getHots().equals("1") && (!data.getHots().equals(""))) {
				vh.iv_hot.setVisibility(View.VISIBLE);
			} else {
				vh.iv_hot.setVisibility(View.GONE);
			}
				
			
			vh.tv_title.setText(data.getTitle());
			vh.tv_title.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				}
			});
			
			
			
			// Numbers go through String.valueOf because TextView.setText(int) would treat them as
			// string resource ids.
			vh.tv_eye.setText(String.valueOf(data.getViewCount()));
			vh.tv_reply.setText(String.valueOf(data.getSubTotal()));

			vh.time.setText(StringUtils.friendly_time(data.getCreateTime()));
			
			
			String picPath;
			// A head picture that already starts with "http" is used as is; any other value is
			// treated as a path and appended to the image host prefix.
			if (data.getHeadPic().startsWith("http")) {
				picPath= data.getHeadPic();
			} else {
				
				picPath="http://pic.images.example:8080/"+data.getHeadPic();
			}
			
			vh.nickName.setText(data.getAlias());
			vh.praise.setText(String.valueOf(data.getUpNumber()));
			// Resets the background to the placeholder, so a recycled row does not briefly show
			// the previous post's picture.
			vh.iv_pic.setBackgroundResource(R.drawable.home_img_default);
			if(data.getPicNum()!=0)
			{
				// Like the badges, this count is hidden again on a recycled row when there are no
				// pictures.
				vh.pic_num.setVisibility(View.VISIBLE);
				// For example, a picture count of 3 shows "3图".
				vh.pic_num.setText(String.valueOf(data.getPicNum())+"图");
			}
			else
			{
				vh.pic_num.setVisibility(View.GONE);
			}
			
			String pic;
			// A null getPic() skips startsWith and produces the host prefix followed by "null".
			// That URL is never loaded, because the visibility check below hides iv_pic whenever
			// getPic() is null.
			if(data.getPic()!=null && data.getPic().startsWith("http"))
			{
				pic=data.getPic();
			}
			else
			{
				pic="http://pic.images.example:8080/"+data.getPic();
			}
				
		
			vh.tv_content.setText(data.getViewContent());
			
			// A tap on the header opens PersonalHomePage for the post's author.
			vh.linear_title.setOnClickListener(
					new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(!String.valueOf(data.getUserId()).equals(""))
							{
								Intent intent_personal = new Intent(context.getApplicationContext(), PersonalHomePage.class);
								// NEW_TASK allows the activity to start even when the context is
								// not an Activity.
								intent_personal.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								// The extra carries the user id as a String under the key
								// "userId".
								intent_personal.putExtra("userId", String.valueOf(data.getUserId()));
								context.startActivity(intent_personal);
							}
								
						}
					});
				
				 

			// Avatars are fetched only while the list is idle; during a scroll the placeholder
			// background is set instead.
			if (!scrollState)
				mImageLoader.displayImage(picPath,
						vh.portrait, options);
			else
				vh.portrait.setBackgroundResource(R.drawable.home_img_default);
			
			
			// Checks getPic() for null here; the startsWith call above guards against null too,
			// so a null picture is simply hidden.
			if(data.getPic()==null || data.getPic().length()<=0 || data.getPic().contains("null"))
			{
				vh.iv_pic.setVisibility(View.GONE);
			}
			else
			{
				// 复用的条目可能已被隐藏
				vh.iv_pic.setVisibility(View.VISIBLE);
				// During a scroll, displaying a null URI makes the loader show options1's
				// empty-URI placeholder without a network fetch.
				if (!scrollState)
					mImageLoader.displayImage(pic, vh.iv_pic,
							options1);
				else
					mImageLoader.displayImage(null, vh.iv_pic,
							options1);
			}
			
			
		}
				
		// Returns the inflated or recycled row, or null when the item was null.
		return convertView;
	}
	
	/**
	 * Configures the shared ImageLoader singleton with a disk cache in the app's own cache
	 * directory under IMAGE_CACHE_PATH. The settings are a disk cache size of 50 × 1024 × 1024 =
	 * 52,428,800 bytes, at most 100 files, and loader threads at NORM_PRIORITY − 2 = 3. The queue
	 * is LIFO, so the most recently requested images, usually the rows just scrolled into view,
	 * load first.
	 */
	private void initImageLoader() {
		
		File cacheDir = StorageUtils.getOwnCacheDirectory(context,IMAGE_CACHE_PATH);
		
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)
				.discCache(new UnlimitedDiscCache(cacheDir))
				.threadPriority(Thread.NORM_PRIORITY - 2).tasksProcessingOrder(QueueProcessingType.LIFO).build();
		
		
		ImageLoader.getInstance().init(config);

		
	}
	
	/**
	 * Fields are filled by ButterKnife.inject through
	 * ForumRecommendAdapter$ViewHolder$$ViewInjector, so renaming a field or id must be matched
	 * there.
	 */
	static class ViewHolder {
		@InjectView(R.id.forum_list_header)
		RelativeLayout linear_title;
		@InjectView(R.id.tv_reply)
		TextView tv_reply;
		@InjectView(R.id.tv_eye)
		TextView tv_eye;
		@InjectView(R.id.forum_list_title)
		TextView tv_title;
		@InjectView(R.id.forum_item_hot)
		ImageView iv_hot;
		@InjectView(R.id.forum_item_hots)
		ImageView iv_hots;
		@InjectView(R.id.iv_pic)
		ImageView iv_pic;
		@InjectView(R.id.iv_portrait)
		RoundedImageView portrait;
		@InjectView(R.id.tv_nickname)
		TextView nickName;
		@InjectView(R.id.tv_praise)
		TextView praise;
		@InjectView(R.id.tv_content)
		TextView tv_content;
		@InjectView(R.id.pic_num)
		TextView pic_num;
		@InjectView(R.id.tv_time)
		TextView time;
		
		
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

		

	}

	

	
	
}
