/*
 * Checks that a query that throws still clears sqlThread and leaves the result null, by querying a
 * missing table and busy-waiting for up to 30 seconds.
 */
package talvaro.sqlclient;

import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SQLClientTest {
    
    @Test
    public void aFailingStatementStillEndsTheQueryThread() {
        SQLClient sql = new SQLClient("dbuser", "<password>", "db.example", "smarthomes");
        sql.setSqlStatement("select value from no_such_table");
        sql.go();
        long deadline = System.currentTimeMillis() + 30000;
        while (sql.sqlThread != null && System.currentTimeMillis() < deadline) {
            //wait for the query thread to finish
        }
        assertNull(sql.sqlThread);
        assertNull(sql.getResultSet());
    }
}
