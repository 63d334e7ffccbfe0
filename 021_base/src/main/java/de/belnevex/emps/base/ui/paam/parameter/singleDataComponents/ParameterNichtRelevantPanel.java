/*
 * Edits a tree element's "not relevant" flag through a single checkbox, with undo support and sync
 * in both directions. setObject stores the PaamBaumelement, listens on it and on its PaamElement,
 * and copies the flag into the checkbox. A user click whose state differs from the stored flag
 * first records an undo action for is_parameter_nicht_relevant, then writes the flag to the
 * element. When the element reports that attribute as changed, attributeChanged copies the value
 * back into the checkbox, and the equality check in the item listener keeps that from writing
 * again. The undo stack is supplied from outside and, when not modifiable, forces the checkbox
 * disabled.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Panel zum setzen von nicht relevante Parameter.
 */
public class ParameterNichtRelevantPanel extends AbstractDefaultForm implements EMPSObjectListener {

	/** Id. */
	private static final long serialVersionUID = 1L;
	/** Baumelement. */
	private PaamBaumelement paamBaumelement;
	/** Checkbox. */
	private JMABCheckBox nichtRelevantCheckbox;
	/** {@link UndoStack}. */
	private UndoStack undoStack;

	/**
	 * Konstruktor.
	 *
	 * @param owner
	 * 			owner
	 * @param modul
	 * 			modul
	 * @param launcher
	 * 			launcher
	 */
	public ParameterNichtRelevantPanel(final Window owner, final ModuleInterface modul, final LauncherInterface launcher) {

		super(owner, modul, launcher);

		final TableLayout thisLayout = new TableLayout(new double[][] {
				// Columns
				{ TableLayout.FILL },
				// Rows
				{ TableLayout.PREFERRED } });
		thisLayout.setVGap(3);
		thisLayout.setHGap(3);
		this.setLayout(thisLayout);

		add(getParameterNichtRelevantCheckbox(), "0,0");
	}

	/**
	 * Setzt die EmpsModulAbbildId.
	 *
	 * @param empsModulAbbildId
	 * 			string
	 * @param rechteStringArray
	 * 			string
	 */
	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... rechteStringArray) {
		super.setEMPSModulAbbildId(empsModulAbbildId, rechteStringArray);
		getParameterNichtRelevantCheckbox().setEMPSModulAbbildId(empsModulAbbildId, rechteStringArray);
	}

	/**
	 * Getter für die {@link UndoStack}.
	 *
	 * @return
	 * 		UndoStack
	 */
	public UndoStack getUndoStack() {
		return undoStack;
	}

	/**
	 * Setzt den {@link UndoStack}.
	 *
	 * @param undoStack
	 * 			UndoStack
	 */
	public void setUndoStack(UndoStack undoStack) {
		// Should be called before setObject: otherwise setObject's setEnabled sees no stack and
		// applies no restriction, and clicks are written without undo entries.
		this.undoStack = undoStack;
	}

	/**
	 * Setzt den {@link UndoStack} auf das {@link PaamBaumelement}.
	 */
	private void addToUndoStack() {
		// Without a stack the change is still written to the element but cannot be undone.
		if (getUndoStack() != null) {
			// Called from the item listener before the setter, so the action is created while the
			// element still holds the old value of this attribute.
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "is_parameter_nicht_relevant",
					TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.NICHT_RELEVANTER_PARAMETER(true))));
		}
	}

	/**
	 *Getter für die Checkbox.
	 * @return
	 * 		JMABCheckBox
	 */
	private JMABCheckBox getParameterNichtRelevantCheckbox() {
		if (nichtRelevantCheckbox == null) {
			nichtRelevantCheckbox = new JMABCheckBox(getLauncherInterface());
			nichtRelevantCheckbox.setText(TranslatorTextePaam.NICHT_RELEVANTER_PARAMETER(true));
			nichtRelevantCheckbox.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					final Object source = e.getSource();
					if (source instanceof JMABCheckBox) {
						final JMABCheckBox checkBox = (JMABCheckBox) source;
						// Compares the checkbox state with the element's stored value; example:
						// element true, user unchecks, false differs from true, so an undo action
						// is recorded and false is written, while a programmatic setSelected(true)
						// with the element already true changes nothing.
						if (!ObjectUtils.equals(checkBox.isSelected(), paamBaumelement.getIsParameterNichtRelevant())) {
							addToUndoStack();
							paamBaumelement.setIsParameterNichtRelevant(checkBox.isSelected());
						}
					}
				}
			});
		}
		return nichtRelevantCheckbox;
	}

	/**
	 * Setzt den Parameter.
	 *
	 * @param isParameterNichtRelevant
	 * 			boolean
	 */
	public void setIsParameterNichtRelevant(boolean isParameterNichtRelevant) {
		// setSelected fires the item listener only on a real state change, and since the value
		// here comes from the element, the listener's comparison finds them equal and writes
		// nothing.
		getParameterNichtRelevantCheckbox().setSelected(isParameterNichtRelevant);
	}

	/**
	 * Setzt ein neues {@link PaamBaumelement}.
	 *
	 * @param object
	 * 			IAbstractPersistentEMPSObject
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// For null or any other type only the disabled state is set; the previous element and
		// listeners are kept.
		if (!(object instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
		}
		this.paamBaumelement = (PaamBaumelement)object;
		this.paamBaumelement.addEMPSObjectListener(this);
		// The PaamElement is dereferenced without a check, so it must exist when setObject is
		// called.
		this.paamBaumelement.getPaamElement().addEMPSObjectListener(this);
		// The checkbox is synced before enabling, and because the value equals the element's own,
		// no undo action is recorded.
		setIsParameterNichtRelevant(paamBaumelement.getIsParameterNichtRelevant());
		setEnabled(true);
	}

	/**
	 * Entfernt Listener.
	 */
	@Override
	public void removeAllEMPSObjectListener() {
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			if (paamBaumelement.getPaamElement() != null) {
				// Checked here so removal also works once the element has no PaamElement.
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject object) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject object) {
	}

	/**
	 * Stellt die Checkbox ein.
	 *
	 * @param object
	 * 			IAbstractPersistentEMPSObject
	 * @param attribute
	 * 			String
	 * @param action
	 * 			Object
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject object, String attribute, Object action) {
		// Only this attribute on the stored element refreshes the checkbox; events from the
		// PaamElement are ignored.
		if (object instanceof PaamBaumelement && ((PaamBaumelement) object).equals(paamBaumelement)
				&& "is_parameter_nicht_relevant".equals(attribute)) {
			setIsParameterNichtRelevant(paamBaumelement.getIsParameterNichtRelevant());
		}
	}

	/**
	 * (De-)Aktiviere die Komponenten.
	 *
	 * @param b
	 * 			boolean
	 */
	@Override
	public void setEnabled(boolean b) {
		// A stack that is not modifiable forces false even when true was requested; a null stack
		// lets b pass unchanged.
		if (getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
			b = false;
		}
		// The checkbox gets the possibly forced value first, then the form itself.
		getParameterNichtRelevantCheckbox().setEnabled(b);
		super.setEnabled(b);
	}
}
