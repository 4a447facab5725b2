/*
 * Links sectors to channels in VEN_CANALSETOR, with an export code for each pair. Rows can be
 * found by the (canal, setor) key, by sector alone, or by export code within a channel, and every
 * read goes through parse. salvar chooses INSERT or UPDATE from a prior getCanalSetor lookup.
 * excluir clears every channel link of one sector.
 */
package vendas.dao;

import conect.Conector;
import conect.Conexao;
import conect.Oracle;
import conect.Resultado;

import java.util.ArrayList;
import java.util.List;

import vendas.model.CanalSetor;

public class CanalSetorDao {

    private Conexao con = Conector.getConexaoVendas();
    
    public void createTable() {
        con.executarNoEx("CREATE TABLE VEN_CANALSETOR ( canal INTEGER, setor VARCHAR(20), PRIMARY KEY(canal,setor) )");
        con.executarNoEx("ALTER  TABLE VEN_CANALSETOR ADD setorExporta VARCHAR(20)");
    }
    
    /**
     * Reverse lookup from an export code to a sector inside one channel. It returns null when
     * nothing matches and the first row when several do.
     */
    public CanalSetor getSetorExporta(String setorExporta, int canal) throws Exception {
        String sql = "SELECT * FROM VEN_CANALSETOR ";
        sql += " WHERE setorExporta = " + Oracle.strInsert(setorExporta);
        sql += " AND   canal = " + canal;
        Resultado res = con.consultar(sql);
        CanalSetor it = null;
        if (res.next()) {
            it = parse(res);
        }
        res.close();
        return it;
    }
    
    public List<CanalSetor> getCanalSetores() throws Exception {
        String sql = "SELECT * FROM VEN_CANALSETOR";
        Resultado result = con.consultar(sql);
        List<CanalSetor> lista = new ArrayList<CanalSetor>();
        while (result.next()) {
            lista.add(parse(result));
        }
        result.close();
        return lista;
    }
    
    /**
     * Returns every channel link of one sector, in no set order.
     */
    public List<CanalSetor> getCanalSetores(String setor) throws Exception {
        String sql = "SELECT * FROM VEN_CANALSETOR s";
        sql += " WHERE   s.setor = " + Oracle.strInsert(setor);
        Resultado result = con.consultar(sql);
        List<CanalSetor> lista = new ArrayList<CanalSetor>();
        while (result.next()) {
            lista.add(parse(result));
        }
        result.close();
        return lista;
    }
    
    /**
     * Removes all of the sector's channel links in one statement.
     */
    public void excluir(String codigoSetor) throws Exception {
        String sql = "DELETE FROM VEN_CANALSETOR WHERE setor = " + Oracle.strInsert(codigoSetor);
        con.executar(sql);
    }
    
    /**
     * Here the INSERT already carries setorExporta, so the UPDATE runs only in the else branch,
     * for a pair that already exists.
     */
    public void salvar(CanalSetor item) throws Exception {
        if (getCanalSetor(item.canal, item.setor) == null) {
            String sql = "INSERT INTO VEN_CANALSETOR (canal,setor,setorExporta) values (" + 
                   Oracle.strInsert(item.canal) + "," + Oracle.strInsert(item.setor) + "," + Oracle.strInsert(item.setorExporta) + ")";
            con.executar(sql);
        }
        else {
            String sql = "UPDATE VEN_CANALSETOR SET setorExporta = " + Oracle.strInsert(item.setorExporta);
            sql += " WHERE canal = " + Oracle.strInsert(item.canal);
            sql += " AND   setor = " + Oracle.strInsert(item.setor);
            con.executar(sql);
        }
    }
    
    public CanalSetor getCanalSetor(int canal, String setor) throws Exception {
        String sql = "SELECT * FROM VEN_CANALSETOR WHERE canal = " + Oracle.strInsert(canal);
        sql += " AND setor = " + Oracle.strInsert(setor);
        Resultado res = con.consultar(sql);
        CanalSetor CanalSetor = null;
        if (res.next()) {
            CanalSetor = parse(res);
        }
        res.close();
        return CanalSetor;
    }
    
    /**
     * Shared by the query methods; the columns are read by name from full rows.
     */
    public static CanalSetor parse(Resultado res) throws Exception {
        CanalSetor item = new CanalSetor();
        item.canal        = res.getInt("canal");
        item.setor        = res.getString("setor");
        item.setorExporta = res.getString("setorExporta");
        return item;
    }

}
