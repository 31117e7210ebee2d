/*
 * Decodes local image files with a power-of-two downscale, and shows images through the shared
 * Universal Image Loader instance. The loader is set up on first use, and both display methods use
 * the memory and disk caches. showImage sets the same placeholder for loading, empty and failed
 * URLs; onThumbnail sets none and lets the loader subsample to the view's size.
 */
package com.renlalix.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 图片工具：本地图片解码（限制尺寸）、网络图片显示（Universal Image Loader）
 */
public class ImageUtils {

	/** 解码后长边不超过此像素 */
	private static final int MAX_SIDE = 1280;

	/**
	 * 解码本地图片文件，按 2 的幂缩小到长边 ≤ 1280；文件不存在或不是图片时返回 null。
	 */
	public static Bitmap decodeBitmap(String path) {
		if (path == null || path.length() == 0) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// The first pass fills only outWidth and outHeight and allocates no pixels.
		BitmapFactory.decodeFile(path, opts);
		int side = Math.max(opts.outWidth, opts.outHeight);
		int sample = 1;
		// Doubles the sample until the long side fits. For 4000×3000: 4000 > 1280 gives 2, 2000 >
		// 1280 gives 4, and 1000 stops, so the result is about 1000×750. A file that can't be read
		// keeps sample at 1, and the second decode returns null.
		while (side / sample > MAX_SIDE) {
			sample *= 2;
		}
		// New options, so inJustDecodeBounds from the bounds pass does not carry over into the
		// real decode.
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	private static ImageLoader loader(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		// The loader is set up only once and uses the application context, so it holds no
		// activity.
		if (!loader.isInited()) {
			loader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext()).build());
		}
		return loader;
	}

	/** 显示网络图片；加载中、地址为空或失败时显示 defaultRes */
	public static void showImage(Context context, int defaultRes, String url, ImageView imageView) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes)
				.showImageOnFail(defaultRes).cacheInMemory(true).cacheOnDisc(true).build();
		loader(context).displayImage(url, imageView, options);
	}

	/** 显示缩略图：按 ImageView 的大小缩小解码，不设占位图 */
	public static void onThumbnail(Context context, String url, ImageView imageView) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.cacheInMemory(true).cacheOnDisc(true).build();
		loader(context).displayImage(url, imageView, options);
	}
}
