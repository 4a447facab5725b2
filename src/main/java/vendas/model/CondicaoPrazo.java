/*
 * Links a condition number to a prazo number, converting the pair to and from text such as
 * "4¤30¤".
 */
package vendas.model;

import com.util.Str;

import java.io.Serializable;

public class CondicaoPrazo
  implements Serializable
{
  public int condicao;
  public int prazo;

  public String toString()
  {
    String s = "";
    s = s + this.condicao + "¤";
    s = s + this.prazo + "¤";
    return s;
  }

  /**
   * Reads indices 0 and 1 only, and both must be integer text.
   */
  public static CondicaoPrazo parse(String l) {
    CondicaoPrazo item = new CondicaoPrazo();
    String[] s = Str.split(l, "¤");
    item.condicao = Integer.parseInt(s[0]);
    item.prazo = Integer.parseInt(s[1]);
    return item;
  }
}
