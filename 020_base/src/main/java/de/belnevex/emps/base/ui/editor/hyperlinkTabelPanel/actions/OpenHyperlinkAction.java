package de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.editor.util.FileErrorHandler;
import de.belnevex.base.ui.editor.util.TranslatorTexteEditor;
import de.belnevex.base.ui.help.FileOpenerWithSystem;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.OpenWithMenu;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.AdmileoHyperlinkTablePanel;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.server.dataModel.Hyperlink;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Eine Action, die den ausgewählten Hyperlink öffnet.
 * Öffnet i.d.R in einem entsprechenden Programm
 * je nach Datei des Links
 */
public class OpenHyperlinkAction extends DefaultMabAction {

	private static final long serialVersionUID = 2449401219842118352L;
	
	private static final Logger log = LoggerFactory.getLogger(OpenHyperlinkAction.class);

	/**
	 * Provides the currently selected hyperlink each time the action runs.
	 */
	private final AdmileoHyperlinkTablePanel hyperlinkTablePanel;
	
	public OpenHyperlinkAction(Window parent, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface, AdmileoHyperlinkTablePanel hyperlinkTablePanel) {
		super(parent, moduleInterface, launcherInterface);
		
		this.hyperlinkTablePanel = hyperlinkTablePanel;
		
		MeisGraphic meisGraphic = launcherInterface.getGraphic();
		
		putValue(Action.NAME, TranslatorTexteEditor.HYPERLINK_OEFFNEN(true));
		putValue(Action.SMALL_ICON, meisGraphic.getIconsForAnything().getBrowser());
		putValue(Action.SHORT_DESCRIPTION, TranslatorTexteEditor.HYPERLINK_OEFFNEN(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		Hyperlink hyperlink = hyperlinkTablePanel.getSelectedHyperlink();
		if (hyperlink != null && hyperlink.getAddress() != null) {
			
			String http = "http://";
			String https = "https://";
			String addressStart = http;

			if (hyperlink.getAddress().startsWith(https)) {
				addressStart = https;
			}

			final String adresse;

			String tmpAdresse = hyperlink.getAddress().replace(addressStart, "");
			tmpAdresse = tmpAdresse.replace("file://", "");
			
			if (!hyperlink.isObjectHyperlink() && !hyperlink.getAddress().startsWith("objectLink://")) {
				if (hyperlink.isFileHyperlink()) {
					// A result of 1 ends the action without opening anything.
					int i = FileErrorHandler.checkFileLink(getParentWindow(), tmpAdresse, getTranslator());
					if (i == 1) {
						return;
					}
				}
				
				if (hyperlink.isWebHyperlink()) {
					tmpAdresse = addressStart + tmpAdresse;
				} else {
					tmpAdresse = "file://" + tmpAdresse;
				}
				
				// A final copy is needed because the anonymous Runnable captures it.
				adresse = tmpAdresse;
	
				// Opening happens in this thread, which is passed to the waiting dialog rather
				// than run on the calling thread.
				Thread t = new Thread(new Runnable() {
					public void run() {
						FileOpenerWithSystem.openURL(adresse);
					}
				});
				
				WaitingDialogThread wdt = new WaitingDialogThread(getParentWindow(), getTranslator(), t);
				wdt.start();
				
			} else {
				OpenWithMenu openWithMenu = new OpenWithMenu(getModuleInterface(), getLauncherInterface());
				// The object behind the link is resolved through the helper in
				// VerknuepfungKopierenAction, using the data server.
				Object o = VerknuepfungKopierenAction.getObjectOfAdmileoObjektHyperlink(hyperlink, getDataServer(), getTranslator());
				openWithMenu.setObject(o);
				openWithMenu.show();
			}
		} else {
			// A missing selection or a missing address is only logged; the user sees nothing.
			log.error("Der Hyperlink oder die Adresse des Hyperlinks ist null.");
		}
	}

	@Override
	public boolean hasEllipsis() {
		return false;
	}

}
