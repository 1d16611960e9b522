package it.zentera.crontab.config;

import it.zentera.crontab.utility.EventTime;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Comparator;

/**
 * A time window from "from" to "to", tagged with the id of the rule that produced it. All checks
 * treat the window as half-open: it contains "from" but not "to".
 */
public class ActivationInterval implements Serializable
{
    /////
    //
    // Variable
    //
    /////  -- inizio
    private String    id     ;     //  Id della Schedulation Item

    private EventTime from   ;     //  Inizio dell' Intervallo
    private EventTime to     ;     //  Fine dell' Intervallo
    /////  -- fine

    /////
    //
    // Method
    //
    /////  -- inizio

    /** ==========================================================
     * Genera un oggetto ActivationInterval.
     * Un oggetto di tipo ActivationInterval è un Intervallo
     * di tempo (from/to) con all' interno un Id.
     * =========================================================
     * @param from                Inizio Intervallo
     * @param to                  Fine   Intervallo
     * @param id                  ID della Schedulation Time
     */
    public ActivationInterval(EventTime from, EventTime to, String id) {
        this.from = from;
        this.to   = to;
        this.id   = id;
    }

    /** ==========================================================
     * Genera un Comparator che verrà sovrascritto per gestire
     * la logica di comparazione tra due oggetti di tipo
     * ActivationInterval.
     * =========================================================
     */
    public static Comparator activationIntervalComparator() {
        // Orders by time only; the id is never consulted. Overlapping windows, and windows that
        // share an endpoint, are neither before nor after each other, so they compare as 0.
        return new Comparator() {
            public int compare(Object o1, Object o2) {
                ActivationInterval a1 = (ActivationInterval)o1;
                ActivationInterval a2 = (ActivationInterval)o2;
                return (a1.before(a2) ? -1
                        : (a1.after(a2) ?  1 : 0));
            }
            // Any two comparators from this factory are equal, since they share one anonymous
            // class.
            public boolean equals(Object o) {
                return this.getClass().getName().equals(o.getClass().getName());
            }
        };
    }

    /** ==========================================================
     * Verifica se l'istante EventTime di riferimento è compreso
     * tra il l'inizio e la fine dell' ActivationInterval
     * =========================================================
     * @param event       l' EventTime da controllare
     * @return true       se EventTime e' dentro l'intervallo
     * @return false      altrimenti
     */
    public boolean isInWindowTime(EventTime event)	{
        // Example: for 10:00 to 11:00, both 10:00 and 10:30 are inside, but 11:00 is not.
        return ((event.after(from) && event.before(to)) || event.equals(from));
    }

    /** ==========================================================
     * Controlla se l'ActivationInterval comparato a wt e' dopo
     * come tempistica.
     * =========================================================
     * @param wt                   Istanza di ActivationInterval
     * @return true       se l'oggetto e' dopo di ActivationInterval
     * @return false      altrimenti
     */
    public boolean after(ActivationInterval wt) {
        // True only when the windows do not touch and this one starts after wt ends. before is the
        // mirror case.
        return (this.isDisjoint(wt) && from.after(wt.to));
    }

    /** ==========================================================
     * Controlla se l'oggetto e' nella lista prima di "wt"
     * =========================================================
     * @param wt                   Istanza di ActivationInterval
     * @return true       se l'oggetto e' prima di ActivationInterval
     * @return false      altrimenti
     */
    public boolean before(ActivationInterval wt) {
        return (this.isDisjoint(wt) && to.before(wt.from));
    }

    /** ==========================================================
     * Controlla se l'ActivationInterval comparato a wt e' uguale
     * come tempistica e id.
     * =========================================================
     * @param obj                   Istanza di ActivationInterval
     * @return true        se l'oggetto e' uguale a "wt"
     * @return false       altrimenti
     */
    public boolean equals(Object obj) {
        ActivationInterval wt = (ActivationInterval)obj;
        // Equality needs the same from, the same to and the same id. sameWindow below ignores the
        // id.
        return (this.sameWindow(wt) && this.id.equals(wt.id));
    }

    /** ==========================================================
     * Controlla se l'ActivationInterval comparato a wt e' uguale
     * come tempistica.
     * =========================================================
     * @param wt                   Istanza di ActivationInterval
     * @return true        se l'oggetto e' uguale a "wt"
     * @return false       altrimenti
     */
    public boolean sameWindow(ActivationInterval wt) {
        return (from.equals(wt.from) && to.equals(wt.to));
    }

    /** ==========================================================
     * Controlla se "wt" inizia e finisce interamente dopo la fine
     * oppure interamente prima dell'inizio di questo intervallo.
     * =========================================================
     * @param wt                   Istanza di ActivationInterval
     * @return true        se "wt" e' tutto dopo o tutto prima
     * @return false       altrimenti
     */
    public boolean isDisjoint(ActivationInterval wt) {
        // Comparisons are strict, so a shared endpoint counts as not disjoint. Example:
        // 10:00-11:00 and 11:00-12:00 are not disjoint, while 10:00-11:00 and 11:01-12:00 are.
        return (((wt.from.after(to)) && (wt.to.after(to))) || ((wt.from.before(from)) && (wt.to.before(from))));
    }

    public void setFrom(EventTime value) {
        from = value;
    }

    public void setTo(EventTime value) {
        to = value;
    }

    public EventTime getFrom() {
        return from;
    }

    public EventTime getTo()  {
        return to;
    }


    /** ==========================================================
     * Serializza l'oggetto con la serializzazione di default
     * =========================================================
     * @param oos                   stream di output
     */
    private void writeObject(ObjectOutputStream oos) throws IOException  {
        // The default form writes id, from and to, so EventTime must itself be serializable.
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
