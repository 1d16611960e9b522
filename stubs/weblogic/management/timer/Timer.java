package weblogic.management.timer;

/**
 * Stand-in for WebLogic's weblogic.management.timer.Timer: the timer MBean
 * that sends notifications at given dates; the JDK's
 * javax.management.timer.Timer does the work.
 */
public class Timer extends javax.management.timer.Timer {

  public Timer() {
  }
}
