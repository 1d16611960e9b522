/*
 * Serializable holder for an array of FunctionBean; the setter keeps the reference it is given and
 * the getter returns that same array.
 */
package mnp.crontab.objects;

import mnp.crontab.objects.ui.FunctionBean;

public class ListaFunzionalita implements java.io.Serializable {
    
    private static final long serialVersionUID = 1L;

    private FunctionBean[] listaFunzione;
    
    public FunctionBean[] getListaFunzione() {
        return listaFunzione;
    }
    
    public void setListaFunzione(FunctionBean[] listaFunzione) {
        this.listaFunzione = listaFunzione;
    }
}
