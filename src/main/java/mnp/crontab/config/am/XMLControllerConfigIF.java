package mnp.crontab.config.am;

import it.zentera.crontab.config.ActivationInterval;

import java.util.Date;

/**
 * Interfaccia che contiene la firma dei metodi 
 * esposti per il modulo AM
 *
 */
public interface XMLControllerConfigIF {
	/**
	 * Priority levels, where a higher value means higher priority. The priority lookups in
	 * XMLControllerConfig return 0 when nothing matches, which is outside these three values, so
	 * callers must handle 0 separately.
	 */
	public static final int BASSA  = 1 ;
	public static final int NORMALE = 4;
	public static final int ALTA    = 9;
	/* Recupera il numero di processi concorrenti */
	int getMaxRequests();

	/* Abilitazione caricamento file XML */
	boolean getAbilitazione();

	/* Timeout per il caricamento del file XML */
	long getMaxTimeOut();

	/* Verifica che sia nella finestra temporale di caricamento */
	boolean isDateInInterval();

	/*
	 * Verifica in una finestra temporale per caricamento selettivo dei file
	 * GSO/HSM
	 */
	boolean isDateInInterval(int tipo_file, Date aDate);

	/*
	 * Verifica in una finestra temporale per caricamento selettivo dei file di
	 * ACK GSO/HSM
	 */
	boolean isDateInInterval(int tipo_file, Date aDate, int tipo_fileRef);

	/*
	 * Tipo operatore per caricamento selettivo file GSO/HSM dipendente dal tipo
	 * di OPERATORE
	 */
	boolean getAbilitazioneFiledaOperatore(int tipo_file, String operatore);

	/*
	 * al tipo operatore per caricamento selettivo file di ACK GSO/HSM dipendente
	 * dal tipo di OPERATORE
	 */
	boolean getAbilitazioneFiledaOperatore(int tipo_file, String operatore, int tipo_fileRef);

	/*
	 * recupera l'ActivationInterval successivo all'intervallo di invio
	 * corrente
	 */
	ActivationInterval getNextActivationInterval();

	/* Priorita interna al scheduler */
	int getPrioritaXML(int tipo_file, String tipo_processo);

	/* Priorita interna al scheduler in ingresso */
		public int getPrioritaXMLIn(int tipo_file, String tipo_processo);	
	
	/*
	 * Priorita interna al scheduler per conferma eleaborazione corretta di un
	 * file GSO/HSM
	 */
	int getPrioritaXML(int tipo_file, String tipo_processo, int tipo_file_riferito);
}
