/*
 * Robolectric tests run HomePageActivity against a mock HTTP server. The server's dispatcher
 * answers each request from the answers map, keyed by the path after its first five characters,
 * and returns 404 for any name not set. setUp resets the Room singleton by reflection, resets the
 * static wallet, and seeds default answers. A test can replace an entry at any point to change
 * what later calls receive. Helpers open the screen with a saved member id and status, read texts
 * from rows of the market list, and fire the swipe-refresh listener and drawer items directly.
 * Separate tests cover opening a Room cache file and posting push notices.
 */
package com.bravenix;

import static com.bravenix.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravenix.Activity.GameCategoriesActivity;
import com.bravenix.Activity.HomePageActivity;
import com.bravenix.ManagePaymentActivity.ManagePaytmActivity;
import com.bravenix.NavigationPackage.HomeFragment;
import com.bravenix.NotificationManager.MyFirebaseMessagingService;
import com.bravenix.RoomDatabase.TitanRoomDatabase;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

/** The home page in HomePageActivity: markets, refresh, taps, menu, contact, wallet, push notices. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class HomeTest {
    /** The server's answer per call name. */
    final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Set by open; every helper reads views from this activity.
     */
    HomePageActivity a;

    /** A success answer with these fields, quoted with '. */
    static String ok(String fields) {
        // Lets tests write JSON with single quotes. For example, ok("'a':'1'") becomes
        // {"status":"success","a":"1"}. Because every ' is replaced, field values cannot contain
        // an apostrophe.
        return ("{'status':'success'," + fields + "}").replace('\'', '"');
    }

    /** A market "M<id>" whose numbers and times carry its id. */
    static String m(int id, String type, String status) {
        // For example, m(1, "normal", "active") gives today's number "121", delhi number "41",
        // open "01:00 PM", close "01:30 PM" and duration 90.
        return "{'marketId':'" + id + "','marketName':'M" + id + "','market_type':'" + type + "','marketActiveStatus':'"
                + status + "','marketTodayOpenNumber':'12" + id + "','delhiNumber':'4" + id + "','marketOpenTime':'0" + id
                + ":00 PM','marketCloseTime':'0" + id + ":30 PM','duration':90}";
    }

    static String markets(String... list) {
        // Called with no markets, it returns an empty marketList.
        return ok("'marketList':[" + String.join(",", list) + "]");
    }

    @Before
    public void setUp() throws Exception {
        // Nulling the static instance by reflection makes each test build its database in its own
        // application, instead of reusing the previous test's instance.
        Field db = TitanRoomDatabase.class.getDeclaredField("titanRoomInstance");
        db.setAccessible(true);
        db.set(null, null);
        // The static wallet would otherwise carry the last test's balance into this one.
        HomePageActivity.wallet_amt = "0";
        TestSupport.startServer().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // Dropping five characters leaves only the call name, so a path such as
                // "/xyz/marketList" looks up "marketList".
                String body = answers.get(r.getPath().substring(5));
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        answers.put("profileDetails", wallet("500"));
        answers.put("adminDetails", ok("'mobileNumber':'9800000001','whatsappNumber':'9800000002'"));
        // Five markets in a fixed order: ids 1 to 4 are normal with statuses active, Close,
        // betting and Removed, and id 5 is delhi. The row assertions depend on this order.
        answers.put("marketList", markets(m(1, "normal", "active"), m(2, "normal", "Close"), m(3, "normal", "betting"),
                m(4, "normal", "Removed"), m(5, "delhi", "active")));
        answers.put("offersTitle", ok("'sub_title':'Big offer','panddingUserText':'Wait for approval'"));
        answers.put("referDetails", ok("'referDetails':[{'youtubelink':'https://y.t/v'}]"));
        answers.put("paymentDetailsList", ok("'memberPaymentList':[{'paytmNum':'1'}]"));
        answers.put("gameRateList", ok("'gameRateList':[{'gameName':'Jodi','gameAmount':'950'}]"));
        answers.put("tabGameList", ok("'tabGameLists':[]"));
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer();
    }

    static String wallet(String amount) {
        return ok("'profileDetails':[{'member_wallet_balance':'" + amount + "'}]");
    }

    /** Opens home for a member with this status and waits for its five markets. */
    HomePageActivity home(String status) throws Exception {
        open(status);
        idleUntil(() -> rows() == 5);
        return a;
    }

    /** Opens home for a member with this status. */
    void open(String status) {
        // commit writes synchronously, so the member id and status are stored before the activity
        // reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).edit()
                .putString("CustomerId", "7").putString("CustomerStatus", status).commit();
        a = TestSupport.start(HomePageActivity.class, null);
    }

    RecyclerView list() {
        return a.findViewById(R.id.marketListRecycler);
    }

    int rows() {
        // Returns -1 while the list is not in the layout yet, so a wait can poll before the home
        // page exists.
        return list() == null ? -1 : list().getChildCount();
    }

    String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    String text(int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String balance(Activity in) {
        return ((TextView) in.findViewById(R.id.wallet_balanceToolbar)).getText().toString();
    }

    String row(int i, int id) {
        return text(list().getChildAt(i), id);
    }

    boolean shown(View in, int id) {
        return in.findViewById(id).getVisibility() == View.VISIBLE;
    }

    Intent next() {
        return shadowOf(a).getNextStartedActivity();
    }

    void refresh() throws Exception {
        // The private listener is read by reflection, so a refresh runs without simulating a swipe
        // gesture.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(a.findViewById(R.id.homePageSwipe))).onRefresh();
    }

    void menu(int item) {
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Idling the main looper lets the page chosen from the menu be shown before the test reads
        // its views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void back() throws Exception {
        a.onBackPressed();
        // Waits until the home page is back and its five markets are laid out again.
        idleUntil(() -> rows() == 5 && HomePageActivity.isHomeFragment);
    }

    @Test
    public void homeShowsMarketsOffersForActiveMember() throws Exception {
        View root = home("Active").getWindow().getDecorView();
        assertEquals("M1", row(0, R.id.market_name));
        assertEquals("121", row(0, R.id.market_winning_number));
        assertEquals("Open 01:00 PM", row(0, R.id.market_open_time));
        assertEquals("Close 01:30 PM", row(0, R.id.market_close_time));
        // Duration 90 shows as about one and a half hours and counts down. The pattern accepts 01
        // : 20 to 01 : 39 to allow for the time elapsed.
        assertTrue(row(0, R.id.timer).matches("01 : [23]\\d : \\d\\d"));
        // Rows 0 to 2 hold the active, Close and betting markets.
        String[] labels = {"Market Running", "Market Only Close Time", "Market Close"};
        for (int i = 0; i < 3; i++) {
            assertEquals(labels[i], row(i, R.id.market_betting_status_title));
        }
        // Row 4 is the delhi market 5: it shows its delhi number "45" and its open time in
        // delhi_time without the "Open " prefix, and it hides the open-time view.
        assertEquals("45", row(4, R.id.market_winning_number));
        assertEquals("05:00 PM", row(4, R.id.delhi_time));
        assertTrue(!shown(list().getChildAt(4), R.id.market_open_time));
        idleUntil(() -> "Big offer".equals(text(R.id.ti)));
        assertTrue(shown(root, R.id.startLineLayout) && shown(root, R.id.roulatteGame) && shown(root, R.id.payment_option_ly));
        assertTrue(!shown(root, R.id.paddingUserText) && shown(root, R.id.layout_gamedetail));
    }

    /** Each row on screen shows its own market of scrolledRowsShowTheirOwnMarkets, counted down since opened. */
    void rowsShowTheirOwnMarkets(long opened) {
        shadowOf(Looper.getMainLooper()).idle();
        // Seconds since opening; the countdown is checked against this.
        long elapsed = (SystemClock.elapsedRealtime() - opened) / 1000;
        for (int i = 0; i < list().getChildCount(); i++) {
            View row = list().getChildAt(i);
            // The id comes from the adapter position, so a recycled row is checked against the
            // market it shows now, not against its child index.
            int id = list().getChildAdapterPosition(row) + 1;
            // Ids 1, 5, 9 and so on are delhi markets.
            boolean delhi = id % 4 == 1;
            assertEquals("M" + id, row(i, R.id.market_name));
            assertEquals(delhi, shown(row, R.id.delhi_time));
            assertEquals(!delhi, shown(row, R.id.market_open_time) && shown(row, R.id.market_close_time));
            assertEquals(delhi ? "0" + id + ":00 PM" : "Open 0" + id + ":00 PM",
                    row(i, delhi ? R.id.delhi_time : R.id.market_open_time));
            String[] count = row(i, R.id.timer).split(" : ");
            // Set to -1 when the timer text does not have three parts.
            long shownLeft = count.length == 3
                    ? Long.parseLong(count[0]) * 3600 + Long.parseLong(count[1]) * 60 + Long.parseLong(count[2]) : -1;
            // For example, id 7 has duration 21, which is 1260 seconds; after 100 elapsed seconds
            // the shown value must be within 3 seconds of 1160. Ids divisible by 5 have duration 0
            // and must show no countdown.
            assertTrue(id + ": " + row(i, R.id.timer), id % 5 == 0 ? shownLeft == -1 : Math.abs(id * 180 - elapsed - shownLeft) < 4);
            // Ids 2, 6, 10 and so on are in betting status and show "Close" with a plain
            // background; every other row shows "Play" with an animated one.
            boolean closed = id % 4 == 2;
            assertEquals(closed ? "Close" : "Play", row(i, R.id.txt_play));
            assertEquals(!closed, row.findViewById(R.id.txt_play).getBackground() instanceof AnimationDrawable);
        }
    }

    @Test
    public void scrolledRowsShowTheirOwnMarkets() throws Exception {
        // Markets 1, 5, 9… delhi with no close time, 2, 6, 10… closed, every fifth with no time left;
        // the others with 3 minutes left per id.
        String[] markets = new String[30];
        for (int id = 1; id <= 30; id++) {
            String market = m(id, id % 4 == 1 ? "delhi" : "normal", id % 4 == 2 ? "betting" : "active")
                    .replace("'duration':90", "'duration':" + (id % 5 == 0 ? 0 : id * 3));
            // Delhi markets get a JSON null in place of their close time.
            markets[id - 1] = id % 4 == 1 ? market.replace("'0" + id + ":30 PM'", "null") : market;
        }
        answers.put("marketList", markets(markets));
        long opened = SystemClock.elapsedRealtime();
        open("Active");
        // Waits until all 30 markets are in the adapter and at least one row is laid out.
        idleUntil(() -> list().getAdapter() != null && list().getAdapter().getItemCount() == 30 && rows() > 0);
        // Fewer children than markets means rows are recycled during the scroll that follows.
        assertTrue(rows() < 30);
        rowsShowTheirOwnMarkets(opened);
        while (list().canScrollVertically(1)) {
            list().scrollBy(0, 300);
            rowsShowTheirOwnMarkets(opened);
        }
        // Two minutes of clock time pass before scrolling back, so the reverse pass checks
        // countdowns that have moved on and rows rebound after that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        while (list().canScrollVertically(-1)) {
            list().scrollBy(0, -300);
            rowsShowTheirOwnMarkets(opened);
        }
    }

    @Test
    public void pendingMemberSeesTheNoticeAndMarketsWithoutPlay() throws Exception {
        // A pending member gets the same five markets but a restricted page.
        View root = home("pending").getWindow().getDecorView();
        idleUntil(() -> "Wait for approval".equals(text(R.id.paddingUserText)) && shown(root, R.id.paddingUserText));
        for (int id : new int[]{R.id.startLineLayout, R.id.roulatteGame, R.id.payment_option_ly, R.id.layout_gamedetail}) {
            assertTrue(!shown(root, id));
        }
        View row = list().getChildAt(0);
        // A pending member's row shows its open time without the "Open " prefix and has no play
        // button or status title.
        assertEquals("01:00 PM", text(row, R.id.market_open_time));
        assertTrue(!shown(row, R.id.txt_play) && !shown(row, R.id.market_betting_status_title));
        row.performClick();
        // A tap on a pending member's row starts no activity.
        assertNull(next());
    }

    @Test
    public void swipeRefreshShowsTheChangedMarketList() throws Exception {
        home("Active");
        // Replaced before refreshing, so only the refresh receives the single market.
        answers.put("marketList", markets(m(7, "normal", "active")));
        refresh();
        idleUntil(() -> rows() == 1 && "M7".equals(row(0, R.id.market_name)));
    }

    @Test
    public void refreshKeepsShownListOnEmptyOrRefusedAnswer() throws Exception {
        home("Active");
        answers.put("marketList", markets());
        answers.put("paymentDetailsList", ok("'memberPaymentList':[]"));
        refresh();
        // The emptied payment list shows that this refresh's calls have been answered.
        idleUntil(() -> HomeFragment.paymentList.isEmpty());
        // The sleep lets any reply still in flight reach the main thread before the looper is
        // idled.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Tapping row 1 still opens M2, which shows the five rows were kept after the empty market
        // answer.
        list().getChildAt(1).performClick();
        assertEquals("M2", next().getStringExtra("marketName"));
        // A failed status must keep the rows on screen and show the toast instead.
        answers.put("marketList", "{\"status\":\"failed\"}");
        refresh();
        idleUntil(() -> ShadowToast.showedToast("No Any Market"));
        assertEquals(5, rows());
        assertEquals("M1", row(0, R.id.market_name));
    }

    @Test
    public void tappingAMarketFollowsItsStatus() throws Exception {
        home("Active");
        // The active and Close rows both open GameCategoriesActivity with their own id, name and
        // status.
        for (int i = 0; i < 2; i++) {
            list().getChildAt(i).performClick();
            Intent in = next();
            assertEquals(GameCategoriesActivity.class.getName(), in.getComponent().getClassName());
            assertEquals(String.valueOf(i + 1), in.getStringExtra("marketId"));
            assertEquals("M" + (i + 1), in.getStringExtra("marketName"));
            assertEquals(i == 0 ? "active" : "Close", in.getStringExtra("marketStatus"));
        }
        Vibrator vibrator = (Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE);
        // The betting and Removed rows start nothing and vibrate for 200 ms. Resetting
        // ShadowVibrator before each tap keeps one tap's state from counting for the other.
        for (int i = 2; i < 4; i++) {
            ShadowVibrator.reset();
            list().getChildAt(i).performClick();
            assertNull(next());
            assertTrue(shadowOf(vibrator).isVibrating());
            assertEquals(200, shadowOf(vibrator).getMilliseconds());
        }
    }

    @Test
    public void menuOpensEachPageAndBackReturnsHome() throws Exception {
        home("Active");
        menu(R.id.nav_how_to_play);
        idleUntil(() -> "https://y.t/v".equals(text(R.id.youtube_link)));
        // The link's tap must open an intent whose data is the link from referDetails.
        a.findViewById(R.id.youtube_link).performClick();
        assertEquals("https://y.t/v", next().getDataString());
        back();
        menu(R.id.nav_game_rate);
        idleUntil(() -> ((RecyclerView) a.findViewById(R.id.recyclerViewRateList)).getChildCount() == 1);
        assertEquals("10 - 950", text(R.id.game_rate_amount));
        back();
        menu(R.id.nav_manage_payment);
        a.findViewById(R.id.txtManagePaytm).performClick();
        assertEquals(ManagePaytmActivity.class.getName(), next().getComponent().getClassName());
        back();
        // From the home page a further back finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void gameRateLeftBeforeItsAnswerShowsNothing() throws Exception {
        home("Active");
        // The malformed body would make the call fail if its answer were handled. The test leaves
        // the page before that answer arrives.
        answers.put("gameRateList", "not json");
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_game_rate, 0);
        a.getSupportFragmentManager().executePendingTransactions();
        a.onBackPressed();
        a.getSupportFragmentManager().executePendingTransactions();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Once the page is left, a late failure must not show the failure toast or leave the
        // progress dialog showing.
        assertTrue(!ShadowToast.showedToast("Network Connection Failure") && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void marketCacheMadeAtTheDeclaredSchemaVersionOpens() {
        Context app = RuntimeEnvironment.getApplication();
        // Creates a database file with Room's master table and version 3. The test passes when
        // Room's builder then opens that file for writing without throwing.
        SQLiteDatabase db = app.openOrCreateDatabase("Titanmatka", 0, null);
        db.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY, identity_hash TEXT)");
        db.execSQL("INSERT INTO room_master_table VALUES(42, ?)", new Object[]{"1eebbc6c797ad561322e8b7d0fd67aba"});
        db.setVersion(3);
        db.close();
        // As TitanRoomDatabase builds it.
        Room.databaseBuilder(app, TitanRoomDatabase.class, "Titanmatka").build().getOpenHelper().getWritableDatabase();
    }

    @Test
    public void contactOpensDialerAndWhatsAppWithAdminNumbers() throws Exception {
        home("Active");
        // Waits for the admin numbers to load before tapping.
        idleUntil(() -> "9800000002".equals(text(R.id.chatWhatsappNumber)));
        assertEquals("9800000001", text(R.id.dailNumber));
        a.findViewById(R.id.dailPhoneNumberLinearLayout).performClick();
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9800000001", dial.getDataString());
        a.findViewById(R.id.linear_layoutWhatsapp).performClick();
        // The chat tap builds its link from the second admin number.
        assertEquals("http://api.whatsapp.com/send?phone=+919800000002", next().getDataString());
    }

    @Test
    public void walletShowsInTheToolbarOfHomeAndOfAGameScreen() throws Exception {
        home("Active");
        idleUntil(() -> "500".equals(balance(a)));
        // The answer changes after home has shown 500, so 750 can only come from a later fetch,
        // made when the game screen opens.
        answers.put("profileDetails", wallet("750"));
        list().getChildAt(0).performClick();
        GameCategoriesActivity game = TestSupport.start(GameCategoriesActivity.class, next());
        idleUntil(() -> "750".equals(balance(game)) && "750".equals(balance(a)));
        assertEquals("750", HomePageActivity.wallet_amt);
    }

    @Test
    public void dataMessagePostsNoticeOpeningHomeMissingKeyNone() throws Exception {
        // The first message carries a NotificationType and posts a notice. The second lacks that
        // key and must post nothing, so exactly one notice is expected. Its tap must open
        // HomePageActivity.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("title", "Won").addData("content", "950 points")
                .addData("profile_picture", "").addData("NotificationType", "MarketWinningAmount").build());
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("title", "Won").addData("content", "x").build());
        List<Notification> notices = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, notices.size());
        Notification n = notices.get(0);
        assertEquals("Won", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("950 points", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(HomePageActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
