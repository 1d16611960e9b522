package weblogic.management;

import java.lang.management.ManagementFactory;

/**
 * Stand-in for WebLogic's weblogic.management.Helper: gives the MBeanHome of
 * a server of the domain. The server of this JVM (its name is the
 * weblogic.Name system property) is served by the platform MBean server.
 */
public class Helper {

  private Helper() {
  }

  public static MBeanHome getMBeanHome(String user, String password, String url, String serverName) {
    if (serverName != null && serverName.equals(System.getProperty("weblogic.Name"))) {
      return new MBeanHome(ManagementFactory.getPlatformMBeanServer());
    }
    throw new IllegalArgumentException("Server " + serverName + " (" + url + ") non raggiungibile");
  }
}
