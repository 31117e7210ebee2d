/*
 * Displays one user's profile: avatar, nickname, gender, level, follow counts, signature, company
 * and a preview of their first post, plus a follow/unfollow button. onCreate takes the viewer id
 * from the "userInfo" preferences and the profile owner id from the "userId" intent extra, binds
 * the views in init, then getPersonalPage fetches the profile. Its success callback stores the
 * body in respon, bandJson parses it into string fields, and setView pushes those fields into the
 * views. The atten field ties the loaded follow state to the button: its value picks the label and
 * is sent as the request type when the button is tapped.
 */
package com.renlalix.app.hoist.ui.my;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.bean.AttentionButton;
import com.renlalix.app.util.StringUtils;
import com.renlalix.app.widget.roundedimageview.RoundImageView;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJBitmap;

/**
 * 个人主页页面
 * 
 */
public class PersonalHomePage extends BaseActivity implements View.OnClickListener {
	protected TextView forum_list;
	protected LinearLayout his;
	/**
	 * Id of the profile owner, taken from the intent and also forwarded to the forum page.
	 */
	protected String user_id;
	protected String userid = "";
	/**
	 * Id of the signed-in viewer, empty when none is stored; it is sent with both the profile and
	 * the follow requests.
	 */
	private String theId = "";
	private SharedPreferences sharedPreferences;
	protected String respon;
	protected String success;
	protected String attributes;
	private String atten;
	protected String userattent;
	protected String attentuser;
	protected String userEntity;
	protected String alias;
	protected String headPic;
	protected String personality;
	protected String province;
	protected String gender;
	protected String int_title;
	protected String integralEntity;
	protected String fristSubject;
	protected RoundImageView portrait;
	protected TextView nickName;
	protected TextView grade;
	protected TextView concern_count;
	protected TextView fans_count;
	protected TextView signature;
	protected TextView company;
	protected TextView post_ieye;
	protected TextView post_reply;
	protected TextView post_time;
	protected TextView post_content;
	protected ImageView post_pic;
	protected ImageView sex;
	protected ImageView grade_pic;
	protected Button btn_concern;
	protected String viewCount;
	protected String upNumber;
	protected String id;
	protected String createTime;
	protected String hot;
	protected String hots;
	protected String pic;
	protected String subjectId;
	protected String title;
	protected String type;
	private String userTotalSubject;
	private String companyName;
	private String company_txt;

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected String getActionBarTitle1() {
		return "个人主页";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_homepage);

		AppContext.mobclickAgent();

		sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		theId = sharedPreferences.getString("id", "");

