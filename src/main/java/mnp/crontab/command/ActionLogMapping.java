/*
 * Numeric codes naming the logged operator and system actions, plus the result values and
 * list-of-values keys used with the action log. Every member is static and the constructor is
 * private, so the class serves only as a namespace of constants.
 */
package mnp.crontab.command;

public class ActionLogMapping
{

	/**
	 * These codes are public static but not final, so they are not compile-time constants: they
	 * cannot be used as switch case labels, and any code can reassign them at run time.
	 */
	public static int ArrestoTask = 1;
	public static int EsecuzioneTaskEmergenza = 2;
	public static int EsecuzioneNuovoTaskEmergenza = 3;
	public static int AbilitazioneSchedulatore = 4;
	public static int DisabilitazioneSchedulatore = 5;
	public static int RestartSchedulatore = 6;
	public static int RicercaTaskGiornalieri = 7;
	public static int DisabilitaTask = 8;
	public static int AbilitaTask = 9;
	public static int EliminaTask = 10;
	public static int NuovoTask = 11;
	public static int ModificaTask = 12;
	public static int DisabilitaProcesso = 13;
	public static int AbilitaProcesso = 14;
	public static int EliminaProcesso = 15;
	public static int NuovoProcesso = 16;
	public static int ModificaProcesso = 17;
	public static int SalvataggioConfigurazione = 18;
	public static int RipristinoConfigurazione = 19;
	
	public static int DisabilitaGateway = 20;
	public static int AbilitaGateway = 21;
	
	public static int AbilitazioneSistemaInterno = 22;

	/**
	 * The sequence jumps from 22 to 24 and then to 33, so a new code must be checked against every
	 * value already assigned here to avoid a clash.
	 */
	public static int SalvaDatiSistemaXML = 24;

	public static int RicercaRichieste = 33;
	public static int RicercaRichiesteDonor = 34;
	public static int RicercaRichiesteRecipient = 35;
	public static int RicercaRichiesteCessazione = 36;
	public static int RicercaRichiesteCessazioneVolontaria = 37;
	public static int RicercaRichiesteTerzaParte = 38;
	public static int AnnullaRichiesta = 39;
	public static int SbloccaRichiestaDonor = 40;
	public static int BloccaRichiestaDonor = 41;

	public static int DownloadReport = 42;
	public static int DownloadReportCrontab = 43;
	public static int EsecuzioneReport = 44;

	public static int AcquisizioneFileCanaleAlternativo = 45;
	public static int InviaFileCanaleAlternativo = 46;
	public static int RinviaFileCanaleAlternativo = 47;
	public static int CreaListaFileCanaleAlternativo = 48;

	public static int SimulazioneRichiestaMSS = 49;

	public static int StatoRichiesteDonor = 50;
	public static int StatoRichiesteRecipient = 51;
	public static int StatoRichiesteTerzaParte = 52;

	public static int Login = 53;
	public static int Logout = 54;

	public static int SbloccaRichiestaRecipient = 55;
	public static int BloccaRichiestaRecipient = 56;

	public static int AcquisizioneFileForzaturaPrevalidazione = 57;
	public static int AcquisizioneFileRecuperoFuoriStandard = 58;

	public static int RicezioneEsitiGISP = 59;
	public static int InvioEsitiGISP = 60;
	public static int InvioCessazioneEsitiGISP = 61;

    /**
     * A second block numbered from 1001 upwards, kept apart from the low range, which ends at 61.
     */
    public static int InvioFileXml              =   1001;
    public static int RicezioneFileXml          =   1002;
    public static int InvioNotificaInfobus      =   1003;
    public static int RicezioneNotificaInfobus  =   1004;
    public static int InvioFileSFTP             =   1005;

    public static int NotificheRichiesteDonorDBCGO          =   1006;
    public static int NotificheRichiesteRecipientDBCGO      =   1007;
    public static int NotificheRichiestePortingDBCGO        =   1008;
    public static int ModificaPercentualeBUDonor            =   1009;
    public static int ModificaMovimentazioneRecipient       =   1010;
    public static int ModificaPrioritaRichiesta             =   1011;
    
    public static int NotificheRichiesteDonorTCDBCGO          =   1012;
    public static int NotificheRichiesteRecipientTCDBCGO      =   1013;
    
	/**
	 * Values 1012 to 1020 continue the same high range without gaps.
	 */
	public static int NotificheRichiesteDonorVirtualeDBCGO		=   1014;
    public static int NotificheRichiesteRecipientVirtualeDBCGO	=   1015;
    public static int NotificheRichiesteRecipientVirtualeMvno2MvnoDBCGO	=   1016;
    
    public static int NotificheRichiesteDonorVirtTCDBCGO		=   1017;
    public static int NotificheRichiesteRecipientVirtTCDBCGO	=   1018;
    public static int NotificheRichiesteRecipientVirtM2MTCDBCGO	=   1019;
    
    
    public static int VerificaCessazioneMSS						=   1020;
    
    

	/**
	 * Textual outcome recorded with a logged action; the matching numeric detail below is 0 for
	 * success and -1 for failure.
	 */
	public static final String LOG_RESULT_CODE_OK = "OK";
	public static final String LOG_RESULT_CODE_KO = "KO";

	public static final int LOG_RESULT_CODE_DETAIL_OK = 0;
	public static final int LOG_RESULT_CODE_DETAIL_KO = -1;

	/**
	 * Keys naming the lists of values that hold the action names and the return codes.
	 */
	public static final String LOV_LOG_ACTION = "LOG_ACTION";
	public static final String LOV_LOG_RETURN_CODE = "LOG_RETURN_CODE";

	/**
	 * Private, so no instance can be created; all members are reached statically.
	 */
	private ActionLogMapping()
	{

	}
}
