package mnp.crontab.objects.ui;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class IntervalloAttivazione implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * gestione di un range di attivazione
	 * 
	 */
	private String idIntervallo;
	private String[] giorniSettimana;
	private String giornoMese;
	/**
	 * Defaults are a start time of "00"/"00", no end time (empty strings), a deadline of "0", and
	 * an everyPeriodo of "0", which makes costruisciLabel leave out the repeat part.
	 */
	private String hourFrom = "00";
	private String minutiFrom = "00";
	private String hourTo = "";
	private String minutiTo = "";
	private String everyPeriodo = "0";
	private String deadline = "0";
	private String giorno;
	
  private String labelIntervallo;
	/**
	 * costruisciLabel prints oraFrom and oraTo, not hourFrom/minutiFrom. Both start empty.
	 */
	private String oraTo = "";
	private String oraFrom = "";
	private String giornoStop;
	private String giornoMeseStop;



	public IntervalloAttivazione() {
		super();
	}

	/**
	 * @return Returns the giorno.
	 */
	public String getGiorno() {
		return giorno;
	}
	/**
	 * @param giorno The giorno to set.
	 */
	public void setGiorno(String giorno) {
		this.giorno = giorno;
	}
	/**
	 * @return Returns the oraFrom.
	 */
	public String getOraFrom() {
		return oraFrom;
	}
	/**
	 * @param oraFrom The oraFrom to set.
	 */
	public void setOraFrom(String oraFrom) {
		this.oraFrom = oraFrom;
	}
	/**
	 * @return Returns the oraTo.
	 */
	public String getOraTo() {
		return oraTo;
	}
	/**
	 * @param oraTo The oraTo to set.
	 */
	public void setOraTo(String oraTo) {
		this.oraTo = oraTo;
	}
	/**
	 * @return Returns the everyPeriodo.
	 */
	public String getEveryPeriodo() {
		return everyPeriodo;
	}
	/**
	 * @param everyPeriodo The everyPeriodo to set.
	 */
	public void setEveryPeriodo(String everyPeriodo) {
		this.everyPeriodo = everyPeriodo;
	}
	/**
	 * @return Returns the labelIntervallo.
	 */
	public String getLabelIntervallo() {
		return labelIntervallo;
	}
	/**
	 * @param labelIntervallo The labelIntervallo to set.
	 */
	public void setLabelIntervallo(String labelIntervallo) {
		this.labelIntervallo = labelIntervallo;
	}


	/**
	 * @return Returns the idIntervallo.
	 */
	public String getIdIntervallo() {
		return idIntervallo;
	}
	/**
	 * @param idIntervallo The idIntervallo to set.
	 */
	public void setIdIntervallo(String idIntervallo) {
		this.idIntervallo = idIntervallo;
	}

	/**
	 * The weekday range wins when giorno is non-empty. Otherwise the month-day fields are used, so
	 * giornoMese must then be non-null. Equal start and stop collapse to one value: "5" and "5"
	 * give "5", while "5" and "9" give "5 - 9".
	 */
	public static String getDayLabel(IntervalloAttivazione aIntervallo) {
		String giorno = "";

		if (aIntervallo.getGiorno() != null && !aIntervallo.getGiorno().equals("")){
			if(aIntervallo.getGiorno().equals(aIntervallo.getGiornoStop())){
				giorno = aIntervallo.getGiorno();
			} else {
				giorno = aIntervallo.getGiorno() + " - " + aIntervallo.getGiornoStop();
			}
		} else {
			if(aIntervallo.getGiornoMese().equals(aIntervallo.getGiornoMeseStop())){
				giorno = aIntervallo.getGiornoMese();
			} else {
				giorno = aIntervallo.getGiornoMese() + " - " + aIntervallo.getGiornoMeseStop();
			}
		}

		return giorno;

	}
	/**
	 * Builds an HTML fragment. Example: giorno "Lun", oraFrom "08:00", oraTo "18:00" and
	 * everyPeriodo "15" give "Il <b>Lun ,alle </b>08:00 ,<b>ultima Partenza </b>18:00 ,<b>Ogni 15
	 * minuti </b>".
	 */
	public static String costruisciLabel(IntervalloAttivazione aIntervallo) {
		/* utilizzato per costruire la label dalle composizioni dei singoli campi
		 * 
		 */
		String label = "";
		String giorno = aIntervallo.getGiorno();
		label = "Il <b>" + label + giorno + " ," ; 
		label = label + "alle </b>" + aIntervallo.getOraFrom() + " ,";
		
		// Only an empty oraTo drops the last-departure part.
		if(!"".equals(aIntervallo.getOraTo())) {
			label = label + "<b>ultima Partenza </b>" + aIntervallo.getOraTo() + " ,";
		}
		
		// everyPeriodo must be non-null. The value "0" leaves out the repeat part.
		if(!aIntervallo.getEveryPeriodo().equals("0")) {
			label = label + "<b>Ogni " + aIntervallo.getEveryPeriodo() + " minuti </b>";
		}
		
		return label;
	}

	/**
	 * @return Returns the hourFrom.
	 */
	public String getHourFrom() {
		return hourFrom;
	}
	/**
	 * @param hourFrom The hourFrom to set.
	 */
	public void setHourFrom(String hourFrom) {
		this.hourFrom = hourFrom;
	}
	/**
	 * @return Returns the hourTo.
	 */
	public String getHourTo() {
		return hourTo;
	}
	/**
	 * @param hourTo The hourTo to set.
	 */
	public void setHourTo(String hourTo) {
		this.hourTo = hourTo;
	}
	/**
	 * @return Returns the minutiFrom.
	 */
	public String getMinutiFrom() {
		return minutiFrom;
	}
	/**
	 * @param minutiFrom The minutiFrom to set.
	 */
	public void setMinutiFrom(String minutiFrom) {
		this.minutiFrom = minutiFrom;
	}
	/**
	 * @return Returns the minutiTo.
	 */
	public String getMinutiTo() {
		return minutiTo;
	}
	/**
	 * @param minutiTo The minutiTo to set.
	 */
	public void setMinutiTo(String minutiTo) {
		this.minutiTo = minutiTo;
	}
	/**
	 * @return Returns the giornoMese.
	 */
	public String getGiornoMese() {
		return giornoMese;
	}
	/**
	 * @param giornoMese The giornoMese to set.
	 */
	public void setGiornoMese(String giornoMese) {
		this.giornoMese = giornoMese;
	}
	/**
	 * @return Returns the giornoStop.
	 */
	public String getGiornoStop() {
		return giornoStop;
	}
	/**
	 * @param giornoStop The giornoStop to set.
	 */
	public void setGiornoStop(String giornoStop) {
		this.giornoStop = giornoStop;
	}
	/**
	 * @return Returns the giornoMeseStop.
	 */
	public String getGiornoMeseStop() {
		return giornoMeseStop;
	}
	/**
	 * @param giornoMeseStop The giornoMeseStop to set.
	 */
	public void setGiornoMeseStop(String giornoMeseStop) {
		this.giornoMeseStop = giornoMeseStop;
	}
	/**
	 * @return Returns the giorniSettimana.
	 */
	public String[] getGiorniSettimana() {
		return giorniSettimana;
	}
	/**
	 * @param giorniSettimana The giorniSettimana to set.
	 */
	public void setGiorniSettimana(String[] giorniSettimana) {
		this.giorniSettimana = giorniSettimana;
	}
	/**
	 * @return Returns the deadline.
	 */
	public String getDeadline() {
		return deadline;
	}
	/**
	 * @param deadline The deadline to set.
	 */
	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}
	
	/**
	 * Each day is followed by a space, so {"Lun","Mar"} gives "Lun Mar " with a trailing space. An
	 * empty array gives "". giorni must not be null.
	 */
	public static String costruisciLabelGiorno(String[] giorni) {
		String labelgiorni = "";
		
		
		for (int i = 0; i < giorni.length; i++) {
			labelgiorni = labelgiorni + giorni[i] + " ";
		}
		
		return labelgiorni;
		
	}
	/**
	 * Uses a case-sensitive exact match and skips null entries. An empty array yields false.
	 * giorni itself must not be null.
	 */
	public static boolean getSelected(String[] giorni, String labelDay) {
		
		for (int i = 0; i < giorni.length; i++) {
			if((giorni[i] != null) && (giorni[i].equals(labelDay)))  
				return true;
		}
		return false;
		
	}
    /**
     * Default serialization, so giorniSettimana is written along with the rest of the object.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }

    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        ois.defaultReadObject();
    }
}
