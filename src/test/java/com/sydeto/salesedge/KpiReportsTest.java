package com.sydeto.salesedge;

import static com.sydeto.salesedge.KpiHelp.day;
import static com.sydeto.salesedge.KpiHelp.row;
import static com.sydeto.salesedge.KpiHelp.rowView;
import static com.sydeto.salesedge.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.SeekBar;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** A rep's own figures: KPIs with their chart, the daily and monthly reports, and targets. */
@RunWith(RobolectricTestRunner.class)
public class KpiReportsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.signedIn(42, 2, 1, "Peter Kamau", "rep@acme.example");
    }

    /** Month-to-date KPIs (FrontPage's extras) as bars of target and actual, and as a list. */
    @Test
    public void myKpisShowAsBarsAndRows() {
        KeyPIActivity a = kpis(monthStart(), "getKPI");

        BarChart chart = a.findViewById(R.id.mainchart);
        List<IBarDataSet> sets = chart.getData().getDataSets();
        assertEquals(ColorTemplate.COLORFUL_COLORS[0], sets.get(0).getColor(0));
        assertEquals(ColorTemplate.COLORFUL_COLORS[1], sets.get(1).getColor(0));
        List<Float> targets = new ArrayList<>();
        for (Entry e : sets.get(0).getEntries()) {
            targets.add(e.getY());
        }
        assertEquals(Arrays.asList(5f, 40f, 120f, 100f), targets);
        assertEquals(72f, sets.get(1).getEntries().get(3).getY(), 0);
        assertEquals("Sales(0000)", chart.getXAxis().getLabel(0));
        assertEquals("Merchandising score", chart.getXAxis().getLabel(3));

        assertEquals("Name: Merchandising score\nDESC: Monthly audit score\nPrincipal: Acme\nTarget: 100\nActual: 72"
                + "\nBalance: 28.0", row(rows(a.findViewById(R.id.keypi_list)), "Name: Merchandising score"));
    }

    /** The X report: the day's KPIs measure that day alone. */
    @Test
    public void dayKpisMeasureThatDay() {
        KeyPIActivity a = kpis(day(0), "getKPI");
        // Peter's one sale today, INV-1005; his sales of earlier days stay out.
        assertEquals("Name: Sales\nDESC: Monthly value\nPrincipal: Acme\nTarget: 500000\nActual: 7220\nBalance: 492780.0",
                row(rows(a.findViewById(R.id.keypi_list)), "Name: Sales"));
    }

    /** The Numbers: an admin's team KPIs for the month count each sale once, on its seller's row. */
    @Test
    public void teamKpisCountEachSaleOnce() {
        TestSupport.signedIn(1, 1, 1, "Alice Admin", "admin@acme.example");
        KeyPIActivity a = kpis(monthStart(), "getTMKPI");
        // The Sales rows of Peter, Grace, their TM and the ASM. Today Peter sold 7220 and Grace 3600;
        // Peter's sales of 1, 3 and 8 days ago count when they fall in this month. The TM and the
        // ASM sold nothing themselves.
        long sales = 7220 + 3600;
        int[] ago = {1, 3, 8};
        int[] amount = {2880, 7200, 1440};
        for (int n = 0; n < ago.length; n++) {
            sales += day(-ago[n]).compareTo(monthStart()) >= 0 ? amount[n] : 0;
        }
        assertEquals("Name: Sales\nDESC: Monthly value\nPrincipal: Acme\nTarget: 3600000\nActual: " + sales
                + "\nBalance: " + (3600000.0 - sales), row(rows(a.findViewById(R.id.keypi_list)), "Name: Sales"));
    }

    /** Today's report of the signed-in rep. */
    @Test
    public void dailyReportShowsTodaysFigures() {
        DailyActivity a = Robolectric.buildActivity(DailyActivity.class).setup().get();
        TestSupport.settle();
        List<String> shown = rows(a.findViewById(R.id.kpi_list));
        assertEquals(1, shown.size());
        assertTrue(shown.get(0), shown.get(0).endsWith(
                "|Total orders: 1 Total SKUs: 2 Average SKUs per sales order: 2 Total sales: 7220"));
    }

    /** The month's eco and sales report, against the rep's targets. */
    @Test
    public void monthlyReportShowsTargetsAndAchievement() {
        KpiActivity a = Robolectric.buildActivity(KpiActivity.class).setup().get();
        TestSupport.settle();
        String shown = rows(a.findViewById(R.id.kpi_list)).get(0);
        assertTrue(shown, shown.startsWith("Eco target: 40\n Eco: "));
        assertTrue(shown, shown.contains("|Sales target: 500000\n Sales: "));
    }

    /** One row per target with its month-to-date value and a bar of the percentage. */
    @Test
    public void targetsShowValueAndPercentBar() {
        TargetsActivity a = Robolectric.buildActivity(TargetsActivity.class).setup().get();
        TestSupport.settle();
        assertEquals(6, rows(a.findViewById(R.id.targets_list)).size());
        String sales = row(rows(a.findViewById(R.id.targets_list)), "Name: sales for Peter Kamau");
        assertTrue(sales, sales.startsWith("Name: sales for Peter Kamau\nStart: " + monthStart() + "\nEnd: "
                + monthEnd() + "|Target: 500000\nMTD. Value: "));
        String percent = sales.substring(sales.lastIndexOf("MTD(%): ") + 8);
        SeekBar bar = rowView(a.findViewById(R.id.targets_list), "Name: sales").findViewById(R.id.targets_progress);
        assertEquals(Integer.parseInt(percent), bar.getProgress());
    }

    /** KeyPIActivity with FrontPage's extras: from the given day to today, asking the given route. */
    private static KeyPIActivity kpis(String from, String apiurl) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), KeyPIActivity.class)
                .putExtra("from", from).putExtra("to", day(0)).putExtra("apiurl", apiurl);
        KeyPIActivity a = Robolectric.buildActivity(KeyPIActivity.class, i).setup().get();
        TestSupport.settle();
        return a;
    }

    private static String monthStart() {
        return new SimpleDateFormat("yyyy-MM-'01'", Locale.US).format(Calendar.getInstance().getTime());
    }

    private static String monthEnd() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }
}
