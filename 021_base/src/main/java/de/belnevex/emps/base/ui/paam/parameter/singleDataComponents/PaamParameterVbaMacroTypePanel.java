/*
 * Shows and edits the VBA macro type of a PaamBaumelement through one auto-complete combo box. Its
 * choices come from the node returned by getLastLevelPaamGruppenknotenWithoutAnlage(true) on the
 * bound element, with an empty first entry. setObject binds the element, registers the panel as a
 * listener, resynchronizes the existing model and selects the element's current macro type. A
 * committed choice that differs from the stored one first adds an undo action for
 * "paam_parameter_vba_macro_type_id" and then writes the new type. attributeChanged reflects later
 * changes of that attribute only. Enabling is blocked while the undo stack reports it is not
 * modifiable.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.comboBox.PersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterVbaMacroType;

import java.awt.Window;
import java.util.Collections;
import java.util.List;

public class PaamParameterVbaMacroTypePanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Bound element; null until setObject gets a PaamBaumelement, and read by the model and the
	 * commit listener.
	 */
	private PaamBaumelement paamBaumelement;
	private AscComboBox paamParameterVbaMacroTypeCombobox;
	/**
	 * May be null, in which case edits go straight to the element without undo entries.
	 */
	private UndoStack undoStack;
    /**
     * Created once by getComboboxModel and kept across bindings; setObject refreshes it through
     * synchronize instead of replacing it.
     */
    private PersistentEMPSObjectComboBoxModel<PaamParameterVbaMacroType> comoboxModel;


	public PaamParameterVbaMacroTypePanel(final Window parentWindow, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		setLayout(new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED}}));
		this.add(getPaamParameterVbaMacroTypeCombobox(), "0,0");

	}

	@Override
	public void setEMPSModulAbbildId(String EMPSModulAbbildId, ModulabbildArgs... obj) {
		super.setEMPSModulAbbildId(EMPSModulAbbildId, obj);
		// The combo box receives the same id and arguments as the form.
		getPaamParameterVbaMacroTypeCombobox().setEMPSModulAbbildId(EMPSModulAbbildId, obj);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * Must run before setPaamParameterVbaMacroType in the commit listener, so the action is built
	 * while the old macro type is still set.
	 */
	private void addToUndoStack() {
		if(getUndoStack() != null){
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "paam_parameter_vba_macro_type_id",
					TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePdm.VBA_MACRO_TYPE())));
		}
	}

	/**
	 * Lazy creation; the constructor makes the first call, so later calls return that same combo
	 * box.
	 */
	private AscComboBox getPaamParameterVbaMacroTypeCombobox() {
		if (paamParameterVbaMacroTypeCombobox == null) {
			paamParameterVbaMacroTypeCombobox = new AscComboBox(super.getRRMHandler(), getComboboxModel());
			paamParameterVbaMacroTypeCombobox.setPrototypeDisplayValue("irgendein Text");
			paamParameterVbaMacroTypeCombobox.setCaption(TranslatorTextePdm.VBA_MACRO_TYPE());
			paamParameterVbaMacroTypeCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE_WITHOUT_TRIM);
			paamParameterVbaMacroTypeCombobox.addCommitListener(new ComboBoxCommitListener() {

				@Override
				public void valueCommited(AscComboBox comboBox) {
					// Skips the undo entry and the write when the selection equals the stored
					// type, including when both are null.
					if (!ObjectUtils.equals(comboBox.getSelectedItem(), paamBaumelement.getPaamParameterVbaMacroType())) {
						addToUndoStack();
						paamBaumelement.setPaamParameterVbaMacroType((PaamParameterVbaMacroType) comboBox.getSelectedItem());
					}
				}
			});
		}
		return paamParameterVbaMacroTypeCombobox;
	}

    private PersistentEMPSObjectComboBoxModel<PaamParameterVbaMacroType> getComboboxModel() {
        if (this.comoboxModel == null) {
            this.comoboxModel = new PersistentEMPSObjectComboBoxModel<PaamParameterVbaMacroType>() {
                private static final long serialVersionUID = 1L;

                @Override
                protected List<PaamParameterVbaMacroType> getPersistentEMPSObjects() {
                	// Returned unchanged when no element is bound or no matching group node is
                	// found, leaving the list without choices.
                	List<PaamParameterVbaMacroType> paamParameterVbaMacroTypes = Collections.emptyList();
                    if(paamBaumelement == null) {
                    	return paamParameterVbaMacroTypes;
                    }

                    // The true argument is passed as it stands; the macro types are taken from the
                    // returned node, not from the element itself.
                    PaamGruppenknoten lastLevelPaamGruppenknotenWithoutAnlage = paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true);
                    
                    if (lastLevelPaamGruppenknotenWithoutAnlage != null) {
                    	paamParameterVbaMacroTypes = lastLevelPaamGruppenknotenWithoutAnlage.getAllPaamParameterVbaMacroTypes();

						// The leading null lets the user clear the macro type; a node with types X
						// and Y yields [null, X, Y].
						paamParameterVbaMacroTypes.add(0, null);
					}

                    return paamParameterVbaMacroTypes;
                }

                @Override
                protected String getDisplayStringForItem(PaamParameterVbaMacroType object) {
                    if (object != null) {
                        return object.getName();
                    }
                    // The null entry uses the base class's display text.
                    return super.getDisplayStringForItem(object);
                };

                @Override
                protected boolean isTrimTextfield() {
                    return false;
                };
            };
        }
        return this.comoboxModel;
    }

	private void setPaamParameterVbaMacroTypeCombobox(PaamParameterVbaMacroType paamParameterVbaMacroType){
		getPaamParameterVbaMacroTypeCombobox().setSelectedItem(paamParameterVbaMacroType);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject obj) {
		// For anything that is not a PaamBaumelement, including null, the panel is only disabled
		// and keeps its previous binding.
		if (!(obj instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
		}
		paamBaumelement = (PaamBaumelement) obj;
		paamBaumelement.addEMPSObjectListener(this);
		
		// Reloads the model's items for the newly bound element before the selection is set, so
		// the current type is chosen from the refreshed list.
		this.getComboboxModel().synchronize();
		
		setPaamParameterVbaMacroTypeCombobox(paamBaumelement.getPaamParameterVbaMacroType());
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
		}
        // getComboboxModel creates the model first if needed, so this never runs on a missing
        // model.
        getComboboxModel().removeAllEMPSObjectListeners();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject obj, String key, Object value) {
		// Only events from the bound element are handled; changes to the group node's macro types
		// do not refresh the list here.
		if(paamBaumelement.equals(obj)){
			if("paam_parameter_vba_macro_type_id".equals(key)){
				setPaamParameterVbaMacroTypeCombobox(paamBaumelement.getPaamParameterVbaMacroType());
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject obj) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject obj) {
	}

	@Override
	public void setEnabled(boolean enabled) {
		// A non-modifiable undo stack forces false, whatever the caller passed.
		UndoStack stack = getUndoStack();
		if(stack != null){
			if(!stack.checkIfModifiable()){
				enabled = false;
			}
		}
		// The combo box gets the same effective value as the form.
		getPaamParameterVbaMacroTypeCombobox().setEnabled(enabled);
		super.setEnabled(enabled);
	}

}
