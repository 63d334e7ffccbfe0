/*
 * Edits the ticket_referenz text of a PaamElement through an embedded AdmileoBeschreibungsPanel
 * and keeps the element and editor in step. setObject stores the element, subscribes this panel to
 * it and loads the text. Editor changes push an undo action and then write the element, and
 * attributeChanged reloads the editor when the element reports a change to that attribute. An
 * optional UndoStack records edits and can hold the panel disabled. removeAllEMPSObjectListener
 * drops the subscription made in setObject.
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

public class TicketreferenzPanel extends AbstractForm implements EMPSObjectListener {

	@SuppressWarnings("unused")
	private static final long serialVersionUID = 1L;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;

	private PaamElement paamElement;

	private AdmileoBeschreibungsPanel ticketreferenzPanel;
	private UndoStack undoStack;

	public TicketreferenzPanel(final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		super(launcherInterface);

		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;

		setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.TICKETREFERENZ(true, this.launcherInterface)));
		setToolTipText(TranslatorTextePaam.TICKETREFERENZ(true, this.launcherInterface));
		setLayout(new BorderLayout());

		add(getTicketreferenzPanel());
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(final UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * Records nothing when no UndoStack is set, though the edit still reaches the element. The
	 * attribute name given here has to match the one tested in attributeChanged.
	 */
	private void addToUndoStack() {
		if (getUndoStack() != null) {
			undoStack.addUndoAction(new UndoActionSetDataElement(paamElement, "ticket_referenz", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.TICKETREFERENZ(true, launcherInterface))));
		}
	}

	@Override
	public void setEMPSModulAbbildId(String m_id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(m_id, args);
		// Passes the same id and arguments on to the embedded editor as well as to the form
		// itself.
		getTicketreferenzPanel().setEMPSModulAbbildId(m_id, args);
	}

	private AdmileoBeschreibungsPanel getTicketreferenzPanel() {
		if (ticketreferenzPanel == null) {
			ticketreferenzPanel = new AdmileoBeschreibungsPanel(moduleInterface.getFrame(), moduleInterface, launcherInterface);
			// Passes 100000 to setMaxZeichen, a setting the structure reference editor does not
			// receive.
			ticketreferenzPanel.setMaxZeichen(100000);
			ticketreferenzPanel.setToolTipText(TranslatorTextePaam.TICKETREFERENZ(true, launcherInterface));

			ticketreferenzPanel.addBeschreibungsEditorListener(new EditorListener() {
				@Override
				public void textChanged(String text) {
					// Undo is recorded before setTicketReferenz runs, while the element still
					// holds the earlier text. The listener relies on setObject having supplied an
					// element.
					addToUndoStack();
					paamElement.setTicketReferenz(text);
				}
			});
		}

		return ticketreferenzPanel;
	}

	public void setTicketreferenz(String ticketreferenz) {
		getTicketreferenzPanel().setText(ticketreferenz);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Objects of any other type, including null, are ignored and leave the current element and
		// text in place.
		if (!(object instanceof PaamElement)) {
			return;
		}

		this.paamElement = (PaamElement) object;
		paamElement.addEMPSObjectListener(this);
		setTicketreferenz(paamElement.getTicketReferenz());
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (paamElement != null) {
			paamElement.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,String attribute, Object value) {
		// Registration in setObject happens after the field is assigned, which is why paamElement
		// can be dereferenced here without a null check.
		if (paamElement.equals(theObject)) {
			if ("ticket_referenz".equals(attribute)) {
				setTicketreferenz(paamElement.getTicketReferenz());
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
		// A set UndoStack that reports not modifiable turns an enable request into disable. The
		// editor is updated before the form.
		if (getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
			enabled = false;
		}
		getTicketreferenzPanel().setEnabled(enabled);
		super.setEnabled(enabled);
	}

}
