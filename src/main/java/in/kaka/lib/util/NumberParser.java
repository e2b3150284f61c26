/*
 * Parses numbers and returns -1 instead of throwing.
 */
package in.kaka.lib.util;

public class NumberParser {
	
	/**
	 * Null or malformed input is caught and returns -1.
	 */
	public static double parseDouble(String str) {
		try {
			return Double.parseDouble(str);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
	
	public static float parseFloat(String str) {
		try {
			return Float.parseFloat(str);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
