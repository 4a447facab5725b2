/*
 * Holds a condition, product, desconto and comissao, and converts them to and from four
 * "¤"-terminated fields read back by position.
 */
package vendas.model;

import com.util.Str;

import java.io.Serializable;

public class CondicaoComissao implements Serializable
{
  public int condicao;
  public String produto;
  public double desconto;
  public double comissao;

  public String toString()
  {
    String s = "";
    s = s + this.condicao + "¤";
    s = s + this.produto + "¤";
    s = s + this.desconto + "¤";
    s = s + this.comissao + "¤";
    return s;
  }

  /**
   * Index 0 must be integer text and indexes 2 and 3 decimal text, or parsing throws
   * NumberFormatException.
   */
  public static CondicaoComissao parse(String l) {
    CondicaoComissao item = new CondicaoComissao();
    String[] s = Str.split(l, "¤");
    item.condicao = Integer.parseInt(s[0]);
    item.produto = s[1];
    item.desconto = Double.parseDouble(s[2]);
    item.comissao = Double.parseDouble(s[3]);
    return item;
  }
}
