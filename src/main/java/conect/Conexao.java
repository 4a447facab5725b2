package conect;

import java.sql.Connection;
import java.sql.Statement;

/**
 * Runs SQL text on one JDBC connection.
 */
public class Conexao {

    private Connection connection;

    public Conexao(Connection connection) {
        this.connection = connection;
    }

    /**
     * The Resultado holds the statement open until its close().
     */
    public Resultado consultar(String sql) throws Exception {
        Statement st = connection.createStatement();
        try {
            return new Resultado(st, st.executeQuery(sql));
        } catch (Exception e) {
            st.close();
            throw e;
        }
    }

    public void executar(String sql) throws Exception {
        try (Statement st = connection.createStatement()) {
            st.execute(sql);
        }
    }

    /**
     * Swallows the error, so that createTable can run again on an existing table and still add a
     * later column.
     */
    public void executarNoEx(String sql) {
        try {
            executar(sql);
        } catch (Exception e) {
        }
    }
}
