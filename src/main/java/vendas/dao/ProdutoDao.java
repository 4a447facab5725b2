/*
 * Stores products in VEN_PRODUTO, keyed by a text code, with EAN, unit, description and a
 * one-letter status. Listings return only rows with status 'A', either all of them or those
 * reachable for a sector through the condition, channel and channel-product tables.
 * bloqueiaProdutos sets every product to 'B', and salvar rewrites the status of each product
 * saved. Calling them in that order leaves active only the products saved afterwards with status
 * 'A'.
 */
package vendas.dao;

import conect.Conector;
import conect.Conexao;
import conect.Oracle;
import conect.Resultado;

import java.util.ArrayList;
import java.util.List;

import vendas.model.Produto;

public class ProdutoDao {
	
	private Conexao   con;
	
	public ProdutoDao (){
		 con = Conector.getConexaoVendas();
	}

	public void createTable(){
		con.executarNoEx("CREATE TABLE VEN_PRODUTO ("
         +"   codigo VARCHAR(20) PRIMARY KEY)");
		con.executarNoEx("ALTER TABLE  VEN_PRODUTO ADD ean                VARCHAR(20)");
		con.executarNoEx("ALTER TABLE  VEN_PRODUTO ADD unidade            VARCHAR(3)");
		con.executarNoEx("ALTER TABLE  VEN_PRODUTO ADD descricao          VARCHAR(100)");
		con.executarNoEx("ALTER TABLE  VEN_PRODUTO ADD status             VARCHAR(1)");
	}	
	
	/**
	 * Filters on status 'A', so products set to 'B' by bloqueiaProdutos are left out.
	 */
	public List<Produto> getProdutos() throws Exception{
		String sql ="SELECT * FROM VEN_PRODUTO where status = 'A' ";		
		Resultado result  = con.consultar(sql);
		List<Produto> lista = new ArrayList<Produto>();	
		while(result.next()){
			lista.add(parse(result));
		}
		result.close();
		return lista;
	}
	
	public List<Produto> getProdutos(String setor) throws Exception{
		// DISTINCT removes repeats when a product is reachable through several conditions or
		// channels of the sector.
		String sql ="SELECT distinct c.* FROM VEN_PRODUTO c, VEN_CANALPRODUTO canpro, VEN_CONDICAO con, VEN_CONDICAOSETOR conset";
		sql += " WHERE con.codigo = conset.condicao";
		sql += " AND   con.canal = canpro.canal";
		sql += " AND   canpro.produto = c.codigo";
		sql += " AND   conset.setor = " + Oracle.strInsert(setor);
		sql += " AND   c.status = 'A'";
		Resultado result  = con.consultar(sql);
		List<Produto> lista = new ArrayList<Produto>();	
		while(result.next()){
			lista.add(parse(result));
		}
		result.close();
		return lista;
	}
	
	public void salvar(Produto item) throws Exception{		
		
		// The key row is inserted first, and then the update writes every column, including codigo
		// onto itself.
		if (getProduto(item.codigo) == null){
		   String sql ="INSERT INTO VEN_PRODUTO (codigo) values (" +Oracle.strInsert(item.codigo) +")";			
		   con.executar(sql);
		}
		String sql ="UPDATE VEN_PRODUTO SET ";			
		sql+="codigo      = "+Oracle.strInsert(item.codigo);
		sql+=",ean        = "+Oracle.strInsert(item.ean);
		sql+=",unidade    = "+Oracle.strInsert(item.unidade);
        sql+=",descricao  = "+Oracle.strInsert(item.descricao);
        sql+=",status     = "+Oracle.strInsert(item.status);
		sql+=" where codigo   = "+Oracle.strInsert(item.codigo);
		con.executar(sql);
	}
	
	/**
	 * Has no WHERE clause, so it applies to every row.
	 */
	public void bloqueiaProdutos() throws Exception{
		String sql = "UPDATE VEN_PRODUTO set status = 'B'"; 
		con.executar(sql);
	}	
	
	public Produto getProduto(String codigo) throws Exception{
		String sql = "SELECT * FROM VEN_PRODUTO WHERE codigo = "+Oracle.strInsert(codigo); 
	    Resultado res = con.consultar(sql);
	    Produto Produto = null;
	    if(res.next()){
	      Produto = parse(res);
	      }
	    res.close();
	    return Produto;
	}	
	
	/**
	 * If several products share an EAN, only the first row returned is used.
	 */
	public Produto getProdutoEAN(String ean) throws Exception{
		String sql = "SELECT * FROM VEN_PRODUTO WHERE ean = "+Oracle.strInsert(ean); 
	    Resultado res = con.consultar(sql);
	    Produto Produto = null;
	    if(res.next()){
	      Produto = parse(res);
	      }
	    res.close();
	    return Produto;
	}	
	
	
	public static Produto parse(Resultado res) throws Exception{
		Produto item = new Produto();
		item.codigo      = res.getString("codigo");
		item.ean         = res.getString("ean");
		item.unidade     = res.getString("unidade");
		item.descricao   = res.getString("descricao");
		item.status      = res.getString("status");
		return item;
	} 
	

	
	
}
