/*
 * Runs the scientific calculator screen. In onCreate, a Persist instance supplies the History that
 * is shared by a Logic (built with the CalculatorDisplay and the history EditText) and by a
 * HistoryAdapter, which is registered as that history's observer. One EventListenerHanshu receives
 * the clicks of every key button and the key events of the display, and it uses the Logic as its
 * handler. The zoom button and the two side images toggle which panels are visible. Dragging down
 * far enough on btn_for_dropdown opens CalculatorHistoryActivity with request code 17.
 * mBlCalIntentCalled blocks repeat launches until onActivityResult sees that code, clears the flag
 * and feeds the returned process and result strings back through the listener.
 */
package com.velrito.jsq.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.velrito.jsq.base.APP;
import com.velrito.jsq.base.BaseActivity;
import com.velrito.jsq.jsq.CalculatorDisplay;
import com.velrito.jsq.jsq.EventListenerHanshu;
import com.velrito.jsq.jsq.History;
import com.velrito.jsq.jsq.HistoryAdapter;
import com.velrito.jsq.jsq.Logic;
import com.velrito.jsq.jsq.Persist;
import com.evbevan.calculator.R;
import com.umeng.message.PushAgent;

/**
 * This class handles the zoom and panel-toggle clicks and the drag on the dropdown button itself;
 * all calculator key input is delegated to mHanshuListener.
 */
