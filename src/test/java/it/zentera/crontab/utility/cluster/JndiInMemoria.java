/*
 * An InitialContextFactory whose contexts are proxies over one static map, so every InitialContext
 * created in the JVM sees the same bindings.
 */
package it.zentera.crontab.utility.cluster;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;

/** JNDI in memoria per i test: lookup, bind e unbind su una mappa comune. */
public class JndiInMemoria implements InitialContextFactory {

  /**
   * Shared by all contexts and locked on itself while in use; tests also read, fill and clear it
   * directly.
   */
  public static final Map nomi = new HashMap();

  public Context getInitialContext(Hashtable env) {
    return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] {Context.class},
        new InvocationHandler() {
          public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String nome = method.getName();
            // The key is the first argument as text, or null for methods without arguments.
            String chiave = args == null ? null : String.valueOf(args[0]);
            synchronized (nomi) {
              if (nome.equals("lookup")) {
                // lookup of an unbound name throws NameNotFoundException.
                if (!nomi.containsKey(chiave)) throw new NameNotFoundException(chiave);
                return nomi.get(chiave);
              }
              if (nome.equals("bind")) {
                // bind refuses a name already present, while unbind of a missing name does
                // nothing; any other Context method does nothing and returns null.
                if (nomi.containsKey(chiave)) throw new NameAlreadyBoundException(chiave);
                nomi.put(chiave, args[1]);
              } else if (nome.equals("unbind")) {
                nomi.remove(chiave);
              }
              return null;
            }
          }
        });
  }
}
