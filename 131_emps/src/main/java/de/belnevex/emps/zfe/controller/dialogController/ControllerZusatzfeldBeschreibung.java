/*
 * Edits the description of a ZfeZusatzfeld in a dialog that opens with the current description.
 * Pressing OK stores the editor text as HTML, notifies observers and disposes the dialog.
 */
package de.belnevex.emps.zfe.controller.dialogController;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.zfe.ZfeZusatzfeld;
import de.belnevex.emps.zfe.controller.interfaces.ZfeController;
import de.belnevex.emps.zfe.view.dialog.DialogBeschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;

public class ControllerZusatzfeldBeschreibung extends Observable implements ZfeController {

  private final ZfeZusatzfeld zusatzfeld;
  private final DialogBeschreibung dialog;

  public ControllerZusatzfeldBeschreibung(ModuleInterface moduleInterface, LauncherInterface launcher,
      ZfeZusatzfeld effortZusatzfeld) {

    zusatzfeld = effortZusatzfeld;
    dialog = new DialogBeschreibung(moduleInterface, launcher, "Beschreibung des Zusatzfeldes",
        zusatzfeld.getBeschreibung());
    addActionListener();

  }

  private void addActionListener() {

    dialog.addOKButtonListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // The HTML text replaces the previous description before observers are notified, so they
        // read the new value. Closing comes last, after notification.
        zusatzfeld.setBeschreibung(dialog.getEditorPanel().getTextAlsHtmlCode());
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
