/*
 * Holds a snapshot of one server's runtime figures: its name, address, free memory, pending
 * request count and idle thread count. All five are set only in the constructor and read back
 * through getters or toString, and the class has no setters.
 */
package it.zentera.crontab.utility.ejbrouter;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ServerRuntimeInfo implements Serializable
{

	public String getServerAddress()
	{
		return serverAddress;
	}
	
	public long getFreeMemory()
	{
		return freeMemory;
	}
	
		public ServerRuntimeInfo(String serverName, String serverAddress, long freeMemory, int pendingRequest, int idleThread)
	{
		this.serverAddress = serverAddress;
		this.freeMemory = freeMemory;
		this.pendingRequest = pendingRequest;
		this.idleThread = idleThread;
		this.serverName = serverName;
	}
	
	public int getPendingRequest()
	{
		return pendingRequest;
	}
	
	public int getIdleThread()
	{
		return idleThread;
	}
	
	/**
	 * Both serialization hooks only call the default mechanism, so all five fields are written and
	 * restored unchanged.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException
	{
		oos.defaultWriteObject();
	}
		
	private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException
	{
		ois.defaultReadObject();
	}
	
	
  /**
   * Prints idle threads before pending requests. For example, name a, address b, free memory 100,
   * 3 pending and 2 idle gives "SERVER : a, b, FREE MEMORY : 100, IDLE THREAD : 2, PENDING REQUEST
   * : 3".
   */
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    
    return buffer.append("SERVER : ").append(serverName).append(", ").append(serverAddress).append(", ").
			append("FREE MEMORY : ").append(freeMemory).append(", ").
			append("IDLE THREAD : ").append(idleThread).append(", ").
			append("PENDING REQUEST : ").append(pendingRequest).toString();
  }
	
	private String serverName;
	private long freeMemory;
	private String serverAddress;
	private int pendingRequest;
	private int idleThread;

  public String getServerName()
  {
    return serverName;
  }

}
