/*
 * Shows the calculator page inside the view pager and connects its keys to the calculation code.
 * onCreateView inflates the layout, sets the keyboard typeface and calls initCalulatorView. That
 * method builds Persist, History, Logic and HistoryAdapter and sends every key to one
 * EventListenerJsq. Other taps switch the zoom and side panels or hide a one-time help overlay,
 * whose flag is stored in preferences. Dragging down on the dropdown button opens the history
 * screen with request code 17, and mBlCalIntentCalled blocks further launches until
 * onActivityResult passes the chosen process and result back to mListener.
 */
package com.velrito.jsq.fragement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.velrito.jsq.activity.CalculatorHistoryActivity;
import com.velrito.jsq.base.APP;
import com.velrito.jsq.jsq.CalculatorDisplay;
import com.velrito.jsq.jsq.EventListenerJsq;
import com.velrito.jsq.jsq.History;
import com.velrito.jsq.jsq.HistoryAdapter;
import com.velrito.jsq.jsq.Logic;
import com.velrito.jsq.jsq.Persist;
import com.velrito.jsq.utils.PreferenceUtils;
import com.evbevan.calculator.R;

/**
 * 计算器fragment
 */
public class JSQFragment extends Fragment implements android.view.View.OnClickListener,View.OnTouchListener{
	
	/**
	 * Root view from the latest onCreateView call; all findViewById lookups in this class search
	 * inside it.
	 */
	private View view = null;
	private Context mContext;
	private ImageButton ib_zoom = null;
	private ImageView view_left = null;
	private View view_top = null;
	private ImageView view_right = null;
	
	/**
	 * One listener for every key and the display; onActivityResult also uses it, so
	 * initCalulatorView must have created it before a result arrives.
	 */
	private EventListenerJsq mListener;
	
	private Button btn_for_dropdown = null;
	float downy;//落下时的y
	float movey;
	
	private View iv_help_enter_bill;
	
	/**
	 * True from the moment the history screen is launched until request 17 returns, so repeated
	 * ACTION_MOVE events in one drag start only one activity.
	 */
	private boolean mBlCalIntentCalled;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// This application context, not the activity, is what PreferenceUtils, Persist, Logic and
		// HistoryAdapter receive.
		mContext = this.getActivity().getApplicationContext();
		
		// With attachToRoot false, the view_pager container only supplies layout parameters, and
		// the fragment manager attaches the view itself.
		view = inflater.inflate(R.layout.fragment_jsq, (ViewGroup)getActivity().findViewById(R.id.view_pager), false);
		
		//如果rootView已有parent，需要从parent中删除
		ViewGroup parent = (ViewGroup) view.getParent(); 
		if (parent != null) { 
			parent.removeAllViewsInLayout(); 
		}
		
		btn_for_dropdown = (Button) view.findViewById(R.id.btn_for_dropdown);
		// The dropdown button reports only touches, which onTouch turns into the pull-down gesture
		// that opens history.
		btn_for_dropdown.setOnTouchListener(this);
		
		//数字字体修改
		EditText distext1 = (EditText)view.findViewById(R.id.distext1);
		distext1.setTypeface(APP.getInstance().tf_keyboard);
		
		EditText distext2 = (EditText)view.findViewById(R.id.distext2);
		distext2.setTypeface(APP.getInstance().tf_keyboard);
		
		EditText hisdisplay = (EditText)view.findViewById(R.id.hisdisplay);
		hisdisplay.setTypeface(APP.getInstance().tf_keyboard);
		
		
		// Runs before the zoom, panel and help listeners are set, so mListener exists by the time
		// the view is returned.
		initCalulatorView(view);
		
		ib_zoom = (ImageButton) view.findViewById(R.id.zoom);
		ib_zoom.setOnClickListener(this);
		
		view_left = (ImageView) view.findViewById(R.id.view_left);
		view_left.setOnClickListener(this);
		
		view_right = (ImageView) view.findViewById(R.id.view_right);
		view_right.setOnClickListener(this);
		
		view_top = view.findViewById(R.id.view_top);
		
