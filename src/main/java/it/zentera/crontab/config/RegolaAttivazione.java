package it.zentera.crontab.config;

import it.zentera.crontab.utility.EventTime;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import mnp.crontab.config.xml.SchedulationItem;
import mnp.crontab.config.xml.WindowsTime;
import mnp.crontab.config.xml.types.DayOfWeekType;
import mnp.crontab.utility.Resources;

import org.exolab.castor.types.Time;

/**
 * One activation rule. It has a daily start time, optional weekday and day-of-month filters, an
 * optional repeat period, an optional last start and an optional run limit after the last start.
 * getAllActivationInterval expands it into ActivationInterval objects for the day of a given date.
 */
public class RegolaAttivazione implements Serializable
{
    /////
    //
    // Variable
    //
    /////  -- inizio
    private String   id               =  null ;
    private String   idRule           =  null ;
    private Calendar startTime        =  null ;
    private Calendar lastStartTime    =  null ;
    private String   startDayOfWeek   =  null ;
    /**
     * 0 means any day of the month, and a null startDayOfWeek means any weekday.
     */
    private short    startDayOfMonth  =  0    ;
    /**
     * Repeat period in minutes; 0 means no repetition.
     */
    private int      every            =  0    ;
    /**
     * Minutes after the last start; 0 means no stop event.
     */
    private int      maxExecFromLastStart = 0 ;
    /////  -- fine

    /////
    //
    // Method
    //
    /////  -- inizio

    /** ==========================================================
     * Costruttore
     * Genera un oggetto RegolaAttivazione vuoto con un nuovo id
     * =========================================================
     */    
    public RegolaAttivazione()
	{
        // Every constructor, the copy one included, draws a new id, so a copy never shares an id
        // with its source; only idRule is carried over.
        id = Resources.getID_REGOLA_ATTIVAZIONE();
	}

    /** ==========================================================
     * Costruttore
     * Genera un oggetto RegolaAttivazione 
     * =========================================================
     * @param idRule                        ID della regola di attivazione
     * @param startDayOfWeek                Giorno della settimana di partenza del running process
     * @param startDayOfMonth               Giorno del mese di partenza del running process
     * @param from                          Ora di partenza del running process
     * @param lastStart                     Ora dell'ultima partenza del running process
     * @param every                         Minuti che rappresentano ogni quanto 
     *                                      parte il running process
     * @param maxExecFromLastStart          Minuti dopo l'ultima partenza entro
     *                                      cui l'esecuzione deve terminare
     * @see WindowsTime
     */
    public RegolaAttivazione(String idRule,
                             String startDayOfWeek,
                             short startDayOfMonth,
                             short[] from, 
                             short[] lastStart, 
                             int every,
                             int maxExecFromLastStart)
	{
        id = Resources.getID_REGOLA_ATTIVAZIONE();
        this.idRule               =  idRule;
        this.startDayOfMonth      =  startDayOfMonth;        
        // An empty weekday becomes null, so "no weekday filter" has a single form.
        this.startDayOfWeek       =  startDayOfWeek != null && startDayOfWeek.length() != 0 ? startDayOfWeek : null;
        this.every                =  every;
        this.startTime            =  (new Time(from)).toCalendar();
        // A null lastStart leaves no fixed last start, and getLastEvent then derives one from
        // every.
        this.lastStartTime        =  lastStart == null ? null : (new Time(lastStart)).toCalendar();
        this.maxExecFromLastStart = maxExecFromLastStart;
	}

    /** ==========================================================
     * Costruttore che genera un oggetto  a partire da un altro
     * simile
     * =========================================================
     * @param regolaAttivazione           oggetto RegolaAttivazione da copiare    
     * @see RegolaAttivazione
     */
    public RegolaAttivazione( RegolaAttivazione regolaAttivazione )
	{
        id = Resources.getID_REGOLA_ATTIVAZIONE();
        idRule               =  regolaAttivazione.idRule               ;
        startDayOfMonth      =  regolaAttivazione.startDayOfMonth      ;
        startDayOfWeek       =  regolaAttivazione.startDayOfWeek      ;
        every                =  regolaAttivazione.every                ;
        // The Calendar objects are shared with the source, not cloned, so changing one changes
        // both.
        startTime            =  regolaAttivazione.startTime            ;
        lastStartTime        =  regolaAttivazione.lastStartTime        ;
        maxExecFromLastStart =  regolaAttivazione.maxExecFromLastStart ;
	}

