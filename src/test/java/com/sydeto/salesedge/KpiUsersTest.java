/*
 * Drives three people screens under Robolectric against the fake server that TestSupport starts.
 * Each test builds an activity, waits for its list to fill, and reads rows through the shared row
 * helpers. The first test chains screens by taking the Intent each screen starts and building the
 * next activity from it: a directory row leads to the KPI dashboard, and a card's indicator leads
 * to the web page. setUp resets the server and signs in one user before every test, and the
 * rep-picking test signs a different user in over that before building its screen.
 */
package com.sydeto.salesedge;

import static com.sydeto.salesedge.KpiHelp.row;
import static com.sydeto.salesedge.KpiHelp.rowView;
import static com.sydeto.salesedge.TestSupport.rows;
import static com.sydeto.salesedge.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The users directory with its KPI cards and page, users with events, and picking a rep. */
@RunWith(RobolectricTestRunner.class)
public class KpiUsersTest {

    /**
     * Runs before every test so each one starts with a fresh server and the same signed-in user; a
     * test that needs someone else calls signedIn again afterwards.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.signedIn(338, 4, 1, "Samuel Otieno", "asm@acme.example");
    }

    /** The directory (salesapp.example), a user's KPI cards (kpi.example) and one KPI's page. */
    @Test
    public void directoryOpensAUsersKpiCardsAndPage() {
        Users a = Robolectric.buildActivity(Users.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recViewUsersList);
        // until() polls until the adapter is attached; counting rows before that would find none.
        TestSupport.until(() -> list.getAdapter() != null);
        assertEquals(5, rows(list).size());
        // The expected value is the row's texts separated by "|": name, route, areas, then phone.
        assertEquals("Peter Kamau|Westlands route|Kilimani, Westlands|+254700000042", row(rows(list), "Peter Kamau"));
        rowView(list, "Peter Kamau").performClick();
        // getNextStartedActivity returns the Intent the click asked for without launching it, so
        // the test builds the dashboard from that Intent itself.
        Intent kpis = shadowOf(a).getNextStartedActivity();
        // The user id travels as the string extra "42", not as an int.
        assertEquals("42", kpis.getStringExtra("userId"));

        KPIDashboard d = Robolectric.buildActivity(KPIDashboard.class, kpis).setup().get();
        RecyclerView cards = d.findViewById(R.id.recViewKPIList);
        TestSupport.until(() -> cards.getAdapter() != null);
        assertEquals("Peter Kamau", text(d.findViewById(R.id.userName)));
        List<String> shown = rows(cards);
        // Passing the rendered rows as the message shows what was actually listed if the count of
        // four cards fails.
        assertEquals(shown.toString(), 4, shown.size());
        // startsWith fixes only the leading fields of the card and leaves whatever follows the
        // last checked value unchecked.
        assertTrue(row(shown, "KPI|Merchandising score").startsWith("KPI|Merchandising score|Acme|Monthly audit score|100|72|28|"));

        // The page opens from the indicator view inside the card row, so the click goes to that
        // child view rather than to the row.
        rowView(cards, "KPI|Merchandising score").findViewById(R.id.cardParentIndicator).performClick();
        Intent page = shadowOf(d).getNextStartedActivity();
        KPIWebViewActivity w = Robolectric.buildActivity(KPIWebViewActivity.class, page).setup().get();
        // The web view must have loaded exactly the url extra the dashboard passed, and the next
        // line pins that url to kpi.example.
        assertEquals(page.getStringExtra("url"), shadowOf((WebView) w.findViewById(R.id.webViewKPI)).getLastLoadedUrl());
        assertTrue(page.getStringExtra("url").startsWith("https://kpi.example/"));
    }

    /** The team with each member's last event; members with none are tinted red. */
    @Test
    public void usersWithEventsShowTheLastEvent() {
        UsersList a = Robolectric.buildActivity(UsersList.class).setup().get();
        // settle() lets pending loading finish before the list is read, because this screen is not
        // polled for an adapter.
        TestSupport.settle();
        ListView list = a.findViewById(R.id.users_list);
        assertEquals(5, rows(list).size());
        // The row joins contact details, operational details and the last event ("check in") with
        // "|".
        assertEquals("Peter Kamau|Phone:+254700000042 Email:rep@acme.example Group:FSR|Operational details"
                + "|Reg:Nairobi SUBD:Acme Distributors Ltd MV:|UserEvents|check in", row(rows(list), "Peter Kamau"));
        CardView brian = rowView(list, "Brian Blocked").findViewById(R.id.mainCardView);
        // Brian Blocked's card must carry the background tint used for members without an event.
        assertEquals(0xFFFFCDD2, brian.getCardBackgroundColor().getDefaultColor());
    }

    /** Picking one of the manager's reps returns that rep to the caller. */
    @Test
    public void pickingARepReturnsIt() {
        // Replaces the setUp user with a manager whose reps this picker lists; three rows are
        // expected below.
        TestSupport.signedIn(70, 7, 1, "Teresa Wanjiru", "tm@acme.example");
        FSRList a = Robolectric.buildActivity(FSRList.class).setup().get();
        TestSupport.settle();
        ListView list = a.findViewById(R.id.fsrs_list);
        assertEquals(3, rows(list).size());
        // Matching on the stockist text plus the first name singles Peter's row out of the three.
        assertEquals("Stockist: Acme Distributors Ltd|Peter Kamau|UserType: fsr|UserId: 42", row(rows(list), "Stockist: Acme Distributors Ltd|Peter"));

        // performItemClick needs a position, the row view and the adapter's item id, so the
        // matching row's child index is found first.
        int pos = list.indexOfChild(rowView(list, "Stockist: Acme Distributors Ltd|Peter"));
        list.performItemClick(list.getChildAt(pos), pos, list.getAdapter().getItemId(pos));
        // Picking finishes the picker at once with RESULT_OK rather than opening another screen.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        // The result mixes types: the user id is an int extra "userid", while the company id below
        // is the string "1".
        assertEquals(42, result.getIntExtra("userid", 0));
        assertEquals("Peter Kamau", result.getStringExtra("username"));
        assertEquals("1", result.getStringExtra("usercoid"));
    }
}
