/*
 * Base panel for forms that display a persistent object. Subclasses must accept the object to show
 * and drop the object listeners they registered, and each form carries an integer type that
 * AdmileoFormContainer uses as its lookup key.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.form;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

/**
 * Ein abstractes Formular innerhalb des M(ab):EOS Frameworks
 */
public abstract class AbstractForm extends JMABPanel {

	private static final long	serialVersionUID = 1L;
	/**
	 * Stays 0 until setFormType is called; AdmileoFormContainer.put sets it to the map key, and
	 * the empty form uses -1.
	 */
	private int type;

	public AbstractForm(final RRMHandler rrmHandler) {
		super(rrmHandler);
	}

	public abstract void setObject(IAbstractPersistentEMPSObject object);

	public abstract void removeAllEMPSObjectListener();

	public int getFormType(){
		return type;
	}

	public void setFormType(int formType) {
		this.type = formType;
	}
}
