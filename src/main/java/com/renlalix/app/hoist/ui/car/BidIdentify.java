/*
 * Collects the bidder's name, ID type, ID number, region and phone, checks them, and sends them
 * together with the item ids chosen on the previous screen to enrol in the auction. Ticking the
 * agreement checkbox makes the submit button clickable, and unticking it makes the button
 * unclickable. handleSubmit validates the fields, and addSubject fills the shared param object and
 * posts it. param's region fields come from the "city" preferences in onResume, and its cardtype
 * comes from the ID-type popup. When the reply's success field is "true", MachineEnrolled is
 * opened with the title and bid passed on.
 */
package com.renlalix.app.hoist.ui.car;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.car.bean.BidIdentifyBean;
import com.renlalix.app.hoist.ui.home.post.SelectCity;
import com.renlalix.app.widget.IDCard;
import com.renlalix.app.widget.PopfromBottom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BidIdentify extends BaseActivity implements  View.OnClickListener{
	 protected RelativeLayout linear2;
	 private List<Map<String, String>> list;
	 protected TextView cardtype;
	 private PopfromBottom pop_bottom;
	 protected RelativeLayout linear4;

	 protected TextView txt4;
	 protected CheckBox checkBox;
	 protected Button btn;

    /**
     * A single request object filled in stages: onResume sets the region, the popup sets cardtype,
     * and addSubject sets the remaining fields just before sending.
     */
    protected BidIdentifyBean.param param = new BidIdentifyBean.param();

    /**
     * Accepts exactly 11 digits starting with 13x, 147, 15x except 154, 177, 180 or 185 to 189.
     * For example, "13812345678" matches, but "14412345678" and any 10-digit number do not.
     */
    public static boolean isMobileNO(String mobiles) {
        Pattern p = Pattern
                .compile("^((13[0-9])|(147)|(15[^4,\\D])|(177)|(18[0,5-9]))\\d{8}$");

        Matcher m = p.matcher(mobiles);

        return m.matches();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bidder_identify);
		pop_bottom = new PopfromBottom(this, "请选择证件类型");
		init();
	}
    protected EditText name,cernum,tele;
	protected  void init(){
		// The only ID type offered, with id "1".
		list = new ArrayList<Map<String,String>>();
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("name","居民身份证");
		map1.put("id","1");
		list.add(map1);

		name = (EditText) findViewById(R.id.bidder_identify_name);

		cardtype = (TextView)findViewById(R.id.bidder_identity_cardtype);

		linear2 = (RelativeLayout) findViewById(R.id.linear_bidder2);
		linear2.setOnClickListener(this);
		linear4 = (RelativeLayout) findViewById(R.id.linear_bidder4);
		linear4.setOnClickListener(this);
		cernum = (EditText) findViewById(R.id.bidder_identify_cernum);

		txt4 = (TextView) findViewById(R.id.bidder_txt4);

		tele = (EditText) findViewById(R.id.bidder_telenum);

		checkBox = (CheckBox) findViewById(R.id.bidder_radio);
		btn = (Button) findViewById(R.id.bidder_pub);
		btn.setOnClickListener(this);
		// The button's clickable state follows the checkbox, so handleSubmit can be reached only
		// while it is ticked.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					btn.setBackgroundResource(R.drawable.btn_yellow_bg);
					btn.setClickable(true);
				}else{
					btn.setBackgroundResource(R.drawable.btn_gray_bg);
					btn.setClickable(false);
				}

			}
		});


	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected String getActionBarTitle1() {
		return "竞拍人身份确认";
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.linear_bidder2: //证件类型
			pop_bottom.addList(list);
			pop_bottom.showAsDropDown(v);
			list.clear();
			pop_bottom.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {
				
				@Override
				public void onItemClick(int position) {
					
					cardtype.setText(pop_bottom.itemList.get(position).get("name").toString());
                    // cardtype is set to "1" whichever row is picked, which matches the id of the
                    // single option.
                    param.cardtype = "1";
				}
			});
			break;
		case R.id.linear_bidder4:
			IDCard idCard = new IDCard();
			// The ID number must pass IDCard.verify before the region picker opens; otherwise a
			// toast asks for a valid number.
			boolean hh = idCard.verify(cernum.getText().toString());
			if (hh){
				Intent intent = new Intent(BidIdentify.this,SelectCity.class);
				startActivity(intent);
			}else{
				AppContext.showToast("请输入正确的证件号码");
			}

			break;
		case R.id.bidder_pub:
			handleSubmit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume, so region values stored under "city" while another screen was in
		// front appear when this screen returns.
		SharedPreferences sharedPreferences = getSharedPreferences("city", MODE_PRIVATE);		
		param.provinceId = sharedPreferences.getString("province", "");
        param.cityId = sharedPreferences.getString("city", "");
        param.area = sharedPreferences.getString("area", "");
		// With no stored region this becomes two spaces, which handleSubmit's trimmed check catches.
		txt4.setText(
				sharedPreferences.getString("grandName", "")
						+" "+sharedPreferences.getString("parentName", "")
						+" "+sharedPreferences.getString("regionName", "")
		);
	}
	/**
	 * The checks run in order and only the first failing one shows its toast. The ID number is
	 * checked here only for being non-empty.
	 */
	public void handleSubmit(){
		if (name.getText().toString().equals("")){
			AppContext.showToast("请输入姓名");
		}else if(cardtype.getText().toString().equals("")){
			AppContext.showToast("请选择证件类型");
		}else if(cernum.getText().toString().equals("")){
			AppContext.showToast("请输入证件号码");
		}else if(txt4.getText().toString().trim().equals("")){
			AppContext.showToast("请选择所在省市区");
		}else if(!isMobileNO(tele.getText().toString())){
			AppContext.showToast("电话号码有误");
		}else{
			// Each reply path in the handler below hides this dialog again.
			showUploadDialog("正在上传信息，请稍候...");
			addSubject();

		}
	}

	protected void addSubject(){
        param.name = name.getText().toString();
        param.card = cernum.getText().toString();
        param.phone = tele.getText().toString();
        // The comma-joined item ids built by AuctionDepositActivity, for example "12,15".
        param.eqIdlist = getIntent().getStringExtra("ids");
        param.userId = getSharedPreferences("userInfo", MODE_PRIVATE).getString("id", "");
        HoistApi.getBidIdentify(param, new AsyncHttpResponseHandler() {
            private String success;

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(bytes));
                    success = jsonObject.getString("success");
                    // On success the screen finishes and opens MachineEnrolled, passing deposit
                    // "false" along with the title and bid. Otherwise the server's "msg" text is
                    // shown.
                    if (success.equals("true")){
                        AppContext.showToast("报名成功");
                        finish();
                        hideUploadDialog();
                        Intent intent = new Intent(BidIdentify.this, MachineEnrolled.class);
                        intent.putExtra("title", getIntent().getStringExtra("title"));
                        intent.putExtra("deposit", "false");
                        intent.putExtra("bid", getIntent().getStringExtra("bid"));
                        startActivity(intent);
                        finish();
                    }else{
                        hideUploadDialog();
                        AppContext.showToastShort(jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    hideUploadDialog();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                hideUploadDialog();
            }
        });
	}

}
