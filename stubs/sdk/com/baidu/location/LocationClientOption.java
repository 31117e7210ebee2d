/* Stand-in for the Baidu location SDK: how a LocationClient should locate. */
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	private LocationMode locationMode = LocationMode.Hight_Accuracy;
	private String coorType = "gcj02";
	private boolean needAddress;

	public void setLocationMode(LocationMode mode) {
		locationMode = mode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** Without this the fixes carry no province, city or district. */
	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	boolean isNeedAddress() {
		return needAddress;
	}
}
