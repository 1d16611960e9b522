/*
 * Static helper with a private constructor that passes strings to the CryptoUtility singleton for
 * 3DES encryption and decryption and lets its exceptions propagate.
 */
package mnp.crontab.utility;

import it.zentera.securityutility.CryptoUtility;

public class Cript3Des {
	
	private Cript3Des() {
	}

	/**
	 * Delega la cifratura 3DES a it.zentera.securityutility.CryptoUtility
	 * */

	public static String Decripta(String stringa) throws Exception{
		return CryptoUtility.getInstance().decripta3DES(stringa);
	}

  public static String Cripta(String stringa) throws Exception{
    return CryptoUtility.getInstance().cripta3DES(stringa);
  }
}
