/*
 * Operations a scheduler exposes: start and stop, status and timing queries, the map of pending
 * task runs, and a full schedule rebuild.
 */
package it.zentera.crontab.engine;

import java.util.Date;
import java.util.HashMap;

public interface SchedulerIF {
	
	public void start() throws Exception;
	public void stop() throws Exception;
	public boolean isAlive();
	public Date getNextSchedTime();
	public Date getLastInvalidate();
	public Exception getEndException();
	public Date getLastStartSchedule();
	public HashMap getScheduledTask();

	/**
	 * Sistema la schedulazione ricalcolando la mappa degli esecutori.
	 */
	public void invalidate();
}
