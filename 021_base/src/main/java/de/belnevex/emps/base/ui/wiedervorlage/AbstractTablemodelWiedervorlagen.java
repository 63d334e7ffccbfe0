/*
 * Base table model for Wiedervorlage lists. It reloads through update() whenever its adapter
 * reports a newly created Wiedervorlage and, once startTimer() has been called, also once a minute
 * on a java.util.Timer background thread until stopTimer().
 */
package de.belnevex.emps.base.ui.wiedervorlage;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.Wiedervorlage;

import java.util.Timer;
import java.util.TimerTask;

abstract class AbstractTablemodelWiedervorlagen extends PersistentEMPSObjectListTableModel<Wiedervorlage> {
	
	/**
	 * Reacts only to creations of Wiedervorlage objects; other created types are ignored.
	 */
	EMPSObjectAdapter empsObjectAdapter = new EMPSObjectAdapter() {
		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			if (theObject instanceof Wiedervorlage) {
				update();
			}
		}
	};
	
	private final Translator translator;
	
	private final LauncherInterface launcher;
	
	private Timer timer;
	private boolean timerIsRunning = false;
	
	
	public AbstractTablemodelWiedervorlagen(LauncherInterface launcher) {
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
	}
	
	/**
	 * The flag keeps repeated calls from starting a second timer. After stopTimer() a new Timer is
	 * created, because a cancelled Timer cannot be reused.
	 */
	public void startTimer() {
		if (timerIsRunning) {
			return;
		}
		this.timer = new Timer(getClass().getName());
		// aktualisiert das Modell ab sofort jede Minute
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				update();
			}
		}, new DateUtil(), 60*1000l);
		timerIsRunning = true;
	}

	public void stopTimer() {
		if (timerIsRunning) {
			timer.cancel();
			timerIsRunning = false;
		}
		
	}
	
	
	
}
