/*
 * Wraps a multilingual text editor for the external remark of a PaamElement in a titled panel. The
 * editor is created lazily and set to the external remark text type. The undo stack given to
 * setUndoStack is passed on to it, and setEnabled keeps the editor disabled while that stack
 * reports it is not modifiable. The panel registers no listener of its own, so
 * removeAllEMPSObjectListener has nothing to detach.
 */
package de.belnevex.emps.base.ui.paam.singleDataComponents;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;

public class ExterneBemerkungPanel extends AbstractDefaultForm {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;

	private Text_Multilanguage externeBemerkungPanel;
	private UndoStack undoStack;

	public ExterneBemerkungPanel(LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		// With no module interface the superclass gets a null frame instead of calling getFrame on
		// null.
		super(moduleInterface != null ? moduleInterface.getFrame() : null, moduleInterface, launcherInterface);
		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;

		setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.EXTERNE_BEMERKUNG(this.launcherInterface)));

		setLayout(new BorderLayout());

		// Runs in the constructor, before any setUndoStack call, so the editor starts with a null
		// undo stack and setUndoStack supplies it later.
		add(getExterneBemerkungPanel());
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
		getExterneBemerkungPanel().setUndoStack(this.undoStack);
	}

	@Override
	public void setEMPSModulAbbildId(String EMPSModulAbbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(EMPSModulAbbildId, args);
		getExterneBemerkungPanel().setEMPSModulAbbildId(EMPSModulAbbildId, args);
	}

	protected Text_Multilanguage getExterneBemerkungPanel() {
		if(externeBemerkungPanel == null) {
			externeBemerkungPanel = new Text_Multilanguage(launcherInterface, null, moduleInterface, false, true);
			externeBemerkungPanel.setUndoStack(getUndoStack());
			externeBemerkungPanel.setUndoStackNameExtention(TranslatorTextePaam.EXTERNE_BEMERKUNG(launcherInterface));
			externeBemerkungPanel.setFreierTexteTyp(FreieTexte.FreieTexteTyp.EXTERNE_BEMERKUNG);
		}

		return externeBemerkungPanel;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// A non-PaamElement disables the panel and leaves the editor holding whatever object it
		// had before.
		if(!(object instanceof PaamElement)) {
			setEnabled(false);
			return;
		}

		getExterneBemerkungPanel().setObject((PaamElement)object);
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
	}

	@Override
	public void setEnabled(boolean enabled) {
		UndoStack undoStack = getUndoStack();
		// An existing undo stack that is not modifiable overrides the request, so setEnabled(true)
		// still yields a disabled editor.
		if(undoStack != null && !undoStack.checkIfModifiable()) {
			enabled = false;
		}

		getExterneBemerkungPanel().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
