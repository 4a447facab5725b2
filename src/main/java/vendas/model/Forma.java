/*
 * Holds a forma with its codigoExporta, channel and description. It writes them as four
 * "¤"-terminated fields that parse reads back in the same order.
 */
package vendas.model;

import com.util.Str;

import java.io.Serializable;

public class Forma
  implements Serializable
{
  public int codigo;
  public int codigoExporta;
  public int canal;
  public String descricao;

  public String toString()
  {
    String s = "";
    s = s + this.codigo + "¤";
    s = s + this.codigoExporta + "¤";
    s = s + this.canal + "¤";
    s = s + this.descricao + "¤";
    return s;
  }

  /**
   * toString writes a null descricao as "null", so parse returns that text rather than null.
   */
  public static Forma parse(String l) {
    Forma item = new Forma();
    String[] s = Str.split(l, "¤");
    item.codigo = Integer.parseInt(s[0]);
    item.codigoExporta = Integer.parseInt(s[1]);
    item.canal = Integer.parseInt(s[2]);
    item.descricao = s[3];
    return item;
  }
}
