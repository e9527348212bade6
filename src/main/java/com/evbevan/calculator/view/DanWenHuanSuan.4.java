/*
 * Converts a number typed into one of four linked EditText boxes into other units and writes the
 * results into the other three boxes. Each box has a WheelView beside it, and the current index of
 * that wheel selects the box's unit within the factor array that leixingid picks. A textchange
 * watcher knows which box it serves. On each edit of the focused box it multiplies the typed value
 * by that box's factor and divides the product by each other box's factor. Type 4 works
 * differently: it gets each result from wenducount, called with wheel indexes. The wheel indexes
 * and leixingid are read again on every keystroke, and text with an uppercase E is cleared with a
 * toast instead of being converted.
 */
package com.evbevan.calculator.view;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import com.evbevan.calculator.widget.WheelView;

/**
 * Because the class declares View.OnClickListener and View.OnFocusChangeListener, it must supply
 * onClick and onFocusChange. The conversion itself happens in the inner textchange watcher, which
 * reads the fields below as shared state.
 */
public class DanWenHuanSuan extends Fragment implements View.OnClickListener, View.OnFocusChangeListener{
	//四个输入框
	private EditText danweneditone;
	private EditText danwenedittwo;
	private EditText danweneditthree;
	private EditText danweneditfour;
	//四个滚动控件
	private WheelView country;
	private WheelView country2;
	private WheelView country3;
	private WheelView country4;
	//单位换算的类型标注
	private int leixingid=0;

	/**
	 * 用于进行单位换算的四个滚动控件的滚动数组
	 * */ 
	//针对于面积换算的数组
	String [] mianjihuansuan={"1000000","10000","100","1","0.01","0.0001","1e-6","2589988.110337","4046.8564224","25.29285264","0.83612736","0.09290304","0.00064516","66666.66666667","666.6666666667","0.111111111111","0.001111111111"};
	/**
	 * Every factor array is indexed by wheel position. A conversion computes value * factor[source
	 * index] / factor[target index], so only the ratios between entries matter. leixingid maps to
	 * arrays as follows: 0 jukihuansuan, 1 mianjihuansuan, 2 tijihuansuan, 3 zhilianghuansuan, 5
	 * yalihuansuan, 6 gonglvhuansuan, 7 gongnengrehuansuan, 8 shijianhuansuan, 9 suduhuansuan, 10
	 * guangzhaoduhuansuan, 11 lihuansuan, 12 jiaoduhuansuan, 13 miduhuansuan, 14
	 * shujucuncuhuansuan. Type 4 uses no array. tijihuansuan has 20 entries. Its entries 2 and 3
	 * are both "0.001", and entries 6 and 7 parse to the same 1e-6, so those positions give
	 * identical results.
	 */
	String [] tijihuansuan={"1","0.1","0.001","0.001","0.0001","0.00001","1e-6","0.000001","1e-9","0.7645536","0.0283168","0.000016387038","0.00454609188","0.003785411783","1233.48184","0.15898729","0.16365931","0.0002365882","0.0000295735","0.00000492892"};
	/**
	 * Has 20 entries, so the wheels must report indexes 0 to 19 while this array is active, or the
	 * lookup throws ArrayIndexOutOfBoundsException. Like every array here it holds no zero factor,
	 * so no division in the watcher has a zero divisor.
	 */
	String [] zhilianghuansuan={"1000","100","1","0.001","0.000001","1e-9","0.45359237","0.02834952","0.0002","6.47988999e-5","1016.04691","907.18474","50.8023454","45.359237","6.35029318","0.00177185","50","0.5","0.05","0.005"};
	/**
	 * "133.322368" appears at both index 4 and index 6, so those two positions give equal results.
	 */
	String [] yalihuansuan={"1000","1","100000","100","133.322368","101325","133.322368","3386.38816","9.80661358","249.087985","6894.75729","47.880259","98066.5","9.80665"};
	/**
	 * Has 10 entries, indexes 0 to 9. Entries 0 to 3 step by factors of 1000, so converting
	 * between neighbouring positions multiplies or divides by 1000.
	 */
	String [] gonglvhuansuan={"1000000","1000","1","0.001","745.699872","735.49875","9.80665","4184.1004","1055.05585","1.35581795"};
	/**
	 * Has 11 entries. "1e-7" and "1.05506e+8" use lowercase e and parse like plain decimals,
	 * because only the typed text is checked for an uppercase E, not these factors.
	 */
	String [] gongnengrehuansuan={"4184","4.184","1","1055.05585","1e-7","1.05506e+8","3600000","1.35574837","9.80392157","2647795.5","2684519.5392"};
	/**
	 * Has 11 entries. "1E-9" to "1E-15" use an uppercase E, which Double.parseDouble reads the
	 * same as a lowercase e.
	 */
	String [] shijianhuansuan={"31536000","604800","86400","3600","60","1","0.001","0.000001","1E-9","1E-12","1E-15"};
	/**
	 * Has 9 entries, indexes 0 to 8, with entry 3 equal to 1.
	 */
	String [] suduhuansuan={"299792460","1000","340.3","1","0.5144444444","0.44704","0.3048","0.2777777778","0.0254"};
	/**
	 * Has 8 entries, with three equal pairs: 1 and 2 are both "10000", 4 and 5 are both
	 * "10.763910417", and 6 and 7 are both "1". A value converted between the two positions of a
	 * pair comes back unchanged.
	 */
	String [] guangzhaoduhuansuan={"6830000","10000","10000","1550.0031","10.763910417","10.763910417","1","1"};
	/**
	 * Has 11 entries, with entry 7 equal to 1, so a value typed at index 7 is itself the
	 * common-scale value.
	 */
	String [] lihuansuan={"9964.0164182","9806.65","8896.4432305","4448.2216153","1000","9.80665","4.4482216153","1","0.1382549544","0.00980665","0.00001"};
	/**
	 * Has 8 entries. Entries such as "0.01666667" are rounded, so round trips come back close to
	 * the start value but not exactly equal.
	 */
	String [] jiaoduhuansuan={"360","90","0.9","1","0.01666667","0.00027778","57.2957805","0.05729578"};
	/**
	 * Has 9 entries, and entries 0 to 3 step by factors of 1000.
	 */
	String [] miduhuansuan={"1000000","1000","1","0.001","16.02","99.776","27679.9","119.826","2.853"};
	/**
	 * Has 8 entries. Entries 4, 5, 6 and 7 ("1048576", "1024", "1", "0.125") step by 1024, 1024
	 * and 8. The first four are written in E form with fewer digits, so conversions involving them
	 * carry that rounding.
	 */
	String [] shujucuncuhuansuan={"1.1529215e+18","1.1258999e+15","1.09951162e+12","1.07374182e+9","1048576","1024","1","0.125"};

