/*
 * Reads and writes the links between user profiles and GUI functions through JDBC, using SQL
 * strings held as instance fields. Each public method takes a connection from getConnection, runs
 * one or more prepared statements, maps the rows into ProfiloBean or FunctionBean objects through
 * the loader methods, and passes the connection, statement and result set to closeAll in its
 * finally block. Profile reads run one extra query per profile on the same connection to build an
 * HTML label of function names. The two write methods run one statement per element and commit
 * once after the loop.
 */
package mnp.crontab.database.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import mnp.crontab.config.ui.ProfileConfig;
import mnp.crontab.objects.ListaFunzionalita;
import mnp.crontab.objects.ui.FunctionBean;
import mnp.crontab.objects.ui.ProfiloBean;

public class ProfiloDAO extends BaseDAO 
{
	/**
	 * These column and table fragments are reused in the second half of sql_ListFunzDaAssociare;
	 * since instance field initialisers run in textual order, they must stay declared above the
	 * strings that concatenate them.
	 */
	protected String SELECT_CAMPI_FUNZIONE   = "SELECT mnp_funzionalita_gui.id_prog,funzionalita,jsp_name,dominio ";
	protected String TABELLE_CAMPI_FUNZIONE  = "FROM   mnp_funzionalita_gui,mnp_profili_funzionalita,mnp_dominio_funzioni ";
	protected String ORDER_BY_DOMINIO 	     = "ORDER BY dominio";
	protected String ORDER_BY_FUNZIONE 	     = "ORDER BY funzionalita";
	
	String sql_ListaProfili                = "SELECT codice_profilo, profilo, mnp_dominio_funzioni.dominio " +
	                                         "FROM mnp_profili_utente, mnp_dominio_funzioni " +
	                                         "WHERE mnp_dominio_funzioni.codice_dominio = mnp_profili_utente.codice_dominio " +
	                                         "ORDER BY profilo";
	String sql_getProfilo                  = "SELECT codice_profilo, profilo, mnp_dominio_funzioni.dominio " +
	                                         "FROM mnp_profili_utente, mnp_dominio_funzioni " +
	                                         "WHERE mnp_dominio_funzioni.codice_dominio = mnp_profili_utente.codice_dominio and codice_profilo=?";
	String sql_FunzByProfilo               = "SELECT funzionalita " +
	                                         "FROM   mnp_funzionalita_gui," +
	                                         "mnp_profili_funzionalita " +
	                                         "WHERE  mnp_funzionalita_gui.id_prog=mnp_profili_funzionalita.id_prog " +
	                                         "AND    codice_profilo = ?" +
	                                         "ORDER BY funzionalita";
	/**
	 * MINUS is a set difference: every function with its domain, less the ones already linked to
	 * the given profile, so only functions the profile can still receive remain. The single
	 * parameter is the profile code, and the result is sorted by function name.
	 */
	String sql_ListFunzDaAssociare         = SELECT_CAMPI_FUNZIONE +
	                                         "FROM   mnp_funzionalita_gui,mnp_dominio_funzioni " +
                                             "WHERE  mnp_funzionalita_gui.codice_dominio=mnp_dominio_funzioni.codice_dominio " +
                                             "MINUS " +
                                             SELECT_CAMPI_FUNZIONE + 
                                             TABELLE_CAMPI_FUNZIONE +
                                             "WHERE  mnp_funzionalita_gui.id_prog=mnp_profili_funzionalita.id_prog " +
                                             "AND    codice_profilo = ? " + 
                                             ORDER_BY_FUNZIONE;
    /**
     * This statement and sql_DisassociaFunzione both take the profile code first and the function
     * id_prog second.
     */
    String sql_AssociaProfiloFunzione      = "INSERT INTO mnp_profili_funzionalita (CODICE_PROFILO,ID_PROG)" + 
                                             " VALUES (?,?)";
    String sql_DisassociaFunzione          = "DELETE FROM mnp_profili_funzionalita WHERE CODICE_PROFILO=? AND ID_PROG=? ";
    String sql_ListFunzDaDisassociare      = "SELECT mnp_profili_funzionalita.id_prog,funzionalita,jsp_name,dominio " +
                                             "FROM   mnp_profili_funzionalita,mnp_funzionalita_gui,mnp_dominio_funzioni " +
                                             "WHERE  mnp_funzionalita_gui.codice_dominio = mnp_dominio_funzioni.codice_dominio " +
                                             "AND    mnp_profili_funzionalita.id_prog = mnp_funzionalita_gui.id_prog " +
                                             "AND    mnp_profili_funzionalita.codice_profilo=? " + ORDER_BY_FUNZIONE;
    /**
     * It takes three parameters in order: profile code, domain code and JSP name. It selects
     * comando_funz instead of dominio, which is what caricaFunzioni reads.
     */
    String sql_funzBYProfileDominio        = "SELECT mnp_profili_funzionalita.id_prog,funzionalita,jsp_name,comando_funz " +
                                             "FROM   mnp_profili_funzionalita,mnp_funzionalita_gui,mnp_dominio_funzioni " +
                                             "WHERE  mnp_funzionalita_gui.codice_dominio = mnp_dominio_funzioni.codice_dominio " +
                                             "AND    mnp_profili_funzionalita.id_prog = mnp_funzionalita_gui.id_prog " +
                                             "AND    mnp_profili_funzionalita.codice_profilo=? " +
                                             "AND    mnp_dominio_funzioni.codice_dominio=? " +
                                             "AND    mnp_funzionalita_gui.jsp_name = ?";
                                            	
