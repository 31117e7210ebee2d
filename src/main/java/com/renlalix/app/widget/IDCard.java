/*
 * Checks an identity number. A 15-character number must be all digits. An 18-character number
 * needs 17 digits plus a check character equal to CHECK at the index given by the weighted digit
 * sum modulo 11.
 */
package com.renlalix.app.widget;

/**
 * 居民身份证号码校验：18 位（末位按 GB 11643 加权校验，可为 X）或旧的 15 位全数字。
 */
public class IDCard {

	private static final int[] WEIGHT = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK = "10X98765432";

	public boolean verify(String id) {
		if (id == null) {
			return false;
		}
		// Upper-casing lets a lowercase x pass as the check character.
		id = id.trim().toUpperCase();
		if (id.length() == 15) {
			return id.matches("\\d{15}");
		}
		if (!id.matches("\\d{17}[0-9X]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHT[i];
		}
		// For example, a weighted sum of 200 gives 200 % 11 = 2, so the last character must be
		// 'X'.
		return CHECK.charAt(sum % 11) == id.charAt(17);
	}
}
