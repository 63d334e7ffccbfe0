/*
 * Form that edits the ALLEINSTELLUNGSMERKMAL free texts of a PaamElement by wrapping a single
 * multilingual text component set to that free-text type. The undo stack, module image id, shown
 * object and enabled state are all forwarded to that inner component. The panel keeps no model
 * reference of its own and registers no object listeners.
 */
package de.belnevex.emps.base.ui.paam.singleDataComponents;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;

public class AlleinstellungsmerkmalPanel extends AbstractForm {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;

	private Text_Multilanguage alleinstellungsmerkmalPanel;

	private UndoStack undoStack;

	/**
	 * Erzeugt ein neues AlleinstellungsmerkmalPanel
	 *
	 * @param launcherInterface
	 * @param moduleInterface
	 */
	public AlleinstellungsmerkmalPanel(LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(launcherInterface);

		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;

		this.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.ALLEINSTELLUNGSMERKMALE(true)));

		this.setLayout(new BorderLayout());
		// The inner component is created here, before any undo stack is set, so it starts with a
		// null undo stack.
		this.add(getAlleinstellungsmerkmalPanel());
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
		// Forwards the stack to the inner component, which received null when the constructor
		// created it.
		this.getAlleinstellungsmerkmalPanel().setUndoStack(this.undoStack);
	}

	@Override
	public void setEMPSModulAbbildId(String pModulabbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(pModulabbildId, args);
		this.getAlleinstellungsmerkmalPanel().setEMPSModulAbbildId(pModulabbildId, args);
	}

	/**
	 * Lazily creates the inner component once; the constructor already triggers this, so later
	 * calls just return the same instance.
	 */
	private Text_Multilanguage getAlleinstellungsmerkmalPanel() {
		if (alleinstellungsmerkmalPanel == null) {
			alleinstellungsmerkmalPanel = new Text_Multilanguage(launcherInterface, null, moduleInterface, false, true);
			alleinstellungsmerkmalPanel.setUndoStack(this.getUndoStack());
			alleinstellungsmerkmalPanel.setUndoStackNameExtention(TranslatorTextePaam.ALLEINSTELLUNGSMERKMALE(true));
			alleinstellungsmerkmalPanel.setFreierTexteTyp(FreieTexte.FreieTexteTyp.ALLEINSTELLUNGSMERKMAL);
		}
		return alleinstellungsmerkmalPanel;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Objects that are not PaamElements are ignored, and the inner component keeps showing
		// what it had.
		if (!(object instanceof PaamElement)) {
			return ;
		}
		this.getAlleinstellungsmerkmalPanel().setObject((PaamElement)object);
		// Add/delete buttons are only switched on here when the panel is enabled; switching them
		// off is left to setEnabled.
		if (this.isEnabled()) {
			this.getAlleinstellungsmerkmalPanel().setEnabledAddDeleteButton(true);
		}
	}

	@Override
	public void removeAllEMPSObjectListener() {
	}

	@Override
	public void setEnabled(boolean enabled) {
		UndoStack undoStack = getUndoStack();
		// A present undo stack that reports the data as not modifiable overrides any request to
		// enable, so the inner text, its add/delete buttons and the panel are all disabled. With
		// no undo stack the argument is used as given.
		if (undoStack != null && !undoStack.checkIfModifiable()) {
			enabled = false;
		}
		this.getAlleinstellungsmerkmalPanel().setEnabled(enabled);
		this.getAlleinstellungsmerkmalPanel().setEnabledAddDeleteButton(enabled);
		super.setEnabled(enabled);
	}
}
