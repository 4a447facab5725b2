/*
 * Keeps the links saying which conditions a sector may use, in VEN_CONDICAOSETOR keyed by
 * condition and sector. The other DAOs join this table to filter conditions, formas, prazos and
 * discounts by sector. Links are read whole, by sector or as a single pair; a sector's links are
 * removed together, and salvar adds a pair only when getCondicaoSetor finds none.
 */
package vendas.dao;

import conect.Conector;
import conect.Conexao;
import conect.Oracle;
import conect.Resultado;

import java.util.ArrayList;
import java.util.List;

import vendas.model.CondicaoSetor;

public class CondicaoSetorDao {
	private Conexao con;

	public CondicaoSetorDao(){
		con = Conector.getConexaoVendas();
	}
	
	public void createTable(){
		con.executarNoEx("CREATE TABLE VEN_CONDICAOSETOR (   condicao INTEGER, setor VARCHAR(20), PRIMARY KEY(condicao,setor) )");
	}

	public List<CondicaoSetor> getCondicaoSetors() throws Exception{
		String sql = "SELECT * FROM VEN_CONDICAOSETOR";
		Resultado result = con.consultar(sql);
		List<CondicaoSetor> lista = new ArrayList<CondicaoSetor>();
		while(result.next()){
			lista.add(parse(result));
		}
		result.close();
		return lista;
	}
	
	/**
	 * Removes every condition linked to the sector in one statement.
	 */
	public void excluir(String codigoSetor) throws Exception{
		String sql = "DELETE FROM VEN_CONDICAOSETOR WHERE SETOR = " + Oracle.strInsert(codigoSetor);
		con.executar(sql);
	}

	/**
	 * Both columns form the key, so an existing pair is left as it is and nothing is updated.
	 */
	public void salvar(CondicaoSetor item) throws Exception{
		if(getCondicaoSetor(item.condicao,item.setor) == null){
			String sql = "INSERT INTO VEN_CONDICAOSETOR (condicao,setor) values ("+
					Oracle.strInsert(item.condicao)+","+
					Oracle.strInsert(item.setor)+")";
			con.executar(sql);
		}
	}

	/**
	 * Lists all links of one sector; the overload taking a condition as well returns a single link
	 * or null.
	 */
	public List<CondicaoSetor> getCondicaoSetor(String setor) throws Exception{
		String sql = "SELECT * FROM VEN_CONDICAOSETOR WHERE setor = " + Oracle.strInsert(setor);
		Resultado res = con.consultar(sql);
		List<CondicaoSetor> lista = new ArrayList<CondicaoSetor>();
		while(res.next()){
			lista.add(parse(res));
		}
		res.close();
		return lista;
	}

	/**
	 * Returns null when the pair is absent, which is what salvar checks before inserting.
	 */
	public CondicaoSetor getCondicaoSetor(int condicao,String setor) throws Exception{
		String sql = "SELECT * FROM VEN_CONDICAOSETOR WHERE condicao = " + Oracle.strInsert(condicao);
		sql += " AND setor = " + Oracle.strInsert(setor);
		Resultado res = con.consultar(sql);
		CondicaoSetor CondicaoSetor = null;
		if(res.next()){
			CondicaoSetor = parse(res);
		}
		res.close();
		return CondicaoSetor;
	}

	public static CondicaoSetor parse(Resultado res) throws Exception{
		CondicaoSetor item = new CondicaoSetor();
		item.condicao = res.getInt("condicao");
		item.setor = res.getString("setor");
		return item;
	}
}
