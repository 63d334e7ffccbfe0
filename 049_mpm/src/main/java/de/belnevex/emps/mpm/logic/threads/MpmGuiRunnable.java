/*
 * Base for GUI tasks whose sequence number ThreadOMatic.submit sets before queuing them.
 */
package de.belnevex.emps.mpm.logic.threads;

public abstract class MpmGuiRunnable implements Runnable {
	
	protected int myIndex;

	public void setMyIndex(int myIndex) {
		this.myIndex = myIndex;
	}
	
	public int getMyIndex() {
		return this.myIndex;
	}
}
