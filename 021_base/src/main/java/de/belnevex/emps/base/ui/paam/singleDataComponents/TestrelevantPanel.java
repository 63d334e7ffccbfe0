/*
 * Edits the is_testrelevant flag of a PaamElement with a single checkbox and mirrors changes in
 * both directions. setObject stores the element, registers this panel as its listener and sets the
 * checkbox. A user toggle records an undo action and writes the element, while attributeChanged
 * pushes outside changes onto the checkbox. An optional UndoStack records toggles and can keep the
 * panel disabled; removeAllEMPSObjectListener drops the registration.
 */
package de.belnevex.emps.base.ui.paam.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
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

public class TestrelevantPanel extends AbstractForm implements EMPSObjectListener {

	@SuppressWarnings("unused")
	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;

	private PaamElement paamElement;
	private JMABCheckBox testrelevantCheckbox;
	private UndoStack undoStack;

	public TestrelevantPanel(final LauncherInterface launcherInterface) {
		super(launcherInterface);

		this.launcherInterface = launcherInterface;

		setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.TESTRELEVANT(true)));
		// One column fills the width, with one fixed row of 23 pixels that matches the checkbox's
		// preferred height.
		setLayout(new TableLayout(new double[][]{{TableLayout.FILL},{23}}));

		add(getTestrelevantCheckbox(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String m_id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(m_id, args);
		getTestrelevantCheckbox().setEMPSModulAbbildId(m_id, args);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(final UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * Skipped entirely when no UndoStack is set; the toggle still reaches the element. The
	 * attribute name must match the one tested in attributeChanged.
	 */
	private void addToUndoStack() {
		if (getUndoStack() != null) {
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamElement, "is_testrelevant", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.TESTRELEVANT(true))));
		}
	}

	private JMABCheckBox getTestrelevantCheckbox() {
		if (testrelevantCheckbox == null) {
			testrelevantCheckbox = new JMABCheckBox(launcherInterface, TranslatorTextePaam.IST_DIESES_ELEMENT_TESTRELEVANT(true));
			testrelevantCheckbox.setPreferredSize(new Dimension(100, 23));

			testrelevantCheckbox.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					// This comparison stops programmatic updates from echoing back. When
					// setTestrelevant selects the box to match the element (for example, element
					// true and box set to true), both sides are equal, so no undo action and no
					// write happen. Only a real mismatch, such as a user click that turns a true
					// box false, records undo first and then writes false.
					if(paamElement.getIsTestrelevant() != testrelevantCheckbox.isSelected()){
						addToUndoStack();
						paamElement.setIsTestrelevant(testrelevantCheckbox.isSelected());
					}
				}
			});
		}

		return testrelevantCheckbox;
	}

	private void setTestrelevant(boolean isTestrelevant) {
		getTestrelevantCheckbox().setSelected(isTestrelevant);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		if (!(object instanceof PaamElement)) {
			return;
		}

		this.paamElement = (PaamElement) object;
		paamElement.addEMPSObjectListener(this);
		// Routed through setSelected, so the item listener fires but finds box and element equal.
		setTestrelevant(paamElement.getIsTestrelevant());
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (paamElement != null) {
			paamElement.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,String attribute, Object object) {
		// paamElement is assigned before this panel registers as its listener, so it is non-null
		// here; events for other objects or attributes are ignored.
		if (paamElement.equals(theObject)) {
			if ("is_testrelevant".equals(attribute)) {
				setTestrelevant(paamElement.getIsTestrelevant());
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
		// An UndoStack that reports not modifiable forces the checkbox and the form off; with no
		// UndoStack the requested state is used as given. The checkbox is switched before the
		// form.
		if (getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
			enabled = false;
		}
		getTestrelevantCheckbox().setEnabled(enabled);
		super.setEnabled(enabled);
	}

}
