/*
 * Binds one auto-complete combo box of cost centres to the cost centre of a single machine status
 * object, in both directions. setObject stores the status, registers the panel as its listener,
 * synchronizes the combo box model and shows the current value. A committed selection is written
 * back to the status only when it differs. attributeChanged pulls later changes of
 * "a_costcentre_id" back into the box. Without a machine status the box is cleared and the panel
 * disabled, and removeAllEMPSObjectListener detaches the panel and the model when it is discarded.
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
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.msm.msm.IMaschinenstatus;

import java.awt.Window;

public class KostenstelleAuswaehlenPanel extends AbstractDefaultForm implements EMPSObjectListener, IPflichtFeld {


	private static final long serialVersionUID = 1L;

	/**
	 * The status being edited; null means the panel is empty and disabled, so the commit listener
	 * and attributeChanged both check it before use.
	 */
	private IMaschinenstatus maschinenstatus;
	private AscComboBox kostenstellenCombobox;
	private PersistentEMPSObjectComboBoxModel<Costcentre> comoboxModel;


	public KostenstelleAuswaehlenPanel(Window owner, ModuleInterface module, LauncherInterface launcherInterface) {
		super(owner, module, launcherInterface);

		this.setLayout(new TableLayout(new double[][]{{TableLayout.FILL},{TableLayout.PREFERRED}}));
		this.add(getKostenstellenCombobox(), "0,0");

		// Starts the panel in its empty, disabled state until a machine status is bound.
		this.setObject(null);
	}

	@Override
	public void setEMPSModulAbbildId(String EMPSModulAbbildId,ModulabbildArgs ... args) {
		super.setEMPSModulAbbildId(EMPSModulAbbildId, args);
		// The combo box gets the same id as the form, so both are configured alike.
		getKostenstellenCombobox().setEMPSModulAbbildId(EMPSModulAbbildId, args);
	}


	private AscComboBox getKostenstellenCombobox(){
		if(kostenstellenCombobox == null){
			// Built once on first access; the constructor makes that first call, so every later
			// getter returns this instance with its single commit listener.
			kostenstellenCombobox = new AscComboBox(super.getRRMHandler(), getComboboxModel());
			kostenstellenCombobox.setPrototypeDisplayValue("irgendein Text");
			kostenstellenCombobox.setCaption(TranslatorTexteMsm.KOSTENSTELLE(true));
			kostenstellenCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			kostenstellenCombobox.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox box) {
					if(maschinenstatus != null){
						// Writes only when the committed item differs from the stored cost centre,
						// so a commit carrying the value already held is not set again.
						if(!ObjectUtils.equals(box.getSelectedItem(), maschinenstatus.getKostenstelle())){
							maschinenstatus.setKostenstelle((Costcentre)box.getSelectedItem());
						}
					}
				}
			});

		}
		return kostenstellenCombobox;
	}

	private PersistentEMPSObjectComboBoxModel<Costcentre> getComboboxModel(){
		if(comoboxModel == null){
			// Model listing Costcentre objects from the form's data server; the two boolean flags
			// are passed through unchanged.
			comoboxModel = new DefaultPersistentEMPSObjectComboBoxModel(this.getDataServer(), Costcentre.class, true,true);

		}
		return comoboxModel;
	}


	/**
	 * Changes only what the box shows and never writes to the machine status.
	 */
	private void setKostenstelle(Costcentre kostenstelle){
		getKostenstellenCombobox().setSelectedItem(kostenstelle);
	}


	public void setObject(IAbstractPersistentEMPSObject emps) {
		// Any other object, including null, takes the else branch and unbinds the panel.
		if(emps instanceof IMaschinenstatus){
			maschinenstatus = (IMaschinenstatus)emps;
			maschinenstatus.addEMPSObjectListener(this);
			// The list is synchronized before the status value is selected, so the selection is
			// made against current items.
			getComboboxModel().synchronize();
			setKostenstelle(maschinenstatus.getKostenstelle());

			setEnabled(true);
		}else{
			maschinenstatus = null;
			setKostenstelle(null);

			setEnabled(false);
		}

	}

	/**
	 * Meant for when the panel is discarded: it stops status events and lets the model drop its
	 * own listeners.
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
		// Events from other objects or other attributes are ignored; only a cost centre change of
		// the bound status refreshes the box.
		if (maschinenstatus != null && maschinenstatus.equals(theObject)) {
			if ("a_costcentre_id".equals(attributeName)) {
				setKostenstelle(maschinenstatus.getKostenstelle());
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
		// The mandatory flag and hasValue are kept on the combo box itself, so the panel reports
		// exactly what the box holds.
		getKostenstellenCombobox().setIsPflichtFeld(isPflichtFeld);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return getKostenstellenCombobox().getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		return getKostenstellenCombobox().hasValue();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The box is enabled or disabled together with the form, so setObject also locks the
		// editor when nothing is bound.
		getKostenstellenCombobox().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
