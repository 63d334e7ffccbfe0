/*
 * A Swing action that opens the cost-distribution log for the account class it was built with and
 * for the project element selected in the controller at the moment of the click. The constructor
 * only sets the label, the logbook icon and the tooltip. Each click hands the work to a new
 * LogDialogPresenter, so no dialog or table state is carried from one click to the next.
 */
package de.belnevex.emps.kap.action;

import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteKap;
import de.belnevex.emps.kap.controller.KapController;
import de.belnevex.emps.kap.controller.LogDialogPresenter;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKontoKlasse;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class LogAction extends AbstractMabAction {

    private final LauncherInterface launcher;
    private final ModuleInterface module;
    private final Window window;
    private final KapController controller;
    private final SKontoKlasse sKontoKlasse;

    public LogAction(final LauncherInterface launcher, final ModuleInterface module, final Window window,
                     final KapController controller, final SKontoKlasse sKontoKlasse) {
        super(launcher);

        this.launcher = launcher;
        this.module = module;
        this.window = window;
        this.controller = controller;
        this.sKontoKlasse = sKontoKlasse;

        final String title = TranslatorTexteKap.DIALOG_TITLE_LOG_KOSTEN_VERTEILUNG(true);
        final String description = TranslatorTexteKap.DIALOG_TITLE_LOG_KOSTEN_VERTEILUNG(true);

        putValue(Action.NAME, title);
        // The icon comes from the launcher's navigation icon set, so it matches the logbook icon
        // used elsewhere in the navigation.
        putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getLogbook());
        putValue(Action.SHORT_DESCRIPTION, UiUtils.getToolTipText(title, description));
    }


    @Override
    public void actionPerformed(final ActionEvent e) {
        // A fresh presenter per click means a new table model and dialog every time.
        final LogDialogPresenter logPresenter = new LogDialogPresenter(launcher, module, window);
        // The selection is read when the action fires, not when it is built, so it follows later
        // selection changes; only the account class is fixed at construction.
        logPresenter.showDialog(controller.getSelectedProjektElement(), sKontoKlasse);
    }


    /**
     * Returns the constant false whatever the action's state.
     */
    public boolean hasEllipsis() {
        return false;
    }
}
