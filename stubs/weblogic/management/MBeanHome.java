package weblogic.management;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.management.MBeanServerConnection;

/**
 * Stand-in for WebLogic's weblogic.management.MBeanHome: the access point to
 * the MBeans of a server, got from Helper.getMBeanHome. Its RemoteMBeanServer
 * forwards every call to the given MBeanServer (or connection to one).
 */
public class MBeanHome {

  private RemoteMBeanServer mBeanServer;

  /**
   * WebLogic's MBeanHome is an interface; this stub is a class built from a connection.
   */
  public MBeanHome(final MBeanServerConnection server) {
    mBeanServer = (RemoteMBeanServer) Proxy.newProxyInstance(
        RemoteMBeanServer.class.getClassLoader(),
        new Class[] { RemoteMBeanServer.class },
        new InvocationHandler() {
          public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
              // i metodi di una connessione remota si chiamano dall'interfaccia MBeanServerConnection
              Method target = method.getDeclaringClass().isInstance(server) ? method
                  : MBeanServerConnection.class.getMethod(method.getName(), method.getParameterTypes());
              return target.invoke(server, args);
            } catch (InvocationTargetException ex) {
              throw ex.getCause();
            }
          }
        });
  }

  public RemoteMBeanServer getMBeanServer() {
    return mBeanServer;
  }
}
