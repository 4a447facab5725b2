package vendas.model;

import java.io.Serializable;

/**
 * Serializable holder of a prazo of VEN_PRAZO; it has no text form.
 */
public class Prazo implements Serializable
{
  public int codigo;
  public int codigoExporta;
  public int canal;
  public String descricao;
  public double valorMinimo;
  public int qtdParcelas;
  public int prazoMedio;
}