		// 获取个人信息
		user_id = this.getIntent().getStringExtra("userId");
		forum_list = (TextView) findViewById(R.id.personal_forum);
		// Uses the onClickListener field rather than this activity's own onClick, which is empty;
		// the field is set at construction, so it is non-null here.
		forum_list.setOnClickListener(this.onClickListener);
		// init must run before the request is sent, because setView writes into the views it looks
		// up.
		init();
		getPersonalPage();
	}

	protected void setView() {
		KJBitmap kjBitmap = new KJBitmap();
		// Paths starting with "http" are used as full URLs; anything else is treated as relative
		// and gets the fixed image-host base in front.
		kjBitmap.display(
				portrait,
				headPic.startsWith("http") ? headPic
						: "http://pic.hoist.example:8080/" + headPic);
		nickName.setText(alias);
		setGradeImg();
		// Gender "1" picks the male icon and "2" the female icon; any other value leaves the
		// icon's default background.
		if (gender.equals("1")) {
			sex.setBackgroundResource(R.drawable.frorum_details_gender_male);
		} else if (gender.equals("2")) {
			sex.setBackgroundResource(R.drawable.frorum_details_gender_female);
		}
		grade.setText(int_title);
		concern_count.setText(userattent);
		fans_count.setText(attentuser);
		signature.setText(personality);
		company.setText(companyName);
		// The post preview is filled only when the user has at least one post: "3" shows the first
		// post, while "0" leaves the preview views as inflated.
		if (Integer.valueOf(userTotalSubject) > 0) {
			kjBitmap.display(post_pic,
					pic.startsWith("http") ? pic : "http://pic.hoist.example:8080/" + pic);
			post_content.setText(title);
			post_ieye.setText(viewCount);
			post_reply.setText(upNumber);
			post_time.setText(StringUtils.friendly_time(createTime));
		}
		// atten "0" hides the button entirely, "1" offers following and "2" offers unfollowing;
		// any other value leaves the button as laid out.
		if (atten.equals("0")) {
			btn_concern.setVisibility(View.GONE);
		} else if (atten.equals("1")) {
			btn_concern.setText("+关注");
		} else if (atten.equals("2")) {
			btn_concern.setText("取消关注");
		}

	}

	/**
	 * 处理Json数据
	 */
	protected void bandJson() {

		try {
			// A missing key or malformed JSON throws JSONException, which is caught below, so
			// setView is skipped and the page keeps its previous contents.
			JSONObject jsonObject = new JSONObject(respon);
			success = jsonObject.getString("success");

			// success is compared as text, so only the exact string "true" goes on to fill the
			// fields.
			if (success.equals("true")) {
				attributes = jsonObject.getString("attributes");
				JSONObject json_attr = new JSONObject(attributes);

				atten = json_attr.getString("atten");
				userattent = json_attr.getString("userattent");
				attentuser = json_attr.getString("attentuser");
				userEntity = json_attr.getString("userEntity");
				JSONObject json_user = new JSONObject(userEntity);
				alias = json_user.getString("alias");
				headPic = json_user.getString("headPic");
				personality = json_user.getString("personality");
				province = json_user.getString("province");
				gender = json_user.getString("sex");
				// The nested company object is parsed only when the user object's text contains
				// "company"; otherwise companyName keeps whatever it held before.
				if (json_user.toString().contains("company")) {
					company_txt = json_user.getString("company");

					JSONObject jsonObj = new JSONObject(company_txt);

					companyName = jsonObj.getString("companyName");
				}

				integralEntity = json_attr.getString("integralEntity");
				JSONObject json_int = new JSONObject(integralEntity);
				// This id is the level id that setGradeImg maps to an icon, not a user or post id.
				id = json_int.getString("id");
				int_title = json_int.getString("title");

				userTotalSubject = json_attr.getString("userTotalSubject");
				if (Integer.valueOf(userTotalSubject) > 0) {
					fristSubject = json_attr.getString("fristSubject");
					JSONObject json_fir = new JSONObject(fristSubject);

					createTime = json_fir.getString("createTime");
					hot = json_fir.getString("hot");
					hots = json_fir.getString("hots");
					pic = json_fir.getString("pic");
					subjectId = json_fir.getString("subjectId");
					title = json_fir.getString("title");
					type = json_fir.getString("type");
					upNumber = json_fir.getString("upNumber");
					viewCount = json_fir.getString("viewCount");
				}
				setView();

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 获取个人信息数据
	protected void getPersonalPage() {
		HoistApi.getPersonalInfo(user_id, theId, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {

			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

				// The body is decoded with the platform default charset before it reaches bandJson
				// through the respon field.
				respon = new String(arg2);
				bandJson();
			}

		});
	}

	/**
	 * 初始化控件
	 */
	public void init() {
		portrait = (RoundImageView) findViewById(R.id.personal_portrait);
		nickName = (TextView) findViewById(R.id.personal_nickName);
		grade = (TextView) findViewById(R.id.personal_grade);
		concern_count = (TextView) findViewById(R.id.concern_count);
		fans_count = (TextView) findViewById(R.id.fans_count);
		signature = (TextView) findViewById(R.id.personal_signature);
		company = (TextView) findViewById(R.id.personal_company);
		post_ieye = (TextView) findViewById(R.id.personal_post_ieye);
		post_reply = (TextView) findViewById(R.id.personal_post_reply);
		post_time = (TextView) findViewById(R.id.personal_post_time);
		post_content = (TextView) findViewById(R.id.personal_post_content);
		post_pic = (ImageView) findViewById(R.id.personal_post_pic);
		sex = (ImageView) findViewById(R.id.personal_sex);
		grade_pic = (ImageView) findViewById(R.id.personal_grade_pic);
		btn_concern = (Button) findViewById(R.id.personal_concern);

		btn_concern.setOnClickListener(this.onClickListener);

	}

	/**
	 * 关注/取消关注按钮
	 */
	public void attentionBtn(int type) {

		// Sends a follow or unfollow request for the profile owner on behalf of the viewer; type
		// is the current atten value, for example 1 when the button reads "+关注".
		AttentionButton.param obj = new AttentionButton.param();
		obj.attentionId = user_id;
		obj.userId = theId;
		obj.type = type;
		HoistApi.AttentionButton(obj, new AsyncHttpResponseHandler() {
			private String success1;

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					JSONObject jsonObject = new JSONObject(
							new String(arg2));
					success1 = jsonObject.getString("success");
					// The label and atten toggle on server success only, so the next tap sends the
					// opposite type.
					if (success1.equals("true")) {
						if (btn_concern.getText().equals("+关注")) {
							btn_concern.setText("取消关注");
							atten = "2";
						} else if (btn_concern.getText().equals("取消关注")) {
							btn_concern.setText("+关注");
							atten = "1";
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		});
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		Intent intent;

		@Override
		public void onClick(View v) {
			// Dispatches by view id because one listener serves both the follow button and the
			// forum link.
			switch (v.getId()) {

			case R.id.personal_concern:
				// Tapping follow before the profile has loaded does nothing, because atten is
				// still null.
				if (atten == null) {
					break;
				}
				attentionBtn(Integer.valueOf(atten));
				break;
			case R.id.personal_forum:// 跳转到帖子界面
				intent = new Intent(PersonalHomePage.this,
						com.renlalix.app.hoist.ui.my.PersonalForumActivity.class);
				// Passes the profile owner's id on; PersonalPostManager reads it from the new
				// activity's intent to load that user's posts.
				intent.putExtra("userId", user_id);
				startActivity(intent);
				break;

			default:
				break;
			}

		}
	};

	@Override
	public void initView() {

	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	public void initData() {

	}

	/**
	 * 设置个人等级图标
	 */
	public void setGradeImg() {
		// Level ids 1 to 9 each select their matching icon; any other id leaves grade_pic
		// unchanged.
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

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The name given to onPageStart must match the one passed to onPageEnd in onPause so the
		// analytics span closes.
		MobclickAgent.onPageStart("personalHomePage");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("personalHomePage");
		MobclickAgent.onPause(this);
	}

}
