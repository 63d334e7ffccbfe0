/*
 * Action that writes the data server's XML export to a fixed file and opens it with the system. It
 * fetches the export string on each click and skips everything when that string is null. Otherwise
 * it writes the file, rebuilds its path from the launcher's temp folder and opens it unless the
 * file check returns 1. Any exception is only logged.
 */
package de.belnevex.emps.epe.actions;

import de.belnevex.base.ui.editor.util.FileErrorHandler;
import de.belnevex.base.ui.help.FileOpenerWithSystem;
import de.belnevex.base.util.xml.XmlUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.epe.utils.TranslatorTexteEpe;

import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmlExportAction extends AbstractAction {

	private static final Logger log = LoggerFactory.getLogger(XmlExportAction.class);
	private static final long serialVersionUID = 1L;
	
	private final LauncherInterface launcherInterface; 
	
	public XmlExportAction(LauncherInterface launcherInterface)
	{
		this.launcherInterface = launcherInterface;
		
		putValue(Action.NAME, TranslatorTexteEpe.getTranslator().translate("XML-Export"));
		putValue(Action.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getXml());
		putValue(Action.SHORT_DESCRIPTION, String.format(TranslatorTexteEpe.getTranslator().translate("Exportiert alle relevanten " +
						"Daten des %1s in eine XML-Datei (liegt dann im temp-Verzeichnis)"), launcherInterface.translateModul("EPE")));	
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		String xmlExportString = launcherInterface.getDataserver().getXmlExportExportEditor();
		if (xmlExportString != null)
		{
			try {
				XmlUtils.schreibeXML(xmlExportString, "temp","EPE_XML_Export.xml");
				
				// This file name must equal the one passed to schreibeXML, because the path is
				// rebuilt here rather than returned by the write.
				String url = launcherInterface.getTempOrdnerPfad() + File.separator + "EPE_XML_Export.xml";
				// The active window, which may be null, serves as the parent for the file check.
				Window frame = KeyboardFocusManager.getCurrentKeyboardFocusManager()
						.getActiveWindow();
				int i = FileErrorHandler.checkFileLink(frame, url, launcherInterface.getTranslator());
				if (i != 1) {
					FileOpenerWithSystem.openURL(url);
				}
			} catch (Exception e1) {
				log.error("Caught Exception", e1);
			}
			
			
		}
	}

}
