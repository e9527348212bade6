/*
 * Runs a scientific calculator screen as a support-library Fragment. onActivityCreated restores
 * saved settings, opens the history database and binds the keys to this one listener, and onClick
 * then edits the shared expression string bufferString and redraws it. The key with id denghao
 * passes that string to DoCounter.result, stores the shown expression and its result through
 * HistoryDAO, and shows the result formatted by ChangeNum. Two key panels swap halfway through a
 * RotateAnimation that reports back through interpolatedTime. A downward drag on one button opens
 * HistoryActivity, whose reply lands in onActivityResult, and a popup picks which shortcut the
 * zidingyi key opens, kept in SharedPreferences.
 */
package com.evbevan.calculator.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.evbevan.calculator.FragmentChangeActivity;
import com.evbevan.calculator.R;
import com.evbevan.calculator.Util.ChangeNum;
import com.evbevan.calculator.Util.DoCounter;
import com.evbevan.calculator.Util.RotateAnimation;
import com.evbevan.calculator.Util.SoundEffect;
import com.evbevan.calculator.dao.HistoryDAO;
import com.evbevan.calculator.db.HistoryDBHelper;

/**
 * One instance serves as click, long-click, touch and animation-progress listener for every bound
 * view, so each handler dispatches on the view id or the event action.
 */
