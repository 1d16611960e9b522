/*
 * Runs /bin/true and /bin/false with a null parameter string, expecting success for exit code 0
 * and an exception for 1.
 */
package it.zentera.crontab.processexecutor;

import org.junit.Test;

public class ProcessExecutorTest {

  @Test
  public void comandoTerminatoConZero() throws Exception {
    new ProcessExecutor().executeProcess(new String[] {"/bin/true", null});
  }

  @Test(expected = Exception.class)
  public void comandoTerminatoConUno() throws Exception {
    new ProcessExecutor().executeProcess(new String[] {"/bin/false", null});
  }
}
