/*
 * Reads and writes sector rows in the VEN_SETOR table. The connection comes from Conector once, in
 * the constructor, and the instance methods share it. Each query builds SQL text, walks the
 * Resultado row by row, turns each row into a Setor with parse, and closes the result before
 * returning. salvar calls getSetor first to decide whether a bare row must be inserted before its
 * update fills that row in. The table that createTable builds must exist before the other methods
 * run.
 */
package vendas.dao;

import conect.Conector;
import conect.Conexao;
import conect.Oracle;
import conect.Resultado;

import java.util.ArrayList;
import java.util.List;

import vendas.model.Setor;

public class SetorDao
{
  private Conexao con;

  public SetorDao() {
    this.con = Conector.getConexaoVendas();
  }

  /**
   * The CREATE statement has to come first because each ALTER adds one column to the table it
   * creates.
   */
  public void createTable() {
    this.con.executarNoEx("CREATE TABLE VEN_SETOR (   codigo             VARCHAR(20) PRIMARY KEY )");
    this.con.executarNoEx("ALTER TABLE  VEN_SETOR ADD descricao          VARCHAR(100)");
    this.con.executarNoEx("ALTER TABLE  VEN_SETOR ADD funcionario        INTEGER");
    this.con.executarNoEx("ALTER TABLE  VEN_SETOR ADD senha              VARCHAR(200)");
    this.con.executarNoEx("ALTER TABLE  VEN_SETOR ADD uf                 VARCHAR(2)");
    this.con.executarNoEx("ALTER TABLE  VEN_SETOR ADD supervisor         VARCHAR(200)");
  }

  public List<Setor> getSetores() throws Exception {
    String sql = "SELECT * FROM VEN_SETOR ORDER BY CODIGO";
    Resultado result = this.con.consultar(sql);
    List<Setor> lista = new ArrayList<Setor>();
    while (result.next()) {
      lista.add(parse(result));
    }
    result.close();
    return lista;
  }

  public List<Setor> getSetoresSupervisor(String supervisor) throws Exception
  {
    String sql = "SELECT * FROM VEN_SETOR ";
    sql = sql + " WHERE SUPERVISOR = " + Oracle.strInsert(supervisor);

    sql = sql + " ORDER BY CODIGO";
    Resultado result = this.con.consultar(sql);
    List<Setor> lista = new ArrayList<Setor>();
    while (result.next()) {
      lista.add(parse(result));
    }
    result.close();
    return lista;
  }

  /**
   * DISTINCT applies to the supervisor and UF pair, but only the first column is kept. A
   * supervisor listed under two UFs therefore appears twice, with entries grouped by UF.
   */
  public List<String> getSupervisores() throws Exception
  {
    String sql = "SELECT DISTINCT SUPERVISOR,UF FROM VEN_SETOR ORDER BY UF,SUPERVISOR";
    Resultado result = this.con.consultar(sql);
    List<String> lista = new ArrayList<String>();
    while (result.next()) {
      lista.add(result.getString(1));
    }
    result.close();
    return lista;
  }

  /**
   * Inserts a row holding only the code when none exists, then updates descricao and funcionario
   * by code. senha, uf and supervisor are not written here.
   */
  public void salvar(Setor item) throws Exception {
    if (getSetor(item.codigo) == null) {
      String sql = "INSERT INTO VEN_SETOR (codigo) values (" + Oracle.strInsert(item.codigo) + ")";

      this.con.executar(sql);
    }
    String sql = "UPDATE VEN_SETOR SET ";
    sql = sql + "descricao = " + Oracle.strInsert(item.descricao);
    sql = sql + ",funcionario = " + Oracle.strInsert(item.funcionario);
    sql = sql + " where codigo = " + Oracle.strInsert(item.codigo);
    this.con.executar(sql);
  }

  /**
   * Returns null when no row has the code; only the first row is read.
   */
  public Setor getSetor(String codigo) throws Exception {
    String sql = "SELECT * FROM VEN_SETOR WHERE codigo = " + Oracle.strInsert(codigo);
    Resultado res = this.con.consultar(sql);
    Setor setor = null;
    if (res.next()) {
      setor = parse(res);
    }
    res.close();
    return setor;
  }

  public static Setor parse(Resultado res) throws Exception {
    Setor item = new Setor();
    item.codigo = res.getString("codigo");
    item.descricao = res.getString("descricao");
    item.funcionario = res.getInt("funcionario");
    item.senha = res.getString("senha");
    item.uf = res.getString("uf");
    item.supervisor = res.getString("supervisor");
    return item;
  }
}
