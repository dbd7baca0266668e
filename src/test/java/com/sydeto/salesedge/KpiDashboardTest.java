/*
 * Drives the DashBoardNg screen for a signed-in user against TestSupport's server: its cards,
 * filter sheet, users tab, per-user KPI and transaction screens, and settings. Each test starts
 * from a fresh activity built in setUp. It clicks views as a user would, then calls
 * TestSupport.settle before reading, because the screens fill from replies. Rows are read as text
 * through TestSupport.rows and matched by prefix with KpiHelp.row. openSheet, userMenu and select
 * wrap the repeated steps of opening the filter dialog, reaching a user's popup menu and choosing
 * a spinner value.
 */
package com.sydeto.salesedge;

import static com.sydeto.salesedge.KpiHelp.day;
import static com.sydeto.salesedge.KpiHelp.pickDate;
import static com.sydeto.salesedge.KpiHelp.popupItem;
import static com.sydeto.salesedge.KpiHelp.row;
import static com.sydeto.salesedge.KpiHelp.rowView;
import static com.sydeto.salesedge.TestSupport.rows;
import static com.sydeto.salesedge.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** The second dashboard (roles 4 and 7), its filters, the team list and one user's KPIs and transactions. */
@RunWith(RobolectricTestRunner.class)
public class KpiDashboardTest {

    /**
     * The activity under test, rebuilt before each test so filters applied in one test never carry
     * into the next.
     */
    private DashBoardNg a;

    @Before
    public void setUp() throws Exception {
        // The server and the signed-in user are set first, since the activity reads them while it
        // is set up and starts its first load.
        TestSupport.server();
        TestSupport.signedIn(338, 4, 1, "Samuel Otieno", "asm@acme.example");
        a = Robolectric.buildActivity(DashBoardNg.class).setup().get();
        // Lets the first load finish so every test starts from today's cards.
        TestSupport.settle();
    }

    /** Today's figures of the manager's team, one card per data set. */
    @Test
    public void dashboardShowsTheTeamsCardsForToday() {
        // The summary reads D: from to to, then R: region and G: group; with no filter both dates
        // are today and both choices are all.
        assertEquals("D: " + day(0) + " to " + day(0) + "  R: all  G: all", text(a.findViewById(R.id.filterTextView)));
        List<String> cards = rows(a.findViewById(R.id.recyclerViewSummaries));
        Set<String> titles = new TreeSet<>();
        for (String c : cards) {
            // A card row's cells are joined by |, so the text before the first | is the title; the
            // TreeSet drops order, so the check fails on a missing or extra card.
            titles.add(c.split("\\|")[0]);
        }
        assertEquals(new TreeSet<>(Arrays.asList("Active Users", "Active Outlets", "BP Subjects", "Collections", "LPPC",
                "Sales", "Visits")), titles);
        // Matching on Sales| rather than Sales keeps a longer title that starts with the same word
        // from being picked.
        assertTrue(row(cards, "Sales|").contains("Actual|10820.00"));
    }

    /** A date range, region and group picked in the sheet reload the cards. */
    @Test
    public void filterSheetReloadsTheCardsForTheRangeRegionAndGroup() {
        Dialog sheet = openSheet();
        // The range button leads to two date pickers in turn; the first pick is the start of the
        // range and the second the end.
        sheet.findViewById(R.id.buttonDateRange).performClick();
        pickDate(day(-3));
        pickDate(day(0));
        assertEquals(day(-3) + " to " + day(0), text(sheet.findViewById(R.id.textViewDateRange)));
        select(sheet.findViewById(R.id.spinnerRegion), "Nairobi");
        select(sheet.findViewById(R.id.spinnerGroup), "FSR");
        // Only Apply reloads, so the summary and the cards are read after it and a settle.
        sheet.findViewById(R.id.buttonApplyFilter).performClick();
        TestSupport.settle();

        assertEquals("D: " + day(-3) + " to " + day(0) + "  R: Nairobi  G: FSR", text(a.findViewById(R.id.filterTextView)));
        // The Sales actual differs from today's 10820.00, showing that the cards were fetched
        // again for the new range, region and group.
        assertTrue(row(rows(a.findViewById(R.id.recyclerViewSummaries)), "Sales|").contains("Actual|20900.00"));
    }

