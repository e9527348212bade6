/*
 * Evaluates a calculator expression string into display text. result resets the shared list, then
 * parse swaps each innermost bracketed group for a $n placeholder whose text sits at index n of
 * that list. f then evaluates the flattened string recursively: it splits at + and - first, then
 * at *, / and %, and only then reads function prefixes, ^, ! and placeholders, so addition and
 * subtraction bind loosest. Errors inside f reach the caller as a bare ArithmeticException.
 */
package com.evbevan.calculator.Util;

import java.math.BigDecimal;
import java.util.ArrayList;

public class DoCounter {
	/**
	 * Inner text of each bracketed group, indexed by its placeholder number. result replaces it on
	 * every call and $ reads from it, so parse must fill it before f meets a placeholder.
	 */
	static ArrayList<String> list; 
	public static String result(String s){
		// list 用来存额外的括号内的数据
		list = new ArrayList<String>();
		//进行括号内数据标记
		String parse_string=parse(s.trim());
		for(int i=0;i<list.size();i++)
	        {
	         }
		
		
		
		String result_string=""+f(parse_string);
		//当程序运算结果为x.0时,取x值即可
		if(result_string.substring(result_string.length()-2, result_string.length()).equals(".0")){
			result_string=result_string.substring(0, result_string.length()-2);
		}
		
		//当结果的数字长度超过10位,小数部分较长时精确到小数后6位
		if(result_string.length()>10){
			int  zhifuindexofE= result_string.indexOf("E");
			int  zhifuindexof = result_string.indexOf('.');
			if (zhifuindexofE==-1) {
				if(zhifuindexof!=-1){
				String    dianqian = result_string.substring(0,zhifuindexof);
				String   dianhou = result_string.substring(zhifuindexof,result_string.length());
				 // Only plain decimals whose part from the point on exceeds six characters are
				 // rounded: 1/3 prints as "0.3333333333333333" and becomes "0.333333".
				 if(dianhou.length()>6){
					 Double zhuanghangabd = new BigDecimal(Double.valueOf(result_string))
					   .setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
					 result_string=zhuanghangabd.toString();
				 }else{
					 result_string=dianqian+dianhou;
				 }
				}
			}	else {
				if(zhifuindexof!=-1){
					String ehou = result_string.substring(zhifuindexofE,result_string.length());
					String Eqian = result_string.substring(0,zhifuindexofE);
					String    dianqian = result_string.substring(0,zhifuindexof);
					String   dianhou = result_string.substring(zhifuindexof,result_string.length());
					String diandaoe = result_string.substring(zhifuindexof,zhifuindexofE);
					 // The mantissa before E is rounded to six places and the exponent text
					 // reattached, so "1.2345678901234E20" becomes "1.234568E20".
					 if(dianhou.length()>6){
						  //科学记数法
						  Double zhuanghangabdwue = new BigDecimal(Double.valueOf(Eqian))
						   .setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
						  result_string=zhuanghangabdwue+ehou;
					 }else{
						 result_string=dianqian+diandaoe;
					 }
					}
				
			}
		}
		//结果可能出现Infinity,即∞
		if(result_string.endsWith("Infinity"))
			 result_string="∞";
		return result_string;
		
	}
	
