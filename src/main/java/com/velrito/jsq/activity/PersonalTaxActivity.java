/*
 * Computes monthly income tax from a gross income and a deduction for social insurance and housing
 * fund, which the user enters in two fields. Text watchers clean each field as the user types. The
 * calculate click validates both fields and subtracts the deduction to get a taxable base. It then
 * taxes that base under two bracket tables, one applied above 3500 and one above 2000, and shows
 * both taxes, their difference and the take-home pay. The reset click clears both inputs.
 */
package com.velrito.jsq.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velrito.jsq.base.BaseActivity;
import com.velrito.jsq.utils.ChangeNum;
import com.evbevan.calculator.R;

public class PersonalTaxActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * shouru holds the monthly income and wuxianyijing the deduction; both are cleaned while
	 * typing and read again on the calculate click.
	 */
	private EditText wuxianyijing, shouru;
	private TextView xingeshui, laogeshui, chae, shuihoushouru,tv_title;
	/**
	 * Last tax computed under the 3500 table and under the 2000 table; as fields they keep the
	 * previous click's values until a new calculation overwrites them.
	 */
	private double newshuihouIncome = 0;
	private double oldIncome = 0;
	private ImageButton brncount, btnreset;
    ChangeNum cn = new ChangeNum();
    /**
     * Deduction parsed on the last calculation that got past validation.
     */
    double wuxian=0;
    private View root;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_tax);
	}

	@Override
	protected void initView() {
		// root supplies the window token used to hide the soft keyboard once a result is shown.
		root=findViewById(R.id.root);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("个税计算");
		shouru = (EditText) findViewById(R.id.gerenshouru);
		wuxianyijing = (EditText) findViewById(R.id.gerenwuxianyijing);
		xingeshui = (TextView) findViewById(R.id.gerenxingshui);
		laogeshui = (TextView) findViewById(R.id.gerenlaoshui);
		chae = (TextView) findViewById(R.id.gerenjiaoshui);
		shuihoushouru = (TextView) findViewById(R.id.gerenshuihou);
		brncount = (ImageButton) findViewById(R.id.gerenbtncount);
		btnreset = (ImageButton) findViewById(R.id.gerenbtnreset);
		brncount.setOnClickListener(this);
		btnreset.setOnClickListener(this);
		shouru.addTextChangedListener(new TextWatcher() {
			
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String yueshouru = shouru.getText().toString();
				// More than one dot keeps only the part before the first dot plus one dot, so
				// "12.3.4" becomes "12.", and an input-error toast appears.
				if(yueshouru.contains(".")){
					if(yueshouru.indexOf(".")!=yueshouru.lastIndexOf(".")){
						yueshouru=yueshouru.substring(0, yueshouru.indexOf("."))+".";
						// setText fires this watcher again on the new text; the rules below then
						// find nothing left to fix, which ends the re-entry.
						shouru.setText(yueshouru);
						shouru.setSelection(yueshouru.length());
						Toast.makeText(getActivity(), "输入有误",
								Toast.LENGTH_SHORT).show();
					}
				}
	
			    // A leading zero followed by anything but a dot is dropped, so "05" becomes "5"
			    // while "0.5" stays.
			    if(s.toString().indexOf("0")==0 && s.toString().length()>=2 && s.toString().indexOf(".")!=1)      
			      {      
				
				  s=s.toString().substring(1);
				  shouru.setText(s);
			        // 光标放在末尾
			      shouru.setSelection(s.length());
			      }      
			    // A leading dot gets a zero in front, so ".5" becomes "0.5".
			    if(s.toString().indexOf(".")==0)      
			      {      
				 
				  s="0"+s;
				  shouru.setText(s);
				  shouru.setSelection(s.length());
			      }      

			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				

				 
			}
		});
		
		// The deduction field follows the same three cleaning rules as the income field.
		wuxianyijing.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String yuewuxianyijing = wuxianyijing.getText().toString();
				if(yuewuxianyijing.contains(".")){
					if(yuewuxianyijing.indexOf(".")!=yuewuxianyijing.lastIndexOf(".")){
						yuewuxianyijing=yuewuxianyijing.substring(0, yuewuxianyijing.indexOf("."))+".";
						wuxianyijing.setText(yuewuxianyijing);
						wuxianyijing.setSelection(yuewuxianyijing.length());
						Toast.makeText(getActivity(), "输入有误",
								Toast.LENGTH_SHORT).show();
					}
				}
			    if(s.toString().indexOf("0")==0 && s.toString().length()>=2 && s.toString().indexOf(".")!=1)      
			      {      
				
				  s=s.toString().substring(1);
				  wuxianyijing.setText(s);
			        // 光标放在末尾
			      wuxianyijing.setSelection(s.length());
			      }       
			    if(s.toString().indexOf(".")==0)      
			      {      
				  
				  s="0"+s;
				  wuxianyijing.setText(s);
				  wuxianyijing.setSelection(s.length());
			      }      

			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				
				
			}
		});

	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void clearMemory() {
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gerenbtncount:// 计算
			String yueshouru = shouru.getText().toString();
			String yuewuxianyijing = wuxianyijing.getText().toString();
				// Strips one leading zero unless a dot follows: "05" becomes "5", and a lone "0"
				// becomes empty, which then hits the empty-income toast.
				if(yueshouru.indexOf("0")==0 && yueshouru.indexOf(".")!=1){
					yueshouru=yueshouru.substring(1);
					shouru.setText(yueshouru);
				}
				
			
			if (yueshouru.equals("") || yueshouru.length() == 0) {
				Toast.makeText(getActivity(), "请输入月收入",
						Toast.LENGTH_SHORT).show();
			} else if (yuewuxianyijing.equals("") || yuewuxianyijing.length() == 0) {
				Toast.makeText(getActivity(), "请输入五险一金",
						Toast.LENGTH_SHORT).show();
			} else {
				// The break below leaves the whole switch, so no tax is computed while either
				// field still has two dots.
				if(yueshouru.contains(".")){
					if(yueshouru.indexOf(".")!=yueshouru.lastIndexOf(".")){
						yueshouru=yueshouru.substring(0, yueshouru.indexOf("."))+".";
						shouru.setText(yueshouru);
						shouru.setSelection(yueshouru.length());
						Toast.makeText(getActivity(), "输入有误",
								Toast.LENGTH_SHORT).show();
						break;
						
					}
				}
				if(yuewuxianyijing.contains(".")){
					if(yuewuxianyijing.indexOf(".")!=yuewuxianyijing.lastIndexOf(".")){
						yuewuxianyijing=yuewuxianyijing.substring(0, yuewuxianyijing.indexOf("."))+".";
						wuxianyijing.setText(yuewuxianyijing);
						wuxianyijing.setSelection(yuewuxianyijing.length());
						Toast.makeText(getActivity(), "输入有误",
								Toast.LENGTH_SHORT).show();
						break;
					}
				}
			  wuxian = Double.parseDouble(yuewuxianyijing);
				// The taxable base is income minus deduction; only a base above 3500 is taxed, and
				// a smaller or equal base only gets a toast.
				double newshui = Double.parseDouble(yueshouru)-wuxian;
				if (newshui > 3500) {
					// Example: newshui 10000 gives 6500 over 3500, taxed 6500*20/100-555 = 745.
					// The same 10000 gives 8000 over 2000, taxed 8000*20/100-375 = 1225.
					double newshuihou = newshui - 3500;
					double old = newshui - 2000;
					// Seven-band table on the amount above 3500: each band multiplies by its rate
					// and subtracts a fixed quick deduction.
					if (newshuihou > 0 && newshuihou < 1500) {
						newshuihouIncome = newshuihou * 3 / 100;
					} else if (newshuihou >= 1500 && newshuihou < 4500) {
						newshuihouIncome = newshuihou * 10 / 100 - 105;
					} else if (newshuihou >= 4500 && newshuihou < 9000) {
						newshuihouIncome = newshuihou * 20 / 100 - 555;
					} else if (newshuihou >= 9000 && newshuihou < 35000) {
						newshuihouIncome = newshuihou * 25 / 100 - 1005;
					} else if (newshuihou >= 35000 && newshuihou < 55000) {
						newshuihouIncome = newshuihou * 30 / 100 - 2755;
					} else if (newshuihou >= 55000 && newshuihou < 80000) {
						newshuihouIncome = newshuihou * 35 / 100 - 5505;
					} else if (newshuihou >= 80000) {

						newshuihouIncome = newshuihou * 45 / 100 - 13505;
					}
					// Nine-band table on the amount above 2000, in the same rate-minus-deduction
					// form.
					if (old > 0 && old < 500) {
						oldIncome = old * 5 / 100;
					} else if (old >= 500 && old < 2000) {
						oldIncome = old * 10 / 100 - 25;
					} else if (old >= 2000 && old < 5000) {
						oldIncome = old * 15 / 100 - 125;
					} else if (old >= 5000 && old < 20000) {

						oldIncome = old * 20 / 100 - 375;
					} else if (old >= 20000 && old < 40000) {
						oldIncome = old * 25 / 100 - 1375;
					} else if (old >= 40000 && old < 60000) {
						oldIncome = old * 30 / 100 - 3375;
					} else if (old >= 60000 && old < 80000) {
						oldIncome = old * 35 / 100 - 6375;
					} else if (old >= 8000 && old < 100000) {
						oldIncome = old * 40 / 100 - 10375;
					} else if (old >= 100000) {
						oldIncome = old * 45 / 100 - 15375;
					}

					xingeshui.setText(newshuihouIncome + "");
					laogeshui.setText(oldIncome + "");
					// A positive difference means the 3500 table charges less (少缴), a negative one
					// more (多缴). In the example, 1225-745 gives 少缴 480.
					double chaedu = oldIncome - newshuihouIncome;
					if (chaedu < 0) {
						// The absolute difference goes through cn.MyChangstrtwo before display;
						// the sign only picks the prefix.
						chae.setText("多缴" +cn.MyChangstrtwo(Math.abs(chaedu)+""));
					} else {
						chae.setText("少缴"+cn.MyChangstrtwo(Math.abs(chaedu)+""));
					}

					// Take-home pay is the base minus the 3500-table tax; a base of 10000 gives
					// 10000-745 = 9255.
					shuihoushouru.setText((newshui - newshuihouIncome) + "");
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(root.getWindowToken(), 0);

				} else if (newshui < 3500) {
					Toast.makeText(getActivity(), "扣除五险一金后的薪资小于3500，不需要缴税！",
							Toast.LENGTH_SHORT).show();
				}else if (newshui == 3500) {
					Toast.makeText(getActivity(), "扣除五险一金后的薪资等于3500，不需要缴税！",
							Toast.LENGTH_SHORT).show();
				}

			}

			break;

		case R.id.gerenbtnreset:// 重置键
			// Clearing fires the text watchers with empty text, which matches none of their rules;
			// the result views keep their last values.
			shouru.setText("");
			wuxianyijing.setText("");
			break;

		case R.id.headback:// 返回键
			finish();
			break;

		default:
			break;
		}

	}
}
