/*
 * Links a condition number to a forma number and converts the pair to and from "condicao¤forma¤"
 * text.
 */
package vendas.model;

import com.util.Str;

import java.io.Serializable;

public class CondicaoForma
  implements Serializable
{
  public int condicao;
  public int forma;

  public String toString()
  {
    String s = "";
    s = s + this.condicao + "¤";
    s = s + this.forma + "¤";
    return s;
  }

  /**
   * Both fields go through Integer.parseInt, so non-numeric text in either one throws
   * NumberFormatException.
   */
  public static CondicaoForma parse(String l) {
    CondicaoForma item = new CondicaoForma();
    String[] s = Str.split(l, "¤");
    item.condicao = Integer.parseInt(s[0]);
    item.forma = Integer.parseInt(s[1]);
    return item;
  }
}
