/*
 * Lets the user decide, through two mutually exclusive radio buttons, whether the bound
 * PaamElement is a Funktionskategorie, and writes that choice back to the element. setObject binds
 * the element, registers this panel as its listener and selects the matching radio.
 * attributeChanged keeps the radios and their enabled state in step when the element changes. The
 * radios can only be used while the panel is enabled, the undo stack (if one is set) allows
 * changes, and the element has neither a Funktionskategorie nor a Parameter-Paketierungsvorlage
 * linked. The item listener reads paamElement, so setObject must bind an element before the radio
 * selection changes.
 */
package de.belnevex.emps.base.ui.paam.parameter.vorlageWaehlen;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;

import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;

public class VorlagentypWaehlenPanel extends AbstractDefaultForm implements EMPSObjectListener{

	private static final long serialVersionUID = 1L;
	private PaamElement paamElement;
	private JMABRadioButton funktionskategorieRadio;
	private JMABRadioButton parameterPaketierungsvorlageRadio;
	private UndoStack undoStack;



	public VorlagentypWaehlenPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

        setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.FUNKTIONS_KATEGORIE_ODER_PARAMETER_PAKETIERUNGSVORLAGE_WAEHLEN(true)));
		// Two columns of half the width each and one row of preferred height; "0,0" and "1,0"
		// place the radios side by side.
		setLayout(new TableLayout(new double[][] {{0.5, 0.5},
				{TableLayout.PREFERRED}}));
		add(getFunktionskategorieRadio(), "0,0");
		add(getParameterPaketierungsvorlageRadio(), "1,0");
		// The group makes the radios exclusive: selecting one deselects the other.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(getFunktionskategorieRadio());
		buttonGroup.add(getParameterPaketierungsvorlageRadio());
	}

	/**
	 * Passes the same id and args on to both radios, so they are registered together with the
	 * panel.
	 */
	@Override
    public void setEMPSModulAbbildId(final String modulabbildId, ModulabbildArgs... args) {
        super.setEMPSModulAbbildId(modulabbildId, args);
        getFunktionskategorieRadio().setEMPSModulAbbildId(modulabbildId, args);
        getParameterPaketierungsvorlageRadio().setEMPSModulAbbildId(modulabbildId, args);
    }

	/**
	 * Read by setEnabled; null means no modifiability check is made.
	 */
	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	private JMABRadioButton getFunktionskategorieRadio() {
		// Created on first call, which is the constructor's call.
		if(funktionskategorieRadio == null)  {
            funktionskategorieRadio = new JMABRadioButton(getLauncherInterface(),
                    TranslatorTextePaam.XXX_WAEHLEN(true, TranslatorTextePaam.FUNKTIONS_KATEGORIE(true, super.getLauncherInterface()))
            );
			// One listener is enough because the ButtonGroup deselects this radio when the other
			// one is chosen, which also fires this listener.
			funktionskategorieRadio.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(final ItemEvent e) {
					// The element is written only when its flag differs from the radio. Example:
					// flag true and the radio is now deselected, so false is set. A selection made
					// by setFunktionskategorie already matches the flag and is not written back.
					if((paamElement.getIsFunktionskategorie() && !funktionskategorieRadio.isSelected())
								|| (!paamElement.getIsFunktionskategorie() && funktionskategorieRadio.isSelected())) {
						paamElement.setIsFunktionskategorie(funktionskategorieRadio.isSelected());
					}
				}
			});
            funktionskategorieRadio.setToolTipText(TranslatorTextePaam.FUNKTIONS_KATEGORIE_ODER_PARAMETER_PAKETIERUNGSVORLAGE_WAEHLEN_TOOLTIP(true));
		}

		return funktionskategorieRadio;
	}

	private JMABRadioButton getParameterPaketierungsvorlageRadio() {
		if(parameterPaketierungsvorlageRadio == null) {
            parameterPaketierungsvorlageRadio = new JMABRadioButton(getLauncherInterface(),
                    TranslatorTextePaam.XXX_WAEHLEN(true, TranslatorTextePaam.PARAMETER_PAKETIERUNGSVORLAGE(true)));
            parameterPaketierungsvorlageRadio.setToolTipText(TranslatorTextePaam.FUNKTIONS_KATEGORIE_ODER_PARAMETER_PAKETIERUNGSVORLAGE_WAEHLEN_TOOLTIP(true));
		}

		return parameterPaketierungsvorlageRadio;
	}

	/**
	 * Only ever selects a radio; the ButtonGroup clears the other one. For false, the
	 * Parameter-Paketierungsvorlage radio is selected.
	 */
	private void setFunktionskategorie(final boolean isFunktionskategorie) {
		if(isFunktionskategorie) {
			getFunktionskategorieRadio().setSelected(isFunktionskategorie);
		} else {
			getParameterPaketierungsvorlageRadio().setSelected(!isFunktionskategorie);
		}
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Any other object, including null, only disables the panel; the previously bound element
		// stays stored.
		if(object instanceof PaamElement) {
			paamElement = (PaamElement)object;
			paamElement.addEMPSObjectListener(this);
		} else {
			setEnabled(false);
			return;
		}

		// Syncs the selection before setEnabled, which then recalculates the radios' enabled
		// state.
		setFunktionskategorie(paamElement.getIsFunktionskategorie());
		setEnabled(true);
	}


	@Override
	public void removeAllEMPSObjectListener() {
		// Does nothing when no element was ever bound.
		if(paamElement != null) {
			paamElement.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// A flag change resyncs the selection. Changes to the linked ids only re-check whether the
		// choice is still open.
		if(paamElement.equals(theObject)) {
			if("is_funktionskategorie".equals(attribute)) {
				setFunktionskategorie(paamElement.getIsFunktionskategorie());
				updateEnabled();
			} else if("funktionskategorie_id".equals(attribute)) {
				updateEnabled();
			} else if("parameter_paketierungsvorlage_id".equals(attribute)) {
				updateEnabled();
			}

		}
	}

	/**
	 * Creation and deletion events are ignored.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void setEnabled(boolean enabled) {
		// If the undo stack reports that changes are not allowed, the panel is disabled even when
		// true is passed.
		final UndoStack undoStack = getUndoStack();
		if(undoStack != null) {
			if(!undoStack.checkIfModifiable()) {
				enabled = false;
			}
		}

		super.setEnabled(enabled);
		updateEnabled();
	}

	public void updateEnabled() {
		// Both radios are disabled first and re-enabled only while both links are null. Example:
		// once a Funktionskategorie is set, both stay disabled and the choice is locked.
		if(paamElement != null && isEnabled()) {
			getFunktionskategorieRadio().setEnabled(false);
			getParameterPaketierungsvorlageRadio().setEnabled(false);
			if(paamElement.getFunktionskategorie() == null && paamElement.getParameterPaketierungsvorlage() == null) {
				getParameterPaketierungsvorlageRadio().setEnabled(true);
				getFunktionskategorieRadio().setEnabled(true);
			}
		} else {
			getFunktionskategorieRadio().setEnabled(false);
			getParameterPaketierungsvorlageRadio().setEnabled(false);
		}
	}
}
