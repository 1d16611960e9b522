package mnp.crontab.command;

import java.io.Serializable;
import java.util.Date;

/**
 * Stato della sessione della console del crontab: operazione in corso,
 * task e processo trattati, stato dello schedulatore e profilo utente.
 */
public class CrontabSession implements Serializable {
	private static final long serialVersionUID = 1L;

	private String labelOperazione;
	private int cmdOperazione;
	private String taskId;
	private String processId;
	private Date dataCreazione;
	private String stato_Schedulatore;
	private String user;

	public String getLabelOperazione() {
		return labelOperazione;
	}
	public void setLabelOperazione(String labelOperazione) {
		this.labelOperazione = labelOperazione;
	}
	public int getCmdOperazione() {
		return cmdOperazione;
	}
	public void setCmdOperazione(int cmdOperazione) {
		this.cmdOperazione = cmdOperazione;
	}
	public String getTaskId() {
		return taskId;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	public String getProcessId() {
		return processId;
	}
	public void setProcessId(String processId) {
		this.processId = processId;
	}
	/**
	 * @return data di creazione del task in modifica
	 */
	public Date getDataCreazione() {
		return dataCreazione;
	}
	public void setDataCreazione(Date dataCreazione) {
		this.dataCreazione = dataCreazione;
	}
	public String getStato_Schedulatore() {
		return stato_Schedulatore;
	}
	public void setStato_Schedulatore(String stato_Schedulatore) {
		this.stato_Schedulatore = stato_Schedulatore;
	}
	/**
	 * @return profilo utente: A (amministratore) o V (visualizzatore)
	 */
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
}
