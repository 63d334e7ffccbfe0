/*
 * Runs a check of the parameters below a tree element in a background worker. setObject accepts
 * only parameter, system and system-copy elements, swaps a copy for its original, and enables the
 * action only for these. While the worker runs, the inProgress flag makes setObject leave the
 * action disabled with no element. The worker walks the element's descendants twice and writes
 * each one to the debug log.
 */
package de.belnevex.emps.base.ui.paam.actions;

import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;
import java.awt.event.ActionEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateParameterUnterAllenSystemenAction extends DefaultMabAction {
	private final static Logger log = LoggerFactory.getLogger(UpdateParameterUnterAllenSystemenAction.class);
	private static final long serialVersionUID = 1L;
	private PaamBaumelement paamBaumelement;
	/**
	 * True from the start of doInBackground until done; setObject reads it to refuse new elements
	 * during a check.
	 */
	private boolean inProgress = false;

	public UpdateParameterUnterAllenSystemenAction(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		super.putValue(NAME, TranslatorTextePaam.translate("Angelegte Parameter prüfen", true));
		super.putValue(SMALL_ICON, super.getGraphic().getIconsForNavigation().getRefresh());
		super.putValue(SHORT_DESCRIPTION, TranslatorTextePaam.translate("Angelegte Parameter prüfen", true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// Copied to a final local so the worker keeps this element even if setObject changes the
		// field while the check runs.
		final PaamBaumelement element = getObject();
		if(element != null) {
			AscSwingWorker<Void, Void> worker = new AscSwingWorker<Void, Void>(getParentWindow(), getTranslator(), "Prüfung wird durchgeführt"){

				@Override
				protected Void doInBackground() throws Exception {
					inProgress = true;

					log.debug("pruefung...");
					element.getAllParameterChildrenRekrusiv().forEach(paamelement -> log.debug(paamelement.toString()));

					log.debug("pruefung2...");
					element.getChildrenRekursivInklParameter().forEach(paamelement -> log.debug(paamelement.toString()));

					return null;
				}

				@Override
				protected void done() {
					inProgress = false;
					super.done();
				}
			};
			worker.start();
		}
	}

	@Override
	public boolean hasEllipsis() {
		return false;
	}

	public PaamBaumelement getObject() {
		return paamBaumelement;
	}

	public void setObject(Object object) {
		// Cleared and disabled first, so a rejected or null object, or any call during a running
		// check, leaves no element and a disabled action.
		this.paamBaumelement = null;
		setEnabled(false);

		if(inProgress) {
			return;
		}

		if(object instanceof PaamBaumelement) {
			paamBaumelement = (PaamBaumelement) object;
			if(paamBaumelement.isParameter() || paamBaumelement.isSystem() || paamBaumelement.isSystemCopy()) {
				if(paamBaumelement.isSystemCopy()) {
					// A system copy is stored as its original, so the check runs on the original
					// system instead.
					paamBaumelement = paamBaumelement.getSystemvarianteOriginal();
				}
				setEnabled(true);
			}
			else {
				paamBaumelement = null;
			}
		}
	}

}
