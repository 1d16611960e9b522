/*
 * Checks Resources.isFestivo on a few dates: Christmas, Easter Monday in 2026 and 2024, and an
 * ordinary weekday.
 */
package mnp.crontab.utility;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import it.zentera.crontab.utility.EventTime;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class ResourcesTest {

  private static boolean festivo(int anno, int mese, int giorno) {
    // Months are zero-based Calendar constants, and each date is built at 10:00.
    return Resources.isFestivo(new EventTime(new GregorianCalendar(anno, mese, giorno, 10, 0)));
  }

  @Test
  public void festivita() {
    assertTrue("Natale", festivo(2026, Calendar.DECEMBER, 25));
    assertTrue("Pasquetta", festivo(2026, Calendar.APRIL, 6));
    // Easter 2024 fell on 31 March, so Easter Monday is 1 April.
    assertTrue("Pasquetta in anno bisestile, Pasqua a marzo", festivo(2024, Calendar.APRIL, 1));
    assertFalse("mercoledi' feriale", festivo(2026, Calendar.APRIL, 8));
  }
}
