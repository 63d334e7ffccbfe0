/*
 * Keeps one checkbox and the ignore-in-sum-function flag of a PaamBaumelement in step. Toggling
 * the checkbox goes through the item listener, which first adds an undo action to the optional
 * UndoStack and then sets the flag on the element. Changes made elsewhere arrive in
 * attributeChanged and are copied back into the checkbox. The element is stored by setObject,
 * which has to be called before the user can toggle, because the listener dereferences it.
 * setEnabled combines the requested state with the UndoStack's modifiable check.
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

public class ParameterIgnorierenBeiSummenfunktionPanel extends AbstractDefaultForm implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Shared by setObject, the item listener and attributeChanged; it stays null until the first
	 * PaamBaumelement is passed in.
	 */
	private PaamBaumelement paamBaumelement;

	private JMABCheckBox parameterIgnorierenBeiSummenfunktionCheckbox;
	/**
	 * May stay null, which skips undo recording and leaves enabling to the caller's argument
	 * alone.
	 */
	private UndoStack undoStack;

	public ParameterIgnorierenBeiSummenfunktionPanel(final Window frame, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface) {
		super(frame, moduleInterface, launcherInterface);

		// A single cell, filling the width at preferred height, holds the checkbox.
		final TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL},
			{TableLayout.PREFERRED}});
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);

		this.setLayout(tableLayout);

		this.add(getParameterIgnorierenBeiSummenfunktionCheckbox(), "0,0");

	}

	@Override
	public void setEMPSModulAbbildId(final String key, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(key, args);

		// The checkbox receives the same identifier key and args as the panel.
		getParameterIgnorierenBeiSummenfunktionCheckbox().setEMPSModulAbbildId(key, args);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(final UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	private void addToUndoStack() {
		if (getUndoStack() != null) {
			// Runs before the element is changed, so the action is created while the flag still
			// holds its old value.
			getUndoStack().addUndoAction(new UndoActionSetDataElement(this.paamBaumelement,
					"is_parameter_ignorieren_bei_summenfunktion",
					TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.IGNORIEREN_BEI_SUMMENFUNKTION(true))));
		}
	}

	private JMABCheckBox getParameterIgnorierenBeiSummenfunktionCheckbox() {
		// Lazy creation; every caller, starting with the constructor, gets this one checkbox.
		if (parameterIgnorierenBeiSummenfunktionCheckbox == null) {
			parameterIgnorierenBeiSummenfunktionCheckbox = new JMABCheckBox(getLauncherInterface());
			parameterIgnorierenBeiSummenfunktionCheckbox
					.setText(TranslatorTextePaam.IGNORIEREN_BEI_SUMMENFUNKTION(true));
			parameterIgnorierenBeiSummenfunktionCheckbox.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					Object source = e.getSource();
					if (source instanceof JMABCheckBox) {
						JMABCheckBox ignorierenBeiSummenfunktionCheckbox = (JMABCheckBox) source;
						// Programmatic setSelected calls fire this listener too. Comparing with
						// the element's current flag skips those calls, so only a real difference
						// creates an undo entry and a write. Example: the flag is false and the
						// user ticks the box, so one action is added and true is written.
						if (!ObjectUtils.equals(ignorierenBeiSummenfunktionCheckbox.isSelected(),
								paamBaumelement.getIsParameterIgnorierenBeiSummenfunktion())) {
							addToUndoStack();
							paamBaumelement
									.setIsParameterIgnorierenBeiSummenfunktion(ignorierenBeiSummenfunktionCheckbox
											.isSelected());
						}
					}

				}
			});
		}

		return this.parameterIgnorierenBeiSummenfunktionCheckbox;
	}

	public void setIsParameterIgnorierenBeiSummenfunktion(final boolean isParameterIgnorierenBeiSummenfunktion) {
		// Sets only the visible state; any write to the element goes through the item listener
		// above.
		getParameterIgnorierenBeiSummenfunktionCheckbox().setSelected(isParameterIgnorierenBeiSummenfunktion);
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject theObject) {
		// Null or a different type disables the panel without replacing the stored element.
		if (!(theObject instanceof PaamBaumelement)) {
			this.setEnabled(false);
			return;
		}

		this.paamBaumelement = (PaamBaumelement) theObject;
		this.paamBaumelement.addEMPSObjectListener(this);
		// Also listens on the element's PaamElement; both registrations are undone in
		// removeAllEMPSObjectListener.
		this.paamBaumelement.getPaamElement().addEMPSObjectListener(this);

		// Loads the element's flag into the checkbox; the item listener sees no difference and
		// records nothing.
		setIsParameterIgnorierenBeiSummenfunktion(paamBaumelement.getIsParameterIgnorierenBeiSummenfunktion());

		setEnabled(true);

	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (this.paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			if (this.paamBaumelement.getPaamElement() != null) {
				// Null check before removal, as the PaamElement may be absent.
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
			// Other attributes and other elements are ignored.
			if (tmpStatExEntry.equals(paamBaumelement)
					&& "is_parameter_ignorieren_bei_summenfunktion".equals(attribute)) {
				setIsParameterIgnorierenBeiSummenfunktion(this.paamBaumelement
						.getIsParameterIgnorierenBeiSummenfunktion());
			}
		}
	}

	@Override
	public void setEnabled(final boolean enabled) {
		boolean newenabled = enabled;
		// checkIfModifiable returning false forces both the checkbox and the panel disabled, even
		// when true is requested.
		if (getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
			newenabled = false;
		}

		getParameterIgnorierenBeiSummenfunktionCheckbox().setEnabled(newenabled);
		super.setEnabled(newenabled);
	}
}
