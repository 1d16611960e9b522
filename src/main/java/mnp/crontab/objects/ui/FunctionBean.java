package mnp.crontab.objects.ui;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Plain holder for one menu entry. Every field starts null, and each setter stores its argument as
 * given, with no checks.
 */
public class FunctionBean  implements Serializable {
	/**
	 * Keep this value fixed. A changed serialVersionUID makes streams written with the old value
	 * fail to read, with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 
	 * questo bean tiene traccia di tutte le funz associate a nu user
	 * utilizzato per la generazione del menu
	 * 
	 * 
	 */
    private String id_prog;
    private String funzionalita;
    private String jspName;
    private String dominio;
    private String comando;
		/**
		 * @return Returns the id_prog.
		 */
		public String getId_prog() {
			return id_prog;
		}
		/**
		 * @param id_prog The id_prog to set.
		 */
		public void setId_prog(String id_prog) {
			this.id_prog = id_prog;
		}
		/**
		 * @return Returns the funzionalita.
		 */
		public String getFunzionalita() {
			return funzionalita;
		}
		/**
		 * @param funzionalita The funzionalita to set.
		 */
		public void setFunzionalita(String funzionalita) {
			this.funzionalita = funzionalita;
		}
		/**
		 * @return Returns the jspName.
		 */
		public String getJspName() {
			return jspName;
		}
		/**
		 * @param jspName The jspName to set.
		 */
		public void setJspName(String jspName) {
			this.jspName = jspName;
		}
		/**
		 * @return Returns the dominio.
		 */
		public String getDominio() {
			return dominio;
		}
		/**
		 * @param dominio The dominio to set.
		 */
		public void setDominio(String dominio) {
			this.dominio = dominio;
		}
		/**
		 * @return Returns the comando.
		 */
		public String getComando() {
			return comando;
		}
		/**
		 * @param comando The comando to set.
		 */
		public void setComando(String comando) {
			this.comando = comando;
		}

	    /**
	     * Only default serialization is used here. These methods must stay private with this exact
	     * signature, or the stream mechanism ignores them.
	     */
	    private void writeObject(ObjectOutputStream oos) throws IOException {
	        oos.defaultWriteObject();
	    }

	    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
	        ois.defaultReadObject();
	    }
}
