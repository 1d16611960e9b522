/*
 * Serializable holder of five ItemBean values, one for each named internal system, each with a
 * plain getter and setter. The constructor sets nothing, so each field stays null until its setter
 * runs. The custom serialization hooks only call the default mechanism, so all five are written
 * and read as ordinary fields.
 */
package mnp.crontab.objects.am;

import java.io.Serializable;

import mnp.crontab.objects.ui.ItemBean;

public class SistemiInterni implements Serializable {
    private static final long serialVersionUID = 1L;

    private ItemBean bit;
    private ItemBean circe;
    private ItemBean ftp;
    private ItemBean mss;
    private ItemBean sid;
    
    public SistemiInterni() {
    }

    public ItemBean getBit() {
        return bit;
    }

    public void setBit(ItemBean bit) {
        this.bit = bit;
    }

    public ItemBean getCirce() {
        return circe;
    }

    public void setCirce(ItemBean circe) {
        this.circe = circe;
    }

    public ItemBean getFtp() {
        return ftp;
    }

    public void setFtp(ItemBean ftp) {
        this.ftp = ftp;
    }

    public ItemBean getMss() {
        return mss;
    }

    public void setMss(ItemBean mss) {
        this.mss = mss;
    }

    public ItemBean getSid() {
        return sid;
    }

    public void setSid(ItemBean sid) {
        this.sid = sid;
    }

    /**
     * With default writing, any non-null bean that is not serializable makes writeObject throw
     * NotSerializableException.
     */
    private void writeObject(java.io.ObjectOutputStream oos) throws 
        java.io.IOException{
        oos.defaultWriteObject();
    }

    private void readObject(java.io.ObjectInputStream ois) throws 
        ClassNotFoundException, java.io.IOException{
        ois.defaultReadObject();
    }
}
