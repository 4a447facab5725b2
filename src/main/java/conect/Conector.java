package conect;

import java.sql.DriverManager;

/**
 * Hands every DAO the one sales connection. It is opened on first use from the system properties
 * vendas.url, vendas.usuario and vendas.senha; with no vendas.url, an H2 file database in the
 * working folder, in Oracle mode, stands in for the Oracle server.
 */
public class Conector {

    private static Conexao vendas;

    public static synchronized Conexao getConexaoVendas() {
        if (vendas == null) {
            String url = System.getProperty("vendas.url", "jdbc:h2:./vendas;MODE=Oracle");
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
