/*
 * Stores the line items of an order in VEN_PEDIDOITEM, one row per order and product. Before
 * writing, salvar works out the bonus-adjusted unit price, the allowed discount and minimum value,
 * the product description and, when it is missing, the unit cost, taking these from
 * CondicaoDescontoDao, ProdutoDao and CanalProdutoDao. A new key gets every column written, while
 * an existing key only has its invoiced value and quantity rewritten. getItens reads an order's
 * rows back through parse, and excluir removes all items of an order.
 */
package vendas.dao;

import conect.Conector;
import conect.Conexao;
import conect.Oracle;
import conect.Resultado;

import java.util.ArrayList;

import vendas.model.CanalProduto;
import vendas.model.PedidoItem;
import vendas.model.Produto;

public class PedidoItemDao {
	
	private Conexao   con;
	
	public PedidoItemDao (){
		con = Conector.getConexaoVendas();
	}
	
	/**
	 * The composite key (pedido, produto) allows only one row per product per order; each other
	 * column is added by its own ALTER statement.
	 */
	public void createTable(){
		con.executarNoEx("CREATE TABLE VEN_PEDIDOITEM ("
        +"   pedido INTEGER, produto VARCHAR(20), primary key (pedido,produto))");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDOITEM ADD valorBruto        DECIMAL(10,2)");		
		con.executarNoEx("ALTER TABLE  VEN_PEDIDOITEM ADD valorUnitario     DECIMAL(10,2)");		
		con.executarNoEx("ALTER TABLE  VEN_PEDIDOITEM ADD qntVenda          INTEGER");		
		con.executarNoEx("ALTER TABLE  VEN_PEDIDOITEM ADD qntBonificacao    INTEGER");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDOITEM ADD valorFaturado     DECIMAL(10,2)");		
		con.executarNoEx("ALTER TABLE  VEN_PEDIDOITEM ADD qntFaturada       INTEGER");		
		con.executarNoEx("ALTER TABLE  VEN_PEDIDOITEM ADD produtoDescricao  VARCHAR(200)");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDOITEM ADD descontoPermitido DECIMAL(10,4)");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDOITEM ADD valMinPermitido   DECIMAL(10,2)");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDOITEM ADD comissao          DECIMAL(10,2)");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDOITEM ADD valorUnitBon      DECIMAL(10,2)");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDOITEM ADD custoUnitario     DECIMAL(10,2)");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDOITEM ADD canal             INTEGER");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDOITEM ADD condicao          INTEGER");
	}
	
	/**
	 * No ORDER BY is given, so items come back in whatever order the database returns them; an
	 * order with no items gives an empty list.
	 */
	public ArrayList<PedidoItem> getItens(int pedido) throws Exception{
		String sql ="SELECT * FROM VEN_PEDIDOITEM"; 
	    sql +=" WHERE pedido = "+Oracle.strInsert(pedido);			
	    Resultado  result       = con.consultar(sql);
		ArrayList<PedidoItem> lista = new ArrayList<PedidoItem>();	
		while(result.next()){
			lista.add(parse(result));
		}
		result.close();
		return lista;
	}	
	
	/**
	 * Changes several fields of the passed item before writing it, so the caller sees the derived
	 * values afterwards.
	 */
	public void salvar(PedidoItem item) throws Exception{
		// A line with only bonus units and no sold units has no sale price.
		if (item.qntVenda == 0 && item.qntBonificacao >0)
		{
			item.valorUnitario = 0.0;
		}
		// Stops a division by zero when both quantities are 0.
		if (item.qntVenda + item.qntBonificacao == 0)
		{
			item.valorUnitarioBonificacao = 0.0;
		}
		else
		{
			// Spreads the amount paid over the paid and bonus units together: 10 sold at 12.00
			// with 2 bonus gives 120.00 / 12 = 10.00 per unit.
			item.valorUnitarioBonificacao = (item.qntVenda * item.valorUnitario) / (item.qntVenda + item.qntBonificacao); 
		}
		CondicaoDescontoDao  condDescDao = new CondicaoDescontoDao(); 
		// The allowed discount is a percentage looked up by payment condition, product and sold
		// quantity.
		item.descontoPermitido = condDescDao.buscaDescontoPermitido(item.condicao, item.produto, item.qntVenda); 
		// The minimum is the gross value minus that percentage: a gross of 50.00 with 10 percent
		// allowed gives 50.00 - 5.00 = 45.00.
		item.valMinPermitido   = item.valorBruto - (item.valorBruto * (item.descontoPermitido / 100)); 
		ProdutoDao           produtoDao = new ProdutoDao();
		Produto              produto    = produtoDao.getProduto(item.produto);
		// If the product is not found, the description already on the item is kept.
		if (produto != null)
		{
			item.produtoDescricao = produto.descricao;
		}
		// The cost comes from the channel's product entry only when the item has no cost; a
		// nonzero cost set by the caller is kept.
		if (item.custoUnitario == 0)
		{
			CanalProdutoDao canalProdutoDao = new CanalProdutoDao();
			CanalProduto canProd = canalProdutoDao.getCanalProduto(item.canal,item.produto);
			if (canProd!=null)
			{
				item.custoUnitario = canProd.custo;
			}
		}
		String sql ="SELECT * FROM VEN_PEDIDOITEM";
		sql+=" WHERE pedido = "+Oracle.strInsert(item.pedido);
		sql+=" AND  produto = "+Oracle.strInsert(item.produto);
		Resultado resAux = con.consultar(sql);		
		boolean novo = false;
		// There is no row yet for this order and product, so a key-only row is inserted and marked
		// as new.
		if(!resAux.next()){
		   sql ="INSERT INTO VEN_PEDIDOITEM (pedido,produto) values (";
		   sql+=Oracle.strInsert(item.pedido) +",";
		   sql+=Oracle.strInsert(item.produto) + ")";
		   con.executar(sql);
		   novo = true;
		}
		resAux.close();
		// an existing item only gets its invoiced values updated
		if (!novo)
		{
			sql ="UPDATE VEN_PEDIDOITEM SET ";		
		    sql+="valorFaturado      = "+Oracle.strInsert(item.valorFaturado,2);
		    sql+=",qntFaturada        = "+Oracle.strInsert(item.qntFaturada);
		    sql+=" where pedido       = "+Oracle.strInsert(item.pedido);		
		    sql+=" and   produto      = "+Oracle.strInsert(item.produto);
		    con.executar(sql);
		    // Returning here leaves the price, quantity and derived columns of an existing row
		    // unchanged, even though the item fields were recomputed above.
		    return;
		}			
		// Only a newly inserted row receives the full set of columns, including the values derived
		// earlier in this method.
		sql ="UPDATE VEN_PEDIDOITEM SET ";		
		sql+="produtoDescricao    = "+Oracle.strInsert(item.produtoDescricao);
		sql+=",valorBruto         = "+Oracle.strInsert(item.valorBruto,2);
	    sql+=",valorUnitario      = "+Oracle.strInsert(item.valorUnitario,2);
	    sql+=",qntVenda           = "+Oracle.strInsert(item.qntVenda);
	    sql+=",qntBonificacao     = "+Oracle.strInsert(item.qntBonificacao);
	    sql+=",valorFaturado      = "+Oracle.strInsert(item.valorFaturado,2);
	    sql+=",qntFaturada        = "+Oracle.strInsert(item.qntFaturada);
	    sql+=",descontoPermitido  = "+Oracle.strInsert(item.descontoPermitido,4);
	    sql+=",valMinPermitido    = "+Oracle.strInsert(item.valMinPermitido,2);
	    sql+=",comissao           = "+Oracle.strInsert(item.comissao,2);
	    sql+=",valorUnitBon       = "+Oracle.strInsert(item.valorUnitarioBonificacao,2);
	    sql+=",custoUnitario         = "+Oracle.strInsert(item.custoUnitario);
	    sql+=",canal              = "+Oracle.strInsert(item.canal);
	    sql+=",condicao           = "+Oracle.strInsert(item.condicao);
	    sql+=" where pedido       = "+Oracle.strInsert(item.pedido);		
	    sql+=" and   produto      = "+Oracle.strInsert(item.produto);
	    con.executar(sql);
	}

	/**
	 * Deletes every item of the given order in one statement.
	 */
	public void excluir(int pedido) throws Exception{
		String sql ="DELETE FROM VEN_PEDIDOITEM WHERE PEDIDO = "+Oracle.strInsert(pedido);
		con.executar(sql);
	}	
	
	/**
	 * The valorUnitarioBonificacao field is read from the column valorUnitBon, the same name used
	 * in createTable and salvar.
	 */
	public static PedidoItem parse(Resultado res) throws Exception{
		PedidoItem item = new PedidoItem();
		item.pedido                   = res.getInt("pedido");
		item.produto                  = res.getString("produto");
		item.valorBruto               = res.getDouble("valorBruto");
		item.valorUnitario            = res.getDouble("valorUnitario");
		item.qntVenda                 = res.getInt("qntVenda");
		item.qntBonificacao           = res.getInt("qntBonificacao");
		item.valorFaturado            = res.getDouble("valorFaturado");
		item.qntFaturada              = res.getInt("qntFaturada");
		item.produtoDescricao         = res.getString("produtoDescricao");
		item.descontoPermitido        = res.getDouble("descontoPermitido");
		item.valMinPermitido          = res.getDouble("valMinPermitido");
		item.comissao                 = res.getDouble("comissao");
		item.valorUnitarioBonificacao = res.getDouble("valorUnitBon");
		item.custoUnitario            = res.getDouble("custoUnitario");
		item.canal                    = res.getInt("canal");
		item.condicao                 = res.getInt("condicao");
		return item;
	} 
	

	
	
}
