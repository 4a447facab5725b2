package vendas.model;

import java.io.Serializable;

/**
 * Serializable holder of an int codigo and its descricao; it has no text form.
 */
public class Funcionario implements Serializable
{
  public int codigo;
  public String descricao;
}
