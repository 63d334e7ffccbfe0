/*
 * Lets the user pick the planning method of one machine status object from a combo box whose first
 * entry is null, followed by every method from MsmPlanungsmethode.getAll(). setObject registers
 * the panel on the status, rebuilds the list through synchronize and selects the current method. A
 * committed choice, including the null entry, is written to the status only when it differs from
 * the stored value, and a "planungsmethode" attribute change on the status is reflected back into
 * the box. Without a bound status the panel is cleared and disabled.
 */
package de.belnevex.emps.msm.gui.components.maschinenstatus;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.SynchronizedListComboBoxModel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.misc.MsmPlanungsmethode;
import de.belnevex.emps.server.dataModel.msm.msm.IMaschinenstatus;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

public class PlanungsmethodeAuswaehlenPanel extends AbstractDefaultForm implements EMPSObjectListener, IPflichtFeld {


	private static final long serialVersionUID = 1L;

	/**
	 * Bound status; null keeps the panel empty and disabled.
	 */
	private IMaschinenstatus maschinenstatus;
	private AscComboBox planungsmethodeCombobox;
	private SynchronizedListComboBoxModel<MsmPlanungsmethode> comoboxModel;


	public PlanungsmethodeAuswaehlenPanel(Window owner, ModuleInterface module, LauncherInterface launcherInterface) {
		super(owner, module, launcherInterface);

		this.setLayout(new TableLayout(new double[][]{{TableLayout.FILL},{TableLayout.PREFERRED}}));
		this.add(getPlanungsmethodeCombobox(), "0,0");

		// The panel starts unbound and disabled.
		this.setObject(null);
	}

	@Override
	public void setEMPSModulAbbildId(String EMPSModulAbbildId,ModulabbildArgs ... args) {
		super.setEMPSModulAbbildId(EMPSModulAbbildId, args);
		getPlanungsmethodeCombobox().setEMPSModulAbbildId(EMPSModulAbbildId, args);
	}


	private AscComboBox getPlanungsmethodeCombobox(){
		if(planungsmethodeCombobox == null){
			// Created once on first use; the constructor's call attaches the only commit listener.
			planungsmethodeCombobox = new AscComboBox(super.getRRMHandler(), getComboboxModel());
			planungsmethodeCombobox.setPrototypeDisplayValue("irgendein Text");
			planungsmethodeCombobox.setCaption(TranslatorTexteMsm.PLANUNGSMETHODE(true));
			planungsmethodeCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			planungsmethodeCombobox.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox box) {
					if(maschinenstatus != null){
						// Compares before writing, so committing the method already stored does
						// not call setPlanungsmethode again.
						if(!ObjectUtils.equals(box.getSelectedItem(), maschinenstatus.getPlanungsmethode())){
							maschinenstatus.setPlanungsmethode((MsmPlanungsmethode)box.getSelectedItem());
						}
					}
				}
			});

		}
		return planungsmethodeCombobox;
	}

	private SynchronizedListComboBoxModel<MsmPlanungsmethode> getComboboxModel(){
		if(comoboxModel == null){
			// List model that builds its items from getData; synchronize in setObject is what
			// fills it.
			comoboxModel = new SynchronizedListComboBoxModel<MsmPlanungsmethode>(){

				@Override
				protected List<MsmPlanungsmethode> getData() {
					List<MsmPlanungsmethode> liste = new ArrayList<MsmPlanungsmethode>();
					// A leading null lets the user choose no planning method; e.g. if getAll
					// returns methods A and B, the items are [null, A, B].
					liste.add(null);
					liste.addAll(MsmPlanungsmethode.getAll());

					return liste;
				}
			};

		}
		return comoboxModel;
	}


	/**
	 * Changes only the displayed selection, never the status.
	 */
	private void setPlanungsmethode(MsmPlanungsmethode planungsmethode){
		getPlanungsmethodeCombobox().setSelectedItem(planungsmethode);
	}


	public void setObject(IAbstractPersistentEMPSObject emps) {
		if(emps instanceof IMaschinenstatus){
			maschinenstatus = (IMaschinenstatus)emps;
			maschinenstatus.addEMPSObjectListener(this);
			// Rebuilds the list before the current method is selected from it.
			getComboboxModel().synchronize();
			setPlanungsmethode(maschinenstatus.getPlanungsmethode());

			setEnabled(true);
		}else{
			maschinenstatus = null;
			setPlanungsmethode(null);

			setEnabled(false);
		}
	}

	/**
	 * Removes only the status listener; this list model has no listeners released here.
	 */
	public void removeAllEMPSObjectListener() {
		if(maschinenstatus != null){
			maschinenstatus.removeEMPSObjectListener(this);
		}
	}


	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attributeName, Object attributeValue) {
		if (maschinenstatus != null && maschinenstatus.equals(theObject)) {
			// Reacts only to a "planungsmethode" change on the bound status.
			if ("planungsmethode".equals(attributeName)) {
				setPlanungsmethode(maschinenstatus.getPlanungsmethode());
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
		// The mandatory flag and hasValue are delegated to the combo box.
		getPlanungsmethodeCombobox().setIsPflichtFeld(isPflichtFeld);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return getPlanungsmethodeCombobox().getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		return getPlanungsmethodeCombobox().hasValue();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Enabling or disabling the panel also switches the combo box, so an unbound panel cannot
		// be edited.
		getPlanungsmethodeCombobox().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
