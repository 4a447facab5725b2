package vendas.model;

import java.io.Serializable;

/**
 * Serializable holder of a cliente of VEN_CLIENTE, keyed by cnpj; it has no text form.
 */
public class Cliente implements Serializable
{
  public String cnpj;
  public String razao;
  public String fantasia;
  public String endereco;
  public String bairro;
  public String cep;
  public String cidade;
  public String uf;
  public String telefone1;
  public String telefone2;
  public int clienteDesconto;
}
