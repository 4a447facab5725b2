/*
 * Holds a channel number, a client code and a limite value, with no behaviour of its own.
 */
package vendas.model;

import java.io.Serializable;

public class CanalCliente implements Serializable
{
  public int canal;
  public String cliente;
  public double limite;
}
