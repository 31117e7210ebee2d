/*
 * Lets the user view and edit their profile (nickname, signature, birthday, sex, head picture) and
 * log out. onCreate binds the views in init and only then calls getInfo, whose network callback
 * fills those views and the static fields sex, headPic, ext, birthDay, personality and alias.
 * Clicks go through onClick: the birthday row opens a picker, the picture row starts photo
 * selection (the result arrives in onActivityResult and replaces headPic and ext), the save text
 * posts the current values in saveInfo, and the logout button asks for confirmation. The static
 * fields are shared by every instance of the class and outlive the activity.
 */
package com.renlalix.app.hoist.ui.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.photoselector.CommonUtils;
import com.renlalix.app.photoselector.PhotoModel;
import com.renlalix.app.photoselector.PhotoSelectorActivity;
import com.renlalix.app.reg_login.Login_WX;
import com.renlalix.app.ui.dialog.CommonDialog;
import com.renlalix.app.ui.dialog.DialogHelper;
import com.renlalix.app.util.ImageUtils;
import com.renlalix.app.util.SimpleTextWatcher;
import com.renlalix.app.util.StringUtils;
import com.renlalix.app.widget.PopDataPicker;
import com.renlalix.app.widget.roundedimageview.RoundImageView1;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class  MyInfoEdit extends BaseActivity{
    protected PopDataPicker pop;
    protected LinearLayout my_info_edit;
    protected RoundImageView1 portrait;
    protected CheckBox male ;
    protected CheckBox female;
    protected EditText name ;
    protected EditText signature;
    protected TextView sign_txt;
    protected TextView birth_txt;
    protected TextView spot_txt;
    protected TextView save ;
    /**
     * Sex code sent to the server: "1" goes with the male box and "2" with the female box; init
     * resets it to "1", and the check box listeners and getInfo overwrite it.
     */
    protected static String sex="1";
    /**
     * Holds either the picture string from the server or, after a pick, the string built from the
     * chosen bitmap; saveInfo sends it unchanged together with ext.
     */
    protected static String headPic="";
    /**
     * File extension of headPic, taken from the text after its last dot.
     */
    protected static String ext="";
    protected static String birthDay="";
    protected static String personality="";
    protected static String alias="";
    protected RelativeLayout pic_linear;
    protected RelativeLayout birth_linear;

    protected Button loginOut;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_info_edit);
        AppContext.mobclickAgent();
        // init must run first, because the response handler in getInfo writes straight into the
        // views that init looks up.
        init();
        getInfo();
    }

    protected void getInfo() {
        // The user id comes from the "theId" intent extra, and saveInfo sends the same extra, so
        // both calls address the same profile.
        HoistApi.getMyInfo(getIntent().getStringExtra("theId"),new AsyncHttpResponseHandler(){
            private String attributes;
            private String userEntity;
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    // The body is nested: attributes and userEntity are JSON strings that are each
                    // parsed again. Any missing key throws JSONException, which skips the
                    // remaining fields and leaves the form partly filled.
                    JSONObject jsonObject=new JSONObject(new String(bytes));
                    if(jsonObject.getString("success").equals("true")){
                        attributes=jsonObject.getString("attributes");
                        userEntity=new JSONObject(attributes).getString("userEntity");
                        JSONObject json_entity=new JSONObject(userEntity);
                        alias=json_entity.getString("alias");
                        name.setText(json_entity.getString("alias"));
                        headPic=json_entity.getString("headPic");
                        personality=json_entity.getString("personality");
                        signature.setText(json_entity.getString("personality"));
                        // birthDay may be null in the response; in that case the field keeps its
                        // earlier value and birth_txt is left unchanged.
                        if(!json_entity.isNull("birthDay")){
                            birthDay=json_entity.getString("birthDay");
                            birth_txt.setText(birthDay);
                        }
                        ImageUtils.showImage(MyInfoEdit.this.getApplicationContext(),R.drawable.personal_head_default,json_entity.getString("headPic"),portrait);
                        // Example: a headPic ending in "a/b/face.png" gives "png"; with no dot,
                        // lastIndexOf returns -1 and substring(0) keeps the whole string.
                        if (headPic.length() > 0) {
                            int len = headPic.lastIndexOf(".");
                            ext = headPic.substring(len + 1);
                        }
                        sex=json_entity.getString("sex");
                        // Checking a box here also fires its listener from init, which sets sex
                        // again and clears the other box. A code other than "1" or "2" leaves the
                        // boxes as they were.
                        if(sex.equals("1")) {
                            male.setChecked(true);
                            female.setChecked(false);
                        }else if(sex.equals("2")){
                            male.setChecked(false);
                            female.setChecked(true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Save is disabled after a failed load, and this screen makes no retry.
                save.setEnabled(false);
                AppContext.showToastShort("加载失败");
            }
        });


    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden first on every click. A tap on the root layout, which has no
        // case below, therefore only dismisses the keyboard.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        switch (v.getId()){

            case R.id.my_info_birthlinear:
                // The picker is anchored under the root layout and given birth_txt; saveInfo later
                // reads the birthday back from that text view.
                pop=new PopDataPicker(getApplicationContext(),birth_txt);
                pop.showAsDropDown(my_info_edit);
                break;
            case R.id.text_certain:
                saveInfo();
                break;
            case R.id.my_info_piclinear:
                // Request code 0 is the value onActivityResult checks for a picked photo;
                // "user_headUrl" is the same name used in the fixed file path of its resultCode 1
                // branch.
                CommonUtils.launchActivityForResult(this, PhotoSelectorActivity.class, 0, "1", "user_headUrl");
                break;
            case R.id.my_info_loginout:
                Dialog();
                break;
        }
    }

    /**
     * The button labelled 确定 is set through setNegativeButton and performs the logout, while 取消 is
     * given no listener.
     */
    private void Dialog() {
        CommonDialog dialog = DialogHelper.getPinterestDialogCancelable(this);
        dialog.setTitle("即将退出登录");
        dialog.setMessage("是否继续？");
        dialog.setNegativeButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent=new Intent(MyInfoEdit.this,Login_WX.class);
                // Logging out blanks the stored id and phone in "userInfo" instead of removing the
                // keys, and blanks the cached "json" in "myFragment"; commit writes each change
                // synchronously before the login screen starts.
                SharedPreferences sharedPreferences=getSharedPreferences("userInfo", MODE_PRIVATE);
                SharedPreferences.Editor editor=sharedPreferences.edit();
                editor.putString("id","");
                editor.putString("phone","");
                editor.commit();
                getSharedPreferences("myFragment", MODE_PRIVATE).edit().putString("json", "").commit();
                intent.putExtra("first","no");
                dialog.dismiss();

                startActivity(intent);
                finish();
            }
        });

        dialog.setPositiveButton("取消",null);
        dialog.show();
    }

    protected void saveInfo() {
        // birthDay is re-read from birth_txt at save time. Name and signature come straight from
        // their edit texts; sex, headPic and ext come from the fields last set by getInfo, the
        // check boxes or onActivityResult.
        birthDay=birth_txt.getText().toString();
        HoistApi.saveMyInfo(getIntent().getStringExtra("theId"),headPic,ext,birthDay,signature.getText().toString(),name.getText().toString(),sex,new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    JSONObject jsonObject=new JSONObject(new String(bytes));
                    // The screen closes only when the server reports success. Any other reply, a
                    // parse error or a network failure leaves it open with no message.
                    if(jsonObject.getString("success").equals("true")){
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean haveTextCertain() {
        return true;
    }

    @Override
    protected String getActionBarTitle1() {
        return "个人资料";
    }

    /**
     * Wires every clickable view to this activity's onClick and relabels the text_certain view as
     * 保存, so that view acts as the save button.
     */
    protected void init() {
        loginOut=(Button)findViewById(R.id.my_info_loginout);
        loginOut.setOnClickListener(this);
        my_info_edit=(LinearLayout)findViewById(R.id.my_info_edit);
        my_info_edit.setOnClickListener(this);
        save=(TextView)findViewById(R.id.text_certain);
        save.setText("保存");
        save.setOnClickListener(this);
        pic_linear=(RelativeLayout)findViewById(R.id.my_info_piclinear);
        pic_linear.setOnClickListener(this);
        birth_linear=(RelativeLayout)findViewById(R.id.my_info_birthlinear);
        birth_linear.setOnClickListener(this);
        portrait=(RoundImageView1)findViewById(R.id.my_info_edit_pic);
        signature=(EditText)findViewById(R.id.my_info_signature);
        sign_txt=(TextView)findViewById(R.id.my_info_signature_txt);
        name=(EditText)findViewById(R.id.my_info_nametxt);
        birth_txt=(TextView)findViewById(R.id.my_info_birthtxt);
        male=(CheckBox)findViewById(R.id.my_info_male);
        female=(CheckBox)findViewById(R.id.my_info_female);
        signature.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many of 100 characters are left: 30 typed gives "70/100", and 105
                // typed gives "-5/100" plus a toast, because the field itself is not capped here.
                String value = (100 - s.length()) + "/" + 100;
                sign_txt.setText(value);
                if ((100 - s.length()) < 0) {
                    AppContext.showToastShort(R.string.content_is_full);
                }
            }
        });

        // Defaults to male before the profile arrives; the boxes themselves stay as the layout
        // defines them.
        sex="1";
        male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking a box changes sex and clears the other box. Unchecking the male
                // box leaves both boxes unchecked while sex stays "1".
                if(isChecked) {
                    sex="1";
                    female.setChecked(false);
                }
            }
        });
        female.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    sex="2";
                    male.setChecked(false);
                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo-selector branch: request code 0 matches the launch in onClick.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
            if (photos == null || photos.isEmpty()) {
                return;
            }
            // The original path of each selected photo is appended with no separator, and the
            // result is used as one file path; with a single photo it is that photo's path.
            StringBuffer sb = new StringBuffer();
            for (PhotoModel photo : photos){
                sb.append(photo.getOriginalPath());
            }
            Bitmap bm=ImageUtils.decodeBitmap(sb.toString());
            // headPic now holds a string made from the decoded bitmap instead of the server's
            // value, and ext is recomputed from the path, e.g. ".../IMG_1.jpg" gives "jpg".
            headPic=StringUtils.bitmaptoString(bm);
            ext="";
            if(sb.toString().length()>0){
                int len=sb.toString().lastIndexOf(".");
                ext=sb.toString().substring(len+1);
            }

            // The preview is decoded from the file a second time with BitmapFactory instead of
            // reusing bm.
            portrait.setImageBitmap(BitmapFactory.decodeFile(sb.toString()));
        }
        // This is checked apart from the branch above and for any request code. RESULT_OK is -1,
        // so resultCode 1 never overlaps it; this branch reads the fixed file
        // renlalix/Camera/user_headUrl.jpg on external storage.
        switch (resultCode) {
            case 1:
                String fileName = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/renlalix/Camera/"+"user_headUrl"+".jpg";

                Bitmap mBitmap=ImageUtils.decodeBitmap(fileName);
                headPic=StringUtils.bitmaptoString(mBitmap);
                ext="";
                // The path is a fixed literal ending in ".jpg", so this always sets ext to "jpg".
                if(fileName.toString().length()>0){
                    int len=fileName.toString().lastIndexOf(".");
                    ext=fileName.toString().substring(len+1);
                }
                portrait.setImageBitmap(mBitmap);
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name passed to onPageStart must match the one onPageEnd uses in onPause, so the
        // two analytics calls pair up.
        MobclickAgent.onPageStart("myInfoEdit");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("myInfoEdit");
        MobclickAgent.onPause(this);
    }
}
