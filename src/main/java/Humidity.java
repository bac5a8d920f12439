import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

public class Humidity extends Applet {
    public void init() {
        // load the background and cross images from the code base
        
        backgroundimage=getImage(getCodeBase(),"humiditybackground.gif");
        crossimage=getImage(getCodeBase(),"cross25x25.gif");
        tracker.addImage(backgroundimage,0);
        tracker.addImage(crossimage,0);
        // Both images share ID 0, so this waits for both before the first paint.
        try{tracker.waitForAll();}catch(InterruptedException i){;}
        
    }
    public void paint(Graphics g){
        
        
        // Parameters are parsed on every paint and truncated toward zero. For example, 21.9
        // becomes 21.
        double temp=Double.parseDouble(getParameter("temperature"));
        int temperature=(int)temp;
        
        double hum=Double.parseDouble(getParameter("humidity"));
        int humidity=(int)hum;
        
        
        g.drawImage(backgroundimage,0,0,null);
        
        coordinates(temperature,humidity,g);
        
        
        
    }
    
    
    
    
    public void coordinates(int temper,int humi,Graphics g)
    {
        int image_xfactor=14;//pixels per degree on the x axis
        int image_yfactor=6;//pixels per percent humidity on the y axis
        
        int temperature_min=5;
        int humidity_min=70;
        
        
        int image_xoffset=29;//x pixel of the minimum temperature
        int image_yoffset=218;//y pixel of the minimum humidity
        
        // For example, 20 degrees and 85 percent give x = 29 + 15*14 = 239 and y = 218 - 15*6 =
        // 128.
        int pos_x=image_xoffset+((temper-temperature_min)*image_xfactor);
        int pos_y=image_yoffset-((humi-humidity_min)*image_yfactor);//y grows downwards on screen, so humidity is subtracted
        
        // The bounds are strict, so the cross appears only for 6 to 29 degrees and 71 to 101
        // percent. Readings outside that range draw nothing.
        if ((temper<30&&temper>temperature_min) &&(humi>humidity_min && humi<102))  //cross image upper left coordinates have to be offset to centre it on the point
        {
            g.drawImage(crossimage,pos_x-12,pos_y-12,null);
        }
        
    }
    
    private Image backgroundimage;
    private Image crossimage;
    MediaTracker	tracker = new MediaTracker(this);
    
}
