/*
 * Binds an auto-complete combo box of shift plans to the shift plan of one machine status object,
 * in both directions. setObject registers the panel on the status, synchronizes the model of
 * persistent Schichtplan objects and selects the status's current shift plan. A committed
 * selection is written back only when it differs from the stored one, and a "schichtplan_id"
 * change reported by the status updates the box. Binding null or another type clears the selection
 * and disables the panel; removeAllEMPSObjectListener detaches the panel and the model.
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
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.msm.msm.IMaschinenstatus;

import java.awt.Window;

public class SchichtplanAuswaehlenPanel extends AbstractDefaultForm implements EMPSObjectListener, IPflichtFeld {


	private static final long serialVersionUID = 1L;

	/**
	 * Bound status, or null while nothing is being edited.
	 */
	private IMaschinenstatus maschinenstatus;
	private AscComboBox schichtplanCombobox;
	private PersistentEMPSObjectComboBoxModel<Schichtplan> comoboxModel;


	public SchichtplanAuswaehlenPanel(Window owner, ModuleInterface module, LauncherInterface launcherInterface) {
		super(owner, module, launcherInterface);

		this.setLayout(new TableLayout(new double[][]{{TableLayout.FILL},{TableLayout.PREFERRED}}));
		this.add(getSchichtplanCombobox(), "0,0");

		// Leaves the new panel unbound and disabled until setObject receives a machine status.
		this.setObject(null);
	}

	@Override
	public void setEMPSModulAbbildId(String EMPSModulAbbildId,ModulabbildArgs ... args) {
		super.setEMPSModulAbbildId(EMPSModulAbbildId, args);
		// The combo box receives the same id as the form.
		getSchichtplanCombobox().setEMPSModulAbbildId(EMPSModulAbbildId, args);
	}


	private AscComboBox getSchichtplanCombobox(){
		if(schichtplanCombobox == null){
			// Built lazily once; the constructor triggers creation, so the commit listener is
			// added a single time.
			schichtplanCombobox = new AscComboBox(super.getRRMHandler(), getComboboxModel());
			schichtplanCombobox.setPrototypeDisplayValue("irgendein Text");
			schichtplanCombobox.setCaption(TranslatorTexteMsm.SCHICHTPLAN(true));
			schichtplanCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);

			schichtplanCombobox.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox box) {
					if(maschinenstatus != null){
						// Writes to the status only when the committed shift plan differs from the
						// stored one.
						if(!ObjectUtils.equals(box.getSelectedItem(), maschinenstatus.getSchichtplan())){
							maschinenstatus.setSchichtplan((Schichtplan)box.getSelectedItem());
						}
					}
				}
			});

		}
		return schichtplanCombobox;
	}

	private PersistentEMPSObjectComboBoxModel<Schichtplan> getComboboxModel(){
		if(comoboxModel == null){
			// Schichtplan objects are listed from the form's data server; the two boolean flags
			// are passed unchanged.
			comoboxModel = new DefaultPersistentEMPSObjectComboBoxModel(this.getDataServer(), Schichtplan.class, true,true);
		}
		return comoboxModel;
	}


	/**
	 * Sets only what the box shows and does not write to the status.
	 */
	private void setSchichtplan(Schichtplan kostenstelle){
		getSchichtplanCombobox().setSelectedItem(kostenstelle);
	}


	public void setObject(IAbstractPersistentEMPSObject emps) {
		if(emps instanceof IMaschinenstatus){
			maschinenstatus = (IMaschinenstatus)emps;
			maschinenstatus.addEMPSObjectListener(this);
			// The list is synchronized before the status value is selected in it.
			getComboboxModel().synchronize();
			setSchichtplan(maschinenstatus.getSchichtplan());

			setEnabled(true);
		}else{
			maschinenstatus = null;
			setSchichtplan(null);

			setEnabled(false);
		}
	}

	/**
	 * For teardown: stops status events and releases the model's listeners.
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
			// Only a shift plan change on the bound status refreshes the selection.
			if ("schichtplan_id".equals(attributeName)) {
				setSchichtplan(maschinenstatus.getSchichtplan());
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
		// Mandatory state and hasValue are read from the combo box itself.
		getSchichtplanCombobox().setIsPflichtFeld(isPflichtFeld);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return getSchichtplanCombobox().getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		return getSchichtplanCombobox().hasValue();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The box is switched with the form, which setObject enables only while a status is bound.
		getSchichtplanCombobox().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
