/*
 * Edits the tooltip of an XZfeRegisterkarteZusatzfeld in a description dialog that opens with the
 * current tooltip. Pressing OK writes the editor text back as HTML, notifies observers and
 * disposes the dialog.
 */
package de.belnevex.emps.zfe.controller.dialogController;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.zfe.XZfeRegisterkarteZusatzfeld;
import de.belnevex.emps.zfe.controller.interfaces.ZfeController;
import de.belnevex.emps.zfe.view.dialog.DialogBeschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;

/**
 * Dialog zum Hinzufügen eines Tooltip.
 *
 *
 */
public class ControllerRegisterkartenTooltip extends Observable implements ZfeController {

  private final XZfeRegisterkarteZusatzfeld registerkarteZusatzfeld;
  private final DialogBeschreibung dialog;

  public ControllerRegisterkartenTooltip(ModuleInterface moduleInterface, LauncherInterface launcher,
      XZfeRegisterkarteZusatzfeld rkZusatzfeld) {

    registerkarteZusatzfeld = rkZusatzfeld;
    dialog = new DialogBeschreibung(moduleInterface, launcher, "Tooltip setzen", registerkarteZusatzfeld.getTooltip());
    addActionListener();

  }

  private void addActionListener() {

    dialog.addOKButtonListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
          // The editor content is stored as HTML code and replaces the old tooltip. Observers are
          // notified only after the value is set, so they see the new tooltip, and the dialog is
          // disposed last.
          registerkarteZusatzfeld.setTooltip(dialog.getEditorPanel().getTextAlsHtmlCode());
        setChanged();
        notifyObservers();
        close();
      }
    });

  }

  @Override
  public void showFrame() {
    dialog.setVisible(true);
  }

  @Override
  public void close() {
    dialog.dispose();
  }

}
