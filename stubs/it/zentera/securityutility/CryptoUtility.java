package it.zentera.securityutility;

import java.util.Base64;
import java.util.Enumeration;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the maker's crypto library (it.zentera.securityutility):
 * DESede (3DES) with a fixed key, ciphertext as Base64 text; the values of
 * the properties whose key begins with {3DES} are kept ciphered in the file.
 */
public class CryptoUtility {

  private static final String PREFISSO_3DES = "{3DES}";
  private static final byte[] CHIAVE = "MnpCrontabZenteraChiave!".getBytes();

  private static CryptoUtility instance = new CryptoUtility();

  private CryptoUtility() {
  }

  public static CryptoUtility getInstance() {
    return instance;
  }

  public String cripta3DES(String testo) throws Exception {
    Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CHIAVE, "DESede"));
    return Base64.getEncoder().encodeToString(cipher.doFinal(testo.getBytes("UTF-8")));
  }

  public String decripta3DES(String testo) throws Exception {
    Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CHIAVE, "DESede"));
    return new String(cipher.doFinal(Base64.getDecoder().decode(testo.trim())), "UTF-8");
  }

  /**
   * Copia delle properties con in chiaro i valori delle chiavi {3DES}...
   * (le chiavi restano invariate).
   */
  public Properties getCleanProperties(Properties props) throws Exception {
    Properties clean = new Properties();
    Enumeration chiavi = props.propertyNames();
    while (chiavi.hasMoreElements()) {
      String chiave = (String) chiavi.nextElement();
      String valore = props.getProperty(chiave);
      if (chiave.startsWith(PREFISSO_3DES)) {
        valore = decripta3DES(valore);
      }
      clean.setProperty(chiave, valore);
    }
    return clean;
  }
}
