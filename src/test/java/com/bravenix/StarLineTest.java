/*
 * Runs the star line screens against the stubbed server answers and checks what they show and what
 * they start. setUp stores a market list with two rows: a closed 10:00 AM market at index 0 and an
 * open 12:00 PM one at index 1, and the tests rely on that order. Each test starts screens with
 * MarketsTest.start and a launch intent, usually taken from next() after a click. Each test then
 * idles the main looper with TestSupport.idleUntil until the server answers have been drawn.
 */
package com.bravenix;

import static com.bravenix.MarketsTest.OK;
import static com.bravenix.MarketsTest.answers;
import static com.bravenix.MarketsTest.next;
import static com.bravenix.MarketsTest.start;
import static com.bravenix.MarketsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravenix.Activity.HomePageActivity;
import com.bravenix.Activity.ReplaceActivity;
import com.bravenix.Activity.StarLineCategoryActivity;
import com.bravenix.Activity.StarLineChartActivity;
import com.bravenix.Activity.StarLineWinningHistoryActivity;
import com.bravenix.Utility.GameNumberList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The star line markets, their bet types and the results chart. */
@RunWith(RobolectricTestRunner.class)
public class StarLineTest {

    @Before
    public void setUp() throws Exception {
        MarketsTest.reset();
        answers.put("starLineMarket", OK + "'starLineMarketList':[{'starLineTime':'10:00 AM','starLineResult':'137-1','starLineStatus':'Close'},"
                + "{'starLineTime':'12:00 PM','starLineResult':'***-*','starLineStatus':'open'}]}");
    }

    @After
    public void tearDown() throws Exception {
        // Ends every screen the test started, so that observers and callbacks still pending cannot
        // touch the next test's views or statics.
        TestSupport.stopServer();
    }

    /** The star line list once its rows and the wallet are shown. */
    static RecyclerView marketList(StarLineWinningHistoryActivity list) throws Exception {
        RecyclerView rows = list.findViewById(R.id.starLineWinningHistory);
        // Waits for both rows from setUp and for the toolbar wallet of 1000, so that later clicks
        // land on rows that are already bound.
        TestSupport.idleUntil(() -> rows.getChildCount() == 2 && "1000".equals(text(list, R.id.wallet_balanceToolbar)));
        return rows;
    }

    static String row(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeStarLineListsTheMarketsWithTheWallet() throws Exception {
        // The click only records the intent it launched, so next() fetches that intent and the
        // list screen is then started by hand.
        TestSupport.start(HomePageActivity.class, null).findViewById(R.id.startLineLayout).performClick();
        RecyclerView rows = marketList(start(StarLineWinningHistoryActivity.class, next()));
        View first = rows.getChildAt(0);
        assertEquals("10:00 AM 137-1 Close", row(first, R.id.starLineTime) + " " + row(first, R.id.starLineResult)
                + " " + row(first, R.id.starLineStatus));
    }

    @Test
    public void closedMarketOnlyVibratesAndAnOpenOneOffersFourBetTypes() throws Exception {
        answers.put("gameNumber", OK + "'numberList':{'3':['0','1']}}");
        StarLineWinningHistoryActivity list = start(StarLineWinningHistoryActivity.class, new Intent());
        RecyclerView rows = marketList(list);
        rows.getChildAt(0).performClick();
        // A closed row launches nothing, so no intent is recorded; it only vibrates.
        assertNull(next());
        assertTrue(shadowOf((Vibrator) list.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        rows.getChildAt(1).performClick();
        StarLineCategoryActivity types = start(StarLineCategoryActivity.class, next());
        // The category screen stores the gameNumber answer in GameNumberList under typeId "3", and
        // the bet buttons are clicked only after that list is held.
        TestSupport.idleUntil(() -> GameNumberList.getGameNumberList("3") != null);
        int[] images = {R.id.imgstarLineSingelDigite, R.id.imgstarLineSinglePana, R.id.imgstarLineDoublePana, R.id.imgstarLineTriplePana};
        // Each entry is typeId/gameId/gameChoiceId. Single pana sends an empty gameChoiceId, which
        // gives "5/3/".
        String[] ids = {"3/1/1", "5/3/", "6/4/4", "7/5/5"};
        for (int i = 0; i < 4; i++) {
            types.findViewById(images[i]).performClick();
            Intent bet = next();
            assertEquals(ReplaceActivity.class.getName(), bet.getComponent().getClassName());
            // The bet screen also receives the open row's time and the fixed status
            // "starLineMarket".
            assertEquals(ids[i] + " 12:00 PM starLineMarket", bet.getStringExtra("typeId") + "/" + bet.getStringExtra("gameId") + "/"
                    + bet.getStringExtra("gameChoiceId") + " " + bet.getStringExtra("bettingTimeStarLine") + " " + bet.getStringExtra("status"));
        }
    }

    @Test
    public void chartIconListsTheResults() throws Exception {
        answers.put("starLineChart", OK + "'starLineChartModels':[{'date':'14/06','time':'10:00 AM','result':'137-1'},"
                + "{'date':'13/06','time':'01:00 PM','result':'678-1'}]}");
        RecyclerView rows = marketList(start(StarLineWinningHistoryActivity.class, new Intent()));
        // The chart icon is on the open row at index 1, so the chart opens without being blocked
        // by the closed-market check.
        rows.getChildAt(1).findViewById(R.id.starLineChart).performClick();
        RecyclerView results = start(StarLineChartActivity.class, next()).findViewById(R.id.listTimeCartStarLine);
        TestSupport.idleUntil(() -> results.getChildCount() == 2);
        View second = results.getChildAt(1);
        assertEquals("13/06 01:00 PM 678-1", row(second, R.id.chartDate) + " " + row(second, R.id.chartTime) + " " + row(second, R.id.chartResult));
    }

    @Test
    public void failedStatusesSayTheListCannotBeFetched() throws Exception {
        // With no market answer stored, all three screens fall into their failure branch.
        answers.remove("starLineMarket");
        StarLineWinningHistoryActivity list = start(StarLineWinningHistoryActivity.class, new Intent());
        // Each screen has its own toast wording, so each wait matches the exact text, capitals
        // included.
        TestSupport.idleUntil(() -> "List Can't Fetch".equals(ShadowToast.getTextOfLatestToast()));
        // The failure adds no rows to the list.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.starLineWinningHistory)).getChildCount());

        start(StarLineChartActivity.class, new Intent());
        TestSupport.idleUntil(() -> "List Can't fetch".equals(ShadowToast.getTextOfLatestToast()));

        start(StarLineCategoryActivity.class, new Intent());
        TestSupport.idleUntil(() -> "List Can Not Fetch".equals(ShadowToast.getTextOfLatestToast()));
        // A failed category fetch stores no number list for typeId "3".
        assertNull(GameNumberList.getGameNumberList("3"));
    }

    @Test
    public void serverErrorsCloseTheLoadingDialog() throws Exception {
        // Empty bodies leave the screens with no answer they can read, and the test only needs
        // each loading dialog to close in that case.
        answers.put("starLineMarket", "");
        answers.put("starLineChart", "");
        start(StarLineWinningHistoryActivity.class, new Intent());
        TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        start(StarLineChartActivity.class, new Intent());
        TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
