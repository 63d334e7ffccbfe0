/*
 * Binds one checkbox to the is_kundenparameter flag of a PaamBaumelement, syncing in both
 * directions. setObject attaches the element, listens on it and its PaamElement, loads the flag
 * and enables the panel. A toggle by the user goes through the item listener, which adds an undo
 * action and then sets the flag, and attributeChanged pushes model updates for that attribute back
 * into the checkbox. The optional undo stack decides in setEnabled whether the checkbox may be
 * used.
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
	 * Null until setObject gets a PaamBaumelement; the listener, undo action and attributeChanged
	 * all read it.
	 */
	private PaamBaumelement paamBaumelement;
	private JMABCheckBox kundenparameterCheckbox;
	/**
	 * May stay null: then toggles are saved without undo entries and setEnabled does no
	 * modifiability check.
	 */
	private UndoStack undoStack;

	public ParameterKundenparameterPanel(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);

		//WÃ¤hlt ab, welche Constraints benutzt werden sollen
		double[][] constraints = new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } };
		// One filling column and one preferred-height row, so the checkbox at "0,0" takes the
		// panel's width.
		TableLayout layout = new TableLayout(constraints);
		layout.setVGap(3);
		layout.setHGap(3);
		setLayout(layout);
		add(getKundenparameterCheckbox(), "0,0");
	}

	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs...args) {
		super.setEMPSModulAbbildId(empsModulAbbildId, args);
		getKundenparameterCheckbox().setEMPSModulAbbildId(empsModulAbbildId, args);
	}

	public UndoStack getUndoStack() { return undoStack; }
	public void setUndoStack(UndoStack undoStack) { this.undoStack = undoStack; }

	private void addToUndoStack() {
		if(getUndoStack() != null) {
			// Built before setIsKundenparameter runs in the listener, while the element still
			// holds the previous flag.
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "is_kundenparameter", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.KUNDENPARAMETER(true))));
		}
	}

	private JMABCheckBox getKundenparameterCheckbox() {
		// Lazily created once and reused by the constructor, the setters and setEnabled.
		if(kundenparameterCheckbox == null) {
			kundenparameterCheckbox = new JMABCheckBox(getLauncherInterface());
			kundenparameterCheckbox.setText(TranslatorTextePaam.KUNDENPARAMETER(true));
			kundenparameterCheckbox.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					Object source = e.getSource();
					if(source instanceof JMABCheckBox) {
						JMABCheckBox checkbox = (JMABCheckBox) source;

						// Programmatic setSelected also fires here; since the element already
						// holds that value, no write or undo entry follows. Example: the element
						// is false, the user checks the box, true differs from false, so one undo
						// action is recorded and true is written.
						if(!ObjectUtils.equals(checkbox.isSelected(), paamBaumelement.getIsKundenparameter())) {
							addToUndoStack();
							paamBaumelement.setIsKundenparameter(checkbox.isSelected());
						}
					}
				}
			});
		}

		return kundenparameterCheckbox;
	}

	public void setIsKundenparameter(boolean isKundenparameter) {
		getKundenparameterCheckbox().setSelected(isKundenparameter);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// For null or any non-PaamBaumelement the panel is only disabled; the earlier binding and
		// listeners remain.
		if(!(object instanceof PaamBaumelement)){
			setEnabled(false);
			return;
		}

		paamBaumelement = (PaamBaumelement) object;
		paamBaumelement.addEMPSObjectListener(this);
		paamBaumelement.getPaamElement().addEMPSObjectListener(this);

		setIsKundenparameter(paamBaumelement.getIsKundenparameter());
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// A no-op before setObject; the PaamElement is detached only when the element still has
		// one.
		if(paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			if(paamBaumelement.getPaamElement() != null) {
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object attributeValue) {
		if(theObject instanceof PaamBaumelement) {
			PaamBaumelement baumelement = (PaamBaumelement) theObject;
			// Only is_kundenparameter changes on the bound element update the checkbox.
			if(baumelement.equals(paamBaumelement) && "is_kundenparameter".equals(attributeName)) {
				setIsKundenparameter(paamBaumelement.getIsKundenparameter());
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// When the stack is not modifiable, a request for true becomes false, so the checkbox
		// stays disabled.
		if(getUndoStack() != null) {
			if(!getUndoStack().checkIfModifiable()) {
				enabled = false;
			}
		}
		getKundenparameterCheckbox().setEnabled(enabled);
		super.setEnabled(enabled);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

}
