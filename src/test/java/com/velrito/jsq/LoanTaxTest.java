/*
 * Robolectric tests for the mortgage, car purchase and income tax screens, driven only through
 * their views. Inputs are typed into EditTexts, and choices are made by clicking items in the most
 * recently shown AlertDialog. Results are read either from the same screen or by capturing the
 * Intent the screen started and building the result activity from it. Results from sub-screens are
 * handed back with receiveResult. Expected values come from the local annuity formula or from sums
 * written out in each test.
 */
package com.velrito.jsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evbevan.calculator.R;
import com.velrito.jsq.activity.BiXuHuaFeiActivity;
import com.velrito.jsq.activity.CheDaiShangYeActivity;
import com.velrito.jsq.activity.FangDaiJieguoActivity;
import com.velrito.jsq.activity.FangDaiJieguo_dengeActivity;
import com.velrito.jsq.activity.MFCarloanActivity;
import com.velrito.jsq.activity.MFHouseloanActivity;
import com.velrito.jsq.activity.PersonalTaxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Mortgage, car purchase and income tax screens, driven through their views. */
@RunWith(RobolectricTestRunner.class)
public class LoanTaxTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The number in front of the unit the screens append ("6963.8   元/月"). */
    private static double amount(View v, int id) {
        // The text is trimmed and cut at its first space, so "6963.8   元/月" gives 6963.8. Text
        // with no space is parsed whole.
        String s = ((TextView) v.findViewById(id)).getText().toString().trim();
        int sp = s.indexOf(' ');
        return Double.parseDouble(sp < 0 ? s : s.substring(0, sp));
    }

    private static void type(Activity a, int id, String s) {
        EditText e = (EditText) a.findViewById(id);
        e.requestFocus();
        e.setText(s);
    }

    private static void pickInDialog(int item) {
        // Works only straight after the click that opened the dialog, because it always targets
        // the latest AlertDialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /**
     * Equal-instalment payment. r is the annual percent turned into a monthly fraction, f = (1 +
     * r)^n, and the payment is loan · r · f / (f − 1). For 1,000,000 at 5.65 % over 240 months, r
     * ≈ 0.0047083, f ≈ 3.0875 and the payment ≈ 6963.8. At a zero rate this is 0/0, so the
     * zero-rate test uses literal values instead.
     */
    private static double annuity(double loan, double yearRate, int months) {
        double r = yearRate / 1200, f = Math.pow(1 + r, months);
        return loan * r * f / (f - 1);
    }

    @Test
    public void mortgageEqualInstalmentByLoanTotal() {
        MFHouseloanActivity a = Robolectric.buildActivity(MFHouseloanActivity.class).setup().get();
        // Choosing calculation by loan total must reveal the loan-amount row before it can be
        // typed into.
        a.findViewById(R.id.daikuanzongejisuanradio).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.linerdaikuangjingelinerdaikuangjinge).getVisibility());
        type(a, R.id.fangdai_daikuanjinge, "1000000");
        a.findViewById(R.id.relafangdai_shangye_huodaililv).performClick();
        pickInDialog(1); // 最新基准利率
        assertEquals("5.65", text(a, R.id.fangdai_shangyehuolaililv));
        a.findViewById(R.id.fangdaijisuan).performClick();

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FangDaiJieguoActivity.class.getName(), next.getComponent().getClassName());
        Activity r = Robolectric.buildActivity(FangDaiJieguoActivity.class, next).setup().get();
        double pay = annuity(1000000, 5.65, 240);
        View root = r.getWindow().getDecorView();
        assertEquals(pay, amount(root, R.id.jieguoyuejunhuankuan), 0.01);
        // Interest is everything repaid minus the principal: about 6963.8 × 240 − 1,000,000 ≈
        // 671,312.
        assertEquals(pay * 240 - 1000000, amount(root, R.id.jieguolixi), 0.01);
        assertEquals("240   月", text(r, R.id.jieguodaikuanyueshu));
        // In loan-total mode the house price is unknown, so its total shows 略 instead of a number.
        assertEquals("略", text(r, R.id.jieguofangkuanzonge));
    }

    @Test
    public void mortgageEqualPrincipalSchedule() {
        MFHouseloanActivity a = Robolectric.buildActivity(MFHouseloanActivity.class).setup().get();
        // 20000 per m² × 100 m² = 2,000,000. The preset 7成 loans 1,400,000 and leaves 600,000 as
        // the first payment.
        type(a, R.id.fangdai_danjiaed, "20000");
        type(a, R.id.fangdai_mianjied, "100");
        a.findViewById(R.id.linerbenjincheck).performClick();
        a.findViewById(R.id.fangdaijisuan).performClick(); // 7成, 20年(240期), 5.65 as preset

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FangDaiJieguo_dengeActivity.class.getName(), next.getComponent().getClassName());
        Activity r = Robolectric.buildActivity(FangDaiJieguo_dengeActivity.class, next).setup().get();
        assertEquals("600000.0   元", text(r, R.id.jieguoshouqifukuan));
        ListView list = (ListView) r.findViewById(R.id.listview);
        // The list holds one header row plus one row per month, so schedule rows are read from
        // position 1.
        assertEquals(1 + 240, list.getAdapter().getCount());
        // In equal-principal repayment each month repays 1,400,000 / 240 ≈ 5833.33 plus interest
        // on what is still owed. The first month pays 5833.33 + 6591.67 ≈ 12425.0, and the last
        // pays 5833.33 + 27.47 ≈ 5860.80.
        double loan = 1400000, part = loan / 240, i = 5.65 / 1200;
        View first = list.getAdapter().getView(1, null, list);
        View last = list.getAdapter().getView(240, null, list);
        assertEquals("第1月", ((TextView) first.findViewById(R.id.fangdailisttitle)).getText().toString());
        assertEquals("第240月", ((TextView) last.findViewById(R.id.fangdailisttitle)).getText().toString());
        assertEquals(part + loan * i, amount(first, R.id.fangdailistyuejun), 0.01);
        assertEquals(part + part * i, amount(last, R.id.fangdailistyuejun), 0.01);
    }

    @Test
    public void mortgageEmptyAmountRefused() {
        MFHouseloanActivity a = Robolectric.buildActivity(MFHouseloanActivity.class).setup().get();
        a.findViewById(R.id.daikuanzongejisuanradio).performClick();
        a.findViewById(R.id.fangdaijisuan).performClick();
        assertEquals("请输入房贷总额", ShadowToast.getTextOfLatestToast());
        // A refused calculation must not start the result screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void mortgageTermChangeKeepsCommercialRate() {
        MFHouseloanActivity a = Robolectric.buildActivity(MFHouseloanActivity.class).setup().get();
        a.findViewById(R.id.relafangdai_shangye_huodaililv).performClick();
        pickInDialog(1); // 最新基准利率
        a.findViewById(R.id.relafangdai_anjienianshu).performClick();
        // Changing the term to 10 years keeps the commercial rate of 5.65.
        pickInDialog(9); // 10年(120期)
        assertEquals("5.65", text(a, R.id.fangdai_shangyehuolaililv));
        // the provident-fund rate follows the term
        a.findViewById(R.id.relafangdai_shangye_huodaililv).performClick();
        // After item 0 is picked, the rate box follows the term, so 3 years shows 4.0.
        pickInDialog(0);
        a.findViewById(R.id.relafangdai_anjienianshu).performClick();
        pickInDialog(2); // 3年(36期)
        assertEquals("4.0", text(a, R.id.fangdai_shangyehuolaililv));
    }

    /** Price 100000 on a loan: 30 % down, 1 year at 6.56 %. */
    private static MFCarloanActivity carOnLoan() {
        MFCarloanActivity c = Robolectric.buildActivity(MFCarloanActivity.class).setup().get();
        // Selecting the loan option shows the loan rows. The preset 30 % down leaves 70,000 of the
        // 100,000 price to borrow over 12 months.
        c.findViewById(R.id.gouchedaikuan).performClick();
        type(c, R.id.chendai_danjiaed, "100000");
        return c;
    }

    @Test
    public void carLoanTotalsWithRequiredFees() {
        MFCarloanActivity c = carOnLoan();
        View cv = c.getWindow().getDecorView();
        // 100000 / 11.7 ≈ 8547.01, and with the three fixed fees this sums to ≈ 10297.01, the
        // total the fee screen shows as "10297.0".
        double fees = 100000 / 11.7 + 500 + 300 + 950;
        // These items sum to 3828.8.
        double insurance = 516 + (1088 + 459) + 500 + 150 + 150 + (1547 + 516) * 0.2 + 516 * 0.2 + 50 + 400;
        // annuity(70000, 6.56, 12) ≈ 6042.6 a month, so about 2511 of interest over the year.
        double pay = annuity(70000, 6.56, 12);
        assertEquals(View.VISIBLE, c.findViewById(R.id.chelastbg).getVisibility());
        assertEquals(fees, amount(cv, R.id.che_bixuhuanfeitext), 0.01);
        assertEquals(insurance, amount(cv, R.id.che_shangyebaoxiantext), 0.01);
        assertEquals(pay, amount(cv, R.id.che_yuegongtext), 0.01);
        // The grand total adds fees, insurance, the price and the interest (repayments minus the
        // amount borrowed).
        assertEquals(fees + insurance + 100000 + pay * 12 - 70000, amount(cv, R.id.che_zongjitext), 0.01);

        c.findViewById(R.id.relabixuhuanfei1).performClick();
        Intent toFees = shadowOf(c).getNextStartedActivity();
        ActivityController<BiXuHuaFeiActivity> fc =
                Robolectric.buildActivity(BiXuHuaFeiActivity.class, toFees).setup();
        BiXuHuaFeiActivity f = fc.get();
        assertEquals("10297.0", text(f, R.id.chebixuzj));
        f.findViewById(R.id.linerchedaiszrxbtn1).performClick();
        pickInDialog(3); // 2.0-2.5L: vessel tax 900 instead of 300
        assertEquals("900   元", text(f, R.id.chebixucssys));
        // Replacing 300 with 900 raises the fee total by 600, from 10297.0 to 10897.0.
        assertEquals("10897.0", text(f, R.id.chebixuzj));
        f.findViewById(R.id.headback).performClick();
        // After pause and stop the fee total must already be in the "chedaibixuhuafei"
        // preferences.
        fc.pause().stop();
        assertEquals("10897.0", f.getSharedPreferences("chedaibixuhuafei", 0).getString("chebixuzj", null));

        // The fee screen's result code and Intent are handed back as if it had just finished.
        shadowOf(c).receiveResult(toFees, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        assertEquals("10897.0", text(c, R.id.che_bixuhuanfeitext));
        double shown = amount(cv, R.id.che_shangyebaoxiantext);
        double interest = amount(cv, R.id.che_duofutext);
        // The final price is shown in units of 10,000 yuan, so the sum is divided by 10000.
        assertEquals((100000 + 10897.0 + shown + interest) / 10000, amount(cv, R.id.chezuizhongjiege), 1e-9);
    }

    @Test
    public void carRowsAskForAPriceOnceItIsEmptied() {
        MFCarloanActivity c = carOnLoan();
        type(c, R.id.chendai_danjiaed, "");
        for (int row : new int[] {R.id.relabixuhuanfei1, R.id.relashangyebaoxian}) {
            // Resetting before each click makes the assertion see only the toast caused by this
            // row.
            ShadowToast.reset();
            c.findViewById(row).performClick();
            assertEquals("请输入购车价格", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(c).getNextStartedActivity());
        }
    }

    @Test
    public void carCommercialInsuranceItems() {
        MFCarloanActivity c = carOnLoan();
        double total = amount(c.getWindow().getDecorView(), R.id.che_shangyebaoxiantext);
        c.findViewById(R.id.relashangyebaoxian).performClick();
        Intent toIns = shadowOf(c).getNextStartedActivity();
        CheDaiShangYeActivity s = Robolectric.buildActivity(CheDaiShangYeActivity.class, toIns).setup().get();
        View sv = s.getWindow().getDecorView();
        assertEquals(total, amount(sv, R.id.chedaishyxsumtext), 0.01);

        // Tapping the image drops this cover, and its amount reads "0".
        s.findViewById(R.id.chedaissximg).performClick(); // drop the vehicle damage cover
        assertEquals("0", text(s, R.id.chedaissxtext));
        s.findViewById(R.id.linerchedaiszrxbtn).performClick();
        pickInDialog(1); // third party 10万: 746 instead of 516
        assertEquals("10万", text(s, R.id.gouchesanfangzerenxiantext));
        double expected = total - 1547 + 746 - 516;
        // The insurance sum drops 1547, adds 746 and drops 516.
        assertEquals(expected, amount(sv, R.id.chedaishyxsumtext), 0.01);

        s.findViewById(R.id.headback).performClick();
        shadowOf(c).receiveResult(toIns, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        // The returned result must replace the car screen's insurance figure.
        assertEquals(expected, amount(c.getWindow().getDecorView(), R.id.che_shangyebaoxiantext), 0.01);
    }

    @Test
    public void carCustomTermOutOfRangeKeepsTheLastTerm() {
        MFCarloanActivity c = carOnLoan();
        c.findViewById(R.id.gouchenianxianbilizidingyi).performClick(); // custom years
        // A custom term of 0 is rejected, and the box is emptied.
        type(c, R.id.gouchenianxianzidingyiedit, "0");
        assertEquals("", text(c, R.id.gouchenianxianzidingyiedit));
        type(c, R.id.chendai_danjiaed, "200000");
        // The price of 200000 is recalculated with the earlier 1-year term: 140,000 borrowed over
        // 12 months.
        assertEquals(annuity(140000, 6.56, 12), amount(c.getWindow().getDecorView(), R.id.che_yuegongtext), 0.01);
    }

    @Test
    public void mortgageAtZeroRateSplitsTheLoanEvenly() {
        MFHouseloanActivity a = Robolectric.buildActivity(MFHouseloanActivity.class).setup().get();
        a.findViewById(R.id.daikuanzongejisuanradio).performClick();
        type(a, R.id.fangdai_daikuanjinge, "120000");
        type(a, R.id.fangdai_shangyehuolaililv, "0");
        a.findViewById(R.id.fangdaijisuan).performClick(); // 20年(240期) as preset
        Intent next = shadowOf(a).getNextStartedActivity();
        Activity r = Robolectric.buildActivity(FangDaiJieguoActivity.class, next).setup().get();
        View root = r.getWindow().getDecorView();
        // At 0 % each month repays 120000 / 240 = 500, and no interest accrues.
        assertEquals(500, amount(root, R.id.jieguoyuejunhuankuan), 0.01);
        assertEquals(0, amount(root, R.id.jieguolixi), 0.01);
    }

    @Test
    public void incomeTaxUnderBothThresholds() {
        PersonalTaxActivity a = Robolectric.buildActivity(PersonalTaxActivity.class).setup().get();
        type(a, R.id.gerenshouru, "11000");
        type(a, R.id.gerenwuxianyijing, "1000");
        a.findViewById(R.id.gerenbtncount).performClick();
        // taxable 10000: 6500 over 3500 -> 6500*20%-555; 8000 over 2000 -> 8000*20%-375
        assertEquals("745.0", text(a, R.id.gerenxingshui));
        assertEquals("1225.0", text(a, R.id.gerenlaoshui));
        // 1225 − 745 = 480, shown with the 少缴 prefix; net pay is 11000 − 1000 − 745 = 9255.
        assertEquals("少缴480.0", text(a, R.id.gerenjiaoshui));
        assertEquals("9255.0", text(a, R.id.gerenshuihou));

        // Reset must empty both input boxes.
        a.findViewById(R.id.gerenbtnreset).performClick();
        assertEquals("", text(a, R.id.gerenshouru));
        assertEquals("", text(a, R.id.gerenwuxianyijing));
    }

    @Test
    public void incomeTaxNotDue() {
        PersonalTaxActivity a = Robolectric.buildActivity(PersonalTaxActivity.class).setup().get();
        type(a, R.id.gerenshouru, "4000");
        type(a, R.id.gerenwuxianyijing, "800");
        a.findViewById(R.id.gerenbtncount).performClick();
        // 4000 − 800 = 3200 is below 3500, so only a toast appears and no tax is filled in.
        assertEquals("扣除五险一金后的薪资小于3500，不需要缴税！", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(a, R.id.gerenxingshui));
    }

    @Test
    public void scratchCoverAtThreeHundredThousandStaysInTheBaseBand() {
        // The insurance screen is built directly from extras: str1 carries the 300000 price and
        // str10 the starting sum of 7516.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CheDaiShangYeActivity.class)
                .putExtra("str1", "300000").putExtra("str2", "3000").putExtra("str3", "1500")
                .putExtra("str4", "450").putExtra("str5", "450").putExtra("str6", "800")
                .putExtra("str7", "50").putExtra("str10", "7516");
        CheDaiShangYeActivity s = Robolectric.buildActivity(CheDaiShangYeActivity.class, i).setup().get();
        View sv = s.getWindow().getDecorView();
        assertEquals(400, amount(sv, R.id.chedaicshhtext), 0.01);
        s.findViewById(R.id.linerchedaicshhbtn).performClick();
        pickInDialog(1); // 5千
        assertEquals(570, amount(sv, R.id.chedaicshhtext), 0.01);
        // Switching this cover from 400 to 570 moves the sum to 7516 − 400 + 570 = 7686.
        assertEquals(7516 - 400 + 570, amount(sv, R.id.chedaishyxsumtext), 0.01);
    }
}
