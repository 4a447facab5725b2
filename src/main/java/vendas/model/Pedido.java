/*
 * Holds one order as its fields and its items list. The order's own columns sit next to codes of
 * the canal, condicao, forma, prazo and setores it refers to, and next to name fields for those
 * codes.
 */
package vendas.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Serializable holder of an order of VEN_PEDIDO with its items; it has no text form.
 */
public class Pedido implements Serializable
{
  public int numero;
  public int numeroDistribuidor;
  public int numeroNota;
  public int numeroDispositivo;
  public Date data;
  public Date dataFaturamento;
  public String cnpj;
  public int canal;
  public int condicao;
  public int forma;
  public int prazo;
  public String tipoPedido;
  public String status;
  public String origem;
  public double valorBruto;
  public double valorLiquido;
  public double valorFaturado;
  public double coicidencia;
  public String setorGerenteN;
  public String setorGerenteR;
  public String setorSupervisor;
  public String setorVendedor;
  /**
   * Exemplo never sets these name and cliente fields; it prints them after reading the order back
   * with getPedido.
   */
  public String gerenteNNome;
  public String gerenteRNome;
  public String supervisorNome;
  public String vendedorNome;
  public String canalNome;
  public String condicaoNome;
  public String formaNome;
  public String prazoNome;
  public Date dataCriacao;
  public Date dataAtualizacao;
  public Date dataExclusao;
  public String clienteRazao;
  public String clienteFantasia;
  public String clienteCidade;
  public String clienteUF;
  public String obs;
  /**
   * Starts as an empty list, so items can be added at once without a null check.
   */
  public ArrayList<PedidoItem> itens = new ArrayList<PedidoItem>();
}
