/*
 * Maintains payment terms in VEN_PRAZO over the sales connection opened in the constructor. Terms
 * can be listed all at once, by channel, by payment condition through the VEN_CONDICAOPRAZO link
 * table, or by sector through that table joined with VEN_CONDICAOSETOR. Each list is built row by
 * row with parse. getNovoCodigo proposes the next code, and salvar inserts the key if it is
 * missing and then updates every column. main only creates the table.
 */
package vendas.dao;

import conect.Conector;
import conect.Conexao;
import conect.Oracle;
import conect.Resultado;

import java.util.ArrayList;
import java.util.List;

import vendas.model.Prazo;

public class PrazoDao {
	
	private Conexao   con;
	
	public PrazoDao (){
		con = Conector.getConexaoVendas();
	}

	/**
	 * Starts from a table with only the key and adds each column through its own ALTER statement.
	 */
	public void createTable(){
		con.executarNoEx("CREATE TABLE VEN_PRAZO ("
		+"   codigo                    INTEGER PRIMARY KEY )");
		con.executarNoEx("ALTER TABLE  VEN_PRAZO ADD codigoExporta             INTEGER");
		con.executarNoEx("ALTER TABLE  VEN_PRAZO ADD canal                     INTEGER");
		con.executarNoEx("ALTER TABLE  VEN_PRAZO ADD descricao                 VARCHAR(100)");
		con.executarNoEx("ALTER TABLE  VEN_PRAZO ADD valorMinimo               DECIMAL(12,2)");		
		con.executarNoEx("ALTER TABLE  VEN_PRAZO ADD qtdParcelas               INTEGER");		
		con.executarNoEx("ALTER TABLE  VEN_PRAZO ADD prazoMedio                INTEGER");		
		
	}	
	
	/**
	 * Entry point that only builds the schema and ignores its arguments.
	 */
	public static void main(String[] argv){
		PrazoDao prazoDao = new PrazoDao();
		prazoDao.createTable();
	}

	/**
	 * Reads MAX(codigo) and adds one, so with codes up to 12 it returns 13; the aggregate gives a
	 * single row, and the loop keeps the value from it.
	 */
	public int getNovoCodigo() throws Exception {
		String sql ="SELECT max(codigo) FROM VEN_PRAZO";		
		Resultado result  = con.consultar(sql);
		int codigo = 0;
		while(result.next()){
		    codigo = result.getInt(1);
		}
		result.close();
		return codigo + 1;
	}
	
	public List<Prazo> getPrazos() throws Exception{
		String sql ="SELECT * FROM VEN_PRAZO";		
		Resultado result  = con.consultar(sql);
		List<Prazo> lista = new ArrayList<Prazo>();	
		while(result.next()){
			lista.add(parse(result));
		}
		result.close();
		return lista;
	}
	
	/**
	 * Returns only the terms of the given channel; a channel with no terms gives an empty list.
	 */
	public List<Prazo> getPrazos(int canal) throws Exception{
		String sql ="SELECT * FROM VEN_PRAZO WHERE CANAL = "+canal;		
		Resultado result  = con.consultar(sql);
		List<Prazo> lista = new ArrayList<Prazo>();	
		while(result.next()){
			lista.add(parse(result));
		}
		result.close();
		return lista;
	}		
	
	public List<Prazo> getPrazosCondicao(int condicao) throws Exception{
		String sql ="SELECT P.* FROM VEN_CONDICAOPRAZO CP, VEN_PRAZO P";		
		sql+=" WHERE CP.PRAZO = P.CODIGO";
		sql+=" AND   CP.CONDICAO = " + Oracle.strInsert(condicao);
		Resultado result  = con.consultar(sql);
		List<Prazo> lista = new ArrayList<Prazo>();	
		while(result.next()){
			lista.add(parse(result));
		}
		result.close();
		return lista;
	}		
	
	public List<Prazo> getPrazos(String setor) throws Exception{
		// A term linked to several conditions of the sector appears once for each link, because
		// the select has no DISTINCT.
		String sql ="SELECT c.* FROM VEN_PRAZO c, VEN_CONDICAOSETOR s, VEN_CONDICAOPRAZO p";		
		sql+=" WHERE c.codigo = p.prazo";
		sql+=" AND   s.condicao = p.condicao";
		sql+=" AND   s.setor = " + Oracle.strInsert(setor);
		Resultado result  = con.consultar(sql);
		List<Prazo> lista = new ArrayList<Prazo>();	
		while(result.next()){
			lista.add(parse(result));
		}
		result.close();
		return lista;
	}
	
	/**
	 * No code is generated here, so the caller must set codigo, for example from getNovoCodigo,
	 * and that value is used as the key.
	 */
	public void salvar(Prazo item) throws Exception{		
		
		// Inserts only the key when it is absent, so the update below always finds a row.
		if (getPrazo(item.codigo) == null){
		   String sql ="INSERT INTO VEN_PRAZO (codigo) values (" +Oracle.strInsert(item.codigo) +")";			
		   con.executar(sql);
		}
		String sql ="UPDATE VEN_PRAZO SET ";			
		sql+="codigoExporta  = "+Oracle.strInsert(item.codigoExporta);
		sql+=",canal         = "+Oracle.strInsert(item.canal);
        sql+=",descricao     = "+Oracle.strInsert(item.descricao);
        sql+=",valorMinimo   = "+Oracle.strInsert(item.valorMinimo);
        sql+=",qtdParcelas   = "+Oracle.strInsert(item.qtdParcelas);
        sql+=",prazoMedio    = "+Oracle.strInsert(item.prazoMedio);
		sql+=" where codigo  = "+Oracle.strInsert(item.codigo);
		con.executar(sql);
	}
	
	public Prazo getPrazo(int codigo) throws Exception{
		String sql = "SELECT * FROM VEN_PRAZO WHERE codigo = "+Oracle.strInsert(codigo); 
	    Resultado res = con.consultar(sql);
	    Prazo Prazo = null;
	    if(res.next()){
	      Prazo = parse(res);
	      }
	    res.close();
	    return Prazo;
	}	
	
	
	/**
	 * Maps columns by name from the current row; valorMinimo is read as a double to match its
	 * DECIMAL column.
	 */
	public static Prazo parse(Resultado res) throws Exception{
		Prazo item = new Prazo();
		item.codigo        = res.getInt("codigo");
		item.codigoExporta = res.getInt("codigoExporta");
		item.canal         = res.getInt("canal");
		item.descricao     = res.getString("descricao");
		item.qtdParcelas   = res.getInt("qtdParcelas");
		item.valorMinimo   = res.getDouble("valorMinimo");
		item.prazoMedio    = res.getInt("prazoMedio");
		return item;
	} 
	

	
	
}
