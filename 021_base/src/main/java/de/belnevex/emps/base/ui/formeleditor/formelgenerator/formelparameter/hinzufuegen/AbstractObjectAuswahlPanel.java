/*
 * Defines the base form for panels that let the user pick persistent objects and tell registered
 * listeners about the current choice. Subclasses supply the chosen objects through
 * getSelectedObjects and their cleanup through finish. fireObjectAuswahlChanged is the only place
 * listeners are called, and it reads the choice from the subclass while it notifies. The listener
 * list is created on the first add. The reference parameter type is only stored and returned here.
 */
package de.belnevex.emps.base.ui.formeleditor.formelgenerator.formelparameter.hinzufuegen;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterTypeInterface;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbstractObjectAuswahlPanel
	extends AbstractDefaultForm {

	
	/**
	 * Callback that receives the objects chosen at the moment of notification.
	 */
	public interface ObjectAuswahlChangeListener {
		void objektAuswahlChanged(List<? extends PersistentEMPSObject> objects);
	}
	
	private static final long serialVersionUID = 1L;

	private List<ObjectAuswahlChangeListener> listenerList;
	/**
	 * Only stored and returned here; nothing in this class reads it.
	 */
	private ReferenzFormelparameterTypeInterface referenzParameterType;

	public AbstractObjectAuswahlPanel(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
	}

	public ReferenzFormelparameterTypeInterface getReferenzParameterType() {
		return referenzParameterType;
	}

	public void setReferenzParameterType(ReferenzFormelparameterTypeInterface referenzParameterType) {
		this.referenzParameterType = referenzParameterType;
	}
	
	/**
	 * getSelectedObjects is called again for each listener, so with two listeners the subclass
	 * builds its choice twice; with no listeners it is not called at all.
	 */
	public void fireObjectAuswahlChanged() {
		for (ObjectAuswahlChangeListener listener : this.getListenerList()) {
			listener.objektAuswahlChanged(this.getSelectedObjects());
		}
	}

	public abstract List<? extends PersistentEMPSObject> getSelectedObjects();
	
	/**
	 * With no listener ever added, this returns an immutable empty list, so callers can loop
	 * without a null check but must not add to the result.
	 */
	protected List<ObjectAuswahlChangeListener> getListenerList() {
		if(listenerList == null) {
			return Collections.emptyList();
		}
		
		return listenerList;
	}
	
	/**
	 * Null is ignored, and duplicates are not filtered, so a listener added twice is notified
	 * twice per fire.
	 */
	public void addObjectAuswahlChangeListener(ObjectAuswahlChangeListener listener) {
		if(listener == null) {
			return;
		}
		
		if(listenerList == null) {
			listenerList = new ArrayList<>();
		}
		
		listenerList.add(listener);
	}
	
	/**
	 * List.remove drops only the first match, so a listener added twice must be removed twice.
	 */
	public void removeObjectAuswahlChangeListener(ObjectAuswahlChangeListener listener) {
		if(listenerList == null || listener == null) {
			return;
		}
		
		listenerList.remove(listener);
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm#setObject(de.belnevex.emps.server.base.IAbstractPersistentEMPSObject)
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {

	}

	public abstract void finish();

	/* (non-Javadoc)
	 * @see de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm#removeAllEMPSObjectListener()
	 */
	@Override
	public void removeAllEMPSObjectListener() {
		
	}
}