	public static String parse(String s) throws ArithmeticException{
		// Rejects input made only of two or more characters from this class, which spans '+'
		// through '/' and adds '*', such as "+*".
		if(s.matches("[+-//*/]{2,}"))
			throw new ArithmeticException();  
		
		//寻找最后一次出现的左括号,最内层的括号才是最需要优先计算的括号
		int fri = s.lastIndexOf("(");
		String str="";
		// The first ')' after the last '(' closes an innermost group. "1+(2+3*(4-5))" stores "4-5"
		// as $0, giving "1+(2+3*$0)", and the recursion then stores "2+3*$0" as $1, leaving
		// "1+$1". A '(' with no later ')' leaves the string unchanged.
		if(fri != -1){
			for(int i = fri;i<s.length();i++){
				//从)开始寻找 
				if(s.charAt(i) == ')'){
					//记录临时的位置
					int end = i;
					str=s.substring(fri+1,end);
					//1+(2+3*(4-5))  (4-5)
					String turnstr=s.substring(0,fri)+"$"+list.size()+s.substring(end+1,s.length());
					list.add(str);
					s=parse(turnstr);
					return s;
				}
			}
			
		}
		return s;
	}
	
	
	/**
	 * 如果全部是简单的运算，则转化为double并直接返回
	 */
	public static double f(String s) throws ArithmeticException{
		// Every 'e' becomes the constant; none of the function names tested below contains one,
		// and the capital E of exponent notation is untouched.
		String s1=s.replaceAll("π","3.141592653").replaceAll("e","2.718281828459");
		System.out.println("S>>"+s1);
		// The order of tests sets precedence. "2*3-4" splits at '-' into 6-4. Longer names come
		// before their prefixes, so "sinh" is not read as "sin". Functions come before ^, so
		// "sin2^2" is sin(4).
		try{
			//先将+ -分离最后执行
			if(s1.lastIndexOf("+")!=-1||s1.lastIndexOf("-")!=-1)  
	              return jia_jian(s1);//返回值，进行+-
			else if(s1.lastIndexOf("*")!=-1||s1.lastIndexOf("/")!=-1||s1.lastIndexOf("%")!=-1)  
				  return cheng_chu_rest(s1); 
			else if(s1.indexOf("√")==1)  return sqrtn(s1);
			else if(s1.indexOf("√")==0)  return sqrt(s1);
			else if(s1.indexOf("asinh")==0)  return asinh(s1);
			else if(s1.indexOf("acosh")==0) return acosh(s1);
			else if(s1.indexOf("atanh")==0)  return atanh(s1); 
			else if(s1.indexOf("sinh")==0)  return sinh(s1);
			else if(s1.indexOf("cosh")==0) return cosh(s1);
			else if(s1.indexOf("tanh")==0)  return tanh(s1);
			else if(s1.indexOf("atan")==0)   return atan(s1); 
			else if(s1.indexOf("asin")==0)  return asin(s1);
			else if(s1.indexOf("acos")==0) return acos(s1);
			else if(s1.indexOf("sin")==0)   return sin(s1); 
			else if(s1.indexOf("cos")==0) return cos(s1);
			else if(s1.indexOf("tan")==0)   return tan(s1);  
			else if(s1.indexOf("log2")==0) return log2(s1);//log2
			else if(s1.indexOf("lg")==0)  return lg(s1);
			else if(s1.indexOf("ln")==0) return ln(s1);
			else if(s1.indexOf("^")!= -1)  return pingfang(s1);//乘方
			else if(s1.indexOf("!")!= -1)  return jiechen(s1); //阶乘
			//括号内的子表达式
			else if(s1.indexOf("$")==0 ) return $(s1);
			else return Double.parseDouble(s1);
		}catch (Exception e) {
			// Inner failures, such as the NumberFormatException from the empty operand of "2*",
			// surface as a plain ArithmeticException.
			throw new ArithmeticException();
		}
		
	 }

	/*
	 * jia_jian 入口,计算加减法
	 */
	public static double jia_jian(String s)
	{

	        // Splits at whichever of the last + or - comes later, so a-b-c is (a-b)-c. An empty
	        // left part leaves the signed right part, so "-5" yields -5.
	        if(s.lastIndexOf("+")-s.lastIndexOf("-")>0) {
	        	  int i=s.lastIndexOf("+");
		          if(s.substring(0,i).equals("")) return f(s.substring(i+1,s.length())); 
		          return add(f(s.substring(0,i)),f(s.substring(i+1,s.length())));//进行递归（将字符按减号、加号分割为前后两半）  
	        	
	        }	
	        else {
	        	int i=s.lastIndexOf("-");
		        
		         if(s.substring(0,i).equals("")) return -f(s.substring(i+1,s.length())); 
		        return sub(f(s.substring(0,i)),f(s.substring(i+1,s.length())));//进行递归（将字符按减号、加号分割为前后两半） 
	        }
	        
	    
	}

	/*
	 * cheng_chu_rest入口,计算乘、除及百分比
	 */
	public static double cheng_chu_rest(String s)
	{
	    int  i1=s.lastIndexOf("*");
	    int  i2=s.lastIndexOf("/");
	    int  i3=s.lastIndexOf("%");
	    // Whichever of *, / and % comes last splits the text, so "8/4*2" is (8/4)*2 = 4; absent
	    // operators index as -1 and lose every comparison.
	    if(i1>i2&&i1>i3) {
			return mul(f(s.substring(0,s.lastIndexOf("*"))),f(s.substring(s.lastIndexOf("*")+1,s.length())));//如果相乘则递归按乘号分开
			
		}else if(i2>i1&&i2>i3) {
			          // Plain double division, so "1/0" gives Infinity rather than an exception,
			          // and result shows it as ∞.
			          return f(s.substring(0,s.lastIndexOf("/")))/f(s.substring(s.lastIndexOf("/")+1,s.length()));
			}else {
				// Divides what precedes the last '%' by 100 and ignores anything after it: "50%"
				// gives 0.5.
				return f(s.substring(0,s.lastIndexOf("%")))/100.0;
			}
	   
	}
	/*
	 * √入口,计算平方根
	 */
	public static double sqrt(String s)
	{
		// "√9" splits into an empty part and "9", giving 3.
		String [] str=s.split("√");
		Double numkaifa=f(str[1]);
		 return Math.sqrt(f(str[1]));
		 

	}
	/*
	 * n√入口,计算N次方根
	 */
	public static double sqrtn(String s)
	{
		// f routes text here when √ is at index 1, so the degree is one character: "3√8" gives 8
		// to the power 1/3, about 2.
		String [] str=s.split("√");
		Double numkaifa=f(str[0]);
		Double numkaifa2=f(str[1]);
		double x =numkaifa2;
		double y = numkaifa;
		double z =Math.pow(x, 1.0/y);
		return z; 
		

	}
	public static double $(String s) {
		String [] str=s.split("\\$");
		// Stored text may hold further placeholders: "1+$1" evaluates "2+3*$0", which evaluates
		// "4-5", for 1+(2+3*(-1)) = 0.
		return f(list.get(Integer.parseInt(str[1])));
	}
	
	
	/**
	 * Each of these functions evaluates everything after its name, taken as radians: "sin30" is
	 * the sine of 30 radians.
	 */
	private static double sin(String s) {
		String [] str=s.split("sin");
		return Math.sin(f(str[1]));
	}
	
