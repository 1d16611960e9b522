/*
 * Holds a process type's name, code and priority, and builds the HTML option list for a priority
 * drop-down. comboPriorita gets three label items from caricaPriorita, turns the given priority
 * code into a string and passes both to JspUtil.getHtmlSelectedOptions. The static priority labels
 * are shared by all instances and, being static, are not written by default serialization.
 */
package mnp.crontab.objects.ui;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import mnp.crontab.config.am.XMLControllerConfigIF;
import mnp.crontab.utility.ItemLabel;
import mnp.crontab.utility.JspUtil;

public class TipoProcesso implements Serializable {
	private static final long serialVersionUID = 1L;

	private String nomeProcesso;
	private String codiceProcesso;
	private String descPriorita;
	private int codicePriorita;
	/**
	 * Display texts for the three priority items built in caricaPriorita.
	 */
	public static String BASSA_PRIORITA = "BASSA";
	public static String NORMALE_PRIORITA = "NORMALE";
	public static String ALTA_PRIORITA = "ALTA";
	
	/**
	 * @return Returns the nomeProcesso.
	 */
	public String getNomeProcesso() {
		return nomeProcesso;
	}
	/**
	 * @param nomeProcesso The nomeProcesso to set.
	 */
	public void setNomeProcesso(String nomeProcesso) {
		this.nomeProcesso = nomeProcesso;
	}
	/**
	 * @return Returns the codiceProcesso.
	 */
	public String getCodiceProcesso() {
		return codiceProcesso;
	}
	/**
	 * @param codiceProcesso The codiceProcesso to set.
	 */
	public void setCodiceProcesso(String codiceProcesso) {
		this.codiceProcesso = codiceProcesso;
	}
	/**
	 * @return Returns the descPriorita.
	 */
	public String getDescPriorita() {
		return descPriorita;
	}
	/**
	 * @param descPriorita The descPriorita to set.
	 */
	public void setDescPriorita(String descPriorita) {
		this.descPriorita = descPriorita;
	}
	
	/**
	 * @return Returns the codicePriorita.
	 */
	public int getCodicePriorita() {
		return codicePriorita;
	}
	/**
	 * @param codicePriorita The codicePriorita to set.
	 */
	public void setCodicePriorita(int codicePriorita) {
		this.codicePriorita = codicePriorita;
	}
	/**
	 * The parameter hides the field of the same name, so the field is not read here. The caller
	 * passes the code to preselect. Passing XMLControllerConfigIF.NORMALE gives the same string as
	 * the unique id of the NORMALE item.
	 */
	public String comboPriorita(int codicePriorita){
		Vector _item = caricaPriorita();
		String itemSelected = String.valueOf(codicePriorita);

		String ret = JspUtil.getHtmlSelectedOptions(_item, itemSelected);
		return ret;
	}
	/**
	 * @return Returns the priority items (1, 4, 9).
	 */
	private Vector caricaPriorita() {
			// Items are added low, normal, high. A new ItemLabel is made before each one so the
			// vector holds three distinct objects rather than one object reset three times.
			Vector profili = new Vector();
			ItemLabel aItembean = new ItemLabel();
			aItembean.setDescr(BASSA_PRIORITA);
			aItembean.setUniqueId(String.valueOf(XMLControllerConfigIF.BASSA));
			profili.add(aItembean);
			aItembean = new ItemLabel();
			aItembean.setDescr(NORMALE_PRIORITA);
			aItembean.setUniqueId(String.valueOf(XMLControllerConfigIF.NORMALE));
			profili.add(aItembean);
			aItembean = new ItemLabel();
			aItembean.setDescr(ALTA_PRIORITA);
			aItembean.setUniqueId(String.valueOf(XMLControllerConfigIF.ALTA));
			profili.add(aItembean);
			return profili;
	}

	/**
	 * Default serialization writes only the four instance fields.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }

    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        ois.defaultReadObject();
    }
}
