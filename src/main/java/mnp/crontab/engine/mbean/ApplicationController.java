/*
 * Moves settings between a Configuration and two controllers, each named by a fixed object-name
 * string. getConfiguration opens the matching wrapper singleton and copies its data and file path
 * into a Configuration. updateConfiguration turns a Configuration back into the config bean for
 * the same name, using getXMLController for the XML side.
 */
package mnp.crontab.engine.mbean;

import it.zentera.crontab.engine.exception.CrontabException;
import it.zentera.crontab.engine.exception.NotValidCrontabConfigException;
import it.zentera.crontab.engine.exception.NotValidCrontabFileException;

import mnp.crontab.config.am.Configuration;
import mnp.crontab.config.am.InternalSystemControllerConfig;
import mnp.crontab.config.am.InternalSystemWrapper;
import mnp.crontab.config.am.XMLControllerConfig;
import mnp.crontab.config.am.XmlControllerWrapper;

import org.apache.log4j.Category;

public class ApplicationController {


private static Category log = Category.getInstance(ApplicationController.class.getName());


	/**
	 * Chooses the branch by exact string match on the controller name; an unrecognised name
	 * returns a bare Object. Only one Configuration field is read per branch, the same field that
	 * getConfiguration fills for that name.
	 */
	public Object updateConfiguration(Configuration aConfiguration ,String systemMNP) throws Exception {
	
		if(  systemMNP.equals( "SistemiInterni:name=SistemiInterniController" ))
		{
			InternalSystemControllerConfig _internal = new InternalSystemControllerConfig();	
			
			_internal.setListInternalSystem(aConfiguration.getConfSistemiInterni());
			
			return _internal;
		}
		else if( systemMNP.equals( "Controller:name=XMLController" ) )
		{
			return getXMLController(aConfiguration.getConfXMLSystem());
		}
		
		return new Object();
	
	}
	
	public Configuration getConfiguration(String systemMNP) throws Exception
	{
		Configuration aConfiguration = new Configuration();
		
		// The two checks are separate ifs, but a name can match at most one of them. Any other
		// name returns an empty Configuration.
		if(systemMNP.equals("Controller:name=XMLController"))
		{
		
			XmlControllerWrapper _xmlController = XmlControllerWrapper.getInstance();
			
			try {
			
				// Both checked failures are rewrapped as NotValidCrontabFileException, with the
				// original type in the message. This branch also prints the stack trace, while the
				// internal-systems branch below does not.
				_xmlController.open();
			
			}catch (CrontabException ex) {
			
			ex.printStackTrace();
			
			throw new NotValidCrontabFileException("CrontabException: " + ex.toString());
			
			}
			catch(NotValidCrontabConfigException ex) {
				
				ex.printStackTrace();
			
				throw new NotValidCrontabFileException("NotValidCrontabConfigException: " + ex.toString());
			
			}
		
		
			aConfiguration.setConfXMLSystem(_xmlController);
			aConfiguration.setPath_Xml(_xmlController.getFileCfg());		
		}
		
		if(systemMNP.equals("SistemiInterni:name=SistemiInterniController"))
		{
		
			InternalSystemWrapper _internal = InternalSystemWrapper.getInstance();
			
			try {
				
				// open is passed the wrapper's own configured file path, and the same path is then
				// stored in the Configuration.
				_internal.open(_internal.getFileCfg());
			
			}catch (CrontabException ex) {
			
				throw new NotValidCrontabFileException("CrontabException: " + ex.toString());
			}
			catch(NotValidCrontabConfigException ex) {
		
				throw new NotValidCrontabFileException("NotValidCrontabConfigException: " + ex.toString());
			}
		
			aConfiguration.setConfSistemiInterni(_internal.getListSystem());
			aConfiguration.setPath_Sistemi(_internal.getFileCfg());
		}
		
		
		
	return aConfiguration;
	}
	
	
	//                                getXMLController
	// --------------------------------------------------------------------------------------
	public static XMLControllerConfig getXMLController(XmlControllerWrapper _xmlWrapper)
	{
		// Static because it reads only the wrapper; it copies the enabled flag, the request and
		// timeout limits, and the lists of loaded files and acknowledgement files.
		XMLControllerConfig _xmlController = new  XMLControllerConfig();
			
		_xmlController.setAbilitazione(_xmlWrapper.isAbilitato());
		_xmlController.setMaxRequests(_xmlWrapper.get_nroReqWrapper());
		_xmlController.setMaxTimeOut(_xmlWrapper.get_maxTime());
		        
		//lista File caricati
		_xmlController.setListFile(_xmlWrapper.getListaFileInfo());
		        
		//lista File Ack caricati
		_xmlController.setListFileAck(_xmlWrapper.getListaFileAck());
		        
		return _xmlController;
	}


}
