/*
 * Builds the single menu bar of the account editor: a Datei menu with an entry that disposes the
 * editor, and a Bearbeiten menu whose items wrap the editor's create and delete actions and a
 * cost-view dialog. getInstance creates the bar on its first call and keeps it in a static field.
 * Every later call returns that bar and ignores its arguments, so all entries stay bound to the
 * first editor passed.
 */
package de.belnevex.emps.kte;

import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.kte.action.ShowProjektkostenAnsichtDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class KteMenuBar extends AscMenubar {

  private static final long serialVersionUID = 1L;
  private static KteMenuBar instance;

  public static KteMenuBar getInstance(LauncherInterface launcher, Kte editor) {
    if(instance == null)
      instance = new KteMenuBar(launcher, editor);
    return instance;
  }

  //  ##########################################################

  /** Der Launcher */
  private final LauncherInterface launcher;

  //  Menubar Bearbeiten
  private final JMABMenuItem menuNeuKonto;
  private final JMABMenuItem menuNeuKontoGruppe;
  private final JMABMenuItem menuNeuKontoVirtual;
  private final JMABMenuItem menuNeuKontoRechen;
  private final JMABMenuItem menuKontoLoeschen;
  private final JMABMenuItem menuProjektkostenAnsichtenAnzeigen;

  //  ##########################################################

  /**
   * Erstellt die Menüleiste des Editors
   * @param launcher der LauncherInterface
   * @param editor der Editor an dem diese Menüleiste hängt
   */
  private KteMenuBar(LauncherInterface launcher, Kte editor) {
    // The superclass receives graphics, translator, help, window menu and help link from the
    // launcher, so launcher must not be null.
    super(launcher, launcher.getGraphic(), launcher.getTranslator(), launcher.getHelp(), launcher.createWindowMenu(), launcher.getLinkHilfeOfLoginPorsonOrDefault());
    this.launcher = launcher;
    launcher.getGraphic();
    //  ##########################################################
    //  Menueinträge
    menuNeuKonto = new JMABMenuItem(launcher,editor.getKontoAnlegenAction());
    menuNeuKontoGruppe = new JMABMenuItem(launcher,editor.getKontogruppeAnlegenAction());
    menuNeuKontoVirtual = new JMABMenuItem(launcher,editor.getBilanzkontoAnlegenAction());
    menuNeuKontoRechen = new JMABMenuItem(launcher,editor.getRechenkontoAnlegenAction());
    menuKontoLoeschen = new JMABMenuItem(launcher,editor.getKontoElementLoeschenAction());
    // A new ShowProjektkostenAnsichtDialog is created here, separate from the one KteToolBar
    // builds for the same editor.
    menuProjektkostenAnsichtenAnzeigen = new JMABMenuItem(launcher,new ShowProjektkostenAnsichtDialog(launcher, editor));


    JMenu mDatei;
    JMenuItem mDateiBeenden;
    JMenu mBearbeiten;

      //  ##########################################################
      //  Menubar Datei
      mDatei = new JMenu(editor.tr("Datei"));
      // JMenu.add(Action) builds and returns the menu item, which is kept here so its mnemonic can
      // be set.
      mDateiBeenden = mDatei.add(new AbstractAction(editor.tr("Beenden")) {
        public void actionPerformed(ActionEvent e) {
          editor.dispose();
        }
      });
      mDateiBeenden.setMnemonic('B');

      //  ##########################################################
      //  Menubar Bearbeiten

      mBearbeiten = new JMenu(editor.tr("Bearbeiten"));
      // Items appear in the order added: the four create actions, then delete, then the cost-view
      // dialog.
      mBearbeiten.add(this.menuNeuKonto);
      mBearbeiten.add(this.menuNeuKontoGruppe);
      mBearbeiten.add(this.menuNeuKontoVirtual);
      mBearbeiten.add(this.menuNeuKontoRechen);
      mBearbeiten.add(this.menuKontoLoeschen);
      mBearbeiten.add(this.menuProjektkostenAnsichtenAnzeigen);


          // ###### Standardkomponenten ######
          add(mDatei);
          add(mBearbeiten);
  }
}
