/*
 * Fills a banner strip with ads of type "1". The constructor inflates the ad-cycle layout into
 * this view and sets up the shared ImageLoader. With a network it fetches the ads through
 * HoistApi; offline it reads the response last cached in the private preferences file
 * "imageCycleActivity2". bandJson turns each element of the response's "obj" array into a string
 * map, and setBanner copies the maps into ADInfo objects for the ImageCycleView, which draws each
 * slide through the ImageLoader singleton; an empty array hides the view.
 */
package com.renlalix.app.widget.SlideShow;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.renlalix.app.R;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.util.Network;
import com.renlalix.app.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轮播图
 */

public class ImageCycleActivity2 extends LinearLayout {
	
	private ImageCycleView mAdView;

	/**
	 * Static, so every instance shares it; holds the application context, never an activity.
	 */
	private static Context context; // 上下文参数

	private ImageLoader mImageLoader;

	private DisplayImageOptions options;

	/**
	 * Public and non-final, and read by initImageLoader at construction; the sibling classes
	 * declare the same path, so all three use one cache directory.
	 */
	public static String IMAGE_CACHE_PATH = "imageloader/Cache"; // 图片缓存路径

	private List<Map<String,String>> list;

	private String attributes = "";
	private String addList = "";
	private String addinfoList = "";
	private String pathUrl = "";
	/**
	 * links and subjectId are overwritten only for entries whose value is non-null, so an entry
	 * lacking one keeps whatever value the field already holds, possibly from an earlier entry.
	 */
	private String links = "";
	private String subjectId = "";
	/**
	 * Never assigned in this class, so every ADInfo title gets this initial value.
	 */
	private String title = "";

	private SharedPreferences sharedPreferences1;
	private SharedPreferences.Editor editor;

	private SharedPreferences sharedPreferences2;
	private String editor1;
	/**
	 * Refers to this view itself: inflate with attachToRoot true returns the root it was given.
	 */
	LinearLayout line_silder;
	private ArrayList<ADInfo> infos = new ArrayList<ADInfo>();


	/**
	 * Taps are ignored. Slides load with no per-call options, so the defaults set in
	 * initImageLoader apply.
	 */
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {

		}

		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			// 使用ImageLoader对图片进行加载
			ImageLoader.getInstance().displayImage(imageURL, imageView);
		}

	};


	public ImageCycleActivity2(Context context) {
		this(context, null);
	}

	public ImageCycleActivity2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Both shorter constructors end here. The layout must be inflated before bandJson looks up
	 * ad_view, and the loader must be initialised before any slide is displayed.
	 */
	public ImageCycleActivity2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context.getApplicationContext();
		// 获取主界面
		line_silder = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.activity_ad_cycle, this, true);


		/**
		 * 配置图片加载及显示选项（还有一些是在ImageLoaderConfiguration中配置）
		 */
		initImageLoader();
		mImageLoader = ImageLoader.getInstance();

		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.home_img_default)
				.showImageForEmptyUri(R.drawable.home_img_default)
				.showImageOnFail(R.drawable.home_img_default).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_8888)
				.imageScaleType(ImageScaleType.EXACTLY).build();

		// Online, parsing waits for the asynchronous callback. Offline, the cached text is parsed
		// at once, and text that is not a JSON object ends in bandJson's caught JSONException.
		if(Network.isNetworkConnected(context)){
			getImg();
		}else{
			sharedPreferences2 = context.getSharedPreferences("imageCycleActivity2",
					Context.MODE_PRIVATE);
			editor1 = sharedPreferences2.getString("json", "");
			bandJson(editor1);
		}
	}

	private void getImg() {
		// The sibling classes pass "2" and "3" and cache under their own preference files, so the
		// three banners keep separate responses.
		HoistApi.getAdver("1", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  byte[] responseBody) {
				sharedPreferences1 = context.getSharedPreferences("imageCycleActivity2",
						Context.MODE_PRIVATE);
				editor = sharedPreferences1.edit();
				editor.putString("json", new String(responseBody));//缓存返回的JSON，供离线时使用
				// commit writes synchronously, so the response is stored before it is parsed.
				editor.commit();//保存
				bandJson(new String(responseBody));
			}

			// A failure stores nothing, so the earlier cached response stays available for offline
			// use.
			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {

			}
		});
	}

	// 数据解析
	private void bandJson(String str) {

		JSONObject jsonObject;
		try {
			// A JSONException, such as one from a missing success, obj or pathUrl key, skips to
			// the catch, so the view is neither filled nor hidden.
			jsonObject = new JSONObject(str);
			list = new ArrayList<Map<String, String>>();
			list.clear();
			if (jsonObject.getString("success").equals("true")) {
				addList = jsonObject.getString("obj"); //获取obj轮播图数据
				// obj is read as text and parsed again, so either an array value or a string
				// holding array text is accepted.
				JSONArray jsonArray = new JSONArray(addList);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json_attr = jsonArray.getJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					pathUrl = json_attr.getString("pathUrl"); //图片地址
					if(!json_attr.isNull("links")){
						links = json_attr.getString("links"); // 跳转地址
					}
					if(!json_attr.isNull("subjectId")){
						subjectId = json_attr.getString("subjectId"); // 主题
					}
					map.put("pathUrl", StringUtils.urlTrun(pathUrl));
					map.put("links", links);
					map.put("subjectId", subjectId);
					map.put("title", title);
					list.add(map);
				}

				// GONE removes the cycle view from the layout when obj is an empty array.
				if(list.size()<1){
					mAdView = (ImageCycleView)line_silder.findViewById(R.id.ad_view);
					mAdView.setVisibility(View.GONE);
				}else{
					setBanner();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds one ADInfo per map, in list order, appending to infos, which is never cleared here;
	 * subjectId is not copied.
	 */
	private void setBanner(){

		for(int i=0;i<list.size();i++){
			ADInfo info = new ADInfo();
			info.setUrl(list.get(i).get("pathUrl"));
			info.setLink(list.get(i).get("links"));
			info.setTitle(list.get(i).get("title"));
			infos.add(info);
		}

		mAdView = (ImageCycleView)line_silder.findViewById(R.id.ad_view);
		mAdView.setImageResources(infos, mAdCycleViewListener);
	}

	/**
	 * @Description: 初始化图片缓存
	 */
	private void initImageLoader() {
		// Each construction builds a new configuration and passes it to the singleton's init. The
		// disk limit is 50 * 1024 * 1024 = 52,428,800 bytes, the thread priority is NORM_PRIORITY
		// - 2 = 3, and LIFO starts the most recently queued load first.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, IMAGE_CACHE_PATH);
		// 使用DisplayImageOption.Builder()创建DisplayImageOptions
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true) // 是否缓存到内存
				.cacheOnDisc(true) // 是否缓存到磁盘
				.build();

		// 使用ImageLoaderConfiguration.Builder创建配置，下面有注释
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(50 * 1024 * 1024)// 50 Mb sd卡(本地)缓存的最大值
				.discCacheFileCount(100)// 可以缓存的文件数量
				.discCache(new UnlimitedDiscCache(cacheDir))
				.threadPriority(Thread.NORM_PRIORITY - 2)// 设置线程的优先级
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();

		// 全局初始化此配置
		ImageLoader.getInstance().init(config);
	}

}
