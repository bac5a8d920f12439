/*
 * JUnit tests that paint the CoChart and Humidity applets into off-screen images and check pixel
 * colours. paint hosts the applet through AppletHost so getParameter works, then calls init, sizes
 * it and paints once. barChart builds the title, values, value_i and name_i parameters, and
 * redRows finds a bar's red fill by scanning one pixel column.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class ChartAppletsTest {
    
    static final int RED = Color.red.getRGB();
    static final int WHITE = Color.white.getRGB();
    static final int BLACK = Color.black.getRGB();
    
    // Starts the applet through the host stand-in with name=value parameters and paints it into an image
    static BufferedImage paint(Applet applet, int width, int height, String... parameters) {
        new AppletHost(applet, parameters);
        applet.init();
        applet.setSize(width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        applet.paint(image.getGraphics());
        return image;
    }
    
    static BufferedImage barChart(String... values) {
        // Two fixed entries plus a value and name pair per bar; for three values that is 8
        // entries, with value_1 at index 2 and name_1 at index 3.
        String[] parameters = new String[values.length * 2 + 2];
        parameters[0] = "title=Energy";
        parameters[1] = "values=" + values.length;
        for (int i = 0; i < values.length; i++) {
            parameters[2 + 2 * i] = "value_" + (i + 1) + "=" + values[i];
            parameters[3 + 2 * i] = "name_" + (i + 1) + "=n" + (i + 1);
        }
        // The image is 100 pixels wide per bar, and the tests assume bar i lies within x 100*i to
        // 100*i+99.
        return paint(new CoChart(), 100 * values.length, 200, parameters);
    }
    
    // {first, last} red row in the column just inside bar i's left edge; the black outline adds 2 to the height
    static int[] redRows(BufferedImage image, int bar) {
        int top = -1, bottom = -1;
        for (int y = 0; y < image.getHeight(); y++) {
            // Returns {-1, -1} when no pixel in the column is red, which allZeroValuesDrawNoBar
            // relies on.
            if (image.getRGB(100 * bar + 6, y) == RED) {
                if (top < 0) top = y;
                bottom = y;
            }
        }
        return new int[] {top, bottom};
    }
    
    @Test
    public void barsStandOnTheZeroLineNegativeOnesHangBelowItAndLabelsSitOnThem() {
        BufferedImage image = barChart("10", "-5", "20");
        assertEquals(WHITE, image.getRGB(0, 100));
        int[] ten = redRows(image, 0), minusFive = redRows(image, 1), twenty = redRows(image, 2);
        // The two positive bars must end on the same row within one pixel, and the negative bar
        // must start below that row.
        assertEquals(twenty[1], ten[1], 1);
        assertTrue(minusFive[0] > ten[1]);
        // Heights count the two outline rows; the bar for 20 must be twice as tall as the bar for
        // 10, and the bar for -5 half as tall, each within one pixel.
        int height = ten[1] - ten[0] + 2;
        assertEquals(2 * height, twenty[1] - twenty[0] + 2, 1);
        assertEquals(height / 2, minusFive[1] - minusFive[0] + 2, 1);
        // each value label is drawn in black inside its own bar
        int[][] bars = {ten, minusFive, twenty};
        for (int bar = 0; bar < bars.length; bar++) {
            boolean label = false;
            // Checks columns 6 to 93 of each bar, over that bar's red rows only, for at least one
            // black pixel.
            for (int x = 100 * bar + 6; x < 100 * bar + 94; x++) {
                for (int y = bars[bar][0]; y <= bars[bar][1]; y++) {
                    label |= image.getRGB(x, y) == BLACK;
                }
            }
            assertTrue("label of bar " + bar, label);
        }
    }
    
    @Test
    public void allZeroValuesDrawNoBar() {
        BufferedImage image = barChart("0", "0");
        for (int bar = 0; bar < 2; bar++) {
            assertEquals(-1, redRows(image, bar)[0]);
        }
    }
    
    @Test
    public void humidityCentresTheCrossOnTheReadingAndDropsOutOfRangeOnes() {
        // 20 degrees and 85 % lie at x 239, y 128; the 25 by 25 cross spans 227..251, 116..140
        BufferedImage image = paint(new Humidity(), 420, 260, "temperature=20.4", "humidity=85");
        // Black corners with white pixels just outside them fix both the cross's position and its
        // 25-pixel size.
        assertEquals(BLACK, image.getRGB(227, 116));
        assertEquals(BLACK, image.getRGB(251, 140));
        assertEquals(WHITE, image.getRGB(226, 116));
        assertEquals(WHITE, image.getRGB(252, 140));
        // A temperature of 30 must leave every pixel white, with no cross and nothing else drawn.
        image = paint(new Humidity(), 420, 260, "temperature=30", "humidity=85");
        for (int x = 0; x < 420; x++) {
            for (int y = 0; y < 260; y++) {
                assertEquals(WHITE, image.getRGB(x, y));
            }
        }
    }
}
