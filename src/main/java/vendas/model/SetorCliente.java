package vendas.model;

import java.io.Serializable;

/**
 * Serializable holder of a setor and a cliente cnpj; it has no text form.
 */
public class SetorCliente implements Serializable
{
  public String setor;
  public String cliente;
}
