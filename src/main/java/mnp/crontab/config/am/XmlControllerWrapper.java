/*
 * Loads a crontab configuration XML file into a Castor-generated ListFile, checks it with
 * RuleValidator, and keeps one shared copy of it along with two lists of the InfoFile and
 * InfoFileAck entries it contains. getInstance(fileCfg) must be called first: it builds the
 * instance, sets the file path and calls open(). The no-argument getInstance() then returns that
 * same object, or null before any load has succeeded. save() validates the ListFile held in
 * memory, copies the current file to a ".bak" file, writes the ListFile back and calls open()
 * again, so the fields and lists match what was written.
 */
package mnp.crontab.config.am;

import it.zentera.crontab.config.RuleValidator;
import it.zentera.crontab.engine.exception.CrontabException;
import it.zentera.crontab.engine.exception.NotValidCrontabConfigException;
import it.zentera.crontab.engine.exception.NotValidCrontabFileException;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import mnp.crontab.config.gestioneXml.InfoFile;
import mnp.crontab.config.gestioneXml.InfoFileAck;
import mnp.crontab.config.gestioneXml.ListFile;

import org.apache.log4j.Logger;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

/**
 * Questa classe gestisce il Wrapper XML con i dati degli AM e Crontab
 * registrati nel sistema. E' implementato come singleton.
 * 
 */
public class XmlControllerWrapper implements Serializable {
	/**
	 * Declared volatile so that the double-checked locking in getInstance(String) hands a fully
	 * loaded wrapper to other threads.
	 */
	private static volatile XmlControllerWrapper _instance;

	private String fileCfg = null;

	private static Logger log = Logger.getLogger(XmlControllerWrapper.class.getName());

	private int _nroReqWrapper; // numero di richieste che il wrapper può sopportare

	private int _maxTime; // tempo massimo di attesa per la risposta AM

	private boolean abilitato;

	/**
	 * Filled by open() from the ListFile's info-file items, in file order; each open() replaces it
	 * with a new list.
	 */
	private ArrayList listaFileInfo = null;

	private ArrayList listaFileAck = null;

	private ListFile _ListFile;

	/**
	 * Instances come from getInstance(String), which sets fileCfg before calling open().
	 */
	protected XmlControllerWrapper() {
	}

	/**
	 * Returns null until getInstance(String) has loaded a configuration without error.
	 */
	public static XmlControllerWrapper getInstance() {
		return _instance;
	}

	/**
	 * The fileCfg argument is used only until a load succeeds; once an instance exists, it is
	 * returned unchanged whatever path is passed.
	 */
	public static XmlControllerWrapper getInstance(String fileCfg) throws NotValidCrontabFileException {
		if (_instance == null) {
			synchronized (XmlControllerWrapper.class) {
				if (_instance == null) {
					XmlControllerWrapper wrapper = new XmlControllerWrapper();
					wrapper.fileCfg = fileCfg;
					try {
						wrapper.open();
					} catch (CrontabException ex) {
						ex.printStackTrace();
						throw new NotValidCrontabFileException("CrontabException: " + ex.toString());
					} catch (NotValidCrontabConfigException ex) {
						ex.printStackTrace();
						throw new NotValidCrontabFileException("NotValidCrontabConfigException: " + ex.toString());
					}
					// Assigned only after open() succeeds, so a failed load leaves the singleton
					// null and the next call tries again.
					_instance = wrapper; // solo se caricato
	
				}
			}
		}

		return _instance;
	}

	/**
	 * _ListFile is overwritten before validation, so a file that fails RuleValidator still becomes
	 * the current ListFile, with both lists left empty.
	 */
	public void open() throws CrontabException, NotValidCrontabConfigException {
		try {
			// A missing file arrives as FileNotFoundException and is mapped below to
			// NotValidCrontabConfigException, while a MarshalException from parsing becomes
			// CrontabException.
			ListFile _ListFile = ListFile.unmarshal(new FileReader(fileCfg));
			this._ListFile = _ListFile;

			// Controllo paramentri di configurazione
			_nroReqWrapper = _ListFile.getNroRichieste();
			_maxTime = _ListFile.getMaxTimeWait();			
			abilitato = _ListFile.getEnabled();

			// Informazioni sullo stato del file
			InfoFile _infoFile = new InfoFile();
			InfoFileAck _infoFileAck = new InfoFileAck();

			
			listaFileInfo = new ArrayList();
			listaFileAck = new ArrayList();

			// validazione del file di configurazione 
			RuleValidator ruleValidator = new RuleValidator();
			// Checked before the lists are filled, so on failure listaFileInfo and listaFileAck
			// stay empty.
			if (!ruleValidator.isValid(_ListFile))
				throw new NotValidCrontabConfigException();

			// inizializzo la lista dei comandi
			for (int i = 0; i < _ListFile.getListInfoFile().getListInfoFileItemCount(); i++) {
				_infoFile = _ListFile.getListInfoFile().getListInfoFileItem(i).getInfoFile();
				listaFileInfo.add(_infoFile);
			}

			

			for (int i = 0; i < _ListFile.getListInfoFileAck().getListInfoFileAckItemCount(); i++) {
				_infoFileAck = _ListFile.getListInfoFileAck().getListInfoFileAckItem(i).getInfoFileAck();
				listaFileAck.add(_infoFileAck);
			}

		} catch (ValidationException ex) {
			throw new NotValidCrontabConfigException(ex);
		} catch (MarshalException ex) {
			throw new CrontabException(ex);
		} catch (FileNotFoundException ex) {
			throw new NotValidCrontabConfigException(ex);
		}
	}

