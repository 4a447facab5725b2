/*
 * Holds a channel's condition with its codigoExporta, rentabilidade and prazoMedioMaximo. It
 * converts them to and from a line of six "¤"-terminated fields. The getters and setters only wrap
 * the public fields. toString and parse must keep the same field order for a line to round-trip.
 */
package vendas.model;

import com.util.Str;

import java.io.Serializable;

public class Condicao
  implements Serializable
{
  public int codigo;
  public int codigoExporta;
  public int canal;
  public String descricao;
  public double rentabilidade;
  public int prazoMedioMaximo;

  public int getCodigo()
  {
    return this.codigo;
  }

  public void setCodigo(int codigo)
  {
    this.codigo = codigo;
  }

  public int getCodigoExporta() {
    return this.codigoExporta;
  }

  public void setCodigoExporta(int codigoExporta) {
    this.codigoExporta = codigoExporta;
  }

  public int getCanal() {
    return this.canal;
  }

  public void setCanal(int canal) {
    this.canal = canal;
  }

  public String getDescricao() {
    return this.descricao;
  }

  public void setDescricao(String descricao) {
    this.descricao = descricao;
  }

  public double getRentabilidade() {
    return this.rentabilidade;
  }

  public void setRentabilidade(double rentabilidade) {
    this.rentabilidade = rentabilidade;
  }

  public int getPrazoMedioMaximo() {
    return this.prazoMedioMaximo;
  }

  public void setPrazoMedioMaximo(int prazoMedioMaximo) {
    this.prazoMedioMaximo = prazoMedioMaximo;
  }

  /**
   * For codigo 1, codigoExporta 10, canal 2, descricao "A vista", rentabilidade 1.5 and
   * prazoMedioMaximo 30, this gives "1¤10¤2¤A vista¤1.5¤30¤".
   */
  public String toString()
  {
    String s = "";
    s = s + this.codigo + "¤";
    s = s + this.codigoExporta + "¤";
    s = s + this.canal + "¤";
    s = s + this.descricao + "¤";
    s = s + this.rentabilidade + "¤";
    s = s + this.prazoMedioMaximo + "¤";
    return s;
  }

  /**
   * descricao sits at index 3, so a description containing "¤" would push text into the
   * rentabilidade slot and make parseDouble throw.
   */
  public static Condicao parse(String l) {
    Condicao item = new Condicao();
    String[] s = Str.split(l, "¤");
    item.codigo = Integer.parseInt(s[0]);
    item.codigoExporta = Integer.parseInt(s[1]);
    item.canal = Integer.parseInt(s[2]);
    item.descricao = s[3];
    item.rentabilidade = Double.parseDouble(s[4]);
    item.prazoMedioMaximo = Integer.parseInt(s[5]);
    return item;
  }
}
