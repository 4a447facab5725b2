/*
 * Wraps the statement and result set that Conexao.consultar opens, so a caller steps through rows
 * with next(), reads each column by label or by JDBC position from 1, and frees both with one
 * close().
 */
package conect;

import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;

/**
 * The rows of one query; close() closes its statement too.
 */
public class Resultado {

    /**
     * Kept only so close() can release it along with the rows.
     */
    private Statement statement;
    private ResultSet rs;

    public Resultado(Statement statement, ResultSet rs) {
        this.statement = statement;
        this.rs = rs;
    }

    public boolean next() throws Exception {
        return rs.next();
    }

    /**
     * The result set is closed before its statement, and nothing else in this class closes either
     * one.
     */
    public void close() throws Exception {
        rs.close();
        statement.close();
    }

    public int getInt(String coluna) throws Exception {
        return rs.getInt(coluna);
    }

    public int getInt(int coluna) throws Exception {
        return rs.getInt(coluna);
    }

    public String getString(String coluna) throws Exception {
        return rs.getString(coluna);
    }

    public String getString(int coluna) throws Exception {
        return rs.getString(coluna);
    }

    public double getDouble(String coluna) throws Exception {
        return rs.getDouble(coluna);
    }

    /**
     * Keeps the time of day; NULL gives null.
     */
    public Date getDate(String coluna) throws Exception {
        // Reading a Timestamp rather than a java.sql.Date keeps hours, minutes and seconds; its
        // millisecond count is then copied into a plain java.util.Date.
        Timestamp t = rs.getTimestamp(coluna);
        return t == null ? null : new Date(t.getTime());
    }
}
