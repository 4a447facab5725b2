package vendas.model;

import java.io.Serializable;

/**
 * Serializable holder of an item of VEN_PEDIDOITEM, keyed by pedido and produto; it has no
 * text form.
 */
public class PedidoItem implements Serializable
{
  public int pedido;
  public String produto;
  public double valorBruto;
  public double valorUnitario;
  public int qntVenda;
  public int qntBonificacao;
  public double valorFaturado;
  public int qntFaturada;
  public String produtoDescricao;
  public double descontoPermitido;
  public double valMinPermitido;
  public double comissao;
  public double valorUnitarioBonificacao;
  public double custoUnitario;
  public int canal;
  public int condicao;
}
