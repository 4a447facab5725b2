/*
 * Holds a desconto tied to a condition, product and quantidade, with plain getters and setters. It
 * writes them as four "¤"-terminated fields that parse reads back in the same order.
 */
package vendas.model;

import com.util.Str;

import java.io.Serializable;

public class CondicaoDesconto
  implements Serializable
{
  public int condicao;
  public String produto;
  public int quantidade;
  public double desconto;

  /**
   * For condicao 5, produto "P1", quantidade 10 and desconto 2.0, the line is "5¤P1¤10¤2.0¤".
   */
  public String toString()
  {
    String s = "";
    s = s + this.condicao + "¤";
    s = s + this.produto + "¤";
    s = s + this.quantidade + "¤";
    s = s + this.desconto + "¤";
    return s;
  }

  /**
   * quantidade is parsed as an int, so decimal text such as "10.0" in that slot throws
   * NumberFormatException.
   */
  public static CondicaoDesconto parse(String l) {
    CondicaoDesconto item = new CondicaoDesconto();
    String[] s = Str.split(l, "¤");
    item.condicao = Integer.parseInt(s[0]);
    item.produto = s[1];
    item.quantidade = Integer.parseInt(s[2]);
    item.desconto = Double.parseDouble(s[3]);
    return item;
  }

  public int getCondicao() {
    return this.condicao;
  }

  public void setCondicao(int condicao) {
    this.condicao = condicao;
  }

  public String getProduto() {
    return this.produto;
  }

  public void setProduto(String produto) {
    this.produto = produto;
  }

  public int getQuantidade() {
    return this.quantidade;
  }

  public void setQuantidade(int quantidade) {
    this.quantidade = quantidade;
  }

  public double getDesconto() {
    return this.desconto;
  }

  public void setDesconto(double desconto) {
    this.desconto = desconto;
  }
}
