/*
 * Binds one status combo box to the completion status of a single project element, in both
 * directions. When the user commits a choice, the chosen status is written into the element. When
 * the element reports a change to "fertigstellungsstatus", the element's status is pushed back
 * into the combo. setObject binds an element, registers the panel as its listener, resynchronizes
 * the model and enables the form; any other object clears the selection and disables it. The combo
 * box and its model are created lazily on first access, and every method goes through those
 * getters. Mandatory-field, value and enabled state are delegated to the combo box.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.basis;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.wpm.Fertigstellungsstatus;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.model.WerkzeugeinezelteilStatusComboBoxModel;

import java.awt.Window;
import java.util.List;

public class WerkzeugeinezelteilStatusAuswaehlenPanel extends AbstractDefaultForm implements EMPSObjectListener, IPflichtFeld {

	private static final long serialVersionUID = 1L;
	private IWerkzeugProjektelement werkzeugeinzelteil;
	private AscComboBox statusCombobox;
	private WerkzeugeinezelteilStatusComboBoxModel comoboxModel;

	public WerkzeugeinezelteilStatusAuswaehlenPanel(Window window, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(window, moduleInterface, launcherInterface);
		setLayout(new TableLayout(new double[][] { 
				{ TableLayout.FILL }, 
				{ TableLayout.PREFERRED } }));
		// The layout has one filling column and one preferred-height row, so the combo box in cell
		// "0,0" spans the full width.
		add(getStatusCombobox(), "0,0");
		// Null fails the instanceof check in setObject, so the panel starts with no element, no
		// selection and disabled.
		setObject(null);
	}

	@Override
	public void setEMPSModulAbbildId(String key, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(key, args);
		// The combo box gets the same key and arguments as the form itself.
		getStatusCombobox().setEMPSModulAbbildId(key, args);
	}
	
	
	private AscComboBox getStatusCombobox() {
		if(statusCombobox == null) {
			statusCombobox = new AscComboBox(super.getRRMHandler(), getComboboxModel());
			statusCombobox.setPrototypeDisplayValue("irgendein Text");
			statusCombobox.setCaption(TranslatorTexteMsm.STATUS(true));
			statusCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			statusCombobox.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox comboBox) {
					// A commit is ignored while no element is bound, for example after
					// setObject(null).
					if(werkzeugeinzelteil != null) {
						// The element is written only when the committed item differs from its
						// current status. If a programmatic selection also fires a commit, the
						// same value is not written back.
						if(!ObjectUtils.equals(comboBox.getSelectedItem(), werkzeugeinzelteil.getFertigstellungsstatusEnum())) {
							// The cast holds only while the model contains Fertigstellungsstatus
							// values and its null entry.
							werkzeugeinzelteil.setFertigstellungsstatusEnum((Fertigstellungsstatus) comboBox.getSelectedItem());
						}
					}
				}
			});
		}
		return statusCombobox;
	}
	
	private WerkzeugeinezelteilStatusComboBoxModel getComboboxModel() {
		if(comoboxModel == null) {
			// The model gets the form's translator, which it uses to translate status names and
			// descriptions.
			comoboxModel = new WerkzeugeinezelteilStatusComboBoxModel(getTranslator());
		}
		return comoboxModel;
	}
	
	private void setStatus(Fertigstellungsstatus status) {
		getStatusCombobox().setSelectedItem(status);
	}
	
	
	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Null and every object that is not an IWerkzeugProjektelement take this branch: the
		// element is dropped, the combo is cleared and the form is disabled.
		if(!(object instanceof IWerkzeugProjektelement)) {
			werkzeugeinzelteil = null;
			setStatus(null);
			setEnabled(false);
			return;
		}
		werkzeugeinzelteil = (IWerkzeugProjektelement) object;
		// Registering lets attributeChanged reflect status changes made to the element outside
		// this panel.
		werkzeugeinzelteil.addEMPSObjectListener(this);
		// The model is resynchronized before the element's status is selected.
		getComboboxModel().synchronize();
		setStatus(werkzeugeinzelteil.getFertigstellungsstatusEnum());
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Only the currently bound element is unregistered; with none bound, nothing happens.
		if(werkzeugeinzelteil != null) { 
			werkzeugeinzelteil.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {
		// Events from other objects and for other attributes leave the combo box unchanged.
		if(werkzeugeinzelteil != null && werkzeugeinzelteil.equals(theObject)) {
			if("fertigstellungsstatus".equals(attribute)) {
				setStatus(werkzeugeinzelteil.getFertigstellungsstatusEnum());
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) { }

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) { }

	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		getStatusCombobox().setIsPflichtFeld(isPflichtFeld);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return getStatusCombobox().getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		return getStatusCombobox().hasValue();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The combo box is switched first, then the form itself.
		getStatusCombobox().setEnabled(enabled);
		super.setEnabled(enabled);
	}

	/**
	 * The list is passed straight to the model, which reads it when it builds its items.
	 */
	public void setAuswahlelemente(List<Fertigstellungsstatus> allPlanungsprojektStatus) {
		getComboboxModel().setAuswahlelemente(allPlanungsprojektStatus);
	}
}
