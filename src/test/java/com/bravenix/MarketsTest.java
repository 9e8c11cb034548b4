/*
 * Drives the market screens under Robolectric against a local mock server: Home's market list, the
 * game tabs and the intents they send to the bet screen, the weekly chart, the bet form and the
 * roulette wheel. reset runs before every test and installs a Dispatcher. The Dispatcher looks up
 * each request's call name in the static answers map and records the decoded form in sent. Tests
 * therefore set answers before the screen that makes the call, and read sent afterwards. Screens
 * are chained by taking the intent the app last started with next() and starting it through
 * TestSupport. homeMarkets and betScreen return only once their rows or wallet are on screen.
 */
package com.bravenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravenix.Activity.ChartActivity;
import com.bravenix.Activity.GameCategoriesActivity;
import com.bravenix.Activity.HomePageActivity;
import com.bravenix.Activity.ReplaceActivity;
import com.bravenix.Activity.SpinnerGameActivity;
import com.bravenix.RoomDatabase.TitanRoomDatabase;
import com.bravenix.Utility.GameNumberList;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import rubikstudio.library.LuckyWheelView;

/** A market's games, its weekly chart, the bet screen and the roulette. */
@RunWith(RobolectricTestRunner.class)
public class MarketsTest {
    /** The server's answer by call name (JSON, ' for "; "" for a server error), else "failed"; and the last form each call sent. */
    static final Map<String, String> answers = new ConcurrentHashMap<>(), sent = new ConcurrentHashMap<>();
    /**
     * Prefix of every successful answer; callers append the remaining fields and the closing
     * brace, as in OK + "'message':'2 bets placed'}".
     */
    static final String OK = "{'status':'success',";

