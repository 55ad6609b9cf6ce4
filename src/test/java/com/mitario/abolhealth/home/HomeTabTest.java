/*
 * Checks the home tab of the main screen, which shows the weather of the city the geocoder
 * reports, the day's steps from the pedometer store and the latest blood pressure and blood sugar
 * readings, and whose entries open the health screens. The test stores readings through the server
 * API and today's steps in PedometerDB before opening the tab, so the tab's first load finds them.
 * locate replaces the geocoder held by the application's LocationService. After a second city is
 * planted, the tab is opened again so that a new lookup runs.
 */
package com.mitario.abolhealth.home;

import static com.mitario.abolhealth.home.Home.await;
import static com.mitario.abolhealth.home.Home.click;
import static com.mitario.abolhealth.home.Home.next;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.elvatra.step.Step;
import com.elvatra.step.db.PedometerDB;
import com.mitario.abolhealth.MyApp;
import com.mitario.abolhealth.TestServer;
import com.mitario.abolhealth.activity.MainActivity;
import com.mitario.abolhealth.activity.home.FoodMapActivity;
import com.mitario.abolhealth.activity.home.HeartActivity;
import com.mitario.abolhealth.utils.LocationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/** Issue 14, job 9 (issue 5, tab 0): the home tab's dashboard, the weather of the located city, the steps and the entries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServer.App.class)
public class HomeTabTest {

    @Before
    public void setUp() throws Exception {
        Home.login();
        // Robolectric treats permissions as denied until they are granted, so both location
        // permissions are granted before any screen asks for the position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.2);
        here.setLongitude(121.5);
        // A last known network fix lets the app read a position at once. The coordinates only need
        // to be in range, because the geocoder shadow planted by locate returns its address for
        // any location.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    /** The place the phone is in, as the geocoder names it. */
    private static void locate(String city) throws Exception {
        Geocoder geocoder = new Geocoder(RuntimeEnvironment.getApplication());
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        // Every reverse lookup through this geocoder now returns this one address, whose locality
        // is the given city.
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
        Field field = LocationService.class.getDeclaredField("geocoder");
        field.setAccessible(true);
        // Writing the service's own geocoder field makes the app's later lookups go through the
        // shadowed geocoder; setAccessible lets the write through whatever the field's access.
        field.set(((MyApp) RuntimeEnvironment.getApplication()).locationService, geocoder);
    }

    @Test
    public void theHomeTabShowsTheDayTheWeatherOfTheCityAndTheStepsAndOpensTheHealthScreens() throws Exception {
        TestServer.api(Home.token, "yymember/adduserhealthy", "type", "3", "value1", "120", "value2", "80");
        TestServer.api(Home.token, "yymember/adduserhealthy", "type", "4", "value1", "空腹", "value2", "5.6");
        Step step = new Step();
        step.setUserId("1");
        step.setDate(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        step.setNumber(1234);
        // The step row is dated today in yyyyMMdd form and is stored before the tab opens, so the
        // first load already reads 1234.
        PedometerDB.getInstance(RuntimeEnvironment.getApplication()).saveStep(step);
        locate("上海");
        MainActivity main = Home.tab("首页");
        await(main, "上海|多云东南风|运动指数适宜|");
        await(main, "1234|目标 8000 步|");
        await(main, "血压|120/80|血糖|5.6 mmol/L|");
        // the day's steps were uploaded
        Home.await(() -> TestServer.api(Home.token, "yymember/getuserhealthy", "type", "1", "date", "1").toString().contains("\"type_value\":\"1234\""));
        locate("广州");
        // A new tab screen is built so that its location lookup runs again against the geocoder
        // that now names the second city.
        MainActivity again = Home.tab("首页");
        await(again, "广州|小雨南风|运动指数不宜|");
        click(again, "血压");
        next(again, HeartActivity.class);
        click(again, "食物热量");
        assertTrue(next(again, FoodMapActivity.class) != null);
    }
}
