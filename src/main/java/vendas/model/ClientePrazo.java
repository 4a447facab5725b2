package vendas.model;

import java.io.Serializable;

/**
 * Holds a client code paired with a prazo number, with no behaviour.
 */
public class ClientePrazo implements Serializable
{
  public String cliente;
  public int prazo;
}
