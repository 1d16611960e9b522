/*
 * The context built here answers only lookup, close (which does nothing) and getEnvironment. Any
 * other call, such as bind or list, throws OperationNotSupportedException, while WebLogic's own
 * context supports them. Lookups go through a JMX connection rather than WebLogic's t3 protocol.
 */
package weblogic.jndi;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

import weblogic.management.Helper;

/**
 * Stand-in for WebLogic's weblogic.jndi.WLInitialContextFactory: the JNDI of
 * the server named by java.naming.provider.url (t3://host:port), for a client
 * in another JVM. Names are looked up through the server's JMX connection
 * (see weblogic.management.Helper); the context is read-only.
 */
public class WLInitialContextFactory implements InitialContextFactory {

  public Context getInitialContext(final Hashtable env) throws NamingException {
    String url = (String) env.get(Context.PROVIDER_URL);
    final MBeanServerConnection conn;
    final ObjectName jndi;
    try {
      conn = Helper.connect(url);
      jndi = new ObjectName(Helper.JNDI_MBEAN);
    } catch (Exception ex) {
      NamingException nex = new CommunicationException("Server " + url + " non raggiungibile");
      nex.setRootCause(ex);
      throw nex;
    }
    return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] { Context.class },
        new InvocationHandler() {
          public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            if (name.equals("close")) return null;
            if (name.equals("getEnvironment")) return env;
            if (!name.equals("lookup")) throw new OperationNotSupportedException(name);
            try {
              return conn.invoke(jndi, "lookup", new Object[] { String.valueOf(args[0]) },
                  new String[] { String.class.getName() });
            } catch (MBeanException ex) {
              throw ex.getTargetException();
            } catch (Exception ex) {
              NamingException nex = new NamingException(ex.toString());
              nex.setRootCause(ex);
              throw nex;
            }
          }
        });
  }
}
