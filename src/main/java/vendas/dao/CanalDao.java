/*
 * Reads and writes channel rows in VEN_CANAL through the sales connection. Each row holds an
 * integer code and a description. createTable builds the table with a key-only CREATE followed by
 * one ALTER for the remaining column. The query methods build SQL text, walk the Resultado, turn
 * each row into a Canal through parse and close the result. salvar combines a lookup with
 * insert-then-update, so one call covers both new and existing codes.
 */
package vendas.dao;

import conect.Conector;
import conect.Conexao;
import conect.Oracle;
import conect.Resultado;

import java.util.ArrayList;
import java.util.List;

import vendas.model.Canal;

public class CanalDao {

    /**
     * Obtained from Conector once per DAO instance and shared by every method of that instance.
     */
    private Conexao con = Conector.getConexaoVendas();
    
    public void createTable() {
        con.executarNoEx("CREATE TABLE VEN_CANAL (   codigo             INTEGER PRIMARY KEY )");
        con.executarNoEx("ALTER TABLE  VEN_CANAL ADD descricao          VARCHAR(100)");
    }
    
    public List<Canal> getCanais() throws Exception {
        String sql = "SELECT * FROM VEN_CANAL";
        Resultado result = con.consultar(sql);
        List<Canal> lista = new ArrayList<Canal>();
        while (result.next()) {
            lista.add(parse(result));
        }
        result.close();
        return lista;
    }

    public List<Canal> getCanais(String setor) throws Exception {
        // The join with VEN_CANALSETOR keeps only channels linked to the given sector. A channel
        // cannot repeat for one sector because (canal, setor) is that table's primary key.
        String sql = "SELECT c.* FROM VEN_CANAL c, VEN_CANALSETOR s";
        sql += " WHERE c.codigo = s.canal";
        sql += " AND   s.setor = " + Oracle.strInsert(setor);
        Resultado result = con.consultar(sql);
        List<Canal> lista = new ArrayList<Canal>();
        while (result.next()) {
            lista.add(parse(result));
        }
        result.close();
        return lista;
    }
    
    /**
     * When no row has this code, a row holding only the code is inserted first, so the UPDATE that
     * always follows has a row to change. For example, saving code 5 twice inserts once and
     * updates on both calls.
     */
    public void salvar(Canal item) throws Exception {
        if (getCanal(item.codigo) == null) {
            String sql = "INSERT INTO VEN_CANAL (codigo) values (" + Oracle.strInsert(item.codigo) + ")";
            con.executar(sql);
        }
        String sql = "UPDATE VEN_CANAL SET ";
        sql += "descricao = " + Oracle.strInsert(item.descricao);
        sql += " where codigo = " + Oracle.strInsert(item.codigo);
        con.executar(sql);
    }
    
    public Canal getCanal(int codigo) throws Exception {
        String sql = "SELECT * FROM VEN_CANAL WHERE codigo = " + Oracle.strInsert(codigo);
        Resultado res = con.consultar(sql);
        // Stays null when no row matches, and that null is what salvar tests to decide on the
        // INSERT.
        Canal Canal = null;
        if (res.next()) {
            Canal = parse(res);
        }
        res.close();
        return Canal;
    }
    
    /**
     * Every query method here uses this to build its result. It reads columns by name, so a query
     * must select both codigo and descricao.
     */
    public static Canal parse(Resultado res) throws Exception {
        Canal item = new Canal(); 
        item.codigo = res.getInt("codigo");
        item.descricao = res.getString("descricao");
        return item;
    }

}
