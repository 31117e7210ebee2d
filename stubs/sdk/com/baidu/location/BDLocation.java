/* Stand-in for the Baidu location SDK: one fix, with its kind (a Type* code) and its address. */
package com.baidu.location;

/**
 * Unlike the Baidu SDK's class, this stub has no longitude and no setters; its values are fixed at
 * construction.
 */
public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkException = 63;
	public static final int TypeNetWorkLocation = 161;
	public static final int TypeServerError = 167;

	private final int locType;
	private final double latitude;
	private final String province;
	private final String city;
	private final String district;

	public BDLocation(int locType, double latitude, String province, String city, String district) {
		this.locType = locType;
		this.latitude = latitude;
		this.province = province;
		this.city = city;
		this.district = district;
	}

	BDLocation withoutAddress() {
		return new BDLocation(locType, latitude, null, null, null);
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}
}
