/*
 * Converts a "lat,lng;lat,lng;..." string into Google's encoded-polyline text. createEncodings
 * scales each coordinate to whole 1e-5 degrees and takes its difference from the previous point.
 * encodeSignedNumber folds the sign of that difference into bit 0, and encodeNumber writes it as
 * 5-bit chunks of printable characters.
 */
package com.vallelia.hama.util;

public class GPolylineUtil {

	private static String encodeSignedNumber(int num) {
		// Doubling and then inverting negatives keeps the sign in bit 0: -1 becomes 1 and 1
		// becomes 2.
		int sgn_num = num << 1;
		if (num < 0) {
			sgn_num = ~sgn_num;
		}
		return encodeNumber(sgn_num);
	}

	private static String encodeNumber(int num) {
		String encodeString = "";
		while (num >= 0x20) {
			// Holds the low 5 bits, with 0x20 set to mark that another chunk follows, shifted by
			// 63 into printable ASCII.
			int nextValue = (0x20 | (num & 0x1f)) + 63;
			encodeString += (char) (nextValue);
			num >>= 5;
		}

		num += 63;
		encodeString += (char) (num);
		return encodeString;
	}

	public static String encodeLevel(String encodedBounds) {
		String args = encodeNumber(3);//"B";
		StringBuffer b = new StringBuffer();
		int l = encodedBounds.split(";").length;
		for (int i = 0; i < l; i++) {
			b.append(args);
		}
		return b.toString();
	}

	/***
	 * to android google map
	 * 结果是一个String 
	 */
	public static String createEncodings(String cityNo) {
		int plat = 0;
		int plng = 0;
		String encodeString = "";
		String[] gpsPointArray = cityNo.split(";");
		for (String gpsStr : gpsPointArray) {
			String[] s = gpsStr.split(",");
			double dLatitude = Double.parseDouble(s[0]);
			double dLangitude = Double.parseDouble(s[1]);
			// The first point is encoded against 0,0; each later point is encoded as its delta
			// from the point before it.
			int lat = (int) Math.floor(dLatitude * 100000);
			int lng = (int) Math.floor(dLangitude * 100000);
			encodeString = encodeString + encodeSignedNumber(lat - plat) + encodeSignedNumber(lng - plng);
			plat = lat;
			plng = lng;
		}
		return encodeString;
	}

	public static void main(String[] args) {
		System.out.println(createEncodings("38.5, -120.2;40.7, -120.95;43.252,-126.453"));
	}
}
