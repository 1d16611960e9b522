package mnp.crontab.objects.ui;

import it.zentera.logging.SessionInfo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Login
 * 
 */
public class LoginBean  implements LoginRetCodeIF, Serializable {
    /**
     * Keep fixed, since changing it makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

	private String userID;
	private int isOK;
	private String codiceProfilo;
	private String labelOperazione;
	private String cmdOperazione;
	private String profilo;
	private int retCode;
	private String  retMessage;
	private FunctionBean[] functionBeans;
    private String codiceDominio; 
    /**
     * Default serialization writes this field too. When it is non-null, its runtime class must be
     * serializable or writeObject throws NotSerializableException.
     */
    private SessionInfo sessionInfo;
      
   private String ipClient;
   private String hostNameClient;
   private String utenzaClient;
  private String ipAddress;
  

/**
 * @return Returns the isOK.
 */
public int getIsOK() {
	return isOK;
}
/**
 * @return Returns the userID.
 */
public String getUserID() {
	return userID;
}
/**
 * @param newValue The userID to set, ignored if null.
 */
public void setUserID(String newValue) {
	// A null argument leaves the current userID in place rather than clearing it.
	if (newValue != null)
		this.userID = newValue;
}


/**
 * Azzera isOK e lo restituisce.
 */
public int checkUser() {
	 // isOK has no setter, so it is always 0: it starts at 0 and this is its only write.
	 this.isOK = 0;
	return this.getIsOK();
}

/**
 * Default serialization only. functionBeans is written with it, so FunctionBean must stay
 * serializable.
 */
private void writeObject(ObjectOutputStream oos) throws IOException {
    oos.defaultWriteObject();
}

private void readObject(ObjectInputStream ois)
                         throws ClassNotFoundException, IOException {
    ois.defaultReadObject();
}
/**
 * @return Returns the codiceProfilo.
 */
public String getCodiceProfilo() {
	return codiceProfilo;
}
/**
 * @param codiceProfilo The codiceProfilo to set.
 */
public void setCodiceProfilo(String codiceProfilo) {
	this.codiceProfilo = codiceProfilo;
}
/**
 * @return Returns the labelOperazione.
 */
public String getLabelOperazione() {
	return labelOperazione;
}
/**
 * @param labelOperazione The labelOperazione to set.
 */
public void setLabelOperazione(String labelOperazione) {
	this.labelOperazione = labelOperazione;
}
/**
 * @return Returns the cmdOperazione.
 */
public String getCmdOperazione() {
	return cmdOperazione;
}
/**
 * @param cmdOperazione The cmdOperazione to set.
 */
public void setCmdOperazione(String cmdOperazione) {
	this.cmdOperazione = cmdOperazione;
}

/**
 * @return Returns the profilo.
 */
public String getProfilo() {
	return profilo;
}
/**
 * @param profilo The profilo to set.
 */
public void setProfilo(String profilo) {
	this.profilo = profilo;
}
/**
 * @return Returns the retCode.
 */
public int getRetCode() {
	return retCode;
}
/**
 * @param retCode The retCode to set.
 */
public void setRetCode(int retCode) {
	this.retCode = retCode;
}
/**
 * @return Returns the functionBeans.
 */
public FunctionBean[] getFunctionBeans() {
	return functionBeans;
}
/**
 * @param functionBeans The functionBeans to set.
 */
public void setFunctionBeans(FunctionBean[] functionBeans) {
	this.functionBeans = functionBeans;
}
/**
 * @return Returns the retMessage.
 */
public String getRetMessage() {
	return retMessage;
}
/**
 * @param message The retMessage to set.
 */
public void setRetMessage(String message) {
	this.retMessage = message;
}
public String getCodiceDominio() {
	return codiceDominio;
}
public void setCodiceDominio(String codiceDominio) {
	this.codiceDominio = codiceDominio;
}

public void setSessionInfo(SessionInfo info) {
    this.sessionInfo = info;
}

public SessionInfo getSessionInfo() {
    return sessionInfo;
}

/**
 * @return Returns the hostNameClient.
 */
public String getHostNameClient() {
    // Both an empty string and null come back as null, so callers need to check only for null.
    // getIpClient and getUtenzaClient behave the same way; getIpAddress does not.
    if (hostNameClient != null && hostNameClient.length()>0) {
        return hostNameClient;
    } else {
        return null;
    }
}

/**
 * @param hostNameClient The hostNameClient to set.
 */
public void setHostNameClient(String hostNameClient) {
    this.hostNameClient = hostNameClient;
}

/**
 * @return Returns the ipClient.
 */
public String getIpClient() {
    if (ipClient != null && ipClient.length()>0) {
        return ipClient;
    } else {
        return null;    
    }
}

/**
 * @param ipClient The ipClient to set.
 */
public void setIpClient(String ipClient) {
    this.ipClient = ipClient;
}

/**
 * @return Returns the utenzaClient.
 */
public String getUtenzaClient() {
    if (utenzaClient != null && utenzaClient.length()>0) {
        return utenzaClient;
    } else {
        return null;
    }

}

/**
 * @param utenzaClient The utenzaClient to set.
 */
public void setUtenzaClient(String utenzaClient) {
    this.utenzaClient = utenzaClient;
}

public String getIpAddress() {
	return ipAddress;
}

public void setIpAddress(String ipAddress) {
	this.ipAddress = ipAddress;
}


}
