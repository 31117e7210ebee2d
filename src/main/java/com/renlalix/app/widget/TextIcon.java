package com.renlalix.app.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.renlalix.app.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replaces marker strings in text with inline drawables. The default_text_icon string array is
 * paired by index with DEFAULT_ICON, and those strings are joined into one alternation regex.
 * replace then covers each match with an ImageSpan. The constructor must load icon before building
 * the map and the pattern.
 */
public class TextIcon {
	public static final int DEFAULT_TEXT_ICON = R.array.default_text_icon;
	public static final int[] DEFAULT_ICON = {
			R.drawable.home_btn_topic_boutique,
			R.drawable.home_btn_topic_heat,
	};

	private HashMap<String, Integer> map;

	private Pattern pattern;

	private String[] icon;

	private Context context;

	public TextIcon(Context context) {
		this.context = context;
		this.icon = context.getResources().getStringArray(
				DEFAULT_TEXT_ICON);
		this.map = buildSmileyToRes();
		this.pattern = buildPattern();
	}

	private HashMap<String, Integer> buildSmileyToRes() {
		// The two arrays are paired by index, so they must have the same length; with two
		// drawables the string array needs exactly two entries.
		if (DEFAULT_ICON.length != icon.length) {
			// Throw an exception if someone updated DEFAULT_ICON
			// and failed to update arrays.xml
			throw new IllegalStateException(
					"Smiley resource ID/text mismatch");
		}

		HashMap<String, Integer> smileyToRes = new HashMap<String, Integer>(icon.length);
		for (int i = 0; i < icon.length; i++) {
			smileyToRes.put(icon[i], DEFAULT_ICON[i]);
		}

		return smileyToRes;
	}

	/**
	 * Builds the regular expression we use to find smileys in {@link #replace}.
	 */
	private Pattern buildPattern() {
		StringBuilder patternString = new StringBuilder(icon.length * 3);

		patternString.append('(');
		for (String s : icon) {
			patternString.append(Pattern.quote(s));
			patternString.append('|');
		}
		// This swaps the trailing '|' for ')'; for strings a and b the result is (\Qa\E|\Qb\E).
		patternString.replace(patternString.length() - 1, patternString
				.length(), ")");

		return Pattern.compile(patternString.toString());
	}


	public CharSequence replace(CharSequence text) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);

		Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			// Every match comes from the same strings used as map keys, so the lookup always finds
			// an id to unbox.
			int resId = map.get(matcher.group());
			// The flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge of the
			// span does not join it.
			builder.setSpan(new ImageSpan(context, resId), matcher.start(),
					matcher.end(), 33);
		}

		return builder;
	}}
