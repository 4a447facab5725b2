package vendas.model;

import java.io.Serializable;

/**
 * Holds a client code paired with a condition number, with no behaviour.
 */
public class ClienteCondicao implements Serializable
{
  public String cliente;
  public int condicao;
}
