package weblogic.management;

import javax.management.MBeanServer;

/**
 * Stand-in for WebLogic's weblogic.management.RemoteMBeanServer: the
 * MBeanServer of a server of the domain, as MBeanHome gives it.
 */
public interface RemoteMBeanServer extends MBeanServer {
}
