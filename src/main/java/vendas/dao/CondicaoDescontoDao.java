/*
 * Keeps quantity-tiered discounts per condition and product in VEN_CONDICAODESCONTO, keyed by
 * condition, product and quantity. Lists are read by sector, through the condition-sector links
 * and only for products of status 'A', or by product. salvar inserts a missing key before updating
 * the discount. buscaDescontoPermitido resolves the discount for an order quantity and, when the
 * condition yields none, falls back to the product's discount on the condition's channel.
 */
package vendas.dao;

import conect.Conector;
import conect.Conexao;
import conect.Oracle;
import conect.Resultado;

import java.util.ArrayList;
import java.util.List;

import vendas.model.CondicaoDesconto;

public class CondicaoDescontoDao {
	private Conexao con;

	public CondicaoDescontoDao(){
		con = Conector.getConexaoVendas();
	}
	
	public void createTable(){
		// quantidade is part of the key, so one product under one condition can hold several
		// tiers, one per quantity threshold.
		con.executarNoEx("CREATE TABLE VEN_CONDICAODESCONTO (   condicao INTEGER, produto VARCHAR(20), quantidade INTEGER, PRIMARY KEY(condicao,produto,quantidade) )");
		con.executarNoEx("ALTER TABLE  VEN_CONDICAODESCONTO ADD desconto           NUMBER(10,4)");
	}

	public List<CondicaoDesconto> getCondicaoDescontos(String setor) throws Exception{
		// Three-way join: the sector to its conditions, the conditions to their tiers, and the
		// tiers to VEN_PRODUTO to keep only products whose status is 'A'.
		String sql = "SELECT cd.* FROM VEN_CONDICAOSETOR cs, VEN_CONDICAODESCONTO cd, VEN_PRODUTO p ";
		sql += " WHERE cs.condicao = cd.condicao";
		sql += " AND   cd.produto = p.codigo ";
		sql += " AND   cs.setor = " + Oracle.strInsert(setor);
		sql += " AND   p.status = 'A'";
		Resultado result = con.consultar(sql);
		List<CondicaoDesconto> lista = new ArrayList<CondicaoDesconto>();
		while(result.next()){
			lista.add(parse(result));
		}
		result.close();
		return lista;
	}

	public List<CondicaoDesconto> getCondicaoDescontosP(String produto) throws Exception{
		String sql = "SELECT * FROM VEN_CONDICAODESCONTO ";
		sql += " WHERE produto = " + Oracle.strInsert(produto);
		// Sorted by condition, then quantity, so each condition's tiers come out from the lowest
		// threshold up.
		sql += " ORDER BY CONDICAO,QUANTIDADE,DESCONTO";
		Resultado result = con.consultar(sql);
		List<CondicaoDesconto> lista = new ArrayList<CondicaoDesconto>();
		while(result.next()){
			lista.add(parse(result));
		}
		result.close();
		return lista;
	}

	/**
	 * Inserts the three key columns when the tier is new, then the UPDATE sets desconto; without
	 * the insert the UPDATE would match no row.
	 */
	public void salvar(CondicaoDesconto item) throws Exception{
		if(getCondicaoDesconto(item.condicao,item.produto,item.quantidade) == null){
			String sql = "INSERT INTO VEN_CONDICAODESCONTO (condicao,produto,quantidade) values ("+
					Oracle.strInsert(item.condicao)+","+
					Oracle.strInsert(item.produto)+","+
					Oracle.strInsert(item.quantidade)+")";
			con.executar(sql);
		}
		String sql = "UPDATE VEN_CONDICAODESCONTO SET ";
		sql += "desconto = " + Oracle.strInsert(item.desconto,4);
		sql += " where condicao = " + Oracle.strInsert(item.condicao);
		sql += " and produto    = " + Oracle.strInsert(item.produto);
		sql += " and quantidade = " + Oracle.strInsert(item.quantidade);
		con.executar(sql);
	}

	/**
	 * Removes every tier of the product under all conditions at once.
	 */
	public void excluir(String produto) throws Exception{
		String sql = "DELETE FROM VEN_CONDICAODESCONTO WHERE PRODUTO = " + Oracle.strInsert(produto);
		con.executar(sql);
	}

	public CondicaoDesconto getCondicaoDesconto(int condicao,String produto,int quantidade) throws Exception{
		String sql = "SELECT * FROM VEN_CONDICAODESCONTO WHERE condicao = " + Oracle.strInsert(condicao);
		sql += " AND produto = " + Oracle.strInsert(produto);
		sql += " AND quantidade = " + Oracle.strInsert(quantidade);
		Resultado res = con.consultar(sql);
		CondicaoDesconto CondicaoDesconto = null;
		if(res.next()){
			CondicaoDesconto = parse(res);
		}
		res.close();
		return CondicaoDesconto;
	}

	//Busca desconto permitido
	public double buscaDescontoPermitido(int condicao,String produto,int quantidade) throws Exception{
		// Picks the tier with the largest quantity not above the requested one: with tiers 10 at 5
		// and 50 at 8, quantity 30 gives 5, 60 gives 8, and 5 matches no tier.
		double desconto = 0;
		String sql = "SELECT * FROM VEN_CONDICAODESCONTO ";
		sql += " WHERE CONDICAO = " + Oracle.strInsert(condicao);
		sql += " AND PRODUTO = " + Oracle.strInsert(produto);
		sql += " AND QUANTIDADE <= " + Oracle.strInsert(quantidade);
		sql += " ORDER BY QUANTIDADE DESC";
		Resultado res = con.consultar(sql);
		if(res.next()){
			desconto = res.getDouble("desconto");
		}
		res.close();
		// A tier stored as 0 counts the same as no tier, so it also leads to the channel lookup;
		// when that finds nothing either, the method returns 0.
		if(desconto==0){
			// sem desconto na condição: usa o desconto do produto no canal
			sql = "";
			// Joins the condition to VEN_CANALPRODUTO through its canal column; only the first row
			// returned is used.
			sql += "select p.desconto from ven_condicao c, ven_canalproduto p";
			sql += " where c.canal = p.canal";
			sql += " and   p.produto = " + Oracle.strInsert(produto);
			sql += " and   c.codigo = " + Oracle.strInsert(condicao);
			res = con.consultar(sql);
			if(res.next()){
				desconto = res.getDouble("desconto");
			}
			res.close();
		}
		return desconto;
	}

	/**
	 * Reads the row the caller has already moved to with next(), taking each column by name.
	 */
	public static CondicaoDesconto parse(Resultado res) throws Exception{
		CondicaoDesconto item = new CondicaoDesconto();
		item.condicao = res.getInt("condicao");
		item.produto = res.getString("produto");
		item.desconto = res.getDouble("desconto");
		item.quantidade = res.getInt("quantidade");
		return item;
	}
}
