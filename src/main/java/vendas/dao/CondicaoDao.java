/*
 * Stores and reads payment conditions in VEN_CONDICAO through the sales connection taken once in
 * the constructor. Each read builds its SQL text, walks the Resultado with next(), maps rows
 * through parse and closes the result before returning. salvar relies on getCondicao returning
 * null for a missing code to decide whether a bare key row must be inserted before the update.
 * getNovoCodigo supplies the next code for a new record.
 */
package vendas.dao;

import conect.Conector;
import conect.Conexao;
import conect.Oracle;
import conect.Resultado;

import java.util.ArrayList;
import java.util.List;

import vendas.model.Condicao;

public class CondicaoDao {
	private Conexao con;

	public CondicaoDao(){
		con = Conector.getConexaoVendas();
	}
	
	/**
	 * Builds the table as a bare key and then adds each remaining column in its own ALTER
	 * statement; the column names are the ones parse reads. createTable declares no checked
	 * exception, so executarNoEx declares none either.
	 */
	public void createTable(){
		con.executarNoEx("CREATE TABLE VEN_CONDICAO (   codigo                    INTEGER PRIMARY KEY )");
		con.executarNoEx("ALTER TABLE  VEN_CONDICAO ADD codigoExporta              INTEGER");
		con.executarNoEx("ALTER TABLE  VEN_CONDICAO ADD canal                     INTEGER");
		con.executarNoEx("ALTER TABLE  VEN_CONDICAO ADD descricao                 VARCHAR(100)");
		con.executarNoEx("ALTER TABLE  VEN_CONDICAO ADD rentabilidade             NUMBER(10,4)");
		con.executarNoEx("ALTER TABLE  VEN_CONDICAO ADD prazoMedioMaximo          INTEGER");
	}
	
	/**
	 * Returns one above the highest stored code, e.g. highest 41 gives 42; the aggregate query
	 * yields a single row, so the loop keeps that one value.
	 */
	public int getNovoCodigo() throws Exception{
		String sql = "SELECT max(codigo) FROM VEN_CONDICAO";
		Resultado result = con.consultar(sql);
		int codigo = 0;
		while(result.next()){
			codigo = result.getInt(1);
		}
		result.close();
		return codigo+1;
	}

	
	public List<Condicao> getCondicoes() throws Exception{
		String sql = "SELECT * FROM VEN_CONDICAO";
		Resultado result = con.consultar(sql);
		List<Condicao> lista = new ArrayList<Condicao>();
		while(result.next()){
			lista.add(parse(result));
		}
		result.close();
		return lista;
	}

	/**
	 * canal is an int, so it is appended to the SQL text directly, without strInsert.
	 */
	public List<Condicao> getCondicoes(int canal) throws Exception{
		String sql = "SELECT * FROM VEN_CONDICAO WHERE CANAL = " + canal;
		Resultado result = con.consultar(sql);
		List<Condicao> lista = new ArrayList<Condicao>();
		while(result.next()){
			lista.add(parse(result));
		}
		result.close();
		return lista;
	}

	/**
	 * Joins the sector links on s.condicao; (condicao, setor) is the key of VEN_CONDICAOSETOR, so
	 * each condition appears at most once for a given setor.
	 */
	public List<Condicao> getCondicoes(String setor) throws Exception{
		String sql = "SELECT c.* FROM VEN_CONDICAO c, VEN_CONDICAOSETOR s";
		sql += " WHERE c.codigo = s.condicao";
		sql += " AND   s.setor = " + Oracle.strInsert(setor);
		Resultado result = con.consultar(sql);
		List<Condicao> lista = new ArrayList<Condicao>();
		while(result.next()){
			lista.add(parse(result));
		}
		result.close();
		return lista;
	}

	/**
	 * Upsert in two steps: a missing code first gets a row holding only the key, then the UPDATE
	 * writes every other column. Without the insert the UPDATE would match no row and a new
	 * condition would not be stored.
	 */
	public void salvar(Condicao item) throws Exception{
		if(getCondicao(item.codigo) == null){
			String sql = "INSERT INTO VEN_CONDICAO (codigo) values ("+
			Oracle.strInsert(item.codigo)
			+")";
			con.executar(sql);
		}
		String sql = "UPDATE VEN_CONDICAO SET ";
		sql += "codigoExporta   = " + Oracle.strInsert(item.codigoExporta);
		sql += ",canal         = " + Oracle.strInsert(item.canal);
		sql += ",descricao     = " + Oracle.strInsert(item.descricao);
		// The 4 matches the four decimal places of the NUMBER(10,4) column.
		sql += ",rentabilidade = " + Oracle.strInsert(item.rentabilidade,4);
		sql += ",prazoMedioMaximo = " + Oracle.strInsert(item.prazoMedioMaximo);
		sql += " where codigo  = " + Oracle.strInsert(item.codigo);
		con.executar(sql);
	}

	/**
	 * Returns null when no row matches; codigo is the key, so at most one row is read.
	 */
	public Condicao getCondicao(int codigo) throws Exception{
		String sql = "SELECT * FROM VEN_CONDICAO WHERE codigo = " + Oracle.strInsert(codigo);
		Resultado res = con.consultar(sql);
		Condicao Condicao = null;
		if(res.next()){
			Condicao = parse(res);
		}
		res.close();
		return Condicao;
	}

	/**
	 * Reads the row the caller has already moved to with next(); columns are read by name, so any
	 * query whose select list has these six columns can use it.
	 */
	public static Condicao parse(Resultado res) throws Exception{
		Condicao item = new Condicao();
		item.codigo = res.getInt("codigo");
		item.codigoExporta = res.getInt("codigoExporta");
		item.canal = res.getInt("canal");
		item.descricao = res.getString("descricao");
		item.rentabilidade = res.getDouble("rentabilidade");
		
		item.prazoMedioMaximo = res.getInt("prazoMedioMaximo");
		return item;
	}
}
