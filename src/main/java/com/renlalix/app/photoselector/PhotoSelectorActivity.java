/*
 * Shows a grid whose first cell opens the camera and whose other cells are MediaStore images, and
 * returns the chosen images as local file paths. initView reads the extras, wires the grid and
 * creates the adapter, which loadImages (called from initData) later notifies, so initView has to
 * run first. loadImages fills the parallel imageIds and imagePaths lists, which the adapter and
 * the click handler index with grid position minus one. Taps edit the ordered selected list, and
 * the Done text or a single-pick tap ends in finishWithSelection. A camera shot skips the
 * selection entirely: onActivityResult saves it and delivers it alone, with cameraUri kept across
 * recreation.
 */
package com.renlalix.app.photoselector;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.util.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图界面：第一格拍照，其后是本机图库（MediaStore）里的图片，最新的在前。
 * 最多选 maxCount 张（只许一张时点一下就返回）；标题栏“完成”返回已选的。
 * 结果：RESULT_OK，extra "photos" = ArrayList&lt;PhotoModel&gt;（本地文件路径）。
 * 拍的照片存为应用图片目录下的 &lt;tag&gt;.jpg；图库里不能直接读的图片先复制到缓存目录。
 */
public class PhotoSelectorActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	public static final String KEY_MAX = "maxCount";
	public static final String KEY_TAG = "tag";
	private static final int REQUEST_CAMERA = 1;

	/**
	 * Always at least 1 once initView has run; a value of 1 switches the grid into
	 * pick-one-and-return mode.
	 */
	private int maxCount = 1;
	private String tag;
	/**
	 * Kept in step with imagePaths: entry i in both lists is the same image, shown at grid
	 * position i + 1.
	 */
	private final List<Long> imageIds = new ArrayList<Long>();
	private final List<String> imagePaths = new ArrayList<String>();
	/** 已选的位置（imageIds 的下标），按选择先后 */
	private final List<Integer> selected = new ArrayList<Integer>();
	private TextView done;
	private PhotoAdapter adapter;
	private Uri cameraUri;

	@Override
	protected int getLayoutId() {
		return R.layout.photo_selector;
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
		return getString(R.string.photo_select_title);
	}

	@Override
	public void initView() {
		try {
			// A missing extra makes parseInt throw, so the fallback is 1; "0" or "-3" are raised
			// to 1 by Math.max, and "9" stays 9.
			maxCount = Math.max(1, Integer.parseInt(getIntent().getStringExtra(KEY_MAX)));
		} catch (Exception e) {
			maxCount = 1;
		}
		tag = getIntent().getStringExtra(KEY_TAG);
		// A missing or empty tag falls back to "photo", so the camera file becomes photo.jpg in
		// the pictures directory.
		if (tag == null || tag.length() == 0) {
			tag = "photo";
		}
		done = (TextView) findViewById(R.id.text_certain);
		// Taps on the Done text arrive in onClick below.
		done.setOnClickListener(this);
		GridView grid = (GridView) findViewById(R.id.photo_selector_grid);
		adapter = new PhotoAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		// Runs before any image is loaded, so the counter first shows zero selected out of
		// maxCount.
		updateDone();
	}

	@Override
	public void initData() {
		loadImages();
	}

	/** 从 MediaStore 读出全部图片 */
	private void loadImages() {
		// Both lists are cleared together so they stay index-aligned on a reload.
		imageIds.clear();
		imagePaths.clear();
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_ADDED + " DESC");
			// A null cursor skips the loop, leaving both lists empty; a query exception lands in
			// the catch below with the same result.
			while (cursor != null && cursor.moveToNext()) {
				imageIds.add(cursor.getLong(0));
				imagePaths.add(cursor.getString(1));
			}
		} catch (Exception e) {
			// 没有读图库的权限时只能拍照
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Notified even after a failed query, so the grid still shows the camera cell on its own.
		adapter.notifyDataSetChanged();
		if (imageIds.isEmpty()) {
			AppContext.showToastShort(R.string.photo_select_none);
		}
	}

	private Uri imageUri(int index) {
		// Builds the content URI from the stored _ID; it is used for thumbnails and as the copy
		// source when the file path can't be read.
		return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageIds.get(index));
	}

	private void updateDone() {
		// Passes the selected count and maxCount as format arguments to the done string.
		done.setText(getString(R.string.photo_select_done, selected.size(), maxCount));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			openCamera();
			return;
		}
		// Boxed on purpose: selected.remove(index) must remove by value through remove(Object).
		// With selected = [5, 2] and a tap on position 3, index 2 is removed and [5] is left; an
		// int would call remove(int) and try to drop the element at position 2, which is out of
		// range.
		Integer index = position - 1;
		if (selected.contains(index)) {
			selected.remove(index);
		} else if (maxCount == 1) {
			selected.clear();
			selected.add(index);
			finishWithSelection();
			return;
		} else if (selected.size() >= maxCount) {
			AppContext.showToastShort(getString(R.string.photo_select_max, maxCount));
		} else {
			selected.add(index);
		}
		// Refreshes checkbox states and the Done counter after any change.
		adapter.notifyDataSetChanged();
		updateDone();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.text_certain) {
			finishWithSelection();
		}
	}

	private void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			// Inserting an empty MediaStore row gives a content URI for the camera app to write
			// the full-size photo into.
			cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new ContentValues());
		} catch (Exception e) {
			cameraUri = null;
		}
		// Without EXTRA_OUTPUT, the camera app returns only a small bitmap in the "data" extra,
		// which onActivityResult uses as a fallback.
		if (cameraUri != null) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		}
		try {
			// Throws when no app handles the capture intent; the catch turns that into a toast.
			startActivityForResult(intent, REQUEST_CAMERA);
		} catch (Exception e) {
			AppContext.showToastShort("无法打开相机");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the camera request is handled here; other codes just go to the superclass.
		if (requestCode != REQUEST_CAMERA) {
			return;
		}
		if (resultCode != RESULT_OK) {
			// A cancelled or failed capture removes the placeholder row that openCamera inserted.
			deleteCameraUri();
			return;
		}
		// The name is fixed per tag, so each new shot overwrites the previous tag.jpg.
		File file = new File(picturesDir(), tag + ".jpg");
		// First tries copying the full image from cameraUri; copy reports false for a null stream
		// or zero bytes, which falls through to the thumbnail bitmap.
		boolean saved = cameraUri != null && copy(cameraUri, file);
		if (!saved && data != null && data.getExtras() != null
				&& data.getExtras().get("data") instanceof Bitmap) {
			saved = saveBitmap((Bitmap) data.getExtras().get("data"), file);
		}
		if (!saved) {
			AppContext.showToastShort("拍照失败");
			return;
		}
		ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
		photos.add(new PhotoModel(file.getAbsolutePath()));
		// The photo is returned alone, and any images ticked in the grid are left out.
		deliver(photos);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera app may run while this activity is destroyed; keeping the URI lets
		// onActivityResult find the full-size photo after recreation.
		outState.putParcelable("cameraUri", cameraUri);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		cameraUri = savedInstanceState.getParcelable("cameraUri");
	}

	private void deleteCameraUri() {
		if (cameraUri != null) {
			try {
				getContentResolver().delete(cameraUri, null, null);
			} catch (Exception e) {
				// 删不掉就留着
			}
			// Cleared even when the delete threw, so a later cancel does not try the same row
			// again.
			cameraUri = null;
		}
	}

	/** 把已选的图片（必要时先复制成本地文件）返回给调用者 */
	private void finishWithSelection() {
		ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
		// Walks the selection in click order, so the result list keeps the order the user picked.
		for (Integer index : selected) {
			String path = imagePaths.get(index);
			// A null DATA path or an unreadable file is copied through the content URI into the
			// cache, for example id 42 becomes photo_42.jpg. When that copy fails, the image is
			// dropped from the result.
			if (path == null || !new File(path).canRead()) {
				File copyFile = new File(getCacheDir(), "photo_" + imageIds.get(index) + ".jpg");
				path = copy(imageUri(index), copyFile) ? copyFile.getAbsolutePath() : null;
			}
			if (path != null) {
				photos.add(new PhotoModel(path));
			}
		}
		// Done with nothing selected, or with every copy failed, returns RESULT_CANCELED and no
		// extra.
		if (photos.isEmpty()) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		deliver(photos);
	}

	private void deliver(ArrayList<PhotoModel> photos) {
		Intent result = new Intent();
		// The cast picks the Serializable overload of putExtra; the ArrayList and each PhotoModel
		// are Serializable.
		result.putExtra("photos", (Serializable) photos);
		setResult(RESULT_OK, result);
		finish();
	}

	private File picturesDir() {
		// Returns null when external storage is unavailable; the app's internal files/Camera
		// directory is used instead.
		File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = new File(getFilesDir(), "Camera");
		}
		// Creates the directory if needed; when it already exists this does nothing.
		dir.mkdirs();
		return dir;
	}

	private boolean copy(Uri uri, File to) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = getContentResolver().openInputStream(uri);
			if (in == null) {
				return false;
			}
			out = new FileOutputStream(to);
			byte[] buf = new byte[8192];
			int n;
			int total = 0;
			// read returns -1 at end of stream, which ends the loop.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				total += n;
			}
			// An empty stream counts as a failure, so a zero-byte camera output still reaches the
			// bitmap fallback.
			return total > 0;
		} catch (Exception e) {
			return false;
		} finally {
			close(in);
			close(out);
		}
	}

	private boolean saveBitmap(Bitmap bitmap, File to) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(to);
			// Writes JPEG at quality 90 and returns compress's own success flag.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (Exception e) {
			return false;
		} finally {
			close(out);
		}
	}

	/**
	 * Close errors are swallowed so the finally blocks can't replace the value already returned.
	 */
	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				// ignore
			}
		}
	}

	private class PhotoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One extra cell for the camera tile at position 0.
			return imageIds.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// Position 0 is the camera tile, so it has no path.
			return position == 0 ? null : imagePaths.get(position - 1);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Recycled views can come from either kind of cell, so both branches below set
				// every child's visibility again.
				convertView = getLayoutInflater().inflate(R.layout.photo_selector_item, parent, false);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.photo_item_image);
			TextView camera = (TextView) convertView.findViewById(R.id.photo_item_camera);
			CheckBox check = (CheckBox) convertView.findViewById(R.id.photo_item_check);
			if (position == 0) {
				camera.setVisibility(View.VISIBLE);
				image.setVisibility(View.GONE);
				check.setVisibility(View.GONE);
			} else {
				camera.setVisibility(View.GONE);
				image.setVisibility(View.VISIBLE);
				check.setVisibility(View.VISIBLE);
				check.setChecked(selected.contains(position - 1));
				// Clears the recycled view's old thumbnail before the asynchronous load fills it.
				image.setImageDrawable(null);
				// The content URI string is passed to the image loader, so the thumbnail comes
				// from MediaStore rather than from the file path.
				ImageUtils.onThumbnail(PhotoSelectorActivity.this, imageUri(position - 1).toString(), image);
			}
			return convertView;
		}
	}
}
