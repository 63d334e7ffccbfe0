/*
 * Action that turns the data server's XML export into a wiki text file and opens that file with
 * the system. On click it fetches the export string and writes it to a fixed XML file.
 * EpeWikiExport then reads that file and writes the wiki file, and the result is checked before it
 * is opened. Nothing happens when the server returns null, and any exception along the way is only
 * logged, so the user sees no message.
 */
package de.belnevex.emps.epe.actions;

import de.belnevex.base.ui.editor.util.FileErrorHandler;
import de.belnevex.base.ui.help.FileOpenerWithSystem;
import de.belnevex.base.util.xml.XmlUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.epe.data.importExport.EpeWikiExport;
import de.belnevex.emps.epe.utils.TranslatorTexteEpe;

import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WikiExportAction extends AbstractAction {

	private static final Logger log = LoggerFactory.getLogger(WikiExportAction.class);
	private static final long serialVersionUID = 1L;
	
	private final LauncherInterface launcherInterface; 
	
	public WikiExportAction(LauncherInterface launcherInterface)
	{
		this.launcherInterface = launcherInterface;
		
		putValue(Action.NAME, TranslatorTexteEpe.getTranslator().translate("Wiki-Export"));
		putValue(Action.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getXml());
		putValue(Action.SHORT_DESCRIPTION, String.format(TranslatorTexteEpe.getTranslator().translate("Exportiert alle relevanten " +
						"Daten des %1s in eine Wiki-Datei (liegt dann im temp-Verzeichnis)"), launcherInterface.translateModul("EPE")));	
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		String xmlExportString = launcherInterface.getDataserver().getXmlExportExportEditor();
		if (xmlExportString != null)
		{
			try {
				String filename = "EPE_XML_Export.xml";
				// The XML is written under a fixed name into temp. The input path given to
				// EpeWikiExport is rebuilt from the launcher's temp folder and the same name, so
				// both must point to one file or the wiki export finds no input.
				XmlUtils.schreibeXML(xmlExportString, "temp", filename);
				String wikiPathAndFilename = launcherInterface.getTempOrdnerPfad() + File.separator + "EPE_Wiki_Export.txt";
				EpeWikiExport epeWikiExport = new EpeWikiExport(wikiPathAndFilename, launcherInterface.getTempOrdnerPfad() + File.separator + filename);
				epeWikiExport.createWikiExport();
				
				Window frame = KeyboardFocusManager.getCurrentKeyboardFocusManager()
						.getActiveWindow();
				int i = FileErrorHandler.checkFileLink(frame, wikiPathAndFilename, launcherInterface.getTranslator());
				// Any check result other than 1 opens the wiki file.
				if (i != 1) {
					FileOpenerWithSystem.openURL(wikiPathAndFilename);
				}
			} catch (Exception e1) {
				log.error("Caught Exception", e1);
			}
			
			
		}
	}
}
