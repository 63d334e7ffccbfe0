/*
 * Binds an auto-complete combo box of locations to the location of one machine status object and
 * keeps both in step. setObject registers the panel on the status, synchronizes the model of
 * persistent Location objects and selects the status's current location. A committed choice is
 * written to the status only when it changes the value. A change of the "location_id" attribute
 * reported by the status is copied back into the box. Binding anything other than a machine status
 * clears the selection and disables the panel.
 */
package de.belnevex.emps.msm.gui.components.maschinenstatus;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.comboBox.DefaultPersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.base.ui.comboBox.PersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.msm.msm.IMaschinenstatus;

import java.awt.Window;

public class LocationAuswaehlenPanel extends AbstractDefaultForm implements EMPSObjectListener, IPflichtFeld {


	private static final long serialVersionUID = 1L;

	/**
	 * Bound status, or null while the panel is empty and disabled.
	 */
	private IMaschinenstatus maschinenstatus;
	private AscComboBox locationCombobox;
	private PersistentEMPSObjectComboBoxModel<Location> comoboxModel;


	public LocationAuswaehlenPanel(Window owner, ModuleInterface module, LauncherInterface launcherInterface) {
		super(owner, module, launcherInterface);

		this.setLayout(new TableLayout(new double[][]{{TableLayout.FILL},{TableLayout.PREFERRED}}));
		this.add(getLocationCombobox(), "0,0");

		// Puts the panel into its unbound, disabled state right after construction.
		this.setObject(null);
	}

	@Override
	public void setEMPSModulAbbildId(String EMPSModulAbbildId,ModulabbildArgs ... args) {
		super.setEMPSModulAbbildId(EMPSModulAbbildId, args);
		// Forwards the id to the combo box as well as to the form.
		getLocationCombobox().setEMPSModulAbbildId(EMPSModulAbbildId, args);
	}


	private AscComboBox getLocationCombobox(){
		if(locationCombobox == null){
			// Lazily created once; the constructor's call makes this the only instance and
			// attaches the commit listener exactly once.
			locationCombobox = new AscComboBox(super.getRRMHandler(), getComboboxModel());
			locationCombobox.setPrototypeDisplayValue("irgendein Text");
			locationCombobox.setCaption(TranslatorTexteMsm.STANDORT(true));
			locationCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);

			locationCombobox.addCommitListener(new ComboBoxCommitListener() {

				@Override
				public void valueCommited(AscComboBox box) {
					if(maschinenstatus != null){
						// Skips setLocation when the committed item equals the stored location, so
						// an unchanged value is not written again.
						if(!ObjectUtils.equals(box.getSelectedItem(), maschinenstatus.getLocation())){
							maschinenstatus.setLocation((Location)box.getSelectedItem());
						}
					}
				}
			});
		}
		return locationCombobox;
	}
	private PersistentEMPSObjectComboBoxModel<Location> getComboboxModel(){
		if(comoboxModel == null){
			// Location objects are listed from the form's data server; both boolean flags are
			// passed through as given.
			comoboxModel = new DefaultPersistentEMPSObjectComboBoxModel(this.getDataServer(), Location.class, true, true);
		}
		return comoboxModel;
	}


	/**
	 * Updates only the shown selection; the status is not touched.
	 */
	private void setLocation(Location kostenstelle){
		getLocationCombobox().setSelectedItem(kostenstelle);
	}


	public void setObject(IAbstractPersistentEMPSObject emps) {
		if(emps instanceof IMaschinenstatus){
			maschinenstatus = (IMaschinenstatus)emps;
			maschinenstatus.addEMPSObjectListener(this);
			// Synchronizes the item list first, then selects the current location in it.
			getComboboxModel().synchronize();
			setLocation(maschinenstatus.getLocation());

			setEnabled(true);
		}else{
			maschinenstatus = null;
			// With no status bound, the selection is cleared.
			setLocation((Location) null);

			setEnabled(false);
		}

	}

	/**
	 * Detaches the panel from the bound status and releases the model's own listeners; call it
	 * when the panel is no longer used.
	 */
	public void removeAllEMPSObjectListener() {
		if(maschinenstatus != null){
			maschinenstatus.removeEMPSObjectListener(this);
		}

		getComboboxModel().removeAllEMPSObjectListeners();
	}


	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attributeName, Object attributeValue) {
		if (maschinenstatus != null && maschinenstatus.equals(theObject)) {
			// Only a location change on the bound status refreshes the box; any other attribute or
			// object is ignored.
			if ("location_id".equals(attributeName)) {
				setLocation(maschinenstatus.getLocation());
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {

	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

	}

	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		// Mandatory state and hasValue come from the combo box, so validation sees what the box
		// currently holds.
		getLocationCombobox().setIsPflichtFeld(isPflichtFeld);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return getLocationCombobox().getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		return getLocationCombobox().hasValue();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The combo box follows the form's enabled state, which setObject switches on binding and
		// unbinding.
		getLocationCombobox().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
