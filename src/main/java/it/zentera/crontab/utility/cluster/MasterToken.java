/*
 * Holds a master node's URL and name as a serializable value object, with a no-argument
 * constructor plus setters or a two-argument constructor to fill it, and a text form that also
 * drives its hash.
 */
package it.zentera.crontab.utility.cluster;

import java.io.Serializable;

/** 
 * This class is the base for Master Token publishing during MasterIdentfication process
 */

public class MasterToken implements Serializable{
    
    private String masterNodeUrl;
    private String masterNodeName;

    
    public static final long serialVersionUID=42;
    
    /**
     * Leaves both fields null, so toString then yields "null, null".
     */
    public MasterToken() {
    }

    public MasterToken(String mNodeUrl, String mNodeName) {
        this.masterNodeName=mNodeName;
        this.masterNodeUrl=mNodeUrl;
    }

    public String getMasterNodeName() {
        return masterNodeName;
    }

    public String getMasterNodeUrl() {
        return masterNodeUrl;
    }

    public void setMasterNodeName(String masterNodeName) {
        this.masterNodeName = masterNodeName;
    }
    
    public void setMasterNodeUrl(String masterNodeUrl) {
        this.masterNodeUrl = masterNodeUrl;
    }   
    
    public String toString(){
        StringBuffer buffer=new StringBuffer();
        buffer.append(this.masterNodeUrl).append(", ").append(this.masterNodeName);
        return buffer.toString();
    }
    
    /**
     * The hash is taken from toString, so tokens with URL "a" and name "b" both hash the string
     * "a, b".
     */
    public int hashCode(){
        return this.toString().hashCode();
    }

}
