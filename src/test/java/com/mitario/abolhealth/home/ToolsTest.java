/*
 * Opens the assessment tab's tool grid (item 4) in setUp, then opens each calculator by its grid
 * position. It fills in the inputs and checks the popup, dialog or chart that shows the values the
 * server computed. tool taps a position and returns the screen it started. type writes into an
 * EditTitleView field. edits collects a list's input fields depth first, so their indexes follow
 * the layout order of the rows. Each test works as a newly registered user.
 */
package com.mitario.abolhealth.home;

import static com.mitario.abolhealth.home.Home.await;
import static com.mitario.abolhealth.home.Home.awaitDialog;
import static com.mitario.abolhealth.home.Home.awaitPopup;
import static com.mitario.abolhealth.home.Home.click;
import static com.mitario.abolhealth.home.Home.item;
import static com.mitario.abolhealth.home.Home.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elvatra.framework.view.EditTitleView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.TestServer;
import com.mitario.abolhealth.activity.MainActivity;
import com.mitario.abolhealth.activity.home.AuxiliaryToolActivity;
import com.mitario.abolhealth.activity.home.FoodMapActivity;
import com.mitario.abolhealth.activity.home.LdealWeightActivity;
import com.mitario.abolhealth.activity.home.LoseOneKgActivity;
import com.mitario.abolhealth.activity.home.NutSearchActivity;
import com.mitario.abolhealth.activity.home.NutrientActivity;
import com.mitario.abolhealth.activity.home.NutrientChartActivity;
import com.mitario.abolhealth.activity.home.NutrientCountActivity;
import com.mitario.abolhealth.activity.home.SearchFoodMapActivity;
import com.mitario.abolhealth.activity.home.SearchSportsActivity;
import com.mitario.abolhealth.activity.home.SportsCountActivity;
import com.mitario.abolhealth.activity.home.SportsEnergyActivity;
import com.mitario.abolhealth.activity.home.WaistHipActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.view.ColumnChartView;

