// Stand-in for the browser's applet host, which no registry serves for Java 17 here.
// Runs one applet in a window: java AppletHost CLASS WIDTH HEIGHT [name=value ...]
// It gives the applet its parameters, a code base (the folder its class was loaded from)
// and images loaded from URLs, then calls init() and start(). Closing the window ends it.
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;

public class AppletHost implements AppletStub, AppletContext {
    
    private Applet applet;
    private Map<String, String> parameters;
    
    // parameters are name=value pairs, as on the command line
    public AppletHost(Applet applet, String... parameters) {
        this.applet = applet;
        this.parameters = new HashMap<>();
        for (String parameter : parameters) {
            String[] pair = parameter.split("=", 2);
            this.parameters.put(pair[0], pair[1]);
        }
        applet.setStub(this);
    }
    
    public static void main(String[] args) throws Exception {
        Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        new AppletHost(applet, Arrays.copyOfRange(args, 3, args.length));
        applet.setPreferredSize(new Dimension(Integer.parseInt(args[1]), Integer.parseInt(args[2])));
        JFrame frame = new JFrame(args[0]);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(applet);
        applet.init();
        frame.pack();
        frame.setVisible(true);
        applet.start();
    }
    
    public boolean isActive() { return true; }
    /**
     * Here the document base is the code base, whereas a browser gives the URL of the page holding
     * the applet.
     */
    public URL getDocumentBase() { return getCodeBase(); }
    public URL getCodeBase() { return applet.getClass().getProtectionDomain().getCodeSource().getLocation(); }
    public String getParameter(String name) { return parameters.get(name); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { applet.setSize(width, height); }
    
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    public AudioClip getAudioClip(URL url) { return null; }
    /**
     * getApplet always gives null here, unlike a browser host, which returns the named applet on
     * the page; audio clips are null too, and showDocument and showStatus do nothing.
     */
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singleton(applet)); }
    public void showDocument(URL url) { }
    public void showDocument(URL url, String target) { }
    public void showStatus(String status) { }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
