/*
 * Shows one checkbox bound to the is_unterelement flag of a PaamElement, with an optional
 * UndoStack. setObject stores the element, registers the panel as its listener and copies the flag
 * into the checkbox; attributeChanged resyncs it when the model changes. A user toggle first
 * records an undo action and then writes the new value to the element. setEnabled can only narrow
 * the requested state, depending on the stack and the login person.
 */
package de.belnevex.emps.base.ui.paam.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;

/**
 * Panel fuer die unterelementCheckbox
 */
public class UnterelementPanel extends AbstractForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcherInterface;
	private PaamElement paamElement;
	private JMABCheckBox unterelementCheckbox;
	/**
	 * Optional; when null, changes are still written but no undo entry is recorded.
	 */
	private UndoStack undoStack;

	public UnterelementPanel(LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.UNTERELEMENT(true)));
		setLayout(new TableLayout(
				new double[][]{ { TableLayout.FILL }, { 23 } }));
		add(getUnterelementCheckbox(), "0,0");
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * The undo action is built while the element still holds the old value, because the listener
	 * calls this before setIsUnterelement.
	 */
	private void addToUndoStack() {
		if(getUndoStack() != null) {
			getUndoStack().addUndoAction(new UndoActionSetDataElement(
					paamElement,
					"is_unterelement",
					TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.UNTERELEMENT(true))));
		}
	}

	private JMABCheckBox getUnterelementCheckbox() {
		if(unterelementCheckbox == null) {
			unterelementCheckbox = new JMABCheckBox(launcherInterface, TranslatorTextePaam.IST_DIESES_ELEMENT_EIN_UNTERELEMENT(true));
			unterelementCheckbox.setPreferredSize(new Dimension(100,23));
			unterelementCheckbox.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					// Programmatic setUnterelement from setObject or attributeChanged also fires
					// this listener; the comparison keeps those calls from adding undo entries or
					// rewriting the same value.
					if(paamElement.getIsUnterelement() != unterelementCheckbox.isSelected()) {
						addToUndoStack();
						paamElement.setIsUnterelement(unterelementCheckbox.isSelected());
					}
				}
			});
		}
		return unterelementCheckbox;
	}

	public void setUnterelement(boolean isUnterelement) {
		getUnterelementCheckbox().setSelected(isUnterelement);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject obj) {
		if(!(obj instanceof PaamElement)) {
			return;
		}
		this.paamElement = (PaamElement) obj;

		paamElement.addEMPSObjectListener(this);

		setUnterelement(paamElement.getIsUnterelement());
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if(paamElement != null) {
			paamElement.removeEMPSObjectListener(this);
		}

	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attributeName, Object newValue) {
		// Only the flag of the shown element triggers a resync; other attributes and objects are
		// ignored.
		if(paamElement.equals(theObject) && "is_unterelement".equals(attributeName)) {
			setUnterelement(paamElement.getIsUnterelement());
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The requested value can only be turned off: a stack that reports not modifiable forces
		// false, and otherwise a login person who is not an administrator forces false unless
		// developer mode is on. For example, an administrator with a non-modifiable stack gets
		// false, and a non-administrator with no stack and developer mode off gets false.
		UndoStack undoStack = getUndoStack();

		if (undoStack != null && !undoStack.checkIfModifiable()) {
			enabled = false;
		}
		else if(!launcherInterface.getLoginPerson().isAdministrator()
				&& !launcherInterface.getDeveloperMode()) {
			enabled = false;
		}
		getUnterelementCheckbox().setEnabled(enabled);
		super.setEnabled(enabled);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		//nothing to do
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		//nothing to do
	}
}
