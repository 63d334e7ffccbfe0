/*
 * Base for the PJP actions: holds the GUI they work on and offers translation, tooltip setting and
 * selection of a newly created object in the project tree.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import javax.swing.AbstractAction;
import javax.swing.Icon;

abstract class AbstractPJPAction extends AbstractAction {

	private final PJPGui gui;

	/**
	 * @see javax.swing.AbstractAction#AbstractAction()
	 */
	public AbstractPJPAction(PJPGui gui) {
		super();
		this.gui = gui;
	}

	/**
	 * @see javax.swing.AbstractAction#AbstractAction(java.lang.String, javax.swing.Icon)
	 */
	public AbstractPJPAction(PJPGui gui, String name, Icon icon) {
		super(name, icon);
		this.gui = gui;
	}

	/**
	 * @see javax.swing.AbstractAction#AbstractAction(java.lang.String)
	 */
	public AbstractPJPAction(PJPGui gui, String name) {
		super(name);
		this.gui = gui;
	}

	protected void setToolTipText(String toolTipText) {
		// Both keys get the same text, so the short tooltip and the long description stay in step.
		putValue(LONG_DESCRIPTION, toolTipText);
		putValue(SHORT_DESCRIPTION, toolTipText);
	}

	protected PJPGui getGui() {
		return gui;
	}

	protected String tr(String string) {
		// Looks the translator up through the launcher on every call.
		return getGui().getLauncher().getTranslator().translate(string);
	}

	protected void postCreateAction(PersistentEMPSObject createdObject) {
		gui.getProjektTree().selectObject(createdObject);
	}

}
