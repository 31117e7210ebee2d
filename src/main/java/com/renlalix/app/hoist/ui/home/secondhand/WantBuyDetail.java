/*
 * Shows the detail of one want-to-buy post, identified by the subjectId intent extra. onCreate
 * binds the views in init and then starts an asynchronous request in getBuy. Only when the JSON
 * reply parses completely does setInit copy the parsed string fields into the views and build the
 * two grids of checked items. The string fields are shared state between the response callback and
 * setInit, so setInit must run only after they are filled. Tapping the poster block opens that
 * user's home page, and tapping the phone block opens the dialer.
 */
package com.renlalix.app.hoist.ui.home.secondhand;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.my.PersonalHomePage;
import com.renlalix.app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJBitmap;

public class WantBuyDetail extends BaseActivity implements View.OnClickListener {
	/**
	 * Rows for the licence-plate grid, each a map with img and pai keys; the list is created in
	 * onCreate and appended to by setInit.
	 */
	protected List<Map<String, Object>> cp_list;// 车牌
	/**
	 * Rows for the other-requirements grid, with the same shape as cp_list.
	 */
	protected List<Map<String, Object>> rq_list;// 要求
	protected TextView title;
	protected TextView tons;// 吨位
	protected TextView time;// 发布时间
	protected TextView updateTime;// 更新时间
	protected TextView type;// 品类
	protected TextView weight;//吨数
	protected TextView ieye;// 浏览
	protected TextView buchong;// 信息
	protected TextView nickName;// 昵称
	protected TextView suozaidi;//所在地
	protected TextView paifang;//排放
	protected TextView pinpai;//品牌
	protected TextView nianxian;//年限
	protected LinearLayout host;
	protected ImageView host_protrait;// 头像
	protected LinearLayout host_phone;
	protected GridView chepai;
	protected GridView qita;
	protected String subjectId;
	protected String success;//是否成功
	protected String attributes;
	protected String buy;
	protected String postingUserId;//发布用户ID
	protected String linkmanName;//联系人
	protected String craneAge;//年限
	protected String tipsContent;//补充信息
	protected String viewNum;//被浏览次数
	protected String postingTime;//发布时间
	protected String tonnage;//吨数
	protected String requireList;
	protected String requireNames;//其他要求
	protected String cpList;//车牌要求
	protected String emissionStandardNames;//排放要求
	protected String typeName;
	protected String provinceName;//所在省份
	protected String cityName;
	protected String areaName;
	protected String wantBrandNames;//仅限品牌
	protected String user;
	protected String headPic;//用户头像地址
	protected String linkmanTel;//联系方式
	protected String[] chepais;
	protected String[] requires;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.want_buy_detail);
		subjectId = getIntent().getStringExtra("subjectId");
		cp_list = new ArrayList<Map<String, Object>>();
		rq_list = new ArrayList<Map<String, Object>>();
		init();
		// 获取详情
		getBuy();
	}

	// 数据填充
	private void setInit() {

		// A comma-separated string becomes one row per piece, each shown with the ic_yes icon; for
		// example A,B gives two rows. An empty string leaves the grid with no adapter.
		if(!cpList.equals("")){
			chepais = cpList.split("[,]");
			for (int i =0 ; i< chepais.length; i++) {
				Map<String, Object> image1 = new HashMap<String, Object>();
				image1.put("img", R.drawable.ic_yes);
				image1.put("pai", chepais[i]);
				cp_list.add(image1);
			}
			SimpleAdapter simpleadapter1 = new SimpleAdapter(getApplicationContext(),
					cp_list, R.layout.chepai_item,
					new String[] { "img", "pai" }, new int[] { R.id.chepai_img,R.id.chepai_txt });
			chepai.setAdapter(simpleadapter1);
			// Called only after setAdapter, because setListViewHeight reads the items back from
			// the grid's adapter.
			setListViewHeight(chepai);
		}
		if(!requireNames.equals("")){
			requires = requireNames.split("[,]");
			for (int i =0 ; i<requires.length; i++) {
				Map<String, Object> image = new HashMap<String, Object>();
				image.put("img", R.drawable.ic_yes);
				image.put("pai", requires[i]);
				rq_list.add(image);
			}
			SimpleAdapter simpleadapter = new SimpleAdapter(getApplicationContext(),
					rq_list, R.layout.chepai_item,
					new String[] { "img", "pai" }, new int[] { R.id.chepai_img,R.id.chepai_txt });
			qita.setAdapter(simpleadapter);
			setListViewHeight(qita);
		}
		// 填充图片信息
		KJBitmap kjBitmap = new KJBitmap();
		// 设置基础信息
		tons.setText(tonnage + "吨");
		updateTime.setText(StringUtils.friendly_time(postingTime) + "更新");
		time.setText(StringUtils.friendly_time(postingTime));
		type.setText(typeName);
		weight.setText(tonnage);
		ieye.setText("已有" + viewNum + "人浏览");
		paifang.setText(emissionStandardNames);
		pinpai.setText(wantBrandNames);
		// The age is shown only when present and non-zero, so a value of 0 leaves the view with
		// its layout text.
		if(!craneAge.equals("") && !craneAge.equals("0")) {
		   nianxian.setText(craneAge + "年");
		}
		buchong.setText(tipsContent);
		nickName.setText(linkmanName);
		suozaidi.setText(provinceName + cityName + areaName);
		String picPath;
		// A relative headPic path is prefixed with the fixed image host, while a value already
		// starting with http is used as is.
		if (headPic.startsWith("http"))
			picPath = headPic;
		else
			picPath = "http://images.example:8080/" + headPic;
		kjBitmap.display(host_protrait, picPath);
	}

	private void init() {
		tons = (TextView) findViewById(R.id.want_buy_tons);
		updateTime = (TextView) findViewById(R.id.want_buy_updateTime);
		weight = (TextView) findViewById(R.id.want_buy_weight);
		time = (TextView) findViewById(R.id.want_buy_time);
		type = (TextView) findViewById(R.id.want_buy_type);
		ieye = (TextView) findViewById(R.id.want_buy_ieye);
		buchong = (TextView) findViewById(R.id.want_buy_buchong);
		nickName = (TextView) findViewById(R.id.want_buy_nickName);
		paifang = (TextView) findViewById(R.id.want_buy_paifang);
		pinpai = (TextView) findViewById(R.id.want_buy_pinpai);
		nianxian = (TextView) findViewById(R.id.want_buy_nianxian);
		suozaidi = (TextView) findViewById(R.id.want_buy_suozaidi);
		host = (LinearLayout) findViewById(R.id.want_buy_host);
		host.setOnClickListener(this);
		host_protrait = (ImageView)findViewById(R.id.want_buy_protrait);
		host_phone = (LinearLayout)findViewById(R.id.want_buy_phone);
		host_phone.setOnClickListener(this);
		chepai = (GridView) findViewById(R.id.want_buy_chepai);
		qita = (GridView) findViewById(R.id.want_buy_qita);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 发布人ID
		case R.id.want_buy_host:
			// Navigates only when the reply supplied a non-empty poster id; before the reply
			// arrives the field is null and the tap does nothing.
			if (postingUserId != null && !postingUserId.equals("")) {
				Intent host_intent = new Intent(WantBuyDetail.this,PersonalHomePage.class);
				host_intent.putExtra("userId", postingUserId);
				startActivity(host_intent);
			}
			break;
		// 拨打电话
		case R.id.want_buy_phone:
			// ACTION_DIAL opens the dialer with the number filled in and does not place the call
			// itself.
			Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+linkmanTel));
		    intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
		    startActivity(intent);
			break;

		default:
			break;
		}
	}
	// 求购车详情

	private void getBuy() {
			// Requests the detail for subjectId; the handler's callbacks run after onCreate has
			// returned, so the views start empty.
			HoistApi.getBuyDetail(subjectId,
					new AsyncHttpResponseHandler() {

						// Failures are ignored, so the views keep their layout contents.
						@Override
						public void onFailure(int statusCode,
								Header[] headers,
								byte[] responseBody, Throwable error) {

						}

						@Override
						public void onSuccess(int statusCode,
								Header[] headers,
								byte[] responseBody) {
							try {
								// The reply is nested: attributes and buy arrive as strings and
								// are parsed again as objects, and user is parsed once more for
								// headPic. Any missing key throws JSONException, which skips
								// setInit and leaves the screen unfilled.
								JSONObject jsonob = new JSONObject(new String(
										responseBody));
								success = jsonob.getString("success");
								attributes = jsonob
										.getString("attributes");
								JSONObject json_att = new JSONObject(attributes);
								buy = json_att.getString("buy");
								JSONObject json_rent = new JSONObject(buy);
								// 发布人用户Id
								postingUserId = json_rent
										.getString("postingUserId");
								//联系人
								linkmanName = json_rent.getString("linkmanName");
								//浏览次数
								viewNum = json_rent.getString("viewNum");
								//补充信息
								tipsContent = json_rent.getString("tipsContent");
								//发布时间
								postingTime = json_rent.getString("postingTime");
								//更新时间
								postingTime = json_rent.getString("postingTime");
								//所在区域
								provinceName = json_rent.getString("provinceName");
								//年限
								craneAge = json_rent.getString("craneAge");
								cityName = json_rent.getString("cityName");
								areaName = json_rent.getString("areaName");
								emissionStandardNames = json_rent.getString("emissionStandardNames");
								//起重机类型
								typeName = json_rent.getString("typeName");
								//联系人电话
								linkmanTel = json_rent.getString("linkmanTel");
								tonnage = json_rent.getString("tonnage");
								wantBrandNames = json_rent.getString("wantBrandNames");
								user = json_rent.getString("user");
								// 用户信息
								JSONObject json_user = new JSONObject(user);
								headPic = json_user.getString("headPic");
								//车牌
								cpList = json_rent.getString("wantLicencePlateNames");
								//其他要求
								requireNames = json_rent.getString("requireNames");
								// Runs only after every field has been assigned, since setInit
								// dereferences cpList, requireNames, craneAge and headPic.
								setInit();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.wantbuy_detail;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {

	}
	/**
	 * Sizes the grid from its items. It builds each row view from the adapter, measures it with
	 * unconstrained specs and sums the heights.
	 */
	public void setListViewHeight(GridView grid) {  
        int totalHeight = 0;  
        // 获取GridView对应的Adapter  
        ListAdapter listAdapter = grid.getAdapter();   
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目  
            View listItem = listAdapter.getView(i, null, grid);  
            // 计算子项View 的宽高  
            listItem.measure(0, 0);   
            // 统计所有子项的总高度  
            totalHeight += listItem.getMeasuredHeight();   
        }  
  
        ViewGroup.LayoutParams params = grid.getLayoutParams();  
        // Integer arithmetic divides before multiplying. For three items of 60 px on a grid still
        // reporting height 0, this gives (0 × 2 + 180) / 3 × 2 = 120.
        params.height = (grid.getHeight() * (listAdapter.getCount() - 1) + totalHeight) / 3 * 2;  
        grid.setLayoutParams(params);  
       
      
    }

}
