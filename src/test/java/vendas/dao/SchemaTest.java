/*
 * Checks that Banco.criarTabelas can run twice, with PrazoDao.main in between, and still leaves
 * the expected VEN_ tables, columns and PEDIDOCODIGO sequence, while a row saved before the rerun
 * is kept.
 */
package vendas.dao;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import conect.Conector;
import conect.Resultado;
import vendas.Banco;
import vendas.model.Prazo;

class SchemaTest {

    private static int contar(String sql) throws Exception {
        Resultado res = Conector.getConexaoVendas().consultar(sql);
        // A COUNT query returns one row, so a single next() reaches the value.
        res.next();
        int n = res.getInt(1);
        res.close();
        return n;
    }

    @Test
    void createTableCriaCadaTabelaEPodeRodarDeNovo() throws Exception {
        Banco.criarTabelas();
        Prazo prazo = new Prazo();
        prazo.codigo = 9001;
        prazo.descricao = "Fica";
        new PrazoDao().salvar(prazo);

        Banco.criarTabelas();
        PrazoDao.main(new String[0]);

        // In the SQL, \_ escapes the underscore so LIKE matches a literal VEN_ prefix instead of
        // any character after VEN.
        assertEquals(19, contar("SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_NAME LIKE 'VEN\\_%'"));
        assertEquals(7, contar("SELECT COUNT(*) FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'VEN_PRAZO'"));
        // 31 key and first columns, and the 102 that the ALTERs add
        assertEquals(133, contar("SELECT COUNT(*) FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME LIKE 'VEN\\_%'"));
        assertEquals(1, contar("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SEQUENCES WHERE SEQUENCE_NAME = 'PEDIDOCODIGO'"));
        assertEquals("Fica", new PrazoDao().getPrazo(9001).descricao);
    }
}
