package it.zentera.crontab.config;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import mnp.crontab.config.xml.Schedulation;
import mnp.crontab.config.xml.SchedulationItem;

/**
 * Rules are keyed by their instance id (getId), not by idRule. Hashtable rejects null keys and
 * values, so a rule with a null id cannot be stored.
 */
public class RegoleAttivazione implements Serializable
{    

    /////
    //
    // Variable
    //
    /////  -- inizio
    private Hashtable tavolaRegole = null;
    /////  -- fine

    /////
    //
    // Method
    //
    /////  -- inizio

    /** ==========================================================
     * Costruttore
     * Genera un oggetto tavolaRegole 
     * =========================================================
     */    
    public RegoleAttivazione() { tavolaRegole = new Hashtable();  }

    /** ==========================================================
     * Costruttore a partire da un oggetto Schedulation: genera una
     * RegolaAttivazione per ogni SchedulationItem
     * =========================================================
     * @param   xmlSchedulation   oggetto Schedulation
     */
    public RegoleAttivazione(Schedulation xmlSchedulation)
    {
        tavolaRegole = new Hashtable();
        SchedulationItem xmlSchedulationItem = null;
        RegolaAttivazione ra = null;
        Enumeration enu = xmlSchedulation.enumerateSchedulationItem();

        while(enu.hasMoreElements())
        {
            xmlSchedulationItem = (SchedulationItem)enu.nextElement();
            ra = new RegolaAttivazione(xmlSchedulationItem);
            // Each item becomes a rule with a fresh id, so items that share an idRule are all
            // kept.
            tavolaRegole.put(ra.getId(), ra);
        }
    }   
     
    /** ==========================================================
     * Metodo per la costruzione di un oggetto Schedulation
     * =========================================================
     * @return   Schedulation 
     */     
    public Schedulation toSchedulation()
    {
        Schedulation xmlSchedulation = new Schedulation();
        RegolaAttivazione ra = null;
        // Items come out in hash table order, not in the order they were read.
        Iterator i = tavolaRegole.keySet().iterator();
        while (i.hasNext())
        {
			
			ra = (RegolaAttivazione)tavolaRegole.get(i.next());
                xmlSchedulation.addSchedulationItem(ra.toSchedulationItem());
        }

        return xmlSchedulation;
    }     

    /** ==========================================================
     * Costruttore partendo da un altro oggetto simile
     * =========================================================
     * @param  regoleAttivazione  oggetto da copiare
     */
    public RegoleAttivazione(RegoleAttivazione regoleAttivazione) {
        // A new table holding the same RegolaAttivazione objects, which the two tables then share.
        tavolaRegole = new Hashtable(regoleAttivazione.tavolaRegole);
    }

     
    /** ==========================================================
     * Metodo per aggiungere una regola di attivazione ad un 
     * oggetto RegoleAttivazione
     * =========================================================
     * @param regolaAttivazione  oggetto da aggiungere   
     * @see RegolaAttivazione
     */
    public void add(RegolaAttivazione regolaAttivazione) {
        // A rule whose id is already present replaces the old entry.
        tavolaRegole.put(regolaAttivazione.getId(), regolaAttivazione);
    }
    /** ==========================================================
     * Metodo per aggiungere un insieme di regole ad un
     * oggetto RegoleAttivazione
     * =========================================================
     * @param regs               oggetto da aggiungere   
     * @see RegoleAttivazione
     */
    public void addAll(RegoleAttivazione regs) {
		// Entries of regs replace entries here that have the same id. The rule objects themselves
		// are shared.
		tavolaRegole.putAll(regs.tavolaRegole);
	}
     
    /** ==========================================================
     * Metodo per rimuovere una regola di attivazione da un 
     * oggetto RegoleAttivazione
     * =========================================================
     * @param idRegolaAttivazione  chiave  
     * @see RegolaAttivazione
     */
    public void remove(String idRegolaAttivazione) {
        // An unknown id leaves the table unchanged.
        tavolaRegole.remove(idRegolaAttivazione);
    }

    /** ==========================================================
     * Metodo per iterare un oggetto RegoleAttivazione
     * =========================================================
     * @return                   Iterator sulle RegolaAttivazione 
     * @see RegolaAttivazione
     */
    public Iterator iterator()
    {
        return new Iterator(){
                // Walks the keys and returns the rules, and remove deletes from the table. The
                // Hashtable key iterator is fail-fast: changing the table other than through this
                // iterator during a walk makes next throw ConcurrentModificationException.
                private Iterator iter = tavolaRegole.keySet().iterator();
                public boolean hasNext() {
                    return iter.hasNext();
                }
                public Object next() {
                    return tavolaRegole.get(iter.next());
                }
                public void remove() {
                    iter.remove();
                }
            };
    }
 
    /** ==========================================================
     * Serializza l'oggetto con la serializzazione di default
     * =========================================================
     * @param oos                   stream di output
     */
    private void writeObject(ObjectOutputStream oos) throws IOException  {
        oos.defaultWriteObject();
    }

    /** ==========================================================
     * Deserializza l'oggetto con la serializzazione di default
     * =========================================================
     * @param ois                   stream di input
     */
    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException  {
        ois.defaultReadObject();
    }
    /////  -- fine
    
}
