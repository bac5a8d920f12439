/*
 * Draws a bar chart from applet parameters, with each bar labelled by its name and its value. init
 * reads the bar count, the values and the names into parallel arrays, and blocks until the
 * background image has loaded. paint then finds the data range, which always includes zero. It
 * scales that range into the height left after two text lines and draws bars that rise above or
 * hang below a shared zero line. The title is drawn first, centred at the top.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

public class CoChart extends Applet {
    /**
     * Used only in init, so that the background image is fully loaded before the first paint uses
     * it.
     */
    MediaTracker tracker = new MediaTracker(this);

    public void init() {
        
        // Sizes all three arrays; a missing "values" parameter makes parseInt throw
        // NumberFormatException.
        int values = Integer.parseInt(getParameter("values"));
        
        values_=new double[values];
        names_=new String[values];
        stringvals_=new String[values];
        title_=getParameter("title");
        // The background is loaded from the images folder of the code base.
        backgroundimage_=getImage(getCodeBase(),"images/javaback2.gif");
        tracker.addImage(backgroundimage_,0);
        
        
        try{tracker.waitForAll();}catch(InterruptedException i){;}
        
        // Parameters are numbered from 1, so index 0 reads "value_1" and "name_1"; a missing value
        // parameter makes parseDouble throw.
        for (int i=0;i<values;i++)
        {
            String value_string="value_"+(i+1);
            String name_string="name_"+(i+1);
            values_[i]=Double.parseDouble(getParameter(value_string));
            // The raw text is kept so the label shows the value exactly as written, for example
            // "3.50" rather than 3.5.
            stringvals_[i]=getParameter(value_string);
            names_[i]=getParameter(name_string);
        }
    }
    
    
    
    public void paint(Graphics g) {
        
        int values = Integer.parseInt(getParameter("values"));
        
        // Both limits start at 0, so the range always spans zero: values 4 and 9 give min 0 and
        // max 9.
        double maxval=0.0;
        double minval=0.0;
        
        for (int i=0;i<values_.length;i++)
        {
            if (minval>values_[i])
                minval=values_[i];
            
            if(maxval<values_[i])
                maxval=values_[i];
        }
        Dimension d=getSize();
        int appletWidth=d.width;
        int appletHeight=d.height;
        
        g.drawImage(backgroundimage_,0,0,appletWidth,appletHeight,null);
        // Integer division: width 300 with 4 bars gives 75 px bins, and a "values" of 0 throws
        // ArithmeticException here.
        int binWidth=appletWidth/values;
        
        // Title font
        Font titleFont=new Font("Helvetica",Font.BOLD,10);
        FontMetrics fontMetrics=g.getFontMetrics(titleFont);
        
        // Font for the names and value labels
        Font font = new Font("Helvetica", Font.BOLD, 10);
        FontMetrics namesmetrics = g.getFontMetrics(font);
        
        FontMetrics valuesmetrics = g.getFontMetrics(font);
        
        int stringWidth = fontMetrics.stringWidth(title_);
        int stringHeight = fontMetrics.getAscent();
        int xStart = (appletWidth - stringWidth) / 2;
        int yStart = stringHeight;
        g.setFont(titleFont);
        g.drawString(title_, xStart, yStart);
            
        int max_=0;
        int texty=0;
       
         int maxvalueheight = fontMetrics.getHeight();
            int maxnameheight = namesmetrics.getHeight();
            max_ = maxvalueheight + maxnameheight;
            texty= maxvalueheight;
            
            // Scale to the space left below the title and above the names
            if (maxval==minval) return;//whole graph is zero line
            // Example: height 200 with two 13 px text lines leaves 174 px; values 10 and -5 give a
            // scale of 174/15 = 11.6 px per unit.
            double scale =(appletHeight-max_)/ (maxval - minval);
            int bottomofgraph = appletHeight - namesmetrics.getDescent();
        g.setFont(font);
        for (int i=0;i<values;i++)
        {
           int binLeft = (binWidth * i)+1;
         
            int barHeight = (int) (scale*values_[i]);
            
            
            int possy=0;
            if (values_[i]>=0)
            {
            // Positive bars end at the zero line, texty + scale*maxval: in the example, value 10
            // spans 13 to 129.
            possy = texty+ (int)(scale*(maxval-values_[i]));
            }
            else
            {
                // A negative bar's height comes out negative, so it is flipped and the bar starts
                // at the zero line: -5 gives 58 px, from 129 to 187.
                barHeight=-barHeight;
                
                possy= texty+ (int)(scale * maxval);
            }
            
            g.setColor(Color.red);
            g.fillRect(binLeft, possy, binWidth-2, barHeight);
             g.setColor(Color.black);
            g.drawRect(binLeft, possy, binWidth-2,barHeight);
            
            
          
        
        int nameWidth = namesmetrics.stringWidth(names_[i]);
        int valueWidth = valuesmetrics.stringWidth(stringvals_[i]);
          int namesXPosition = (i * binWidth) + (binWidth - nameWidth) / 2;
            g.drawString(names_[i], namesXPosition, bottomofgraph);
            int valuesXPosition = (i * binWidth) + (binWidth - valueWidth) / 2;
              
              // Zero-height bars get no value label; otherwise the label sits halfway down the
              // bar.
              if (barHeight>0)
              {
            g.drawString(stringvals_[i], valuesXPosition, possy+ barHeight/2);
            }
            
        }
    }
    
    private String title_;
    private double values_[];
    private String stringvals_[];
    private Image backgroundimage_;
    
    private String names_[];
}
