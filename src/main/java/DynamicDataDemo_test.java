/*
 * Loads the last 12 hours of indoor temperature, humidity and outdoor temperature through three
 * SQL queries, each sorted by time, into parallel date and value arrays. It then shows the data as
 * a JFreeChart time-series chart, with an alert log below and buttons and sliders above.
 * drawProfile adds the first points at once, during init. From index 1301 it hands over to a Swing
 * Timer, and actionPerformed adds one point per tick. Both walk the shared index i and append
 * comfort, cold and mould messages to the log. The speed and zoom sliders change the timer delay
 * and the axis window, and each can stop or restart the timer.
 */
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

import talvaro.sqlclient.SQLClient;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A demo showing a chart where new data arrives regularly.
 */


public class DynamicDataDemo_test extends JApplet implements ActionListener{
    
    /**
     * Rows are matched across the three series only by position, so index i pairs the i-th row of
     * each query whatever its timestamp; unfilled slots stay null or 0.0 and mark the end of the
     * data.
     */
    double value01ARR[];
    Date date01ARR[];
    double value02ARR[];
    Date date02ARR[];
    double value03ARR[];
    Date date03ARR[];
    
    private TimeSeries series01;
    private TimeSeries series02;
    private TimeSeries series03;
    /**
     * The shared cursor. drawProfile leaves it at the first point it did not add, and
     * actionPerformed continues from there.
     */
    int i=0;
    JTextArea textArea;//Critical events window
    private String newline = "\n";
    static final int FPS_INIT= 1000;
    int delay;
    Timer timer;
    /**
     * Tracks whether stopAnimation ran last, so that the sliders only restart a timer they or a
     * zero reading stopped.
     */
    boolean frozen = false;
    ValueAxis axis; //used for zoom in x axis
    
    static final int ZOOM_INIT = 20;
    //Creates a sql client ,connects to a database, executes an sql command into a result set
    
    String user="dbuser";
    String psswrd="<password>";
    String db="smarthomes";
    String host="db.example";
    /**
     * Reused for each of the three queries in turn.
     */
    ResultSet result;
    
    // Indoor temprature
    String sqlCommand= "select m_item, datetime,  value "+
    " from "+
    " monitored"+
    "  where"+
    "  ((NOW() - INTERVAL 12 HOUR) "+
    " <= datetime ) AND ((NOW()) >= datetime ) and  m_id ='A062166112' and m_item = 'tmp25'"+
    " order by datetime asc"; //ascending order by date
    
    // Humidity
    String sqlCommand2= "select m_item, datetime,  value "+
    " from "+
    " monitored"+
    "  where"+
    "  ((NOW() - INTERVAL 12 HOUR) "+
    " <= datetime ) AND ((NOW()) >= datetime ) and  m_id ='A062166112' and m_item = 'hmd26'"+
    " order by datetime asc";
    
    // Outdoor temprature
String sqlCommand3= "select m_item, datetime,  value "+
    " from "+
    " monitored"+
    "  where"+
    "  ((NOW() - INTERVAL 12 HOUR) "+
    " <= datetime ) AND ((NOW()) >= datetime ) and  m_id ='A062166112' and m_item = 'tmp14'"+
    " order by datetime asc"; //ascending order by date
    