    /** ==========================================================
     * Costruttore che genera un oggetto  a partire da un xml di
     * tipo SchedulationItem;
     * =========================================================
     * @param schedItem                Istanza di SchedulationItem
     * @see SchedulationItem
     */
    public RegolaAttivazione(SchedulationItem schedItem)
	{
        WindowsTime wt = schedItem.getWindowsTime();
        id = Resources.getID_REGOLA_ATTIVAZIONE();
        idRule               =  wt.getIdRule()               ; 
        startDayOfMonth      =  wt.getStartDayOfMonth()      ;        
        // Stored as the enum's string form and read back through DayOfWeekType.fromValue, so the
        // two forms must agree.
        if ( wt.getStartDayOfWeek() != null)
            startDayOfWeek       =  wt.getStartDayOfWeek().toString()       ;
        every                =  wt.getEvery()                ;
        startTime            =  wt.getStartAt().toCalendar()            ;
        if ( wt.getLastStart() != null)
            lastStartTime        =  wt.getLastStart().toCalendar()        ;
        maxExecFromLastStart =  wt.getMaxTimeAfterLastStart() ;
    }

    /** ==========================================================
     * Metodo per la costruzione di un oggetto SchedulationItem
     * =========================================================
     * @return   SchedulationItem     che rappresenta questa regola
     */    
    public SchedulationItem toSchedulationItem()
    {
        SchedulationItem res = new SchedulationItem();
        WindowsTime wt = new WindowsTime();
        wt.setIdRule(idRule);
        wt.setStartDayOfMonth(startDayOfMonth);
        if ( startDayOfWeek != null )
            wt.setStartDayOfWeek(DayOfWeekType.fromValue(startDayOfWeek));
        wt.setEvery(every);
        // Only hour and minute are kept; the last two fields are written as zero.
        short[] from = {(short)startTime.get(Calendar.HOUR_OF_DAY),(short)startTime.get(Calendar.MINUTE),0,0};
        wt.setStartAt(new Time(from));
        wt.setMaxTimeAfterLastStart(maxExecFromLastStart);
        if (lastStartTime != null)
        {
            short[] lastTime = {(short)lastStartTime.get(Calendar.HOUR_OF_DAY),(short)lastStartTime.get(Calendar.MINUTE),0,0};
            wt.setLastStart( new Time(lastTime) );
        }            
        res.setWindowsTime(wt);
        return res;
        
        
    }

    /** ==========================================================
     * Metodo che calcola l'evento di partenza della regola nel
     * giorno di fromDate, se la regola e' attiva in quel giorno
     * =========================================================
     * @param  fromDate                            Data
     * @return EventTime                Data ed ora di inizio attivazione, null se non attiva
     */
    private EventTime getStartEvent(EventTime fromDate) {
        int fromDateDay     = fromDate.get(Calendar.DATE);
        int fromDateWeekDay = fromDate.get(Calendar.DAY_OF_WEEK);

        // Controllo del primo Livello... giorno di partenza
        int iStartDayOfWeek = -1;

        if (startDayOfWeek != null) {
            // Matched against Calendar.DAY_OF_WEEK, which counts from SUNDAY as 1 to SATURDAY as
            // 7, so the DayOfWeekType constants must be declared starting from Sunday. Example:
            // the third constant gives 3, which is Calendar.TUESDAY.
            iStartDayOfWeek = DayOfWeekType.fromValue(startDayOfWeek).ordinal() + 1;
            if (iStartDayOfWeek != fromDateWeekDay)
                return null;
        }

        // When both filters are set, the day must satisfy both.
        if ( (startDayOfMonth != 0) && (startDayOfMonth != fromDateDay) )
            return null;

        // Uses only the hour and minute of startTime; seconds and milliseconds are zero.
        return fromDate.getRelEvent(startTime.get(Calendar.HOUR_OF_DAY), startTime.get(Calendar.MINUTE), 0, 0);
    }

