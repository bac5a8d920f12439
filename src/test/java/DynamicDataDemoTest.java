/*
 * Integration tests for DynamicDataDemo_test against a live database. Each test refills the
 * monitored table for one sensor, builds the demo with init(), and then checks the JFreeChart
 * dataset in the centre of the content pane, the text area, the timer and the sliders. Tests that
 * touch the timer run init on the Swing event thread, so no timer tick can run in between.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import org.jfree.chart.ChartPanel;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.Test;

import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

public class DynamicDataDemoTest {
    
    static final String[] ITEMS = {"tmp25", "hmd26", "tmp14"};
    
    // Each row is {seconds ago, indoor temperature, humidity, outdoor temperature} of sensor A062166112
    static void insertReadings(double[][] rows) throws Exception {
        try (Connection connection = DriverManager.getConnection("jdbc:mariadb://db.example/smarthomes", "dbtest", "dbtest")) {
            // Empties the whole table first, so rows left by earlier tests never change a count.
            connection.createStatement().executeUpdate("delete from monitored");
            PreparedStatement insert = connection.prepareStatement(
                "insert into monitored (m_id, m_item, datetime, value) values ('A062166112', ?, NOW() - INTERVAL ? SECOND, ?)");
            for (double[] row : rows) {
                // Each row becomes three inserts in ITEMS order, so column k+1 is the value of
                // ITEMS[k]; all of them go in one batch.
                for (int k = 0; k < ITEMS.length; k++) {
                    insert.setString(1, ITEMS[k]);
                    insert.setInt(2, (int) row[0]);
                    insert.setDouble(3, row[k + 1]);
                    insert.addBatch();
                }
            }
            insert.executeBatch();
        }
    }
    
    static TimeSeriesCollection dataset(DynamicDataDemo_test demo) {
        // Finds the chart by layout position, so the ChartPanel must be the CENTER component; the
        // tests index series by their position in ITEMS.
        BorderLayout layout = (BorderLayout) demo.getContentPane().getLayout();
        return (TimeSeriesCollection) ((ChartPanel) layout.getLayoutComponent(BorderLayout.CENTER)).getChart().getXYPlot().getDataset();
    }
    
    @Test
    public void initPlotsTheLastTwelveHoursAndListsCriticalValues() throws Exception {
        insertReadings(new double[][] {
            {13 * 3600, 10, 90, 1},  // older than 12 hours: not read
            {3000, 22, 45, 8},
            {2400, 18, 55, 7},
            {1800, 12, 0, 6},        // zero humidity: skipped
            {1200, 14, 60, 5}});
        DynamicDataDemo_test demo = new DynamicDataDemo_test();
        demo.init();
        for (int k = 0; k < ITEMS.length; k++) {
            // Four rows are recent enough, and the test expects the zero-humidity row to be
            // dropped from all three series, leaving three points in each.
            assertEquals(3, dataset(demo).getSeries(k).getItemCount());
        }
        assertEquals("\ntemperature bellow comfort zone : 18.0 degC"
            + "\nMould Risk Warning: 55.0 %"
            + "\ntemperature bellow comfort zone : 14.0 degC"
            + "\nCold Alarm to be issued : 14.0 degC"
            + "\nMould Risk Warning: 60.0 %",
            demo.textArea.getText().replaceAll(" on [^\n]*", ""));
    }
    
    @Test
    public void theTimerPlaysThePointsPast1300AndAnOutdoorZero() throws Exception {
        double[][] rows = new double[1310][];
        for (int n = 0; n < rows.length; n++) {
            // 1310 rows 30 seconds apart, oldest first; row 0 is 39300 seconds old, under 12
            // hours. Row 1305 has an outdoor temperature of 0.
            rows[n] = new double[] {30 * (rows.length - n), 21, 40, n == 1305 ? 0 : 10};
        }
        insertReadings(rows);
        DynamicDataDemo_test demo = new DynamicDataDemo_test();
        int[] drawn = new int[1];
        // on the event thread, so that the timer plays nothing before the count
        SwingUtilities.invokeAndWait(() -> {
            demo.init();
            drawn[0] = dataset(demo).getSeries(0).getItemCount();
        });
        // init must draw only the first 1301 points; the last nine, including the outdoor zero,
        // must come from timer ticks.
        assertEquals(1301, drawn[0]);
        long deadline = System.currentTimeMillis() + 30000;
        // Polls for up to 30 seconds for the timer to stop on its own once every point has been
        // played.
        while (demo.timer.isRunning() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertFalse(demo.timer.isRunning());
        for (int k = 0; k < ITEMS.length; k++) {
            assertEquals(1310, dataset(demo).getSeries(k).getItemCount());
        }
    }
    
    @Test
    public void theSlidersSetTheTimersDelayAndTheTimeWindow() throws Exception {
        insertReadings(new double[][] {{600, 21, 40, 10}});
        DynamicDataDemo_test demo = new DynamicDataDemo_test();
        // on the event thread, so that no timer tick runs between the steps
        SwingUtilities.invokeAndWait(() -> {
            demo.init();
            JPanel buttons = (JPanel) ((BorderLayout) demo.getContentPane().getLayout()).getLayoutComponent(BorderLayout.NORTH);
            JSlider speed = (JSlider) buttons.getComponent(3);
            JSlider zoom = (JSlider) buttons.getComponent(4);
            speed.setValue(0);
            speed.setValue(25);
            // At slider value 25 the test expects a delay of 40 and a running timer; at 0 it
            // expects the timer to be stopped.
            assertEquals(40, demo.timer.getDelay());
            assertTrue(demo.timer.isRunning());
            speed.setValue(0);
            assertFalse(demo.timer.isRunning());
            zoom.setValue(10);
            // A zoom value of 10 must give a fixed auto range of 6e7 on the axis.
            assertEquals(6e7, demo.axis.getFixedAutoRange(), 0);
        });
    }
}