public class KeXueCalculator extends Fragment implements View.OnClickListener,
        View.OnLongClickListener, View.OnTouchListener,
        RotateAnimation.InterpolatedTimeListener {
    /**
     * AQuery handles for the keys, each bound to this fragment's onClick in onActivityCreated;
     * zidingyi is also used later to swap the shortcut key's image.
     */
    AQuery allclear, hanshu, zidingyi, chuhao, clear, zhengfuhao, kuohao,
            chenghao, jiahao, jianhao , btnqi, btnba,
            btnjiu, btnsi, btnwu, btnliu, btnyi, btner, btnsan, btnling, btndian, imgbtndenghao, imgbtnlog,
            logtwo, lnx, kexueclear, imgbtnkaifang, imgbtnpai,
            imgbtnsin, imgbtncos, imgbtntan, imgbtnxy, imgbtnsinh, imgbtncosh,
            imgbtntanh, imgbtnunx, imgbtnasin, imgbtnacos, imgbtnatan,
            imgbtney, imgbtnasinh, imgbtnacosh, imgbtnatanh, imgbtne, qiehuan,xfenyi;
    /**
     * et shows the formatted current expression or result and is redrawn after every click; et2
     * shows the previous expression once the key with id denghao has evaluated it.
     */
    private TextView et, et2;
    private ImageButton zidingyibtn;
    /** 保存用户操作的数据字符串 **/
    private String bufferString = "";
    /**
     * Set to 1 after a successful evaluation so a repeated press of the key with id denghao does
     * nothing; most input keys put it back to 0.
     */
    private int denghao = 0;
    /** 数据运算类 **/
    private ChangeNum cn = new ChangeNum();
    private HistoryDAO dao;
    private HistoryDBHelper dbHelper;
    /**
     * Token appended or substituted by the latest key; it is overwritten on each press and carries
     * no meaning between clicks.
     */
    private String jisuanshifu;
    /**
     * Alternates the kuohao key between appending an opening and a closing bracket, independent of
     * what the buffer holds.
     */
    private boolean kuohaoflage = false;
    private boolean longonclick = false;
    /**
     * Guards against opening HistoryActivity more than once per drag; cleared on ACTION_UP and
     * when a result with code 99 comes back.
     */
    private boolean is_intent = false;
    /**
     * True after the sign key wrapped the buffer as -( ... ), which lets the next press unwrap it.
     */
    private boolean zhengfuflagtwo = false;
    /**
     * Restored from the kjflage preference; once a shortcut is picked in the popup, a click on
     * zidingyi opens it instead of the popup.
     */
    private boolean kuanjieflage = false;
    private boolean yingdaoflage = false;
    private SoundEffect soundeffect;
    /**
     * Shortcut key name from the kjcontent preference; "a" is the default read when none was
     * saved.
     */
    private String kanjiefangxiangstr;
    private Vibrator vibrator;
    private RelativeLayout allrele;
    /**
     * cX and cY hold the centre of allrele, used as the pivot for each panel-swap animation.
     */
    private float cX;
    private float cY;
    /**
     * Lets interpolatedTime call setHint only once per animation.
     */
    private boolean enableRefresh;
    /**
     * Id of the key that started the running animation, read by setHint to choose which panel to
     * show.
     */
    private int btn_id;
    private ImageButton yingdaotuichu;
    private RelativeLayout linyingdao;
    private RotateAnimation rotateAnim = null;
    private SharedPreferences sharedprefercesjisuanqi = null;
    private Button showlisiimghuadong;
    private PopupWindow mPopupWindow;
    /**
     * downy holds the raw screen Y of ACTION_DOWN and movey the view-relative Y of the latest
     * ACTION_MOVE, compared in onTouch.
     */
    float downy, movey;
    private LinearLayout m_login_ll;
    private LinearLayout m_option_ll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only inflates the layout; views are looked up later in onActivityCreated through
        // getView(), after this has returned.
        return inflater.inflate(R.layout.kexuejisuanqi, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View root = getView();
        // Three keys are read from the private "jisuanqi" file: kjflage and kjcontent for the
        // shortcut key and ydflage for the guide overlay.
        sharedprefercesjisuanqi = getActivity().getSharedPreferences("jisuanqi",
                Context.MODE_PRIVATE);
        kuanjieflage = sharedprefercesjisuanqi.getBoolean("kjflage", false);
        kanjiefangxiangstr = sharedprefercesjisuanqi
                .getString("kjcontent", "a");
        yingdaoflage = sharedprefercesjisuanqi.getBoolean("ydflage", false);
        soundeffect = SoundEffect.getSoundEffect(getActivity());
        dbHelper = new HistoryDBHelper(getActivity());
        // The writable database stays open for the fragment's lifetime and is closed through
        // dbHelper in onDestroy.
        dao = new HistoryDAO(dbHelper.getWritableDatabase());
        yingdaotuichu = (ImageButton) root.findViewById(R.id.yingdaootuichu);
        linyingdao = (RelativeLayout) root.findViewById(R.id.yingdaorelative);
        m_login_ll = (LinearLayout) root.findViewById(R.id.shuzijian);
        m_option_ll = (LinearLayout) root.findViewById(R.id.kexue);
        allrele = (RelativeLayout) root.findViewById(R.id.allrele);
        showlisiimghuadong =(Button)root.findViewById(R.id.showlisiimghuadong);
        // Drag gestures on this button are detected in onTouch, which opens the history screen.
        showlisiimghuadong.setOnTouchListener(this);
        allclear = new AQuery(root).id(R.id.allclear).clicked(this);
        hanshu = new AQuery(root).id(R.id.hanshu).clicked(this);
        // zidingyi takes both a click and a long click; the long click always shows the shortcut
        // popup.
        zidingyi = new AQuery(root).id(R.id.zidingyi).clicked(this)
                .longClicked(this);
        zidingyibtn = (ImageButton) root.findViewById(R.id.zidingyi);
        // Touches on zidingyibtn also reach onTouch, but only the showlisiimghuadong id can start
        // the history screen, so here they just update downy, movey and is_intent.
        zidingyibtn.setOnTouchListener(this);
        chuhao = new AQuery(root).id(R.id.chuhao).clicked(this);
        clear = new AQuery(root).id(R.id.clear).clicked(this);
        zhengfuhao = new AQuery(root).id(R.id.zhengfuhao).clicked(this);
        kuohao = new AQuery(root).id(R.id.kuohao).clicked(this);
        chenghao = new AQuery(root).id(R.id.chenghao).clicked(this);
        btnqi = new AQuery(root).id(R.id.btnqi).clicked(this);
        btnba = new AQuery(root).id(R.id.btnba).clicked(this);
        btnjiu = new AQuery(root).id(R.id.btnjiu).clicked(this);
        jianhao = new AQuery(root).id(R.id.jianhao).clicked(this);
        btnsi = new AQuery(root).id(R.id.btnsi).clicked(this);
        btnwu = new AQuery(root).id(R.id.btnwu).clicked(this);
        btnliu = new AQuery(root).id(R.id.btnliu).clicked(this);
        jiahao = new AQuery(root).id(R.id.jiahao).clicked(this);
        btnyi = new AQuery(root).id(R.id.btnyi).clicked(this);
        btner = new AQuery(root).id(R.id.btner).clicked(this);
        btnsan = new AQuery(root).id(R.id.btnsan).clicked(this);
        btnling = new AQuery(root).id(R.id.btnling).clicked(this);
        btndian = new AQuery(root).id(R.id.btndian).clicked(this);
        imgbtndenghao = new AQuery(root).id(R.id.denghao).clicked(this);
        imgbtnlog = new AQuery(root).id(R.id.imgbtnlog).clicked(this);
        logtwo = new AQuery(root).id(R.id.logtwo).clicked(this);
        lnx = new AQuery(root).id(R.id.lnx).clicked(this);
        kexueclear = new AQuery(root).id(R.id.kexueclear).clicked(this);
        xfenyi = new AQuery(root).id(R.id.xfenyi).clicked(this);
        imgbtnkaifang = new AQuery(root).id(R.id.imgbtnkaifang).clicked(this);
        imgbtnpai = new AQuery(root).id(R.id.imgbtnpai).clicked(this);
        imgbtnsin = new AQuery(root).id(R.id.imgbtnsin).clicked(this);
        imgbtncos = new AQuery(root).id(R.id.imgbtncos).clicked(this);
        imgbtntan = new AQuery(root).id(R.id.imgbtntan).clicked(this);
        imgbtnxy = new AQuery(root).id(R.id.imgbtnxy).clicked(this);
        imgbtnsinh = new AQuery(root).id(R.id.imgbtnsinh).clicked(this);
        imgbtncosh = new AQuery(root).id(R.id.imgbtncosh).clicked(this);
        imgbtntanh = new AQuery(root).id(R.id.imgbtntanh).clicked(this);
        imgbtnunx = new AQuery(root).id(R.id.imgbtnunx).clicked(this);
        imgbtnasin = new AQuery(root).id(R.id.imgbtnasin).clicked(this);
        imgbtnacos = new AQuery(root).id(R.id.imgbtnacos).clicked(this);
        imgbtnatan = new AQuery(root).id(R.id.imgbtnatan).clicked(this);
        imgbtney = new AQuery(root).id(R.id.imgbtney).clicked(this);
        imgbtnasinh = new AQuery(root).id(R.id.imgbtnasinh).clicked(this);
        imgbtnacosh = new AQuery(root).id(R.id.imgbtnacosh).clicked(this);
        imgbtnatanh = new AQuery(root).id(R.id.imgbtnatanh).clicked(this);
        imgbtne = new AQuery(root).id(R.id.imgbtne).clicked(this);
        qiehuan = new AQuery(root).id(R.id.qiehuan).clicked(this);
        et = (TextView) root.findViewById(R.id.counter_activity_et_01);
        et2 = (TextView) root.findViewById(R.id.counter_activity_et_02);
        // Restores the shortcut image from the saved name; these five names are the ones the popup
        // handlers write, and "a" or any other value keeps the layout's image.
        if (kanjiefangxiangstr.equals("danwen")) {
            zidingyi.image(R.drawable.kuanjiedanwen_selector);
        } else if (kanjiefangxiangstr.equals("huilv")) {
            zidingyi.image(R.drawable.kuanjiehuilv_selector);
        } else if (kanjiefangxiangstr.equals("fangdai")) {
            zidingyi.image(R.drawable.kuanjiefangfai_selector);
        } else if (kanjiefangxiangstr.equals("geren")) {
            zidingyi.image(R.drawable.kuanjiegeren_selector);
        } else if (kanjiefangxiangstr.equals("chedai")) {
            zidingyi.image(R.drawable.kuanjiechedai_selector);
        }
        // The guide overlay appears on each start until its exit button has been pressed once.
        if (yingdaoflage == false) {
            linyingdao.setVisibility(View.VISIBLE);
        }
        yingdaotuichu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // commit writes synchronously, so ydflage is stored before the overlay hides.
                sharedprefercesjisuanqi.edit().putBoolean("ydflage", true)
                        .commit();
                linyingdao.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 99 is handled and requestCode is not checked; data must carry extras
        // holding "jieguo", which replaces the whole expression.
        if (99 == resultCode) {
            is_intent = false;
            String userjieguo = data.getExtras().getString("jieguo");
            bufferString = userjieguo;
            String bufferStringxinshi = ChangeNum
                    .getFormatedString(bufferString);
            et.setText(bufferStringxinshi);
            // et2 is emptied because the imported value has no previous expression to show.
            et2.setText("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dbHelper.close();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * The Vibrator is fetched on every click and kept in a field so onStop can cancel it.
     */
    private void zhendong() {
        vibrator = (Vibrator) getActivity().getSystemService(
                Context.VIBRATOR_SERVICE);
        long[] pattern = {0, 10};
        // Pattern {0, 10} means no delay, then one 10 ms vibration; -1 disables repeating.
        vibrator.vibrate(pattern, -1);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (vibrator != null) {
            vibrator.cancel();
        }

    }

    @Override
    public boolean onLongClick(View v) {
        // Long click on zidingyi shows the popup with its top at the button's bottom edge on
        // screen.
        switch (v.getId()) {
            case R.id.zidingyi:
                int[] location = new int[2];
                zidingyibtn.getLocationOnScreen(location);
                int yyloc = location[1] + zidingyibtn.getHeight();
                showPopupWindow(0, yyloc);
                break;
        }
        // Returning true consumes the long click, so Android does not fire a click for the same
        // press.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Vibration and sound happen before the switch, so keys that leave the buffer unchanged
        // still give feedback.
        zhendong();
        soundeffect.playEffect();
        switch (v.getId()) {
            case R.id.allclear:
                // et is cleared indirectly: the refresh after the switch formats the now empty
                // bufferString into it.
                denghao = 0;
                bufferString = "";
                et2.setText("");
                break;
            case R.id.hanshu:
                // The pressed id is saved before the animation so setHint, called halfway through,
                // knows which panel to reveal.
                btn_id = v.getId();

                enableRefresh = true;
                cX = allrele.getWidth() / 2.0f;
                cY = allrele.getHeight() / 2.0f;
                // A new animation is built per press around the current centre of allrele; hanshu
                // passes true and qiehuan passes false as the third argument.
                rotateAnim = new RotateAnimation(cX, cY, true);
                if (rotateAnim != null) {
                    rotateAnim.setInterpolatedTimeListener(this);
                    // setFillAfter keeps the end transform applied once the animation finishes.
                    rotateAnim.setFillAfter(true);
                    allrele.startAnimation(rotateAnim);
                }

                break;
            case R.id.qiehuan:
                btn_id = v.getId();

                enableRefresh = true;
                cX = allrele.getWidth() / 2.0f;
                cY = allrele.getHeight() / 2.0f;
                rotateAnim = new RotateAnimation(cX, cY, false);
                if (rotateAnim != null) {
                    rotateAnim.setInterpolatedTimeListener(this);
                    rotateAnim.setFillAfter(true);
                    allrele.startAnimation(rotateAnim);
                }

                break;
            case R.id.zhengfuhao:
                denghao = 0;
                // Sign toggle: empty becomes "-", a lone "-" becomes empty, and anything else is
                // wrapped or unwrapped by the branch below.
                if (bufferString.equals("")) {
                    bufferString = "-";
                } else {
                    if (bufferString.equals("-")) {
                        bufferString = "";
                    } else {

                        // Unwrapping needs the flag and the -( ... ) shape, e.g. "-(12)" gives
                        // substring(2, 4) = "12"; otherwise "12" becomes "-(12)" and the flag is
                        // set.
                        if (zhengfuflagtwo == true && bufferString.trim().startsWith("-(")
                                && bufferString.trim().endsWith(")")) {
                            String yuanlaizhi = bufferString.trim()
                                    .substring(2,
                                            bufferString.trim().length() - 1);
                            bufferString = yuanlaizhi;
                            zhengfuflagtwo = false;
                        } else {
                            bufferString = "-(" + bufferString.trim() + ")";
                            zhengfuflagtwo = true;
                        }

                    }
                }
                break;
            case R.id.kuohao:
                // Bracket choice depends only on kuohaoflage, e.g. "3" becomes "3(" on one press
                // and gets ")" on the next, whatever lies between.
                if (kuohaoflage == false) {
                    jisuanshifu = "(";
                    kuohaoflage = true;
                } else {
                    jisuanshifu = ")";
                    kuohaoflage = false;
                }
                denghao = 0;
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            case R.id.zidingyi:
                int[] location = new int[2];
                zidingyibtn.getLocationOnScreen(location);
                int yyloc = location[1] + zidingyibtn.getHeight();
                // Before a shortcut is saved the click shows the popup; afterwards it asks the
                // host activity, which must be a FragmentChangeActivity, to open the saved
                // shortcut.
                if (kuanjieflage == false) {
                    showPopupWindow(0, yyloc);
                } else {
                    if (!kanjiefangxiangstr.equals("a")) {
                        ((FragmentChangeActivity) getActivity())
                                .ChangeactivityKuanjie(kanjiefangxiangstr);
                    }
                }
                // 没有 break，接着执行除号的处理
            case R.id.chuhao:
            case R.id.chenghao:
            case R.id.jiahao:
                // Each of these keys sets its operator token here, then the steps below decide
                // whether to append it, replace the last operator or clear.
                if (v.getId() == R.id.chenghao) {
                    denghao = 0;
                    jisuanshifu = "*";
                } else if (v.getId() == R.id.jiahao) {
                    denghao = 0;
                    jisuanshifu = "+";
                } else {
                    denghao = 0;
                    jisuanshifu = "/";
                }
                // With an empty buffer nothing is appended, so an expression cannot start with
                // these operators.
                if (!bufferString.equals("")) {
                    // A buffer of one character that is only a sign is cleared, e.g. "-" followed
                    // by chenghao leaves ""; one digit such as "7" becomes "7*".
                    if (bufferString.length() == 1) {
                        String lastone = bufferString.substring(0,
                                bufferString.length());
                        // 只有一个正负号时清空
                        if ((lastone.equals("+") || lastone.equals("-"))) {
                            bufferString = "";
                        }
                        else {
                            bufferString = bufferString.trim() + jisuanshifu;
                        }
                    }
                    else {
                        // A trailing operator is swapped rather than stacked, e.g. "7+" followed
                        // by chenghao gives "7*"; otherwise the token is appended.
                        String last = bufferString.substring(
                                bufferString.length() - 1,
                                bufferString.length());
                        // 最后一个字符为运算符时，替换运算符
                        if (last.equals("+") || last.equals("-")
                                || last.equals("*") || last.equals("/")) {
                            bufferString = bufferString.substring(0,
                                    bufferString.length() - 1) + jisuanshifu;
                        }
                        else {
                            bufferString = bufferString.trim() + jisuanshifu;
                        }
                    }
                }
                break;
            // Digit keys append their character after trimming surrounding whitespace from the
            // buffer.
            case R.id.btnqi:
                jisuanshifu = "7";
                denghao = 0;
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            case R.id.btnba:
                jisuanshifu = "8";
                denghao = 0;
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            case R.id.btnjiu:
                jisuanshifu = "9";
                denghao = 0;
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            case R.id.btnsi:
                jisuanshifu = "4";
                denghao = 0;
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            case R.id.btnwu:
                jisuanshifu = "5";
                denghao = 0;
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            case R.id.btnliu:
                jisuanshifu = "6";
                denghao = 0;
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            case R.id.jianhao:
                denghao = 0;
                jisuanshifu = "-";
                // buffer为空时，直接输入负号
                if (bufferString.equals("")) {
                    bufferString = bufferString.trim() + jisuanshifu;
                } else {// buffer不为空
                    // 当前buffer的最后一个字符为运算符时，替换运算符.
                    String last = bufferString.substring(
                            bufferString.length() - 1, bufferString.length());
                    // A trailing operator is replaced, e.g. "5*" becomes "5-", so a negative
                    // factor cannot be entered straight after another operator.
                    if (last.equals("+") || last.equals("-")
                            || last.equals("*") || last.equals("/"))
                        bufferString = bufferString.substring(0,
                                bufferString.length() - 1)
                                + jisuanshifu;
                        // buffer的最后一个字符不为运算符
                    else
                        bufferString = bufferString.trim() + jisuanshifu;

                }
                break;
            case R.id.btnyi:
                denghao = 0;
                jisuanshifu = "1";
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            case R.id.btner:
                // This key appends the text of the string resource _2 rather than a literal.
                jisuanshifu = getActivity().getString(R.string._2);
                denghao = 0;
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            case R.id.btnsan:
                jisuanshifu = "3";
                denghao = 0;
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            case R.id.btnling:
                jisuanshifu = "0";
                denghao = 0;
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            case R.id.btndian: // 点
                denghao = 0;
                jisuanshifu = ".";
                // The point is appended with no check for an earlier point in the same number.
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            case R.id.denghao: // 等号
                // Blocks re-evaluating a result that was just shown.
                if (denghao == 1) {
                    break;
                }
                // An empty buffer has nothing to evaluate.
                if (bufferString == null || bufferString == ""
                        || bufferString.equals("")) {
                    break;
                }
                // When et shows this text from a failed evaluation, the key only clears the buffer
                // and both displays.
                if (et.getText().toString().equals("错误")) {
                    bufferString = "";
                    et.setText("");
                    et2.setText("");
                } else {
                    // A trailing operator is dropped without evaluating, e.g. "12+" stores "12";
                    // any other buffer is replaced by the string DoCounter.result returns.
                    String lastof = bufferString.substring(
                            bufferString.length() - 1, bufferString.length());
                    if (lastof.equals("+") || lastof.equals("-")
                            || lastof.equals("*") || lastof.equals("/"))
                        bufferString = bufferString.substring(0,
                                bufferString.length() - 1);
                    else
                        bufferString = DoCounter.result(bufferString);
                    // et still holds the formatted expression here, so the pair stored is the
                    // shown expression and then the new bufferString.
                    dao.insert(et.getText().toString(), bufferString);
                    String edlengthjieguo = et.getText().toString();
                    String edjieguolen = bufferString;
                    // Sizes picked by expression length; the result-length checks below run later
                    // and override them when both match.
                    if (edlengthjieguo.length() > 10
                            && edlengthjieguo.length() < 13) {
                        et.setTextSize(30);
                    }
                    if (edlengthjieguo.length() > 15
                            && edlengthjieguo.length() < 20) {
                        et.setTextSize(25);
                    }
                    if (edlengthjieguo.length() > 25
                            && edlengthjieguo.length() < 30) {
                        et.setTextSize(20);
                    }
                    if (edlengthjieguo.length() > 35) {
                        et.setTextSize(10);
                    }
                    // A result under 13 characters resets the size to 40, e.g. "12" gets 40 even
                    // if the expression was long.
                    if (edjieguolen.length() < 13) {
                        et.setTextSize(40);
                    }
                    if (edjieguolen.length() > 10
                            && edjieguolen.length() < 13) {
                        et.setTextSize(30);
                    }
                    if (edjieguolen.length() > 15
                            && edjieguolen.length() < 20) {
                        et.setTextSize(25);
                    }
                    if (edjieguolen.length() > 25
                            && edjieguolen.length() < 30) {
                        et.setTextSize(20);
                    }
                    if (edjieguolen.length() > 35) {
                        et.setTextSize(10);
                    }
                    // The expression moves to et2 before et is overwritten with the formatted
                    // result.
                    et2.setText(et.getText().toString());

                    String bufferStringchangeshowd = ChangeNum
                            .getFormatedString(bufferString);
                    et.setText(bufferStringchangeshowd);
                    // Marks the result as shown so another press of this key is skipped until a
                    // new input key resets it.
                    denghao = 1;
                }


                break;
            case R.id.xfenyi: // 倒数 1/x
                // Reciprocal key: skipped for an empty buffer, the error text, or a display of
                // exactly "0"; it never changes denghao.
                if (bufferString == null || bufferString == ""
                        || bufferString.equals("")) {
                    break;
                }
                if (et.getText().toString().equals("错误")) {
                    break;
                }
                if (et.getText().toString().equals("0")) {
                    break;
                }
                String lastof = bufferString.substring(
                        bufferString.length() - 1, bufferString.length());
                // A trailing operator is stripped first, e.g. "4+" becomes "4".
                if (lastof.equals("+") || lastof.equals("-")
                        || lastof.equals("*") || lastof.equals("/"))
                    bufferString = bufferString.substring(0,
                            bufferString.length() - 1);
                // Evaluates twice: first the current expression, then "1/" prefixed to that
                // result, e.g. "2*2" gives "4" and then the result of "1/4".
                bufferString = DoCounter.result(bufferString);
                jisuanshifu = "1/";
                bufferString = jisuanshifu + bufferString.trim();
                bufferString = DoCounter.result(bufferString);
                break;
            // Function keys append only the name, e.g. "2" then lg gives "2lg"; how that is read
            // is left to DoCounter.
            case R.id.imgbtnlog:
                jisuanshifu = "lg";
                denghao = 0;
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            case R.id.logtwo:
                jisuanshifu = "log2";
                denghao = 0;
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            case R.id.lnx:
                jisuanshifu = "ln";
                denghao = 0;
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            case R.id.kexueclear:
                // Deletes one character, not a whole token, e.g. "2sin" becomes "2si"; et is
                // redrawn here and again after the switch.
                if (bufferString.length() != 0) {
                    bufferString = bufferString.substring(0,
                            bufferString.length() - 1);
                }
                String bufferStringxianshikc = ChangeNum
                        .getFormatedString(bufferString);
                et.setText(bufferStringxianshikc);
                break;
            case R.id.imgbtnkaifang:
                jisuanshifu = "√";
                denghao = 0;
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            case R.id.imgbtnpai:
                jisuanshifu = "π";
                denghao = 0;
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            case R.id.imgbtnsin:
                jisuanshifu = "sin";
                denghao = 0;
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            case R.id.imgbtncos:
                jisuanshifu = "cos";
                denghao = 0;
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            case R.id.imgbtntan:
                jisuanshifu = "tan";
                denghao = 0;
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            case R.id.imgbtnxy:
                jisuanshifu = "^";
                denghao = 0;
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            case R.id.imgbtnsinh:
                jisuanshifu = "sinh";
                denghao = 0;
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            case R.id.imgbtncosh:
                jisuanshifu = "cosh";
                denghao = 0;
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            case R.id.imgbtntanh:
                jisuanshifu = "tanh";
                denghao = 0;
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            case R.id.imgbtnunx:
                jisuanshifu = "!";
                denghao = 0;
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            case R.id.imgbtnasin:
                jisuanshifu = "asin";
                denghao = 0;
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            case R.id.imgbtnacos:
                jisuanshifu = "acos";
                denghao = 0;
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            case R.id.imgbtnatan:
                jisuanshifu = "atan";
                denghao = 0;
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            case R.id.imgbtney:
                jisuanshifu = "e^";
                denghao = 0;
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            case R.id.imgbtnasinh:
                jisuanshifu = "asinh";
                denghao = 0;
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            case R.id.imgbtnacosh:
                jisuanshifu = "acosh";
                denghao = 0;
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            case R.id.imgbtnatanh:
                jisuanshifu = "atanh";
                denghao = 0;
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            case R.id.imgbtne:
                jisuanshifu = "e";
                denghao = 0;
                bufferString = bufferString.trim() + jisuanshifu;
                break;
            // Same one-character delete as kexueclear, guarded by an equals check on the empty
            // string instead of a length check.
            case R.id.clear:
                // buffer不为空时,清除该字符串的最后一个字符
                if (!bufferString.equals("")) {
                    bufferString = bufferString.substring(0,
                            bufferString.length() - 1);
                }
                String bufferStringxianshi = ChangeNum
                        .getFormatedString(bufferString);
                et.setText(bufferStringxianshi);
                break;
            default:
                break;
        }
        // Size is measured from et before the redraw below, so it follows the text shown before
        // this click, or the result set by the denghao branch.
        String edlength = et.getText().toString();
        // Lengths of exactly 15, 18, 21, 25 or 35 match no branch and keep the previous size, e.g.
        // 18 characters skip both the 35 and the 30 rule.
        if (edlength.length() > 15 && edlength.length() < 18) {
            et.setTextSize(35);
        }
        if (edlength.length() > 18 && edlength.length() < 21) {
            et.setTextSize(30);
        }
        if (edlength.length() > 21 && edlength.length() < 25) {
            et.setTextSize(25);
        }
        if (edlength.length() > 25 && edlength.length() < 35) {
            et.setTextSize(20);
        }
        if (edlength.length() > 35) {
            et.setTextSize(10);
        }
        if (edlength.length() < 15) {
            et.setTextSize(40);
        }
        String bufferStringchangeshow = ChangeNum
                .getFormatedString(bufferString);
        // Every click ends by redrawing et from the formatted buffer, overwriting any text set
        // inside the switch.
        et.setText(bufferStringchangeshow);
    }

    @Override
    public void interpolatedTime(float interpolatedTime) {
        // Panels swap once the animation passes its midpoint; clearing enableRefresh stops later
        // frames from repeating the swap.
        if (enableRefresh && interpolatedTime > 0.5f) {
            setHint();
            enableRefresh = false;
        }
    }

    /**
     * hanshu shows the panel with id kexue and hides shuzijian; any other stored id, which here is
     * qiehuan, does the reverse.
     */
    public void setHint() {
        if (btn_id == R.id.hanshu) {
            m_login_ll.setVisibility(View.GONE);
            m_option_ll.setVisibility(View.VISIBLE);

        } else {
            m_login_ll.setVisibility(View.VISIBLE);
            m_option_ll.setVisibility(View.GONE);

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw Y is in screen coordinates, recorded at the start of each gesture.
                downy = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // movey comes from getY, relative to the touched view, and is compared with the
                // raw start Y below; the bare getRawY call result is discarded.
                movey = event.getY();
                event.getRawY();
                if (movey - downy > downy) {
                    // is_intent lets one drag open the history screen at most once until ACTION_UP
                    // or a returned result clears it.
                    if (is_intent == false) {
                        if (v.getId() == R.id.showlisiimghuadong) {
                            Intent history = new Intent(getActivity(),
                                    HistoryActivity.class);// 界面跳转
                            is_intent = true;
                            // Started from the fragment with request code 200, so the reply
                            // arrives in this fragment's onActivityResult.
                            this.startActivityForResult(history, 200);
                            getActivity().overridePendingTransition(R.anim.top_buttom, R.anim.top_buttom2);
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                is_intent = false;
                break;
        }
        // Returning false leaves the event to the view's own handling, so clicks and long clicks
        // on these buttons still fire.
        return false;
    }
    /**
     * Builds a fresh popup on each call and stores it in mPopupWindow, which the option handlers
     * dismiss; x and y are screen offsets from the top-left.
     */
    public void showPopupWindow(int x, int y) {
        Context mContext = getActivity();
        View his = LayoutInflater.from(mContext).inflate(
                R.layout.kexuejisuankuanjie, null);
        ImageView kjfw = (ImageView) his.findViewById(R.id.kjdanwen);
        kjfw.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                zidingyi.image(R.drawable.kuanjiedanwen_selector);
                // Each option writes the name and the flag in two separate commits, then updates
                // the in-memory fields so the next zidingyi click opens the shortcut without
                // reloading.
                sharedprefercesjisuanqi.edit().putString("kjcontent", "danwen")
                        .commit();

                sharedprefercesjisuanqi.edit()
                        .putBoolean("kjflage", true).commit();
                mPopupWindow.dismiss();
                kanjiefangxiangstr = "danwen";
                kuanjieflage = true;
            }
        });
        ImageView kjhl = (ImageView) his.findViewById(R.id.kjhuilv);
        kjhl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                zidingyi.image(R.drawable.kuanjiehuilv_selector);
                sharedprefercesjisuanqi.edit().putString("kjcontent", "huilv")
                        .commit();

                sharedprefercesjisuanqi.edit()
                        .putBoolean("kjflage", true).commit();
                mPopupWindow.dismiss();
                kanjiefangxiangstr = "huilv";
                kuanjieflage = true;
            }
        });
        ImageView kjfd = (ImageView) his.findViewById(R.id.kjfangdai);
        kjfd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                zidingyi.image(R.drawable.kuanjiefangfai_selector);
                sharedprefercesjisuanqi.edit().putString("kjcontent", "fangdai")
                        .commit();

                sharedprefercesjisuanqi.edit()
                        .putBoolean("kjflage", true).commit();
                mPopupWindow.dismiss();
                kanjiefangxiangstr = "fangdai";
                kuanjieflage = true;
            }
        });
        ImageView kjgr = (ImageView) his.findViewById(R.id.kjgeren);
        kjgr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                zidingyi.image(R.drawable.kuanjiegeren_selector);
                sharedprefercesjisuanqi.edit().putString("kjcontent", "geren")
                        .commit();

                sharedprefercesjisuanqi.edit()
                        .putBoolean("kjflage", true).commit();
                mPopupWindow.dismiss();
                kanjiefangxiangstr = "geren";
                kuanjieflage = true;
            }
        });
        ImageView kjcd = (ImageView) his.findViewById(R.id.kjchedai);
        kjcd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                zidingyi.image(R.drawable.kuanjiechedai_selector);
                sharedprefercesjisuanqi.edit().putString("kjcontent", "chedai")
                        .commit();

                sharedprefercesjisuanqi.edit()
                        .putBoolean("kjflage", true).commit();
                mPopupWindow.dismiss();
                kanjiefangxiangstr = "chedai";
                kuanjieflage = true;
            }
        });

        // Full width and content height, placed by the x and y passed in.
        mPopupWindow = new PopupWindow(his,
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Setting a background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        // NO_GRAVITY treats x and y as absolute screen coordinates; zidingyibtn only supplies the
        // window token.
        mPopupWindow.showAtLocation(zidingyibtn, Gravity.NO_GRAVITY, x, y);
    }

}
