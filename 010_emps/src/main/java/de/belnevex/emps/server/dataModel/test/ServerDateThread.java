/*
 * Worker that prints the server date to the minute a given number of times with a pause between
 * calls, then releases one semaphore permit to signal completion.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.concurrent.Semaphore;

class ServerDateThread extends Thread {
	private final DataServer dataServer;

	private final int executeCount;

	private final int executeInterval;

	private final Semaphore s;

	public ServerDateThread(DataServer dataServer, int executeCount, int executeInterval, Semaphore s) {
		super();
		this.dataServer = dataServer;
		this.executeCount = executeCount;
		this.executeInterval = executeInterval;
		this.s = s;
	}

	@Override
	public void run() {
		super.run();

		for (int i = 0; i < executeCount; i++) {
			System.out.println(FormatUtils.DATE_FORMAT_YYYYMMDD_HHMM.format(dataServer.getServerDate()));
			try {
				// An interruption is only printed and the loop continues, so the release below
				// still happens.
				sleep(executeInterval);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		s.release();
	}
}
