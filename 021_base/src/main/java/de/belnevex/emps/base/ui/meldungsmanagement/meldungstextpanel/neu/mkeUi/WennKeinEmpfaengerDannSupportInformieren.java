/*
 * Shows a single checkbox that edits the "inform support when there is no recipient" flag of
 * either an MdmActionTempObject or an MdmMeldungskonfigurationsdaten. setObject stores the object
 * and copies its flag into the checkbox, and the checkbox's item listener writes each later toggle
 * back through setWennKeinEmpfaengerDannSupportInformieren. Objects of any other type are dropped,
 * so later toggles change nothing. When setSelected changes the state, Swing fires the item
 * listener, which writes the value just read back into the object.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.mkeUi;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmActionTempObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdaten;

import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class WennKeinEmpfaengerDannSupportInformieren extends AbstractDefaultForm {

	private static final long serialVersionUID = 1L;

	private JMABCheckBox wennKeinEmpfaengerDannSupportInformierenChecker;
	private IAbstractPersistentEMPSObject object;

	public WennKeinEmpfaengerDannSupportInformieren(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		// There is one column filling the width and one row at preferred height, and the checkbox
		// sits in cell 0,0.
		this.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } }));
		this.add(getWennKeinEmpfaengerDannSupportInformierenChecker(), "0,0");

	}

	private JMABCheckBox getWennKeinEmpfaengerDannSupportInformierenChecker() {
		if (wennKeinEmpfaengerDannSupportInformierenChecker == null) {
			wennKeinEmpfaengerDannSupportInformierenChecker = new JMABCheckBox(getLauncherInterface(),
					translate("Wenn kein Empfänger vorhanden ist, dann den admileo Support informieren."));
			wennKeinEmpfaengerDannSupportInformierenChecker.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// Only a selection sets true; every other state change, including deselection,
					// sets false.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						setWennKeinEmpfaengerDannSupportInformieren(true);
					} else {
						setWennKeinEmpfaengerDannSupportInformieren(false);
					}
				}
			});
		}
		return wennKeinEmpfaengerDannSupportInformierenChecker;
	}

	/**
	 * The runtime type of the stored object decides which setter is called. If the object is null
	 * or of another type, the toggle is not saved anywhere.
	 */
	protected void setWennKeinEmpfaengerDannSupportInformieren(boolean wennKeinEmpfaengerDannSupportInformieren) {
		if (object instanceof MdmActionTempObject) {
			((MdmActionTempObject) object)
					.setWennKeinEmpfaengerDannSupportInformieren(wennKeinEmpfaengerDannSupportInformieren);
		} else if (object instanceof MdmMeldungskonfigurationsdaten) {
			((MdmMeldungskonfigurationsdaten) object)
					.setWennKeinEmpfaengerDannSupportInformieren(wennKeinEmpfaengerDannSupportInformieren);
		}
	}

	/**
	 * Returns the stored object, whichever of the two supported types it is, or null.
	 */
	public IAbstractPersistentEMPSObject getMdmActionTempObject() {
		return object;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		this.object = object;
		if (object instanceof MdmActionTempObject) {
			MdmActionTempObject mdmActionTempObject = ((MdmActionTempObject) object);
			getWennKeinEmpfaengerDannSupportInformierenChecker()
					.setSelected(mdmActionTempObject.getWennKeinEmpfaengerDannSupportInformieren());
		} else if (object instanceof MdmMeldungskonfigurationsdaten) {
			MdmMeldungskonfigurationsdaten mdmMeldungskonfigurationsdaten = ((MdmMeldungskonfigurationsdaten) object);
			getWennKeinEmpfaengerDannSupportInformierenChecker()
					.setSelected(mdmMeldungskonfigurationsdaten.getWennKeinEmpfaengerDannSupportInformieren());
		} else {
			// Clearing the field makes later toggles no-ops. The checkbox keeps whatever state it
			// had before.
			this.object = null;
		}
	}

	/**
	 * There is nothing to remove here: this form registers no listeners on the object and only
	 * calls its setters.
	 */
	@Override
	public void removeAllEMPSObjectListener() {
	}

}