    /** ==========================================================
     * Calcola l'evento di stop: lastStart piu' maxExecFromLastStart
     * minuti, null se maxExecFromLastStart non e' impostato
     * =========================================================
     * @param lastStart                            EventTime
     * @return EventTime
     */
    private EventTime getStopEvent(EventTime lastStart) {
        EventTime res = null;
        // With 0 there is no stop, so every interval built from this has a null end.
        if (maxExecFromLastStart != 0) // maxExecFromLastStart e' in minuti
            res = lastStart.getAdded(Calendar.MINUTE, maxExecFromLastStart);
        return res;
    }

    /** ==========================================================
     * Calcola l'ultima partenza del giorno di startEvent: l'ora di
     * lastStartTime se impostata, altrimenti l'ultima ripetizione
     * entro le 23:59, null se every non e' positivo
     * =========================================================
     * @param startEvent                            EventTime
     * @return EventTime
     */ 
    private EventTime getLastEvent(EventTime startEvent) {
        EventTime lastEvent = null;

        // An explicit last start overrides every and is placed on startEvent's day.
        if (lastStartTime == null)
        {
            // Without a last start and without a positive period there is only one start, so there
            // is no last event.
            if (every <= 0)
            {
                lastEvent = null;
            }
            else
            {
                // Example: start 08:00, every 45. There are 959 minutes to 23:59, floor(959/45) =
                // 21 and 21 * 45 = 945, so the last start is 23:45.
                EventTime ventitreCinquantanove = startEvent.getRelEvent(23,59,0,0);
                lastEvent = floor(ventitreCinquantanove, startEvent, every);
                lastEvent = EventTime.min(ventitreCinquantanove, lastEvent);
            }
        }
        else
            lastEvent = startEvent.getRelEvent(lastStartTime.get(Calendar.HOUR_OF_DAY), lastStartTime.get(Calendar.MINUTE), 0, 0);

        return lastEvent;
    }

    /** ==========================================================
     * Restituisce il primo evento startFrom + n*every minuti non
     * precedente a refEvent (startFrom se refEvent non e' dopo)
     * =========================================================
     * @param refEvent                            EventTime
     * @param startFrom                           EventTime     Data da verificare
     * @param every                               int           Minuti oltre i quali verificare gli eventi
     * @return EventTime
     */ 
    private EventTime ceil(EventTime refEvent, EventTime startFrom, int every) {
        // every must be positive. Example: start 08:00, every 20, ref 08:50 gives 50/20 = 2.5,
        // rounded up to 3, so 09:00. Ref 08:40 gives exactly 2, so 08:40.
        long diff = refEvent.getTimeInMillis() - startFrom.getTimeInMillis();
        int num = (diff > 0 ? (int)Math.ceil((double)diff/(every * 60 * 1000)) : 0);
        EventTime evt = new EventTime(startFrom);
        evt.add(Calendar.MINUTE, num*every);
        return evt;
    }

    /** ==========================================================
     * Restituisce l'ultimo evento startFrom + n*every minuti non
     * successivo a refEvent (startFrom se refEvent non e' dopo)
     * =========================================================
     * @param refEvent                            EventTime
     * @param startFrom                           EventTime     Data da verificare
     * @param every                               int           Minuti oltre i quali verificare gli eventi
     * @return EventTime
     */ 
    private EventTime floor(EventTime refEvent, EventTime startFrom, int every) {
        long diff = refEvent.getTimeInMillis() - startFrom.getTimeInMillis();
        // Example with the same figures: ref 08:50 rounds down to 2, giving 08:40.
        int num = (diff > 0 ? (int)Math.floor((double)diff/(every * 60 * 1000)) : 0);
        EventTime evt = new EventTime(startFrom);
        evt.add(Calendar.MINUTE, num*every);
        return evt;
    }
    
