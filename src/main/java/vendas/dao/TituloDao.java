/*
 * Stores installment titles in VEN_TITULO through a connection obtained from Conector when the DAO
 * is built. Reads run a SELECT, map each row to a Titulo with parse, and close the result. salvar
 * calls getTitulo first and inserts a key-only row when nothing matches. It then updates the
 * remaining columns using the same four-column filter. The table from createTable must exist
 * before the other methods run, and deletaTitulos clears a whole channel in one call.
 */
package vendas.dao;

import conect.Conector;
import conect.Conexao;
import conect.Oracle;
import conect.Resultado;

import java.util.ArrayList;
import java.util.List;

import vendas.model.Titulo;

public class TituloDao
{
  private Conexao con;

  public TituloDao()
  {
    this.con = Conector.getConexaoVendas();
  }

  public void createTable() {
    // Only canal, numero and parcela form the primary key; cliente is added later as an ordinary
    // column, yet lookups and updates also filter on it.
    this.con.executarNoEx("CREATE TABLE VEN_TITULO (   canal INTEGER,numero INTEGER, parcela INTEGER, PRIMARY KEY (canal,numero,parcela))");
    this.con.executarNoEx("ALTER TABLE  VEN_TITULO ADD cliente            VARCHAR(20)");
    this.con.executarNoEx("ALTER TABLE  VEN_TITULO ADD vendedor           VARCHAR(10)");
    this.con.executarNoEx("ALTER TABLE  VEN_TITULO ADD tipo               VARCHAR(10)");
    this.con.executarNoEx("ALTER TABLE  VEN_TITULO ADD vencimento         DATE");
    this.con.executarNoEx("ALTER TABLE  VEN_TITULO ADD valor              NUMBER(10,4)");
    this.con.executarNoEx("ALTER TABLE  VEN_TITULO ADD status             VARCHAR(1)");
  }

  public List<Titulo> getTitulos() throws Exception {
    String sql = "SELECT * FROM VEN_TITULO";
    Resultado result = this.con.consultar(sql);
    List<Titulo> lista = new ArrayList<Titulo>();
    while (result.next()) {
      lista.add(parse(result));
    }
    result.close();
    return lista;
  }

  /**
   * Returns every title whose vendedor matches, in the order the database returns them, since no
   * ORDER BY is added.
   */
  public List<Titulo> getTitulos(String vendedor) throws Exception {
    String sql = "SELECT * FROM VEN_TITULO WHERE VENDEDOR = " + Oracle.strInsert(vendedor);
    Resultado result = this.con.consultar(sql);
    List<Titulo> lista = new ArrayList<Titulo>();
    while (result.next()) {
      lista.add(parse(result));
    }
    result.close();
    return lista;
  }

  /**
   * The UPDATE matches the same four values the INSERT writes, so a newly inserted row gets its
   * tipo, vendedor, vencimento, valor and status in the same call.
   */
  public void salvar(Titulo item) throws Exception {
    if (getTitulo(item.canal, item.cliente, item.numero, item.parcela) == null) {
      String sql = "INSERT INTO VEN_TITULO (canal,cliente,numero,parcela) values (" + Oracle.strInsert(item.canal) + "," + Oracle.strInsert(item.cliente) + "," + Oracle.strInsert(item.numero) + "," + Oracle.strInsert(item.parcela) + ")";

      this.con.executar(sql);
    }
    String sql = "UPDATE VEN_TITULO SET ";
    sql = sql + "tipo = " + Oracle.strInsert(item.tipo);
    sql = sql + ",vendedor = " + Oracle.strInsert(item.vendedor);
    sql = sql + ",vencimento = " + Oracle.strInsert(item.vencimento);
    sql = sql + ",valor = " + Oracle.strInsert(item.valor, 2);
    sql = sql + ",status = " + Oracle.strInsert(item.status);
    sql = sql + " where cliente   = " + Oracle.strInsert(item.cliente);
    sql = sql + " and   numero = " + Oracle.strInsert(item.numero);
    sql = sql + " and   parcela = " + Oracle.strInsert(item.parcela);
    sql = sql + " and   canal = " + Oracle.strInsert(item.canal);
    this.con.executar(sql);
  }

  /**
   * The int is concatenated into the SQL directly, and every title of that channel is removed in
   * one statement.
   */
  public void deletaTitulos(int canal) throws Exception {
    this.con.executar("delete from VEN_TITULO WHERE CANAL = " + canal);
  }

  /**
   * Returns null when no row matches all four values; only the first matching row is read.
   */
  public Titulo getTitulo(int canal, String cliente, int numero, int parcela) throws Exception {
    String sql = "SELECT * FROM VEN_TITULO ";
    sql = sql + " where canal = " + Oracle.strInsert(canal);
    sql = sql + " and   cliente   = " + Oracle.strInsert(cliente);
    sql = sql + " and   numero = " + Oracle.strInsert(numero);
    sql = sql + " and   parcela = " + Oracle.strInsert(parcela);
    Resultado res = this.con.consultar(sql);
    Titulo titulo = null;
    if (res.next()) {
      titulo = parse(res);
    }
    res.close();
    return titulo;
  }

  /**
   * vencimento is read with getDate and valor with getDouble, matching the DATE and NUMBER column
   * types.
   */
  public static Titulo parse(Resultado res) throws Exception {
    Titulo item = new Titulo();
    item.canal = res.getInt("canal");
    item.cliente = res.getString("cliente");
    item.vendedor = res.getString("vendedor");
    item.numero = res.getInt("numero");
    item.parcela = res.getInt("parcela");
    item.tipo = res.getString("tipo");
    item.vencimento = res.getDate("vencimento");
    item.valor = res.getDouble("valor");
    item.status = res.getString("status");
    return item;
  }
}
