/*
 * Holds a product's values within a channel, including produtoExporta. It writes them as eight
 * "¤"-terminated fields, and parse reads those fields back by position. The getters and setters
 * only read and write the public fields.
 */
package vendas.model;

import com.util.Str;

import java.io.Serializable;

public class CanalProduto implements Serializable
{
  public int canal;
  public String produto;
  public String produtoExporta;
  public double valorBruto;
  public double desconto;
  public double comissao;
  public double custo;
  public int estoque;

  /**
   * Writes the fields in the order parse expects. Doubles use Java's default text, so 12.5 becomes
   * "12.5" and parses back to the same value. A null produto is written as the text "null".
   */
  public String toString()
  {
    String s = "";
    s = s + this.canal + "¤";
    s = s + this.produto + "¤";
    s = s + this.produtoExporta + "¤";
    s = s + this.valorBruto + "¤";
    s = s + this.desconto + "¤";
    s = s + this.comissao + "¤";
    s = s + this.custo + "¤";
    s = s + this.estoque + "¤";
    return s;
  }

  /**
   * Reads positions 0 to 7 only. If the split yields fewer than eight elements, the array access
   * throws ArrayIndexOutOfBoundsException. A produto containing "¤" shifts every later field.
   */
  public static CanalProduto parse(String l) {
    String[] s = Str.split(l, "¤");
    CanalProduto i = new CanalProduto();
    i.canal = Integer.parseInt(s[0]);
    i.produto = s[1];
    i.produtoExporta = s[2];
    i.valorBruto = Double.parseDouble(s[3]);
    i.desconto = Double.parseDouble(s[4]);
    i.comissao = Double.parseDouble(s[5]);
    i.custo = Double.parseDouble(s[6]);
    i.estoque = Integer.parseInt(s[7]);
    return i;
  }

  public int getCanal() {
    return this.canal;
  }

  public void setCanal(int canal) {
    this.canal = canal;
  }

  public String getProduto() {
    return this.produto;
  }

  public void setProduto(String produto) {
    this.produto = produto;
  }

  public String getProdutoExporta() {
    return this.produtoExporta;
  }

  public void setProdutoExporta(String produtoExporta) {
    this.produtoExporta = produtoExporta;
  }

  public double getValorBruto() {
    return this.valorBruto;
  }

  public void setValorBruto(double valorBruto) {
    this.valorBruto = valorBruto;
  }

  public double getDesconto() {
    return this.desconto;
  }

  public void setDesconto(double desconto) {
    this.desconto = desconto;
  }

  public double getComissao() {
    return this.comissao;
  }

  public void setComissao(double comissao) {
    this.comissao = comissao;
  }

  public double getCusto() {
    return this.custo;
  }

  public void setCusto(double custo) {
    this.custo = custo;
  }

  public int getEstoque() {
    return this.estoque;
  }

  public void setEstoque(int estoque) {
    this.estoque = estoque;
  }
}
