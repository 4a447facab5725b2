/*
 * Keeps links between conditions and formas in VEN_CONDICAOFORMA, where the pair of columns is the
 * whole key. Lists come back whole or filtered by sector through the condition-sector links.
 * salvar uses getCondicaoForma to insert a pair only when it is absent.
 */
package vendas.dao;

import conect.Conector;
import conect.Conexao;
import conect.Oracle;
import conect.Resultado;

import java.util.ArrayList;
import java.util.List;

import vendas.model.CondicaoForma;

public class CondicaoFormaDao {
	private Conexao con;

	public CondicaoFormaDao(){
		con = Conector.getConexaoVendas();
	}
	
	public void createTable(){
		con.executarNoEx("CREATE TABLE VEN_CONDICAOFORMA (   condicao INTEGER,forma INTEGER, PRIMARY KEY(condicao,forma) )");
	}

	public List<CondicaoForma> getCondicaoFormas() throws Exception{
		String sql = "SELECT * FROM VEN_CONDICAOFORMA";
		Resultado result = con.consultar(sql);
		List<CondicaoForma> lista = new ArrayList<CondicaoForma>();
		while(result.next()){
			lista.add(parse(result));
		}
		result.close();
		return lista;
	}

	/**
	 * A forma linked to several conditions of the sector appears once for each of them.
	 */
	public List<CondicaoForma> getCondicaoFormas(String setor) throws Exception{
		String sql = "SELECT f.* FROM VEN_CONDICAOSETOR s, VEN_CONDICAOFORMA f";
		sql += " WHERE s.condicao = f.condicao";
		sql += " AND   s.setor = " + Oracle.strInsert(setor);
		Resultado result = con.consultar(sql);
		List<CondicaoForma> lista = new ArrayList<CondicaoForma>();
		while(result.next()){
			lista.add(parse(result));
		}
		result.close();
		return lista;
	}

	/**
	 * Both columns form the key, so there is nothing to update: an existing pair is left as it is
	 * and only a new pair is inserted.
	 */
	public void salvar(CondicaoForma item) throws Exception{
		if(getCondicaoForma(item.condicao,item.forma) == null){
			String sql = "INSERT INTO VEN_CONDICAOFORMA (condicao,forma) values ("+
					Oracle.strInsert(item.condicao)+","+
					Oracle.strInsert(item.forma)+")";
			con.executar(sql);
		}
	}

	/**
	 * Returns null when the pair is absent, which is what salvar checks before inserting.
	 */
	public CondicaoForma getCondicaoForma(int condicao,int forma) throws Exception{
		String sql = "SELECT * FROM VEN_CONDICAOFORMA WHERE condicao = " + Oracle.strInsert(condicao);
		sql += " AND forma = " + Oracle.strInsert(forma);
		Resultado res = con.consultar(sql);
		CondicaoForma CondicaoForma = null;
		if(res.next()){
			CondicaoForma = parse(res);
		}
		res.close();
		return CondicaoForma;
	}

	/**
	 * Reads the row the caller has already moved to with next().
	 */
	public static CondicaoForma parse(Resultado res) throws Exception{
		CondicaoForma item = new CondicaoForma();
		item.condicao = res.getInt("condicao");
		item.forma = res.getInt("forma");
		return item;
	}
}