    /** ==========================================================
     * Si passano dei parametri temporali relativi alla data
     * di partenza del servizio ed uno corrispondente alla data
     * di stop
     * =========================================================
     * @param fromDate          EventTime    Data di partenza Regola oppure Task
     * @param toDate            EventTime    Data di stop Regola oppure Task
     * @return Set                           Insieme di tutti gli intervalli
     * @see ActivationInterval
     */
    public Set getAllActivationInterval(EventTime fromDate, EventTime toDate) {

        // A HashSet, so the intervals come back in no particular order.
        HashSet set = new HashSet();

        // The date filters come first: a rule not active on fromDate's day gives an empty set.
        EventTime startEvent = getStartEvent(fromDate);

        if ( startEvent == null )   // PRIMO CHECK
            return set;

        EventTime lastEvent = getLastEvent(startEvent);

        // No repetition gives at most two intervals, one at the start and one at the last start.
        // Both end at the same stop event.
        if (every == 0)
        {
            EventTime stopEvent       = getStopEvent(lastEvent == null ? startEvent : lastEvent);

            // Only starts in [fromDate, toDate) are kept.
            if (!startEvent.before(fromDate) && startEvent.before(toDate))
            {
                ActivationInterval ai = new ActivationInterval(startEvent, stopEvent, id);
                set.add(ai);
            }

            if (lastEvent != null && !lastEvent.before(fromDate) && lastEvent.before(toDate))
            {
                ActivationInterval ai = new ActivationInterval(lastEvent, stopEvent, id);
                set.add(ai);
            }
        }
        else
        {
            // Nothing to add when the day's runs lie wholly outside the requested range.
            if (startEvent.after(toDate) || lastEvent.before(fromDate))
                return set; // l'intervallo e' ininfluente al nostro scopo!

            if (startEvent.before(fromDate))
            {
                if (every <= 0)
                    return set;
                // Moves to the first repetition at or after fromDate, keeping the grid aligned on
                // the configured start. Example: start 08:00, every 30, fromDate 09:10 gives
                // 09:30.
                startEvent = this.ceil(fromDate, startEvent, every);


                // No repetition falls between fromDate and the last start.
                if (startEvent.after(lastEvent))
                    return set;
            }

            // All repetitions share one stop: the last start plus maxExecFromLastStart, or null
            // when that is 0.
            EventTime stopEvent = getStopEvent(lastEvent);

            // Limite superiore: il minore tra toDate e lastEvent + 1 minuto
            EventTime maxEvent = EventTime.min(toDate, lastEvent.getAdded(Calendar.MINUTE, 1));


            // Steps every minutes from startEvent. The extra minute in maxEvent puts an occurrence
            // exactly at lastEvent before the bound.
            Iterator i = EventTime.iterator(startEvent, maxEvent, Calendar.MINUTE, every);

            while ( i.hasNext() )
            {
                EventTime evt = (EventTime)i.next();
                // Tagged with the instance id from Resources, not with idRule.
                ActivationInterval ai = new ActivationInterval(evt, stopEvent, id);
                set.add(ai);
            }
        } 

        return set;
    }
    /** ==========================================================
     * @return   String    id della regola di attivazione
     */        
    public String getId() {
        return id;
    }
    /** ==========================================================
     * @return   String    idRule della regola
     */        
    public String getIdRule() {
        return idRule;
    }
    /** ==========================================================
     * @return   String    giorno della settimana di partenza
     */             
    public String getStartDayOfWeek() {
        return startDayOfWeek;
    }
    /** ==========================================================
     * @return   int       giorno del mese di partenza
     */                    
    public int getStartDayOfMonth() {
        return startDayOfMonth;
    }
    /** ==========================================================
     * @return   Calendar  ora di partenza
     */     
    public Calendar getStartTime() {
        return startTime;
    }
    /** ==========================================================
     * @return   Calendar  ora dell'ultima partenza
     */       
    public Calendar getLastStartTime() {
        return lastStartTime;
    }
    /** ==========================================================
     * @return   int       intervallo di ripetizione in minuti
     */       
    public int getEvery() {
        return every;
    }
    /** ==========================================================
     * @return   int       minuti massimi dopo l'ultima partenza
     */ 
    public int getMaxExecFromLastStart() {
        return maxExecFromLastStart;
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
