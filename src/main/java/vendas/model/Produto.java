package vendas.model;

import java.io.Serializable;

/**
 * Serializable holder of a produto of VEN_PRODUTO; status 'A' is active, 'B' blocked. It has no
 * text form.
 */
public class Produto implements Serializable
{
  public String codigo;
  public String ean;
  public String unidade;
  public String descricao;
  public String status;
}
