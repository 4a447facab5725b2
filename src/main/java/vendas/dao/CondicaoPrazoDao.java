/*
 * Keeps links between conditions and prazos in VEN_CONDICAOPRAZO, where the pair of columns is the
 * whole key. Lists come back whole or filtered by sector through the condition-sector links.
 * salvar uses getCondicaoPrazo to insert a pair only when it is absent.
 */
package vendas.dao;

import conect.Conector;
import conect.Conexao;
import conect.Oracle;
import conect.Resultado;

import java.util.ArrayList;
import java.util.List;

import vendas.model.CondicaoPrazo;

public class CondicaoPrazoDao {
	private Conexao con;

	public CondicaoPrazoDao(){
		con = Conector.getConexaoVendas();
	}
	
	public void createTable(){
		con.executarNoEx("CREATE TABLE VEN_CONDICAOPRAZO (   condicao INTEGER,prazo INTEGER, PRIMARY KEY(condicao,prazo) )");
	}

	public List<CondicaoPrazo> getCondicaoPrazos() throws Exception{
		String sql = "SELECT * FROM VEN_CONDICAOPRAZO";
		Resultado result = con.consultar(sql);
		List<CondicaoPrazo> lista = new ArrayList<CondicaoPrazo>();
		while(result.next()){
			lista.add(parse(result));
		}
		result.close();
		return lista;
	}

	/**
	 * A prazo linked to several conditions of the sector appears once for each of them.
	 */
	public List<CondicaoPrazo> getCondicaoPrazos(String setor) throws Exception{
		String sql = "SELECT p.* FROM VEN_CONDICAOSETOR s, VEN_CONDICAOPRAZO p";
		sql += " WHERE s.condicao = p.condicao";
		sql += " AND   s.setor = " + Oracle.strInsert(setor);
		Resultado result = con.consultar(sql);
		List<CondicaoPrazo> lista = new ArrayList<CondicaoPrazo>();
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
	public void salvar(CondicaoPrazo item) throws Exception{
		if(getCondicaoPrazo(item.condicao,item.prazo) == null){
			String sql = "INSERT INTO VEN_CONDICAOPRAZO (condicao,prazo) values ("+
					Oracle.strInsert(item.condicao)+","+
					Oracle.strInsert(item.prazo)+")";
			con.executar(sql);
		}
	}

	/**
	 * Returns null when the pair is absent, which is what salvar checks before inserting.
	 */
	public CondicaoPrazo getCondicaoPrazo(int condicao,int prazo) throws Exception{
		String sql = "SELECT * FROM VEN_CONDICAOPRAZO WHERE condicao = " + Oracle.strInsert(condicao);
		sql += " AND prazo = " + Oracle.strInsert(prazo);
		Resultado res = con.consultar(sql);
		CondicaoPrazo CondicaoPrazo = null;
		if(res.next()){
			CondicaoPrazo = parse(res);
		}
		res.close();
		return CondicaoPrazo;
	}

	/**
	 * Reads the row the caller has already moved to with next().
	 */
	public static CondicaoPrazo parse(Resultado res) throws Exception{
		CondicaoPrazo item = new CondicaoPrazo();
		item.condicao = res.getInt("condicao");
		item.prazo = res.getInt("prazo");
		return item;
	}
}