	/**
	 * Watches one of the four boxes. numcount (1 to 4) tells onTextChanged which wheel's factor
	 * multiplies the input and which three boxes receive results. A numcount outside 1 to 4
	 * matches no branch, and the watcher then never converts.
	 */
	private class textchange implements TextWatcher{
		/**
		 * Only the focus check uses edt. The numcount branches read and write the box fields
		 * directly, so edt and numcount must name the same box for the watcher to convert the box
		 * being typed in.
		 */
		private EditText edt;
		private int numcount=0;
		/**
		 * Stores the box and its number without checking either one.
		 */
		public textchange(EditText edt, int numcount) {
			super();
			this.edt=edt;
			this.numcount = numcount;
		}
		/**
		 * Left empty, because onTextChanged already receives the new text in s.
		 */
		@Override
		public void afterTextChanged(Editable s) {
		}
		/**
		 * Unused; no state is recorded before a change.
		 */
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		/**
		 * Called after each change to the watched box's text. It rejects text that is not yet a
		 * number, then picks a branch by numcount and leixingid and overwrites the other three
		 * boxes. The typed box itself is never rewritten, so the user's digits stay as typed.
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Writing results with setText into the other boxes fires any TextWatcher on them. A
			// textchange watcher on those boxes stops here because they lack focus, which keeps
			// one keystroke from starting a chain of conversions.
			if(!edt.hasFocus()) return;
			// When the box is emptied, the other three keep their last results. This return also
			// ends the second call that happens when the E branches below clear a box with
			// setText("").
			if(s.length()==0) {
				return;	
			}
			// A lone sign or point is not a number yet, so wait for more input. Text with "E" is
			// left to the "E" check below.
			if(s.toString().indexOf("E")==-1) {
				// Besides a lone sign, text such as "1.2.3" or "12a" throws here and the edit is
				// ignored, while "1." parses as 1.0 and converts. A lowercase e, as in "1e3", also
				// parses and goes on to conversion, because the exemption above only covers an
				// uppercase E.
				try {
					Double.parseDouble(s.toString());
				} catch (NumberFormatException e) {
					return;
				}
			}
			
			// A branch assigns only the three slots for boxes other than the source. The source's
			// own slot stays 0 and is never written anywhere.
			double edittextjieguo=0;
			double edittextjieguo2=0;
			double edittextjieguo3=0;
			double edittextjieguo4=0;
			// Box 1 is the source: country's factor multiplies the input, and the factors of
			// country2, country3 and country4 are the divisors for boxes 2, 3 and 4.
			if(numcount==1) {
				   // String.valueOf(double) writes values of 1e7 or more, or below 1e-3, in E
				   // notation, for example "7.2E15". When the user edits a box holding such text,
				   // this check clears the box and shows a short toast asking for a smaller value
				   // instead of converting. The trim() only affects surrounding spaces, not the
				   // search for E.
				   int	indexnum=danweneditone.getText().toString().trim().indexOf("E");
					   if(indexnum!=-1) {
						   danweneditone.setText("");
						   Toast.makeText(getActivity(), "当前换算的值已超出我的容量，需要清空数据。请重新输入较小的值，非常抱歉！",Toast.LENGTH_SHORT).show();
						   return;
					   }
				// Type 0 reads its factors from jukihuansuan and follows the same
				// multiply-then-divide steps as the array types below.
				if(leixingid==0){
					double	edittextcountry=Double.parseDouble(jukihuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(jukihuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(jukihuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(jukihuansuan[country4.getCurrentItem()]);
					// Only non-empty text without "E" that Double.parseDouble accepts gets this
					// far.
					double  edittext=Double.parseDouble(s.toString());
					// Multiplying once to the common scale of the array, where a factor of 1 means
					// no scaling, lets one product serve all three targets. Each target then
					// divides that product by its own factor.
					double huanshuannum=(edittext*edittextcountry);
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo3=huanshuannum/edittextcountry3;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					// String.valueOf keeps a trailing ".0" on whole numbers, so 120 appears as
					// "120.0". Wrapping the string in a StringBuilder and calling toString yields
					// the same text.
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// mianjihuansuan has 17 entries. Typing 3 with country at index 2 (100) gives 300.
				// A box whose wheel is at index 0 (1000000) shows "3.0E-4", and one at index 3 (1)
				// shows "300.0".
				if(leixingid==1){
					double	edittextcountry=Double.parseDouble(mianjihuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(mianjihuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(mianjihuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(mianjihuansuan[country4.getCurrentItem()]);
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry);
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo3=huanshuannum/edittextcountry3;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 5 with country at index 0 (1) gives 5. A box at index 1 (0.1) shows 50.0,
				// and boxes at index 2 or index 3 both show 5000.0, since those two entries are
				// equal.
				if(leixingid==2){
					double	edittextcountry=Double.parseDouble(tijihuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(tijihuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(tijihuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(tijihuansuan[country4.getCurrentItem()]);
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry);
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo3=huanshuannum/edittextcountry3;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 20 with country at index 0 (1000) gives 20000. A box at index 2 (1) shows
				// "20000.0", and one at index 3 (0.001) shows "2.0E7". Editing that second box
				// later hits the E check and clears it.
				if(leixingid==3){
					double	edittextcountry=Double.parseDouble(zhilianghuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(zhilianghuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(zhilianghuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(zhilianghuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry);
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo3=huanshuannum/edittextcountry3;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// No factor array is used. Each result is wenducount called with box 1's wheel
				// index first, the target wheel's index second and the typed value, so box 2 shows
				// wenducount(numc1, numc2, value). Box 1's own index is always the first argument
				// here.
				if(leixingid==4){
					int numc1=country.getCurrentItem();
					int numc2=country2.getCurrentItem();
					int numc3=country3.getCurrentItem();
					int numc4=country4.getCurrentItem();
					double  edittext=Double.parseDouble(s.toString());
					danwenedittwo.setText(new StringBuilder(String.valueOf(wenducount(numc1, numc2, edittext))).toString());
	    			danweneditthree.setText(new StringBuilder(String.valueOf(wenducount(numc1, numc3, edittext))).toString());
	    			danweneditfour.setText(new StringBuilder(String.valueOf(wenducount(numc1, numc4, edittext))).toString());
				}
				// yalihuansuan has 14 entries. Typing 3 with country at index 2 (100000) gives
				// 300000. A box at index 1 (1) shows 300000.0, one at index 3 (100) shows 3000.0,
				// and one at index 0 (1000) shows 300.0.
				if(leixingid==5){
					double	edittextcountry=Double.parseDouble(yalihuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(yalihuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(yalihuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(yalihuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry);
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo3=huanshuannum/edittextcountry3;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 4 with country at index 1 (1000) gives 4000. A box at index 0 (1000000)
				// shows "0.004", and one at index 2 (1) shows "4000.0". Typing 0.5 instead would
				// give "5.0E-4" at index 0.
				if(leixingid==6){
					double	edittextcountry=Double.parseDouble(gonglvhuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(gonglvhuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(gonglvhuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(gonglvhuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry);
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo3=huanshuannum/edittextcountry3;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 3 with country at index 6 (3600000) gives 10800000. A box at index 2 (1)
				// then shows "1.08E7", because that value reaches E notation.
				if(leixingid==7){
					double	edittextcountry=Double.parseDouble(gongnengrehuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(gongnengrehuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(gongnengrehuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(gongnengrehuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry);
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo3=huanshuannum/edittextcountry3;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Worked example: country at index 3 (3600), country2 at 4 (60), country3 at 5
				// (1), country4 at 2 (86400). Typing 2 gives 7200, so box 2 shows "120.0", box 3
				// shows "7200.0" and box 4 shows about 0.0833. If country3 sat at index 9 (1E-12),
				// box 3 would show "7.2E15".
				if(leixingid==8){
					double	edittextcountry=Double.parseDouble(shijianhuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(shijianhuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(shijianhuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(shijianhuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry);
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo3=huanshuannum/edittextcountry3;
					edittextjieguo4=huanshuannum/edittextcountry4;
					

					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 1 with country at index 0 (299792460) makes a box at index 3 (1) show
				// "2.9979246E8". Typing 2.5 with country at index 1 (1000) gives "2500.0" there.
				if(leixingid==9){
					double	edittextcountry=Double.parseDouble(suduhuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(suduhuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(suduhuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(suduhuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry);
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo3=huanshuannum/edittextcountry3;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 2 with country at index 6 (1) gives 2. Boxes at index 1 and index 2 both
				// show "2.0E-4", since both entries are 10000, and a box at index 7 shows "2.0".
				if(leixingid==10){
					double	edittextcountry=Double.parseDouble(guangzhaoduhuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(guangzhaoduhuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(guangzhaoduhuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(guangzhaoduhuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry);
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo3=huanshuannum/edittextcountry3;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 3 with country at index 4 (1000) gives 3000. A box at index 7 (1) shows
				// "3000.0", and one at index 5 (9.80665) shows about 305.9.
				if(leixingid==11){
					double	edittextcountry=Double.parseDouble(lihuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(lihuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(lihuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(lihuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry);
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo3=huanshuannum/edittextcountry3;
					edittextjieguo4=huanshuannum/edittextcountry4;
					

					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 2 with country at index 0 (360) gives 720. A box at index 1 (90) shows
				// "8.0", and one at index 3 (1) shows "720.0".
				if(leixingid==12){
					double	edittextcountry=Double.parseDouble(jiaoduhuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(jiaoduhuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(jiaoduhuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(jiaoduhuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry);
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo3=huanshuannum/edittextcountry3;
					edittextjieguo4=huanshuannum/edittextcountry4;
					

					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 5 with country at index 1 (1000) gives 5000. A box at index 0 (1000000)
				// shows "0.005", and one at index 2 (1) shows "5000.0".
				if(leixingid==13){
					double	edittextcountry=Double.parseDouble(miduhuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(miduhuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(miduhuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(miduhuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry);
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo3=huanshuannum/edittextcountry3;
					edittextjieguo4=huanshuannum/edittextcountry4;
					

					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 2 with country at index 4 (1048576) gives 2097152. A box at index 5
				// (1024) shows "2048.0", and one at index 7 (0.125) shows "1.6777216E7".
				if(leixingid==14){
					double	edittextcountry=Double.parseDouble(shujucuncuhuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(shujucuncuhuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(shujucuncuhuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(shujucuncuhuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry);
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo3=huanshuannum/edittextcountry3;
					edittextjieguo4=huanshuannum/edittextcountry4;
					

					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
			
			} 
			// Box 2 is the source: country2's factor multiplies the input, and results go to boxes
			// 1, 3 and 4, each divided by its own wheel's factor.
			if(numcount==2) {
				// This is the same E guard as for box 1, applied to box 2's text. Clearing the box
				// re-enters this method with empty text, which stops at the length check.
				int	indexnum=danwenedittwo.getText().toString().trim().indexOf("E");
				if(indexnum!=-1) {
                   danwenedittwo.setText("");
                   Toast.makeText(getActivity(), "当前换算的值已超出我的容量，需要清空数据。请重新输入较小的值，非常抱歉！",Toast.LENGTH_SHORT).show();	
                   return;
				}
			    //当前在第二个输入框进行输入操作
				if(leixingid==0){
					// As for box 1, type 0 reads jukihuansuan. The only change is that country2's
					// entry is now the multiplier.
					double	edittextcountry=Double.parseDouble(jukihuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(jukihuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(jukihuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(jukihuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry2);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo3=huanshuannum/edittextcountry3;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// This is the reverse of the box-1 example. Typing 300 with country2 at index 3
				// (1) gives 300, and a box whose wheel is at index 2 (100) shows "3.0".
				if(leixingid==1){
					double	edittextcountry=Double.parseDouble(mianjihuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(mianjihuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(mianjihuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(mianjihuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry2);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo3=huanshuannum/edittextcountry3;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 50 with country2 at index 1 (0.1) gives 5.0, so a box at index 0 (1)
				// shows "5.0".
				if(leixingid==2){
					double	edittextcountry=Double.parseDouble(tijihuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(tijihuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(tijihuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(tijihuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry2);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo3=huanshuannum/edittextcountry3;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 0.5 with country2 at index 2 (1) gives 0.5. A box at index 0 (1000) shows
				// "5.0E-4", which the E check would clear if that box were edited.
				if(leixingid==3){
					double	edittextcountry=Double.parseDouble(zhilianghuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(zhilianghuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(zhilianghuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(zhilianghuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry2);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo3=huanshuannum/edittextcountry3;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// The arguments to wenducount are box 2's wheel index, then the target wheel's
				// index, then the typed value. For example, box 1 gets wenducount(numc2, numc1,
				// value).
				if(leixingid==4){
					int numc1=country.getCurrentItem();
					int numc2=country2.getCurrentItem();
					int numc3=country3.getCurrentItem();
					int numc4=country4.getCurrentItem();
					double  edittext=Double.parseDouble(s.toString());
					
					danweneditone.setText(new StringBuilder(String.valueOf(wenducount(numc2, numc1, edittext))).toString());
	    			danweneditthree.setText(new StringBuilder(String.valueOf(wenducount(numc2, numc3, edittext))).toString());
	    			danweneditfour.setText(new StringBuilder(String.valueOf(wenducount(numc2, numc4, edittext))).toString());
					
				}
				// Typing 1 with country2 at index 5 (101325) gives 101325. A box at index 1 (1)
				// shows "101325.0", and one at index 0 (1000) shows "101.325".
				if(leixingid==5){
					double	edittextcountry=Double.parseDouble(yalihuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(yalihuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(yalihuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(yalihuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry2);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo3=huanshuannum/edittextcountry3;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 2 with country2 at index 0 (1000000) gives 2000000. A box at index 2 (1)
				// shows "2000000.0", and one at index 3 (0.001) shows about 2.0E9 in E notation.
				if(leixingid==6){
					double	edittextcountry=Double.parseDouble(gonglvhuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(gonglvhuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(gonglvhuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(gonglvhuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry2);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo3=huanshuannum/edittextcountry3;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 1000 with country2 at index 1 (4.184) gives about 4184, so a box at index
				// 0 (4184) shows about 1.0. Small rounding in 4.184 can show up in the last
				// digits.
				if(leixingid==7){
					double	edittextcountry=Double.parseDouble(gongnengrehuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(gongnengrehuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(gongnengrehuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(gongnengrehuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry2);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo3=huanshuannum/edittextcountry3;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 90 with country2 at index 4 (60) gives 5400. A box at index 3 (3600)
				// shows "1.5", and one at index 5 (1) shows "5400.0".
				if(leixingid==8){
					double	edittextcountry=Double.parseDouble(shijianhuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(shijianhuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(shijianhuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(shijianhuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry2);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo3=huanshuannum/edittextcountry3;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 5 with country2 at index 3 (1) gives 5. A box at index 1 (1000) shows
				// "0.005", and one at index 6 (0.3048) shows about 16.4.
				if(leixingid==9){
					double	edittextcountry=Double.parseDouble(suduhuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(suduhuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(suduhuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(suduhuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry2);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo3=huanshuannum/edittextcountry3;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 3 with country2 at index 1 (10000) gives 30000. A box at index 6 (1)
				// shows "30000.0", and one at index 2 shows "3.0", because entries 1 and 2 are
				// equal.
				if(leixingid==10){
					double	edittextcountry=Double.parseDouble(guangzhaoduhuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(guangzhaoduhuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(guangzhaoduhuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(guangzhaoduhuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry2);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo3=huanshuannum/edittextcountry3;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 2 with country2 at index 7 (1) gives 2. A box at index 4 (1000) shows
				// "0.002", and one at index 10 (0.00001) shows about 200000.
				if(leixingid==11){
					double	edittextcountry=Double.parseDouble(lihuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(lihuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(lihuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(lihuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry2);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo3=huanshuannum/edittextcountry3;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 45 with country2 at index 3 (1) gives 45. A box at index 1 (90) shows
				// "0.5", and one at index 0 (360) shows "0.125".
				if(leixingid==12){
					double	edittextcountry=Double.parseDouble(jiaoduhuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(jiaoduhuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(jiaoduhuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(jiaoduhuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry2);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo3=huanshuannum/edittextcountry3;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 1 with country2 at index 0 (1000000) gives 1000000. A box at index 1
				// (1000) shows "1000.0", and one at index 2 (1) shows "1000000.0".
				if(leixingid==13){
					double	edittextcountry=Double.parseDouble(miduhuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(miduhuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(miduhuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(miduhuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry2);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo3=huanshuannum/edittextcountry3;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 8 with country2 at index 5 (1024) gives 8192. A box at index 7 (0.125)
				// shows "65536.0", and one at index 4 (1048576) shows "0.0078125".
				if(leixingid==14){
					double	edittextcountry=Double.parseDouble(shujucuncuhuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(shujucuncuhuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(shujucuncuhuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(shujucuncuhuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry2);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo3=huanshuannum/edittextcountry3;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				
			}
			// Box 3 is the source: country3's factor multiplies the input, and boxes 1, 2 and 4
			// receive the results.
			if(numcount==3) {
			    // This is the E guard again, applied to box 3, for results that were earlier
			    // written into box 3 in E notation.
			    int	indexnum=danweneditthree.getText().toString().trim().indexOf("E");
				if(indexnum!=-1) {
                   danweneditthree.setText("");
                   Toast.makeText(getActivity(), "当前换算的值已超出我的容量，需要清空数据。请重新输入较小的值，非常抱歉！",Toast.LENGTH_SHORT).show();	
                   return;
				}
                //当前第三个输入框在进行输入,
				if(leixingid==0){
					// Type 0 again reads jukihuansuan, this time with country3's entry as the
					// multiplier.
					double	edittextcountry=Double.parseDouble(jukihuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(jukihuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(jukihuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(jukihuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry3);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 2 with country3 at index 0 (1000000) gives 2000000. A box at index 1
				// (10000) shows "200.0", and one at index 3 (1) shows "2000000.0".
				if(leixingid==1){
					double	edittextcountry=Double.parseDouble(mianjihuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(mianjihuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(mianjihuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(mianjihuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry3);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 1 with country3 at index 9 (0.7645536) gives 0.7645536, which a box at
				// index 0 (1) shows unchanged.
				if(leixingid==2){
					double	edittextcountry=Double.parseDouble(tijihuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(tijihuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(tijihuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(tijihuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry3);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 1 with country3 at index 16 (50) gives 50. A box at index 2 (1) shows
				// "50.0", one at index 17 (0.5) shows "100.0", and one at index 0 (1000) shows
				// "0.05".
				if(leixingid==3){
					double	edittextcountry=Double.parseDouble(zhilianghuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(zhilianghuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(zhilianghuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(zhilianghuansuan[country4.getCurrentItem()]);

					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry3);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Every wenducount call here starts from box 3's wheel index, for example
				// wenducount(numc3, numc4, value) for box 4.
				if(leixingid==4){
					int numc1=country.getCurrentItem();
					int numc2=country2.getCurrentItem();
					int numc3=country3.getCurrentItem();
					int numc4=country4.getCurrentItem();
					double  edittext=Double.parseDouble(s.toString());
					
					danweneditone.setText(new StringBuilder(String.valueOf(wenducount(numc3, numc1, edittext))).toString());
	    			danwenedittwo.setText(new StringBuilder(String.valueOf(wenducount(numc3, numc2, edittext))).toString());
	    			danweneditfour.setText(new StringBuilder(String.valueOf(wenducount(numc3, numc4, edittext))).toString());
					
				}
				// Typing 2 with country3 at index 3 (100) gives 200. A box at index 1 (1) shows
				// "200.0", and one at index 0 (1000) shows "0.2".
				if(leixingid==5){
					double	edittextcountry=Double.parseDouble(yalihuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(yalihuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(yalihuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(yalihuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry3);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 1 with country3 at index 2 (1) gives 1. A box at index 1 (1000) shows
				// "0.001", and one at index 3 (0.001) shows "1000.0".
				if(leixingid==6){
					double	edittextcountry=Double.parseDouble(gonglvhuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(gonglvhuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(gonglvhuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(gonglvhuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry3);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 5 with country3 at index 2 (1) gives 5, and a box at index 4 (1e-7) shows
				// about 5.0E7 in E notation.
				if(leixingid==7){
					double	edittextcountry=Double.parseDouble(gongnengrehuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(gongnengrehuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(gongnengrehuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(gongnengrehuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry3);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 3 with country3 at index 2 (86400) gives 259200. A box at index 3 (3600)
				// shows "72.0", and one at index 1 (604800) shows about 0.43.
				if(leixingid==8){
					double	edittextcountry=Double.parseDouble(shijianhuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(shijianhuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(shijianhuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(shijianhuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry3);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 10 with country3 at index 1 (1000) gives 10000. A box at index 3 (1)
				// shows "10000.0", and one at index 0 (299792460) shows about 3.34E-5.
				if(leixingid==9){
					double	edittextcountry=Double.parseDouble(suduhuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(suduhuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(suduhuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(suduhuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry3);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 1 with country3 at index 0 (6830000) gives 6830000. A box at index 6 (1)
				// shows "6830000.0", and one at index 1 (10000) shows "683.0".
				if(leixingid==10){
					double	edittextcountry=Double.parseDouble(guangzhaoduhuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(guangzhaoduhuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(guangzhaoduhuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(guangzhaoduhuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry3);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 1 with country3 at index 5 (9.80665) gives 9.80665. A box at index 7 (1)
				// shows that value, and one at index 9 (0.00980665) shows about 1000.
				if(leixingid==11){
					double	edittextcountry=Double.parseDouble(lihuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(lihuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(lihuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(lihuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry3);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo4=huanshuannum/edittextcountry4;

					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 1 with country3 at index 6 (57.2957805) gives 57.2957805. A box at index
				// 3 (1) shows that value, and one at index 0 (360) shows about 0.159.
				if(leixingid==12){
					double	edittextcountry=Double.parseDouble(jiaoduhuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(jiaoduhuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(jiaoduhuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(jiaoduhuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry3);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo4=huanshuannum/edittextcountry4;

					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 2 with country3 at index 2 (1) gives 2. A box at index 1 (1000) shows
				// "0.002", and one at index 3 (0.001) shows about 2000.
				if(leixingid==13){
					double	edittextcountry=Double.parseDouble(miduhuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(miduhuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(miduhuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(miduhuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry3);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo4=huanshuannum/edittextcountry4;

					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				// Typing 1 with country3 at index 3 (1.07374182e+9) gives 1073741820. A box at
				// index 6 (1) shows "1.07374182E9", and one at index 5 (1024) shows
				// "1048575.99609375" because that factor is rounded.
				if(leixingid==14){
					double	edittextcountry=Double.parseDouble(shujucuncuhuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(shujucuncuhuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(shujucuncuhuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(shujucuncuhuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry3);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo4=huanshuannum/edittextcountry4;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditfour.setText(new StringBuilder(String.valueOf(edittextjieguo4)).toString());
				}
				
			}
			// Box 4 is the source: country4's factor multiplies the input, and boxes 1, 2 and 3
			// receive the results.
			if(numcount==4) {
				// This E guard covers box 4, the last source. Here too, clearing the box re-enters
				// the method, which stops at the empty-text return.
				int	indexnum=danweneditfour.getText().toString().trim().indexOf("E");
				if(indexnum!=-1) {
					danweneditfour.setText("");
		            Toast.makeText(getActivity(), "当前换算的值已超出我的容量，需要清空数据。请重新输入较小的值，非常抱歉！",Toast.LENGTH_SHORT).show();   
		            return;					
				} 

				//当前第四个输入框在进行输入 
				if(leixingid==0){
					// Type 0 reads jukihuansuan with country4's entry as the multiplier.
					double	edittextcountry=Double.parseDouble(jukihuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(jukihuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(jukihuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(jukihuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry4);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo3=huanshuannum/edittextcountry3;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
				}
				// Typing 1 with country4 at index 7 (2589988.110337) makes a box at index 3 (1)
				// show "2589988.110337".
				if(leixingid==1){
					double	edittextcountry=Double.parseDouble(mianjihuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(mianjihuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(mianjihuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(mianjihuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry4);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo3=huanshuannum/edittextcountry3;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
				}
				// Typing 1 with country4 at index 14 (1233.48184) makes a box at index 0 (1) show
				// "1233.48184".
				if(leixingid==2){
					double	edittextcountry=Double.parseDouble(tijihuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(tijihuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(tijihuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(tijihuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry4);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo3=huanshuannum/edittextcountry3;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
				}
				// Typing 1 with country4 at index 6 (0.45359237) gives 0.45359237. A box at index
				// 2 (1) shows that value, and one at index 3 (0.001) shows about 453.59.
				if(leixingid==3){
					double	edittextcountry=Double.parseDouble(zhilianghuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(zhilianghuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(zhilianghuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(zhilianghuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry4);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo3=huanshuannum/edittextcountry3;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
				}
				// Every wenducount call starts from box 4's wheel index, for example
				// wenducount(numc4, numc1, value) for box 1.
				if(leixingid==4){
					int numc1=country.getCurrentItem();
					int numc2=country2.getCurrentItem();
					int numc3=country3.getCurrentItem();
					int numc4=country4.getCurrentItem();
					double  edittext=Double.parseDouble(s.toString());
					
					danweneditone.setText(new StringBuilder(String.valueOf(wenducount(numc4, numc1, edittext))).toString());
	    			danwenedittwo.setText(new StringBuilder(String.valueOf(wenducount(numc4, numc2, edittext))).toString());
	    			danweneditthree.setText(new StringBuilder(String.valueOf(wenducount(numc4, numc3, edittext))).toString());
				}
				// Typing 1 with country4 at index 13 (9.80665) gives 9.80665. A box at index 1 (1)
				// shows that value, and one at index 12 (98066.5) shows about 1.0E-4.
				if(leixingid==5){
					double	edittextcountry=Double.parseDouble(yalihuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(yalihuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(yalihuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(yalihuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry4);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo3=huanshuannum/edittextcountry3;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
				}
				// Typing 1 with country4 at index 4 (745.699872) gives 745.699872. A box at index
				// 2 (1) shows that value, and one at index 1 (1000) shows about 0.7457.
				if(leixingid==6){
					double	edittextcountry=Double.parseDouble(gonglvhuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(gonglvhuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(gonglvhuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(gonglvhuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry4);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo3=huanshuannum/edittextcountry3;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
				}
				// Typing 1 with country4 at index 3 (1055.05585) gives 1055.05585. A box at index
				// 2 (1) shows that value, and one at index 1 (4.184) shows about 252.16.
				if(leixingid==7){
					double	edittextcountry=Double.parseDouble(gongnengrehuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(gongnengrehuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(gongnengrehuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(gongnengrehuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry4);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo3=huanshuannum/edittextcountry3;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
				}
				// Typing 1 with country4 at index 0 (31536000) makes a box at index 5 (1) show
				// "3.1536E7". If the user then edits that box, the E check clears it.
				if(leixingid==8){
					double	edittextcountry=Double.parseDouble(shijianhuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(shijianhuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(shijianhuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(shijianhuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry4);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo3=huanshuannum/edittextcountry3;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
				}
				// Typing 1 with country4 at index 8 (0.0254) gives 0.0254. A box at index 3 (1)
				// shows that value, and one at index 6 (0.3048) shows about 0.0833.
				if(leixingid==9){
					double	edittextcountry=Double.parseDouble(suduhuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(suduhuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(suduhuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(suduhuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry4);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo3=huanshuannum/edittextcountry3;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
				}
				// Typing 1 with country4 at index 3 (1550.0031) gives 1550.0031. A box at index 6
				// (1) shows that value, and one at index 0 (6830000) shows about 2.27E-4.
				if(leixingid==10){
					double	edittextcountry=Double.parseDouble(guangzhaoduhuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(guangzhaoduhuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(guangzhaoduhuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(guangzhaoduhuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry4);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo3=huanshuannum/edittextcountry3;
					
					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
				}
				// Typing 1 with country4 at index 8 (0.1382549544) gives that value. A box at
				// index 7 (1) shows it unchanged, and one at index 5 (9.80665) shows about 0.0141.
				if(leixingid==11){
					double	edittextcountry=Double.parseDouble(lihuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(lihuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(lihuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(lihuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry4);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo3=huanshuannum/edittextcountry3;
					

					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
				}
				// Typing 60 with country4 at index 4 (0.01666667) gives about 1.0000002, not
				// exactly 1, so a box at index 3 (1) shows the rounding carried in that factor.
				if(leixingid==12){
					double	edittextcountry=Double.parseDouble(jiaoduhuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(jiaoduhuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(jiaoduhuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(jiaoduhuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry4);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo3=huanshuannum/edittextcountry3;
					

					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
				}
				// Typing 1 with country4 at index 6 (27679.9) gives 27679.9. A box at index 2 (1)
				// shows that value, and one at index 0 (1000000) shows about 0.0277.
				if(leixingid==13){
					double	edittextcountry=Double.parseDouble(miduhuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(miduhuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(miduhuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(miduhuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry4);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo3=huanshuannum/edittextcountry3;
					

					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
				}
				// Typing 1 with country4 at index 0 (1.1529215e+18) makes a box at index 6 (1)
				// show "1.1529215E18", which the E check clears if that box is edited.
				if(leixingid==14){
					double	edittextcountry=Double.parseDouble(shujucuncuhuansuan[country.getCurrentItem()]);
					double	edittextcountry2=Double.parseDouble(shujucuncuhuansuan[country2.getCurrentItem()]);
					double	edittextcountry3=Double.parseDouble(shujucuncuhuansuan[country3.getCurrentItem()]);
					double	edittextcountry4=Double.parseDouble(shujucuncuhuansuan[country4.getCurrentItem()]);
					
					double  edittext=Double.parseDouble(s.toString());
					double huanshuannum=(edittext*edittextcountry4);
					edittextjieguo=huanshuannum/edittextcountry;
					edittextjieguo2=huanshuannum/edittextcountry2;
					edittextjieguo3=huanshuannum/edittextcountry3;
					

					danweneditone.setText(new StringBuilder(String.valueOf(edittextjieguo)).toString());
					danwenedittwo.setText(new StringBuilder(String.valueOf(edittextjieguo2)).toString());
					danweneditthree.setText(new StringBuilder(String.valueOf(edittextjieguo3)).toString());
				}
				
			}
			
		}
		
	}

}
