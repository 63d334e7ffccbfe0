/*
 * Base class for job configuration GUIs. The three-argument getKonfigurationsGUI stores the
 * module, launcher, the launcher's translator and the job in fields, then returns the subclass's
 * no-argument getKonfigurationsGUI, so subclasses can rely on those fields only after that call.
 * Listeners added through addChangeListener receive settings strings through
 * fireEinstellungChanged, and createJobs offers this adapter itself as the only job.
 */
package de.belnevex.emps.base.ui.stm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.awt.Component;
import java.util.Collection;
import java.util.LinkedList;

/**
 * Hier wird die benötigte Funktion StmJob.execute nicht ausprogrammiert.
 * Vererben Sie dementsprechend
 *
 */
public abstract class StmJobGuiAdapter implements StmJobGuiInterface{

	
	/**
	 * Created on the first addChangeListener call and null until then; removeAllListeners and
	 * fireEinstellungChanged both allow for the null case.
	 */
	private Collection<StmListener> listeners;

	
	public synchronized Collection<StmListener> getListeners() {
		return listeners;
	}
	protected StmJob stmJob = null;
	protected LauncherInterface launcher = null;
	protected Translator dict;
	public synchronized StmJob getStmJob() {
		return stmJob;
	}

	
	public synchronized LauncherInterface getLauncher() {
		return launcher;
	}
	
	@Override
	public void addChangeListener(StmListener stmListener) {
		if(listeners == null)
			listeners = new LinkedList<StmListener>();
		listeners.add(stmListener);
	}

	public abstract Component getKonfigurationsGUI();

	private ModuleInterface moduleInterface;
	@Override
	public Component getKonfigurationsGUI(ModuleInterface moduleInterface,
			LauncherInterface launcher, StmJob job) {
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		// The launcher must not be null here, because the translator is read from it right away.
		this.dict = launcher.getTranslator();
		this.stmJob = job;
		return getKonfigurationsGUI();
	}
	

	@Override
	public abstract String getKonfigurationsJobName();

	@Override
	public void removeAllListeners() {
		if(listeners != null) 
			listeners.clear();
	}

	/**
	 * Gibt ein Array aller verfügbaren StmJob
	 * @return
	 */
	public Object[] createJobs(){
		// A one-element array holding only this adapter.
		StmJobGuiInterface stmJobGuiAdapter[] = {this};
		return stmJobGuiAdapter;
	}

	public abstract void setEinstellungenAsString(String einstellungen);
	
	public void fireEinstellungChanged(String einstellungen){
		Collection<StmListener> currentListeners = getListeners();
		// No listener was ever added, so there is no one to notify.
		if(currentListeners == null)
			return;
		for(StmListener l: currentListeners)
			l.fireEinstellungChanged(einstellungen);
	}
	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}
}
