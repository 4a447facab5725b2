package vendas.model;

import java.io.Serializable;

/**
 * Serializable holder of a setor of VEN_SETOR, whose vendedor is the funcionario code; it has no
 * text form.
 */
public class Setor implements Serializable
{
  public String codigo;
  public String descricao;
  public int funcionario;
  public String senha;
  public String uf;
  public String supervisor;
}