    /** Reopening the sheet to change only the dates keeps the region and group applied before. */
    @Test
    public void changingOnlyTheDatesKeepsTheRegionAndGroup() {
        Dialog sheet = openSheet();
        select(sheet.findViewById(R.id.spinnerRegion), "Nairobi");
        select(sheet.findViewById(R.id.spinnerGroup), "FSR");
        sheet.findViewById(R.id.buttonApplyFilter).performClick();
        TestSupport.settle();

        // The sheet is opened afresh and region and group are not set again, yet the expected
        // summary still names Nairobi and FSR, so the sheet must start from the filters applied
        // last.
        sheet = openSheet();
        sheet.findViewById(R.id.buttonDateRange).performClick();
        pickDate(day(-3));
        pickDate(day(0));
        sheet.findViewById(R.id.buttonApplyFilter).performClick();
        TestSupport.settle();

        assertEquals("D: " + day(-3) + " to " + day(0) + "  R: Nairobi  G: FSR", text(a.findViewById(R.id.filterTextView)));
        assertTrue(row(rows(a.findViewById(R.id.recyclerViewSummaries)), "Sales|").contains("Actual|20900.00"));
    }

    /** The users tab lists the team under the filters; the search narrows it by name. */
    @Test
    public void usersTabListsTheTeam() {
        usersTab();
        assertEquals("Users List", title());
        ViewGroup list = a.findViewById(R.id.fragment_users_list);
        List<String> users = rows(list);
        // Five rows come back under the default filters.
        assertEquals(5, users.size());
        // The region is shown as stored.
        assertTrue(row(users, "Peter Kamau").contains(
                "Phone:+254700000042 Email:rep@acme.example Group:FSR|Operational details|Reg:Nairobi SUBD:Acme Distributors Ltd"));

        ((EditText) a.findViewById(R.id.etSearch)).setText("GRACE");
        // The list is polled with until rather than checked straight after setText. The search is
        // in capitals and still finds Grace Njeri, so the match ignores case.
        TestSupport.until(() -> rows(list).size() == 1);
        assertTrue(rows(list).get(0).startsWith("Grace Njeri"));
    }

    /** A user's row menu opens that user's KPI cards. */
    @Test
    public void userKpisShowThatUsersCards() throws Exception {
        userMenu("Peter Kamau", "KPIs");
        assertEquals("Users KPIS", title());
        // The second filter line names the user picked from the menu.
        assertEquals("SR:Peter Kamau", text(a.findViewById(R.id.filterTextView1)));
        List<String> cards = rows(a.findViewById(R.id.recyclerViewUserSummaries));
        // Six cards here against seven on the team dashboard.
        assertEquals(6, cards.size());
        // 7220 is below the team's 10820 from the first test, so these are the one user's figures.
        assertTrue(row(cards, "Sales|").contains("Actual|7220.00"));
    }

    /** Filtering a user's KPIs keeps that user, and the cards name the range asked for. */
    @Test
    public void filteringAUsersKpisKeepsTheUserAndShowsTheRange() throws Exception {
        userMenu("Peter Kamau", "KPIs");
        // The same fab and sheet serve this screen; applying only a date range must keep the user
        // chosen from the menu.
        Dialog sheet = openSheet();
        sheet.findViewById(R.id.buttonDateRange).performClick();
        pickDate(day(-3));
        pickDate(day(0));
        sheet.findViewById(R.id.buttonApplyFilter).performClick();
        TestSupport.settle();

        String sales = row(rows(a.findViewById(R.id.recyclerViewUserSummaries)), "Sales|");
        assertTrue(sales, sales.contains("Actual|17300.00"));
        // The card row starts with its title, then the range, then all for region and all for
        // group, so the range asked for reaches the card itself.
        assertTrue(sales, sales.startsWith("Sales|" + day(-3) + " to " + day(0) + "|all|all|"));
    }

