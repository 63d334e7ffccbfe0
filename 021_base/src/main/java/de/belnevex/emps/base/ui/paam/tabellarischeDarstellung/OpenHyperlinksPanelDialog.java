/*
 * Document-modal Swing dialog that lists and edits the hyperlinks of a PAAM element. The links sit
 * in an AdmileoHyperlinkTablePanel, with a picture header above it and a button panel below. The
 * table panel is created once and shares the caller's UndoStack. setObject feeds it the element
 * behind a PaamBaumelement, hiding the dialog clears it again, and dispose detaches the panel's
 * EMPS object listeners before releasing the window. Callers set the object, show the dialog and
 * dispose it after it closes.
 */
package de.belnevex.emps.base.ui.paam.tabellarischeDarstellung;

import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.action.OkAction;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.AdmileoHyperlinkTablePanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.images.ui.JxHintergrundPanel;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.Action;
import javax.swing.JDialog;

public class OpenHyperlinksPanelDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private final Window parentWindow;

    private final LauncherInterface launcherInterface;

    private final UndoStack undoStack;

    private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;

    private AdmileoHyperlinkTablePanel hyperlinkTablePanel;

    private final ModuleInterface moduleInterface;

    /**
     * The fields are assigned first because getHyperlinkTablePanel, called at the end of the
     * constructor, reads undoStack, moduleInterface and launcherInterface. The dialog is fully
     * laid out here but stays hidden until shown.
     */
    public OpenHyperlinksPanelDialog(Window parentWindow, LauncherInterface launcherInterface,
            ModuleInterface moduleInterface, UndoStack undoStack) {
        super(parentWindow, TranslatorTextePaam.LINKS(true), Dialog.ModalityType.DOCUMENT_MODAL);
        this.undoStack = undoStack;
        this.parentWindow = parentWindow;
        this.launcherInterface = launcherInterface;
        this.moduleInterface = moduleInterface;

        setLayout(new BorderLayout());
        setSize(new Dimension(450, 350));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setLocationRelativeTo(this.parentWindow);

        okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(this.launcherInterface, this, false, true);
        // The panel's OK slot gets an OkAction relabelled with the close text.
        final OkAction okAction = new OkAction(this.launcherInterface);
        okAction.putValue(Action.NAME, TranslatorTextePaam.SCHLIESSEN(true));
        okAbbrechenButtonPanel.setOKButtonAction(okAction);

        this.add(this.launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(this.launcherInterface
                .getGraphic().getIconsForNavigation().getEdit(),
                new Dimension(300, 70), TranslatorTextePaam.LINKS(true), JxHintergrundPanel.PICTURE_BLUE), BorderLayout.NORTH);
        this.add(okAbbrechenButtonPanel, BorderLayout.SOUTH);

        this.add(getHyperlinkTablePanel(), BorderLayout.CENTER);

        setVisible(false);
    }

    /**
     * Lazy getter. The first call builds the panel and hands it the undo stack; later calls return
     * the same instance, so the constructor, setObject, setVisible and dispose all work on one
     * panel.
     */
    private AdmileoHyperlinkTablePanel getHyperlinkTablePanel() {
        if (hyperlinkTablePanel == null) {
            hyperlinkTablePanel = new AdmileoHyperlinkTablePanel(this, moduleInterface, launcherInterface);
            hyperlinkTablePanel.setUndoStack(undoStack);
        }

        return hyperlinkTablePanel;
    }

    /**
     * Passes the linked PAAM element, not the tree element itself. A null argument throws here.
     */
    public void setObject(PaamBaumelement paamBaumelement) {
        getHyperlinkTablePanel().setObject(paamBaumelement.getPaamElement());
    }

    /**
     * Re-centres on the parent on every show or hide. On hide the panel's object is reset to null,
     * so a reused dialog needs setObject again before it is shown.
     */
    @Override
    public void setVisible(boolean visible) {
        this.setLocationRelativeTo(this.parentWindow);
        super.setVisible(visible);
        if (!visible) {
            getHyperlinkTablePanel().setObject(null);
        }
    }

    /**
     * Listener removal runs before the window is released.
     */
    @Override
    public void dispose() {
        removeAllEMPSObjectListener();
        super.dispose();
    }

    public void removeAllEMPSObjectListener() {
        getHyperlinkTablePanel().removeAllEMPSObjectListener();
    }

    public boolean isOkButtonPressed() {
        return true;
    }

}
