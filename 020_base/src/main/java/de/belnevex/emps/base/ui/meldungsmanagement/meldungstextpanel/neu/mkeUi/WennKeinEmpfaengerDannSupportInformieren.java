/*
 * A form with one checkbox that mirrors the "inform support if there is no recipient" flag of
 * either an MdmActionTempObject or an MdmMeldungskonfigurationsdaten. setObject loads the flag
 * into the checkbox, and the item listener writes each toggle back to whichever of the two types
 * is bound. Any other object type unbinds the form.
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

		setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } }));
		// The constructor creates the checkbox through its getter, so it exists before setObject
		// is ever called.
		add(getWennKeinEmpfaengerDannSupportInformierenChecker(), "0,0");
	}

	private JMABCheckBox getWennKeinEmpfaengerDannSupportInformierenChecker() {
		// The checkbox and its listener are created only once; later calls return the cached
		// instance.
		if (wennKeinEmpfaengerDannSupportInformierenChecker == null) {
			wennKeinEmpfaengerDannSupportInformierenChecker = new JMABCheckBox(getLauncherInterface(), translate(
					"Wenn kein Empfänger vorhanden ist, dann den admileo Support informieren."));
			wennKeinEmpfaengerDannSupportInformierenChecker.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// SELECTED maps to true, and any other state change (DESELECTED) maps to
					// false.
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

	protected void setWennKeinEmpfaengerDannSupportInformieren(boolean wennKeinEmpfaengerDannSupportInformieren) {
		// If no supported object is bound, a toggle only changes the checkbox and is not stored
		// anywhere.
		if (object instanceof MdmActionTempObject) {
			((MdmActionTempObject) object)
					.setWennKeinEmpfaengerDannSupportInformieren(wennKeinEmpfaengerDannSupportInformieren);
		} else if (object instanceof MdmMeldungskonfigurationsdaten) {
			((MdmMeldungskonfigurationsdaten) object)
					.setWennKeinEmpfaengerDannSupportInformieren(wennKeinEmpfaengerDannSupportInformieren);
		}
	}

	/**
	 * Returns whichever object is bound, of either supported type despite the name, or null after
	 * an unsupported setObject.
	 */
	public IAbstractPersistentEMPSObject getMdmActionTempObject() {
		return this.object;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		this.object = object;
		if (object instanceof MdmActionTempObject) {
			MdmActionTempObject mdmActionTempObject = (MdmActionTempObject) object;
			// Loading the flag through setSelected can fire the item listener, which writes the
			// same value back to the object that was just bound.
			getWennKeinEmpfaengerDannSupportInformierenChecker()
					.setSelected(mdmActionTempObject.getWennKeinEmpfaengerDannSupportInformieren());
		} else if (object instanceof MdmMeldungskonfigurationsdaten) {
			MdmMeldungskonfigurationsdaten mdmMeldungskonfigurationsdaten = (MdmMeldungskonfigurationsdaten) object;
			getWennKeinEmpfaengerDannSupportInformierenChecker()
					.setSelected(mdmMeldungskonfigurationsdaten.getWennKeinEmpfaengerDannSupportInformieren());
		} else {
			// For an unsupported type the binding is cleared, but the checkbox keeps its previous
			// state.
			this.object = null;
		}
	}

	@Override
	public void removeAllEMPSObjectListener() {

	}
}
