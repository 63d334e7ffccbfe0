/*
 * Edits the struktur_referenz text of a PaamElement through an embedded AdmileoBeschreibungsPanel
 * and keeps the element and editor in sync both ways. setObject stores the element, registers this
 * panel as its listener and loads the text. User edits reach the editor listener, which pushes an
 * undo action and then writes the element; attributeChanged copies outside changes back into the
 * editor. An optional UndoStack, given via setUndoStack, records edits and can force the panel
 * disabled. removeAllEMPSObjectListener drops the registration made in setObject.
 */
package de.belnevex.emps.base.ui.paam.singleDataComponents;

import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;

public class StrukturreferenzPanel extends AbstractForm implements EMPSObjectListener{

	@SuppressWarnings("unused")
	private static final long serialVersionUID = 1L;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;

	private PaamElement paamElement;

	private AdmileoBeschreibungsPanel strukturreferenzPanel;
	private UndoStack undoStack;

	public StrukturreferenzPanel(final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		super(launcherInterface);

		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;

		setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.STRUKTURREFERENZ(true, this.launcherInterface)));
		setToolTipText(TranslatorTextePaam.STRUKTURREFERENZ(true, this.launcherInterface));
		setLayout(new BorderLayout());

		add(getStrukturreferenzPanel());
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(final UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * Does nothing when no UndoStack is set; edits then still reach the element but cannot be
	 * undone. The attribute name here must match the one checked in attributeChanged.
	 */
	private void addToUndoStack() {
		if (getUndoStack() != null) {
			undoStack.addUndoAction(new UndoActionSetDataElement(paamElement, "struktur_referenz", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.STRUKTURREFERENZ(true, launcherInterface))));
		}
	}

	@Override
	public void setEMPSModulAbbildId(String m_id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(m_id, args);
		// Passes the same id and arguments on to the embedded editor as well as to the form
		// itself.
		getStrukturreferenzPanel().setEMPSModulAbbildId(m_id, args);
	}

	private AdmileoBeschreibungsPanel getStrukturreferenzPanel() {
		if (strukturreferenzPanel == null) {
			strukturreferenzPanel = new AdmileoBeschreibungsPanel(moduleInterface.getFrame(), moduleInterface, launcherInterface);
			strukturreferenzPanel.setToolTipText(TranslatorTextePaam.STRUKTURREFERENZ(true, this.launcherInterface));

			strukturreferenzPanel.addBeschreibungsEditorListener(new EditorListener() {
				@Override
				public void textChanged(String text) {
					// The undo action is built before the setter runs, so it is created while the
					// element still holds the previous text. Assumes setObject has already
					// supplied an element.
					addToUndoStack();
					paamElement.setStrukturReferenz(text);
				}
			});
		}

		return strukturreferenzPanel;
	}

	public void setStrukturreferenz(String strukturreferenz) {
		getStrukturreferenzPanel().setText(strukturreferenz);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		if (!(object instanceof PaamElement)) {
			return;
		}

		this.paamElement = (PaamElement) object;
		paamElement.addEMPSObjectListener(this);
		setStrukturreferenz(paamElement.getStrukturReferenz());
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (paamElement != null) {
			paamElement.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,String attribute, Object value) {
		// paamElement is non-null here because this panel becomes a listener only inside
		// setObject, after the field is assigned. Events for other objects or other attributes are
		// ignored.
		if (paamElement.equals(theObject)) {
			if ("struktur_referenz".equals(attribute)) {
				setStrukturreferenz(paamElement.getStrukturReferenz());
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject object) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject object) {
	}

	@Override
	public void setEnabled(boolean enabled) {
		// A set UndoStack that reports the data as not modifiable overrides a request to enable;
		// without an UndoStack the argument passes through unchanged. The editor is switched
		// first, then the form itself.
		if (getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
			enabled = false;
		}
		getStrukturreferenzPanel().setEnabled(enabled);
		super.setEnabled(enabled);
	}

}
