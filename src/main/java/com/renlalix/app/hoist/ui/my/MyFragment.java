/*
 * Builds the personal profile page and routes its rows to other screens. On creation it reads "id"
 * from the "userInfo" preferences. If an id is present, it fetches the profile when a network is
 * connected, or else binds the JSON last cached under "json" in the "myFragment" preferences. Each
 * successful fetch writes the raw body to that cache and passes it through bandJson to setViews.
 * setViews parses the nested JSON into the string fields and fills the views. onResume repeats the
 * id check, refetching and starting InformService, or shows the login button. Most rows open the
 * login screen while the id is empty.
 */
package com.renlalix.app.hoist.ui.my;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseFragment;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.bean.User;
import com.renlalix.app.hoist.service.InformService;
import com.renlalix.app.hoist.ui.forum.SignUpActivity;
import com.renlalix.app.reg_login.Login_WX;
import com.renlalix.app.util.Network;
import com.renlalix.app.widget.roundedimageview.RoundedImageView;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJBitmap;

public class MyFragment extends BaseFragment implements View.OnClickListener {

	protected RelativeLayout post_manager;// 我的帖子

	protected RelativeLayout sell_manager;// 我的出售

	protected RelativeLayout collection_manager;// 我的收藏

	protected RelativeLayout faq_manager;// 关于ZoePE

	protected RelativeLayout inform_center;// 消息中心

	protected RelativeLayout lease_post;// 我的租赁帖

	protected LinearLayout refresh_linear;// 刷新布局
	protected RelativeLayout machin_post;// 机械交易帖
	protected RelativeLayout feedback;// 反馈

	protected ImageView refresh_img;// 刷新图片

	protected RoundedImageView portrait;// 头像

	protected TextView nickName;// 昵称

	protected TextView grade;// 等级

	protected TextView attention;// 关注

	protected TextView fans;// 粉丝

	protected TextView sign_in;// 签到

	protected TextView login;// 登录

	protected ImageView sex;// 性别

	protected ImageView grade_pic; // 等级的图片

	protected LinearLayout grade_linear; // 没登陆时隐藏的等级
	protected LinearLayout fans_linear; // 没登陆时隐藏的粉丝

	protected RelativeLayout my_info;

	protected Button update;

	protected User user;// 个人信息的实体类

	/**
	 * Raw profile JSON read from the cache when there is no network; it is "" if nothing was
	 * cached.
	 */
	private String cachedJson;

	private SharedPreferences.Editor editor; // 缓存
	/**
	 * 接口返回的数据
	 */
	protected String userEntity;// 个人信息总对象
	protected String pic;
	protected String title;
	protected String id;
	protected String alias;
	protected String headPic;
	protected String gender;
	protected String attributes;
	protected String success;
	protected String respon;

	protected String userattent;
	protected String attentuser;
	protected String integralEntity;

	/**
	 * Empty means logged out; onClick and the lifecycle methods branch on this.
	 */
	private String theId = "";

	/**
	 * Spin animation for the refresh icon; onClick starts it, and a successful response in
	 * bandJson or getRefresh cancels and resets it.
	 */
	private Animation rotate;// 旋转

	private SharedPreferences sharedPreferences;