	/**
	 * Loads every profile sorted by name. Then, for each profile, it runs sql_FunzByProfilo on the
	 * same connection and stores the concatenated function names as its label, so N profiles cost
	 * N+1 queries. An empty table gives an empty array, not null.
	 */
	public ProfiloBean[] listaProfili() throws Exception, SQLException
	{
		ProfiloBean[] ret=null;
		
		Connection conn=null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try
		{
			conn = getConnection();
			pstmt = conn.prepareStatement(sql_ListaProfili);
			rs = pstmt.executeQuery();
			
			//Carico gli obj profili
			ret=caricaListaProfili(rs);
			
			//Per ogni profilo carico la lista delle funzioni
			String labelFunz="";
			for(int i=0;i<ret.length;i++){
				// The previous result set and statement are handed to closeAll before the
				// variables are reassigned, so only the last pair is left for the finally block.
				closeAll(rs,pstmt,null);
				pstmt = conn.prepareStatement(sql_FunzByProfilo);
				pstmt.setString(1,ret[i].getCodice_profilo());
				rs = pstmt.executeQuery();
				
				ret[i].setLabelFunction(caricaLabelFunction(rs));	
			}
			
			return ret;
			
		}catch(SQLException sqlex){
			throw sqlex;
		}catch(Exception ex){
			throw ex;
		}finally{
			//chiudo risorse
			closeAll(rs,pstmt,conn);
		}   
		
	}
	
	/**
	 * Works like listaProfili but filters by profile code. The bean is returned only when exactly
	 * one row matched, so no match, or more than one, yields null.
	 */
	public ProfiloBean getProfilo(String codiceProfilo) throws Exception, SQLException
	{
		ProfiloBean ret=null;
		ProfiloBean[] listaProfili=null;
		
		Connection conn=null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try
		{
			conn = getConnection();
			pstmt = conn.prepareStatement(sql_getProfilo);
			pstmt.setString(1,codiceProfilo);
			rs = pstmt.executeQuery();
			
			//Carico gli obj profili
			listaProfili=caricaListaProfili(rs);
			
			//Per ogni profilo carico la lista delle funzioni
			String labelFunz="";
			for(int i=0;i<listaProfili.length;i++){
				closeAll(rs,pstmt,null);
				pstmt = conn.prepareStatement(sql_FunzByProfilo);
				pstmt.setString(1,listaProfili[i].getCodice_profilo());
				rs = pstmt.executeQuery();
				
				listaProfili[i].setLabelFunction(caricaLabelFunction(rs));	
			}
			if (listaProfili.length == 1)
				ret =  listaProfili[0];
			
			return ret;
			
		}catch(SQLException sqlex){
			throw sqlex;
		}catch(Exception ex){
			throw ex;
		}finally{
			//chiudo risorse
			closeAll(rs,pstmt,conn);
		}   
		
	}

