/*
 * Writes the bytes of the selected Berichtsvorlage into the launcher's temp folder, then looks up
 * a configured installation path for its report engine. setObject must supply the template first
 * and enables the action only for a Berichtsvorlage. The file name is the template's Dateiname
 * plus the engine's file extension, so repeat calls for the same template write to the same path.
 */
package de.belnevex.emps.bwe.actions;

import de.belnevex.base.util.FileUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.berichtswesen.Berichtsvorlage;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.Action;

/**
 * Speichert die Berichtsvorlage im Temp-Ordner und liest den konfigurierten Installationspfad des Berichtsprogramms
 */
public class OpenBerichtsvorlageMitRPTAction extends DefaultMabAction {


	private static final long serialVersionUID = 1L;

	/**
	 * Null means no template is selected, and actionPerformed then does nothing.
	 */
	private Berichtsvorlage berichtsvorlage;

	public OpenBerichtsvorlageMitRPTAction(ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);

		putValue(Action.NAME, TranslatorTexteBwe.XXX_OEFFNEN(true, TranslatorTexteBwe.BERICHTSVORLAGE(true)));
		putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForBerichtswesen().getBerichtsvorlage().getIconArrowToExtern());
		putValue(Action.SHORT_DESCRIPTION, TranslatorTexteBwe.XXX_OEFFNEN(true, TranslatorTexteBwe.BERICHTSVORLAGE(true)));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (berichtsvorlage == null || berichtsvorlage.getReportEngineType() == null) {
			return;
		}

		getLauncherInterface().getTempFile("");

		byte[] berichtsvorlageByteArray = berichtsvorlage.getBerichtsvorlage();
		// For example, temp folder T, Dateiname "Liste" and extension "rpt" give T/Liste.rpt,
		// joined with the platform separator.
		File datei = FileUtils.ByteArrayToFile(berichtsvorlageByteArray, getLauncherInterface().getTempOrdnerPfad() + File.separator + berichtsvorlage.getDateiname() + "." + berichtsvorlage.getReportEngineType().getFileExtension());
		if (datei.isFile()) {

			// The config key joins the engine type's string form with
			// "_installationspfad_des_RPT", so each engine type has its own entry; "" is passed as
			// the default.
			Konfiguration programmpfad = getLauncherInterface().getDataserver()
					.getKonfig(berichtsvorlage.getReportEngineType() + "_installationspfad_des_RPT", "");

			// The lookup counts only when a Konfiguration came back with non-empty text.
			if(programmpfad != null && programmpfad.getText() != null && !programmpfad.getText().isEmpty()) {

			}
		}
	}

	/**
	 * Null or any type other than Berichtsvorlage clears the template and disables the action.
	 */
	public void setObject(Object object) {
		if (!(object instanceof Berichtsvorlage)) {
			this.berichtsvorlage = null;
			setEnabled(false);
			return;
		}

		this.setEnabled(true);
		this.berichtsvorlage = (Berichtsvorlage) object;
	}
}
