/*
 * Collects up to two proof photos for a machine sale and submits them with the sale id. Slot 1
 * lands in param.drive and drive_ext, and slot 2 in param.reg and reg_ext. An add tap records its
 * slot in flag and opens the photo picker; onActivityResult reads flag to decide which slot the
 * returned image fills, so flag must not change between the tap and the result. Delete taps clear
 * a slot after confirmation, sample taps show a reference popup, and the publish button sends
 * whatever slots are filled.
 */
package com.renlalix.app.hoist.ui.car;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.AppContext;
import com.renlalix.app.AppManager;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.car.bean.SellAuthenBean;
import com.renlalix.app.photoselector.CommonUtils;
import com.renlalix.app.photoselector.PhotoModel;
import com.renlalix.app.photoselector.PhotoSelectorActivity;
import com.renlalix.app.ui.dialog.CommonDialog;
import com.renlalix.app.ui.dialog.DialogHelper;
import com.renlalix.app.util.ImageUtils;
import com.renlalix.app.util.StringUtils;
import com.renlalix.app.widget.PopPhotoPreview;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证车源
 */
public class SellMachineAuthen extends BaseActivity {

    protected ImageView sample1, dele1, add1, dele2, add2, sample2;

    protected Button pub;

    protected PopPhotoPreview photoPreview;

    /**
     * Request payload shared by onActivityResult, which fills it, DelDialog, which clears it, and
     * addSubject, which sends it; an empty string in drive or reg means the slot holds no image.
     */
    protected SellAuthenBean.param param = new SellAuthenBean.param();

    /**
     * Target slot, 1 or 2. Set by the add taps and read in onActivityResult; it also forms the
     * picker's file name, e.g. "machineAuthen2".
     */
    protected int flag = 1;

    protected Activity activity;

    protected CommonDialog dialog;

