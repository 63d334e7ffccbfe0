/*
 * Action with the same label, tooltip and effect as FirmenrolleLoeschenAction, also calling the
 * controller's firmenrolleLoeschen. It takes the generic delete icon from the launcher's
 * navigation icons and writes a log entry before forwarding.
 */
package de.belnevex.emps.fre.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.fre.FreController;
import de.belnevex.emps.fre.util.TranslatorTexteFre;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FirmenrolleLoeschenDialogAction extends AbstractAction {
	private static final Logger log = LoggerFactory.getLogger(FirmenrolleLoeschenDialogAction.class);
	private final FreController freController;
	
	
	public FirmenrolleLoeschenDialogAction(FreController freController, LauncherInterface launcherInterface) {
		this.freController = freController;
		
		putValue(NAME, TranslatorTexteFre.LOESCHEN(true));
		putValue(SMALL_ICON, launcherInterface.getGraphic().getIconsForNavigation().getDelete());
		putValue(SHORT_DESCRIPTION, TranslatorTexteFre.XXX_LOESCHEN(true, TranslatorTexteFre.FIRMENROLLE(true)));
	}
	
	public void actionPerformed(ActionEvent e) {
		// The message text is FirmenrolleLoeschenAction, not this class's own name, although the
		// logger is registered under this class.
		log.info("FirmenrolleLoeschenAction");
		freController.firmenrolleLoeschen();
	}
}
