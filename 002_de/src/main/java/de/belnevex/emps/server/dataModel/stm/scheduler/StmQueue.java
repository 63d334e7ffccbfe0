/*
 * Single worker thread that runs queued jobs one at a time in arrival order and polls the queue
 * once a second. A one-permit semaphore guards the queue between enqueue callers, the worker and
 * the cancel listener, and a job that is already waiting is not queued a second time. While a job
 * waits, a listener on it watches for a user-cancel status, removes the job from the queue and
 * renumbers the others. Before running a job, the worker detaches that listener and sets the
 * thread's context class loader from the holder.
 */
package de.belnevex.emps.server.dataModel.stm.scheduler;

import de.belnevex.base.util.Holder;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;
import de.belnevex.emps.server.dataModel.stm.StmJobTermin;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Semaphore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class StmQueue extends Thread {

	private static final Logger log = LoggerFactory.getLogger(StmQueue.class);

	private final Queue<JobRunner> jobQueue;
	/**
	 * One permit, used as a mutex around every access to the LinkedList.
	 */
	private final Semaphore queueLock;

	private final EMPSObjectListener cancelListener;
	private final Holder<ClassLoader> classLoaderHolder;

	public StmQueue(Holder<ClassLoader> classLoaderHolder) {
		this.jobQueue = new LinkedList<JobRunner>();
		this.queueLock = new Semaphore(1);		

		this.classLoaderHolder = classLoaderHolder;
		
		// Attached to each waiting job; it fires on any attribute change but acts only when the
		// job's status is user cancel.
		this.cancelListener = new EMPSObjectAdapter() {
			@Override
			public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
				if (theObject instanceof StmJob) {
					StmJob stmJob = (StmJob) theObject;
					if (stmJob.getStmStatus() == StmJobInterface.StmStatus.BENUTZER_ABBRUCH) {
						try {
							queueLock.acquire();
							
							// The remaining runners are renumbered from 1 in queue order, e.g. A,
							// B, C with B cancelled gives A=1, C=2 and B a null position.
							int index = 1;
							for (Iterator<JobRunner> iterator = jobQueue.iterator(); iterator.hasNext();) {
								JobRunner runner = iterator.next();
								if (ObjectUtils.equals(runner.getJob(), stmJob)) {
									iterator.remove();
									runner.getJob().setQueuePosition(null);
								} else {
									runner.getJob().setQueuePosition(index++);
								}
							}

							queueLock.release();
						} catch (InterruptedException e) {
							log.error("Caught Exception", e);
						}						
					}
				}
			}
		};
	}

	public void enqueue(StmJob job, StmJobTermin termin, StmJobInterface jobInterface, DataServer dataServer, String logPath, boolean automaticRun)
			throws InterruptedException {
		queueLock.acquire();

		// Only waiting runners are checked, so a job the worker has already polled can be queued
		// again.
		boolean alreadyRunning = isRunning(job);

		if (!alreadyRunning) {
			jobQueue.offer(new JobRunner(jobInterface, job, dataServer, logPath, termin, automaticRun));
			job.addEMPSObjectListener(cancelListener);
		}
		queueLock.release();
	}

	private boolean isRunning(StmJob job) {
		boolean alreadyRunning = false;
		// Scans the whole queue without stopping at the first match and logs each match.
		for (Iterator<JobRunner> iterator = jobQueue.iterator(); iterator.hasNext();) {
			JobRunner runner = iterator.next();
			if (ObjectUtils.equals(runner.getJob(), job)) {
				log.info("Trying to reexecute job {}. Ignoring...", job);
				alreadyRunning = true;
			}
		}
		return alreadyRunning;
	}

	@Override
	public void run() {
		Thread.currentThread().setName("STE Queue worker thread");
		JobRunner jobRunner;
		while (true) {
			try {
				// Sleeping a second between polls means at most one job starts per second.
				Thread.sleep(1000);
				queueLock.acquire();
				jobRunner = jobQueue.poll();
				queueLock.release();
				
				ClassLoader classLoader = classLoaderHolder.get();
				if (classLoader != null) {
					Thread.currentThread().setContextClassLoader(classLoader);	
				}

				if (jobRunner != null) {
					// The listener is removed first, so a cancel status set while the job runs no
					// longer touches the queue.
					jobRunner.getJob().removeEMPSObjectListener(cancelListener);
					jobRunner.run();	
				}
			} catch (Exception e) {
				log.error("Caught Exception", e);
			}
		}
	}
}
