/*
 * Maps an rcuType code to a label: 1 gives "android", 2 gives "PC", and any other value gives the
 * empty string.
 */
package com.QUAROTRA;

public class UdpType {
	private int rcuType = 0;

	private UdpType(int rcuType) {
		this.rcuType = rcuType;
	}

	public String toString() {
		if (rcuType == 1) {
			return "android";
		}

		if (rcuType == 2) {
			return "PC";
		}

		return "";
	}

}
