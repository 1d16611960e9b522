package mnp.crontab.config.am;

import it.zentera.crontab.engine.exception.NotValidCrontabFileException;

import mnp.crontab.command.FormatterCommandApplication;
import mnp.crontab.utility.Resources;

/**
 * Classe che genera al bootstrap l'oggetto Wrapper
 * che mantiene in un'elenco List della configurazione elenco dei sistemi interni.
 * E che mantiene anche Attiva/Disattiva totuta 
 * la funzionalità di controllo di applicazione meccanismi con GSO e GSH.(Casella Spunta -> Attiva/Disattiva)
 */
public class AppManagerInitializer {

  /**
   * 
   * Recupera il bean per identificare quali sistemi sono validi
   * 
   * @return InternalSystemControllerConfig
   * @throws Exception
   */
  public static InternalSystemControllerConfig getInternalConfig() throws Exception{
    // This instance is replaced before use; the returned config always comes from the try block.
    InternalSystemControllerConfig _internalConfig = new InternalSystemControllerConfig();

    try{
      // The singleton reads the path only on its first successful load. Later calls return the
      // same wrapper, whatever the path is now.
      InternalSystemWrapper _internal = InternalSystemWrapper.getInstance(Resources.getPATH_CONF_SISTEMI());
      _internalConfig = new InternalSystemControllerConfig();
      // getAbilitazione casts each entry to ItemBean, so the converted list must hold ItemBean
      // objects.
      _internalConfig.setListInternalSystem(FormatterCommandApplication.formattaSistemiInterni_TO_ArrayList(_internal.getListSystem()));
      return _internalConfig;

    } catch (NotValidCrontabFileException ex){
      // Only the load failure is rethrown unchanged; any other exception passes through the throws
      // clause.
      throw ex;
    }

  }
  
/*
 * 
 * Recupera il bean per identificare quali possiedono 
 * abilitazioni o ragole per l'invio dei file GSO/GHS
 * 
 * @return XMLControllerConfig
 * @throws Exception
 */

  public static XMLControllerConfig getXmlConfig() throws Exception{
    XMLControllerConfig _xmlController = new XMLControllerConfig();

        // inizializza il singleton relativo alla configurazione del sistema
        try {
            XmlControllerWrapper _xmlWrapper = XmlControllerWrapper.getInstance(Resources.getPATH_CONF_XML_SISTEMA());
            _xmlController = FormatterCommandApplication.formattaConfigToWrapper(_xmlWrapper);
            return _xmlController;
        } catch (NotValidCrontabFileException ex){
          throw ex;
        }

  }
}
