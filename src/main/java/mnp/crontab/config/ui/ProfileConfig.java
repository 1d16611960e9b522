/*
 * Holds the list of FunctionBean entries a user's profile grants and answers whether a given
 * command is among them; the string constants name domain codes and page identifiers.
 */
package mnp.crontab.config.ui;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import mnp.crontab.objects.ui.FunctionBean;

public class ProfileConfig implements Serializable 
{
	public static final String DOMINIO_APPLICATION_MANAGER = "MAN";
	public static final String DOMINIO_MNP = "MNP";
	public static final String DOMINIO_CRONTAB = "CRO";

	public static final String SISTEMI_CONFIGURAZIONE = "SistemiConfigurazione";
	public static final String XML_CONFIGURAZIONE = "XMLConfigurazione";
	public static final String BANNER_CRONTAB = "Banner";
	
	public static final String ATTIVITA_GIORNALIERA = "AttivitaGiornaliera";
	public static final String LISTA_TASK = "ListaTask";

	public static final String LISTA_PROCESSI = "ListaProcessi";
	public static final String LISTA_CONFIGURAZIONE = "Configurazione";
	
	public static final String BANNER_MNP = "Banner MNP";
	
	// Lista di FunctionBean che questo utente può utilizzare
	private ArrayList listFunction;

	public ArrayList getListFunction() 
	{
		return listFunction;
	}

	public void setListFunction(ArrayList listFunction) 
	{
		this.listFunction = listFunction;
	}
	
	/**
	 * @método visualizzaFunction(String _comando)
	 * Verifica se una pagina Functionjsp deve essere visualizzata
	 * dall'utente in base al suo profilo
	 * 
	 * @param _comando
	 * 
	 * @return boolean 
	 */
	public boolean visualizzaFunction(String _comando)
	{
		boolean ret=false;
		// A linear scan that returns true at the first bean whose comando equals _comando exactly
		// (case-sensitive), and false for an empty list. A null list, or a bean whose comando is
		// null, throws NullPointerException.
		for (int i=0;i<listFunction.size();i++)
		{
			FunctionBean aItem = (FunctionBean) listFunction.get(i);
			if(aItem.getComando().equals(_comando))
				return true;
		}
		
		return ret;
	}
	
	/**
	 * Default serialization of listFunction; its elements must be serializable for the write to
	 * succeed.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.defaultWriteObject();
	}

	private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
		ois.defaultReadObject();
	}	
}