	/**
	 * Both Castor's own isValid check and RuleValidator must pass; otherwise
	 * NotValidCrontabConfigException is thrown and the file is left untouched.
	 */
	public void save() throws CrontabException, NotValidCrontabConfigException {
		RuleValidator ruleValidator = new RuleValidator();
		if (_ListFile.isValid() && ruleValidator.isValid(_ListFile)) {
			try {
				String file = getFileCfg();
				// backup() logs and swallows its own I/O errors, so the save still goes ahead if
				// the copy fails.
				backup();
				FileWriter writer = new FileWriter(file);
				try {
					_ListFile.marshal(writer);
				} finally {
					writer.close();
				}
				// Re-reading the file refreshes _nroReqWrapper, _maxTime, abilitato and both lists
				// from what was just written.
				open(); // la configurazione in memoria e' quella salvata
			} catch (ValidationException ex) {
				throw new NotValidCrontabConfigException(ex);
			} catch (MarshalException ex) {
				throw new CrontabException(ex);
			} catch (IOException ex) {
				throw new CrontabException(ex);
			}
		} else
			throw new NotValidCrontabConfigException();
	}

	public String getFileCfg() {
		return fileCfg;
	}

	/**
	 * Reads from the current ListFile rather than the _nroReqWrapper field, so it reflects what
	 * was loaded or passed to set_ListFile.
	 */
	public int get_nroReqWrapper() {
		return get_ListFile().getNroRichieste();
	}

	/**
	 * Updates only the field; the ListFile is not changed, so save() does not write this value.
	 */
	public void set_nroReqWrapper(int _nroReqWrapper) {
		this._nroReqWrapper = _nroReqWrapper;
	}

	public int get_maxTime() {
		return get_ListFile().getMaxTimeWait();
	}

	public void set_maxTime(int _maxTime) {
		this._maxTime = _maxTime;
	}

	public boolean isAbilitato() {
		return get_ListFile().getEnabled();
	}

	public void setAbilitato(boolean abilitato) {
		this.abilitato = abilitato;
	}

	public ArrayList getListaFileInfo() {
		return listaFileInfo;
	}

	public void setListaFileInfo(ArrayList listaFileInfo) {
		this.listaFileInfo = listaFileInfo;
	}

	

	public ArrayList getListaFileAck() {
		return listaFileAck;
	}

	public void setListaFileAck(ArrayList listaFileAck) {
		this.listaFileAck = listaFileAck;
	}

	public ListFile get_ListFile() {
		return _ListFile;
	}

	public void set_ListFile(ListFile _ListFile) {
		this._ListFile = _ListFile;
	}

	/**
	 * Copies fileCfg to fileCfg plus ".bak" in buffer-sized chunks, replacing any earlier backup;
	 * synchronized so that two backups on the same instance do not interleave.
	 */
	public synchronized void backup() {
		try (FileReader inFile = new FileReader(fileCfg);
				FileWriter outFile = new FileWriter(fileCfg + ".bak")) {
			char[] buff = new char[655535];
			int len = 0;
			while ((len = inFile.read(buff)) != -1)
				outFile.write(buff, 0, len);
			outFile.flush();
			outFile.close();
			inFile.close();
			log.info("backup del file " + fileCfg + " effettuato!");
		} catch (IOException ex) {
			log.error(ex);
		}
	}

	/**
	 * Uses default serialization; the static singleton reference and the logger are not part of
	 * the stream.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.defaultWriteObject();
	}

	private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
		ois.defaultReadObject();
	}
}
