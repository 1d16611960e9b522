/*
 * Extends FileInfoAck with a second list of TipoProcesso priorities and its label. It adds that
 * list to the end of the parent's log string.
 */
package mnp.crontab.objects.am;

import java.util.ArrayList;

import mnp.crontab.objects.ui.TipoProcesso;

public class FileInfo extends FileInfoAck {
    
    private static final long serialVersionUID = 1L;

    private ArrayList listaPrioritaIn;
    private String labelProcessiPrioritaIn;


    public FileInfo() {
        super();
    }


    public ArrayList getListaPrioritaIn() {
        return listaPrioritaIn;
    }

    public void setListaPrioritaIn(ArrayList listaPrioritaIn) {
        this.listaPrioritaIn = listaPrioritaIn;
    }

    public String getLabelProcessiPrioritaIn() {
        return labelProcessiPrioritaIn;
    }

    public void setLabelProcessiPrioritaIn(String labelProcessiPrioritaIn) {
        this.labelProcessiPrioritaIn = labelProcessiPrioritaIn;
    }
    
    /**
     * Returns the parent's string followed by one name:priority; pair per entry of
     * listaPrioritaIn. This list and the parent's three lists must all be set, otherwise a
     * NullPointerException is thrown.
     */
    public String getStringToLog() {
        String s = "";
        
        s = super.getStringToLog();
        
        //processi associati originale
        for(int i=0; i<listaPrioritaIn.size(); i++) {
            TipoProcesso tp = (TipoProcesso)listaPrioritaIn.get(i);
            s = s + tp.getNomeProcesso() + ":" + tp.getDescPriorita() + ";";
        }
        
        return s;
    }
}
