/*
 * Grid adapter over image maps shared with the posting screen. getView loads an entry from its
 * http address, or otherwise decodes its Base64 text into a bitmap, and wires the entry's delete
 * button. A delete goes through the shared dialog. New images, and any image when eqid is empty,
 * are dropped locally. Existing images on an edit page are removed only after the server reports
 * success.
 */
package com.renlalix.app.hoist.ui.home.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.ui.dialog.CommonDialog;
import com.renlalix.app.util.ImageUtils;
import com.renlalix.app.util.StringUtils;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * 发布页的图片格子（出租的发布与修改、论坛发帖共用）。每项的 pic 是新选图片的 Base64 或服务器上的地址；
 * id 为 "c"（相册）/ "p"（相机）的是新图，其余是服务器上已有的图片。
 * 点图上的删除键经对话框确认后从列表里去掉；修改页（eqid 非空）删已有图片时同时请服务器删除。
 */
public class LeasePostAdapter extends BaseAdapter {

	private final Context context;
	private final String eqid;
	private final List<Map<String, String>> list_img;
	private final CommonDialog dialog;

	public LeasePostAdapter(Context context, String eqid, List<Map<String, String>> list_img, CommonDialog dialog) {
		this.context = context;
		// Null becomes the empty string, so later equals checks need no null test. Empty means
		// there is no existing post to update.
		this.eqid = eqid == null ? "" : eqid;
		// The list reference is kept, not copied, so removals here change the caller's list too.
		this.list_img = list_img;
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		return list_img.size();
	}

	@Override
	public Object getItem(int position) {
		return list_img.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift after any removal.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.lease_post_img_item, parent, false);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.lease_post_img);
		String pic = list_img.get(position).get("pic");
		// Anything not starting with "http" is treated as Base64 image text, and a null pic clears
		// the image.
		if (pic != null && pic.startsWith("http")) {
			ImageUtils.showImage(context, R.drawable.home_img_default, pic, img);
		} else {
			img.setImageBitmap(pic == null ? null : StringUtils.stringtoBitmap(pic));
		}
		convertView.findViewById(R.id.lease_post_img_del).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The entry is read at click time, using the position captured when the row was
				// bound.
				confirmDelete(list_img.get(position));
			}
		});
		return convertView;
	}

	private void confirmDelete(final Map<String, String> item) {
		// The one dialog is reconfigured on every call, so its message and listeners always belong
		// to the latest request.
		dialog.setMessage("确定删除这张图片吗？");
		dialog.setNegativeButton("删除", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				d.dismiss();
				// An existing image with a non-empty eqid goes to the server first; a "c" or "p"
				// image is removed locally even on an edit page.
				if (isNew(item) || eqid.equals("")) {
					remove(item);
				} else {
					deleteOnServer(item);
				}
			}
		});
		dialog.setPositiveButton("取消", null);
		dialog.show();
	}

	private static boolean isNew(Map<String, String> item) {
		// The constant comes first, so a missing id yields false instead of a
		// NullPointerException.
		return "c".equals(item.get("id")) || "p".equals(item.get("id"));
	}

	private void remove(Map<String, String> item) {
		// remove(Object) drops the first entry equal to item, and the grid is then redrawn.
		list_img.remove(item);
		notifyDataSetChanged();
	}

	private void deleteOnServer(final Map<String, String> item) {
		HoistApi.DelLeasePostListPic(eqid, item.get("id"), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					// Only a success value of "true" removes the image. Any other value or a parse
					// error falls through to the failure toast.
					if (new JSONObject(new String(responseBody)).getString("success").equals("true")) {
						remove(item);
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				AppContext.showToastShort("删除失败");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// After a network failure the image stays in the list.
				AppContext.showToastShort("删除失败");
			}
		});
	}
}