	private SharedPreferences sharedPreferences1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_personal_page, container,
				false);
		sharedPreferences = getActivity().getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		theId = sharedPreferences.getString("id", "");

		// init must run before any binding, because setViews and bandJson use the views and the
		// animation it looks up.
		init(view);
		if (!theId.equals("")) {
			if(Network.isNetworkConnected(getActivity())){
				getMyInfo();
			}else{
				// Offline path. With no cache, new JSONObject("") throws JSONException inside
				// bandJson and nothing is bound.
				sharedPreferences1 = getActivity().getSharedPreferences("myFragment", Context.MODE_PRIVATE);
				cachedJson=sharedPreferences1.getString("json", "");
				bandJson(cachedJson);
			}
			
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		sharedPreferences = getActivity().getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		theId = sharedPreferences.getString("id", "");
		// On first display with an id and a connection, getMyInfo runs both here and in
		// onCreateView.
		if (!theId.equals("")) {
			getMyInfo();
			getActivity().startService(new Intent(getActivity(), InformService.class));
		} else {
			// Logged-out layout: only the login entry stays visible.
			login.setVisibility(View.VISIBLE);
			nickName.setVisibility(View.GONE);
			sex.setVisibility(View.GONE);
			grade_linear.setVisibility(View.GONE);
			fans_linear.setVisibility(View.GONE);
		}
	}

	/**
	 * 赋值方法
	 * */
	protected void setViews() {
		// If parsing fails, the fields keep their earlier values and the view code below is
		// skipped.
		try {
			// Response shape: success; attributes holding attentuser, userattent, integralEntity
			// (id, pic, title) and userEntity (alias, headPic, sex). getString on a nested object
			// returns its JSON text, so re-parsing it works.
			JSONObject json = new JSONObject(respon);
			success = json.getString("success");
			// When success is not "true", the fields keep their earlier values and the view code
			// below still runs with them; bandJson only calls this after checking success.
			if (success.equals("true")) {
				attributes = json.getString("attributes");

				JSONObject json_attr = new JSONObject(attributes);
				attentuser = json_attr.getString("attentuser");
				userattent = json_attr.getString("userattent");
				integralEntity = json_attr.getString("integralEntity");

				JSONObject json_int = new JSONObject(integralEntity);
				id = json_int.getString("id");
				pic = json_int.getString("pic");
				title = json_int.getString("title");

				userEntity = json_attr.getString("userEntity");

				JSONObject json_entity = new JSONObject(userEntity);
				alias = json_entity.getString("alias");
				headPic = json_entity.getString("headPic");
				gender = json_entity.getString("sex");

			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			return;
		}

		KJBitmap kjb = new KJBitmap();

		String picPath;
		// A value already starting with "http" is used as the URL; otherwise it is treated as a
		// path on the fixed image server.
		if(headPic.startsWith("http")){
			picPath=headPic;
		}else{
			picPath= "http://pic.hoist-images.example:8080/" + headPic;
		}
		kjb.display(portrait,picPath);
		grade_linear.setVisibility(View.VISIBLE);// 显示
		nickName.setVisibility(View.VISIBLE);
		sex.setVisibility(View.VISIBLE);
		nickName.setText(alias);
		// "1" picks the male icon and "2" the female icon; any other value leaves the background
		// unchanged.
		if (gender.equals("1")) {
			sex.setBackgroundResource(R.drawable.frorum_details_gender_male);
		} else if (gender.equals("2")) {
			sex.setBackgroundResource(R.drawable.frorum_details_gender_female);
		}
		grade.setText(title);
		setGradeImg();// 设置等级图片
		fans_linear.setVisibility(View.VISIBLE);
		login.setVisibility(View.GONE);
		// Labels are prefixed with the count; userattent "12" shows "关注12".
		attention.setText("关注" + userattent);
		fans.setText("粉丝" + attentuser);

	}

	/**
	 * 我的信息的异步请求
	 */

	public void getMyInfo() {
		// The profile request for theId; the result is both cached and bound.
		HoistApi.getMyInfo(theId, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// The response can arrive after the fragment is detached; without an activity
				// there are no preferences or views to use.
				if (getActivity() == null) {
					return;
				}
				sharedPreferences1 = getActivity().getSharedPreferences("myFragment", Context.MODE_PRIVATE);
				editor = sharedPreferences1.edit();
				// Every body reaching onSuccess is cached before parsing, including one whose
				// success is not "true", and is decoded with the platform's default charset.
				editor.putString("json", new String(responseBody));
				editor.commit();
				bandJson(new String(responseBody));
			}

			// Failures are ignored: views and cache stay as they were.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

			}
		});
	}

	/**
	 * Binds a profile response only if its success flag is "true". It then restores the refresh
	 * icon, stores the text in respon for setViews and fills the views; a parse error is printed
	 * and dropped.
	 */
	private void bandJson(String json) {
		try {

			JSONObject jobj = new JSONObject(json);
			String success = jobj.getString("success");

			if (success.equals("true")) {
				refresh_img.setVisibility(View.VISIBLE);
				// Cancel then reset so the next refresh click restarts the spin from its
				// beginning.
				rotate.cancel();// 取消动画
				rotate.reset();// 重置动画
				respon = json;
				setViews();
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		
	}

	/**
	 * 添加所以控件的监听事件
	 */
	public void init(View view) {
		faq_manager = (RelativeLayout) view.findViewById(R.id.my_faq_manager);
		faq_manager.setOnClickListener(this);

		collection_manager = (RelativeLayout) view
				.findViewById(R.id.my_collection_manager);
		collection_manager.setOnClickListener(this);

		my_info = (RelativeLayout) view.findViewById(R.id.myfragment_myinfo);
		my_info.setOnClickListener(this);
		/**
		 * 取到资源。
		 * */
		rotate = AnimationUtils.loadAnimation(getActivity()
				.getApplicationContext(), R.anim.rotate);
		sell_manager = (RelativeLayout) view.findViewById(R.id.my_sell_manager);
		sell_manager.setOnClickListener(this);

		fans_linear = (LinearLayout) view.findViewById(R.id.my_fans_linear);
		fans_linear.setVisibility(View.GONE);

		refresh_linear = (LinearLayout) view
				.findViewById(R.id.my_refresh_linear);
		refresh_linear.setOnClickListener(this);
		refresh_img = (ImageView) view.findViewById(R.id.my_refresh_img);

		// 顶部
		login = (TextView) view.findViewById(R.id.my_login);
		login.setOnClickListener(this);
		portrait = (RoundedImageView) view.findViewById(R.id.my_portrait);
		nickName = (TextView) view.findViewById(R.id.my_nickName);
		nickName.setVisibility(View.GONE);
		grade = (TextView) view.findViewById(R.id.my_grade);
		attention = (TextView) view.findViewById(R.id.my_attention);
		attention.setOnClickListener(this);
		fans = (TextView) view.findViewById(R.id.my_fans);
		fans.setOnClickListener(this);
		sign_in = (TextView) view.findViewById(R.id.sign_in);
		sign_in.setOnClickListener(this);
		sex = (ImageView) view.findViewById(R.id.my_sex);
		sex.setVisibility(View.GONE);
		grade_pic = (ImageView) view.findViewById(R.id.my_grade_pic);

		grade_linear = (LinearLayout) view.findViewById(R.id.my_grade_linear);
		grade_linear.setVisibility(View.GONE);

		post_manager = (RelativeLayout) view.findViewById(R.id.my_post_manager);
		post_manager.setOnClickListener(this);

		lease_post = (RelativeLayout) view.findViewById(R.id.my_leasepost);
		lease_post.setOnClickListener(this);

		machin_post = (RelativeLayout) view.findViewById(R.id.my_machinePost);
		machin_post.setOnClickListener(this);
		feedback = (RelativeLayout) view.findViewById(R.id.my_feedback);
		feedback.setOnClickListener(this);
		inform_center = (RelativeLayout) view.findViewById(R.id.my_inform_center);
		inform_center.setOnClickListener(this);
		super.initView(view);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {

		// Rows needing an account send a logged-out user to Login_WX with "first" set to "no";
		// logged-in users get the target screen, often with theId as an extra.
		switch (v.getId()) {

		// 个人信息
		case R.id.myfragment_myinfo:
			if (theId.equals("")) {
				Intent integ1 = new Intent(getActivity(), Login_WX.class);
				integ1.putExtra("first", "no");
				startActivity(integ1);
			} else {
				Intent myinfo = new Intent(getActivity(), MyInfoEdit.class);
				myinfo.putExtra("theId", theId);
				getActivity().startActivity(myinfo);
				break;
			}
			break;

		// 关注页
		case R.id.my_attention:
			Intent at = new Intent(getActivity(), AttentionUserActivity.class);
			at.putExtra("attentinId", theId);
			getActivity().startActivity(at);
			break;
		// 粉丝页
		case R.id.my_fans:
			Intent fs = new Intent(getActivity(), FansUserActivity.class);
			fs.putExtra("attentinId", theId);
			getActivity().startActivity(fs);
			break;
		// 签到
		case R.id.sign_in:
			Intent integ = new Intent(getActivity(), SignUpActivity.class);
			integ.putExtra("userId", theId);
			startActivity(integ);
			break;
		// 登录
		case R.id.my_login:
			Intent integ1 = new Intent(getActivity(), Login_WX.class);
			integ1.putExtra("first", "no");
			startActivity(integ1);
			break;
			/**
			 * 刷新
			 * */
		case R.id.my_refresh_linear:
			// The icon is hidden and spins until getRefresh gets a success response.
			refresh_img.setAnimation(rotate);
			refresh_img.setVisibility(View.GONE);
			rotate.start();// 开始
			getRefresh();
			break;
		case R.id.my_sell_manager:

			if (theId.equals("")) {
				Intent integ2 = new Intent(getActivity(), Login_WX.class);
				integ2.putExtra("first", "no");
				startActivity(integ2);
			} else {
				Intent mysell = new Intent(getActivity(), MySell.class);
				getActivity().startActivity(mysell);
				break;
			}
			break;
		case R.id.my_leasepost:
			if (theId.equals("")) {
				Intent integ2 = new Intent(getActivity(), Login_WX.class);
				integ2.putExtra("first", "no");
				startActivity(integ2);
			} else {
				Intent mylease = new Intent(getActivity(), MyLease.class);
				getActivity().startActivity(mylease);
				break;
			}
			break;
		case R.id.my_machinePost:// 我的机械
			if (theId.equals("")) {
				Intent integ2 = new Intent(getActivity(), Login_WX.class);
				integ2.putExtra("first", "no");
				startActivity(integ2);
			} else {
				Intent mymachine = new Intent(getActivity(),
						MyMachinePostActivity.class);
				getActivity().startActivity(mymachine);
				break;
			}
			break;
		case R.id.my_post_manager: // 我的帖子
			if (theId.equals("")) {
				Intent integ2 = new Intent(getActivity(), Login_WX.class);
				integ2.putExtra("first", "no");
				startActivity(integ2);
			} else {
				Intent mypost = new Intent(getActivity(), MyForumActivity.class);
				mypost.putExtra("userId", theId);
				getActivity().startActivity(mypost);
				break;
			}
			break;
		case R.id.my_collection_manager:
			if (theId.equals("")) {
				Intent integ2 = new Intent(getActivity(), Login_WX.class);
				integ2.putExtra("first", "no");
				startActivity(integ2);
			} else {
				Intent mypost = new Intent(getActivity(), MyFavorite.class);
				mypost.putExtra("theId", theId);
				getActivity().startActivity(mypost);
				break;
			}
			break;
		case R.id.my_inform_center:
			if (theId.equals("")) {
				Intent integ2 = new Intent(getActivity(), Login_WX.class);
				integ2.putExtra("first", "no");
				startActivity(integ2);
			} else {
				startActivity(new Intent(getActivity(), InformCenterActivity.class));
			}
			break;
		case R.id.my_faq_manager:
			Intent about = new Intent(getActivity(), AboutRenlalix.class);
			getActivity().startActivity(about);
			break;
		case R.id.my_feedback:
			if (theId.equals("")) {
				Intent integ2 = new Intent(getActivity(), Login_WX.class);
				integ2.putExtra("first", "no");
				startActivity(integ2);
			} else {
				Intent f = new Intent(getActivity(), MyFeedBack.class);
				f.putExtra("theId", theId);
				getActivity().startActivity(f);
				break;
			}

			break;

		default:
			break;

		}
		// The base handler runs after every case, including ids not matched here.
		super.onClick(v);
	}

	@Override
	public void initData() {

		super.initData();

	}

	/**
	 * 刷新
	 * */
	public void getRefresh() {
		// Sends a refresh request for theId and only reads its success flag; profile views are not
		// rebound. On failure, or when success is not "true", the icon stays hidden.
		HoistApi.onRefresh(theId, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String success;
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					success = obj.getString("success");
					if (success.equals("true")) {
						refresh_img.setVisibility(View.VISIBLE);
						rotate.cancel();// 取消动画
						rotate.reset();// 重置动画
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

	// 根据Id设置等级图片
	public void setGradeImg() {
		// Maps the grade id from integralEntity to a badge: "3" parses to 3 and selects grade_3.
		// Ids outside 1–9 leave the badge unchanged, and a non-numeric id throws
		// NumberFormatException.
		switch (Integer.valueOf(id)) {
		case 1:

			grade_pic.setBackgroundResource(R.drawable.frorum_details_grade_1);

			break;
		case 2:

			grade_pic.setBackgroundResource(R.drawable.frorum_details_grade_2);

			break;
		case 3:

			grade_pic.setBackgroundResource(R.drawable.frorum_details_grade_3);

			break;
		case 4:

			grade_pic.setBackgroundResource(R.drawable.frorum_details_grade_4);

			break;

		case 5:

			grade_pic.setBackgroundResource(R.drawable.frorum_details_grade_5);

			break;
		case 6:

			grade_pic.setBackgroundResource(R.drawable.frorum_details_grade_6);

			break;

		case 7:

			grade_pic.setBackgroundResource(R.drawable.frorum_details_grade_7);

			break;

		case 8:

			grade_pic.setBackgroundResource(R.drawable.frorum_details_grade_8);

			break;

		case 9:

			grade_pic.setBackgroundResource(R.drawable.frorum_details_grade_9);

			break;
		}
	}
}
