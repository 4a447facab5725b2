/*
 * Stores and reads formas in VEN_FORMA through the sales connection taken once in the constructor.
 * Each read builds its SQL text, walks the Resultado with next(), maps rows through parse and
 * closes the result. salvar relies on getForma returning null to decide whether a bare key row
 * must be inserted before the update. Filtering by sector goes through the condition-sector and
 * condition-forma link tables.
 */
package vendas.dao;

import conect.Conector;
import conect.Conexao;
import conect.Oracle;
import conect.Resultado;

import java.util.ArrayList;
import java.util.List;

import vendas.model.Forma;

public class FormaDao {
	private Conexao con;

	public FormaDao(){
		con = Conector.getConexaoVendas();
	}
	
	/**
	 * Builds the table as a bare key and then adds each remaining column in its own ALTER
	 * statement; the column names are the ones parse reads.
	 */
	public void createTable(){
		con.executarNoEx("CREATE TABLE VEN_FORMA (   codigo                    INTEGER PRIMARY KEY )");
		con.executarNoEx("ALTER TABLE  VEN_FORMA ADD codigoExporta              INTEGER");
		con.executarNoEx("ALTER TABLE  VEN_FORMA ADD canal                     INTEGER");
		con.executarNoEx("ALTER TABLE  VEN_FORMA ADD descricao                 VARCHAR(100)");
	}

	public List<Forma> getFormas() throws Exception{
		String sql = "SELECT * FROM VEN_FORMA";
		Resultado result = con.consultar(sql);
		List<Forma> lista = new ArrayList<Forma>();
		while(result.next()){
			lista.add(parse(result));
		}
		result.close();
		return lista;
	}

	/**
	 * Sector to conditions through VEN_CONDICAOSETOR, then conditions to formas through
	 * VEN_CONDICAOFORMA; a forma reachable through two conditions of the sector comes back twice,
	 * since the query has no DISTINCT.
	 */
	public List<Forma> getFormas(String setor) throws Exception{
		String sql = "SELECT c.* FROM VEN_FORMA c, VEN_CONDICAOSETOR s, VEN_CONDICAOFORMA f";
		sql += " WHERE c.codigo = f.forma";
		sql += " AND   s.condicao = f.condicao";
		sql += " AND   s.setor = " + Oracle.strInsert(setor);
		Resultado result = con.consultar(sql);
		List<Forma> lista = new ArrayList<Forma>();
		while(result.next()){
			lista.add(parse(result));
		}
		result.close();
		return lista;
	}

	/**
	 * Upsert in two steps: a missing code first gets a key-only row, then the UPDATE writes the
	 * other columns, which would otherwise match no row.
	 */
	public void salvar(Forma item) throws Exception{
		if(getForma(item.codigo) == null){
			String sql = "INSERT INTO VEN_FORMA (codigo) values ("+
			Oracle.strInsert(item.codigo)
			+")";
			con.executar(sql);
		}
		String sql = "UPDATE VEN_FORMA SET ";
		sql += "codigoExporta   = " + Oracle.strInsert(item.codigoExporta);
		sql += ",canal         = " + Oracle.strInsert(item.canal);
		sql += ",descricao     = " + Oracle.strInsert(item.descricao);
		sql += " where codigo  = " + Oracle.strInsert(item.codigo);
		con.executar(sql);
	}

	/**
	 * Returns null when no row matches; codigo is the key, so at most one row is read.
	 */
	public Forma getForma(int codigo) throws Exception{
		String sql = "SELECT * FROM VEN_FORMA WHERE codigo = " + Oracle.strInsert(codigo);
		Resultado res = con.consultar(sql);
		Forma Forma = null;
		if(res.next()){
			Forma = parse(res);
		}
		res.close();
		return Forma;
	}

	/**
	 * Reads the row the caller has already moved to with next(), taking each column by name.
	 */
	public static Forma parse(Resultado res) throws Exception{
		Forma item = new Forma();
		item.codigo = res.getInt("codigo");
		item.codigoExporta = res.getInt("codigoExporta");
		item.canal = res.getInt("canal");
		item.descricao = res.getString("descricao");
		return item;
	}
}
