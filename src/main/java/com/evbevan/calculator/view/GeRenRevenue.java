/*
 * Compares two bracket tax schedules on a monthly income. onViewCreated binds the two inputs, the
 * four result views and the buttons. onClick subtracts the optional deduction, applies both
 * schedules, and shows each tax, their difference and the income left after the new tax, then
 * hides the keyboard. The back button casts the host to FragmentChangeActivity to switch content,
 * so this fragment must live in that activity.
 */
package com.evbevan.calculator.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.evbevan.calculator.FragmentChangeActivity;
import com.evbevan.calculator.R;
import com.evbevan.calculator.Util.ChangeNum;

public class GeRenRevenue extends Fragment implements View.OnClickListener {
	private AQuery headback,  headtype, titleview;
	private EditText shouru;
	private EditText wuxianyijing;
	private TextView xingeshui,laogeshui,chae,shuihoushouru;
	private ImageButton brncount,btnreset;
	private View root;
	
	/**
	 * Last computed tax under each schedule, kept in fields across clicks.
	 */
	private double newshuihouIncome = 0.0;
	private double oldIncome = 0.0;
	ChangeNum cn = new ChangeNum();  //创建格式化类
	/**
	 * Deduction parsed from the second field, set back to 0 whenever that field is empty.
	 */
	double wuxian = 0.0;

	public GeRenRevenue() {
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The local root is returned but not stored; onViewCreated saves the view into the field
		// that later supplies the keyboard's window token.
		View root = inflater.inflate(R.layout.genrenrevenue, null);
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		root = view;
		
		// Title bar views are looked up through the activity's window with AQuery, not inside this
		// fragment's view.
		headback = new AQuery(getActivity()).id(R.id.headback).clicked(this);
		headtype = new AQuery(getActivity()).id(R.id.headtype).visible().gone();
		titleview = new AQuery(getActivity()).id(R.id.headtexttitle).image(R.drawable.gerentitle);
		
		shouru = (EditText) view.findViewById(R.id.gerenshouru);
		wuxianyijing = (EditText) view.findViewById(R.id.gerenwuxianyijing);
		
		xingeshui = (TextView) view.findViewById(R.id.gerenxingshui);
		laogeshui = (TextView) view.findViewById(R.id.gerenlaoshui);
		chae = (TextView) view.findViewById(R.id.gerenjiaoshui);
		shuihoushouru = (TextView) view.findViewById(R.id.gerenshuihou);
		
		brncount = (ImageButton) view.findViewById(R.id.gerenbtncount);
		btnreset = (ImageButton) view.findViewById(R.id.gerenbtnreset);
		
		brncount.setOnClickListener(this);
		btnreset.setOnClickListener(this);
		
	}

	// 重写点击事件

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.headback:
				((FragmentChangeActivity) getActivity()).Changeactivity();
				break;
			case R.id.gerenbtncount:
				String yueshouru = shouru.getText().toString();
				String yuewuxianyijing = wuxianyijing.getText().toString();
				
