package mnp.crontab.config.am;

/**
 * Interfaccia che contiene la firma dei metodi 
 * esposti per il modulo AM
 * 
 *
 */
public interface InternalSystemControllerConfigIF {

	/**
	 * True only when the system with this id is listed and marked enabled.
	 */
	public boolean getAbilitazione(int internal_system);

}
