/*
 * Runs a single query on a background thread: set the statement, call go(), poll until sqlThread
 * is null, then read getResultSet(). The query thread writes result before it clears the volatile
 * sqlThread, so a caller that sees null also sees that result.
 */
package talvaro.sqlclient;

import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Runs one sql statement against a MySQL-style database on a thread of its own.
 * sqlThread is null again once the statement is done.
 */
public class SQLClient implements Runnable {
    
    public volatile Thread sqlThread;
    private String user;
    private String psswrd;
    private String url;
    private String sqlStatement;
    private ResultSet result;
    
    public SQLClient(String user, String psswrd, String host, String db) {
        this.user = user;
        this.psswrd = psswrd;
        // The jdbc:mariadb scheme means DriverManager needs a MariaDB driver on the classpath, or
        // getConnection throws.
        this.url = "jdbc:mariadb://" + host + "/" + db;
    }
    
    public void setSqlStatement(String sqlStatement) {
        this.sqlStatement = sqlStatement;
    }
    
    public void go() {
        sqlThread = new Thread(this);
        sqlThread.start();
    }
    
    public void run() {
        try {
            // The connection stays open: the caller reads the result set after this thread ends
            result = DriverManager.getConnection(url, user, psswrd).createStatement().executeQuery(sqlStatement);
        }
        catch (SQLException sqle) {
            // A failed query is only printed, with no newline, and result keeps its earlier value
            // (null on a first run); the thread still goes on to clear sqlThread.
            System.out.print(sqle.getMessage());
        }
        sqlThread = null;
    }
    
    public ResultSet getResultSet() {
        return result;
    }
}
