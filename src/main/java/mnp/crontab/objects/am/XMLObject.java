/*
 * Serializable container for two file lists, an operator list, a request count, a maximum wait
 * time and an enabled flag. Values are stored exactly as set, with no copying or checks. The count
 * and the wait time are kept as Strings, so whoever reads them must parse them.
 */
package mnp.crontab.objects.am;

import java.util.ArrayList;

public class XMLObject implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    
    private ArrayList listaFile;
    private ArrayList listaOperatore;
    /**
     * Kept as text rather than a number, so the setter accepts any string, including null.
     */
    private String nroRichieste;
    private String maxTempoAttesa;
    /**
     * This primitive flag is false until setAbilitazione is called.
     */
    private boolean abilitazione;
    private ArrayList listaFileAck;
    
    public XMLObject() {
    }

    public ArrayList getListaFile() {
        return listaFile;
    }

    public void setListaFile(ArrayList listaFile) {
        this.listaFile = listaFile;
    }

    public ArrayList getListaOperatore() {
        return listaOperatore;
    }

    public void setListaOperatore(ArrayList listaOperatore) {
        this.listaOperatore = listaOperatore;
    }

    public String getNroRichieste() {
        return nroRichieste;
    }

    public void setNroRichieste(String nroRichieste) {
        this.nroRichieste = nroRichieste;
    }

    public String getMaxTempoAttesa() {
        return maxTempoAttesa;
    }

    public void setMaxTempoAttesa(String maxTempoAttesa) {
        this.maxTempoAttesa = maxTempoAttesa;
    }

    public boolean isAbilitazione() {
        return abilitazione;
    }

    public void setAbilitazione(boolean abilitazione) {
        this.abilitazione = abilitazione;
    }

    public ArrayList getListaFileAck() {
        return listaFileAck;
    }

    public void setListaFileAck(ArrayList listaFileAck) {
        this.listaFileAck = listaFileAck;
    }

  /**
   * The hooks only call the default mechanism, so the three lists must hold serializable elements
   * for writing to succeed.
   */
  private void writeObject(java.io.ObjectOutputStream oos) throws
      java.io.IOException {
    oos.defaultWriteObject();
  }

  private void readObject(java.io.ObjectInputStream ois) throws
      ClassNotFoundException, java.io.IOException {
    ois.defaultReadObject();
  }
    
    
}
