package de.belnevex.emps.server.exec.console.gui.panels;

import de.belnevex.emps.server.exec.console.model.ServerEntry;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Base for panels that refresh from a ServerEntry: fill runs about every 100 ms on the event
 * dispatch thread, timed by one scheduler thread shared by all panels, until shutdown is called.
 */
public abstract class AbstractServerEntryPanel extends JPanel implements Runnable{
	private static ScheduledExecutorService executor;
	private final ServerEntry entry;
	private boolean running = true;

	public AbstractServerEntryPanel(final ServerEntry entry) {
		this.entry = entry;
		schedule();
	}

	public void shutdown(){
		running = false;
	}

	/**
	 * One-shot schedule that run re-arms, so a slow fill delays the next one rather than letting
	 * calls overlap.
	 */
	private void schedule(){
		getExecutorService().schedule(this, 100, TimeUnit.MILLISECONDS);
	}

	/**
	 * Lazily creates the single-thread pool, shared by every panel, that times the fills.
	 */
	private static ScheduledExecutorService getExecutorService() {
		if(executor == null){
			executor = Executors.newScheduledThreadPool(1);
		}
		return executor;
	}

	protected abstract void fill(ServerEntry entry);

	@Override
	public void run() {
		// After shutdown the task simply is not re-armed, so refreshing stops within one period.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if(running){
					fill(entry);
					schedule();
				}
			}
		});
	}

	protected ServerEntry getEntry(){
		return entry;
	}
	
}
