/*
 * Reads and writes sales orders in the VEN_PEDIDO table through the sales connection, turning each
 * result row into a Pedido whose items are loaded by PedidoItemDao. createTable builds the table
 * column by column plus the pedidoCodigo sequence, which Salvar draws new order numbers from. The
 * query methods build SELECT text, run it and hand each row to parse. Salvar first works out which
 * stored order an incoming one matches, by device number or by distributor number and channel,
 * then either inserts a new order with totals, looked-up names and a computed status, or updates
 * only the billing fields of an existing one; both paths then save every item.
 */
package vendas.dao;

import com.util.Str;

import conect.Conector;
import conect.Conexao;
import conect.Oracle;
import conect.Resultado;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import vendas.model.Cliente;
import vendas.model.Pedido;
import vendas.model.PedidoItem;

public class PedidoDao {

	/**
	 * Each PedidoDao instance takes its connection from Conector.getConexaoVendas() when it is
	 * constructed, and every method in this class runs its SQL through it.
	 */
	private Conexao con = Conector.getConexaoVendas();
	
	/**
	 * Creates the table with only its key and then adds one column per ALTER statement; the column
	 * names here must match the names read in parse and written in Salvar.
	 */
	public void createTable(){
		con.executarNoEx("CREATE TABLE VEN_PEDIDO (   numero 				INTEGER primary key )");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD numeroDistribuidor    INTEGER");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD numeroNota        	INTEGER");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD numeroDispositivo    	INTEGER");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD data        			DATE");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD dataFaturamento       DATE");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD cnpj        			VARCHAR(20)");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD canal        			INTEGER");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD condicao        		INTEGER");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD forma        			INTEGER");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD prazo        			INTEGER");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD tipoPedido        	VARCHAR(30)");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD status        		VARCHAR(30)");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD origem        		VARCHAR(30)");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD valorBruto        	DECIMAL(10,2)");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD valorLiquido        	DECIMAL(10,2)");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD valorFaturado        	DECIMAL(10,2)");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD coicidencia        	DECIMAL(10,4)");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD setorGerenteN        	VARCHAR(20)");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD setorGerenteR        	VARCHAR(20)");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD setorSupervisor       VARCHAR(20)");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD setorVendedor        	VARCHAR(20)");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD gerenteNNome        	VARCHAR(200)");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD gerenteRNome        	VARCHAR(200)");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD supervisorNome        VARCHAR(200)");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD vendedorNome        	VARCHAR(200)");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD canalNome        		VARCHAR(100)");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD condicaoNome        	VARCHAR(100)");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD formaNome        		VARCHAR(100)");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD prazoNome        		VARCHAR(100)");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD dataCriacao        	DATE");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD dataAtualizacao       DATE");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD dataExclusao        	DATE");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD clienteRazao     		VARCHAR(200)");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD clienteFantasia  		VARCHAR(200)");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD clienteCidade    		VARCHAR(200)");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD clienteUF        		VARCHAR(2)");
		con.executarNoEx("ALTER TABLE  VEN_PEDIDO ADD obs        		    VARCHAR(500)");
		// Salvar reads pedidoCodigo.nextval to number new orders, so the sequence must exist
		// before the first insert.
		con.executarNoEx("CREATE SEQUENCE pedidoCodigo START WITH 1");
	}
	
	/**
	 * Default window for a seller sector: from 45 days before now up to the current moment.
	 */
	public List<Pedido> getPedidos(String setor) throws Exception{
		Calendar c = Calendar.getInstance(); 
		c.add(Calendar.DAY_OF_YEAR, -45);
		// The start is formatted and reparsed with Str.dateFormat, so any part of the moment that
		// format does not write is lost before the query; the end keeps the full current time.
		Date dataIni = Str.dateFormat.parse(Str.dateFormat.format(c.getTime()));
		Date dataFim = new Date();
		return getPedidos(setor, dataIni, dataFim);
	}

	/**
	 * Returns every order whose status equals the given text, with no date or channel filter; an
	 * unknown status gives an empty list.
	 */
	public List<Pedido> getPedidosStatus(String status) throws Exception{
		String sql = "SELECT * FROM VEN_PEDIDO WHERE status = " + Oracle.strInsert(status);
		Resultado res = con.consultar(sql);
		List<Pedido> itens = new ArrayList<Pedido>();
		while(res.next()){
			itens.add(parse(res));
		}
		res.close();
		return itens;
	}
	
	public List<Pedido> getPedidos(String setor, Date dataInicial, Date dataFinal) throws Exception{
		// BETWEEN includes both ends, so orders dated exactly on dataInicial or dataFinal are
		// returned.
		String sql = "SELECT * FROM VEN_PEDIDO WHERE setorVendedor = " + Oracle.strInsert(setor) + " AND DATA BETWEEN " + Oracle.strInsert(dataInicial) + " AND " + Oracle.strInsert(dataFinal); 
		Resultado res = con.consultar(sql);
		List<Pedido> itens = new ArrayList<Pedido>();
		while(res.next()){
			itens.add(parse(res));
		}
		res.close();
		return itens;
	}
	
	public List<Pedido> getPedidos(Date dataInicial, Date dataFinal) throws Exception{
		String sql = "SELECT * FROM VEN_PEDIDO WHERE DATA BETWEEN " + Oracle.strInsert(dataInicial) + " AND " + Oracle.strInsert(dataFinal); 
		Resultado res = con.consultar(sql);
		List<Pedido> itens = new ArrayList<Pedido>();
		while(res.next()){
			itens.add(parse(res));
		}
		res.close();
		return itens;
	}

	/**
	 * Returns null when no row has this number; Salvar relies on that null to decide whether a
	 * positive number really exists.
	 */
	public Pedido getPedido(int numero) throws Exception{
		String sql = "SELECT * FROM VEN_PEDIDO WHERE numero = " + Oracle.strInsert(numero); 
		Resultado res = con.consultar(sql);
		Pedido item = null;
		if(res.next()){
			item = parse(res);
		}
		res.close();
		return item;
	}
	
	/**
	 * A canal of zero or less leaves out the channel filter, so blocked orders from every channel
	 * are returned.
	 */
	public List<Pedido> getPedidosBloqueados(int canal) throws Exception{
		String sql = "SELECT * FROM VEN_PEDIDO "; 
		sql+= " WHERE status = 'BLOQUEIO COMERCIAL' ";
		if(canal > 0){
			sql+= " AND canal = " + Oracle.strInsert(canal);
		}
		Resultado res = con.consultar(sql);
		List<Pedido> lista = new ArrayList<Pedido>();
		while(res.next()){
			lista.add(parse(res));
		}
		res.close();
		return lista;
	}

	/**
	 * Same channel rule as getPedidosBloqueados: canal zero or less means all channels.
	 */
	public List<Pedido> getPedidosPendenteExportacao(int canal) throws Exception{
		String sql = "SELECT * FROM VEN_PEDIDO "; 
		sql+= " WHERE status = 'PENDENTE EXPORTAÇÃO' ";
		if(canal > 0){
			sql+= " AND canal = " + Oracle.strInsert(canal);
		}
		Resultado res = con.consultar(sql);
		List<Pedido> lista = new ArrayList<Pedido>();
		while(res.next()){
			lista.add(parse(res));
		}
		res.close();
		return lista;
	}

	/**
	 * Works out the stored order number, then inserts or updates; pedido.itens must be non-null,
	 * since both paths iterate it.
	 */
	public Pedido Salvar(Pedido pedido) throws Exception{
		// A negative number is treated as the number the device gave the order; a row with the
		// same seller sector, date, CNPJ and that device number is taken as the same order sent
		// again, and its stored number is adopted.
		if(pedido.numero < 0){
			String sql = "SELECT * FROM VEN_PEDIDO WHERE setorVendedor = " + Oracle.strInsert(pedido.setorVendedor);
			sql+= " and data = "                 + Oracle.strInsert(pedido.data);
			sql+= " and cnpj = "                 + Oracle.strInsert(pedido.cnpj);
			sql+= " and numeroDispositivo = "    + Oracle.strInsert(pedido.numero);
			Resultado res = con.consultar(sql);
			if(res.next()){
				pedido.numeroDispositivo = pedido.numero;
				pedido.numero = res.getInt("NUMERO");
			}
			res.close();
		}
		// A distributor number, together with the channel, identifies an order already stored, and
		// its number overrides whatever the previous step found.
		if(pedido.numeroDistribuidor > 0){
			String sql = "SELECT numero from VEN_Pedido WHERE numeroDistribuidor = " + pedido.numeroDistribuidor + " AND canal = " + pedido.canal;
			Resultado res = con.consultar(sql);
			if(res.next()){
				pedido.numero = res.getInt("NUMERO");
			}
			res.close();
		}
		// A positive number with no matching row is treated as new, so the order is inserted under
		// a fresh number rather than updating nothing.
		if(pedido.numero > 0){
			Pedido pedAux = getPedido(pedido.numero);
			if(pedAux == null)
				pedido.numero = 0;
		}
		else if(pedido.numero < 0){
			// Still negative means no stored match: the device number is kept in numeroDispositivo
			// and the order is inserted as new.
			pedido.numeroDispositivo = pedido.numero;
			pedido.numero = 0;
		}
		// New-order path: reserve a number, insert a bare row, then fill every column with one
		// UPDATE.
		if(pedido.numero == 0){
			String sql = "select pedidoCodigo.nextval from dual";
			Resultado res = con.consultar(sql);
			// If the sequence query returns no row, novoID stays 0 and the row is inserted with
			// number 0.
			int novoID = 0;
			if(res.next()){
				novoID = res.getInt(1);
			}
			res.close();
			pedido.numero = novoID;
			
			sql = "INSERT INTO VEN_PEDIDO (numero) VALUES (" + pedido.numero + ")";
			con.executar(sql);


			//Preenche campos vazios, referentes à tabela VEN_PEDIDO
			try {
				Cliente cli = new ClienteDao().getCliente(pedido.cnpj);
				pedido.clienteRazao = cli.razao;
				pedido.clienteFantasia = cli.fantasia;
				pedido.clienteCidade = cli.cidade;
				pedido.clienteUF = cli.uf;
			} catch (Exception e) {
			}
			try {
				pedido.canalNome = new CanalDao().getCanal(pedido.canal).descricao;
			} catch (Exception e) {
			}
			try {
				pedido.prazoNome = new PrazoDao().getPrazo(pedido.prazo).descricao;
			} catch (Exception e) {
			}
			try {
				pedido.condicaoNome = new CondicaoDao().getCondicao(pedido.condicao).descricao;
			} catch (Exception e) {
			}
			try {
				// The seller name comes in two steps: the sector gives a funcionario, whose
				// descricao becomes vendedorNome.
				pedido.vendedorNome = new FuncionarioDao().getFuncionario(new SetorDao().getSetor(pedido.setorVendedor).funcionario).descricao;
			} catch (Exception e) {
			}
			try {
				pedido.formaNome = new FormaDao().getForma(pedido.forma).descricao;
			} catch (Exception e) {
			}
			if(pedido.dataCriacao == null){
				pedido.dataCriacao = new Date();
			}
			pedido.dataAtualizacao = new Date();
			// Totals are recomputed from the items and replace any caller values; e.g. one item
			// with qntVenda 3, valorBruto 10 and valorUnitario 8 gives valorBruto 30 and
			// valorLiquido 24.
			double totalBruto = 0;
			double totalLiquido = 0;
			for(PedidoItem it : pedido.itens){
				totalBruto += (it.qntVenda * it.valorBruto);
				totalLiquido += (it.qntVenda * it.valorUnitario);
			}
			pedido.valorBruto = totalBruto;
			pedido.valorLiquido = totalLiquido;
			String sql1 = "UPDATE VEN_PEDIDO SET ";
			sql1+= " numeroDistribuidor = " + Oracle.strInsert(pedido.numeroDistribuidor);
			sql1+= ",numeroNota = " + Oracle.strInsert(pedido.numeroNota);
			sql1+= ",numeroDispositivo = " + Oracle.strInsert(pedido.numeroDispositivo);
			sql1+= ",data = " + Oracle.strInsert(pedido.data);
			sql1+= ",dataFaturamento = " + Oracle.strInsert(pedido.dataFaturamento);
			sql1+= ",cnpj = " + Oracle.strInsert(pedido.cnpj);
			sql1+= ",canal = " + Oracle.strInsert(pedido.canal);
			sql1+= ",condicao = " + Oracle.strInsert(pedido.condicao);
			sql1+= ",forma = " + Oracle.strInsert(pedido.forma);
			sql1+= ",prazo = " + Oracle.strInsert(pedido.prazo);
			sql1+= ",tipoPedido = " + Oracle.strInsert(pedido.tipoPedido);
			sql1+= ",status = " + Oracle.strInsert(pedido.status);
			sql1+= ",origem = " + Oracle.strInsert(pedido.origem);
			sql1+= ",valorBruto = " + Oracle.strInsert(pedido.valorBruto,2);
			sql1+= ",valorLiquido = " + Oracle.strInsert(pedido.valorLiquido,2);
			sql1+= ",valorFaturado = " + Oracle.strInsert(pedido.valorFaturado,2);
			sql1+= ",coicidencia = " + Oracle.strInsert(pedido.coicidencia,4);
			sql1+= ",setorGerenteN = " + Oracle.strInsert(pedido.setorGerenteN);
			sql1+= ",setorGerenteR = " + Oracle.strInsert(pedido.setorGerenteR);
			sql1+= ",setorSupervisor = " + Oracle.strInsert(pedido.setorSupervisor);
			sql1+= ",setorVendedor = " + Oracle.strInsert(pedido.setorVendedor);
			sql1+= ",gerenteNNome = " + Oracle.strInsert(pedido.gerenteNNome);
			sql1+= ",gerenteRNome = " + Oracle.strInsert(pedido.gerenteRNome);
			sql1+= ",supervisorNome = " + Oracle.strInsert(pedido.supervisorNome);
			sql1+= ",vendedorNome = " + Oracle.strInsert(pedido.vendedorNome);
			sql1+= ",canalNome = " + Oracle.strInsert(pedido.canalNome);
			sql1+= ",condicaoNome = " + Oracle.strInsert(pedido.condicaoNome);
			sql1+= ",formaNome = " + Oracle.strInsert(pedido.formaNome);
			sql1+= ",prazoNome = " + Oracle.strInsert(pedido.prazoNome);
			sql1+= ",dataCriacao = " + Oracle.strInsert(pedido.dataCriacao);
			sql1+= ",dataAtualizacao = " + Oracle.strInsert(pedido.dataAtualizacao);
			sql1+= ",dataExclusao = " + Oracle.strInsert(pedido.dataExclusao);
			sql1+= ",clienteRazao = " + Oracle.strInsert(pedido.clienteRazao);
			sql1+= ",clienteFantasia = " + Oracle.strInsert(pedido.clienteFantasia);
			sql1+= ",clienteCidade = " + Oracle.strInsert(pedido.clienteCidade);
			sql1+= ",clienteUF = " + Oracle.strInsert(pedido.clienteUF);
			sql1+= ",obs = " + Oracle.strInsert(pedido.obs);
			// The key is appended directly; pedido.numero is an int from the sequence, so it is
			// always a number here.
			sql1+= " WHERE NUMERO = " + pedido.numero;
			con.executar(sql1);
			PedidoItemDao pedItDao = new PedidoItemDao();
			for(PedidoItem it : pedido.itens){
				// Items take the order number only after it has been assigned above, and copy its
				// canal and condicao before saving.
				it.pedido = pedido.numero;
				//Preenche campos vazios referentes à tabela VEN_PEDIDO_ITEM
				it.canal = pedido.canal;
				it.condicao = pedido.condicao;
				pedItDao.salvar(it);
			}
			// Status must be non-null here, since equals is called on it; only ABERTO orders are
			// reclassified, any other status is stored as sent.
			if(pedido.status.equals("ABERTO")){
				pedido.status = "PENDENTE EXPORTAÇÃO";
				double totalMinimoPermitido = 0;
				// Minimum is the sum of qntVenda times valMinPermitido; e.g. 10 units at
				// valorUnitario 5 give valorLiquido 50, and a minimum of 6 gives 60, so 50 < 60
				// and the order becomes BLOQUEIO COMERCIAL.
				for(PedidoItem item : pedido.itens){
					totalMinimoPermitido += item.qntVenda * item.valMinPermitido;
				}
				if(pedido.valorLiquido < totalMinimoPermitido){
					pedido.status = "BLOQUEIO COMERCIAL";
				}
				// The UPDATE above already wrote the original status, so this second write stores
				// the reclassified one.
				atualizaStatus(pedido);
			}
			// Rereads the order and its items; a missing row or fewer stored items than were sent
			// raises an exception carrying both numbers.
			Pedido pedAux = new PedidoDao().getPedido(pedido.numero);
			ArrayList<PedidoItem> itAux = new PedidoItemDao().getItens(pedido.numero);
			if(pedAux == null || itAux.size() < pedido.itens.size()){
				throw new Exception("ERRO AO GRAVAR PEDIDO >> NUM:" + pedido.numero + "; NÚMDIST:" + pedido.numeroDistribuidor + ", TENTE NOVAMENTE!");
			}
		}
		else{
			// Existing-order path: only the billing fields and update date are written, so other
			// changes in the incoming Pedido are not stored, though every item is still saved.
			atualizaPedido(pedido);
			for(PedidoItem it : pedido.itens){
				it.pedido = pedido.numero;
				//Preenche campos vazios referentes à tabela VEN_PEDIDO_ITEM
				it.canal = pedido.canal;
				it.condicao = pedido.condicao;
				new PedidoItemDao().salvar(it);
			}
		}
		return pedido;
	}
	
	/**
	 * Writes numeroDistribuidor, dataFaturamento, valorFaturado and the current time as
	 * dataAtualizacao; valorFaturado is passed without the two-decimal argument used in the insert
	 * path.
	 */
	private void atualizaPedido(Pedido pedido) throws Exception {
		String sql = "";
		sql+= "UPDATE VEN_PEDIDO SET numeroDistribuidor = " + Oracle.strInsert(pedido.numeroDistribuidor);
		sql+= ",dataFaturamento = " + Oracle.strInsert(pedido.dataFaturamento);
		sql+= ",valorFaturado = " + Oracle.strInsert(pedido.valorFaturado);
		sql+= ",dataAtualizacao = " + Oracle.strInsert(new Date());
		
		sql+= " WHERE numero = " + Oracle.strInsert(pedido.numero);
		con.executar(sql);
	}

	/**
	 * Changes only the distributor number of the row with this order number.
	 */
	public void atualizaNumeroDistribuidor(Pedido pedido) throws Exception {
		String sql = "";
		sql+= "UPDATE VEN_PEDIDO SET NUMERODISTRIBUIDOR = " + Oracle.strInsert(pedido.numeroDistribuidor);
		sql+= " WHERE numero = " + Oracle.strInsert(pedido.numero);
		con.executar(sql);
	}
	
	/**
	 * Changes only the status column; Salvar calls it after classifying an ABERTO order.
	 */
	public void atualizaStatus(Pedido pedido) throws Exception {
		String sql = "";
		sql+= "UPDATE VEN_PEDIDO SET STATUS = " + Oracle.strInsert(pedido.status);
		sql+= " WHERE numero = " + Oracle.strInsert(pedido.numero);
		con.executar(sql);
	}
	
	/**
	 * Removes only the VEN_PEDIDO row; item rows are not deleted by this method.
	 */
	public void excluir(int pedido) throws Exception{
		String sql = "DELETE FROM VEN_PEDIDO WHERE NUMERO = " + Oracle.strInsert(pedido);
		con.executar(sql);
	}
	
	/**
	 * Static, so other classes can map rows of their own queries; it reads every column by name
	 * and then loads the items, which costs one more query per order, so each list method runs one
	 * item query for every row it returns.
	 */
	public static Pedido parse(Resultado res) throws Exception{
		Pedido item = new Pedido();
		item.numero 			= res.getInt("numero");
		item.numeroDistribuidor	= res.getInt("numeroDistribuidor");
		item.numeroNota			= res.getInt("numeroNota");
		item.numeroDispositivo	= res.getInt("numeroDispositivo");
		item.data				= res.getDate("data");
		item.dataFaturamento	= res.getDate("dataFaturamento");
		item.cnpj				= res.getString("cnpj");
		item.canal				= res.getInt("canal");
		item.condicao			= res.getInt("condicao");
		item.forma				= res.getInt("forma");
		item.prazo				= res.getInt("prazo");
		item.tipoPedido			= res.getString("tipoPedido");
		item.status				= res.getString("status");
		item.origem				= res.getString("origem");
		item.valorBruto			= res.getDouble("valorBruto");
		item.valorLiquido		= res.getDouble("valorLiquido");
		item.valorFaturado		= res.getDouble("valorFaturado");
		item.coicidencia		= res.getDouble("coicidencia");
		item.setorGerenteN		= res.getString("setorGerenteN");
		item.setorGerenteR		= res.getString("setorGerenteR");
		item.setorSupervisor	= res.getString("setorSupervisor");
		item.setorVendedor		= res.getString("setorVendedor");
		item.gerenteNNome		= res.getString("gerenteNNome");
		item.gerenteRNome		= res.getString("gerenteRNome");
		item.supervisorNome		= res.getString("supervisorNome");
		item.vendedorNome		= res.getString("vendedorNome");
		item.canalNome			= res.getString("canalNome");
		item.condicaoNome		= res.getString("condicaoNome");
		item.formaNome			= res.getString("formaNome");
		item.prazoNome			= res.getString("prazoNome");
		item.dataCriacao		= res.getDate("dataCriacao");
		item.dataAtualizacao	= res.getDate("dataAtualizacao");
		item.dataExclusao		= res.getDate("dataExclusao");
		item.clienteRazao		= res.getString("clienteRazao");
		item.clienteFantasia	= res.getString("clienteFantasia");
		item.clienteCidade		= res.getString("clienteCidade");
		item.clienteUF			= res.getString("clienteUF");
		item.obs				= res.getString("obs");
		
		item.itens = new PedidoItemDao().getItens(item.numero);
		return item;
	}
}