    protected TextView txt_certain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sell_machine_authen);
        // The dialog is built once and shared: DelDialog overwrites its title, message and buttons
        // on each use, and the sample popups receive it too.
        activity = AppManager.getAppManager().currentActivity();
        dialog = DialogHelper.getPinterestDialogCancelable(activity);
        init();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_certain:// 暂不认证
                finish();
                break;
            case R.id.sell_machine_sample1:// 样本1
                // Opens the slot-1 sample popup anchored below the tapped view.
                photoPreview = new PopPhotoPreview(getApplicationContext(),
                        "xingshi", dialog);
                photoPreview.showAsDropDown(v);
                break;
            case R.id.sell_machine_add1:// 上传1
                flag = 1;
                // Request code 0 is what onActivityResult checks for picked photos. The
                // "machineAuthen" + flag name matches the camera file path that onActivityResult
                // rebuilds for result code 1.
                CommonUtils.launchActivityForResult(this,
                        PhotoSelectorActivity.class, 0, "1", "machineAuthen"
                                + String.valueOf(flag));
                break;
            case R.id.sell_machine_dele1:// 删除1
                DelDialog(1);
                break;
            case R.id.sell_machine_sample2:// 样本2
                photoPreview = new PopPhotoPreview(getApplicationContext(),
                        "dengji", dialog);
                photoPreview.showAsDropDown(v);
                break;
            case R.id.sell_machine_add2:// 上传2
                flag = 2;
                CommonUtils.launchActivityForResult(this,
                        PhotoSelectorActivity.class, 0, "1", "machineAuthen"
                                + String.valueOf(flag));
                break;
            case R.id.sell_machine_dele2:// 删除2
                DelDialog(2);
                break;
            case R.id.sell_machine_pub:// 发布
                addSubject();
                break;

        }
    }

    protected void init() {
        sample1 = (ImageView) findViewById(R.id.sell_machine_sample1);
        sample2 = (ImageView) findViewById(R.id.sell_machine_sample2);
        add1 = (ImageView) findViewById(R.id.sell_machine_add1);
        add2 = (ImageView) findViewById(R.id.sell_machine_add2);
        dele1 = (ImageView) findViewById(R.id.sell_machine_dele1);
        dele2 = (ImageView) findViewById(R.id.sell_machine_dele2);
        pub = (Button) findViewById(R.id.sell_machine_pub);

        pub.setOnClickListener(this);
        sample1.setOnClickListener(this);
        sample2.setOnClickListener(this);
        add1.setOnClickListener(this);
        add2.setOnClickListener(this);
        dele1.setOnClickListener(this);
        dele2.setOnClickListener(this);

        txt_certain = (TextView) this.findViewById(R.id.text_certain);
        txt_certain.setText("暂不认证");
        txt_certain.setOnClickListener(this);
    }

    public void addSubject() {// 发布
        // Publishing needs at least one filled slot; with both empty only a toast is shown and
        // nothing is sent.
        if (param.drive.equals("") && param.reg.equals("")) {
            AppContext.showToastShort("请至少选择一张图片");
        } else {
            // The sale id is taken from the launching intent just before sending, so it is always
            // the current extra.
            param.saleId = this.getIntent().getStringExtra("saleId");
            HoistApi.SellPostAuthen(param,
                    new AsyncHttpResponseHandler() {
                        private String success;
                        private String eqid;
                        private String saleId;
                        private String attributes;

                        @Override
                        public void onSuccess(int statusCode,
                                              Header[] headers, byte[] responseBody) {
                            try {
                                JSONObject jsonObject = new JSONObject(
                                        new String(responseBody));
                                success = jsonObject.getString("success");
                                // A "true" success hides the upload dialog, closes the screen and
                                // toasts success; any other value keeps the screen open so the
                                // user can retry.
                                if (success.equals("true")) {
                                    attributes = jsonObject
                                            .getString("attributes");

                                    hideUploadDialog();
                                    SellMachineAuthen.this.finish();
                                    AppContext.showToastShort("发布成功！");

                                } else {
                                    hideUploadDialog();
                                    AppContext.showToastShort("发布失败，请重新上传！");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Network failure hides the upload dialog and asks for another upload,
                        // leaving the slots filled for the retry.
                        @Override
                        public void onFailure(int statusCode,
                                              Header[] headers, byte[] responseBody,
                                              Throwable error) {
                            hideUploadDialog();
                            AppContext.showToastShort("发布失败,请重新上传!");
                        }
                    });
        }
    }

    @SuppressWarnings("deprecation")
    private void DelDialog(final int imageIndex) {
        dialog.setTitle("温馨提示");
        dialog.setMessage("确定要删除这张图片吗？");
        dialog.setNegativeButton("确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (imageIndex == 1) {
                            add1.setImageBitmap(null);
                            dele1.setVisibility(View.GONE);
                            param.drive = "";
                            param.drive_ext = "";
                        } else if (imageIndex == 2) {
                            add2.setImageBitmap(null);
                            dele2.setVisibility(View.GONE);
                            param.reg = "";
                            param.reg_ext = "";
                        }
                        // This dialog is the callback's interface parameter, which shadows the
                        // field of the same name.
                        dialog.dismiss();
                    }
                });
        dialog.setPositiveButton("取消", null);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results arrive with request code 0 and RESULT_OK. Each returned photo overwrites
        // the slot chosen by flag, so if several come back, the last one is what remains and is
        // sent.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                List<PhotoModel> photos = (List<PhotoModel>) data.getExtras()
                        .getSerializable("photos");
                if (photos != null && !photos.isEmpty()) {
                    for (PhotoModel photo : photos) {
                        photo.getOriginalPath();
                        String filename;
                        int len;
                        filename = photo.getOriginalPath();
                        Bitmap bitmap = ImageUtils.decodeBitmap(photo
                                .getOriginalPath());
                        if (flag == 1) {
                            param.drive = StringUtils
                                    .bitmaptoString(bitmap);
                            if (filename.length() > 0) {
                                // The extension is whatever follows the last dot, e.g.
                                // "IMG_01.jpg" gives 6, so "jpg"; a name with no dot gives -1, so
                                // substring(0) keeps the whole name.
                                len = filename.lastIndexOf(".");
                                param.drive_ext = filename.substring(len + 1);
                            }
                            dele1.setVisibility(View.VISIBLE);
                            add1.setImageBitmap(bitmap);
                        } else if (flag == 2) {
                            param.reg = StringUtils
                                    .bitmaptoString(bitmap);
                            if (filename.length() > 0) {
                                len = filename.lastIndexOf(".");
                                param.reg_ext = filename.substring(len + 1);
                            }
                            dele2.setVisibility(View.VISIBLE);
                            add2.setImageBitmap(bitmap);
                        }
                    }
                }
            }
        }
        // Handled separately from the picker branch: result code 1 is not RESULT_OK (-1), so at
        // most one branch runs. This path ignores the request code and reads the camera file named
        // after flag under external storage.
        switch (resultCode) {
            case 1:
                String fileName = Environment.getExternalStorageDirectory()
                        .getAbsolutePath()
                        + "/renlalix/Camera/"
                        + "machineAuthen"
                        + String.valueOf(flag) + ".jpg";
                Bitmap mBitmap = ImageUtils.decodeBitmap(fileName);
                if (flag == 1) {
                    param.drive = StringUtils.bitmaptoString(mBitmap);
                    // The built path is never empty and ends in ".jpg", so the stored extension
                    // here is always "jpg".
                    if (fileName.toString().length() > 0) {
                        int len = fileName.toString().lastIndexOf(".");
                        param.drive_ext = fileName.toString().substring(
                                len + 1);
                    }
                    dele1.setVisibility(View.VISIBLE);
                    add1.setImageBitmap(mBitmap);
                } else if (flag == 2) {
                    param.reg = StringUtils.bitmaptoString(mBitmap);
                    if (fileName.toString().length() > 0) {
                        int len = fileName.toString().lastIndexOf(".");
                        param.reg_ext = fileName.toString().substring(len + 1);
                    }
                    dele2.setVisibility(View.VISIBLE);
                    add2.setImageBitmap(mBitmap);
                }
                break;
        }
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected String getActionBarTitle1() {
        return "认证车源";
    }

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

}
