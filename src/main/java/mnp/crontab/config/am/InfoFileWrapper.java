package mnp.crontab.config.am;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable bean describing one file: name, numeric type, schedule list and operator-state
 * list. No serialVersionUID is declared, so the id is computed from the class shape, and adding or
 * removing fields stops older streams from being read.
 */
public class InfoFileWrapper implements Serializable{
    
    private String name;
    private ArrayList listSchedulation;
    /**
     * Defaults to 0 when the setter is never called.
     */
    private int IDtipo_file;
    private ArrayList listStateOperator;
    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }
    /**
     * @param name The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }
    /**
     * @return Returns the listSchedulation.
     */
    public ArrayList getListSchedulation() {
        return listSchedulation;
    }
    /**
     * @param listSchedulation The listSchedulation to set.
     */
    public void setListSchedulation(ArrayList listSchedulation) {
        this.listSchedulation = listSchedulation;
    }
    /**
     * @return Returns the listStateOperator.
     */
    public ArrayList getListStateOperator() {
        return listStateOperator;
    }
    /**
     * @param listStateOperator The listStateOperator to set.
     */
    public void setListStateOperator(ArrayList listStateOperator) {
        this.listStateOperator = listStateOperator;
    }
    
    /**
     * @return Returns the iDtipo_file.
     */
    public int getIDtipo_file() {
        return IDtipo_file;
    }
    /**
     * @param tipo_file The iDtipo_file to set.
     */
    public void setIDtipo_file(int tipo_file) {
        IDtipo_file = tipo_file;
    }
	/**
	 * Write object method
	 * @param oos Object output stream
	 * @throws IOException If it occurs errors during write phase 
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException
	{
      // This writes every non-transient field. Any extra data written here must be read back in
      // the same order in readObject.
      oos.defaultWriteObject();
	  
	}
    
	/**
	 * Read object method
	 * @param ois Object input stream
	 * @throws IOException If it occurs errors during read phase 
	 * @throws ClassNotFoundException If it occurs errors read the wrapped object
	 */
	private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException 
	{
		// This must stay symmetric with writeObject; the raw lists come back holding whatever
		// element types were written.
		ois.defaultReadObject();
		
	}
	
}
