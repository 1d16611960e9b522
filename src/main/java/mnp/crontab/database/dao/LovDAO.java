/*
 * Loads one list of values from the MNP_LOV table into a Hashtable, keyed by NAME read as an
 * integer, with DESCR as the value.
 */
package mnp.crontab.database.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

public class LovDAO extends BaseDAO
{
    /**
     * Positions into fieldsName; each constant must match the index of its column name there, and
     * FIELDCOUNT equals the array's length.
     */
    public static final int LOV_ID = 0;
    public static final int LOV_NAME = 1;
    public static final int NAME = 2;
    public static final int DESCR = 3;
    public static final int FIELDCOUNT = 4;
	
	public static String[] fieldsName= {"LOV_ID", "LOV_NAME", "NAME", "DESCR"};
    public static String tableName= "MNP_LOV";
  
                                                    
    public Hashtable selectByLovName(String lovName) throws Exception
    {
        int fieldIndex[] = {LOV_ID, LOV_NAME, NAME, DESCR};
        // Builds "SELECT  MNP_LOV.LOV_ID, MNP_LOV.LOV_NAME, MNP_LOV.NAME, MNP_LOV.DESCR FROM
        // MNP_LOV WHERE LOV_NAME = ?", using the table name as the alias.
        String s= "SELECT " + getFieldsStr(fieldIndex, tableName, fieldsName) + 
        		  " FROM " + tableName + " WHERE " + fieldsName[LOV_NAME] + " = ?";
        
         Connection conn = null;
         PreparedStatement pstmt = null;
         ResultSet rs = null;
         Hashtable ht= new Hashtable();

         try{
            conn = getConnection();
            pstmt = conn.prepareStatement(s);
            pstmt.setString(1, lovName);
            rs = pstmt.executeQuery();
            while (rs.next()){
               
                 // Rows with the same NAME overwrite earlier ones, so the last row read wins. A
                 // null NAME is read as 0 by getInt, and a null DESCR makes Hashtable.put throw
                 // NullPointerException.
                 ht.put(new Integer(rs.getInt(fieldsName[NAME])), rs.getString(fieldsName[DESCR]));              
            }   
        }finally{
            closeAll(rs, pstmt, conn);
        }

        return ht;
    }    
    
}
