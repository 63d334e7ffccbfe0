/*
 * Shows and edits the Bearbeitungsdatum of an IWerkzeugProjektelement through one
 * AscSingleDatePanel in a single layout cell. setObject binds the element, listens to it, loads
 * its date and enables editing. Any other object disables the panel. A date picked by the user is
 * pushed to the element only when it differs from the stored one. An attributeChanged for
 * "bearbeitungsdatum" on the bound element copies the element's date back into the field.
 * removeAllEMPSObjectListener undoes the registration made in setObject.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.stueckliste;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;

import java.awt.Window;

public class BearbeitungsdatumPanel extends AbstractDefaultForm implements EMPSObjectListener, IPflichtFeld {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds the element whose date is edited; it is null until setObject is given an
	 * IWerkzeugProjektelement.
	 */
	private IWerkzeugProjektelement planungsprojekt;
	private AscSingleDatePanel bearbeitungsdatumTextField;

	private TableLayout tableLayout;


	public BearbeitungsdatumPanel(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);

		setLayout(getTableLayout());
		add(getBearbeitungsdatumTextField(), "0,0");

	}

	@Override
	public void setEMPSModulAbbildId(String s, ModulabbildArgs... args) {
		// Passes the id and arguments on to the date field as well as to the form itself.
		super.setEMPSModulAbbildId(s, args);
		getBearbeitungsdatumTextField().setEMPSModulAbbildId(s, args);
	}


	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// The date field fills the single column at its preferred height.
			tableLayout = new TableLayout(new double[][] {
					{TableLayout.FILL},
					{TableLayout.PREFERRED},
			});

			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}

		return tableLayout;
	}

	private AscSingleDatePanel getBearbeitungsdatumTextField() {
		if (bearbeitungsdatumTextField == null) {
			bearbeitungsdatumTextField = new AscSingleDatePanel(getLauncherInterface(), TranslatorTexteMsm.getTranslator(), getGraphic(), getLauncherInterface().getColors());
			bearbeitungsdatumTextField.setCaption(TranslatorTexteMsm.BEARBEITUNGSDATUM(true));

			// The listener compares the picked date with the element's current date and calls the
			// setter only on a difference. This means a date equal to the stored one causes no
			// write.
			bearbeitungsdatumTextField.addSingleDateListener(date -> {
				if (!ObjectUtils.equals(date, planungsprojekt.getBearbeitungsdatum())) {
					planungsprojekt.setBearbeitungsdatum(date);
				}
			});
		}

		return bearbeitungsdatumTextField;
	}

	public void setBearbeitungsdatum(DateUtil value) {
		getBearbeitungsdatumTextField().setDate(value);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// instanceof is false for null too, so passing null disables the panel. The earlier
		// element stays bound and keeps this listener.
		if(!(object instanceof IWerkzeugProjektelement)) {
			setEnabled(false);
			return;
		}

		this.planungsprojekt = (IWerkzeugProjektelement) object;
		// Registration is what makes attributeChanged fire for this element. It is removed in
		// removeAllEMPSObjectListener.
		this.planungsprojekt.addEMPSObjectListener(this);

		setBearbeitungsdatum(this.planungsprojekt.getBearbeitungsdatum());

		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (this.planungsprojekt != null) {
			this.planungsprojekt.removeEMPSObjectListener(this);
		}
	}



	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object objectValue) {
		if (theObject instanceof IWerkzeugProjektelement) {
			IWerkzeugProjektelement maschine = (IWerkzeugProjektelement)theObject;
			// Only the bound element and the attribute name "bearbeitungsdatum" trigger a reload.
			// For example, an event for "bearbeiter_id" on the same element is ignored.
			if (maschine.equals(this.planungsprojekt) && ("bearbeitungsdatum".equals(attributeName))) {
				setBearbeitungsdatum(this.planungsprojekt.getBearbeitungsdatum());
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject eMPSObject) {}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject eMPSObject) {}

	@Override
	public void setIsPflichtFeld(boolean value) {
		// Mandatory state, value check and editability are all delegated to the date field.
		getBearbeitungsdatumTextField().setIsPflichtFeld(value);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return getBearbeitungsdatumTextField().getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		return getBearbeitungsdatumTextField().hasValue();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Editability of the date field follows the enabled flag before the form itself is enabled
		// or disabled.
		getBearbeitungsdatumTextField().setEditable(enabled);
		super.setEnabled(enabled);
	}



}