    /**
     * A user's transactions: the SKUs, where a search that keeps headers without their items still
     * draws them as headers; the stock, whose header keeps the date and the type apart; the sales
     * invoices, their total, and one invoice's lines through its details button.
     */
    @Test
    public void userTransactionsDrillDownToInvoiceLines() throws Exception {
        userMenu("Peter Kamau", "Transactions");
        assertEquals("Users Transactions", title());
        a.findViewById(R.id.card_activity_skus).performClick();
        TestSupport.settle();
        // Four rows before the search; the sale query below keeps two.
        assertEquals(4, rows(a.findViewById(R.id.recyclerView)).size());
        ((SearchView) a.findViewById(R.id.searchView)).setQuery("sale", false);
        // Runs the filtering queued by the query so the list is redrawn before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = rows(a.findViewById(R.id.recyclerView));
        assertEquals(2, shown.size());
        // Each kept row ends with the type sale and then, on a new line, the item name; this is
        // the header form, drawn even where the search kept no items under the header.
        assertTrue(shown.toString(), shown.get(0).endsWith("sale\nSoda 300ml") && shown.get(1).endsWith("sale\nSugar 1kg"));

        // Back returns to the transaction cards so the next card can be clicked.
        a.onBackPressed();
        a.findViewById(R.id.card_activity_stocks).performClick();
        TestSupport.settle();
        // The stock header puts a space between the date and the type, so stock does not run into
        // the date.
        assertTrue(rows(a.findViewById(R.id.recyclerView)).get(0).startsWith("Date " + day(0) + " stock\n"));

        a.onBackPressed();
        a.findViewById(R.id.card_activity_sales).performClick();
        TestSupport.settle();
        assertEquals("Sales Invoices", title());
        // Total and count are separated by six tabs; 7335.2 is the net value of the one invoice
        // listed below.
        assertEquals("Total 7335.2\t\t\t\t\t\tCount 1", text(a.findViewById(R.id.totalTextView)));
        assertEquals("GrossValue|Discounts|Tax|NetValue", text(a.findViewById(R.id.linearLayoutColumns)));
        ViewGroup rv = a.findViewById(R.id.recyclerView);
        // The second row follows the column order above: gross 7220, discounts 0, tax 115.2, net
        // 7335.2, which is 7220 minus 0 plus 115.2.
        assertEquals(Arrays.asList("Date " + day(0) + " 08:45:00 INV-1005\nMama Njeri Shop", "7220|0|115.2|7335.2"), rows(rv));

        // The details button is inside the first invoice row, so it is looked up from that child
        // of the list.
        rv.getChildAt(0).findViewById(R.id.detailsButton).performClick();
        TestSupport.settle();
        assertEquals("sales", title());
        // The line values add up to the invoice: 5 at 1300 gives 6500, 1 at 720 gives 720,
        // together 7220, the gross above; the only tax, 115.2, is on the soda line.
        assertEquals(Arrays.asList("Date " + day(0) + " 08:45:00 order\nSugar 1kg", "5|1300|0|0|6500",
                        "Date " + day(0) + " 08:45:00 order\nSoda 300ml", "1|720|0|115.2|720"),
                rows(a.findViewById(R.id.recyclerView)));
    }

    /** Back before a transactions list has its reply: the late reply is dropped, nothing fails. */
    @Test
    public void backBeforeTheTransactionsArriveIsSafe() throws Exception {
        userMenu("Peter Kamau", "Transactions");
        a.findViewById(R.id.card_activity_skus).performClick();
        // Runs the fragment change without settling, so the list's reply is still pending when
        // back is pressed.
        a.getSupportFragmentManager().executePendingTransactions();
        assertEquals("SKUs Sold", title());
        a.onBackPressed();
        // Settling after back delivers the late reply after the list screen is gone; the test
        // needs that to pass without an exception and the title to return.
        TestSupport.settle();
        assertEquals("Users Transactions", title());
    }

    /** Back from settings shows the cards and the filter button again. */
    @Test
    public void backFromSettingsShowsTheCardsAgain() {
        // Opening settings through its menu item hides the summary cards.
        shadowOf(a).clickMenuItem(R.id.action_tm_settings);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.findViewById(R.id.recyclerViewSummaries).getVisibility());
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.recyclerViewSummaries).getVisibility());
        // All seven cards come back, the same count as the titles in the first test.
        assertEquals(7, rows(a.findViewById(R.id.recyclerViewSummaries)).size());
        assertEquals(View.VISIBLE, a.findViewById(R.id.fabFilter).getVisibility());
    }

    /**
     * Takes the newest dialog right after the fab click as the sheet, then settles so whatever the
     * sheet loads is in place before callers read or select from it.
     */
    private Dialog openSheet() {
        a.findViewById(R.id.fabFilter).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TestSupport.settle();
        return sheet;
    }

    private void usersTab() {
        // The users tab loads its list from the server, hence the settle.
        a.findViewById(R.id.navigation_users).performClick();
        TestSupport.settle();
    }

    /**
     * Opens the users tab, taps the menu icon on the row whose text starts with user, and taps
     * item in the popup; the settle lets the chosen screen load.
     */
    private void userMenu(String user, String item) throws Exception {
        usersTab();
        rowView(a.findViewById(R.id.fragment_users_list), user).findViewById(R.id.menu_icon).performClick();
        popupItem(item);
        TestSupport.settle();
    }

    private String title() {
        // String.valueOf turns a missing title into the text null instead of throwing.
        return String.valueOf(((Toolbar) a.findViewById(R.id.toolbar)).getTitle());
    }

    /**
     * Compares each adapter item with value by equals; an absent value throws, so a renamed region
     * or group fails the test instead of leaving the default selected.
     */
    private static void select(Spinner s, String value) {
        SpinnerAdapter ad = s.getAdapter();
        for (int i = 0; i < ad.getCount(); i++) {
            if (ad.getItem(i).equals(value)) {
                s.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no " + value + " in spinner");
    }
}