	/**
	 * Returns the functions the profile does not yet have, wrapped in a ListaFunzionalita. A
	 * profile code with no links gets every function, because the MINUS then removes nothing.
	 */
	public ListaFunzionalita getListFunctionForProfile(String _codiceProfilo) throws Exception, SQLException
	{
		
		ListaFunzionalita ret=new ListaFunzionalita();
		
		Connection conn=null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try
		{
			
			conn = getConnection();
			
			//Query per ottenere l'elenco delle funzioni associabili al prof. utente
			pstmt = conn.prepareStatement(sql_ListFunzDaAssociare);
			pstmt.setString(1,_codiceProfilo);
			rs = pstmt.executeQuery();
			
			//Carico l'elenco delle funzioni
			FunctionBean[] retF=caricaListaFunzionalita(rs);
			
			ret.setListaFunzione(retF);
			
			return ret;
			
		}catch(SQLException sqlex){
			throw sqlex;
		}catch(Exception ex){
			throw ex;
		}finally{
			//chiudo risorse
			closeAll(rs,pstmt,conn);
		}   
		
		
	}
	
	
	/**
	 * Appends the first column of every row followed by an HTML line break. For example, rows A
	 * and B give "A<br>B<br>", and no rows give an empty string. The result set is left open for
	 * the caller to close.
	 */
	private String caricaLabelFunction(ResultSet rs) throws Exception, SQLException
	{	
		String label="";
		
		try
		{
			while(rs.next())
			{
				label+=rs.getString(1)+"<br>";
			}
			
			return label;
		}
		catch(SQLException sqle)
		{
			throw sqle;
		}
		catch(Exception e)
		{
			throw e;
		}
		
	}
	
	/**
	 * Maps each row to a FunctionBean by the column labels id_prog, funzionalita, jsp_name and
	 * dominio, so the query must expose those four names. It returns a typed array, which is empty
	 * when there are no rows.
	 */
	private FunctionBean[] caricaListaFunzionalita(ResultSet rs) throws Exception, SQLException
	{	
		FunctionBean[] ret=null;
		FunctionBean o=null;
		ArrayList listRec=new ArrayList();
		
		try
		{
			while(rs.next())
			{
				o=new FunctionBean();
				
				o.setId_prog(rs.getString("id_prog"));
				o.setFunzionalita(rs.getString("funzionalita"));
				o.setJspName(rs.getString("jsp_name"));
				o.setDominio(rs.getString("dominio"));
					
				listRec.add(o);
			}
					
			ret=new FunctionBean[listRec.size()];
			ret=(FunctionBean[])listRec.toArray(ret);
				
			return ret;
		}
		catch(SQLException sqle)
		{
			throw sqle;
		}
		catch(Exception e)
		{
			throw e;
		}
		
	}
	
	/**
	 * Public, so it works on any result set that exposes codice_profilo, profilo and dominio. Both
	 * profile queries qualify, since the qualified dominio column keeps its plain name as its
	 * label.
	 */
	public ProfiloBean[] caricaListaProfili(ResultSet rs) throws Exception, SQLException
	{	
		ProfiloBean[] ret=null;
		ProfiloBean o=null;
		ArrayList listRec=new ArrayList();

		try
		{
			while(rs.next())
			{
				o=new ProfiloBean();		
				o.setCodice_profilo(rs.getString("codice_profilo"));
				o.setDominio(rs.getString("dominio"));
				o.setProfilo(rs.getString("profilo"));
					
				listRec.add(o);
			}
				
			ret=new ProfiloBean[listRec.size()];
			ret=(ProfiloBean[])listRec.toArray(ret);	
			return ret;
		}
		catch(SQLException sqle)
		{
			throw sqle;
		}
		catch(Exception e)
		{
			throw e;
		}
	}
	
	//Metodo per l'associazione tra profilo e funzioni
	public void associaProfilo_Function(String profilo,String[] element) throws SQLException, Exception 
	{
		// Inserts one link per id_prog in element for the given profile, then commits once after
		// the loop. An exception on any insert leaves the method before the commit. An empty array
		// inserts nothing but still reaches the commit.
		Connection c = null;
		PreparedStatement pstmt = null;

		try
		{
			c=getConnection();
					
			for(int i=0;i<element.length;i++)
			{
				// Releases the statement prepared on the previous pass; on the first pass, pstmt
				// is still null here.
				closeAll(null,pstmt,null);
				pstmt = c.prepareStatement(sql_AssociaProfiloFunzione);
						
				pstmt.setString(1,profilo);
				pstmt.setString(2,element[i]);
						
				pstmt.executeUpdate();
			}
					
			c.commit();
		}
		catch(SQLException sqle)
		{
			throw sqle;
		}
		catch(Exception e)
		{
			throw e;
		}
		finally
		{
			closeAll(null,pstmt,c);
		}
	}


