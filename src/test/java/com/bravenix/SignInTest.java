/*
 * Exercises LoginActivity's login and sign-up panels against a mock server fed a queue of answers
 * with TestSupport.enqueue, one per request and in order. body() takes requests from the server in
 * the same order they arrived. Any request a test does not check must therefore be taken and
 * dropped first, as openForm does with the admin-number call. tap idles the main looper after a
 * click, and tapFor also waits for a given toast. The sign-up helpers build on one another,
 * openForm then openFilledForm then sendOtp, to reach the OTP panel.
 */
package com.bravenix;

import static com.bravenix.TestSupport.enqueue;
import static com.bravenix.TestSupport.idleUntil;
import static com.bravenix.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bravenix.Activity.HomePageActivity;
import com.bravenix.Activity.LoginActivity;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in: the login screen (the start) and sign-up with an OTP in the same screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The login screen started fresh in setUp; every helper reads and writes its views.
     */
    LoginActivity a;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        a = TestSupport.start(LoginActivity.class, null);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer();
    }

    static String ok(String extra) {
        // For example, ok(",'memberId':'55'") gives {"status":"success","memberId":"55"}; pass ""
        // for a bare success.
        return ("{'status':'success'" + extra + "}").replace('\'', '"');
    }

    void set(int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String body() throws InterruptedException {
        // MockWebServer's takeRequest blocks until a request has arrived and returns requests in
        // the order they came.
        return server.takeRequest().getBody().readUtf8();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    CharSequence error(int id) {
        return ((TextView) a.findViewById(id)).getError();
    }

    boolean shown(int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    void tap(int id) throws Exception {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void tapFor(int id, String word) throws Exception {
        tap(id);
        // The toast text is what signals that the server's answer has been handled.
        idleUntil(() -> word.equals(toast()));
    }

    SharedPreferences member() {
        return a.getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
    }

    /** Opens the sign-up form; its title and admin line show the admin's WhatsApp number. */
    void openForm() throws Exception {
        // This one answer supplies the admin number shown in both the title and the admin line.
        enqueue(ok(",'whatsappNumber':'98111'"));
        tap(R.id.txtRegister);
        idleUntil(() -> "98111".equals(text(R.id.toolbarTitle)) && "98111".equals(text(R.id.txtAddminMobile)));
        // Takes the admin-number request off the queue, so body() in the tests reads the OTP and
        // registration requests.
        server.takeRequest();
    }

    void openFilledForm() throws Exception {
        openForm();
        set(R.id.nameRegistration, "Ravi");
        set(R.id.phone_num_registration, "9822222222");
        set(R.id.emailRegistration, "r@x.in");
        set(R.id.pass_registration, "pw1");
        set(R.id.passcode_registration, "1234");
    }

    void sendOtp() throws Exception {
        enqueue(ok(""));
        tapFor(R.id.sendOtpRegistration, "Otp Send Successfully");
        // type=0 asks for an OTP to be sent; verifying sends type=1.
        assertEquals("mobile=9822222222&type=0", body());
    }

    @Test
    public void signUpVerifiesOtpRegistersAndOpensHome() throws Exception {
        openFilledForm();
        sendOtp();
        assertTrue(shown(R.id.layout_otp) && !shown(R.id.layoutInformation));
        // The countdown starts at 30.
        assertEquals("Left Time: 30", text(R.id.timerOtpRegistration));
        set(R.id.registerPinOtp, "4321");
        // Two answers in order: the OTP check, then the registration.
        enqueue(ok(""));
        enqueue(ok(",'memberId':'55','memberStatus':'Active'"));
        tap(R.id.verifyotpRegistration);
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(HomePageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals("55", member().getString("CustomerId", null));
        assertEquals("Active", member().getString("CustomerStatus", null));
        assertEquals("mobile=9822222222&otp=4321&type=1", body());
        // Registration follows the OTP check; '@' arrives as %40 and referId is sent empty.
        assertEquals("name=Ravi&mobile=9822222222&password=pw1&passcode=1234&email=r%40x.in&referId=", body());
    }

    @Test
    public void signUpChecksFormInOrderKeepsItWhenRefused() throws Exception {
        openForm();
        // The checks run in the order name, phone, phone length, password, passcode, passcode
        // length. Each tap stops at the first unmet check, as an error on the field or, for a
        // wrong length, a toast.
        tap(R.id.sendOtpRegistration);
        assertEquals("Please Enter name", error(R.id.nameRegistration));
        set(R.id.nameRegistration, "Ravi");
        tap(R.id.sendOtpRegistration);
        assertEquals("Please enter phone number", error(R.id.phone_num_registration));
        set(R.id.phone_num_registration, "98222");
        tap(R.id.sendOtpRegistration);
        assertEquals("Please enter valide phone number", toast());
        set(R.id.phone_num_registration, "9822222222");
        tap(R.id.sendOtpRegistration);
        assertEquals("Please enter Password", error(R.id.pass_registration));
        set(R.id.pass_registration, "pw1");
        tap(R.id.sendOtpRegistration);
        assertEquals("Please enter Passcode 4 Digite", error(R.id.passcode_registration));
        set(R.id.passcode_registration, "12");
        tap(R.id.sendOtpRegistration);
        assertEquals("Enter Valid Passcode 4 digite", toast());
        // The only request so far is openForm's admin call; none of the failed checks reached the
        // server.
        assertEquals(1, server.getRequestCount());

        set(R.id.passcode_registration, "1234");
        enqueue("{\"status\":\"allReadyExist\"}");
        tapFor(R.id.sendOtpRegistration, "Mobile Number All Ready Register");
        enqueue("{\"status\":\"failed\"}");
        tapFor(R.id.sendOtpRegistration, "Otp Can't Send Server");
        // Both refusals leave the form showing and the OTP panel hidden.
        assertTrue(shown(R.id.layoutInformation) && !shown(R.id.layout_otp));
    }

    @Test
    public void otpPanelChecksOtpResendsAfterCountdownShowsRefusal() throws Exception {
        openFilledForm();
        sendOtp();
        tap(R.id.verifyotpRegistration);
        assertEquals("enter otp", error(R.id.registerPinOtp));
        set(R.id.registerPinOtp, "12");
        tapFor(R.id.verifyotpRegistration, "Enter Valid Otp");
        set(R.id.registerPinOtp, "1212");
        enqueue("{\"status\":\"Incorrect\"}");
        tapFor(R.id.verifyotpRegistration, "Otp Incorrect");
        // Drops the refused verify request so that the resend's body is the next one taken.
        server.takeRequest();

        assertTrue(!shown(R.id.resendOtpRegistration));
        // Advancing 31 seconds runs the 30-second countdown past its end, which swaps the timer
        // for the resend link.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(shown(R.id.resendOtpRegistration) && !shown(R.id.timerOtpRegistration));
        enqueue(ok(""));
        tapFor(R.id.resendOtpRegistration, "Otp Resend Successfully");
        assertEquals("mobile=9822222222&type=0", body());
        // Resending hides the link again.
        assertTrue(!shown(R.id.resendOtpRegistration));

        // The OTP is accepted, then the registration is refused with allReadyExist; that status
        // text is shown as given and nothing opens.
        enqueue(ok(""));
        enqueue("{\"status\":\"allReadyExist\"}");
        tapFor(R.id.verifyotpRegistration, "allReadyExist");
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void serverErrorOnVerifyOrRegisterClosesTheLoadingDialog() throws Exception {
        openFilledForm();
        sendOtp();
        set(R.id.registerPinOtp, "4321");
        // The first verify fails outright with HTTP 500.
        server.enqueue(new MockResponse().setResponseCode(500));
        tap(R.id.verifyotpRegistration);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // This time the OTP check succeeds and the registration fails with 500; the dialog closes
        // both times and Home is not opened.
        enqueue(ok(""));
        server.enqueue(new MockResponse().setResponseCode(500));
        tap(R.id.verifyotpRegistration);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("User Registration Successfully", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void loginStoresTheMemberAndOpensHome() throws Exception {
        set(R.id.phone_num_login, "9000000001");
        set(R.id.pass_login, "pending1");
        // The member status is stored as received, here pending.
        enqueue(ok(",'memberId':'101','memberStatus':'pending'"));
        tap(R.id.btnLogin);
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(HomePageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals("101", member().getString("CustomerId", null));
        assertEquals("pending", member().getString("CustomerStatus", null));
        assertEquals("mobile=9000000001&password=pending1", body());
    }

    @Test
    public void loginChecksFieldsInOrderShowsRefusalGivesWayToSignUp() throws Exception {
        tap(R.id.btnLogin);
        assertEquals("Please enter phone number", error(R.id.phone_num_login));
        set(R.id.phone_num_login, "90000");
        tap(R.id.btnLogin);
        assertEquals("Please enter valide phone number", toast());
        set(R.id.phone_num_login, "9000000001");
        tap(R.id.btnLogin);
        assertEquals("Please enter Password", error(R.id.pass_login));
        // No request is sent until both fields pass.
        assertEquals(0, server.getRequestCount());
        set(R.id.pass_login, "wrong");
        enqueue("{\"status\":\"failed\",\"message\":\"Wrong mobile number or password\"}");
        tapFor(R.id.btnLogin, "Wrong mobile number or password");
        // After a refusal Home is not started and the login screen stays open.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(!a.isFinishing());

        // Answer for the admin-number call the sign-up form makes.
        enqueue(ok(""));
        tap(R.id.txtRegister);
        assertTrue(!shown(R.id.layoutLogin));
        // Going back from the form returns to the login panel instead of leaving the screen.
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(R.id.layoutLogin));
    }
}
