/*
 * Links a channel to a sector code and to a second code, setorExporta, through plain getters and
 * setters with no other logic.
 */
package vendas.model;

import java.io.Serializable;

public class CanalSetor implements Serializable
{
  public int canal;
  public String setor;
  public String setorExporta;

  public int getCanal()
  {
    return this.canal;
  }

  public void setCanal(int canal) {
    this.canal = canal;
  }

  public String getSetor() {
    return this.setor;
  }

  public void setSetor(String setor) {
    this.setor = setor;
  }

  public String getSetorExporta() {
    return this.setorExporta; }

  public void setSetorExporta(String setorExporta) {
    this.setorExporta = setorExporta;
  }
}
