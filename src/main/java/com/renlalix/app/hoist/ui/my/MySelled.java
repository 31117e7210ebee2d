/*
 * Records the sale of one equipment entry: the user enters a deal price and picks the buyer's
 * location, and the confirm button posts both to HoistApi.mySelled along with the entry id from
 * the intent extra "id". On every onResume, the buyer's province, city and area codes and their
 * display names are reloaded from the "city1" preferences. Whatever is stored there when the
 * screen returns to the front is what gets shown and sent. A reply whose "success" is "true"
 * closes the screen; anything else leaves it open.
 */
package com.renlalix.app.hoist.ui.my;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.home.post.SelectCity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MySelled extends BaseActivity {    
    protected TextView address;
    protected EditText price;
    protected Button pub;
    protected RelativeLayout selled1, selled2;
    /**
     * These are set only in onResume and are sent unchanged by sendData; an absent preference key
     * gives an empty string.
     */
    protected String buyerProvince ;
    protected String buyerCity ;
    protected String buyerDistrict ;
    protected String buyerAddress ;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_selled);
        AppContext.mobclickAgent();
        selled1 = (RelativeLayout) findViewById(R.id.my_selled1);
        selled2 = (RelativeLayout) findViewById(R.id.my_selled2);
        selled2.setOnClickListener(this);
        address = (TextView) findViewById(R.id.my_selled_address);
        // The address starts blank, and onResume overwrites it right away because onResume runs
        // after onCreate.
        address.setText("");
        price = (EditText) findViewById(R.id.my_selled_price);
        pub = (Button) findViewById(R.id.my_selled_certain);
        pub.setOnClickListener(this);
    }
    
    @Override   
    public void onClick(View v) {
        // Every click first hides the soft keyboard, so the price field's keyboard is dismissed
        // before the city picker opens or the form is submitted.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        switch (v.getId()) {
            case R.id.my_selled2:
                Intent intent = new Intent(this, SelectCity.class);
                startActivity(intent);
                break;
            case R.id.my_selled_certain:
            	// The price is checked before the address, and only the first failure is reported;
            	// for the price, only emptiness is checked.
            	if (price.getText().toString().equals("")) {
            		AppContext.showToastShort("请填写设备成交价");
            		break;
            	}
                // onResume sets the address with spaces between the three names, so it is trimmed.
                if (address.getText().toString().trim().equals("")) {
                    AppContext.showToastShort("请选择买家所在地");
                    break;
                }
                sendData();
                break;
        }
    }
    
    protected void sendData() {
    	// The province, city and district codes are sent, not the display names shown in the
    	// address field.
    	HoistApi.mySelled(this.getIntent().getStringExtra("id"), price.getText().toString(), buyerProvince, buyerCity, buyerDistrict,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                        try {
                            JSONObject jsonObject = new JSONObject(new String(arg2));
                            // A "success" value other than "true", a failed request, or a reply
                            // that is not valid JSON each leave the screen open with no message.
                            if (jsonObject.getString("success").equals("true")) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                    }
                });
    }
	@Override
	protected boolean hasBackButton() {
		return true;
	}
	
	@Override
    protected String getActionBarTitle1() {
        return "已售设备信息";
    }

	@Override
	protected void onResume() {
		super.onResume();
        MobclickAgent.onPageStart("mySelled");
        MobclickAgent.onResume(this);
        
        SharedPreferences sharedPreferences = this.getSharedPreferences("city1", Context.MODE_PRIVATE);
        // The "area" preference is kept as buyerDistrict.
        buyerProvince = sharedPreferences.getString("province", "");
        buyerCity = sharedPreferences.getString("city", "");
        buyerDistrict = sharedPreferences.getString("area", "");
        String str1 = sharedPreferences.getString("grandName", "");
        String str2 = sharedPreferences.getString("parentName", "");
        String str3 = sharedPreferences.getString("regionName", "");
        // With the names A, B and C this shows "A B C"; with nothing stored it shows only the two
        // spaces.
        address.setText(str1 + ' ' + str2 + ' ' + str3);
        
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void onPause() {
		super.onPause();
        MobclickAgent.onPageEnd("mySelled");
        MobclickAgent.onPause(this);
	}
	
	

}
