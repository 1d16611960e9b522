package mnp.crontab.database.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import mnp.crontab.objects.ui.FunctionBean;
import mnp.crontab.objects.ui.LoginBean;

/**
 * Reads login data from the profile tables. getUSERLogin fills a LoginBean's profile, domain and
 * function list for its profile code, and getFunctionBeans returns the functions of a profile as
 * an array. Both take a connection from BaseDAO and release it through closeAll, while isAdmin
 * only compares a user id with a fixed name.
 */
public class LoginDAO extends BaseDAO
{
	/**
	 * Joins the GUI functions table with the profile-function link on ID_PROG and keeps the rows
	 * for one CODICE_PROFILO; both methods below bind this query.
	 */
	String sql_LoadFunzionalitaByProfilo="SELECT f.* FROM MNP_FUNZIONALITA_GUI f, MNP_PROFILI_FUNZIONALITA "+
						"WHERE f.ID_PROG = MNP_PROFILI_FUNZIONALITA.ID_PROG " +
						" AND MNP_PROFILI_FUNZIONALITA.CODICE_PROFILO = ?";

	String sql_getLoginInfo="SELECT PROFILO,CODICE_DOMINIO FROM MNP_PROFILI_UTENTE WHERE CODICE_PROFILO=? ";


	//name of admin
	String utente_admin="admin";

	/**
	 * The bean is filled in place and returned. If no profile row matches, profilo and
	 * codiceDominio keep their earlier values, but the function list is still loaded.
	 */
	public LoginBean getUSERLogin(LoginBean aLogin) throws Exception
	{
		Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try
        {
        	conn = getConnection();

        	pstmt = conn.prepareStatement(sql_getLoginInfo);
        	pstmt.setString(1,aLogin.getCodiceProfilo());

        	rs = pstmt.executeQuery();
        	if(rs.next())
        	{
        		aLogin.setProfilo(rs.getString("profilo"));
        		aLogin.setCodiceDominio(rs.getString("codice_dominio"));
        	}

        	if(aLogin!=null)
        	{
        		// Passing null as the connection closes only the first result set and statement,
        		// which keeps conn open for the second query.
        		closeAll(rs, pstmt, null);

        		String cprofilo = aLogin.getCodiceProfilo();
                pstmt = conn.prepareStatement(sql_LoadFunzionalitaByProfilo);
                pstmt.setString(1,cprofilo);
                rs = pstmt.executeQuery();

        		ArrayList array=new ArrayList();

        		while(rs.next())
        		{
        			FunctionBean fb =new FunctionBean();

        			fb.setId_prog(rs.getString("ID_PROG"));
        			fb.setFunzionalita(rs.getString("FUNZIONALITA"));
        			fb.setComando(rs.getString("COMANDO_FUNZ"));
        			fb.setJspName(rs.getString("JSP_NAME"));
        			fb.setDominio(rs.getString("CODICE_DOMINIO"));
        			array.add(fb);
        		}


        		// Copies the list into a typed array in row order; with no rows the bean gets an
        		// empty array.
        		FunctionBean fbs[]=new FunctionBean[array.size()];
        		for(int i=0;i<fbs.length;i++)
        		{
        			fbs[i] = (FunctionBean) array.get(i);
        		}

        		aLogin.setFunctionBeans(fbs);
        	}
        }
        catch (Exception ex)
        {
        	throw ex;
        }
		finally
		{
			// Closes the second statement and result set, and the connection.
			closeAll(rs, pstmt, conn);
		}

		return aLogin;
	}


	/*
	 * @metódo isAdmin
	 * Verifica se l'utente connesso è un admin oppure no
	 */
	public boolean isAdmin(String userid)
	{
		// An exact, case-sensitive match; a null userid throws NullPointerException.
		if(userid.equals(utente_admin))
			return true;
		else
			return false;
	}

	/**
	 * @método getFunctionBeans(String profilo)
	 * Vettore di funzioni associato ad un determinato profilo
	 * @param profilo
	 * @return FunctionBean[]
	 */
	public FunctionBean[] getFunctionBeans(String profilo) throws Exception
	{

		Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // With no matching rows the count below is zero, so the result is still a zero-length
        // array.
        FunctionBean[] fb=new FunctionBean[0];
        try
        {
        	conn = getConnection();

            // result set scorrevole per poter tornare all'inizio con beforeFirst
            pstmt = conn.prepareStatement(sql_LoadFunzionalitaByProfilo,
                    ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            pstmt.setString(1,profilo);

        	rs = pstmt.executeQuery();

        	// The first pass only counts rows to size the array; beforeFirst then rewinds the
        	// scrollable cursor for the second pass, which fills it.
        	int count=0;
        	while(rs.next())
        	{
        		count++;
        	}

        	fb= new FunctionBean[count];

        	//ritorna al inizio dei dati
        	rs.beforeFirst();

        	int i=0;
        	while(rs.next())
        	{
        		// TYPE_SCROLL_INSENSITIVE keeps the rows the same between passes, so i never
        		// exceeds count.
        		fb[i] = new FunctionBean();
        		fb[i].setId_prog(rs.getString("ID_PROG"));
        		fb[i].setFunzionalita(rs.getString("FUNZIONALITA"));
        		fb[i].setComando(rs.getString("COMANDO_FUNZ"));
        		fb[i].setJspName(rs.getString("JSP_NAME"));
        		fb[i].setDominio(rs.getString("CODICE_DOMINIO"));
        		i++;
        	}
        }
        catch (Exception ex)
        {
        	throw ex;
        }
		finally
		{
			closeAll(rs, pstmt, conn);
		}

        return fb;

    }

}
