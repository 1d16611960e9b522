/*
 * Serializable description of a file: an id, a name, a description, three raw lists for operators,
 * schedule intervals and process priorities, and their display labels. getStringToLog flattens the
 * three lists into one semicolon-separated string in a fixed order: operators, then intervals,
 * then processes. FileInfo extends this class and appends one more list to that string.
 */
package mnp.crontab.objects.am;

import java.io.Serializable;
import java.util.ArrayList;

import mnp.crontab.objects.ui.IntervalloAttivazione;
import mnp.crontab.objects.ui.ItemBean;
import mnp.crontab.objects.ui.TipoProcesso;

public class FileInfoAck implements Serializable {
    private static final long serialVersionUID = 1L;

    private String idFile;
    private String nome;
    /**
     * Holds IntervalloAttivazione elements; getStringToLog casts each one to that type.
     */
    private ArrayList listaSchedulazione;
    /**
     * Holds ItemBean elements, which getStringToLog casts and logs by their labels.
     */
    private ArrayList listaOperatori;
    private String labelOperatori;
    private String labelSchedulazione;
    private String descrizione;
    private String labelProcessiPriorita;
    /**
     * Holds TipoProcesso elements, which are logged as name:priority pairs.
     */
    private ArrayList listaPriorita;
    
    public FileInfoAck() {
    }

    public String getIdFile() {
        return idFile;
    }

    public void setIdFile(String idFile) {
        this.idFile = idFile;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public ArrayList getListaSchedulazione() {
        return listaSchedulazione;
    }

    public void setListaSchedulazione(ArrayList listaSchedulazione) {
        this.listaSchedulazione = listaSchedulazione;
    }

    public ArrayList getListaOperatori() {
        return listaOperatori;
    }

    public void setListaOperatori(ArrayList listaOperatori) {
        this.listaOperatori = listaOperatori;
    }

    public String getLabelOperatori() {
        return labelOperatori;
    }

    public void setLabelOperatori(String labelOperatori) {
        this.labelOperatori = labelOperatori;
    }

    public String getLabelSchedulazione() {
        return labelSchedulazione;
    }

    public void setLabelSchedulazione(String labelSchedulazione) {
        this.labelSchedulazione = labelSchedulazione;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public String getLabelProcessiPriorita() {
        return labelProcessiPriorita;
    }

    public void setLabelProcessiPriorita(String labelProcessiPriorita) {
        this.labelProcessiPriorita = labelProcessiPriorita;
    }

    public ArrayList getListaPriorita() {
        return listaPriorita;
    }

    public void setListaPriorita(ArrayList listaPriorita) {
        this.listaPriorita = listaPriorita;
    }
    
    /**
     * All three lists must be non-null, otherwise a NullPointerException is thrown; an element of
     * the wrong type throws ClassCastException. The label fields are not included. For example,
     * one operator A, one interval from 10.00 to 12.00 and one process P with priority H give
     * A;10.00-12.00;P:H;
     */
    public String getStringToLog() {
        String s = "";

        //operatori originale
        for(int i=0; i<listaOperatori.size(); i++) {
            ItemBean ib = (ItemBean)listaOperatori.get(i);
            s = s + ib.getLabels() + ";";
        }
        
        //schedulazione originale
        for(int i=0; i<listaSchedulazione.size(); i++) {
            IntervalloAttivazione ia = (IntervalloAttivazione)listaSchedulazione.get(i);
            s = s + ia.getOraFrom() + "-" + ia.getOraTo() + ";";
        }
        
        //processi associati originale
        for(int i=0; i<listaPriorita.size(); i++) {
            TipoProcesso tp = (TipoProcesso)listaPriorita.get(i);
            s = s + tp.getNomeProcesso() + ":" + tp.getDescPriorita() + ";";
        }
        
        return s;
    }

  /**
   * Default serialization writes every field, so the list elements must be serializable too.
   */
  private void writeObject(java.io.ObjectOutputStream oos) throws 
    java.io.IOException{
    oos.defaultWriteObject();
  }

  private void readObject(java.io.ObjectInputStream ois) throws 
    ClassNotFoundException, java.io.IOException{
    ois.defaultReadObject();
  }
}
