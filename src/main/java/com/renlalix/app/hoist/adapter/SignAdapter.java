/*
 * Renders sign-in ranking rows for Sign items: an avatar loaded through Universal Image Loader, a
 * nickname, a gender icon, the consecutive-day count, and the rank shown as a medal or a number.
 * The image loader and its display options are set up when a row view is inflated. Tapping the
 * avatar opens PersonalHomePage for that user. Data and context come from ListBaseAdapter's mDatas
 * and context.
 */
package com.renlalix.app.hoist.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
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
import com.renlalix.app.base.ListBaseAdapter;
import com.renlalix.app.hoist.bean.Sign;
import com.renlalix.app.hoist.ui.my.PersonalHomePage;
import com.renlalix.app.widget.roundedimageview.RoundedImageView;

import java.io.File;

public class SignAdapter extends ListBaseAdapter<Sign> {

	/**
	 * Relative directory name resolved under the app's own cache location for the image disk
	 * cache.
	 */
	public static String IMAGE_CACHE_PATH = "imageloader/Cache";// 图片缓存路径
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	View view;
	/**
	 * Adapter-level holder reference, overwritten on every getRealView call.
	 */
	ViewHolder vh = null;

	@SuppressLint("InflateParams")
	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.lianqian_list_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);

			// mImageLoader and options are only assigned in this branch. The first row bound
			// always inflates, so both are set before any recycled row uses them.
			initImageLoader();
			mImageLoader = ImageLoader.getInstance();
			// / 图片显示选项，初始化图片，缩放，缓存
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.personal_head_default)// 加载开始默认的图片
					.showImageForEmptyUri(R.drawable.personal_head_default)// uri为空的时候显示的图片
					.showImageOnFail(R.drawable.personal_head_default)// 加载失败时显示的图片
					.cacheInMemory(true)// 加载图片时开启内存缓存
					.cacheOnDisc(true)// 加载图片时开启Sd卡缓存
					.bitmapConfig(Bitmap.Config.ARGB_8888)
					.imageScaleType(ImageScaleType.EXACTLY)
					.build(); // 图片显示的选项对象创建完毕
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final Sign data = mDatas.get(position);

		String portrait = data.getHeadPic();
		String picPath = null;
		// headPic must be non-null. An http URL is used as is. "data/user.jpg" shows the default
		// drawable and leaves picPath null. Any other value is appended to the image server base,
		// so "head/7.jpg" becomes base plus "head/7.jpg".
		if (portrait.startsWith("http")) {
			picPath = portrait;
		} else if (portrait.equals("data/user.jpg")) {
			vh.portrait.setBackgroundResource(R.drawable.personal_head_default);
		} else {
			picPath = "http://pic.images.example:8080/" + portrait;
		}

		// With a null picPath, showImageForEmptyUri displays the default head image.
		mImageLoader.displayImage(picPath, vh.portrait, options);// 输入图片路径，要显示图片的imageview//(imageview默认显示图片，imageview的id),添加自定义options属性完毕

		final String userId = String.valueOf(data.getUserId());
		vh.portrait.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The activity is started from the application context, which Android only allows
				// with FLAG_ACTIVITY_NEW_TASK.
				Intent intent1 = new Intent(context.getApplicationContext(), PersonalHomePage.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent1.putExtra("userId", userId);
				context.getApplicationContext().startActivity(intent1);
			}
		});

		vh.nikeName.setText(data.getAlias());

		String sex = data.getSex();
		// Only "1" and "2" set an icon; other values keep the recycled row's icon. sex must be
		// non-null.
		if (sex.equals("1")) {
			vh.sex.setBackgroundResource(R.drawable.frorum_details_gender_male);
		} else if (sex.equals("2")) {
			vh.sex.setBackgroundResource(R.drawable.frorum_details_gender_female);
		}

		vh.lqDays.setText("连续签到" + data.getContinuousSignDays() + "天");

		String ranks = data.getRanking();
		// Ranks 1 to 3 show a medal image, others show the number. All four are hidden first so a
		// recycled row shows only the one for this rank.
		vh.rank1.setVisibility(View.GONE);
		vh.rank2.setVisibility(View.GONE);
		vh.rank3.setVisibility(View.GONE);
		vh.rank.setVisibility(View.GONE);
		if (ranks.equals("1")) {
			vh.rank1.setVisibility(View.VISIBLE);
		} else if (ranks.equals("2")) {
			vh.rank2.setVisibility(View.VISIBLE);
		} else if (ranks.equals("3")) {
			vh.rank3.setVisibility(View.VISIBLE);
		} else {
			vh.rank.setVisibility(View.VISIBLE);
			vh.rank.setText(ranks);
		}
		return convertView;
	}

	/**
	 * 初始化ImageLoader
	 */
	private void initImageLoader() {
		// StorageUtils picks the app's own cache directory and creates the subpath if needed.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, IMAGE_CACHE_PATH);
		// 使用DisplayImageOption.Builder()创建DisplayImageOptions
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
		// This configures the global ImageLoader singleton: 50 MB and 100 files for the disk
		// cache, and LIFO order so the most recently requested images load first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context) // 创建配置过得ImageLoader
				.defaultDisplayImageOptions(defaultOptions)// 对很多选项的默认配置选项
				.discCacheSize(50 * 1024 * 1024)// SD卡缓存的最大
				.discCacheFileCount(100)// SD卡可以缓存的文件数量
				.discCache(new UnlimitedDiscCache(cacheDir)).threadPriority(3)// 设置线程的优先级
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config); // 初始化ImageLoader的配置文件
	}

	static class ViewHolder {
		RoundedImageView portrait;
		TextView nikeName;
		ImageView sex;
		TextView lqDays;
		TextView rank;
		ImageView rank1, rank2, rank3;

		public ViewHolder(View convertView) {
			portrait = (RoundedImageView) convertView.findViewById(R.id.lianqian_item_portrait);
			nikeName = (TextView) convertView.findViewById(R.id.lianqian_item_nickname);
			sex = (ImageView) convertView.findViewById(R.id.lianqian_item_sex);
			lqDays = (TextView) convertView.findViewById(R.id.lianqian_item_days);
			rank = (TextView) convertView.findViewById(R.id.lianqian_item_myrank);
			rank1 = (ImageView) convertView.findViewById(R.id.rank1);
			rank2 = (ImageView) convertView.findViewById(R.id.rank2);
			rank3 = (ImageView) convertView.findViewById(R.id.rank3);
		}
	}
}
