// Stand-in for the maker's string utilities.
package com.bea.workshop.common.util;

public class StringUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
