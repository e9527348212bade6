/*
 * String helpers for showing numbers. MyChangstr and MyChangstrtwo cut decimal strings to two
 * digits after the point and round them through BigDecimal, keeping any E exponent suffix.
 * Nmdianzhuanghuang puts a comma between every three digits of a digit string. getFormatedString
 * scans mixed text, collects runs of integer digits, and passes runs of four or more to
 * Nmdianzhuanghuang while copying everything else. isNumeric1 is the single-character digit test
 * used by that scan.
 */
package com.velrito.jsq.utils;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class ChangeNum {
	/**
	 * 
	 * 
	 * @param result_string
	 *            提交的字符串，可计算超出10位科学计数法处理
	 * @return
	 */
	public String MyChangstr(String result_string) {
		// Strings of 10 characters or fewer, and longer ones with no '.', come back unchanged.
		if (result_string.length() > 10) {
			int zhifuindexofE = result_string.indexOf("E");
			int zhifuindexof = result_string.indexOf('.');
			if (zhifuindexof != -1) {

				// Keeps the point and two characters after it, so later digits are cut, not
				// rounded. Fewer than two characters after the point are kept as they are.
				String dianqianhou = result_string.substring(0,
						Math.min(zhifuindexof + 3, result_string.length()));
				// This six-place value is only used on the E branch below.
				Double zhuanghangabd = new BigDecimal(Double
						.valueOf(dianqianhou)).setScale(6,
						BigDecimal.ROUND_HALF_UP).doubleValue();
				if (zhifuindexofE == -1) {
					Double zhuanghangabdwue = new BigDecimal(Double
							.valueOf(dianqianhou)).setScale(8,
							BigDecimal.ROUND_HALF_UP).doubleValue();
					// Double-to-String may itself produce E notation: "12345678.901" is cut to
					// "12345678.90" and becomes "1.23456789E7".
					result_string = zhuanghangabdwue + "";
				} else {
					String ehou = result_string.substring(zhifuindexofE,
							result_string.length());
					// For example, "1.2345678901E10" has '.' at 1, is cut to "1.23", and the "E10"
					// is put back to give "1.23E10".
					result_string = zhuanghangabd + ehou;
				}

			}

		}
		return result_string;

	}

	/**
	 * 
	 * 处理两位小数
	 * 
	 * @param result_string
	 * @return
	 */
	public String MyChangstrtwo(String result_string) {
		if (result_string.length() > 4) {
			int zhifuindexofE = result_string.indexOf("E");
			String ehou;
			int zhifuindexof = result_string.indexOf('.');
			String dianqianhou;
			// The E branch only applies when the mantissa before E is longer than 4 characters.
			// Shorter mantissas fall through to the plain decimal check below.
			if (zhifuindexofE != -1) {
				ehou = result_string.substring(zhifuindexofE,
						result_string.length());
				String eqian = result_string.substring(0, zhifuindexofE);
				if (eqian.length() > 4) {
					if (zhifuindexof != -1) {
						dianqianhou = eqian.substring(0, zhifuindexof + 3);
						System.out.println("截取后1   " + dianqianhou);
						Double zhuanghangabd = new BigDecimal(Double
								.valueOf(dianqianhou)).setScale(3,
								BigDecimal.ROUND_HALF_UP).doubleValue();
						result_string = zhuanghangabd + ehou;
					}
					// A long mantissa with no '.' returns the input unchanged.
					return result_string;
				}
			}

			if (zhifuindexof != -1) {
				String xiashudianhouleng = result_string.substring(
						zhifuindexof, result_string.length());
				// The string is cut only if there are at least two characters after the point.
				// "3.14159" becomes "3.14", then 3.14 after rounding to three places.
				if (xiashudianhouleng.length() >= 3) {
					dianqianhou = result_string.substring(0, zhifuindexof + 3);
					System.out.println("截取后 2  " + dianqianhou);
					Double zhuanghangabd = new BigDecimal(Double
							.valueOf(dianqianhou)).setScale(3,
							BigDecimal.ROUND_HALF_UP).doubleValue();
					result_string = zhuanghangabd + "";
				}
			}

		}
		return result_string;

	}

	/**
	 * 
	 * 每三位加一个逗号
	 * 
	 * 
	 * */
	public static String Nmdianzhuanghuang(String stringnum) {
		// Leading digits that don't fill a group of three form the first group. For "1234567" the
		// remainder is 1 and there are 2 full groups, giving "1" then "1,234" then "1,234,567".
		int numchangdu = stringnum.length() % 3;
		String anum = null, cnum;
		int numchna = stringnum.length() / 3;
		if (numchangdu != 0)
			anum = stringnum.substring(0, numchangdu);
		for (int i = 0; i < numchna; i++) {
			cnum = stringnum.substring(i * 3 + numchangdu, i * 3 + numchangdu
					+ 3);
			// When the length is a multiple of 3, the first full group starts the result, so
			// "123456" gives "123,456" with no leading comma.
			if (numchangdu == 0 && i == 0) {
				anum = cnum;
			} else {
				anum = anum + "," + cnum;
			}
		}
		// Strings shorter than 3 come back as they are. An empty string leaves anum null.
		return anum;
	}

	/***
	 * 
	 * @param str
	 * @return 遍历字符串，调用转换方法。
	 */
	public static String getFormatedString(String str) {
		StringBuilder zuihoujieguo = new StringBuilder();
		StringBuilder shuzi = new StringBuilder();
		// A true flag means integer digits are being collected. After '.' or 'E' it turns false,
		// and characters are copied straight through until a non-digit turns it back on.
		boolean dianfalg = true;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);

			// Digits before '.' or 'E' are grouped when there are 4 or more. What follows is copied
			// as is until a non-digit.
			if (c == '.' || c == 'E') {
				dianfalg = false;
				zuihoujieguo.append(shuzi.length() < 4 ? shuzi.toString() : Nmdianzhuanghuang(shuzi.toString()));
				zuihoujieguo.append(c);
				shuzi = new StringBuilder();
			} else if (dianfalg == false) {
				zuihoujieguo.append(c);
				if (!Character.isDigit(c)) {
					// The non-digit has already been appended. For "1234567.891+2500" the '+' ends
					// the fraction, so the result is "1,234,567.891+2,500".
					dianfalg = true;
				}
			} else if (dianfalg == true) {

				String cc = c + "";
				if (isNumeric1(cc)) {
					shuzi.append(cc);
					// A digit run that reaches the end of the string is flushed here, because no
					// later character will trigger the flush.
					if (i >= str.length() - 1) {
						if (shuzi.length() < 4) {
							zuihoujieguo.append(shuzi.toString());
							shuzi = new StringBuilder();
						} else {
							String sj = Nmdianzhuanghuang(shuzi.toString());
							zuihoujieguo.append(sj.toString());
							shuzi = new StringBuilder();
						}
					}

				} else {
					if (shuzi.length() < 4) {
						zuihoujieguo.append(shuzi.toString());
						shuzi = new StringBuilder();
					} else {
						String sj = Nmdianzhuanghuang(shuzi.toString());
						zuihoujieguo.append(sj.toString());
						shuzi = new StringBuilder();
					}
					zuihoujieguo.append(c);

				}

			}

		}
		// trim only removes leading and trailing whitespace, and whitespace inside the text stays.
		return zuihoujieguo.toString().trim();
	}

	/***
	 * 
	 * @param str
	 * @return 是否数字
	 */
	public static boolean isNumeric1(String str) {
		// Only ASCII 0-9 count here, whereas the copy-through branch above uses Character.isDigit.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

}
