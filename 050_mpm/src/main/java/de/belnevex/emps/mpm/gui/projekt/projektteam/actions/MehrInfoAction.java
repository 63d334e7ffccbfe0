/*
 * Context-menu action that opens AlleRollenDialog for one team member. A single shared instance is
 * reused, and each createInstance call replaces its member and the static module interface, so the
 * action always works on the member passed last.
 */
package de.belnevex.emps.mpm.gui.projekt.projektteam.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.mpm.gui.projekt.projektteam.dialog.AlleRollenDialog;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.projectbase.projektteam.ProjektTeamMember;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.event.ListSelectionEvent;

public class MehrInfoAction extends AbstractAction {

  private static Translator translator = Dispatcher.getInstance().getTranslator();

  private static MeisGraphic graphic = Dispatcher.getInstance().getGraphic();

  private ProjektTeamMember member;

  /**
   * Created once with a label and icon fetched from the Dispatcher; later calls only swap the
   * member.
   */
  private static MehrInfoAction instance;

  private static ModuleInterface moduleInterface;

  public static MehrInfoAction createInstance(ProjektTeamMember member, ModuleInterface moduleInterface) {
    MehrInfoAction.moduleInterface = moduleInterface;
    if (instance == null) {
      instance = new MehrInfoAction();
    }
    instance.setCurrentElement(member);
    return instance;
  }

  private void setCurrentElement(ProjektTeamMember member) {
    this.member = member;
  }

  private MehrInfoAction() {
    super(
        translator
            .translate("alle Rollen ..."),
        graphic.getIconsForPerson()
            .getPersonRol()
            .getIconSearch());
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    if (member != null) {
      AlleRollenDialog.getDialog(member, moduleInterface);
    }
  }

  /**
   * Enables the action only when a member is set and its role list is not null.
   */
  public void valueChanged(ListSelectionEvent e) {
    setEnabled(member != null && member.getAlleRollen() != null);
  }
}
