package mnp.crontab.objects.ui;

/**
 * Codici di ritorno della login (LoginBean.getRetCode())
 */
public interface LoginRetCodeIF {
	/** login eseguita */
	int LOGIN_OK = 1;
	/** tight_login attivo e ip del client non ricevuto */
	int LOGIN_IP_CLIENT_MANCANTE = -9;
	/** codice profilo non mappato dall'applicazione */
	int LOGIN_PROFILO_SCONOSCIUTO = -10;
}
