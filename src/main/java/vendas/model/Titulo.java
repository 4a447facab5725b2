package vendas.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable holder of a titulo of VEN_TITULO, keyed by canal, numero and parcela; it has no
 * text form.
 */
public class Titulo implements Serializable
{
  public int canal;
  public String cliente;
  public String vendedor;
  public int numero;
  public int parcela;
  public String tipo;
  public Date vencimento;
  public double valor;
  public String status;
}
