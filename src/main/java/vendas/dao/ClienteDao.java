/*
 * Keeps customer records keyed by CNPJ in VEN_CLIENTE. It answers four kinds of lookup: customers
 * of a sector, customers of a city, the cities of a state, and a single customer. Every query
 * builds SQL text with values formatted by Oracle.strInsert, iterates the Resultado and closes it,
 * and full rows go through parse. salvar checks getCliente first, inserts a key-only row when the
 * customer is missing, then rewrites every other column with one UPDATE.
 */
package vendas.dao;

import conect.Conector;
import conect.Conexao;
import conect.Oracle;
import conect.Resultado;

import java.util.ArrayList;
import java.util.List;

import vendas.model.Cliente;

public class ClienteDao {

    private Conexao con = Conector.getConexaoVendas();
    
    public void createTable() {
        // Only cnpj is created with the table, and each ALTER adds one column. parse and salvar
        // both expect all of those columns.
        con.executarNoEx("CREATE TABLE VEN_CLIENTE (   cnpj               VARCHAR(20) PRIMARY KEY )");
        con.executarNoEx("ALTER TABLE  VEN_CLIENTE ADD razao              VARCHAR(100)");
        con.executarNoEx("ALTER TABLE  VEN_CLIENTE ADD fantasia           VARCHAR(100)");
        con.executarNoEx("ALTER TABLE  VEN_CLIENTE ADD endereco           VARCHAR(100)");
        con.executarNoEx("ALTER TABLE  VEN_CLIENTE ADD bairro             VARCHAR(50)");
        con.executarNoEx("ALTER TABLE  VEN_CLIENTE ADD cep                VARCHAR(8)");
        con.executarNoEx("ALTER TABLE  VEN_CLIENTE ADD cidade             VARCHAR(50)");
        con.executarNoEx("ALTER TABLE  VEN_CLIENTE ADD uf                 VARCHAR(2)");
        con.executarNoEx("ALTER TABLE  VEN_CLIENTE ADD telefone1          VARCHAR(10)");
        con.executarNoEx("ALTER TABLE  VEN_CLIENTE ADD telefone2          VARCHAR(10)");
        con.executarNoEx("ALTER TABLE  VEN_CLIENTE ADD clienteDesconto    INTEGER");
    }
    
    public List<Cliente> getClientes(String setor) throws Exception {
        // The join with VEN_SETORCLIENTE, matching cliente to cnpj, keeps only customers linked to
        // the sector. Results are sorted by razao.
        String sql = "SELECT c.* FROM VEN_CLIENTE c, VEN_SETORCLIENTE s";
        sql += " WHERE c.cnpj = s.cliente";
        sql += " AND   s.setor = " + Oracle.strInsert(setor);
        sql += " ORDER BY c.razao";
        Resultado result = con.consultar(sql);
        List<Cliente> lista = new ArrayList<Cliente>();
        while (result.next()) {
            lista.add(parse(result));
        }
        result.close();
        return lista;
    }
    
    /**
     * Both uf and cidade must match exactly. No join is used, and results are sorted by razao.
     */
    public List<Cliente> getClientes(String uf, String cidade) throws Exception {
        String sql = "SELECT c.* FROM VEN_CLIENTE c";
        sql += " WHERE uf     = " + Oracle.strInsert(uf);
        sql += " AND   cidade = " + Oracle.strInsert(cidade);
        sql += " ORDER BY razao";
        Resultado result = con.consultar(sql);
        List<Cliente> lista = new ArrayList<Cliente>();
        while (result.next()) {
            lista.add(parse(result));
        }
        result.close();
        return lista;

    }

    public List<String> getCidades(String uf) throws Exception {
        // DISTINCT collapses customers in the same city into one entry. For example, three
        // customers in one city of that uf yield one name.
        String sql = "SELECT distinct cidade FROM VEN_CLIENTE c";
        sql += " WHERE c.uf = " + Oracle.strInsert(uf);
        sql += " ORDER BY CIDADE";
        Resultado result = con.consultar(sql);
        List<String> lista = new ArrayList<String>();
        while (result.next()) {
            // Read by position, because cidade is the only selected column.
            lista.add(result.getString(1));
        }
        result.close();
        return lista;
    }

    /**
     * If no row has this cnpj, the key is inserted first so the UPDATE always finds a row. The
     * UPDATE then overwrites every other column from the item, clienteDesconto included.
     */
    public void salvar(Cliente item) throws Exception {
        if (getCliente(item.cnpj) == null) {
            String sql = "INSERT INTO VEN_CLIENTE (cnpj) values (" + Oracle.strInsert(item.cnpj) + ")";
            con.executar(sql);
        }
        String sql = "UPDATE VEN_CLIENTE SET ";
        sql += "razao = " + Oracle.strInsert(item.razao);
        sql += ",fantasia = " + Oracle.strInsert(item.fantasia);
        sql += ",endereco = " + Oracle.strInsert(item.endereco);
        sql += ",bairro = " + Oracle.strInsert(item.bairro);
        sql += ",cep = " + Oracle.strInsert(item.cep);
        sql += ",cidade = " + Oracle.strInsert(item.cidade);
        sql += ",uf = " + Oracle.strInsert(item.uf);
        sql += ",telefone1 = " + Oracle.strInsert(item.telefone1);
        sql += ",telefone2 = " + Oracle.strInsert(item.telefone2);
        sql += ",clienteDesconto = " + Oracle.strInsert(item.clienteDesconto);
        sql += " where cnpj = " + Oracle.strInsert(item.cnpj);
        
        con.executar(sql);
    }

    public Cliente getCliente(String cnpj) throws Exception {
        String sql = "SELECT * FROM VEN_CLIENTE WHERE cnpj = " + Oracle.strInsert(cnpj);
        Resultado res = con.consultar(sql);
        Cliente cliente = null;
        if (res.next()) {
            cliente = parse(res);
        }
        res.close();
        return cliente;
    }
    
    /**
     * Maps each column by name into a Cliente. It needs the full row that getClientes and
     * getCliente select.
     */
    public static Cliente parse(Resultado res) throws Exception {
        Cliente item = new Cliente();
        item.cnpj       = res.getString("cnpj");
        item.razao      = res.getString("razao");
        item.fantasia   = res.getString("fantasia");
        item.endereco   = res.getString("endereco");
        item.bairro     = res.getString("bairro");
        item.cep        = res.getString("cep");
        item.cidade     = res.getString("cidade");
        item.uf         = res.getString("uf");
        item.telefone1  = res.getString("telefone1");
        item.telefone2  = res.getString("telefone2");
        item.clienteDesconto = res.getInt("clienteDesconto");
        return item;
    }

}