public class FunctionActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    private ImageView ib_zoom = null;
    private ImageView view_left = null;
    private View view_top = null;
    private ImageView view_right = null;
    private Button btn_for_dropdown = null;
    /**
     * A single listener is shared by every key and by the display. It is kept as a field because
     * onActivityResult needs it to reload a history entry.
     */
    private EventListenerHanshu mHanshuListener;
    /**
     * The flag is true from the moment the history screen is launched until a result with request
     * code 17 comes back.
     */
    private boolean mBlCalIntentCalled;
    /**
     * These hold the Y of the last ACTION_DOWN and of the latest ACTION_MOVE. Only onTouch writes
     * them, and the move test compares the two.
     */
    float downy;
    float movey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app start is reported to the push agent before any view is built.
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        setContentView(R.layout.activity_function);


        // The flag is reset on every creation, so a newly created activity can open the history
        // screen again.
        mBlCalIntentCalled = false;

        View panel_top_bar = findViewById(R.id.rl_top_bar);
        if (APP.getInstance().getAppTheme() == 1){
            panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_blue));
        }
        else if(APP.getInstance().getAppTheme() == 0){
            panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_red));
        }
        else if (APP.getInstance().getAppTheme() == 2) {
            panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_applegreen));
        }


        panel_top_bar.setBackgroundColor(Color.parseColor("#2E3142"));

        ib_zoom = (ImageView) findViewById(R.id.zoom);
        ib_zoom.setOnClickListener(this);
        view_left = (ImageView) findViewById(R.id.view_left);
        view_left.setOnClickListener(this);
        view_right = (ImageView) findViewById(R.id.view_right);
        view_right.setOnClickListener(this);
        view_top = findViewById(R.id.view_top);
        btn_for_dropdown = (Button) findViewById(R.id.btn_for_dropdown);
        btn_for_dropdown.setOnTouchListener(this);
        // 科学计算器
        mHanshuListener = new EventListenerHanshu();
        // Persist supplies the one History instance that Logic, the HistoryAdapter and the
        // observer link below all share.
        final Persist mPersistHsh = new Persist(this);
        final History mHistoryHsh = mPersistHsh.history;
        final EditText mHisEditHsh = (EditText) findViewById(R.id.hisdisplay);
        mHisEditHsh.setTypeface(APP.getInstance().tf_keyboard);
        final CalculatorDisplay mDisplayHsh = (CalculatorDisplay) findViewById(R.id.display);
        final Logic mLogicHsh = new Logic(this, mHistoryHsh, mDisplayHsh, mHisEditHsh);
        final HistoryAdapter historyAdapter = new HistoryAdapter(this, mHistoryHsh, mLogicHsh);
        // This links the adapter to the history object as its observer.
        mHistoryHsh.setObserver(historyAdapter);
        // Key events typed into the display go to the same listener as the on-screen buttons.
        mDisplayHsh.setOnKeyListener(mHanshuListener);
        // The listener receives the Logic to drive, the history EditText and this activity, before
        // any button is wired to it.
        mHanshuListener.setHandler(mLogicHsh, mHisEditHsh , FunctionActivity.this);

        final EditText distext1 = (EditText) findViewById(R.id.distext1);
        distext1.setTypeface(APP.getInstance().tf_keyboard);
        final EditText distext2 = (EditText) findViewById(R.id.distext2);
        distext2.setTypeface(APP.getInstance().tf_keyboard);
        // sin, cos, tan and del_func also get long-click handling through the same listener; every
        // other key is click-only.
        final Button sin = (Button) findViewById(R.id.sin);
        sin.setOnClickListener(mHanshuListener);
        sin.setOnLongClickListener(mHanshuListener);
        final Button cos = (Button) findViewById(R.id.cos);
        cos.setOnClickListener(mHanshuListener);
        cos.setOnLongClickListener(mHanshuListener);
        final Button tan = (Button) findViewById(R.id.tan);
        tan.setOnClickListener(mHanshuListener);
        tan.setOnLongClickListener(mHanshuListener);
        final Button pi = (Button) findViewById(R.id.pi);
        pi.setOnClickListener(mHanshuListener);
        final ImageButton del_func = (ImageButton) findViewById(R.id.del_func);
        del_func.setOnClickListener(mHanshuListener);
        del_func.setOnLongClickListener(mHanshuListener);
        final Button lg = (Button) findViewById(R.id.lg);
        lg.setOnClickListener(mHanshuListener);
        final Button ln = (Button) findViewById(R.id.ln);
        ln.setOnClickListener(mHanshuListener);
        final Button e = (Button) findViewById(R.id.e);
        e.setOnClickListener(mHanshuListener);
        final Button sqrt = (Button) findViewById(R.id.sqrt);
        sqrt.setOnClickListener(mHanshuListener);
        final Button power = (Button) findViewById(R.id.power);
        power.setOnClickListener(mHanshuListener);
        final Button factorial = (Button) findViewById(R.id.factorial);
        factorial.setOnClickListener(mHanshuListener);
        final Button pec = (Button) findViewById(R.id.pec);
        pec.setOnClickListener(mHanshuListener);
        final Button rightParen = (Button) findViewById(R.id.parent);
        rightParen.setOnClickListener(mHanshuListener);
        final Button digit0 = (Button) findViewById(R.id.digit0_func);
        digit0.setOnClickListener(mHanshuListener);
        final Button digit1 = (Button) findViewById(R.id.digit1_func);
        digit1.setOnClickListener(mHanshuListener);
        final Button digit2 = (Button) findViewById(R.id.digit2_func);
        digit2.setOnClickListener(mHanshuListener);
        final Button digit3 = (Button) findViewById(R.id.digit3_func);
        digit3.setOnClickListener(mHanshuListener);
        final Button digit4 = (Button) findViewById(R.id.digit4_func);
        digit4.setOnClickListener(mHanshuListener);
        final Button digit5 = (Button) findViewById(R.id.digit5_func);
        digit5.setOnClickListener(mHanshuListener);
        final Button digit6 = (Button) findViewById(R.id.digit6_func);
        digit6.setOnClickListener(mHanshuListener);
        final Button digit7 = (Button) findViewById(R.id.digit7_func);
        digit7.setOnClickListener(mHanshuListener);
        final Button digit8 = (Button) findViewById(R.id.digit8_func);
        digit8.setOnClickListener(mHanshuListener);
        final Button digit9 = (Button) findViewById(R.id.digit9_func);
        digit9.setOnClickListener(mHanshuListener);
        final Button plus = (Button) findViewById(R.id.plus_func);
        plus.setOnClickListener(mHanshuListener);
        final Button minus = (Button) findViewById(R.id.minus_func);
        minus.setOnClickListener(mHanshuListener);
        final Button mul = (Button) findViewById(R.id.mul_func);
        mul.setOnClickListener(mHanshuListener);
        final Button div = (Button) findViewById(R.id.div_func);
        div.setOnClickListener(mHanshuListener);
        final ImageButton dot = (ImageButton) findViewById(R.id.dot_func);
        dot.setOnClickListener(mHanshuListener);
        final Button equal = (Button) findViewById(R.id.equal_func);
        equal.setOnClickListener(mHanshuListener);

        // The shared keyboard typeface from APP is applied to the text keys. dot and del_func are
        // ImageButtons, so they are not in this list.
        sin.setTypeface(APP.getInstance().tf_keyboard);
        cos.setTypeface(APP.getInstance().tf_keyboard);
        tan.setTypeface(APP.getInstance().tf_keyboard);
        pi.setTypeface(APP.getInstance().tf_keyboard);
        factorial.setTypeface(APP.getInstance().tf_keyboard);
        pec.setTypeface(APP.getInstance().tf_keyboard);
        rightParen.setTypeface(APP.getInstance().tf_keyboard);
        lg.setTypeface(APP.getInstance().tf_keyboard);
        ln.setTypeface(APP.getInstance().tf_keyboard);
        e.setTypeface(APP.getInstance().tf_keyboard);
        sqrt.setTypeface(APP.getInstance().tf_keyboard);
        power.setTypeface(APP.getInstance().tf_keyboard);
        digit0.setTypeface(APP.getInstance().tf_keyboard);
        digit1.setTypeface(APP.getInstance().tf_keyboard);
        digit2.setTypeface(APP.getInstance().tf_keyboard);
        digit3.setTypeface(APP.getInstance().tf_keyboard);
        digit4.setTypeface(APP.getInstance().tf_keyboard);
        digit5.setTypeface(APP.getInstance().tf_keyboard);
        digit6.setTypeface(APP.getInstance().tf_keyboard);
        digit7.setTypeface(APP.getInstance().tf_keyboard);
        digit8.setTypeface(APP.getInstance().tf_keyboard);
        digit9.setTypeface(APP.getInstance().tf_keyboard);
        plus.setTypeface(APP.getInstance().tf_keyboard);
        minus.setTypeface(APP.getInstance().tf_keyboard);
        mul.setTypeface(APP.getInstance().tf_keyboard);
        div.setTypeface(APP.getInstance().tf_keyboard);
        equal.setTypeface(APP.getInstance().tf_keyboard);

    }

    @Override
    protected void initView() {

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
            case R.id.zoom:// 放大按钮
                // The visibility of view_top decides the mode. When it is hidden, the panels
                // expand with view_left shown and the icon set to zoom_big. Otherwise all three
                // panels are hidden and the icon reverts. view_right is not touched when
                // expanding, so after a collapse only the left panel comes back.
                if (view_top.getVisibility() == View.GONE) {
                    ib_zoom.setImageDrawable(getResources().getDrawable(R.drawable.zoom_big));
                    view_left.setVisibility(View.VISIBLE);
                    view_top.setVisibility(View.VISIBLE);
                } else {
                    ib_zoom.setImageDrawable(getResources().getDrawable(R.drawable.zoom_small));
                    // 1、关闭view_top
                    // 2、关掉view_left
                    // 3、关掉view_right
                    view_left.setVisibility(View.GONE);
                    view_top.setVisibility(View.GONE);
                    view_right.setVisibility(View.GONE);
                }
                break;

            case R.id.view_left:
                // 在view_left与view_right之间切换
                if (view_left.getVisibility() == View.GONE) {
                    view_left.setVisibility(View.VISIBLE);
                    view_right.setVisibility(View.GONE);
                } else {
                    view_left.setVisibility(View.GONE);
                    view_right.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.view_right:
                // This mirrors the view_left case, so after a click on either image exactly one of
                // view_left and view_right is visible.
                if (view_right.getVisibility() == View.GONE) {
                    view_left.setVisibility(View.GONE);
                    view_right.setVisibility(View.VISIBLE);
                } else {
                    view_left.setVisibility(View.VISIBLE);
                    view_right.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        switch (arg1.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point and the move below both use screen coordinates (raw Y).
                downy = arg1.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                movey = arg1.getRawY();
                System.out.println(">>movey>>" + movey + ">>" + downy);
                // For example, with downy 100 it fires once the finger has moved down more than
                // 100. The flag keeps one drag from starting the history screen repeatedly.
                if (movey - downy > downy && (!mBlCalIntentCalled)) {
                    // 下拉打开计算历史页面
                    if (arg0.getId() == R.id.btn_for_dropdown) {
                        // Only onActivityResult with request code 17 clears this flag, so the drag
                        // launch stays disabled while the history screen is open.
                        mBlCalIntentCalled = true;
                        Intent history = new Intent(getActivity(), CalculatorHistoryActivity.class);
                        // Request code 17 is the value that onActivityResult checks to recognise
                        // the reply from the history screen.
                        startActivityForResult(history, 17);
                        // The default transition is replaced with the top_buttom animation pair.
                        // This call has to follow startActivityForResult for the change to apply
                        // to that launch.
                        getActivity().overridePendingTransition(R.anim.top_buttom, R.anim.top_buttom2);
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
        }
        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v("jsq", "requestCode:" + requestCode);
        Log.v("jsq", "resultCode:" + resultCode);

        // Any return from the history screen, including a cancel that carries null data,
        // re-enables the drag launch.
        if (requestCode == 17) {
            mBlCalIntentCalled = false;

            // When data is present, both strings are passed to reloadData; either may be null if
            // the history screen did not set that extra.
            if (data != null) {
                String process = data.getStringExtra("process");
                String result = data.getStringExtra("result");

                Log.v("jsq", "process:" + process);
                Log.v("jsq", "result:" + result);

                mHanshuListener.reloadData(process, result);
            }
        }

        // Results with other request codes are only logged here, then passed to the superclass
        // like all the others.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
