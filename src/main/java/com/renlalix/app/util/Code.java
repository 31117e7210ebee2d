/*
 * Makes four-character image captchas from one shared, lazily created instance, whose methods are
 * synchronized. A code is drawn with random colours, positions and noise lines on a light grey
 * bitmap. The drawn and read flags record whether the current code has been drawn and fetched, and
 * newCode resets both.
 */
package com.renlalix.app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码（单例）：4 位字母数字，createBitmap() 画出验证码图片，getCode() 取得图片上的文字。
 *
 * 页面有两种调用顺序：先 getCode() 再 createBitmap()（进入页面时），或先 createBitmap() 再
 * getCode()（点击刷新）。两种顺序取得的都是画在图片上的那个码：
 * - createBitmap()：当前码已画过（或没有）时先换新码，再画；
 * - getCode()：当前码已画过且已被取过（或没有）时先换新码（留给下一次 createBitmap 去画）。
 */
public class Code {

	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ"
			.toCharArray();
	/**
	 * Bitmap size in pixels, code length, text size and number of noise lines.
	 */
	private static final int WIDTH = 120, HEIGHT = 48, LENGTH = 4, FONT_SIZE = 34, LINES = 3;

	private static Code instance;

	private final Random random = new Random();
	private String code;
	private boolean drawn, read;

	/**
	 * Synchronized so that two threads can't each create an instance.
	 */
	public static synchronized Code getInstance() {
		if (instance == null) {
			instance = new Code();
		}
		return instance;
	}

	private void newCode() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < LENGTH; i++) {
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		code = sb.toString();
		drawn = false;
		read = false;
	}

	/** 画出验证码图片 */
	public synchronized Bitmap createBitmap() {
		if (code == null || drawn) {
			newCode();
		}
		Bitmap bmp = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.drawColor(Color.rgb(0xee, 0xee, 0xee));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(FONT_SIZE);
		paint.setFakeBoldText(true);
		// With WIDTH 120 and LENGTH 4, step is 24. Character i starts at 12 + 24·i plus 0–11
		// jitter, so the last one starts between 84 and 95.
		int step = WIDTH / (LENGTH + 1);
		for (int i = 0; i < LENGTH; i++) {
			paint.setColor(randomColor());
			float x = step / 2f + i * step + random.nextInt(step / 2);
			// The baseline falls between 33.6 and 42.6 of the 48-pixel height, because HEIGHT / 5
			// is 9.
			float y = HEIGHT * 0.7f + random.nextInt(HEIGHT / 5);
			canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
		}
		paint.setStrokeWidth(2);
		for (int i = 0; i < LINES; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH),
					random.nextInt(HEIGHT), paint);
		}
		// 先被 getCode() 取走、后画出的码保持“已取过”，下次 getCode() 会换新码
		drawn = true;
		return bmp;
	}

	/** 图片上的验证码（比较时请忽略大小写） */
	public synchronized String getCode() {
		// Keeps an undrawn code, or one drawn but not yet fetched, so the fetched text matches the
		// picture on screen.
		if (code == null || (drawn && read)) {
			newCode();
		}
		read = true;
		return code;
	}

	private int randomColor() {
		// Each component stays below 160, keeping text and lines clearly darker than the 0xee
		// background.
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
