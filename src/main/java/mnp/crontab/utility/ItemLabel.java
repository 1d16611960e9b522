package mnp.crontab.utility;

import java.io.Serializable;

/**
 * Valore (uniqueId) ed etichetta (descr) di una option della select html
 */
public class ItemLabel implements Serializable {
  /**
   * Fixed serialVersionUID, so serialized instances stay readable while the two String fields keep
   * their names and types.
   */
  private static final long serialVersionUID = 1L;

  private String uniqueId;
  private String descr;

  public String getUniqueId() {
    return uniqueId;
  }

  public void setUniqueId(String uniqueId) {
    this.uniqueId = uniqueId;
  }

  public String getDescr() {
    return descr;
  }

  public void setDescr(String descr) {
    this.descr = descr;
  }

  /**
   * @return l'etichetta della option (descr)
   */
  public String getLabels() {
    return descr;
  }

  /**
   * @return il valore della option (uniqueId)
   */
  public String getValues() {
    return uniqueId;
  }
}
