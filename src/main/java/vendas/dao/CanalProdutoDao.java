/*
 * Stores per-channel product data in VEN_CANALPRODUTO, keyed by channel and product: export code,
 * gross value, discount, commission, cost and stock. Lookups by key, by export code, by product
 * and by sector all build SQL strings, convert rows with parse and close the Resultado before
 * returning. salvar uses getCanalProduto to decide whether a key-only row must be inserted before
 * the UPDATE that writes the other columns. excluir removes one product from every channel in a
 * single statement.
 */
package vendas.dao;

import conect.Conector;
import conect.Conexao;
import conect.Oracle;
import conect.Resultado;

import java.util.ArrayList;
import java.util.List;

import vendas.model.CanalProduto;

public class CanalProdutoDao {

    /**
     * Obtained once per instance, and every method of that instance runs on it.
     */
    private Conexao con = Conector.getConexaoVendas();
    
    public void createTable() {
        // Only the key columns are created here, and each ALTER below adds one column. parse and
        // salvar expect all of these columns to exist.
        con.executarNoEx("CREATE TABLE VEN_CANALPRODUTO (   canal INTEGER, produto VARCHAR(20), PRIMARY KEY(canal,produto))");
        con.executarNoEx("ALTER TABLE  VEN_CANALPRODUTO ADD produtoExporta      VARCHAR(20)");
        con.executarNoEx("ALTER TABLE  VEN_CANALPRODUTO ADD valorBruto          DECIMAL(12,2)");
        con.executarNoEx("ALTER TABLE  VEN_CANALPRODUTO ADD desconto            DECIMAL(12,2)");
        con.executarNoEx("ALTER TABLE  VEN_CANALPRODUTO ADD comissao            DECIMAL(12,2)");
        con.executarNoEx("ALTER TABLE  VEN_CANALPRODUTO ADD custo               DECIMAL(12,2)");
        con.executarNoEx("ALTER TABLE  VEN_CANALPRODUTO ADD estoque             INTEGER");
    }
    
    public List<CanalProduto> getCanalProdutos() throws Exception {
        String sql = "SELECT * FROM VEN_CANALPRODUTO";
        Resultado result = con.consultar(sql);
        List<CanalProduto> lista = new ArrayList<CanalProduto>();
        while (result.next()) {
            lista.add(parse(result));
        }
        result.close();
        return lista;
    }
    
    public List<CanalProduto> getCanalProdutos(String setor) throws Exception {
        // Reaches products through conditions: the sector links to conditions in
        // VEN_CONDICAOSETOR, each condition names a channel, and every product of that channel is
        // returned. DISTINCT is needed because several linked conditions can share one channel.
        // For example, two conditions on channel 3 would otherwise list each channel-3 product
        // twice.
        String sql = "SELECT distinct canpro.* FROM VEN_Condicao con, VEN_CONDICAOSETOR conset, VEN_CANALPRODUTO canpro";
        sql += " WHERE con.codigo = conset.condicao";
        sql += " AND   con.canal = canpro.canal";
        sql += " AND   conset.setor = " + Oracle.strInsert(setor);
        Resultado result = con.consultar(sql);
        List<CanalProduto> lista = new ArrayList<CanalProduto>();
        while (result.next()) {
            lista.add(parse(result));
        }
        result.close();
        return lista;
    }
    
    /**
     * Returns one row for each channel that carries this product.
     */
    public List<CanalProduto> getCanalProdutosP(String produto) throws Exception {
        String sql = "SELECT * from VEN_CANALPRODUTO where produto = " + Oracle.strInsert(produto);
        Resultado result = con.consultar(sql);
        List<CanalProduto> lista = new ArrayList<CanalProduto>();
        while (result.next()) {
            lista.add(parse(result));
        }
        result.close();
        return lista;
    }
    
    /**
     * Insert-then-update: the INSERT writes only the key. The UPDATE that always follows replaces
     * every non-key column with the item's values, so a save never merges with what was stored
     * before.
     */
    public void salvar(CanalProduto item) throws Exception {
        if (getCanalProduto(item.canal, item.produto) == null) {
            String sql = "INSERT INTO VEN_CANALPRODUTO (canal,produto) values (" +
                Oracle.strInsert(item.canal) + "," + Oracle.strInsert(item.produto) + ")";
            con.executar(sql);
        }
        String sql = "UPDATE VEN_CANALPRODUTO SET ";
        sql += "produtoExporta = " + Oracle.strInsert(item.produtoExporta);
        sql += ",valorBruto = "    + Oracle.strInsert(item.valorBruto);
        sql += ",desconto = "      + Oracle.strInsert(item.desconto);
        sql += ",comissao = "      + Oracle.strInsert(item.comissao);
        sql += ",custo = "         + Oracle.strInsert(item.custo);        
        sql += ",estoque = "       + Oracle.strInsert(item.estoque);        
        sql += " where canal = "   + Oracle.strInsert(item.canal);
        sql += " and produto = "   + Oracle.strInsert(item.produto);
        con.executar(sql);
    }
    
    /**
     * Deletes this product's rows for all channels, not only one.
     */
    public void excluir(String produto) throws Exception {
        String sql = "DELETE FROM VEN_CANALPRODUTO WHERE PRODUTO = " + Oracle.strInsert(produto);
        con.executar(sql);
    }
    
    public CanalProduto getCanalProduto(int canal, String produto) throws Exception {
        String sql = "SELECT * FROM VEN_CANALPRODUTO WHERE canal = " + Oracle.strInsert(canal);
        sql += " AND produto = " + Oracle.strInsert(produto);
        Resultado res = con.consultar(sql);
        CanalProduto CanalProduto = null;
        if (res.next()) {
            CanalProduto = parse(res);
        }
        res.close();
        return CanalProduto;
    }
    
    /**
     * Finds the row by export code instead of product. If several rows in the channel share that
     * export code, only the first one the query returns is used, and null comes back when none
     * match.
     */
    public CanalProduto getCanalProdutoExporta(int canal, String produtoExporta) throws Exception {
        String sql = "SELECT * FROM VEN_CANALPRODUTO WHERE canal = " + Oracle.strInsert(canal);
        sql += " AND produtoExporta = " + Oracle.strInsert(produtoExporta);
        Resultado res = con.consultar(sql);
        CanalProduto CanalProduto = null;
        if (res.next()) {
            CanalProduto = parse(res);
        }
        res.close();
        return CanalProduto;
    }
    
    /**
     * Reads all eight columns by name. Every query in this class selects full VEN_CANALPRODUTO
     * rows, so each column is present.
     */
    public static CanalProduto parse(Resultado res) throws Exception {
        CanalProduto item = new CanalProduto();
        item.canal          = res.getInt("canal");    
        item.produto        = res.getString("produto");
        item.produtoExporta = res.getString("produtoExporta");
        item.valorBruto     = res.getDouble("valorBruto");
        item.desconto       = res.getDouble("desconto");
        item.comissao       = res.getDouble("comissao");
        item.custo          = res.getDouble("custo");
        item.estoque        = res.getInt("estoque");
        return item;
    }

}
