/*
 * Reformats result strings for display. MyChangstr and MyChangstrtwo shorten long results by
 * cutting decimals to two digits while keeping any exponent text. getFormatedString puts thousands
 * commas into runs of integer digits, handing runs of four or more to Nmdianzhuanghuang. Digits
 * after a '.' or 'E' are copied unchanged until the next non-digit, so fractions and exponents are
 * never grouped. No state is kept between calls.
 */
package com.evbevan.calculator.Util;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangeNum {
	
	//当得到的结果长度大于10位时进行操作
	public  String  MyChangstr(String  result_string){
		// Strings of 10 characters or fewer, and longer ones without a '.', come back unchanged.
		if (result_string.length()>10) {
			int  zhifuindexofE= result_string.indexOf("E");
			int  zhifuindexof = result_string.indexOf('.');
			String dianqianhou;
			
			// Cuts, rather than rounds, to the point plus two digits: "123.456789012" becomes
			// "123.45", and rounding that at 6 or 8 places keeps it as it is.
			if (zhifuindexof!=-1) {
				  //小数点前及小数点后两位的字符串
				   dianqianhou = result_string.substring(0,Math.min(zhifuindexof+3, result_string.length()));
				   //转成数方式
				   Double zhuanghangabd = new BigDecimal(Double.valueOf(dianqianhou))
				   .setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
				  
				  // An exponent part is appended back after the cut mantissa, so "1.2345678901E15"
				  // becomes "1.23E15".
				  if (zhifuindexofE==-1) {
					  Double zhuanghangabdwue = new BigDecimal(Double.valueOf(dianqianhou))
					   .setScale(8, BigDecimal.ROUND_HALF_UP).doubleValue();
					  result_string=""+zhuanghangabdwue;
				  }else {
					 String ehou = result_string.substring(zhifuindexofE,result_string.length());
					 result_string = zhuanghangabd+ehou;
				  }
				   
				   
			}
			
			
		}
		return result_string;
	}
	
	//当得到的结果长度大于4位时进行操作
	public  String  MyChangstrtwo(String  result_string){
		if (result_string.length()>4) {
			int  zhifuindexofE= result_string.indexOf("E");
			int  zhifuindexof = result_string.indexOf('.');
			String dianqianhou;
			
			// Only strings above 4 characters get here. With an exponent, a mantissa longer than 4
			// characters is cut to two decimals with its exponent kept, so "1.23456E10" gives
			// "1.23E10", and the method returns at once.
			if (zhifuindexofE!=-1) {
				String ehou = result_string.substring(zhifuindexofE,result_string.length());
				String eqian = result_string.substring(0,zhifuindexofE);
				
				if (eqian.length()>4) {
					if (zhifuindexof!=-1) {
						dianqianhou = eqian.substring(0,zhifuindexof+3);
						 Double zhuanghangabd = new BigDecimal(Double.valueOf(dianqianhou))
						   .setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
						   result_string = zhuanghangabd+ehou;
					}
					return result_string;
				}
			}
			if (zhifuindexof!=-1) {
				
				String xiashudianhouleng = result_string.substring(zhifuindexof,result_string.length());
				
				// Needs at least two digits after the point: "3.14159" becomes "3.14", while
				// "1234.5" stays as it is.
				if (xiashudianhouleng.length()>=3) {
					dianqianhou = result_string.substring(0,zhifuindexof+3);
					Double zhuanghangabd = new BigDecimal(Double.valueOf(dianqianhou))
					   .setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
					result_string=""+zhuanghangabd;
				}
			
			}
			
			
	}
		return result_string;
	}
	
	//分解数字逗点转换
			public static String Nmdianzhuanghuang(String stringnum){
				String anum = null;
				String cnum;
				// The remainder forms a short leading group and the rest go in threes. "1234567"
				// gives "1,234,567", "123456" starts from its first full group as "123,456", and
				// an empty string returns null.
				int numchangdu = stringnum.length()%3;
				int numchna = stringnum.length()/3;
				if (numchangdu!=0) {
					anum = stringnum.substring(0, numchangdu);
				}
				for (int i = 0; i < numchna; i++) {
					cnum= stringnum.substring(i*3+numchangdu, i*3+numchangdu+3);
					if (numchangdu==0&&i==0) {
						anum=cnum;
					}else {
						anum=anum+","+cnum;
					}
					
				}
				return anum;
			}

	// 点转换
	public static String getFormatedString(String str) {
		// While true, digits gather in shuzi for grouping; while false, characters after a '.' or
		// 'E' are copied as they come.
		boolean dianfalg = true; // flag 控制点对于数字的控制
		StringBuilder zuihoujieguo = new StringBuilder();
		StringBuilder shuzi = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c == '.' || c == 'E') {
				dianfalg = false;
				// Digits collected before a '.' or 'E' are grouped here when there are 4 or more.
				zuihoujieguo.append(shuzi.length() < 4 ? shuzi.toString() : Nmdianzhuanghuang(shuzi.toString()));
				zuihoujieguo.append(c);
				shuzi = new StringBuilder();// 当存取后要将新数进行由存

			} else {

				// 如果小数点已经出现了。只有在遇见操作符时才能结束添加，
				if (dianfalg != true) {
					// 将之后遇得的数字存储几位输出

					zuihoujieguo.append(c);
					// A non-digit ends the fraction or exponent, so "12345.678+9999" becomes
					// "12,345.678+9,999".
					if (!Character.isDigit(c)) {
						dianfalg = true;
					}
				} else {

					String cc = c + "";
					if (isNumeric1(cc)) {
						shuzi.append(cc);
						
						/**
						 * 如果遇到结束符号则要将数给附上
						 */
						if (i >= str.length() - 1) {
							if (shuzi.length() < 4) {
								zuihoujieguo.append(shuzi.toString());
								shuzi = new StringBuilder();
							} else {
								String sj = Nmdianzhuanghuang(shuzi
										.toString());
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
		}
		
		return zuihoujieguo.toString();
		
	}
	
	
	public static boolean isNumeric1(String str) {
		  
		// The pattern also accepts the empty string; here it only receives single characters.
		Pattern pattern = Pattern.compile("[0-9]*");

		Matcher isNum = pattern.matcher(str);

		if (!isNum.matches()) {

			return false;

		}

		return true;

		}
}
