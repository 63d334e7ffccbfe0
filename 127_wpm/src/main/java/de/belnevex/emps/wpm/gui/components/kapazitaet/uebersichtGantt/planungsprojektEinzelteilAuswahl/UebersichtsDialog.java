/*
 * Wraps an UebersichtsPanel in a dialog frame that offers only a close button. setObject forwards
 * a WerkzeugProjektelement to the panel before the frame's own handling. updateTableModel stores
 * the scale, start date and duration on the panel and then asks it to rebuild its table with the
 * same three values.
 */
package de.belnevex.emps.wpm.gui.components.kapazitaet.uebersichtGantt.planungsprojektEinzelteilAuswahl;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums;
import de.belnevex.emps.wpm.gui.forms.kapazitaetForm.UebersichtsPanel;

import java.awt.BorderLayout;
import java.awt.Window;

public class UebersichtsDialog extends AdmileoDialogFrame {

	/**
	 * SUID
	 */
	private static final long serialVersionUID = 1777057880634876519L;

	/**
	 * Created lazily by getUebersichtsPanel; the constructor calls that getter, so the panel
	 * exists once the dialog is built.
	 */
	private UebersichtsPanel uebersichtsPanel;

	public UebersichtsDialog(Window window, ModuleInterface modInt, LauncherInterface launcher, String title) {
		super(window, modInt, launcher);
		setTitle(title);
		getMainPanel().add(getUebersichtsPanel(), BorderLayout.CENTER);	
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		setEnabledByCommand(CommandActions.OK, false);
		pack();
	}

	private UebersichtsPanel getUebersichtsPanel() {
		if (uebersichtsPanel == null) {
			uebersichtsPanel = new UebersichtsPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return uebersichtsPanel;
	}

	@Override
	public void setObject(Object object) {
		// Objects of other types are not passed to the panel but still reach super.setObject.
		if (object instanceof WerkzeugProjektelement) {
			getUebersichtsPanel().setObject((WerkzeugProjektelement) object);			
		}
		super.setObject(object);
	}
	
	/**
	 * The same three values are set on the panel first and then handed again to its
	 * updateTableModel call.
	 */
	public void updateTableModel(GesamtkapazitaetEnums.SkalierungEnum skalierungEnum, DateUtil startdatum, GesamtkapazitaetEnums.DauerInterface dauer) {
		getUebersichtsPanel().setSkalierungEnum(skalierungEnum);
		getUebersichtsPanel().setInitialDay(startdatum);
		getUebersichtsPanel().setDauer(dauer);
		getUebersichtsPanel().updateTableModel(skalierungEnum, startdatum, dauer);
	}

}
