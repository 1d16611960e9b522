package mnp.crontab.objects.ui;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class ProcessBean  implements Serializable {
	private static final long serialVersionUID = 1L;

/**
 * nome, descrizione, comando and parametri start as "", and statoProcesso starts as "Abilitato".
 * modalita, processId, statoUscita and both Vectors start null.
 */
private String nome = "";
private String descrizione = "";
private String modalita;
private Vector vectorTask;
private String processId;
private String statoUscita;
private String statoProcesso = "Abilitato";
private String comando = "";
private String parametri = "";
private Vector vectorProcessi;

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
	 * @return Returns the vectorTask.
	 */
	public Vector getVectorTask() {
		return vectorTask;
	}
	/**
	 * @param vectorTask The vectorTask to set.
	 */
	public void setVectorTask(Vector vectorTask) {
		this.vectorTask = vectorTask;
	}

	/**
	 * @param processId The processId to set.
	 */
	public void setProcessId(String processId) {
		this.processId = processId;
	}

	/**
	 * @return Returns the processId.
	 */
	public String getProcessId() {
		return this.processId;
	}	
	/**
	 * @return Returns ten dummy processes.
	 */
		public static Vector setDummyProcess() {

			// Static sample data: ten beans with processId "0" to "9" and nome "process  0" to
			// "process  9" (with two spaces).
			Vector aProcess = new Vector();
			ProcessBean aProcessBean = new ProcessBean();

			for (int i = 0; i < 10; i++) {
				
				aProcessBean.setProcessId(String.valueOf(i));
				aProcessBean.setNome("process  " + String.valueOf(i));
				
			aProcess.addElement(aProcessBean);
			
			// A fresh bean after each add keeps the ten elements distinct. Reusing one instance
			// would leave ten references that all show the last id.
			aProcessBean = new ProcessBean();
				
			}
			return aProcess;
		}
	/**
	 * @return Returns the statoUscita.
	 */
	public String getStatoUscita() {
		return statoUscita;
	}
	/**
	 * @param statoUscita The statoUscita to set.
	 */
	public void setStatoUscita(String statoUscita) {
		this.statoUscita = statoUscita;
	}
	/**
	 * @return Returns the statoProcesso.
	 */
	public String getStatoProcesso() {
		return statoProcesso;
	}
	/**
	 * @param statoProcesso The statoProcesso to set.
	 */
	public void setStatoProcesso(String statoProcesso) {
		this.statoProcesso = statoProcesso;
	}
	/**
	 * @return Returns the comando.
	 */
	public String getComando() {
		return comando;
	}
	/**
	 * @param comando The comando to set.
	 */
	public void setComando(String comando) {
		this.comando = comando;
	}
	/**
	 * @return Returns the parametri.
	 */
	public String getParametri() {
		return parametri;
	}
	/**
	 * @param parametri The parametri to set.
	 */
	public void setParametri(String parametri) {
		this.parametri = parametri;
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
     * Default serialization also writes the Vector contents, so every element must be
     * serializable.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }

    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        ois.defaultReadObject();
    }
}
