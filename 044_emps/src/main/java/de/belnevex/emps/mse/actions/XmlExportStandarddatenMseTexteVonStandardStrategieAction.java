/*
 * Writes the MSE standard data, exported with the flag true, to temp/StandarddatenMSE.xml. It is
 * the counterpart of XmlExportStandarddatenMseAction, which passes false, and the file it writes
 * is what XmlImportStandarddatenMseAction reads.
 */
package de.belnevex.emps.mse.actions;

import de.belnevex.base.util.xml.XmlUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmlExportStandarddatenMseTexteVonStandardStrategieAction extends AbstractAction {
	private static final Logger log = LoggerFactory.getLogger(XmlExportStandarddatenMseTexteVonStandardStrategieAction.class);

	private final LauncherInterface launcherInterface;

	public XmlExportStandarddatenMseTexteVonStandardStrategieAction(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
		this.putValue(AbstractAction.NAME, TranslatorTexteMse.XML_EXPORT_STANDARDDATEN_TEXTE_VON_STANDARDSTRATEGIE(true));
		this.putValue(AbstractAction.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForAnything().getExport());
		this.putValue(AbstractAction.SHORT_DESCRIPTION, TranslatorTexteMse.XML_EXPORT_STANDARDDATEN_TEXTE_VON_STANDARDSTRATEGIE(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The true flag is the only difference from XmlExportStandarddatenMseAction's call.
		String xmlExportString = launcherInterface.getDataserver().getMeldungsmanagement().getXmlExportStringStandarddatenMse(true);
		if (xmlExportString != null) {
			try {
				// This file name is shared with the other export, so each run overwrites whatever
				// either action wrote before.
				XmlUtils.schreibeXML(xmlExportString, "temp", "StandarddatenMSE.xml");
			} catch (Exception e1) {
				// Exceptions are logged only. The action runs on the calling thread and shows no
				// feedback.
				log.error("Caught Exception", e1);
			}
		}
	}
}
