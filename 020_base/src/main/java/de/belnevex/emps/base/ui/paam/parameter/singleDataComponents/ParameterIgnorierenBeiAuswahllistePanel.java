/*
 * Binds one checkbox to the ignore-in-selection-list flag of a PaamBaumelement in both directions.
 * A user click reaches the item listener, which records an undo action on the optional UndoStack
 * and then writes the new state to the element. A model change reaches attributeChanged, which
 * sets the checkbox from the element's current value. setObject has to run before the checkbox is
 * used, because the listener reads the stored element. Whether the checkbox can be used also
 * depends on the UndoStack reporting that it is modifiable.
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

public class ParameterIgnorierenBeiAuswahllistePanel extends AbstractDefaultForm implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Set by setObject and read by the item listener and by attributeChanged.
	 */
	private PaamBaumelement paamBaumelement;

	private JMABCheckBox parameterIgnorierenBeiAuswahllisteCheckbox;
	/**
	 * Optional; while it is null no undo actions are recorded and setEnabled is not restricted.
	 */
	private UndoStack undoStack;

	public ParameterIgnorierenBeiAuswahllistePanel(final Window frame, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface) {
		super(frame, moduleInterface, launcherInterface);

		// Single full-width cell at preferred height for the checkbox.
		final TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL},
			{TableLayout.PREFERRED}});
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);

		this.setLayout(tableLayout);

		this.add(getParameterIgnorierenBeiAuswahllisteCheckbox(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(final String key, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(key, args);

		getParameterIgnorierenBeiAuswahllisteCheckbox().setEMPSModulAbbildId(key, args);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(final UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	private void addToUndoStack() {
		// Called from the item listener before the setter, so the action is built while the
		// element still holds its previous value.
		if (getUndoStack() != null) {
			getUndoStack().addUndoAction(new UndoActionSetDataElement(this.paamBaumelement,
					"is_parameter_ignorieren_bei_auswahlliste",
					TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.IGNORIEREN_BEI_AUSWAHLLISTEN(true))));
		}
	}

	private JMABCheckBox getParameterIgnorierenBeiAuswahllisteCheckbox() {
		if (parameterIgnorierenBeiAuswahllisteCheckbox == null) {
			// Created once; the constructor's call adds it to the layout and later calls return
			// the same instance.
			parameterIgnorierenBeiAuswahllisteCheckbox = new JMABCheckBox(getLauncherInterface());
			parameterIgnorierenBeiAuswahllisteCheckbox.setText(TranslatorTextePaam.IGNORIEREN_BEI_AUSWAHLLISTEN(true));
			parameterIgnorierenBeiAuswahllisteCheckbox.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					Object source = e.getSource();
					if (source instanceof JMABCheckBox) {
						JMABCheckBox ignorierenBeiSummenfunktionCheckbox = (JMABCheckBox) source;
						// setSelected from setObject or attributeChanged also fires this listener.
						// In that case the checkbox already equals the element, so no undo action
						// and no write happen. Example: the element holds true and the checkbox is
						// set to true, so nothing is recorded.
						if (!ObjectUtils.equals(ignorierenBeiSummenfunktionCheckbox.isSelected(),
								paamBaumelement.getIsParameterIgnorierenBeiAuswahlliste())) {
							addToUndoStack();
							paamBaumelement.setIsParameterIgnorierenBeiAuswahlliste(ignorierenBeiSummenfunktionCheckbox
									.isSelected());
						}
					}

				}
			});
		}

		return this.parameterIgnorierenBeiAuswahllisteCheckbox;
	}

	public void setIsParameterIgnorierenBeiAuswahlliste(final boolean isParameterIgnorierenBeiAuswahlliste) {
		// Only changes the checkbox; the item listener decides whether the element is written.
		getParameterIgnorierenBeiAuswahllisteCheckbox().setSelected(isParameterIgnorierenBeiAuswahlliste);
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject theObject) {
		// Null or other types disable the panel and keep the earlier element and listeners.
		if (!(theObject instanceof PaamBaumelement)) {
			this.setEnabled(false);
			return;
		}

		this.paamBaumelement = (PaamBaumelement) theObject;
		this.paamBaumelement.addEMPSObjectListener(this);
		// Also listens on the PaamElement; removeAllEMPSObjectListener removes both registrations.
		this.paamBaumelement.getPaamElement().addEMPSObjectListener(this);

		// Brings the checkbox in line with the new element before enabling it.
		setIsParameterIgnorierenBeiAuswahlliste(paamBaumelement.getIsParameterIgnorierenBeiAuswahlliste());

		setEnabled(true);

	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (this.paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			if (this.paamBaumelement.getPaamElement() != null) {
				// The PaamElement is checked for null before its listener is removed.
				this.paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject createdObject) {
		// wird nicht benötigt
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject deletedObject) {
		// wird nicht benoetigt
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theChangedObject, final String attribute,
			final Object obj) {
		if (theChangedObject instanceof PaamBaumelement) {
			final PaamBaumelement tmpStatExEntry = (PaamBaumelement) theChangedObject;
			// Reacts only to this one attribute, and only on the element currently shown.
			if (tmpStatExEntry.equals(paamBaumelement)
					&& "is_parameter_ignorieren_bei_auswahlliste".equals(attribute)) {
				setIsParameterIgnorierenBeiAuswahlliste(this.paamBaumelement.getIsParameterIgnorierenBeiAuswahlliste());
			}
		}
	}

	@Override
	public void setEnabled(final boolean enabled) {
		boolean newenabled = enabled;
		// A stack that is not modifiable overrides a true argument. Example: setEnabled(true)
		// while checkIfModifiable returns false leaves both the checkbox and the panel disabled.
		if (getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
			newenabled = false;
		}
		getParameterIgnorierenBeiAuswahllisteCheckbox().setEnabled(newenabled);

		super.setEnabled(newenabled);
	}
}
