package it.zentera.crontab.utility;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.TimeZone;

public class EventTime implements Serializable {
	public EventTime(Date d) {
		cal = new GregorianCalendar();
		cal.setTime(d);
	}

	public EventTime(long timeInMillis) {
		cal = new GregorianCalendar();
		cal.setTime(new Date(timeInMillis));
	}

	/**
	 * Every constructor builds its own calendar, so changes never reach the source object.
	 */
	public EventTime(Calendar cal) {
		this.cal = new GregorianCalendar();
		this.cal.setTime(cal.getTime());
	}

	public EventTime() {
		cal = new GregorianCalendar();
	}

	/**
	 * The month is zero-based as in Calendar. Time of day stays at the current time.
	 */
	public EventTime(int year, int mounth, int date) {
		cal = new GregorianCalendar();
		cal.set(year, mounth, date);
	}

	/**
	 * The date stays today's date; only the time of day is set.
	 */
	public EventTime(int hour, int minute, int second, int milli) {
		cal = new GregorianCalendar();
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, second);
		cal.set(Calendar.MILLISECOND, milli);
	}

	public EventTime(EventTime evt) {
		cal = new GregorianCalendar();
		cal.setTime(evt.getTime());
	}

	public void approxToMinute() {
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
	}
	
	public boolean before(EventTime evt) {
		return cal.before(evt.cal);
	}
	
	/**
	 * This overloads equals(Object) rather than overriding it, so collections do not call it.
	 * Calendar equality also compares calendar settings, not only the instant.
	 */
	public boolean equals(EventTime evt) {
		return cal.equals(evt.cal);
	}	
	
	public boolean after(EventTime evt) {
		return cal.after(evt.cal);
	}
	
	/**
	 * When the instants are equal, max returns evt1 and min returns evt2.
	 */
	public static EventTime max(EventTime evt1, EventTime evt2) {
		long v1 = evt1.getTimeInMillis();
		long v2 = evt2.getTimeInMillis();
		return (v1<v2) ? evt2 : evt1;
	}

	public static EventTime min(EventTime evt1, EventTime evt2) {
		long v1 = evt1.getTimeInMillis();
		long v2 = evt2.getTimeInMillis();
		return (v1<v2) ? evt1 : evt2;
	}

	/**
	 * Changes a field on a copy; this object is not modified.
	 */
	public EventTime getRelEvent(int field, int value) {
	
		EventTime newEvt = new EventTime(this);
		newEvt.set(field, value);
		return newEvt;
	}

	public EventTime getRelEvent(int hour, int minute, int second, int millis) {
		EventTime newEvt = new EventTime(this);
		newEvt.set(Calendar.HOUR_OF_DAY, hour);
		newEvt.set(Calendar.MINUTE, minute);
		newEvt.set(Calendar.SECOND, second);
		newEvt.set(Calendar.MILLISECOND, millis);
		return newEvt;
	}

	public EventTime getRelEvent(int year, int month, int date) {
		EventTime newEvt = new EventTime(this);
		newEvt.set(Calendar.YEAR, year);
		newEvt.set(Calendar.MONTH, month);
		newEvt.set(Calendar.DATE, date);
		return newEvt;
	}

	/**
	 * Restituisce una copia con il valore aggiunto al campo indicato.
	 * 
	 * @param field
	 * @param value
	 * @return
	 */
	public EventTime getAdded(int field, int value) {
		EventTime evt = new EventTime(this);
		evt.cal.add(field, value);
		return evt;
	}

	/**
	 * Aggiunge il valore al campo indicato.
	 * 
	 * @param field
	 * @param value
	 */
	public void add(int field, int value) {
		cal.add(field, value);
	}

	public void set(int field, int value) {
		cal.set(field, value);
	}

	/**
	 * Yields min, min+step and so on while strictly before max. For example, 10:00 to 10:30 in
	 * MINUTE steps of 10 gives 10:00, 10:10 and 10:20. The step must be positive, otherwise
	 * hasNext never turns false.
	 */
	public static Iterator iterator(final EventTime min, final EventTime max,
			final int field, final int step) {
		return new EventTimeIterator(min, max, field, step);
	}

	protected static class EventTimeIterator implements Iterator {
		private final EventTime min;

		private final EventTime max;

		private EventTime cursor = null;

		private final int step;

		private final int field;
		
		public EventTimeIterator(EventTime min, EventTime max, int field, int step) {
			cursor = new EventTime(min);
			this.min = min;
			this.max = max;
			this.field = field;
			this.step = step;
		}
		
		public boolean hasNext() {
			if(cursor==null)
				return false;
			return cursor.before(max);
			
		}

		public void remove() {
			throw new UnsupportedOperationException();
		}

		public Object next() {
			if (cursor == null) {
				return null;
			}
			// Returns a copy, so advancing the cursor does not change values already handed out.
			EventTime res = new EventTime(cursor.cal);
			cursor.add(field, step);
			return res;
		}

	}

	public int get(int field) {
		return cal.get(field);
	}

	public long getTimeInMillis() {
		return cal.getTime().getTime();
	}

	public void truncAtMinute() {
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * Restituisce la data corrispondente al calendario.
	 */
public Date getTime() {
		return cal.getTime();
	}

private GregorianCalendar cal = null;
	
	/**
	 * Aggiunge giorni al calendario, considerando solo i giorni solari. 
	 */
	public static Date aggiungiGiorniSolari(Date data, int numGiorni) throws Exception{
		// Adding to DATE keeps the wall-clock time in Europe/Rome, so a day across a
		// daylight-saving change can last 23 or 25 hours.
		try {
			TimeZone tz = TimeZone.getTimeZone("Europe/Rome");
			Calendar calendar = new GregorianCalendar(tz);
			calendar.setTime(data);
			calendar.add(Calendar.DATE, numGiorni);
			return calendar.getTime();
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
	}
}
