package mnp.crontab.config.am;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable bean. Every non-null field, including the wrapper and the elements of the raw list,
 * must be serializable too, or writing a Configuration fails with NotSerializableException.
 */
public class Configuration implements Serializable{
    
 
 
   private String systemID;
   private XmlControllerWrapper confXMLSystem;
   private ArrayList confSistemiInterni;
   private String path_Sistemi;
   private String path_Xml;
 
    /**
     * All fields start as null, and the getters return null until the matching setter has run.
     */
    public Configuration() {
      
     
        
    }

    /**
     * @return Returns the systemID.
     */
    public String getSystemID() {
        return systemID;
    }

    /**
     * @param systemID The systemID to set.
     */
    public void setSystemID(String systemID) {
        this.systemID = systemID;
    }

    /**
     * @return Returns the confXMLSystem.
     */
    public XmlControllerWrapper getConfXMLSystem() {
        return confXMLSystem;
    }

    /**
     * @param confXMLSystem The confXMLSystem to set.
     */
    public void setConfXMLSystem(XmlControllerWrapper confXMLSystem) {
        this.confXMLSystem = confXMLSystem;
    }

    /**
     * @return Returns the confSistemiInterni.
     */
    public ArrayList getConfSistemiInterni() {
        return confSistemiInterni;
    }

    /**
     * @param confSistemiInterni The confSistemiInterni to set.
     */
    public void setConfSistemiInterni(ArrayList confSistemiInterni) {
        this.confSistemiInterni = confSistemiInterni;
    }

    /**
     * @return Returns the path_Sistemi.
     */
    public String getPath_Sistemi() {
        return path_Sistemi;
    }

    /**
     * @param path_Sistemi The path_Sistemi to set.
     */
    public void setPath_Sistemi(String path_Sistemi) {
        this.path_Sistemi = path_Sistemi;
    }

    /**
     * @return Returns the path_Xml.
     */
    public String getPath_Xml() {
        return path_Xml;
    }

    /**
     * @param path_Xml The path_Xml to set.
     */
    public void setPath_Xml(String path_Xml) {
        this.path_Xml = path_Xml;
    }
   
   
}
