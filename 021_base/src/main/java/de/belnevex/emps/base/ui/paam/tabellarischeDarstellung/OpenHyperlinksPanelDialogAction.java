/*
 * Swing action that opens the hyperlink dialog for the PaamBaumelement last handed to
 * setPaamBaumelement. Each trigger builds a new OpenHyperlinksPanelDialog that shares this
 * action's UndoStack, sets the element and shows the dialog. Because that dialog is
 * document-modal, setVisible(true) blocks until it closes, so dispose runs only after the user has
 * finished.
 */
package de.belnevex.emps.base.ui.paam.tabellarischeDarstellung;

import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;
import java.awt.event.ActionEvent;

public class OpenHyperlinksPanelDialogAction extends DefaultMabAction {

    private static final long serialVersionUID = 1L;

    private PaamBaumelement paamBaumelement;

    private final UndoStack undoStack;

    public OpenHyperlinksPanelDialogAction(Window parent, ModuleInterface moduleInterface,
            LauncherInterface launcherInterface, UndoStack undoStack) {
        // Without a parent window, the module frame is used as the owner.
        super(parent != null ? parent : moduleInterface.getFrame(), moduleInterface, launcherInterface);
        this.undoStack = undoStack;
        putValue(SMALL_ICON, getGraphic().getIconsForAnything().getBrowser());
        putValue(NAME, TranslatorTextePaam.XXX_BEARBEITEN(true, TranslatorTextePaam.LINKS(true)));
        putValue(SHORT_DESCRIPTION, TranslatorTextePaam.XXX_BEARBEITEN(true, TranslatorTextePaam.LINKS(true)));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OpenHyperlinksPanelDialog dialog = new OpenHyperlinksPanelDialog(getParentWindow(), getLauncherInterface(),
                getModuleInterface(), undoStack);
        // A null element throws inside the dialog's setObject, so setPaamBaumelement must be
        // called before the action fires.
        dialog.setObject(paamBaumelement);
        dialog.setVisible(true);
        if (dialog.isOkButtonPressed()) {
            dialog.dispose();
        } else {
            dialog.dispose();
        }
    }

    public void setPaamBaumelement(PaamBaumelement paamBaumelement) {
        this.paamBaumelement = paamBaumelement;
    }

    public PaamBaumelement getPaamBaumelement() {
        return paamBaumelement;
    }

}
