package conect;

import java.sql.DriverManager;

/**
 * Hands every DAO the one sales connection. It is opened on first use from the system properties
 * vendas.url, vendas.usuario and vendas.senha; with no vendas.url, an H2 file database in the
 * working folder, in Oracle mode, stands in for the Oracle server. It writes each commit at once
 * (WRITE_DELAY=0): a run under exec:java may end without H2's own close.
 */
public class Conector {

    private static Conexao vendas;

    public static synchronized Conexao getConexaoVendas() {
        if (vendas == null) {
            String url = System.getProperty("vendas.url", "jdbc:h2:./vendas;MODE=Oracle;WRITE_DELAY=0");
            try {
                vendas = new Conexao(DriverManager.getConnection(url,
                        System.getProperty("vendas.usuario", "sa"), System.getProperty("vendas.senha", "")));
            } catch (Exception e) {
                throw new IllegalStateException("Sem conexão com " + url, e);
            }
        }
        return vendas;
    }
}
