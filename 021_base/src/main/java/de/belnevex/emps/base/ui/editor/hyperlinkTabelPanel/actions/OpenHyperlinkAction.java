package de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions;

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
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Window;
import java.awt.event.ActionEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenHyperlinkAction extends DefaultMabAction {
	private static final long serialVersionUID = 2449401219842118352L;
	private static final Logger log = LoggerFactory.getLogger(OpenHyperlinkAction.class);
	private final AdmileoHyperlinkTablePanel hyperlinkTablePanel;

	public OpenHyperlinkAction(Window parentWindow, ModuleInterface module, LauncherInterface launcher, final AdmileoHyperlinkTablePanel hyperlinkTablePanel) {
		super(parentWindow, module, launcher);
		this.hyperlinkTablePanel = hyperlinkTablePanel;
		final MeisGraphic meisGraphic = launcher.getGraphic();
		putValue(NAME, TranslatorTexteEditor.HYPERLINK_OEFFNEN(true));
		putValue(SMALL_ICON, meisGraphic.getIconsForAnything().getBrowser());
		putValue(SHORT_DESCRIPTION, TranslatorTexteEditor.HYPERLINK_OEFFNEN(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final Hyperlink hyperlink = hyperlinkTablePanel.getSelectedHyperlink();

		// A missing selection or address is only logged, and nothing is shown to the user.
		if (hyperlink == null || hyperlink.getAddress() == null) {
			log.error("Der Hyperlink oder die Adresse des Hyperlinks ist null.");
		}else{
			String http = "http://";
			String https = "https://";
			String addressStart = http;
			if(hyperlink.getAddress().startsWith(https)){
				addressStart = https;
			}
			String address = hyperlink.getAddress().replace(addressStart, "").replace("file://", "");

			if (hyperlink.isObjectHyperlink() || hyperlink.getAddress().startsWith("objectLink://")) {
				final OpenWithMenu openWithMenu = new OpenWithMenu(getModuleInterface(), getLauncherInterface());
				openWithMenu.setObject(VerknuepfungKopierenAction.getObjectOfAdmileoObjektHyperlink(hyperlink, getDataServer(), getTranslator()));
				openWithMenu.show();

			} else {
				if(hyperlink.isFileHyperlink()){
					int check = FileErrorHandler.checkFileLink(getParentWindow(), address, getTranslator());
					// A check result of 1 stops before anything is opened.
					if(check == 1) return;
				}

				if(hyperlink.isWebHyperlink()){
					address = addressStart + address;
				}else{
					address = "file://" + address;
				}
				final String adresse = address;
				// The thread is not started here. It is handed to WaitingDialogThread, which is
				// started in its place so a waiting dialog covers the system call.
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						FileOpenerWithSystem.openURL(adresse);
					}
				});
				WaitingDialogThread wdt = new WaitingDialogThread(getParentWindow(), getTranslator(), thread);
				wdt.start();
			}
		}
	}

	/**
	 * Reports no ellipsis for this action's name, since it opens the link directly and not an
	 * input dialog.
	 */
	@Override
	public boolean hasEllipsis() {
		return false;
	}
}
