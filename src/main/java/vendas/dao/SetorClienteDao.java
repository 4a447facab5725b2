/*
 * Keeps the pairs that link a sector to a client in VEN_SETORCLIENTE, whose composite key makes
 * each pair unique. salvar inserts a pair only if it is not already present, excluir removes one
 * pair, and the getters map rows through parse.
 */
package vendas.dao;

import conect.Conector;
import conect.Conexao;
import conect.Oracle;
import conect.Resultado;

import java.util.ArrayList;
import java.util.List;

import vendas.model.SetorCliente;

public class SetorClienteDao {
	
	private Conexao   con;
	
	public SetorClienteDao (){
		 con = Conector.getConexaoVendas();
	}

	public void createTable(){
		con.executarNoEx("CREATE TABLE VEN_SETORCLIENTE ("
		+"   setor VARCHAR(20), cliente VARCHAR(20), PRIMARY KEY(setor,cliente) )");
	}	
	
	public List<SetorCliente> getSetorClientes() throws Exception{
		String sql ="SELECT * FROM VEN_SETORCLIENTE";		
		Resultado result  = con.consultar(sql);
		List<SetorCliente> lista = new ArrayList<SetorCliente>();	
		while(result.next()){
			lista.add(parse(result));
		}
		result.close();
		return lista;
	}	
	
	/**
	 * Saving an existing pair does nothing, since the table has no columns beyond the key.
	 */
	public void salvar(SetorCliente item) throws Exception{		
		if (getSetorCliente(item.setor,item.cliente) == null){
		   String sql ="INSERT INTO VEN_SETORCLIENTE (setor,cliente) values ("
		   +Oracle.strInsert(item.setor) +","
		   +Oracle.strInsert(item.cliente) +")";			
		   con.executar(sql);
		}
	}	
	
	/**
	 * The cnpj argument is matched against the cliente column; removing a pair that is not there
	 * matches no rows.
	 */
	public void excluir(String codigoSetor, String cnpj) throws Exception{
	    String sql ="DELETE FROM VEN_SETORCLIENTE where "
	    +"setor = "  + Oracle.strInsert(codigoSetor)
	    +" and cliente = " + Oracle.strInsert(cnpj);
	    con.executar(sql);
	}
	
	/**
	 * The vendedor parameter is matched against the setor column.
	 */
	public SetorCliente getSetorCliente( String vendedor, String cliente) throws Exception{
		String sql = "SELECT * FROM VEN_SETORCLIENTE WHERE "
		+"setor = "+Oracle.strInsert(vendedor)
		+" AND cliente = "+Oracle.strInsert(cliente); 
	    Resultado res = con.consultar(sql);
	    SetorCliente SetorCliente = null;
	    if(res.next()){
	      SetorCliente = parse(res);
	      }
	    res.close();
	    return SetorCliente;
	}	
	
	
	public static SetorCliente parse(Resultado res) throws Exception{
		SetorCliente item = new SetorCliente();
		item.setor   = res.getString("setor");
		item.cliente = res.getString("cliente");
		return item;
	} 
	

	
	
}