    public void init() {
        // Connect to mySQL
        SQLClient sql= new SQLClient(user,psswrd,host,db);
        sql.setSqlStatement(sqlCommand);
        sql.go();
        // Spins until the client's sqlThread field reads null, and only then asks for the result
        // set.
        while (sql.sqlThread!=null)
        {
            //wait for the query thread to finish
        }
        result= sql.getResultSet();
        while (sql.sqlThread!=null)
        {
            //wait for the query thread to finish
        }
        // Fixed capacity: more than 100000 rows would throw ArrayIndexOutOfBoundsException, and
        // unused slots keep the null date and 0.0 value that the drawing code treats as the end.
        date01ARR= new Date[100000];
        value01ARR= new double[100000];
        try {
            int k01=0;
            int j01=0;
            while(result.next())
            {
                // The datetime column is cast to java.util.Date; k01 and j01 always advance
                // together, so the two arrays stay aligned.
                date01ARR[k01++]=(Date)result.getObject("datetime");
                // Temprature Indoor
                value01ARR[j01++]=Double.parseDouble(result.getString("value"));
            }
        }
        catch (SQLException sqle){
            
            // On SQLException only the message is printed, and the rows read before the failure
            // are kept.
            System.out.print(sqle.getMessage());
        }
        
        //Humidity
        SQLClient sql02= new SQLClient(user,psswrd,host,db);
        // Same pattern as the indoor query, filling the humidity arrays.
        sql02.setSqlStatement(sqlCommand2);
        sql02.go();
        while (sql02.sqlThread!=null)
        {
            //wait for the query thread to finish
        }
        result= sql02.getResultSet();
        while (sql02.sqlThread!=null)
        {
            //wait for the query thread to finish
        }
        date02ARR= new Date[100000];
        value02ARR= new double[100000];
        try {
            int k02=0;
            int j02=0;
            while(result.next())
            {
                date02ARR[k02++]=(Date)result.getObject("datetime");
                // Humidity on separate arrays as they need separate processing as %
                value02ARR[j02++]=Double.parseDouble(result.getString("value"));
            }
        }
        catch (SQLException sqle){
            
            System.out.print(sqle.getMessage());
        }
          
        //Outdoor temperature
        SQLClient sql03= new SQLClient(user,psswrd,host,db);
        // Same pattern again for outdoor temperature.
        sql03.setSqlStatement(sqlCommand3);
        sql03.go();
        while (sql03.sqlThread!=null)
        {
            //wait for the query thread to finish
        }
        result= sql03.getResultSet();
        while (sql03.sqlThread!=null)
        {
            //wait for the query thread to finish
        }
        date03ARR= new Date[100000];
        value03ARR= new double[100000];
        try {
            int k03=0;
            int j03=0;
            while(result.next())
            {
                date03ARR[k03++]=(Date)result.getObject("datetime");
                // Temprature Outdoor
                value03ARR[j03++]=Double.parseDouble(result.getString("value"));
            }
        }
        catch (SQLException sqle){
            
            System.out.print(sqle.getMessage());
        }
          
        
        this.delay= 1;
        // Millisecond periods let each database timestamp become its own data item.
        this.series01 = new TimeSeries("Indoor temprature", Millisecond.class);
        this.series02 = new TimeSeries("humidity", Millisecond.class);
        this.series03 = new TimeSeries("Outdoor temprature", Millisecond.class);
        TimeSeriesCollection dataset = new TimeSeriesCollection();
        dataset.addSeries(this.series01);
        dataset.addSeries(this.series02);
        dataset.addSeries(this.series03);
        // Empty title, axis labels, then legend on, tooltips on and URLs off.
        JFreeChart chart = ChartFactory.createTimeSeriesChart("","Time","degC, %", dataset, true, true, false);
        final XYPlot plot = chart.getXYPlot();
        this.axis = plot.getDomainAxis();
        // With a fixed auto range, the axis shows only the newest window of that width and scrolls
        // as points arrive.
        this.axis.setAutoRange(true);
        // 6e8 ms is about 6.9 days. The end of init replaces it with 3e7 ms, about 8.3 hours.
        this.axis.setFixedAutoRange(6e8);  // range in milliseconds
        final JPanel content = new JPanel(new BorderLayout());//Whole page with border layout
        final ChartPanel chartPanel = new ChartPanel(chart);  //THE GRAPH
        
        chartPanel.setPreferredSize(new Dimension(500, 270));
        chartPanel.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder("Evironemental Condition Profile"),
        BorderFactory.createEmptyBorder(0,0,0,0)),
        chartPanel.getBorder()));
        
        
        content.add(chartPanel);
        textArea = new JTextArea(10,10);
        textArea.setFont(new Font("Serif", Font.BOLD, 12));
        textArea.setEditable(false);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        
        JScrollPane scrollTextArea = new JScrollPane(textArea);
                scrollTextArea.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder("Critical values"),
                BorderFactory.createEmptyBorder(0,0,0,0)),
                scrollTextArea.getBorder()));
        content.add(scrollTextArea, BorderLayout.SOUTH);
      
        //Buttons
        JButton arrangeVisitorB = new JButton("Arrange visitor");
        JButton nurseB = new JButton("Nurse");
        JButton firefighterB = new JButton("Firefighter");
        JPanel buttonsP = new JPanel();
        buttonsP.add(arrangeVisitorB);
        buttonsP.add(nurseB);
        buttonsP.add(firefighterB);
        //Sliders, 0 stops the timer
        JSlider speedS = new JSlider(JSlider.HORIZONTAL, 0, FPS_INIT, FPS_INIT);
        // Speed slider runs 0 to 1000 and starts at 1000, which the listener turns into a 1 ms
        // delay.
        speedS.addChangeListener(new SliderListener());
        speedS.setBorder(BorderFactory.createTitledBorder("Speed"));
        buttonsP.add(speedS);
        // Zoom slider runs 0 to 100 and starts at 20.
        JSlider zoomS = new JSlider(JSlider.HORIZONTAL, 0, 100, ZOOM_INIT);
        zoomS.addChangeListener(new ZoomSliderListener());
        zoomS.setBorder(BorderFactory.createTitledBorder("Zoom"));
        buttonsP.add(zoomS);
        content.add(buttonsP, BorderLayout.NORTH);
        setContentPane(content);
        // Created but not started; drawProfile starts it once it passes index 1300, and each tick
        // calls actionPerformed.
        this.timer = new Timer(this.delay, this);
        this.timer.setInitialDelay(this.delay);
        // Coalescing merges ticks that queue up while the event thread is busy, so a slow redraw
        // does not cause a burst of catch-up additions.
        this.timer.setCoalesce(true);
        this.axis.setFixedAutoRange(3e7);
        drawProfile();
        
    }
    
    public void startAnimation() {
        this.timer.start();
        this.frozen = false;
    }
    public void stopAnimation() {
        this.timer.stop();
        this.frozen = true;
    }
    //Draw the profile manually
    public boolean drawProfile()
    {
        
        // Loops over the arrays inside init and returns true on every exit path, either at the end
        // of any series or after handing off to the timer.
        boolean draw=true;
        while (draw)
        {
            
            // Ends as soon as any of the three series runs out of rows, so the shortest query
            // limits how many points are drawn.
            if (date01ARR[i]==null||date02ARR[i]==null||date03ARR[i]==null)
            {
                //finished
                return true;
            }
            
            Millisecond h01 = new Millisecond(date01ARR[i]);
            Millisecond h02 = new Millisecond(date02ARR[i]);
            Millisecond h03 = new Millisecond(date03ARR[i]);
            
            // A 0.0 indoor temperature or humidity skips that point and sets frozen through
            // stopAnimation, but the loop carries on with the next index.
            if (value01ARR[i]==0 || value02ARR[i]==0 )
            {
                stopAnimation();
            }
            else
            {
            
            // Once i passes 1300, the timer takes over; i is not incremented, so actionPerformed
            // first adds this same point, index 1301.
            if (i > 1300)
            {
                // hand the remaining points over to the timer
                delay=1;
                startAnimation();
                timer.setDelay(delay);
                draw=false;
                return true;
            }
            if (value01ARR[i]<20)
            {
                textArea.setText(textArea.getText() + newline +"temperature bellow comfort zone : "+ value01ARR[i]  + " degC on "+date01ARR[i]);
            }
            
            // A reading below 15 also passed the test below 20, so it logs two lines; 14.0 gives
            // both the comfort message and the cold alarm.
            if (value01ARR[i]<15)
            {
                textArea.setText(textArea.getText() + newline +"Cold Alarm to be issued : "+ value01ARR[i]  + " degC on "+date01ARR[i]);
            }
            
            // The humidity alert fires only strictly above 50, so 50.0 logs nothing.
            if (value02ARR[i]>50)
            {
                textArea.setText(textArea.getText() + newline + "Mould Risk Warning: "+ value02ARR[i]  + " % on "+date02ARR[i]);
            }
            series01.add(h01, value01ARR[i]);
            series02.add(h02, value02ARR[i]);
            series03.add(h03, value03ARR[i]);
            
            }
            i++;
            
        }
        return true;
        
        
    }
    //Draw the profile automatically
    public void actionPerformed(ActionEvent e) {
        
            // Empty slots hold 0 and a null date, so running past the loaded data stops the timer. A
            // null date is therefore never passed to Millisecond, and an outdoor 0 degC is drawn.
            if (value01ARR[i]!=0 && value02ARR[i]!=0 && date03ARR[i]!=null)
            {
            
                Millisecond h01 = new Millisecond(date01ARR[i]);
                Millisecond h02 = new Millisecond(date02ARR[i]);
                Millisecond h03 = new Millisecond(date03ARR[i]);
                
                if (value01ARR[i]<20)
                {
                    textArea.setText(textArea.getText() + newline +"temperature bellow comfort zone : "+ value01ARR[i]  + " degC on "+date01ARR[i]);
                }
                
                if (value01ARR[i]<15)
                {
                    textArea.setText(textArea.getText() + newline +"Cold Alarm to be issued : "+ value01ARR[i]  + " degC on "+date01ARR[i]);
                }
                
                if (value02ARR[i]>50)
                {
                    textArea.setText(textArea.getText() + newline + "Mould Risk Warning: "+ value02ARR[i]  + " % on "+date02ARR[i]);
                }
                series01.add(h01, value01ARR[i]);
                series02.add(h02, value02ARR[i]);
                series03.add(h03, value03ARR[i]);
            
            }
            else
            {
                stopAnimation();
            }
            
       // i advances even when the timer stops, so a restart from a slider resumes after the point
       // that stopped it.
       i++;
        
    }
    /**
     * Runs the applet in a frame: init performs all three queries and the synchronous drawing
     * before the window appears.
     */
    public static void main(String[] args) {
        
        DynamicDataDemo_test demo = new DynamicDataDemo_test();
        demo.init();
        JFrame frame = new JFrame("Environmental Condition Profile");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(demo);
        frame.pack();
        demo.setVisible(true);
        frame.setVisible(true);
        
    }
    
    class SliderListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            JSlider slider = (JSlider)e.getSource();
            // Acts only once the user releases the slider, not while it is dragged.
            if (!slider.getValueIsAdjusting()) {
                int fps = slider.getValue();
                if (fps == 0) {
                    if (!frozen) stopAnimation();
                }
                else {
                    // Integer division: 1000 gives 1 ms, 250 gives 4 ms and 3 gives 333 ms.
                    delay = 1000 / fps;
                    timer.setDelay(delay);
                    // Since frozen starts false, this restarts the timer only after stopAnimation
                    // has run, from the slider at 0, a zero reading or the zoom slider.
                    if (frozen) startAnimation();
                }
            }
        }
    }
    
    class ZoomSliderListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            JSlider zoom = (JSlider)e.getSource();
            if (!zoom.getValueIsAdjusting()) {
                int zoomLevel = zoom.getValue();
                // A zoom of 0 pauses drawing instead of setting an infinite window.
                if (zoomLevel == 0) {
                    if (!frozen) stopAnimation();
                }
                else {
                    // Divides the 6e8 ms window by the zoom level. ZOOM_INIT of 20 gives 3e7 ms,
                    // the same window that init sets.
                    axis.setFixedAutoRange(6e8 / zoomLevel);
                    // Any nonzero zoom also restarts a paused timer, so moving zoom off 0 resumes
                    // the animation.
                    if (frozen) startAnimation();
                }
            }
        }
    }
    
    
    
}
