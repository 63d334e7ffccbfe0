/*
 * Shows and toggles the is_kundenparameter flag of one PaamBaumelement through a single checkbox
 * with a translated label. setObject binds the element, listens on it and on its PaamElement, and
 * loads the flag into the checkbox. A user toggle pushes an undo action and writes the new flag to
 * the element. The element's is_kundenparameter change event then sets the checkbox again. While
 * an undo stack is set and reports itself not modifiable, setEnabled keeps the checkbox disabled
 * whatever the caller asks.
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

public class ParameterKundenparameterPanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Bound element. It is null until setObject gets a PaamBaumelement, and the item listener
	 * reads it on every toggle.
	 */
	private PaamBaumelement paamBaumelement;
	private JMABCheckBox kundenparameterCheckbox;


	/**
	 * May stay null; toggles are then written to the element without any undo entry.
	 */
	private UndoStack undoStack;

	public ParameterKundenparameterPanel(Window window, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(window, moduleInterface, launcherInterface);
		TableLayout tableLayout = new TableLayout(new double[][] {{TableLayout.FILL}, {TableLayout.PREFERRED}});
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);
		// Adding the checkbox here forces its lazy creation, including the item listener, before
		// setObject is first called.
		add(getKundenparameterCheckbox(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... module2com) {
		super.setEMPSModulAbbildId(empsModulAbbildId, module2com);

		// Forwards the form's id and args unchanged to the checkbox.
		getKundenparameterCheckbox().setEMPSModulAbbildId(empsModulAbbildId, module2com);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}
	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	@SuppressWarnings("unchecked")
	private void addToUndoStack() {
		// The attribute name given to the undo action matches the one attributeChanged listens
		// for.
		if(getUndoStack() != null) {
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement,
					"is_kundenparameter",
					TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.KUNDENPARAMETER(true))));
		}
	}

	private JMABCheckBox getKundenparameterCheckbox() {
		if (kundenparameterCheckbox == null) {
			kundenparameterCheckbox = new JMABCheckBox(getLauncherInterface());
			kundenparameterCheckbox.setText(TranslatorTextePaam.KUNDENPARAMETER(true));
			// The listener fires for user clicks and for any selection change made through
			// setIsKundenparameter.
			kundenparameterCheckbox.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					Object source = e.getSource();
					// Ignores events whose source is not a JMABCheckBox.
					if(source instanceof JMABCheckBox) {
						JMABCheckBox checkbox = (JMABCheckBox) source;
						// Compares the box with the model so that loading or refreshing the box
						// adds no undo entry. Example: the model holds false and the user ticks
						// the box; true differs from false, an undo action is added, and the
						// element is set to true.
						if(!ObjectUtils.equals(checkbox.isSelected(), paamBaumelement.getIsKundenparameter())) {
							// Called before the setter, so the element still has the old flag when
							// the undo action is built.
							addToUndoStack();
							paamBaumelement.setIsKundenparameter(checkbox.isSelected());
						}
					}
				}
			});
		}

		return kundenparameterCheckbox;
	}

	public void setIsKundenparameter(boolean isKundenparameter){
		getKundenparameterCheckbox().setSelected(isKundenparameter);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject conveyedObject) {
		// Without a PaamBaumelement, the panel is disabled and keeps any earlier binding.
		if(!(conveyedObject instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
		}

		this.paamBaumelement = (PaamBaumelement) conveyedObject;
		this.paamBaumelement.addEMPSObjectListener(this);
		// This also listens on the PaamElement, although attributeChanged acts only on
		// PaamBaumelement events.
		this.paamBaumelement.getPaamElement().addEMPSObjectListener(this);
		setIsKundenparameter(this.paamBaumelement.getIsKundenparameter());
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Undoes both registrations from setObject and skips the PaamElement when the element has
		// none.
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			if (paamBaumelement.getPaamElement() != null) {
				this.paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theCreatedObject) {}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theDeletedObject) { }

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theChangedObject, String attribute, Object neuerWert) {
		// Only is_kundenparameter changes on the bound element reload the checkbox; every other
		// event is ignored.
		if(theChangedObject instanceof PaamBaumelement){
			PaamBaumelement paamBaumelement = (PaamBaumelement) theChangedObject;
			if(paamBaumelement.equals(this.paamBaumelement)){
				if("is_kundenparameter".equals(attribute)){
					setIsKundenparameter(this.paamBaumelement.getIsKundenparameter());
				}
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// An undo stack that is not modifiable forces both the checkbox and the form to disabled.
		if(getUndoStack() != null) {
			if(!getUndoStack().checkIfModifiable()) {
				enabled = false;
			}
		}
		getKundenparameterCheckbox().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
