/*
 * Reads and writes employee rows in VEN_FUNCIONARIO over the sales connection taken in the
 * constructor. Lists and single lookups turn each result row into a Funcionario through parse.
 * salvar gives the item a code when it has none, inserts a key-only row if that code is absent,
 * and then updates the description.
 */
package vendas.dao;

import conect.Conector;
import conect.Conexao;
import conect.Oracle;
import conect.Resultado;

import java.util.ArrayList;
import java.util.List;

import vendas.model.Funcionario;

public class FuncionarioDao {
	
	/**
	 * Connection used by every method of this instance; it is set once in the constructor.
	 */
	private Conexao   con;
	
	public FuncionarioDao (){
		 con = Conector.getConexaoVendas();
	}

	/**
	 * Creates the table with only the primary key, then adds the description column with a
	 * separate ALTER statement.
	 */
	public void createTable(){
		con.executarNoEx("CREATE TABLE VEN_FUNCIONARIO ("
        +"   codigo             INTEGER PRIMARY KEY )");
		con.executarNoEx("ALTER TABLE  VEN_FUNCIONARIO ADD descricao          VARCHAR(100)");		
	}
	
	public List<Funcionario> getFuncionarios() throws Exception{
		String sql ="SELECT * FROM VEN_FUNCIONARIO ORDER BY DESCRICAO";		
		Resultado result  = con.consultar(sql);
		List<Funcionario> lista = new ArrayList<Funcionario>();	
		while(result.next()){
			lista.add(parse(result));
		}
		result.close();
		return lista;
	}		
	
	
	
	/**
	 * A code of 0 means the code is unassigned, and it is replaced by MAX(CODIGO)+1; with codes up
	 * to 7 already stored, the item gets 8.
	 */
	public void salvar(Funcionario item) throws Exception{		
		if (item.codigo==0)
		{
		  int codigo = 0;	
		  String sql ="SELECT MAX(CODIGO) FROM VEN_FUNCIONARIO";
		  Resultado res = con.consultar(sql);
		  if (res.next() )
		  {
			  codigo = res.getInt(1);
		  }  
		  res.close();
		  item.codigo = codigo+1;
		}
		// The insert creates only the key row; the update below writes the description for both
		// new and existing codes.
		if (getFuncionario(item.codigo) == null){
		  String sql ="INSERT INTO VEN_FUNCIONARIO (codigo) values (" +Oracle.strInsert(item.codigo) +")";			
		  con.executar(sql);
		}
		String sql ="UPDATE VEN_FUNCIONARIO SET ";			
		sql+="descricao = "+Oracle.strInsert(item.descricao);
		sql+=" where codigo = "+Oracle.strInsert(item.codigo);
		con.executar(sql);
	}
	
	public Funcionario getFuncionario(int codigo) throws Exception{
		String sql = "SELECT * FROM VEN_FUNCIONARIO WHERE codigo = "+Oracle.strInsert(codigo); 
	    Resultado res = con.consultar(sql);
	    Funcionario Funcionario = null;
	    if(res.next()){
	      Funcionario = parse(res);
	      }
	    res.close();
	    return Funcionario;
	}	
	
	
	/**
	 * Reads columns by name from the current row, so the caller must first move the cursor with
	 * next().
	 */
	public static Funcionario parse(Resultado res) throws Exception{
		Funcionario item = new Funcionario();
		item.codigo               = res.getInt("codigo");
		item.descricao            = res.getString("descricao");
		return item;
	} 
	

	
	
}
