/*
 * Holds five string values for an interval id, a file type id and a file's name, type and path,
 * each with a getter and setter and no other logic.
 */
package mnp.crontab.command;

/**
 * Every field starts as null, and the setters store values without any checks.
 */
public class ManagerSession {
	private String ID_Intervallo;
	private String ID_TipologiaFile;
	private String nome_file;
	private String tipo_file;
	private String path_file;
	
	
	public String getID_Intervallo() {
		return ID_Intervallo;
	}
	public void setID_Intervallo(String id_Intervallo) {
		ID_Intervallo = id_Intervallo;
	}
	public String getID_TipologiaFile() {
		return ID_TipologiaFile;
	}
	public void setID_TipologiaFile(String id_TipologiaFile) {
		ID_TipologiaFile = id_TipologiaFile;
	}
	public String getNome_file() {
		return nome_file;
	}
	public void setNome_file(String nome_file) {
		this.nome_file = nome_file;
	}
	public String getTipo_file() {
		return tipo_file;
	}
	public void setTipo_file(String tipo_file) {
		this.tipo_file = tipo_file;
	}
	public String getPath_file() {
		return path_file;
	}
	public void setPath_file(String path_file) {
		this.path_file = path_file;
	}
	
	
}
