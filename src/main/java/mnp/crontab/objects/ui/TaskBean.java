package mnp.crontab.objects.ui;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class TaskBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * rappresenta il Bean dettaglio per la visualizzazione da parte dell'ui.
	 */
	private String idTask;
	private String id;
	/**
	 * nome, descrizione, oraPartenza, note and both label fields start as "". stato, modalita,
	 * oraStop, dataCreazioneModifica and the Vectors start null.
	 */
	private String nome = "";
	private String descrizione = "";
	private String modalita;
	private String oraPartenza = "";
	private String stato;
	private String dataCreazioneModifica;
	private String note = "";
	private String labelProcessAssociati = "";
	private Vector vectorIntervalliAttivazione;
	private Vector vectorProcessi;
	private String labelIntervalli = "";
	private String oraStop;


	
	public String getId() {
		return id;
	}
	/**
	 * @param id The id to set.
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @param taskId The taskId to set.
	 */
	public void setIdTask(String taskId) {
		this.idTask = taskId;
	}
	/**
	 * @return Returns the taskId.
	 */
	public String getIdTask() {
		return this.idTask;
	}	
	public String getNome() {
		return nome;
	}
	/**
	 * @param nome The nome to set.
	 */
	public void setNome(String nome) {
		this.nome = nome;
	}
	/**
	 * @return Returns the descrizione.
	 */
	public String getDescrizione() {
		return descrizione;
	}
	/**
	 * @param descrizione The descrizione to set.
	 */
	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}
	/**
	 * @return Returns the modalita.
	 */
	public String getModalita() {
		return modalita;
	}
	/**
	 * @param modalita The modalita to set.
	 */
	public void setModalita(String modalita) {
		this.modalita = modalita;
	}
	/**
	 * @return Returns the oraPartenza.
	 */
	public String getOraPartenza() {
		return oraPartenza;
	}
	/**
	 * @param oraPartenza The oraPartenza to set.
	 */
	public void setOraPartenza(String oraPartenza) {
		this.oraPartenza = oraPartenza;
	}
	/**
	 * @return Returns the stato.
	 */
	public String getStato() {
		return stato;
	}
	/**
	 * @param stato The stato to set.
	 */
	public void setStato(String stato) {
		this.stato = stato;
	}
	/**
	 * @return Returns the dataCreazioneModifica.
	 */
	public String getDataCreazioneModifica() {
		return dataCreazioneModifica;
	}
	/**
	 * @param dataCreazioneModifica The dataCreazioneModifica to set.
	 */
	public void setDataCreazioneModifica(String dataCreazioneModifica) {
		this.dataCreazioneModifica = dataCreazioneModifica;
	}
	/**
	 * @return Returns the note.
	 */
	public String getNote() {
		return note;
	}
	/**
	 * @param note The note to set.
	 */
	public void setNote(String note) {
		this.note = note;
	}
	/**
	 * An instance method that ignores this object's state and returns ten sample beans.
	 * oraPartenza is "1" + i + ".00", so i = 3 gives "13.00".
	 */
	public Vector setDummyTasks() {

			Vector aTask = new Vector();
			TaskBean aTaskBean = new TaskBean();

			for (int i = 0; i < 10; i++) {
				
				aTaskBean.setIdTask(String.valueOf(i));
				aTaskBean.setNome("task " + String.valueOf(i));
				aTaskBean.setOraPartenza("1" + String.valueOf(i) + ".00");
				// i = 7 is "Running" with two linked processes, giving "process 7 <br> process 5".
				if (i == 7) {
					aTaskBean.setModalita("Running");
				aTaskBean.setLabelProcessAssociati("process " + String.valueOf(i)
					+ " <br> "
					+ "process " + String.valueOf(i-2) );
				} else 	if ((i == 0) || (i == 5) || (i == 3) || (i == 8) ) {
					// Indices 0, 3, 5 and 8 are "Disabilitato". These and the remaining "Standby"
					// entries list processes i, i+2 and i+4, so i = 8 gives process 8, 10 and 12.
					aTaskBean.setModalita("Disabilitato");
				aTaskBean.setLabelProcessAssociati("process " + String.valueOf(i)
					+ " <br> "
					+ "process " + String.valueOf(i+2)
					+ " <br> "
					+ "process " + String.valueOf(i+4));
				}
				else {
					aTaskBean.setModalita("Standby");
				aTaskBean.setLabelProcessAssociati("process " + String.valueOf(i)
						+ " <br> "
						+ "process " + String.valueOf(i+2)
						+ " <br> "
						+ "process " + String.valueOf(i+4));
					}
			aTask.addElement(aTaskBean);
			
			// A new bean per iteration keeps the Vector elements distinct objects.
			aTaskBean = new TaskBean();
				
			}
			return aTask;
		}
	
	/**
	 * @return Returns the labelProcessAssociati.
	 */
	public String getLabelProcessAssociati() {
		return labelProcessAssociati;
	}
	/**
	 * @param labelProcessAssociati The labelProcessAssociati to set.
	 */
	public void setLabelProcessAssociati(String labelProcessAssociati) {
		this.labelProcessAssociati = labelProcessAssociati;
	}
	/**
	 * @return Returns the vectorIntervalliAttivazione.
	 */
	public Vector getVectorIntervalliAttivazione() {
		return vectorIntervalliAttivazione;
	}
	/**
	 * @param vectorIntervalliAttivazione The vectorIntervalliAttivazione to set.
	 */
	public void setVectorIntervalliAttivazione(
			Vector vectorIntervalliAttivazione) {
		this.vectorIntervalliAttivazione = vectorIntervalliAttivazione;
	}
	/**
	 * @return Returns the vectorProcessi.
	 */
	public Vector getVectorProcessi() {
		return vectorProcessi;
	}
	/**
	 * @param vectorProcessi The vectorProcessi to set.
	 */
	public void setVectorProcessi(Vector vectorProcessi) {
		this.vectorProcessi = vectorProcessi;
	}
	/**
	 * @return Returns the labelIntervalli.
	 */
	public String getLabelIntervalli() {
		return labelIntervalli;
	}
	/**
	 * @param labelIntervalli The labelIntervalli to set.
	 */
	public void setLabelIntervalli(String labelIntervalli) {
		this.labelIntervalli = labelIntervalli;
	}

	/**
	 * Joins the stored labelIntervallo of each interval, each followed by "<br>", so labels "A"
	 * and "B" give "A<br>B<br>". A null Vector gives "". Every element must be an
	 * IntervalloAttivazione, or the cast throws ClassCastException.
	 */
	public static String labelIntervalliDettaglio(TaskBean aTaskBean) {
		String labelIntervallo = "";
		if(aTaskBean.getVectorIntervalliAttivazione() != null){
			IntervalloAttivazione aIntervallo =  new IntervalloAttivazione();
			for (int i = 0; i < aTaskBean.getVectorIntervalliAttivazione().size(); i++) {
				aIntervallo = (IntervalloAttivazione) aTaskBean.getVectorIntervalliAttivazione().elementAt(i);
				// A null label is appended as the text "null".
				labelIntervallo = labelIntervallo + aIntervallo.getLabelIntervallo() + "<br>"; 
			}
		}
		return labelIntervallo;
	}
	/**
	 * @return Returns the oraStop.
	 */
	public String getOraStop() {
		return oraStop;
	}
	/**
	 * @param oraStop The oraStop to set.
	 */
	public void setOraStop(String oraStop) {
		this.oraStop = oraStop;
	}
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }

    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        ois.defaultReadObject();
    }
}