	private static double cos(String s) {
		String [] str=s.split("cos");
		return Math.cos(f(str[1]));
	}
	private static double tan(String s) {
		String [] str=s.split("tan");
		return Math.tan(f(str[1]));
	}
	//sinh
	private static double sinh(String s) {
		String [] str=s.split("sinh");	
		return Math.sinh(f(str[1]));
	}
	private static double cosh(String s) {
		String [] str=s.split("cosh");
		
		return Math.cosh(f(str[1]));
	}
	private static double tanh(String s) {
		String [] str=s.split("tanh");
		return Math.tanh(f(str[1]));
	}
	
	//atan
	private static double atan(String s) {
		String [] str=s.split("atan");
		return Math.atan(f(str[1]));
	}
	private static double asin(String s) {
		String [] str=s.split("asin");

		return Math.asin(f(str[1]));
	}
	private static double acos(String s) {
		String [] str=s.split("acos");
		return Math.acos(f(str[1]));
	}
	//asinh: ln(x+sqrt(x^2+1))
	private static double asinh(String s) {
		Double numasinh=f(s.split("asinh")[1]);
		 return Math.log(  //ln
	                // (x+
	                numasinh+ 
	                // sqrt(x^2+1)
	                Math.sqrt(1+Math.pow(numasinh, 2)) 
	                // )
	                )
				    ;
	}
	//acosh
	private static double acosh(String s) {
		Double numasinh=f(s.split("acosh")[1]);
		
	    return Math.log(                           // ln(
                Math.sqrt((numasinh+1)/2) +                               // sqrt((输入值+1)/2)
                Math.sqrt((numasinh-1)/2)           // +sqrt((输入值-1)/2)
                 ) * 2;                            // )*2
	}
	
	//atanh
	private static double atanh(String s) {
		Double numasinh=f(s.split("atanh")[1]);
		// At 1 this gives Infinity and at -1 it gives -Infinity; outside that range one logarithm
		// gets a negative argument and the result is NaN.
		return (Math.log(numasinh+1)-Math.log(1-numasinh))/2;
			    //(ln(输入值+1)-ln(1-输入值))/2
	}
	
	//ln	log
	private static double  ln(String s) {
		return Math.log(f(s.split("ln")[1]));
	}
	//log2	log	
	private static double log2(String s) {
		double numstr=f(s.split("log2")[1]);
		// "log28" splits into "" and "8", giving log10(8)/log10(2) = 3.
		return Math.log10(numstr)/Math.log10(2);
	}//lg	log10
	private static double lg(String s) {
		return Math.log10(f(s.split("lg")[1]));
	}
	private static double pingfang(String s) {
		String [] str=s.split("\\^");
		 return Math.pow(f(str[0]), f(str[1]));
	}
	
	private static double jiechen(String s) {
		String [] str=s.split("!");
		// intValueExact throws for non-whole values such as 2.5. 0! skips the loop and gives 1,
		// and the double product is Infinity from 171! on.
		int strnum = new BigDecimal(f(str[0])).intValueExact();
		if (strnum < 0) throw new ArithmeticException();
		double numsum=1;
		
		while (strnum!=0) {
			numsum=numsum*strnum;
			strnum--;
		}
		
		 return numsum;
	}
	
	//加法
	public static double add(double v1,double v2){
		// Going through Double.toString gives BigDecimal the short decimal text of each operand.
		// So 0.1+0.2 gives 0.3 rather than the 0.30000000000000004 of plain double addition; sub
		// and mul work the same way.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.add(b2).doubleValue();
	}
	//减法
	public static double sub(double v1,double v2){
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.subtract(b2).doubleValue();
	}
	//乘法
	public static double mul(double v1,double v2){
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.multiply(b2).doubleValue();
	}


}