    /** Fresh app statics, member 102 signed in with 1000 points, and a server answering from answers. */
    static void reset() throws Exception {
        // Nulls the Room database singleton through reflection, so each test builds a new database
        // instead of reusing the previous test's instance.
        Field db = TitanRoomDatabase.class.getDeclaredField("titanRoomInstance");
        db.setAccessible(true);
        db.set(null, null);
        // With no held list the bet screen fetches its numbers; the held-numbers test depends on
        // starting from this empty state.
        GameNumberList.setGameNumberList(null);
        // This static on HomePageActivity outlives any activity, so it is set back to "0" before
        // each test.
        HomePageActivity.wallet_amt = "0";
        answers.clear();
        sent.clear();
        // commit writes synchronously, so member 102 and its status are stored before any activity
        // reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("CustomerDetails", 0).edit()
                .putString("CustomerId", "102").putString("CustomerStatus", "Active").commit();
        // betScreen waits for the toolbar to show the "1000" this answer supplies.
        wallet("1000");
        TestSupport.startServer().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // Drops the first five characters of the path, leaving the call name that keys
                // answers and sent.
                String call = r.getPath().substring(5);
                try {
                    // Decoding turns the form body back into plain text, so assertions compare
                    // strings like "marketId=1&marketName=Kalyan"; each call keeps only its latest
                    // body.
                    sent.put(call, URLDecoder.decode(r.getBody().readUtf8(), "UTF-8"));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                // A call with no answer set gets a failed status, which is how the failed number
                // fetch gets its error without any setup.
                String answer = answers.getOrDefault(call, "{'status':'failed'}");
                // An empty answer becomes HTTP 500; any other answer is sent with status 200 after
                // its single quotes turn into double quotes.
                return new MockResponse().setResponseCode(answer.isEmpty() ? 500 : 200).setBody(answer.replace('\'', '"'));
            }
        });
    }

    static void wallet(String points) {
        // Replaces the profile answer, so the next wallet refresh shows these points; set it
        // before the action whose refresh the test waits for.
        answers.put("profileDetails", OK + "'profileDetails':[{'member_wallet_balance':'" + points + "'}]}");
    }

    /** The next activity the app started. */
    static Intent next() {
        // Robolectric's getNextStartedActivity removes the intent it returns, so successive calls
        // yield successive started activities, then null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return TestSupport.start(screen, intent);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Before
    public void setUp() throws Exception {
        reset();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer();
    }

    /** Home with one active market from the server, once its row is shown. */
    static RecyclerView homeMarkets() throws Exception {
        // A single active market, so row 0 is the one every caller clicks.
        answers.put("marketList", OK + "'marketList':[{'marketId':'1','marketName':'Kalyan','market_type':'normal',"
                + "'marketActiveStatus':'active','marketOpenTime':'03:45 PM','marketCloseTime':'05:45 PM','duration':120}]}");
        RecyclerView rows = TestSupport.start(HomePageActivity.class, null).findViewById(R.id.marketListRecycler);
        TestSupport.idleUntil(() -> rows.getChildCount() == 1);
        return rows;
    }

    @Test
    public void activeMarketShowsServerTabsAndEachGameOpensItsBetScreen() throws Exception {
        // Two tabs; tab 1 carries gameId 2, which every bet intent below must carry.
        answers.put("tabGameList", OK + "'tabGameLists':[{'gameId':'1','gameName':'Open'},{'gameId':'2','gameName':'Close'}]}");
        homeMarkets().getChildAt(0).performClick();
        GameCategoriesActivity games = start(GameCategoriesActivity.class, next());
        TabLayout tabs = games.findViewById(R.id.tabLayout);
        TestSupport.idleUntil(() -> tabs.getTabCount() == 2);
        // The tab request names the clicked market by both id and name.
        assertEquals("marketId=1&marketName=Kalyan", sent.get("tabGameList"));
        assertEquals("Close", tabs.getTabAt(1).getText());
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // fetches the view of the second tab's page.
        View page = games.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1").getView();
        int[] images = {R.id.imgSingleDigit, R.id.imgJodiDigit, R.id.imgSinglePanna, R.id.imgDoublePanna,
                R.id.imgTriplePanna, R.id.imgHalfSangam, R.id.imgFullSangam};
        // ids[i] is the typeId/gameChoiceId expected for images[i]; the two arrays must stay
        // aligned by index.
        String[] ids = {"3/1", "4/2", "5/3", "6/4", "7/5", "9/6", "10/7"};
        for (int i = 0; i < 7; i++) {
            page.findViewById(images[i]).performClick();
            Intent bet = next();
            assertEquals(ReplaceActivity.class.getName(), bet.getComponent().getClassName());
            // For i = 0 the expected line is "3/1 1 2 Kalyan active market": typeId 3,
            // gameChoiceId 1, market 1, game 2 from the Close tab, then the name, the market
            // status and the status.
            assertEquals(ids[i] + " 1 2 Kalyan active market", bet.getStringExtra("typeId") + "/" + bet.getStringExtra("gameChoiceId")
                    + " " + bet.getStringExtra("marketId") + " " + bet.getStringExtra("gameId") + " " + bet.getStringExtra("marketName")
                    + " " + bet.getStringExtra("marketStatus") + " " + bet.getStringExtra("status"));
        }
    }

    @Test
    public void restoredGameTabKeepsItsMarketAndGame() throws Exception {
        answers.put("tabGameList", OK + "'tabGameLists':[{'gameId':'4','gameName':'Open'}]}");
        homeMarkets().getChildAt(0).performClick();
        // Built with a controller instead of start so that recreate can be called below.
        ActivityController<GameCategoriesActivity> games = Robolectric.buildActivity(GameCategoriesActivity.class, next()).setup();
        TestSupport.started.add(games);
        TestSupport.idleUntil(() -> ((TabLayout) games.get().findViewById(R.id.tabLayout)).getTabCount() == 1);
        // recreate destroys and rebuilds the activity as on a configuration change; the tab count
        // is waited for again because the new instance builds its own tabs.
        games.recreate();
        TestSupport.idleUntil(() -> ((TabLayout) games.get().findViewById(R.id.tabLayout)).getTabCount() == 1);
        // Position 0 is the only tab; clicking Jodi must still produce market 1 and game 4 after
        // the rebuild.
        games.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0").getView()
                .findViewById(R.id.imgJodiDigit).performClick();
        Intent bet = next();
        assertEquals("1 4 Kalyan active", bet.getStringExtra("marketId") + " " + bet.getStringExtra("gameId") + " "
                + bet.getStringExtra("marketName") + " " + bet.getStringExtra("marketStatus"));
    }

    @Test
    public void graphIconShowsTheMarketsWeeks() throws Exception {
        // chartList holds one array per week, here a two-entry week and a one-entry week, so the
        // outer list gets two rows.
        answers.put("marketChart", OK + "'chartList':[[{'date':'02/06','number':'41'},{'date':'03/06','number':'19'}],"
                + "[{'date':'09/06','number':'12'}]]}");
        homeMarkets().getChildAt(0).findViewById(R.id.img_graph).performClick();
        RecyclerView weeks = start(ChartActivity.class, next()).findViewById(R.id.list_chart);
        TestSupport.idleUntil(() -> weeks.getChildCount() == 2);
        assertEquals("marketId=1", sent.get("marketChart"));
        // Each week row is itself a RecyclerView with one child per entry.
        RecyclerView week = (RecyclerView) weeks.getChildAt(0);
        assertEquals(2, week.getChildCount());
        // Child 1 is the first week's second entry, so its date and number are the second pair in
        // the answer.
        assertEquals("03/06", ((TextView) week.getChildAt(1).findViewById(R.id.txtDate)).getText().toString());
        assertEquals("19", ((TextView) week.getChildAt(1).findViewById(R.id.txtNumber)).getText().toString());
    }

    /** Single Digit of market 1's game 2, once its rows and the wallet are shown. */
    static ReplaceActivity betScreen() throws Exception {
        // These are the same extras the Close tab's Single Digit image sends in the first test.
        Intent intent = new Intent().putExtra("typeId", "3").putExtra("marketId", "1").putExtra("gameId", "2")
                .putExtra("gameChoiceId", "1").putExtra("marketName", "Kalyan").putExtra("marketStatus", "active").putExtra("status", "market");
        ReplaceActivity bet = start(ReplaceActivity.class, intent);
        // The toolbar shows "1000" only after the profile answer set in reset arrives, so callers
        // start with the wallet loaded.
        TestSupport.idleUntil(() -> "1000".equals(text(bet, R.id.wallet_balanceToolbar)));
        return bet;
    }

    static RecyclerView rows(Activity bet) {
        return bet.findViewById(R.id.listJantari);
    }

    static void amount(Activity bet, int row, String amount) {
        ((EditText) rows(bet).getChildAt(row).findViewById(R.id.jan_enumber)).setText(amount);
    }

    @Test
    public void betScreenSendsTheFilledNumbersAndShowsTheNewWallet() throws Exception {
        // numberList is keyed by typeId, so "3" gives this screen three rows.
        answers.put("gameNumber", OK + "'numberList':{'3':['0','1','2']}}");
        answers.put("placeBet", OK + "'message':'2 bets placed'}");
        ReplaceActivity bet = betScreen();
        TestSupport.idleUntil(() -> rows(bet).getChildCount() == 3);
        // The fetched list is also held in GameNumberList under its typeId.
        assertEquals(Arrays.asList("0", "1", "2"), GameNumberList.getGameNumberList("3"));
        amount(bet, 0, "40");
        amount(bet, 2, "60");
        // Rows 0 and 2 add up to 40 + 60 = 100; row 1 is empty and is not counted.
        assertEquals("100", text(bet, R.id.txtTotal));
        // Set before submitting, so the wallet refresh after the bet reads 900.
        wallet("900");
        bet.findViewById(R.id.btnSubmit).performClick();
        TestSupport.idleUntil(() -> "900".equals(text(bet, R.id.wallet_balanceToolbar)));
        // Only filled rows go out, as repeated numbers and amounts keys in row order: numbers 0
        // and 2 with amounts 40 and 60. The member id comes from the preferences set in reset.
        assertEquals("memberId=102&typeId=3&marketId=1&gameId=2&gameChoiceId=1&marketName=Kalyan&marketStatus=active"
                + "&status=market&numbers=0&numbers=2&amounts=40&amounts=60", sent.get("placeBet"));
        assertEquals("2 bets placed", ShadowToast.getTextOfLatestToast());
        // After a successful bet the total returns to "0".
        assertEquals("0", text(bet, R.id.txtTotal));
    }

    @Test
    public void heldNumbersAreUsedAsTheyAreAndAFailedFetchSaysSo() throws Exception {
        // A held list for typeId 3 is used directly: two rows and no gameNumber call.
        GameNumberList.setGameNumberList(Collections.singletonMap("3", Arrays.asList("5", "6")));
        ReplaceActivity held = betScreen();
        assertEquals(2, rows(held).getChildCount());
        assertFalse(sent.containsKey("gameNumber"));

        // With the list cleared the screen fetches, and the default failed answer gives the toast
        // and no rows.
        GameNumberList.setGameNumberList(null);
        ReplaceActivity failed = betScreen();
        TestSupport.idleUntil(() -> sent.containsKey("gameNumber") && "List Can Not Fetch".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(failed).getChildCount());
    }

    @Test
    public void refusalIsShownAndAClearedFieldTotalsZeroAndSendsNothing() throws Exception {
        GameNumberList.setGameNumberList(Collections.singletonMap("3", Arrays.asList("5", "6")));
        // The refusal carries a failed status and a message, which the screen shows as a toast.
        answers.put("placeBet", "{'status':'failed','message':'Not enough points'}");
        ReplaceActivity bet = betScreen();
        amount(bet, 1, "5000");
        bet.findViewById(R.id.btnSubmit).performClick();
        TestSupport.idleUntil(() -> "Not enough points".equals(ShadowToast.getTextOfLatestToast()));
        // The total stays 5000 after a refusal, so the entered amount is kept.
        assertEquals("5000", text(bet, R.id.txtTotal));

        amount(bet, 1, "");
        assertEquals("0", text(bet, R.id.txtTotal));
        // Request count before the empty submit; it must be unchanged afterwards.
        int asked = TestSupport.server.getRequestCount();
        bet.findViewById(R.id.btnSubmit).performClick();
        // Sleeping and then idling gives any request the click might start time to reach the
        // server before the counts are compared.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Enter an amount", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, TestSupport.server.getRequestCount());
    }

    @Test
    public void rouletteStopsOnTheServersNumberAndPlaysAsTypeEight() throws Exception {
        // The server names 7 as the winning number.
        answers.put("roulettBet", OK + "'roulettwinningbat':'7'}");
        HomePageActivity home = TestSupport.start(HomePageActivity.class, null);
        home.findViewById(R.id.roulatteGame).performClick();
        SpinnerGameActivity roulette = start(SpinnerGameActivity.class, next());
        LuckyWheelView wheel = roulette.findViewById(R.id.luckyWheel);
        // Five full turns, then sector 7 of ten (36 degrees each) turned back to the top.
        TestSupport.idleUntil(() -> {
            // Each check advances the main looper clock by 500 ms, moving the wheel's animation
            // forward until it reaches its final angle.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // 5 * 360 + 360 - 7 * 36 = 1800 + 360 - 252 = 1908 degrees.
            return wheel.getRotation() == 5 * 360 + 360 - 7 * 36;
        });
        roulette.findViewById(R.id.btnPlayNow).performClick();
        Intent bet = next();
        assertEquals(ReplaceActivity.class.getName(), bet.getComponent().getClassName());
        // The roulette opens the same bet screen, with typeId 8.
        assertEquals("8", bet.getStringExtra("typeId"));
    }
}
