/*
 * Loads one lease post, chosen by the "leaseId" intent extra, and fills in its title, time, view
 * count, type, brand, model and tonnage. It can also show a company block, the poster's avatar and
 * name, and up to seven pictures. init must run before getBuy because the HTTP callback writes
 * into the views that init looks up. The response also sets the static userId and phoneNum. The
 * host row reads userId to open PersonalHomePage, and the phone row reads phoneNum to open the
 * dialer.
 */
package com.renlalix.app.hoist.ui.home.lease;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.my.PersonalHomePage;
import com.renlalix.app.sql.MachineBrand;
import com.renlalix.app.util.ImageUtils;
import com.renlalix.app.util.StringUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaseDetail extends BaseActivity implements View.OnClickListener {
	protected MachineBrand machineBrand ;
	protected TextView title;
	protected TextView time;
	protected TextView ieye;
	protected TextView type;
	protected TextView pinpai ;
	protected TextView models;
	protected TextView tons ;
	protected TextView company ;
	protected TextView company_detail ;
	protected TextView nickName;
	protected LinearLayout host;
	protected LinearLayout phone;
	protected LinearLayout company_linear;
	protected ImageView portrait;
	protected    ImageView pic1;
	protected    ImageView pic2 ;
	protected    ImageView pic3 ;
	protected    ImageView pic4 ;
	protected    ImageView pic5 ;
	protected    ImageView pic6 ;
	protected    ImageView pic7 ;
	protected ImageView[] pics;
	/**
	 * Static, so the value is shared by every LeaseDetail instance and holds the poster of the
	 * most recently loaded detail until another response replaces it.
	 */
	protected static String userId;
	/**
	 * Taken from entity.phone in the response and added after "tel:" when the phone row is tapped.
	 */
	protected static String phoneNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lease_detail);
		AppContext.mobclickAgent(); 
		init();
		getBuy();
	}

	protected void init() {
		machineBrand = new MachineBrand(getApplicationContext());
		title  = (TextView)findViewById(R.id.lease_detail_title);
		time  = (TextView)findViewById(R.id.lease_detail_time);
		ieye = (TextView)findViewById(R.id.lease_detail_ieye);
		type  = (TextView)findViewById(R.id.lease_detail_type);
		pinpai  = (TextView)findViewById(R.id.lease_detail_pinpai);
		models  = (TextView)findViewById(R.id.lease_detail_models);
		tons  = (TextView)findViewById(R.id.lease_detail_tons);
		company  = (TextView)findViewById(R.id.lease_detail_company);
		company_detail  = (TextView)findViewById(R.id.lease_detail_companydet);
		nickName = (TextView)findViewById(R.id.lease_list_nickName);
		portrait = (ImageView)findViewById(R.id.lease_list_protrait);
		host = (LinearLayout)findViewById(R.id.lease_list_host);
		host.setOnClickListener(this);
		phone = (LinearLayout)findViewById(R.id.lease_list_phone);
		phone.setOnClickListener(this);
		company_linear = (LinearLayout)findViewById(R.id.lease_company_detail);
		pic1 =(ImageView) findViewById(R.id.lease_detail_pic1);
		pic2 =(ImageView) findViewById(R.id.lease_detail_pic2);
		pic3 =(ImageView) findViewById(R.id.lease_detail_pic3);
		pic4 =(ImageView) findViewById(R.id.lease_detail_pic4);
		pic5 =(ImageView) findViewById(R.id.lease_detail_pic5);
		pic6 =(ImageView) findViewById(R.id.lease_detail_pic6);
		pic7 =(ImageView) findViewById(R.id.lease_detail_pic7);
		// The slot order matches picList index order: picture i goes into pics[i].
		pics = new ImageView[]{pic1,pic2,pic3,pic4,pic5,pic6,pic7};
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.lease_list_host:
			// userId is only known once the detail has loaded
			if(userId != null && !userId.equals("")){
			intent=new Intent(this,PersonalHomePage.class);
			intent.putExtra("userId",userId);
			startActivity(intent);
			}
			break;
		case R.id.lease_list_phone:
			Intent phone=new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phoneNum));
			// FLAG_ACTIVITY_NEW_TASK starts the dialer as a new task.
			phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(phone);
			break;
		default:
			break;
		}
	}

	private void getBuy() {
		// The id is put in by LeaseLIst.onItemClick from LeaseBean.getLeaseId.
		String leaseId = getIntent().getStringExtra("leaseId");
		HoistApi.getLeaseDetail(leaseId,new AsyncHttpResponseHandler(){
			private String attributes;
			private String company1;
			private String userVo;
			private String picList;
			private String entity;
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				JSONObject obj;
				try {
					obj = new JSONObject(new String(responseBody));
					// getString converts a boolean success value to "true", so a boolean or a
					// string "true" both pass. Any other value leaves the screen unfilled.
					if(obj.getString("success").equals("true")){
						attributes = obj.getString("attributes");
						// getString on a nested object returns its JSON text, which is parsed
						// again here. The same pattern is used for company, entity and userVo.
						JSONObject attributeObj = new JSONObject(attributes);
						// isNull is true for both a missing key and a JSON null. In either case
						// company_linear is not made visible and the company texts are not set.
						if(!attributeObj.isNull("company")){
							company_linear.setVisibility(View.VISIBLE);
							company1 = attributeObj.getString("company");
							JSONObject json_com = new JSONObject(company1);
							company.setText(json_com.getString("companyName"));
							company_detail.setText(json_com.getString("content"));
						}
						entity = attributeObj.getString("entity");
						JSONObject ent = new JSONObject(entity);
						phoneNum = ent.getString("phone");
						userId = ent.getString("userId");
						time.setText("发布时间  "+ent.getString("interval"));
						type.setText(StringUtils.getPtype(ent.getString("ptype")));
						pinpai.setText(machineBrand.query(ent.getString("brand")));
						models.setText(ent.getString("models"));
						tons.setText(ent.getString("tonsName")+"吨");
						// Builds the title from the tonnage and the mapped type. For example,
						// tonsName "25" gives "出租 25吨" followed by the text StringUtils.getPtype
						// returns.
						title.setText("出租 "+ent.getString("tonsName")+"吨"+StringUtils.getPtype(ent.getString("ptype")));
						ieye.setText("已有"+ent.getString("viewCount")+"人浏览");
						// The avatar is loaded only when userVo is present. Otherwise portrait
						// keeps whatever image the layout gives it.
						if(!ent.isNull("userVo")){
							userVo = ent.getString("userVo");
							JSONObject user_obj = new JSONObject(userVo);
							ImageUtils.showImage(getApplicationContext(), R.drawable.personal_head_default, user_obj.getString("headPic"),
									portrait);
						}
						nickName.setText(ent.getString("userName"));
						picList = ent.getString("picList");
						JSONArray pic = new JSONArray(picList);
						// Only as many pictures as pics has slots are shown; any beyond seven are
						// skipped.
						for(int i = 0;i<pic.length() && i<pics.length;i++){
							JSONObject pobj = pic.getJSONObject(i);
							// Only slots that receive a picture are made visible. Unused slots
							// keep their layout visibility.
							pics[i].setVisibility(View.VISIBLE);
							ImageUtils.showImage(getApplicationContext(), R.drawable.home_img_default,pobj.getString("rawImg"), pics[i]);
							}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				
			}
		});
	}

	@Override
	protected String getActionBarTitle1() {

		return "出租详情";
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
	 * Sets the grid's height from its items. Each adapter item is measured with unspecified width
	 * and height, and the heights are summed. The grid's current height times (count − 1) is
	 * added, and the total is scaled to two thirds with integer division. For example, three 100px
	 * items and a 50px grid give (300 + 100) / 3 * 2 = 133 * 2 = 266.
	 */
	public void setListViewHeight(GridView gridview) {
		int total_height = 0;
		ListAdapter adapter = gridview.getAdapter();
		int len = adapter.getCount();
		for(int i=0;i<len;i++){
			View listItem = adapter.getView(i, null, gridview);
			listItem.measure(0, 0);
			total_height +=listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = gridview.getLayoutParams();	
		params.height = ((total_height+gridview.getHeight()*(adapter.getCount()-1)))/3*2;
		gridview.setLayoutParams(params);		
	}
	  @Override
	    protected void onResume() {
	    	
	    	super.onResume();
	    	// The page name must match onPageEnd in onPause.
	    	MobclickAgent.onPageStart("LeaseDetailActivity"); 
	        MobclickAgent.onResume(this);
	    }
	    @Override
	    protected void onPause() {
	    	
	    	super.onPause();
	    	MobclickAgent.onPageEnd("LeaseDetailActivity");
	        MobclickAgent.onPause(this);
	    }
}
