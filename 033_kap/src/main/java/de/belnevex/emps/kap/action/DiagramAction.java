/*
 * Opens a single diagram dialog for a project element and its list of account classes and keeps it
 * in step with later selection changes. Because the dialog reference is static, every instance of
 * this action shares one open dialog: update pushes new data into it if it is showing, and
 * actionPerformed reuses it rather than opening a second one. When the dialog reports any command,
 * its listener clears the reference so the next run builds a new dialog.
 */
package de.belnevex.emps.kap.action;

import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteKap;
import de.belnevex.emps.kap.controller.KapController;
import de.belnevex.emps.kap.view.dialog.diagram.DiagramDialog;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKontoKlasse;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvProjektElement;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

public class DiagramAction extends AbstractMabAction {

	/**
	 * Null whenever no diagram dialog is open; shared by all instances of this action.
	 */
	private static DiagramDialog activeDialog = null;

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final Window window;
	private final KapController controller;

	private SKvProjektElement sKvProjektElement;
	private List<SKontoKlasse> sKontoKlassen;

	public DiagramAction(LauncherInterface launcher, ModuleInterface module, Window window, KapController controller) {
		super(launcher);

		this.launcher = launcher;
		this.module = module;
		this.window = window;
		this.controller = controller;

		final String title = TranslatorTexteKap.DIALOG_TITLE_DIAGRAM(true);
		final String description = TranslatorTexteKap.DIALOG_TITLE_DIAGRAM(true);
		putValue(NAME, title);
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForAnything().getSaeulenDiagramm());
		putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText(title, description));
	}

	/**
	 * Stores the data for the next open and forwards it to an already open dialog; only the
	 * project element decides enablement, so a null account class list still enables the action.
	 */
	public void update(SKvProjektElement sKvProjektElement, List<SKontoKlasse> sKontoKlassen) {
		this.sKvProjektElement = sKvProjektElement;
		this.sKontoKlassen = sKontoKlassen;

		if (activeDialog != null) {
			activeDialog.update(sKvProjektElement, sKontoKlassen);
		}
		setEnabled(sKvProjektElement != null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (activeDialog == null) {
			activeDialog = new DiagramDialog(launcher, module, window);
			// Any command from the dialog, not just closing, drops the shared reference.
			activeDialog.addDoActionListenerList(commandAction -> activeDialog = null);
		}
		// The latest stored data is pushed in on every run, so reopening or re-raising the dialog
		// shows the current selection.
		activeDialog.update(sKvProjektElement, sKontoKlassen);
		activeDialog.showDialog();
	}

	public boolean hasEllipsis() {
		return false;
	}

}
