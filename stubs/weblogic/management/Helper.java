package weblogic.management;

import java.lang.management.ManagementFactory;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.rmi.registry.LocateRegistry;
import java.util.HashMap;

import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.MBeanServerForwarder;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Stand-in for WebLogic's weblogic.management.Helper: gives the MBeanHome of
 * a server of the domain. The server of this JVM (its name is the
 * weblogic.Name system property) is served by the platform MBean server,
 * which the first call makes reachable on the port of its t3://host:port URL
 * through the JDK's JMX RMI connector, together with read access to this
 * server's JNDI names (MBean JNDI_MBEAN). Another server is reached there.
 */
public class Helper {

  public static final String JNDI_MBEAN = "weblogic:Name=JNDI";

  private static JMXConnectorServer connector = null;

  /** Lettura dei nomi JNDI del server, per i client di altri JVM. */
  public interface JNDIReader {
    Object lookup(String name) throws NamingException;
  }

  private Helper() {
  }

  public static MBeanHome getMBeanHome(String user, String password, String url, String serverName) throws Exception {
    if (serverName != null && serverName.equals(System.getProperty("weblogic.Name"))) {
      exportServer(url);
      return new MBeanHome(ManagementFactory.getPlatformMBeanServer());
    }
    return new MBeanHome(connect(url));
  }

  /** Connessione JMX al server dell'URL t3://host:port. */
  public static MBeanServerConnection connect(String url) throws Exception {
    HashMap env = new HashMap();
    // il registro RMI si legge con il suo JNDI, non con quello di WebLogic
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.rmi.registry.RegistryContextFactory");
    env.put(Context.PROVIDER_URL, "rmi://" + new URI(url).getAuthority());
    return JMXConnectorFactory.connect(serviceURL(url), env).getMBeanServerConnection();
  }

  private static JMXServiceURL serviceURL(String url) throws Exception {
    URI uri = new URI(url);
    return new JMXServiceURL("service:jmx:rmi:///jndi/rmi://" + uri.getHost() + ":" + uri.getPort() + "/weblogic");
  }

  /*
   * Rende raggiungibile l'MBeanServer di questo server; le chiamate remote girano
   * con il class loader del thread che lo ha esportato (quello della webapp, per il JNDI).
   */
  private static synchronized void exportServer(String url) throws Exception {
    if (connector != null) return;
    final ClassLoader loader = Thread.currentThread().getContextClassLoader();
    final MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
    ObjectName jndiName = new ObjectName(JNDI_MBEAN);
    if (!mbs.isRegistered(jndiName)) {
      mbs.registerMBean(new StandardMBean(new JNDIReader() {
        public Object lookup(String name) throws NamingException {
          return new InitialContext().lookup(name);
        }
      }, JNDIReader.class), jndiName);
    }
    if (System.getProperty("java.rmi.server.hostname") == null) {
      System.setProperty("java.rmi.server.hostname", new URI(url).getHost());
    }
    LocateRegistry.createRegistry(new URI(url).getPort());
    connector = JMXConnectorServerFactory.newJMXConnectorServer(serviceURL(url), null, mbs);
    connector.setMBeanServerForwarder((MBeanServerForwarder) Proxy.newProxyInstance(
        MBeanServerForwarder.class.getClassLoader(), new Class[] { MBeanServerForwarder.class },
        new InvocationHandler() {
          private MBeanServer next = mbs;

          public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getName().equals("setMBeanServer")) {
              next = (MBeanServer) args[0];
              return null;
            }
            if (method.getName().equals("getMBeanServer")) return next;
            Thread thread = Thread.currentThread();
            ClassLoader previous = thread.getContextClassLoader();
            thread.setContextClassLoader(loader);
            try {
              return method.invoke(next, args);
            } catch (InvocationTargetException ex) {
              throw ex.getCause();
            } finally {
              thread.setContextClassLoader(previous);
            }
          }
        }));
    connector.start();
  }
}
