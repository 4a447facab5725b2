/*
 * Holds discount and commission values for each condition and product in VEN_CONDICAOCOMISSAO.
 * Rows are read all at once, for the conditions of one sector through VEN_CONDICAOSETOR, or by the
 * (condicao, produto) key. parse turns each row into a CondicaoComissao. salvar inserts the key
 * when getCondicaoComissao finds nothing, then always updates both values.
 */
package vendas.dao;

import conect.Conector;
import conect.Conexao;
import conect.Oracle;
import conect.Resultado;

import java.util.ArrayList;
import java.util.List;

import vendas.model.CondicaoComissao;

public class CondicaoComissaoDao {

    /**
     * Obtained from Conector once per instance and used by every method.
     */
    private Conexao con = Conector.getConexaoVendas();
    
    public void createTable() {    
        con.executarNoEx("CREATE TABLE VEN_CONDICAOCOMISSAO (   condicao INTEGER, produto VARCHAR(20), PRIMARY KEY(condicao,produto) )");
        con.executarNoEx("ALTER TABLE  VEN_CONDICAOCOMISSAO ADD desconto          DECIMAL(12,2)");
        con.executarNoEx("ALTER TABLE  VEN_CONDICAOCOMISSAO ADD comissao          DECIMAL(12,2)");
    }
    
    public List<CondicaoComissao> getCondicaoComissaoComissao() throws Exception {
        String sql = "SELECT * FROM VEN_CONDICAOCOMISSAO";
        Resultado result = con.consultar(sql);
        List<CondicaoComissao> lista = new ArrayList<CondicaoComissao>();
        while (result.next()) {
            lista.add(parse(result));
        }
        result.close();
        return lista;
    }
    
    public List<CondicaoComissao> getCondicaoComissaos(String setor) throws Exception {
        // Joins through VEN_CONDICAOSETOR, so rows come only from conditions linked to the given
        // sector. No DISTINCT is applied.
        String sql = "SELECT p.* FROM VEN_CONDICAOSETOR s, VEN_CONDICAOCOMISSAO p";
        sql += " WHERE s.condicao = p.condicao";
        sql += " AND   s.setor = " + Oracle.strInsert(setor);
        Resultado result = con.consultar(sql);
        List<CondicaoComissao> lista = new ArrayList<CondicaoComissao>();
        while (result.next()) {
            lista.add(parse(result));
        }
        result.close();
        return lista;
    }
    
    /**
     * Insert-then-update: the INSERT holds only the key, and the UPDATE below always replaces both
     * comissao and desconto.
     */
    public void salvar(CondicaoComissao item) throws Exception {
        if (getCondicaoComissao(item.condicao,item.produto) == null) {
            String sql = "INSERT INTO VEN_CONDICAOCOMISSAO (condicao,produto) values (" +
                Oracle.strInsert(item.condicao) + "," + Oracle.strInsert(item.produto) + ")";
            con.executar(sql);
        }
        String sql = "UPDATE VEN_CONDICAOCOMISSAO SET ";
        // These two calls pass 2 as a second argument to Oracle.strInsert, and both columns are
        // declared DECIMAL(12,2) in createTable.
        sql += "comissao = " + Oracle.strInsert(item.comissao,2);
        sql += ",desconto = " + Oracle.strInsert(item.desconto,2);
        sql += " where condicao = " + Oracle.strInsert(item.condicao);
        sql += " and produto = "  + Oracle.strInsert(item.produto);
        con.executar(sql);
    }
    
    /**
     * Returns null when no row matches the (condicao, produto) key, which is the case salvar tests
     * before inserting.
     */
    public CondicaoComissao getCondicaoComissao(int condicao, String produto) throws Exception {
        String sql = "SELECT * FROM VEN_CONDICAOCOMISSAO WHERE condicao = " + Oracle.strInsert(condicao);
        sql += " AND produto = " + Oracle.strInsert(produto);
        Resultado res = con.consultar(sql);
        CondicaoComissao CondicaoComissao = null;
        if (res.next()) {
            CondicaoComissao = parse(res);
        }
        res.close();
        return CondicaoComissao;
    }
    
    /**
     * Reads the four columns by name from a full row.
     */
    public static CondicaoComissao parse(Resultado res) throws Exception {
        CondicaoComissao item = new CondicaoComissao();
        item.condicao = res.getInt("condicao");
        item.produto  = res.getString("produto");
        item.desconto = res.getDouble("desconto");
        item.comissao = res.getDouble("comissao");
        return item;
    }

}
