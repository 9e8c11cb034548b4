/*
 * Checks the wallet and payment flows started from Home against a mock server whose answers are
 * built from the test's own fields: wallet for the profile, pay for the saved numbers, and reply
 * for any request call or number save. setUp resets the app statics and signs in member 7. It then
 * starts Home and waits until the wallet, the saved numbers and the admin's chat number have
 * loaded, so each test begins on a filled Home. Tests change wallet, pay or reply before the tap
 * whose server round trip should see them, then read sent to check what was posted and how often.
 */
package com.bravenix;

import static com.bravenix.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bravenix.Activity.HomePageActivity;
import com.bravenix.Chat.ChatActivity;
import com.bravenix.ManagePaymentActivity.ManageGooglePayActivity;
import com.bravenix.ManagePaymentActivity.ManagePaytmActivity;
import com.bravenix.ManagePaymentActivity.ManagePhonePayActivity;
import com.bravenix.NavigationPackage.HomeFragment;
import com.bravenix.RoomDatabase.TitanRoomDatabase;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Add points, withdraw, manage payment numbers and chat, through the screens HomePageActivity opens. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {
    /** What the server answers: the wallet, the saved numbers, and the reply to a request. */
    volatile String wallet = "1000", reply = "{\"status\":\"success\",\"message\":\"Done\"}";
    /**
     * Saved numbers under the keys the payment list answer uses; Gson turns the map into that
     * list's one object, and tests change it so later fetches return new numbers.
     */
    final Map<String, String> pay = new ConcurrentHashMap<>();
    /** Each call as "path?body". */
    final List<String> sent = new CopyOnWriteArrayList<>();
    /**
     * The Home screen opened in setUp; most taps happen on it.
     */
    HomePageActivity home;

    @Before
    public void setUp() throws Exception {
        // Nulls the Room singleton so this test builds a fresh database.
        Field db = TitanRoomDatabase.class.getDeclaredField("titanRoomInstance");
        db.setAccessible(true);
        db.set(null, null);
        HomePageActivity.wallet_amt = "0";
        // The saved numbers live in static fields; nulling them lets setUp's wait on
        // phonePeNumString tell when this test's payment list has arrived.
        HomeFragment.paytmNumberString = HomeFragment.googlePayNumString = HomeFragment.phonePeNumString = null;
        pay.put("paytmNum", "9000000001");
        pay.put("googlePayNum", "9000000002");
        pay.put("phonePayNum", "9000000003");
        // commit writes synchronously, so member 7 is stored before Home starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).edit()
                .putString("CustomerId", "7").putString("CustomerStatus", "Active").commit();
        TestSupport.startServer().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // Drops the first five characters of the path, leaving the call name.
                String call = r.getPath().substring(5);
                // The body is kept as sent, still form-encoded, for example
                // "addPointsRequest?memberId=7&amount=500".
                sent.add(call + "?" + r.getBody().readUtf8());
                String body;
                if (call.equals("profileDetails")) {
                    body = "{\"status\":\"success\",\"profileDetails\":[{\"member_wallet_balance\":\"" + wallet + "\"}]}";
                } else if (call.equals("paymentDetailsList")) {
                    body = "{\"status\":\"success\",\"memberPaymentList\":[" + new Gson().toJson(pay) + "]}";
                } else if (call.equals("adminDetails")) {
                    body = "{\"status\":\"success\",\"mobileNumber\":\"9876543210\",\"whatsappNumber\":\"9876543211\"}";
                } else if (call.endsWith("Request") || call.equals("savePaymentNumber")) {
                    body = reply;
                } else {
                    // Any other call gets a one-market list, which is what Home's market list
                    // draws.
                    body = "{\"status\":\"success\",\"marketList\":[{\"marketName\":\"Kalyan\",\"market_type\":\"normal\",\"marketActiveStatus\":\"active\"}]}";
                }
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        home = TestSupport.start(HomePageActivity.class, null);
        // phonePeNumString becomes non-null only once the payment list has been read, and the chat
        // number comes from the adminDetails answer.
        idleUntil(() -> "1000".equals(text(home, R.id.wallet_balanceToolbar)) && HomeFragment.phonePeNumString != null
                && "9876543211".equals(text(home, R.id.chatWhatsappNumber)));
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper before the test reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    long calls(String call) {
        // Matching on the call name plus "?" counts only that exact call, not others whose names
        // merely begin with it.
        return sent.stream().filter(s -> s.startsWith(call + "?")).count();
    }

    /** Opens the activity the last tap started. */
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        // Reads the intent from the activity that was tapped, then checks it targets the expected
        // class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return TestSupport.start(type, intent);
    }

    @Test
    public void addPointsSendsTheAmountAndRefreshesTheWallet_butNotAnEmptyAmount() throws Exception {
        // Opens the add-points form whose amount field and button are used below.
        tap(home, R.id.btn_addpoint);
        tap(home, R.id.btnAddFunds);
        // An empty amount sets an error on the field and sends nothing.
        assertNotNull(((EditText) home.findViewById(R.id.addFundsAmount)).getError());
        assertEquals(0, calls("addPointsRequest"));

        // The profile answer becomes 1500 before the request, so the refresh that follows a
        // success shows it.
        wallet = "1500";
        ((EditText) home.findViewById(R.id.addFundsAmount)).setText("500");
        tap(home, R.id.btnAddFunds);
        idleUntil(() -> "1500".equals(text(home, R.id.wallet_balanceToolbar)));
        assertTrue(sent.contains("addPointsRequest?memberId=7&amount=500"));
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawSendsTheChosenSavedNumber_refusesWithoutOne_andShowsARefusal() throws Exception {
        tap(home, R.id.btn_withdrawlpoints);
        // Each option shows its saved number; the bank has no entry in pay, so it shows as not
        // saved.
        assertEquals("Paytm 9000000001", text(home, R.id.radioPaytm));
        assertEquals("Bank (not saved)", text(home, R.id.radioBank));
        ((EditText) home.findViewById(R.id.withdrawAmount)).setText("200");
        tap(home, R.id.btnWithdraw);
        // No option has been chosen yet.
        assertEquals("Please choose a payment option", ShadowToast.getTextOfLatestToast());
        tap(home, R.id.radioBank);
        tap(home, R.id.btnWithdraw);
        // The bank is chosen but has no number, so this too is refused on screen; neither attempt
        // reached the server.
        assertEquals("No number saved for this payment option", ShadowToast.getTextOfLatestToast());
        assertEquals(0, calls("withdrawRequest"));

        wallet = "800";
        tap(home, R.id.radioPaytm);
        tap(home, R.id.btnWithdraw);
        idleUntil(() -> "800".equals(text(home, R.id.wallet_balanceToolbar)));
        // The chosen type and its saved number travel with the amount.
        assertTrue(sent.contains("withdrawRequest?memberId=7&amount=200&paymentType=paytm&paymentNumber=9000000001"));
        assertEquals("Done", ShadowToast.getTextOfLatestToast());

        // From here on, every Request call is refused.
        reply = "{\"status\":\"failed\",\"message\":\"Not enough points\"}";
        long profileCalls = calls("profileDetails");
        ((EditText) home.findViewById(R.id.withdrawAmount)).setText("5000");
        tap(home, R.id.btnWithdraw);
        idleUntil(() -> "Not enough points".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5000", text(home, R.id.withdrawAmount));
        // A refusal leaves the amount in the field and does not fetch the profile again.
        assertEquals(profileCalls, calls("profileDetails"));
    }

    @Test
    public void eachManageScreenShowsItsNumberAndSavesANewOne_butNotAnInvalidOne() throws Exception {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_manage_payment, 0);
        shadowOf(Looper.getMainLooper()).idle();
        int[] entries = {R.id.txtManagePaytm, R.id.txtManageGooglePay, R.id.txtManagePhonePe};
        // types are the paymentType values sent and keys the pay entries each screen shows; both
        // stay aligned with entries by index.
        String[] types = {"paytm", "googlePay", "phonePe"}, keys = {"paytmNum", "googlePayNum", "phonePayNum"};
        // The list's bound requires the other two screen classes to extend ManagePaytmActivity,
        // which lets one variable type serve all three.
        List<Class<? extends ManagePaytmActivity>> screens = Arrays.asList(
                ManagePaytmActivity.class, ManageGooglePayActivity.class, ManagePhonePayActivity.class);
        for (int i = 0; i < 3; i++) {
            tap(home, entries[i]);
            ManagePaytmActivity screen = opened(home, screens.get(i));
            assertEquals(pay.get(keys[i]), text(screen, R.id.savedPaymentNumber));
            EditText number = screen.findViewById(R.id.newPaymentNumber);
            // A number this short sets an error and sends nothing.
            number.setText("123");
            tap(screen, R.id.btnSavePaymentNumber);
            assertNotNull(number.getError());
            assertEquals(0, calls("savePaymentNumber"));

            // For i = 0 this is "9812345670", so each screen saves a different number.
            String fresh = "981234567" + i;
            // Updated before saving, so the payment list fetched after the save returns the new
            // number.
            pay.put(keys[i], fresh);
            number.setText(fresh);
            tap(screen, R.id.btnSavePaymentNumber);
            // The refreshed list has arrived once any of the three static numbers contains the new
            // one.
            idleUntil(() -> (HomeFragment.paytmNumberString + HomeFragment.googlePayNumString
                    + HomeFragment.phonePeNumString).contains(fresh));
            // remove both checks the body and drops it, so the next round's count of
            // savePaymentNumber starts again at zero.
            assertTrue(sent.remove("savePaymentNumber?memberId=7&paymentType=" + types[i] + "&number=" + fresh));
            screen.finish();
            // Reopening the screen shows the number from the refreshed data.
            tap(home, entries[i]);
            assertEquals(fresh, text(opened(home, screens.get(i)), R.id.savedPaymentNumber));
        }
        // Back on Home, its market list drawn again, withdraw offers the new number.
        home.onBackPressed();
        // The list view may be absent while Home is redrawn, so it is checked for null before its
        // children are counted.
        idleUntil(() -> home.findViewById(R.id.marketListRecycler) != null
                && ((ViewGroup) home.findViewById(R.id.marketListRecycler)).getChildCount() > 0);
        tap(home, R.id.btn_withdrawlpoints);
        // The first option offers the number saved in the first round.
        assertEquals("Paytm 9812345670", text(home, R.id.radioPaytm));
    }

    @Test
    public void chatSendsTheMessageToTheAdminsWhatsApp_butNotAnEmptyOne() {
        tap(home, R.id.fab);
        ChatActivity chat = opened(home, ChatActivity.class);
        assertEquals("9876543211", text(chat, R.id.chatAdminNumber));
        tap(chat, R.id.btnChatSend);
        // An empty message sets an error on the field.
        assertNotNull(((EditText) chat.findViewById(R.id.chatMessage)).getError());
        ((EditText) chat.findViewById(R.id.chatMessage)).setText("Hi & bye");
        tap(chat, R.id.btnChatSend);
        Intent sent = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        // The message is form-encoded into the link's text, with & as %26 and spaces as +, and the
        // admin's WhatsApp number from setUp is prefixed with +91.
        assertEquals("http://api.whatsapp.com/send?phone=+919876543211&text=Hi+%26+bye", sent.getDataString());
    }
}
