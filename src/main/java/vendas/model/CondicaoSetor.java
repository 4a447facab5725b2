/*
 * Links a condition number to a sector code, written as "condicao¤setor¤" text that parse splits
 * back by position.
 */
package vendas.model;

import com.util.Str;

import java.io.Serializable;

public class CondicaoSetor
  implements Serializable
{
  public int condicao;
  public String setor;

  public String toString()
  {
    String s = "";
    s = s + this.condicao + "¤";
    s = s + this.setor + "¤";
    return s;
  }

  /**
   * Only the condition is numeric; the sector is kept as raw text.
   */
  public static CondicaoSetor parse(String l) {
    CondicaoSetor item = new CondicaoSetor();
    String[] s = Str.split(l, "¤");
    item.condicao = Integer.parseInt(s[0]);
    item.setor = s[1];
    return item;
  }
}
