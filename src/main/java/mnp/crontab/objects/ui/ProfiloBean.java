package mnp.crontab.objects.ui;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import mnp.crontab.objects.ListaFunzionalita;

/**
 * JSP Bean Class
 */
public class ProfiloBean  implements Serializable {
	/**
	 * Keep fixed, as changing it breaks reading earlier serialized instances.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * rappresenta il bean per il mantenimento dei profili del dominio
	 * di riferimento
	 */
	private String codice_profilo;
	private String codice_dominio;
	private String profilo;
	private String dominio;
	private String labelFunction;
	private String labelOperazione;
	private String cmdOperazione;
	/**
	 * This field is written by default serialization, so ListaFunzionalita must be serializable
	 * whenever it is non-null.
	 */
	private ListaFunzionalita listFunction;

	/**
	 * @return Returns the codice_profilo.
	 */
	public String getCodice_profilo() {
		return codice_profilo;
	}
	/**
	 * @param profiloCODE The codice_profilo to set.
	 */
	public void setCodice_profilo(String profiloCODE) {
		this.codice_profilo = profiloCODE;
	}
	/**
	 * @return Returns the codice_dominio.
	 */
	public String getCodice_dominio() {
		return codice_dominio;
	}
	/**
	 * @param dominioCODE The codice_dominio to set.
	 */
	public void setCodice_dominio(String dominioCODE) {
		this.codice_dominio = dominioCODE;
	}
	/**
	 * @return Returns the profilo.
	 */
	public String getProfilo() {
		return profilo;
	}
	/**
	 * @param profilo The profilo to set.
	 */
	public void setProfilo(String profilo) {
		this.profilo = profilo;
	}
	/**
	 * @return Returns the dominio.
	 */
	public String getDominio() {
		return dominio;
	}
	/**
	 * @param dominio The dominio to set.
	 */
	public void setDominio(String dominio) {
		this.dominio = dominio;
	}
	/**
	 * @return Returns the labelFunction.
	 */
	public String getLabelFunction() {
		return labelFunction;
	}
	/**
	 * @param labelFunction The labelFunction to set.
	 */
	public void setLabelFunction(String labelFunction) {
		this.labelFunction = labelFunction;
	}
	/**
	 * @return Returns the labelOperazione.
	 */
	public String getLabelOperazione() {
		return labelOperazione;
	}
	/**
	 * @param labelOperazione The labelOperazione to set.
	 */
	public void setLabelOperazione(String labelOperazione) {
		this.labelOperazione = labelOperazione;
	}
	/**
	 * @return Returns the cmdOperazione.
	 */
	public String getCmdOperazione() {
		return cmdOperazione;
	}
	/**
	 * @param cmdOperazione The cmdOperazione to set.
	 */
	public void setCmdOperazione(String cmdOperazione) {
		this.cmdOperazione = cmdOperazione;
	}
	/**
	 * @return Returns the listFunction.
	 */
	public ListaFunzionalita getListFunction() {
		return listFunction;
	}
	/**
	 * @param listFunction The listFunction to set.
	 */
	public void setListFunction(ListaFunzionalita listFunction) {
		this.listFunction = listFunction;
	}
    /**
     * Default serialization only. It must stay private with this exact signature, or the stream
     * mechanism skips it.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }

    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        ois.defaultReadObject();
    }
}
