/*
 * Robolectric tests of the shipping address list: adding an address through the form and its
 * three-level area picker, editing it, changing the default and deleting. Each test logs in a new
 * user, so the server's address list holds only what that test adds. The checks cover both the
 * list rows and the server's records. The second test seeds its addresses through the server
 * before opening the list.
 */
package com.mitario.abolhealth.shop;

import static com.mitario.abolhealth.TestServer.api;
import static com.mitario.abolhealth.shop.Shop.await;
import static com.mitario.abolhealth.shop.Shop.click;
import static com.mitario.abolhealth.shop.Shop.row;
import static com.mitario.abolhealth.shop.Shop.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.elvatra.framework.view.EditTitleView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.TestServer;
import com.mitario.abolhealth.activity.MainActivity;
import com.mitario.abolhealth.activity.shop.AddAddressActivity;
import com.mitario.abolhealth.activity.shop.AreaActivity;
import com.mitario.abolhealth.activity.shop.ShippingAddressActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Issue 12, jobs 1-2: the shipping addresses; adding and editing one with the area picker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServer.App.class, qualifiers = "w360dp-h1400dp")
public class ShopAddressTest {
    /**
     * The address list screen, set by openList; isDefault reads its rows, so openList must run
     * first.
     */
    private ShippingAddressActivity list;

    @Before
    public void setUp() throws Exception {
        // A new user per test keeps the address counts checked below to this test's own addresses.
        Shop.login();
    }

    private void openList() throws Exception {
        MainActivity main = Shop.tab("我的");
        click(main, "收货地址");
        list = Shop.next(main, ShippingAddressActivity.class);
    }

    /** Whether the row of the name shows the default tag. */
    private boolean isDefault(String name) {
        // Rows are found by their "name  mobile" label, with two spaces; a visible tv_default
        // marks the default address.
        return row(list.getWindow().getDecorView(), name).findViewById(R.id.tv_default).getVisibility() == android.view.View.VISIBLE;
    }

    @Test
    public void addWithTheAreaPickerThenEdit() throws Exception {
        openList();
        click(list, "新增收货地址");
        AddAddressActivity add = Shop.next(list, AddAddressActivity.class);
        // an empty form is refused
        click(add, "保存");
        assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast());
        ((EditTitleView) add.findViewById(R.id.shr)).setText("张三");
        ((EditTitleView) add.findViewById(R.id.lx_dh)).setText("13800000001");
        click(add, R.id.btn_area);
        // Each level opens a new picker screen: province, then city, then district.
        AreaActivity provinces = Shop.next(add, AreaActivity.class);
        await(provinces, "广东省");
        click(provinces, "广东省");
        AreaActivity cities = Shop.next(provinces, AreaActivity.class);
        await(cities, "深圳市");
        click(cities, "深圳市");
        AreaActivity districts = Shop.next(cities, AreaActivity.class);
        await(districts, "南山区");
        click(districts, "南山区");
        // Choosing the district closes all three pickers at once.
        assertTrue(provinces.isFinishing() && cities.isFinishing() && districts.isFinishing());
        // The form shows the chosen province, city and district joined without spaces.
        assertTrue(texts(add).contains("广东省深圳市南山区"));
        ((EditText) add.findViewById(R.id.xx_dz)).setText("科技园1号");
        click(add, "保存");
        Shop.awaitToast("保存成功");
        assertTrue(add.isFinishing());
        await(list, "广东省深圳市南山区科技园1号");
        // No default was set in the form, yet the only address shows the default tag.
        assertTrue(isDefault("张三  13800000001"));
        // edit it: the form comes filled in, the list shows the change
        click(row(list.getWindow().getDecorView(), "张三  13800000001"), "编辑");
        AddAddressActivity edit = Shop.next(list, AddAddressActivity.class);
        // The edit form comes filled in with the saved values.
        assertEquals("张三", ((EditTitleView) edit.findViewById(R.id.shr)).getText().toString());
        ((EditText) edit.findViewById(R.id.xx_dz)).setText("科技园2号");
        ((EditTitleView) edit.findViewById(R.id.sfz_hm)).setText("440305199001011234");
        click(edit, "保存修改");
        Shop.awaitToast("保存成功");
        await(list, "广东省深圳市南山区科技园2号");
        JSONArray all = api(Shop.token, "yyshipping/getmyshipping").getJSONArray("data");
        // Editing changed the one address instead of adding a second.
        assertEquals(1, all.length());
        // The city field holds the picked area's code, not the name shown on screen.
        assertEquals("440305", all.getJSONObject(0).getString("city"));
        assertEquals("440305199001011234", all.getJSONObject(0).getString("identity_num"));
    }

    @Test
    public void setTheDefaultAndDelete() throws Exception {
        // Shop.address sends is_default as "1" for true and "2" for false, so only 张三 starts as
        // the default.
        String first = Shop.address("张三", "13800000001", "440305", "科技园1号", true);
        Shop.address("王五", "13900000002", "110105", "建国路8号", false);
        openList();
        await(list, "王五  13900000002");
        assertTrue(isDefault("张三  13800000001") && !isDefault("王五  13900000002"));
        click(row(list.getWindow().getDecorView(), "王五  13900000002"), "设为默认");
        await(() -> isDefault("王五  13900000002") && !isDefault("张三  13800000001"));
        JSONArray all = api(Shop.token, "yyshipping/getmyshipping").getJSONArray("data");
        // After the switch the server's flags are reversed: the first address is "2" and the
        // second is "1".
        assertEquals("2", all.getJSONObject(0).getString("is_default"));
        assertEquals("1", all.getJSONObject(1).getString("is_default"));
        click(row(list.getWindow().getDecorView(), "张三  13800000001"), "删除");
        await(() -> !texts(list).contains("张三  13800000001"));
        all = api(Shop.token, "yyshipping/getmyshipping").getJSONArray("data");
        assertEquals(1, all.length());
        // The deleted address's key_id no longer appears anywhere in the server's list.
        assertFalse(all.toString().contains("\"key_id\":\"" + first + "\""));
    }
}
