/*
 * Writes the MSE standard data as XML to temp/StandarddatenMSE.xml. The export string comes from
 * the message management with the flag false.
 */
package de.belnevex.emps.mse.actions;

import de.belnevex.base.util.xml.XmlUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmlExportStandarddatenMseAction extends AbstractAction {
	private static final Logger log = LoggerFactory.getLogger(XmlExportStandarddatenMseAction.class);

	private final LauncherInterface launcherInterface;

	public XmlExportStandarddatenMseAction(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
		this.putValue(AbstractAction.NAME, TranslatorTexteMse.XML_EXPORT_STANDARDDATEN(true));
		this.putValue(AbstractAction.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForAnything().getExport());
		this.putValue(AbstractAction.SHORT_DESCRIPTION, TranslatorTexteMse.XML_EXPORT_STANDARDDATEN(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// XmlExportStandarddatenMseTexteVonStandardStrategieAction makes the same call with true.
		String xmlExportString = this.launcherInterface.getDataserver().getMeldungsmanagement().getXmlExportStringStandarddatenMse(false);
		// A null export string means nothing is written and no message is shown.
		if (xmlExportString != null) {
			try {
				// This is the file XmlImportStandarddatenMseAction reads. The other export action
				// writes the same name, so the export that runs last decides its content.
				XmlUtils.schreibeXML(xmlExportString, "temp", "StandarddatenMSE.xml");
			} catch (Exception e1) {
				// A failed write is only logged; the user gets no message.
				log.error("Caught Exception", e1);
			}
		}

	}

}
