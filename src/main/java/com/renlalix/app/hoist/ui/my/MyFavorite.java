/*
 * Shows the favourites list for the user whose id comes in the intent extra "theId", and lets that
 * user select and delete entries. getList fetches the list through HoistApi, turns each JSON item
 * into a SecondHoistBean and binds a new HomeSecondListAdapter. setListViewHeightBasedOnChildren
 * then sizes the ListView to fit every row. The title-bar text toggles an edit mode: it flips the
 * bottom bar view1 and reloads with flag "1", which shows row check boxes, or "0". Row check boxes
 * record selected positions in the static map isSelected and the static list integers. The delete
 * button turns those positions into a comma-separated id string for deleFavor, and a successful
 * delete leaves edit mode and reloads.
 */
package com.renlalix.app.hoist.ui.my;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.analytics.MobclickAgent;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.car.bean.SecondHoistBean;
import com.renlalix.app.sql.MachineBrand;
import com.renlalix.app.util.StringUtils;
import com.renlalix.app.widget.roundedimageview.RoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFavorite extends BaseActivity {


	protected ListView listView;
	protected TextView edit;

	/**
	 * Backing list shared with the adapter: getList clears and refills this same instance, and the
	 * positions held in integers index into it.
	 */
	protected List<SecondHoistBean> hoistBeans;
	/**
	 * Mode for the first load; "1" makes getView show each row's check box, and any other value
	 * leaves the box as the row layout has it.
	 */
	protected String flag = "0";
	protected HomeSecondListAdapter adapter;
	/**
	 * Static so the static nested adapter can reach them; each onCreate overwrites them with the
	 * views of the newest instance of this activity.
	 */
	protected static LinearLayout view1,all,dele;
	protected static CheckBox checkall;
	/**
	 * Comma-separated hoist ids for the delete request, rebuilt from scratch on each delete click.
	 */
	protected static String id = "";
	/**
	 * Checked row positions in ascending order, rebuilt on each check box click and cleared after
	 * a successful delete.
	 */
	static List<Integer> integers;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_favorite_list);
		AppContext.mobclickAgent();

		hoistBeans = new ArrayList<SecondHoistBean>();
		// Reset here because the field is static and would otherwise keep positions from an
		// earlier instance of this screen.
		integers = new ArrayList<Integer>();
		listView = (ListView) findViewById(R.id.my_favorite_list);

		edit = (TextView) findViewById(R.id.text_certain);
		edit.setText("编辑");
		edit.setOnClickListener(this);

		view1 = (LinearLayout) findViewById(R.id.my_favorite_view1);
		all = (LinearLayout) findViewById(R.id.my_favorite_all);

		dele = (LinearLayout) findViewById(R.id.my_favorite_dele);
		dele.setOnClickListener(this);

		checkall = (CheckBox) findViewById(R.id.my_favorite_chechall);
		// The select-all box only displays state: users cannot click it, and only the row listener
		// ticks or clears it.
		checkall.setClickable(false);

		getList(flag);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_certain:
		{
			// view1's visibility doubles as the edit-mode state: hidden means normal mode, so a
			// click enters edit mode and reloads with check boxes, while visible does the reverse;
			// any other visibility makes the click do nothing.
			if(view1.getVisibility() == view1.GONE){
				view1.setVisibility(view1.VISIBLE);
				getList("1");
			}else if(view1.getVisibility() == view1.VISIBLE){
				view1.setVisibility(view1.GONE);
				getList("0");
			}
		}
			
			break;
		case R.id.my_favorite_dele:
			{
				id = "";
				// Example: with integers [0, 2] and hoist ids "7" and "9" at those positions, the
				// loop builds "7,9," and the trailing comma is then cut to give "7,9".
				for(int i = 0;i<integers.size();i++){
					id = id + hoistBeans.get(integers.get(i)).getHoistId().toString()+ ",";
				}
				// With nothing selected the string stays empty and no request is sent.
				if (!id.equals("")) {
					id = id.substring(0, id.length() - 1);
					deleFavor(id);
				}
			}		
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化Listview
	 */
	protected void getList(final String flag) {
		// Cleared before the request so a reload never adds to old rows; until the response
		// arrives, the current adapter, which holds this same list, sees it as empty.
		hoistBeans.clear();
		// Sends the fixed arguments "1" and "10" together with the user id from the launching
		// intent.
		HoistApi.myFavoriteList(getIntent().getStringExtra("theId"), "1", "10", new AsyncHttpResponseHandler() {

			// Fields live in the handler and are reused for every item; "paifan" and "viewpic" are
			// reset for each item, so a null value leaves them unset rather than carrying over.
			private String equiId;
			private String hoistId;
			private String brandId;
			private String ptype;
			private String tonsName;
			private String viewpic;
			private String factoryOut;
			private String paifan;
			private String auth;
			private String regionName;
			private String interval;
			private String licensePlate;
			private String price;
			private String info;
			private String obj;

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

				try {
					JSONObject jsonObject = new JSONObject(new String(arg2));
					// If success is anything other than "true", the list stays empty and no new
					// adapter is bound.
					if (jsonObject.getString("success").equals("true")) {
						obj = jsonObject.getString("obj");
						JSONArray jsonArray = new JSONArray(obj);
						// Each item has id, equiId, interval and price at top level, and the other
						// fields in a JSON string under "info", which is parsed a second time.
						for(int i = 0;i<jsonArray.length();i++){
							JSONObject json_array = jsonArray.getJSONObject(i);
							paifan = null;
							viewpic = null;
							info = json_array.getString("info");
							JSONObject json_info = new JSONObject(info);
							auth = json_info.getString("auth");
							brandId = json_info.getString("brandId");
							equiId = json_array.getString("equiId");
							hoistId = json_array.getString("id");
							interval = json_array.getString("interval");
							licensePlate = json_info.getString("licensePlate");
							// isNull is true for a missing key or a JSON null, so either case
							// leaves the value null for this item.
							if (!json_info.isNull("paifan")) {
								paifan = json_info.getString("paifan");
							}
							price = json_array.getString("price");
							ptype = json_info.getString("ptype");
							regionName = json_info.getString("regionName");
							tonsName = json_info.getString("tonsName");
							if (!json_info.isNull("viewpic")) {
								viewpic = json_info.getString("viewpic");
							}
							factoryOut = json_info.getString("factoryOut");
							SecondHoistBean bean = new SecondHoistBean();
							bean.setAuth(auth);
							bean.setBrandId(brandId);
							bean.setEquiId(equiId);
							bean.setHoistId(hoistId);
							bean.setInterval(interval);
							bean.setLicensePlate(licensePlate);
							bean.setPaifan(paifan);
							bean.setPrice(price);
							bean.setPtype(ptype);
							bean.setRegionName(regionName);
							bean.setTonsName(tonsName);
							bean.setViewpic(viewpic);
							bean.setFactoryOut(factoryOut);
							hoistBeans.add(bean);

						}
						// Each load builds a new adapter, whose constructor resets the static
						// selection map to all false, so selections are dropped whenever the list
						// reloads.
						adapter = new HomeSecondListAdapter(MyFavorite.this, hoistBeans, flag);
						adapter.notifyDataSetChanged();
						listView.setAdapter(adapter);
						// Must run after setAdapter because it reads the adapter back from the
						// ListView.
						setListViewHeightBasedOnChildren();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) {
			}
		});
	}


/**
 * Binds SecondHoistBean rows to home_authenticated_item views and keeps check state per position
 * in the static isSelected map, which the activity's static integers and checkall mirror.
 */
public static class HomeSecondListAdapter extends BaseAdapter {

		protected LayoutInflater inflater;
		protected Context context;
		protected List<SecondHoistBean> list;
		protected String flag;
		protected MachineBrand brand;
		/**
		 * Static and replaced by every constructor call, so only the newest adapter's selection
		 * survives; keys are row positions 0 to size-1.
		 */
		static HashMap<Integer, Boolean> isSelected;

		public HomeSecondListAdapter(Context context, List<SecondHoistBean> list, String flag) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
			this.flag = flag;
			brand = new MachineBrand(context);
			isSelected = new HashMap<Integer, Boolean>();
			// Must run after list is assigned: it stores false for every position, so getView and
			// the click listener can unbox isSelected.get(position) without meeting a null.
			initDate();
		}

		 private void initDate(){  
		        for(int i=0; i < list.size() ; i++){  
		            getIsSelected().put(i,false);  
		        }  
		}
		@Override
		public int getCount() {
			return list.size();
		}
		/**
		 * 清空列表
		 */
		public void clearList(){
			list.clear();
		}

		@Override
		public Object getItem(int arg0) {

			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// The row position doubles as the id.
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHolder vh;
			// A recycled view is reused only if it carries a ViewHolder tag.
			if (convertView != null && convertView.getTag() != null) {
				vh = (ViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.home_authenticated_item, null);
				vh = new ViewHolder(convertView);
				convertView.setTag(vh);

				// The global image loader is configured again and the display options are rebuilt
				// each time a row is inflated; this branch is the only place that sets both
				// fields.
				initImageLoader();
				mImageLoader = ImageLoader.getInstance();

				// Placeholder, empty-URI and failure cases all show home_img_default.
				options = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_img_default)
						.showImageForEmptyUri(R.drawable.home_img_default).showImageOnFail(R.drawable.home_img_default).cacheInMemory(true).cacheOnDisc(true)
						.bitmapConfig(Bitmap.Config.ARGB_8888).imageScaleType(ImageScaleType.EXACTLY).build();
			}
			// 显示CheckBox控件
			if (flag.equals("1")) {
				vh.check.setVisibility(View.VISIBLE);
			}

			// 显示图片
			String portrait = list.get(position).getViewpic();
			// Values already starting with "http" are used as they are, and other values are
			// prefixed with the image host; a null or empty value skips loading, so a recycled row
			// keeps its previous picture.
			if (portrait != null && !portrait.equals("")) {
				String picPath;
				if (portrait.startsWith("http"))
					picPath = portrait;
				else
					picPath = "http://img.example:8080/" + portrait;
				mImageLoader.displayImage(picPath, vh.pic, options);
			}

			// 显示品牌 车型
			vh.brand.setText(brand.query(list.get(position).getBrandId()));
			// Example: tonsName "25" shows as 25, then the ton unit, then the label that
			// StringUtils.getPtype gives for ptype.
			vh.type.setText(list.get(position).getTonsName() + "吨" + StringUtils.getPtype(list.get(position).getPtype()));
			// auth "1" shows the tab and "2" hides it; any other value leaves the tab as the
			// recycled view had it.
			if (list.get(position).getAuth().equals("1")) {
				vh.tab.setVisibility(View.VISIBLE);
			} else if (list.get(position).getAuth().equals("2")) {
				vh.tab.setVisibility(View.GONE);
			}

			// 显示 年份 牌照
			String lisence = list.get(position).getLicensePlate();
			// factoryOut needs at least four characters, and its first four are shown; an empty
			// plate shows a placeholder, otherwise only the plate's first two characters appear.
			// Example: "2015-06", paifan "V" and plate "AB1234" give "2015/V/AB".
			if (lisence.equals("")) {
				lisence = "无车牌";
				vh.other.setText(list.get(position).getFactoryOut().substring(0, 4) + "/" + list.get(position).getPaifan() + "/" + lisence);
			} else {
				vh.other.setText(list.get(position).getFactoryOut().substring(0, 4) + "/" + list.get(position).getPaifan() + "/"
						+ lisence.substring(0, 2));
			}

			// 显示价格
			vh.price.setText(list.get(position).getPrice() + "万");
			// 位置
			vh.address.setText(list.get(position).getRegionName());
			// 日期
			vh.time.setText(list.get(position).getInterval());
			//checkBox
			vh.check.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					// Toggles this position, then rebuilds integers by scanning positions in
					// order. Example: with three rows and rows 0 and 2 checked, integers becomes
					// [0, 2], and since 2 is not 3, checkall is cleared; checkall changes only
					// when a checked row is found, so clearing the last selection leaves it as it
					// was.
					if(isSelected.get(position)){
						isSelected.put(position, false);
						setIsSelected(isSelected);
						}
					else{
						isSelected.put(position, true);
						setIsSelected(isSelected);				
					}	
					integers.clear();
					for(int i = 0;i<isSelected.size();i++){
						if(isSelected.get(i)){
							integers.add(i);
							if(integers.size() == list.size()){
								checkall.setChecked(true);
							}else {
								checkall.setChecked(false);
							}
						}
					}
				}
			});
			// Restores the box from the map after the listener is set, so a recycled view shows
			// this position's state and not the previous row's.
			vh.check.setChecked(getIsSelected().get(position));
			return convertView;
		}

		/**
		 * Holds a row's child views, found once when the row is inflated, so later binds skip the
		 * lookups.
		 */
		static class ViewHolder {
			TextView time, address, price, type, tab, other, brand;
			RoundImageView pic;
			CheckBox check;

			public ViewHolder(View view) {
				check = (CheckBox) view.findViewById(R.id.home_authen_check);
				time = (TextView) view.findViewById(R.id.home_authen_time);
				address = (TextView) view.findViewById(R.id.home_authen_address);
				price = (TextView) view.findViewById(R.id.home_authen_price);
				type = (TextView) view.findViewById(R.id.home_authen_type);
				tab = (TextView) view.findViewById(R.id.home_authen_tab);
				brand = (TextView) view.findViewById(R.id.home_authen_brand);
				other = (TextView) view.findViewById(R.id.home_authen_other);
				pic = (RoundImageView) view.findViewById(R.id.home_authen_pic);
			}
		}
		/*
		 * 图片
		 */

		private void initImageLoader() {

			// The disc cache goes in IMAGE_CACHE_PATH under the app's own cache directory.
			File cacheDir = StorageUtils.getOwnCacheDirectory(context, IMAGE_CACHE_PATH);// 获取到缓存的目录地址

			DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
			// 创建配置ImageLoader(所有的选项都是可选的,只使用那些你真的想定制)，这个可以设定在APPLACATION里面，设置为全局的配置参数
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
					.defaultDisplayImageOptions(defaultOptions).discCacheSize(50 * 1024 * 1024)// 缓存到文件的最大数据
					.discCacheFileCount(100)// 文件数量
					.discCache(new UnlimitedDiscCache(cacheDir))// 自定义缓存路径
					.threadPriority(Thread.NORM_PRIORITY - 2).tasksProcessingOrder(QueueProcessingType.LIFO).build();
			// Applies the global config: 50 MB disc cache size, 100 files, an unlimited disc cache
			// in that directory, thread priority two below normal, and last-in-first-out tasks, so
			// the newest requested rows load first.
			ImageLoader.getInstance().init(config);// 全局初始化此配置
		}

		public static String IMAGE_CACHE_PATH = "imageloader/Cache"; // 图片缓存路径
		private ImageLoader mImageLoader;
		private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
		/**
		 * These accessors expose the newest adapter's map; the row listener writes the same map
		 * back through setIsSelected.
		 */
		public static HashMap<Integer, Boolean> getIsSelected() {
			return isSelected;
		}
		public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
			HomeSecondListAdapter.isSelected = isSelected;
		}
	}

	/*
	 * 删除我的收藏
	 */
	protected void deleFavor(String ids) {
		// On success the bottom bar is hidden, the selection is cleared and the list reloads in
		// normal mode, so the edit toggle's state stays in step.
		HoistApi.deleMyFavorite(getIntent().getStringExtra("theId"), ids, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					JSONObject jsonObject = new JSONObject(new String(arg2));
					if (jsonObject.getString("success").equals("true")) {
						view1.setVisibility(view1.GONE);
						integers.clear();
						getList("0");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) {
			}
		});
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}
	
	@Override
	protected String getActionBarTitle1() {
		return "我的收藏";
	}

	// 右边确定按钮可见
	@Override
	protected boolean haveTextCertain() {
		return true;
	}
	

	@Override
	public void initView() {
		
	}

	@Override
	public void initData() {
		
	}

	/**
	 * 解决listview在ScrollView中显示不全问题
	 */
	public void setListViewHeightBasedOnChildren() {
		// Reads the adapter back from the ListView, so it returns early if called before
		// setAdapter.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		final int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Example: three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The page name must match the one in onPause so the analytics library can pair start with
		// end.
		MobclickAgent.onPageStart("myFavorite");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("myFavorite");
		MobclickAgent.onPause(this);
	}
}