	//Metodo per la disassociazione tra profilo e funzioni
    public void disassociaProfilo_Function(String profilo,String[] element) throws SQLException, Exception 
	{
		// Mirrors the association method: it deletes the link for each id_prog in element and
		// commits after the loop. An id with no existing link deletes zero rows and raises no
		// error.
		Connection c = null;
		PreparedStatement pstmt = null;

		try
		{
			c=getConnection();
					
			for(int i=0;i<element.length;i++)
			{
				closeAll(null,pstmt,null);
				pstmt = c.prepareStatement(sql_DisassociaFunzione);
						
				pstmt.setString(1,profilo);
				pstmt.setString(2,element[i]);
						
				pstmt.executeUpdate();
			}
					
			c.commit();
		}
		catch(SQLException sqle)
		{
			throw sqle;
		}
		catch(Exception e)
		{
			throw e;
		}
		finally
		{
			closeAll(null,pstmt,c);
		}
				
		
	}

    /**
     * Returns the functions already linked to the profile, with their domain and sorted by name,
     * as the candidates for removal.
     */
    public ListaFunzionalita getListDisassociaFunction(String _codiceProfilo) throws SQLException, Exception 
	{
		ListaFunzionalita ret=new ListaFunzionalita();
		Connection conn=null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try
		{	
			conn = getConnection();
			
			//Query per ottenere l'elenco delle funzioni associate al prof. utente
			pstmt = conn.prepareStatement(sql_ListFunzDaDisassociare);
			pstmt.setString(1,_codiceProfilo);
			rs = pstmt.executeQuery();
			
			//Carico l'elenco delle funzioni
			FunctionBean[] retF=caricaListaFunzionalita(rs);
			
			ret.setListaFunzione(retF);
			
			return ret;
			
		}
		catch(SQLException sqlex){
			throw sqlex;
		}
		catch(Exception ex){
			throw ex;
		}
		finally
		{
			//chiudo risorse
			closeAll(rs,pstmt,conn);
		}   
	}

    //Metodo per prendere tutte le funzioni associate ad un profilo, ad un dominio ed una jsp
    public ProfileConfig listFunctionApplication(String _profilo,String _dominio,String _jspName) throws SQLException, Exception 
	{

	   // Collects the functions linked to the profile that also belong to the given domain and JSP
	   // page. The list is stored in a new ProfileConfig as an untyped ArrayList of FunctionBean.
	   ProfileConfig ret=new ProfileConfig();
	   
	   Connection conn=null;
	   PreparedStatement pstmt = null;
       ResultSet rs = null;

       try
       {
           conn = getConnection();
           pstmt = conn.prepareStatement(sql_funzBYProfileDominio);
           pstmt.setString(1,_profilo);
           pstmt.setString(2,_dominio);
           pstmt.setString(3,_jspName);
           rs = pstmt.executeQuery();
           ret.setListFunction(caricaFunzioni(rs));
           return ret;
       }
       catch(SQLException sqlex){
			throw sqlex;
		}
		catch(Exception ex){
			throw ex;
		}
		finally{
			//chiudo risorse
			closeAll(rs,pstmt,conn);
		}   	
	   
	}
        
    //                                   caricaFunzioni
    // -----------------------------------------------------------------------------------
		
    private ArrayList caricaFunzioni(ResultSet rs) throws Exception, SQLException
	{	
		// Same row mapping as caricaListaFunzionalita, except it reads comando_funz instead of
		// dominio and returns the ArrayList itself rather than an array.
		ArrayList ret=new ArrayList();
		FunctionBean o=null;
		try
		{
			while(rs.next())
			{
				o=new FunctionBean();
				
				o.setId_prog(rs.getString("id_prog"));
				o.setFunzionalita(rs.getString("funzionalita"));
				o.setComando(rs.getString("comando_funz"));
				o.setJspName(rs.getString("jsp_name"));
				ret.add(o);
			}
					
			return ret;
		}
		catch(SQLException sqle)
		{
			throw sqle;
		}
		catch(Exception e)
		{
			throw e;
		}
		
	}      

}
