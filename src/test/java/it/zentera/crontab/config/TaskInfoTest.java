/*
 * Each test builds a one-rule task, asks it for the activation intervals of a single day and
 * compares them as a sorted list of "HH:mm-HH:mm" strings. The window runs from the given instant
 * to the following midnight, so a start before the window is dropped. The cases cover a weekday
 * rule, a day-of-month rule, repeating rules with and without a last start, and the comparator
 * that orders intervals by start.
 */
package it.zentera.crontab.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import it.zentera.crontab.utility.EventTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

/**
 * Intervalli di attivazione di un giorno, calcolati come fa lo Scheduler:
 * dall'istante di partenza fino alle 23:59 piu' un minuto.
 */
public class TaskInfoTest {

  /**
   * Only hour and minute are printed; this is enough because every interval in one call falls on
   * the same day.
   */
  private static final SimpleDateFormat HH_MM = new SimpleDateFormat("HH:mm");

  /** giorno di aprile 2026 (l'8 e' un mercoledi') all'ora indicata */
  private static EventTime giorno(int giorno, int ora, int minuti) {
    // The day changes from test to test while month and year stay fixed, so in the weekday test 5
    // to 11 is a full week with only the 8th matching.
    return new EventTime(new GregorianCalendar(2026, Calendar.APRIL, giorno, ora, minuti));
  }

  private static RegolaAttivazione regola(String giornoSett, int giornoMese, int ora, int minuti,
      short[] ultimaPartenza, int every, int deadline) {
    // The start time array holds hour and minute, with its last two slots always zero here; every
    // and deadline pass through unchanged.
    return new RegolaAttivazione("R", giornoSett, (short) giornoMese,
        new short[] {(short) ora, (short) minuti, 0, 0}, ultimaPartenza, every, deadline);
  }

  /** intervalli "partenza-stop" ordinati */
  private static List intervalli(RegolaAttivazione regola, EventTime from) {
    TaskInfo task = new TaskInfo("T", "t", null, null, null, null, true);
    task.addRegolaAttivazione(regola);
    // Adding a minute to 23:59 of the start's day gives the next midnight; for example, from 8
    // April 09:10 the window ends at 9 April 00:00.
    EventTime to = from.getRelEvent(23, 59, 0, 0);
    to.add(Calendar.MINUTE, 1);
    List res = new ArrayList();
    Iterator i = task.getActivationIntervalSet(from, to).iterator();
    while (i.hasNext()) {
      ActivationInterval ai = (ActivationInterval) i.next();
      // An interval with no end, as produced when the deadline is 0, prints as "22:30-".
      res.add(HH_MM.format(ai.getFrom().getTime()) + "-"
          + (ai.getTo() == null ? "" : HH_MM.format(ai.getTo().getTime())));
    }
    // Sorting removes any dependence on the set's iteration order, and plain string order is time
    // order because HH:mm is zero-padded.
    Collections.sort(res);
    return res;
  }

  @Test
  public void giornoDellaSettimana() {
    // A Wednesday rule at 08:00 with a 60-minute deadline gives one interval, 08:00-09:00, on the
    // 8th and none on the other six days.
    RegolaAttivazione mer = regola("MER", 0, 8, 0, null, 0, 60);
    for (int g = 5; g <= 11; g++)
      assertEquals("giorno " + g, g == 8 ? Arrays.asList(new String[] {"08:00-09:00"}) : Collections.EMPTY_LIST,
          intervalli(mer, giorno(g, 0, 0)));
  }

  @Test
  public void giornoDelMese() {
    // Day of month 8 at 22:30 with deadline 0 yields one open interval that day and nothing on the
    // 9th.
    RegolaAttivazione r = regola(null, 8, 22, 30, null, 0, 0);
    assertEquals(Arrays.asList(new String[] {"22:30-"}), intervalli(r, giorno(8, 0, 0)));
    assertEquals(Collections.EMPTY_LIST, intervalli(r, giorno(9, 0, 0)));
  }

  @Test
  public void ogniNMinutiConUltimaPartenza() {
    // Starts every 30 minutes from 08:00 up to the last start at 10:00, five in all; each interval
    // ends at the last start plus the 20-minute deadline, 10:20.
    RegolaAttivazione r = regola(null, 0, 8, 0, new short[] {10, 0, 0, 0}, 30, 20);
    assertEquals(Arrays.asList(new String[] {"08:00-10:20", "08:30-10:20", "09:00-10:20",
        "09:30-10:20", "10:00-10:20"}), intervalli(r, giorno(8, 0, 0)));
    // partenza dello scheduler a giornata iniziata
    assertEquals(Arrays.asList(new String[] {"09:30-10:20", "10:00-10:20"}), intervalli(r, giorno(8, 9, 10)));
    // From 09:10 the 08:00 to 09:00 starts are already past, leaving 09:30 and 10:00; from 10:01
    // none is left.
    assertEquals(Collections.EMPTY_LIST, intervalli(r, giorno(8, 10, 1)));
  }

  @Test
  public void ogniNMinutiSenzaUltimaPartenza() {
    // With no last start the 240-minute steps run to the end of the day: 01, 05, 09, 13, 17 and
    // 21, each ending at 21:00 plus 30.
    RegolaAttivazione r = regola(null, 0, 1, 0, null, 240, 30);
    assertEquals(Arrays.asList(new String[] {"01:00-21:30", "05:00-21:30", "09:00-21:30",
        "13:00-21:30", "17:00-21:30", "21:00-21:30"}), intervalli(r, giorno(8, 0, 0)));
    assertEquals(Arrays.asList(new String[] {"13:00-21:30", "17:00-21:30", "21:00-21:30"}),
        intervalli(r, giorno(8, 10, 10)));
    // Every 5 minutes from 00:00 gives 24 * 60 / 5 = 288 starts, 00:00 to 23:55, inside the
    // window.
    assertEquals(288, intervalli(regola(null, 0, 0, 0, null, 5, 4), giorno(8, 0, 0)).size());
  }

  @Test
  public void intervalliDisgiuntiOrdinati() {
    ActivationInterval mattina = new ActivationInterval(new EventTime(8, 0, 0, 0), new EventTime(9, 0, 0, 0), "1");
    ActivationInterval sera = new ActivationInterval(new EventTime(18, 0, 0, 0), new EventTime(19, 0, 0, 0), "2");
    List l = new ArrayList(Arrays.asList(new Object[] {sera, mattina}));
    // The list is given evening first, so the morning interval coming out first shows the ordering
    // is by start time.
    Collections.sort(l, ActivationInterval.activationIntervalComparator());
    assertSame(mattina, l.get(0));
  }
}
