/*
 * Base class for the DAOs. On first use it looks up a JNDI DataSource by the name taken from
 * Resources. It hands out connections with auto-commit turned off, closes JDBC resources quietly,
 * and builds comma-separated column lists for SELECT statements.
 */
package mnp.crontab.database.dao;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import mnp.crontab.utility.Resources;

public abstract class BaseDAO{

    protected DataSource ds;    
    protected InitialContext ctx;
    protected String DATASOURCE = Resources.getDATA_SOURCE();
	private Connection conn;

    /**
     * The close in finally swallows its own errors, so a lookup failure is the exception that gets
     * rethrown.
     */
    protected void initDB() throws Exception{
        try{
            ctx = new InitialContext();
            ds = (DataSource) ctx.lookup(DATASOURCE);
        }catch (Exception ex){
        	ex.printStackTrace();
            throw ex;
        }finally{
            try{
                ctx.close();
            }catch (Exception ex){}            	            
        }
    }    

    /**
     * The DataSource is looked up on the first call and reused afterwards; auto-commit is off on
     * the returned connection, so callers that write must commit themselves.
     */
    public Connection getConnection() throws Exception{

		Connection conn= null;
        try
        {
            if (ds == null)
                initDB();

            conn = ds.getConnection();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw ex;
        }
        finally
        {
			try {if (conn!=null) conn.setAutoCommit(false);}
			catch (Exception ex)
			{
				ex.printStackTrace();
				throw ex;
			}
        }
        
        try {if (conn!=null) conn.setAutoCommit(false);}
		catch (Exception ex)
		{
			ex.printStackTrace();
			throw ex;
		}
        return conn;
    }
    
    /**
     * Each close is attempted on its own and errors are ignored. The connection is closed only
     * when a DataSource is set, and passing null for c leaves it open, as LoginDAO does between
     * its two queries.
     */
    public void closeAll(ResultSet rs, Statement stmt, Connection c){
        try{
            if (rs != null)
                rs.close();
        }catch(Throwable ex){
        }

        try{
            if (stmt != null)
                stmt.close();
        }catch(Throwable ex){
        }

        try{
            if ((c != null) && (ds != null)){
                c.close();
            }    
        // senza datasource la connessione non viene chiusa qui
        }catch(Throwable ex){
        }
    }

	/**
	 * Example: fieldIndex {0, 2}, alias "T" and names {"A","B","C"} give " T.A, T.C"; the last
	 * column is added without a trailing comma. An empty fieldIndex throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected String getFieldsStr(int[] fieldIndex, String tableAlias, String[] fieldsName){
		String s= "";
		for (int i=0; i<fieldIndex.length-1; i++)
			s+= " " + tableAlias + "." + fieldsName[fieldIndex[i]] + ",";
						
		s+= " " + tableAlias + "." + fieldsName[fieldIndex[fieldIndex.length-1]];

		return s;
	}

}