				// An empty income field ignores the click. An empty deduction field counts as 0.
				// Non-numeric text in either field ignores the click.
				try {
				if (!yueshouru.equals("")) {
					if(!yuewuxianyijing.equals("")){
						wuxian = Double.parseDouble(yuewuxianyijing);
					}else{
						wuxian = 0.0;
					}
					// Taxable base is income minus deduction; for example 10000 with an empty
					// deduction gives 10000.
					double newshui = Double.parseDouble(yueshouru) - wuxian;
						// Both schedules share this base. The new one taxes the part above 3500
						// and the old one the part above 2000, so old is always 1500 more than
						// newshuihou in this branch.
						if(newshui > 3500){
							//新个税计算
							double newshuihou = newshui - 3500;
							//老个税计算
							double old = newshui - 2000;
							//计算新个税
							if(newshuihou > 0 && newshuihou < 1500){
								newshuihouIncome = (newshuihou * 3 / 100);
							}else if(newshuihou >= 1500 && newshuihou < 4500){
								newshuihouIncome =( (newshuihou * 10 / 100) - 105);
							}else if(newshuihou >= 4500 && newshuihou < 9000){
								// Each band applies its rate to the whole amount and then
								// subtracts a fixed deduction. For a base of 10000, newshuihou is
								// 6500 and falls here: 6500 * 20 / 100 - 555 = 745.
								newshuihouIncome = ((newshuihou * 20 / 100) - 555);
							}else if(newshuihou >= 9000 && newshuihou < 35000){
								newshuihouIncome = ((newshuihou * 25 / 100) - 1005);
							}else if(newshuihou >= 35000 && newshuihou < 55000){
								newshuihouIncome = ((newshuihou * 30 / 100) - 2755);
							}else if(newshuihou >= 55000 && newshuihou < 80000){
								newshuihouIncome = ((newshuihou * 35 / 100) - 5505);
							}else if(newshuihou >= 80000){
								newshuihouIncome = ((newshuihou * 45 / 100) - 13505);
							}
							//计算老个税
							if(old > 0 && old < 500){
								oldIncome = (old * 3 / 100);
							}else if(old >= 500 && old < 2000){
								oldIncome = ((old * 10 / 100) - 25);
							}else if(old >= 2000 && old < 5000){
								oldIncome = ((old * 15 / 100) - 125);
							}else if(old >= 5000 && old < 20000){
								// For the same base of 10000, old is 8000 and falls in this band:
								// 8000 * 25 / 100 - 375 = 1625.
								oldIncome = ((old * 25 / 100) - 375);
							}else if(old >= 20000 && old < 40000){
								oldIncome = ((old * 30 / 100) - 1375);
							}else if(old >= 40000 && old < 60000){
								oldIncome = ((old * 35 / 100) - 3375);
							}else if(old >= 60000 && old < 80000){
								oldIncome = ((old * 40 / 100) - 6375);
							}else if(old >= 8000 && old < 100000){
								oldIncome = ((old * 40 / 100) - 10375);
							}else if(old >= 100000){
								oldIncome = ((old * 45 / 100) - 15375);
							}
							
							// The two taxes are shown as raw doubles, while the difference below
							// goes through MyChangstrtwo.
							xingeshui.setText(newshuihouIncome + "");
							laogeshui.setText(oldIncome + "");
							// A positive difference means the old schedule taxed more. In the
							// example, 1625 - 745 = 880 is shown after 少缴.
							double chaedu = oldIncome - newshuihouIncome;
							
							if(chaedu < 0){
								chae.setText("多缴" + cn.MyChangstrtwo(Math.abs(chaedu) + "" ));
							}else{
								chae.setText("少缴" + cn.MyChangstrtwo(Math.abs(chaedu) + ""));
							}
						
							
							// Net income uses the new schedule's tax: 10000 - 745 = 9255.
							shuihoushouru.setText((newshui - newshuihouIncome) + "");
							
							// The keyboard is hidden only after a completed calculation, using the
							// root saved in onViewCreated.
							InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
							
							
						}else if(newshui < 3500){
							// A base of 3500 or less shows a toast and leaves the earlier results
							// on screen.
							Toast.makeText(getActivity(), "扣除五险一金后的薪资小于3500，不需要缴税！", Toast.LENGTH_SHORT).show();
						}else if(newshui == 3500){
							Toast.makeText(getActivity(), "扣除五险一金后的薪资等于3500，不需要缴税！", Toast.LENGTH_SHORT).show();
						}
				}
				} catch (NumberFormatException e) {
				}
				break;
			// Reset clears the two inputs only; the result views keep their last text.
			case R.id.gerenbtnreset:
				shouru.setText("");
				wuxianyijing.setText("");
				break;
			default:
				break;
			}
		} 
}
