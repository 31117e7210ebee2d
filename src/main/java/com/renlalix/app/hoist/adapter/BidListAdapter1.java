/*
 * Binds auction lot beans to auction_special_item rows as a results list: every row shows the bid
 * count and hides the registration badge, and a stamp appears only for statuses starting with 2 or
 * 3. Inflating a new row triggers the same ImageLoader singleton setup and builds display options
 * that use the default head image as placeholder. Recycled rows reuse the holder stored in the
 * view tag. The second line shows only region and year, and relative thumbnail paths get the
 * picture server base prepended.
 */
package com.renlalix.app.hoist.adapter;

import android.content.Context;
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
import com.renlalix.app.hoist.ui.car.bean.BidListBean;
import com.renlalix.app.widget.roundedimageview.RoundImageView1;

import java.io.File;
import java.util.List;

public class BidListAdapter1 extends BaseAdapter {
	protected LayoutInflater inflater;
	protected Context context;
	/**
	 * Stored as the caller's own list, so clearList empties it for the caller too.
	 */
	protected List<BidListBean> list;

	/**
	 * 图片缓存的文件夹
	 */
	public static String IMAGE_CACHE_PATH = "imageloader/Cache";
	// 初始化图片加载类
	private ImageLoader mImageLoader;
	/**
	 * Assigned, like mImageLoader, only on the inflation branch of getView; a recycled row relies
	 * on an earlier inflation having filled both.
	 */
	private DisplayImageOptions options;

	public BidListAdapter1(Context context, List<BidListBean> list) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Clears without notifying; the caller must call notifyDataSetChanged.
	 */
	public void clearList() {
		list.clear();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when items are removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView != null && convertView.getTag() != null) {
			vh = (ViewHolder) convertView.getTag();
		} else {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.auction_special_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
			// 缓存图片的配置
			initImageLoader();
			// 图片的显示
			mImageLoader = ImageLoader.getInstance();

			// 设置图片加载的配置(如果不设置，会有默认的)
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.personal_head_default)// 设置图片在下载期间显示的图片
					.showImageForEmptyUri(R.drawable.personal_head_default)// 设置图片Uri为空或是错误的时候显示的图片
					.showImageOnFail(R.drawable.personal_head_default)// 设置图片加载/解码过程中错误时候显示的图片
					.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
					.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
					.bitmapConfig(Bitmap.Config.ARGB_8888)// 设置图片的解码类型//
					.imageScaleType(ImageScaleType.EXACTLY) // 不是裁剪相片
					.build();// 构建完成
		}
		// Zero-pads to three digits, e.g. "5" gives "005" and "18" gives "018"; three or more
		// characters pass through.
		String num = list.get(position).getNumber();
		if (num.length() == 1) {
			vh.num.setText("00" + list.get(position).getNumber());
		} else if (num.length() == 2) {
			vh.num.setText("0" + list.get(position).getNumber());
		} else {
			vh.num.setText(list.get(position).getNumber());
		}
		// Needs at least four characters; the first four are shown as the year.
		String a_year =list.get(position).getFactoryOut();
		String year=a_year.substring(0, 4);
		vh.title.setText(list.get(position).getBrandName() + " "
				+ list.get(position).getTons() + "吨"
				+ list.get(position).getPtypeName());
		vh.other.setText(list.get(position).getRegionName() + "/"
				+year + "年");
		vh.price.setText(list.get(position).getStartPrice() + "万");
		
		//显示图片状态
		String status = list.get(position).getBidstatus();
		// Status "2…" shows the success stamp and "3…" shows the not stamp; any other
		// status hides the stamp.
		vh.chuo.setVisibility(View.VISIBLE);
		// Visibility is reset to VISIBLE just before, so a recycled row that had the stamp hidden
		// shows it again for a 2 or 3 status.
		if (status.startsWith("2")) {
			vh.chuo.setBackgroundResource(R.drawable.auction_state_success);
		} else if (status.startsWith("3")) {
			vh.chuo.setBackgroundResource(R.drawable.auction_state_not);
		} else {
			vh.chuo.setVisibility(View.INVISIBLE);
		} 
		// The label and hidden badge are set on every bind, so a recycled row never keeps an
		// earlier state for them.
		vh.people.setText(list.get(position).getViewnum() + "次出价");
		vh.station.setVisibility(View.GONE);
		
		// A path lacking the "http" prefix is treated as relative to the picture server.
		String str_image = list.get(position).getThumbImg();
		if (!str_image.startsWith("http")) {
			str_image = "http://pic.images.example:8080/" + str_image;
		}
		// A load failure or an empty URI falls back to the default head image.
		mImageLoader.displayImage(str_image, vh.iv_portrait, options);
		return convertView;

	}

	/**
	 * Holds the row's views looked up once at inflation, reused through the view tag.
	 */
	static class ViewHolder {
		RoundImageView1 iv_portrait;
		TextView num;
		TextView title;
		TextView other;
		TextView price;
		TextView people;
		TextView station;
		ImageView estimate;
		ImageView chuo;

		public ViewHolder(View view) {
			iv_portrait = (RoundImageView1) view
					.findViewById(R.id.auction_special_pic);
			num = (TextView) view.findViewById(R.id.auction_special_item_num);
			title = (TextView) view
					.findViewById(R.id.auction_special_item_title);
			other = (TextView) view
					.findViewById(R.id.auction_special_item_other);
			price = (TextView) view
					.findViewById(R.id.auction_special_item_price);
			people = (TextView) view
					.findViewById(R.id.auction_special_item_people);
			station = (TextView) view
					.findViewById(R.id.auction_special_item_station);
			estimate = (ImageView) view
					.findViewById(R.id.auction_special_estimate_pic);
			chuo = (ImageView) view
					.findViewById(R.id.auction_special_item_chuo);
		}
	}

	/**
	 * 缓存图片的配置
	 */
	private void initImageLoader() {
		// Cache folder under the app's own cache directory.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				IMAGE_CACHE_PATH);
		// DisplayImageOptions specifies how images are displayed in UI
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true).build();
		// Disk limits of 52,428,800 bytes and 100 files, with the newest requests served first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).defaultDisplayImageOptions(options)
				.discCacheSize(50 * 1024 * 1024) // 50 Mb sd卡(本地)缓存的最大值
				.discCacheFileCount(100)
				.discCache(new UnlimitedDiscCache(cacheDir)).threadPriority(3)
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		// Sets up the singleton that mImageLoader then obtains.
		ImageLoader.getInstance().init(config);

	}

}