		iv_help_enter_bill = view.findViewById(R.id.iv_help_enter_bill);
		ImageView i_know = (ImageView) view.findViewById(R.id.iv_calculator_i_know);
		i_know.setOnClickListener(this);
		// The flag defaults to true, so the overlay shows until either help-dismiss path saves
		// false.
		boolean first_open = PreferenceUtils.getInstance(mContext).getBoolean("First_Open_Help_Enter_Bill", true);
		if (first_open){
			iv_help_enter_bill.setVisibility(View.VISIBLE);
		}else{
			iv_help_enter_bill.setVisibility(View.GONE);
		}
		// Cleared whenever the view is rebuilt, so a new view can launch history even if an
		// earlier launch never returned.
		mBlCalIntentCalled = false;
		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Does the same as the iv_calculator_i_know branch of onClick, and also checks for a null
	 * overlay; it takes a View so it fits the click-handler signature.
	 */
	public void onClickCancelHelpCalculator(View v){
		PreferenceUtils.getInstance(mContext).saveBoolean("First_Open_Help_Enter_Bill", false);
		if (iv_help_enter_bill != null){
			iv_help_enter_bill.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zoom:
			// view_top's visibility is the zoom state: expanding shows the left and top panels and
			// the zoom_big icon, and collapsing hides all three panels.
			if(view_top.getVisibility() == View.GONE){
				ib_zoom.setImageDrawable(getResources().getDrawable(R.drawable.zoom_big));
				view_left.setVisibility(View.VISIBLE);
				view_top.setVisibility(View.VISIBLE);
			}else{
				ib_zoom.setImageDrawable(getResources().getDrawable(R.drawable.zoom_small));
				view_left.setVisibility(View.GONE);
				view_top.setVisibility(View.GONE);
				view_right.setVisibility(View.GONE);
			}
			break;
		case R.id.view_left:
			// The left and right panels stay mutually exclusive: with left shown and right gone, a
			// tap on left hides it and shows right.
			if(view_left.getVisibility() == View.GONE){
				view_left.setVisibility(View.VISIBLE);
				view_right.setVisibility(View.GONE);
			}else{
				view_left.setVisibility(View.GONE);
				view_right.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.view_right:
			// Mirrors the view_left case, so a tap on either side panel swaps which of the two is
			// visible.
			if(view_right.getVisibility() == View.GONE){
				view_left.setVisibility(View.GONE);
				view_right.setVisibility(View.VISIBLE);
			}else{
				view_left.setVisibility(View.VISIBLE);
				view_right.setVisibility(View.GONE);
			}
			break;
		case R.id.iv_calculator_i_know:
			// iv_help_enter_bill is assigned in onCreateView before this click listener is
			// registered.
			PreferenceUtils.getInstance(mContext).saveBoolean("First_Open_Help_Enter_Bill", false);
			iv_help_enter_bill.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	/**
	 * 初始化计算器
	 */
	private void initCalulatorView(View root){
        // A new listener is made for each view; the field keeps only the latest one for
        // reloadData.
        mListener = new EventListenerJsq();
	
		// Persist supplies the History that Logic writes to and HistoryAdapter reads from, so both
		// share one instance.
		Persist mPersist = new Persist(mContext);
        History mHistory =  mPersist.history;
        
        EditText mHisEdit = (EditText)root.findViewById(R.id.hisdisplay);
        CalculatorDisplay mDisplay = (CalculatorDisplay)root.findViewById(R.id.display);
        
        Logic mLogic = new Logic(mContext, mHistory, mDisplay, mHisEdit);

        HistoryAdapter mHistoryAdapter  = new HistoryAdapter(mContext, mHistory, mLogic);
        // Registering the adapter as observer lets history changes made by Logic reach it.
        mHistory.setObserver(mHistoryAdapter);

        // Hardware keys on the display and on-screen button clicks both go through mListener, and
        // setHandler gives it the Logic and history field to act on.
        mDisplay.setOnKeyListener(mListener);
        mListener.setHandler(mLogic, mHisEdit, mContext);
        
        // Every keypad button below shares mListener; del and dot are ImageButtons, so they get no
        // typeface.
        Button btn_digit0 = (Button)root.findViewById(R.id.digit0);
        btn_digit0.setOnClickListener(mListener);
        btn_digit0.setTypeface(APP.getInstance().tf_keyboard);
        
        Button btn_digit1 = (Button)root.findViewById(R.id.digit1);
        btn_digit1.setOnClickListener(mListener);
        btn_digit1.setTypeface(APP.getInstance().tf_keyboard);
        
        Button btn_digit2 = (Button)root.findViewById(R.id.digit2);
        btn_digit2.setOnClickListener(mListener);
        btn_digit2.setTypeface(APP.getInstance().tf_keyboard);
        
        Button btn_digit3 = (Button)root.findViewById(R.id.digit3);
        btn_digit3.setOnClickListener(mListener);
        btn_digit3.setTypeface(APP.getInstance().tf_keyboard);
        
        Button btn_digit4 = (Button)root.findViewById(R.id.digit4);
        btn_digit4.setOnClickListener(mListener);
        btn_digit4.setTypeface(APP.getInstance().tf_keyboard);
        
        Button btn_digit5 = (Button)root.findViewById(R.id.digit5);
        btn_digit5.setOnClickListener(mListener);
        btn_digit5.setTypeface(APP.getInstance().tf_keyboard);
        
        Button btn_digit6 = (Button)root.findViewById(R.id.digit6);
        btn_digit6.setOnClickListener(mListener);
        btn_digit6.setTypeface(APP.getInstance().tf_keyboard);
        
        Button btn_digit7 = (Button)root.findViewById(R.id.digit7);
        btn_digit7.setOnClickListener(mListener);
        btn_digit7.setTypeface(APP.getInstance().tf_keyboard);
        
        Button btn_digit8 = (Button)root.findViewById(R.id.digit8);
        btn_digit8.setOnClickListener(mListener);
        btn_digit8.setTypeface(APP.getInstance().tf_keyboard);
        
        Button btn_digit9 = (Button)root.findViewById(R.id.digit9);
        btn_digit9.setOnClickListener(mListener);
        btn_digit9.setTypeface(APP.getInstance().tf_keyboard);
        
        Button btn_clear = (Button)root.findViewById(R.id.clear);
        btn_clear.setOnClickListener(mListener);
        btn_clear.setTypeface(APP.getInstance().tf_keyboard);
        
        ImageButton btn_del = (ImageButton)root.findViewById(R.id.del);
        btn_del.setOnClickListener(mListener);
       
        Button btn_plus = (Button)root.findViewById(R.id.plus);
        btn_plus.setOnClickListener(mListener);
        btn_plus.setTypeface(APP.getInstance().tf_keyboard);
        
        Button btn_minus = (Button)root.findViewById(R.id.minus);
        btn_minus.setOnClickListener(mListener);
        btn_minus.setTypeface(APP.getInstance().tf_keyboard);
        
        Button btn_mul = (Button)root.findViewById(R.id.mul);
        btn_mul.setOnClickListener(mListener);
        btn_mul.setTypeface(APP.getInstance().tf_keyboard);
        
        Button btn_div = (Button)root.findViewById(R.id.div);
        btn_div.setOnClickListener(mListener);
        btn_div.setTypeface(APP.getInstance().tf_keyboard);
        
        ImageButton btn_dot = (ImageButton)root.findViewById(R.id.dot);
        btn_dot.setOnClickListener(mListener);
       
        Button btn_equal = (Button)root.findViewById(R.id.equal);
        btn_equal.setOnClickListener(mListener);
        btn_equal.setTypeface(APP.getInstance().tf_keyboard);
        
        Button btn_parent = (Button)root.findViewById(R.id.parent);
        btn_parent.setOnClickListener(mListener);
        btn_parent.setTypeface(APP.getInstance().tf_keyboard);
        
    }

	@Override
	public boolean onTouch(View v, MotionEvent motion) {
		switch (motion.getAction()) { 
        case MotionEvent.ACTION_DOWN:
        	// Raw y is relative to the screen, so the later comparison does not change if the
        	// button moves.
        	downy = motion.getRawY();//落下点的y距离
            break; 
        case MotionEvent.ACTION_MOVE:
        	// getY is relative to the view, unlike downy and curY; movey is only printed.
        	movey = motion.getY();//移动时的y距离
            float curY = motion.getRawY();//实时获取y的距离
            System.out.println(">>movey>>"+movey +">>"+downy);
            // Both are screen positions: a touch that starts at screen y 100 fires once the finger
            // has moved down more than 100.
            if((curY - downy) > downy && !mBlCalIntentCalled && v.getId() == R.id.btn_for_dropdown){
            	mBlCalIntentCalled = true;
    			Intent history = new Intent(getActivity(), CalculatorHistoryActivity.class);
    			// Request code 17 must match the check in onActivityResult, or the flag is never
    			// cleared.
    			startActivityForResult(history, 17);// 字符值获取结果
    			// 页面切换动画
    			getActivity().overridePendingTransition(R.anim.top_buttom, R.anim.top_buttom2);
    		}
            break;
		}
		// Returning false leaves the event unconsumed, so the button still gets its normal touch
		// handling.
		return false;
	}
	/**
	 * 来自history的返回值
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		Log.v("jsq", "requestCode:"+requestCode);
		Log.v("jsq", "resultCode:"+resultCode);
		// The flag is cleared for any result code, even when data is null, so a user who backs out
		// can pull down again.
		if (requestCode == 17) {
			mBlCalIntentCalled = false;
			// 获取结果数据
			if (data != null) {
				// Either extra may be null if history did not set it; both are passed to
				// reloadData as they are.
				String process = data.getStringExtra("process");
				String result = data.getStringExtra("result");
				Log.v("jsq", "process:"+process);
				Log.v("jsq", "result:"+result);
				// 重新加载数据
				mListener.reloadData(process, result);
			}
		}
		// The super call runs after this fragment's own handling, so nested fragments get the
		// result last.
		super.onActivityResult(requestCode, resultCode, data);
	}

}
