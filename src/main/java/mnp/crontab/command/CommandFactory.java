/*
 * Loads a command class by its fully qualified name and returns a new instance on every call.
 * Loaded Class objects are kept in a static table, so Class.forName runs for a name only until
 * that name is cached.
 */
package mnp.crontab.command;

import java.util.Hashtable;

import mnp.crontab.exception.CommandNotFoundException;

public class CommandFactory
{
	

	private static Hashtable commandMap = new Hashtable();
	
	public CommandFactory()	{	}
		
	/**
	 * A null name returns null. Any failure, such as an unknown class, a missing no-argument
	 * constructor or a class that is not an AbstractCommand, becomes a CommandNotFoundException.
	 */
	public static AbstractCommand getCommand(String commandName)
	    throws CommandNotFoundException
	{
	  	AbstractCommand command = null;
	  	Class c = null;
	  	try
	  	{
	  		if (commandName != null)
	  		{
           if(commandMap.get(commandName) != null)
                c = (Class) commandMap.get(commandName);
           else
           {
              c = Class.forName(commandName);
              synchronized(commandMap)
              {
                commandMap.put(commandName,c);
              }
           }
           command = (AbstractCommand)c.newInstance();
         }  	
        return command;
      }
	  	catch(Exception ex)
	  	{
			  System.out.println("Impossibile instanziare il comando associato alla request.....");
		  	throw new CommandNotFoundException();
	  	}
	 }
	
}