/** Issue 13, jobs 5-9: the tools of the assessment tab, computed by the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServer.App.class)
public class ToolsTest {
    private AuxiliaryToolActivity tools;

    @Before
    public void setUp() throws Exception {
        Home.login();
        MainActivity main = Home.tab("评估");
        item(main, R.id.mGridView, 4);
        // Grid item 4 of the assessment tab starts the tools screen, which the tests reach through
        // tool.
        tools = next(main, AuxiliaryToolActivity.class);
    }

    private <T extends Activity> T tool(int position, Class<T> screen) throws Exception {
        item(tools, R.id.mGridView, position);
        // Positions 0, 1 and 5 open the same screen class and differ only in the calculator it
        // shows.
        return next(tools, screen);
    }

    private static void type(Activity a, int id, String text) {
        ((EditTitleView) a.findViewById(id)).setText(text);
    }

    /** The edit fields of the list rows, in order. */
    private static List<EditText> edits(View v, List<EditText> found) {
        if (v instanceof EditText) found.add((EditText) v);
        // Children are visited in index order, so for a list of rows the first row's field comes
        // first.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) edits(((ViewGroup) v).getChildAt(i), found);
        return found;
    }

    @Test
    public void theCalculatorsShowWhatTheServerWorkedOutFromTheInputs() throws Exception {
        LdealWeightActivity ideal = tool(0, LdealWeightActivity.class);
        type(ideal, R.id.et_height, "170");
        type(ideal, R.id.et_weight, "70");
        click(ideal, "计算");
        // Standard weight for 170 cm: (170 - 100) × 0.9 = 63.0; the normal range is ±10% of that,
        // 56.7 to 69.3.
        awaitPopup("标准体重：63.0 kg");
        awaitPopup("正常范围：56.7 – 69.3 kg");
        type(ideal, R.id.et_height, "160");
        click(ideal, "计算");
        // Only the height changes: (160 - 100) × 0.9 = 54.0, which shows that the result follows
        // the new input.
        awaitPopup("标准体重：54.0 kg");
        LdealWeightActivity index = tool(1, LdealWeightActivity.class);
        type(index, R.id.et_height, "170");
        type(index, R.id.et_weight, "70");
        click(index, "计算");
        // 70 / 1.7² = 24.2, which the result names as 超重.
        awaitPopup("体型：超重");
        LdealWeightActivity energy = tool(5, LdealWeightActivity.class);
        type(energy, R.id.et_height, "170");
        type(energy, R.id.et_weight, "70");
        type(energy, R.id.et_age, "30");
        click(energy, "计算");
        // Computing with no sex chosen is refused with a toast; it is awaited because the toast
        // may come later.
        await(() -> "请选择性别".equals(ShadowToast.getTextOfLatestToast()));
        energy.findViewById(R.id.sb_man).performClick();
        click(energy, "计算");
        // For a man: 10 × 70 + 6.25 × 170 - 5 × 30 + 5 = 1617.5, shown as 1618 kcal.
        awaitPopup("基础代谢：1618 千卡");
        energy.findViewById(R.id.sb_woman).performClick();
        click(energy, "计算");
        // For a woman the same terms end with - 161 instead of + 5: 1451.5, shown as 1452 kcal.
        awaitPopup("基础代谢：1452 千卡");
        WaistHipActivity waist = tool(2, WaistHipActivity.class);
        type(waist, R.id.et_waist, "90");
        type(waist, R.id.et_hip, "95");
        waist.findViewById(R.id.sb_woman).performClick();
        click(waist, "计算");
        // Waist over hip: 90 / 95 = 0.947, shown as 0.95, which counts as a high risk for a woman.
        awaitPopup("腰臀比：0.95");
        awaitPopup("腹型肥胖风险较高");
    }

    @Test
    @Config(qualifiers = "h1200dp") // all seven rows in view
    public void theChosenNutrientsAreChartedAsShareOfTheDailyIntakeAndAnEmptyAmountIsRefused() throws Exception {
        NutrientActivity nutrients = tool(3, NutrientActivity.class);
        await(nutrients, "钙");
        // all checked one by one, the box (checked now) clears them
        for (String n : new String[]{"蛋白质", "脂肪", "碳水化合物", "膳食纤维", "钙", "铁", "维生素C"}) click(nutrients, n);
        click(nutrients, "全选");
        click(nutrients, "确定");
        assertEquals("请选择营养素", ShadowToast.getTextOfLatestToast());
        click(nutrients, "蛋白质");
        click(nutrients, "钙");
        click(nutrients, "确定");
        NutrientCountActivity count = next(nutrients, NutrientCountActivity.class);
        click(count, "计算");
        // The count screen refuses to compute while its weights are empty.
        assertEquals("请输入重量", ShadowToast.getTextOfLatestToast());
        for (String[] grams : new String[][]{{"65", "0.4"}, {"32.5", "1.6"}}) {
            // Row 0 is protein and row 1 is calcium, the order in which they were checked.
            List<EditText> rows = edits(count.findViewById(R.id.mXRecyclerView), new ArrayList<>());
            rows.get(0).setText(grams[0]);
            rows.get(1).setText(grams[1]);
            click(count, "计算");
            ColumnChartView chart = next(count, NutrientChartActivity.class).findViewById(R.id.chart);
            await(() -> chart.getColumnChartData().getColumns().size() == 2);
            List<Column> columns = chart.getColumnChartData().getColumns();
            // 65 g of protein gives 100% and 32.5 g gives 50%, a daily 65 g; 0.4 g of calcium
            // gives 50% and 1.6 g gives 200%, a daily 0.8 g.
            float protein = grams[0].equals("65") ? 100f : 50f, calcium = grams[0].equals("65") ? 50f : 200f;
            assertEquals(protein, columns.get(0).getValues().get(0).getValue(), 0.01);
            assertEquals(calcium, columns.get(1).getValues().get(0).getValue(), 0.01);
        }
        // found ones: all, then one unchecked
        shadowOf(nutrients).clickMenuItem(R.id.menu_sea);
        NutSearchActivity search = next(nutrients, NutSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("维");
        click(search, "搜索");
        await(search, "维生素C");
        // The search for 维 is checked in full and then one found item is unchecked, so only the
        // others reach the count screen.
        click(search, "全选");
        click(search, "膳食纤维");
        click(search, "确定");
        NutrientCountActivity one = next(search, NutrientCountActivity.class);
        assertFalse(Home.texts(one), Home.texts(one).contains("膳食纤维"));
        assertTrue(Home.texts(one), Home.texts(one).contains("维生素C"));
    }

    @Test
    public void theEnergyOfTheChosenSportsFollowsTheMinutesAndTheWeight() throws Exception {
        SportsEnergyActivity sports = tool(4, SportsEnergyActivity.class);
        await(sports, "散步");
        click(sports, "散步");
        click(sports, "确定");
        SportsCountActivity count = next(sports, SportsCountActivity.class);
        List<EditText> rows = edits(count.findViewById(R.id.mXRecyclerView), new ArrayList<>());
        rows.get(0).setText("30");
        rows.get(1).setText("60");
        // Row 0 holds the minutes and row 1 the weight; 30 minutes at 60 kg is 90 kcal, which is
        // 0.05 kcal per kg per minute.
        click(count, "计算");
        awaitPopup("共消耗 90 千卡");
        rows.get(0).setText("60");
        click(count, "计算");
        // Doubling the minutes to 60 doubles the energy to 180 kcal.
        awaitPopup("共消耗 180 千卡");
        // sports found by name are counted the same way
        Home.back(count, sports);
        shadowOf(sports).clickMenuItem(R.id.menu_sea);
        SearchSportsActivity search = next(sports, SearchSportsActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("跑");
        click(search, "搜索");
        await(search, "慢跑");
        click(search, "慢跑");
        click(search, "确定");
        SportsCountActivity found = next(search, SportsCountActivity.class);
        rows = edits(found.findViewById(R.id.mXRecyclerView), new ArrayList<>());
        rows.get(0).setText("30");
        rows.get(1).setText("60");
        click(found, "计算");
        // A sport found by search is counted the same way: 30 minutes of 慢跑 at 60 kg is 210 kcal.
        awaitPopup("慢跑 30分钟：210千卡");
    }

    private static boolean open(View button) {
        button.performClick();
        // Reports whether the latest dialog is open after the tap; inside await, the tap is
        // retried until the picker's list has arrived.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void losingOneKilogramTakesTheMinutesOfThePickedSportForTheWeight() throws Exception {
        LoseOneKgActivity lose = tool(6, LoseOneKgActivity.class);
        // each picker opens once its list has come from the server
        await(() -> open(lose.findViewById(R.id.bt_type)));
        // The first picker's choice fills the second picker's list, so it must be made before the
        // second one is opened.
        Home.pick("常规运动");
        await(() -> open(lose.findViewById(R.id.bt_type_two)));
        Home.pick("慢跑");
        type(lose, R.id.et_weight, "70");
        click(lose, "计算");
        awaitPopup("减掉1公斤需要慢跑 943 分钟");
        type(lose, R.id.et_weight, "50");
        click(lose, "计算");
        // The minutes scale inversely with the weight: 943 × 70 ≈ 1320 × 50 ≈ 66000, that is 66000
        // / 70 = 942.9, shown as 943.
        awaitPopup("减掉1公斤需要慢跑 1320 分钟");
    }

    @Test
    public void theFoodMapShowsTheFoodsOfACategoryAndAFoodsEnergy() throws Exception {
        FoodMapActivity map = tool(7, FoodMapActivity.class);
        // The map opens on a default category that includes 米饭; choosing another category replaces
        // the list before a food is tapped.
        await(map, "米饭");
        click(map, "蔬菜水果");
        await(map, "苹果");
        click(map, "苹果");
        awaitDialog("热量：53千卡/100克");
        shadowOf(map).clickMenuItem(R.id.menu_sea);
        SearchFoodMapActivity search = next(map, SearchFoodMapActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("蛋");
        click(search, "搜索");
        await(search, "鸡蛋");
        click(search, "鸡蛋");
        // A food found by search opens the same energy dialog as one chosen from a category.
        awaitDialog("热量：144千卡/100克");
    }
}
