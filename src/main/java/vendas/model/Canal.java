/*
 * Holds a channel code and description, and converts them to and from a line in which each field
 * is followed by the "¤" separator.
 */
package vendas.model;

import com.util.Str;

import java.io.Serializable;

public class Canal implements Serializable
{
  public int codigo;
  public String descricao;

  public int getCodigo()
  {
    return this.codigo;
  }
  public void setCodigo(int codigo) { this.codigo = codigo; }

  public String getDescricao() {
    return this.descricao;
  }
  public void setDescricao(String descricao) { this.descricao = descricao; }


  public String toString()
  {
    String s = "";
    s = s + this.codigo + "¤";
    s = s + this.descricao + "¤";
    return s;
  }

  /**
   * For "3¤Vendas¤", s[0] "3" becomes codigo 3 and s[1] becomes the description; a non-numeric
   * first field makes Integer.parseInt throw.
   */
  public static Canal parse(String l) {
    String[] s = Str.split(l, "¤");
    Canal i = new Canal();
    i.codigo = Integer.parseInt(s[0]);
    i.descricao = s[1];
    return i;
  }
}
