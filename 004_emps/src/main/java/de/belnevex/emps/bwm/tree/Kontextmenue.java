/*
 * Builds the right-click menu for the applicant-management navigation trees. The inherited menu
 * calls kontextMenue with the clicked node, and kontextMenue checks the node's type and appends
 * items made by the get… factory methods. Each item's listener keeps the node it was built for. On
 * click it opens a dialog, asks for confirmation before removing or changing persisted objects,
 * sends mail, or fills a letter template. Hiring runs through waehleTeam, which searches for a
 * team in the background, and then setBewerberInTeam. setBewerberInTeam changes the status, the
 * personnel number and the application only after the status dialog closes without cancel. Mail
 * and letter templates both fill their placeholders from the template's VorlagenStruktur.
 */
package de.belnevex.emps.bwm.tree;

import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.util.ListUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBoxMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABRadioMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.BearbeiterAuswahl;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.deletion.DeletePersistentAdmileoObjectAction;
import de.belnevex.emps.base.ui.dialog.AddEditKommunikationsNotizen;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDialog;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDisplayStellenausschreibung;
import de.belnevex.emps.base.ui.search.orga.SearchOrganisationselement;
import de.belnevex.emps.base.util.office.MSWord;
import de.belnevex.emps.base.util.office.WordException;
import de.belnevex.emps.bwm.Bwm;
import de.belnevex.emps.bwm.dialog.BewerberAuswahl;
import de.belnevex.emps.bwm.dialog.InsertAuswahlVerfahren;
import de.belnevex.emps.bwm.dialog.InsertBewerberForAuswahlVerfahren;
import de.belnevex.emps.bwm.dialog.InsertStellenAusschreibung;
import de.belnevex.emps.bwm.dialog.Verteilung;
import de.belnevex.emps.bwm.dialog.WizardPersonBWM;
import de.belnevex.emps.orga.dialog.BewerbungsBewertungDurchfuehren;
import de.belnevex.emps.orga.dialog.CreatePersonenStatus;
import de.belnevex.emps.psm.dialog.DialogPersonalnummerEingeben;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.AktivitaetArt;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.AuswahlVerfahren;
import de.belnevex.emps.server.dataModel.BewerberStatus;
import de.belnevex.emps.server.dataModel.Bewerbung;
import de.belnevex.emps.server.dataModel.BewerbungsBewertung;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DokumentenVorlage;
import de.belnevex.emps.server.dataModel.EmailVorlage;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.VorlagenStruktur;
import de.belnevex.emps.server.dataModel.XAuswahlVerfahrenBewerbung;
import de.belnevex.emps.server.dataModel.XPersonDatensprache;
import de.belnevex.emps.server.dataModel.models.tree.TreeModelStellenAuschreibung;
import de.belnevex.emps.server.dataModel.organisation.suche.SucheTeamKonfig;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One instance serves one tree type, fixed by typBaum at construction. Most factories store their
 * new item in a field on each call, so a field holds the item built most recently.
 * getInsertBewerber is the exception: it creates its item once and returns the same one after
 * that.
 */
public class Kontextmenue extends AbstractKontextMenueEMPS
{
  private static final Logger log = LoggerFactory.getLogger(Kontextmenue.class);

  /**
   * typBaum value for the applicant tree. Clicking empty space there offers "Bewerber hinzufügen".
   * gotoBewerberImBewerberbaum then points its item at the posting rather than at the person.
   */
  public static final int BEWERBER_BAUM = 0;

  /**
   * typBaum value for the posting tree. Clicking empty space offers "Stelle hinzufügen", and only
   * this tree gives Stellenausschreibung nodes their own items.
   */
  public static final int STELLEN_BAUM = 1;

  public static final int BEWERBERBEWERTUNG = 2;

  /**
   * Like the other JMABMenuItem fields below, this is reassigned each time its factory runs, so it
   * refers to the item of the menu built last.
   */
  private JMABMenuItem auswahlverfahrenHinzufuegenStelle;

  private JMABMenuItem bewerberAuswahlVerfahrenHinzufuegen;
  private JMABMenuItem bewerberEntfernenStelle;
  private JMABMenuItem bewerberHinzufuegenStelle;
  private JMABMenuItem emailSchreiben;
  private JMABMenuItem itemBewerbungsBewertenBearbeiten;
  private JMABMenuItem itemBewerbungsBewertenLoeschen;
  private JMABMenuItem jMIInsertPersonExtern;
  private JMABMenuItem kommunikationsNotizenEinfuegen;
  private JMABMenuItem loeschenPerson;
  private JMABMenuItem loescheStelle;
  /**
   * Login person cast to Person once at construction. openKomArtAdd reads its auto-notes flag to
   * decide whether a notes dialog follows a sent mail or letter.
   */
  private final Person loginPerson;
  private JMABMenu statusBewerberAendern;
  /**
   * Chooses the branch in kontextMenue for a click on empty space or on a posting, and is passed
   * on to Bwm.selectInNavigation.
   */
  private final int typBaum;
  private JMABMenuItem itemStelleHinzufuegen;
  private JMABMenuItem itemVerteilungStelle;
  private JMABMenuItem itemVerteilungAuswahl;
  private JMABMenuItem itemBewerberAufStelle_Bewerbung;
  private JMABMenuItem itemBewerberAufStelle_Auswahl;
  private JMABMenuItem itemBewerberAufStelle_Person;
  private JMABMenuItem itemBewerberResuemeeWandeln;
  /**
   * These four lookups run once in the constructor, so every menu built by this instance shares
   * the same objects. wandelBewerberInRemPerson uses notizArtKommunikation and komArtNotiz for the
   * note it creates.
   */
  private final AktivitaetTyp notizArtKommunikation;
  private final AktivitaetArt komArtNotiz;
  private final AktivitaetArt komArtEmail;
  private final AktivitaetArt komArtBrief;
  private JMABMenuItem loescheAuswahlVerfahren;
  private JMABMenuItem loescheXAuswahlVerfahrenBewerbung;
  private JMABMenuItem itemBewerberAufStelle;
  /**
   * The change listener in getPersonVerstorben reads this field rather than a local variable. The
   * field must therefore still hold that listener's own item when it fires.
   */
  private JMABCheckBoxMenuItem personVerstorben;
  private JMABMenuItem stelleArchivieren;
  /**
   * Der Konstruktor von Kontextmenue
   * 
   * @param lau
   * @param mod
   * @param typ
   */
  public Kontextmenue(LauncherInterface lau, ModuleInterface mod, int typ) {
    // The frame from the module interface becomes the parent for the superclass. Dialogs later in
    // this class use moduleInterface.getFrame() as their owner.
    super(mod.getFrame(), mod, lau);

    moduleInterface = mod;
    typBaum = typ;
    // The cast assumes the launcher's login object is a Person, and a ClassCastException would
    // stop construction otherwise.
    loginPerson = (Person)lau.getLoginPerson();
    // Each lookup asks the data server for the object registered under a Java constant. If the
    // server has none, the field is null and code that uses it gets that null.
    notizArtKommunikation = launcher.getDataserver().getObjectsByJavaConstant(AktivitaetTyp.class,
        1);
    komArtNotiz = launcher.getDataserver().getObjectsByJavaConstant(AktivitaetArt.class,
        7);
    komArtEmail = launcher.getDataserver().getObjectsByJavaConstant(AktivitaetArt.class,
        1);
    komArtBrief = launcher.getDataserver().getObjectsByJavaConstant(AktivitaetArt.class,
        2);

  }

  private JMenuItem getAuswahlVerfahrenHinzufuegen(final Object obj) {
    // Uses the add icon of the external-person icon set, the same icon as the other add-applicant
    // items.
    Icon icon = graphic.getIconsForPerson().getPersonExtern().getIconAdd();

    auswahlverfahrenHinzufuegenStelle = new JMABMenuItem(launcher, dict.translate("Auswahlverfahren hinzufügen"),
        icon);
    // Each item gets a module-view id, and the JMAB components use it together with the launcher.
    auswahlverfahrenHinzufuegenStelle.setEMPSModulAbbildId(
        "M_BWM.D_Navigation.D_Kontext.A_AuswahlVerfahrenHinzufuegenAufStelle", new ModulabbildArgs[0]);
    auswahlverfahrenHinzufuegenStelle.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {
        // The item accepts any object but acts only on a Stellenausschreibung; for any other
        // object the click does nothing. InsertAuswahlVerfahren is constructed for its effect, and
        // the instance is not kept.
        if (obj instanceof Stellenausschreibung) {
          Stellenausschreibung stelle = (Stellenausschreibung)obj;
          new InsertAuswahlVerfahren(moduleInterface, launcher, stelle);
        }
      }
    });

    return auswahlverfahrenHinzufuegenStelle;

  }

  private JMenuItem getLoeschenAuswahlVerfahren(final AuswahlVerfahren obj) {
    Icon icon = graphic.getIconsForPerson().getAuswahlverfahren().getIconDelete();

    loescheAuswahlVerfahren = new JMABMenuItem(launcher, dict.translate("Löschen"), icon);
    loescheAuswahlVerfahren.setEMPSModulAbbildId("M_BWM.D_Navigation.D_Kontext.A_AuswahlVerfahrenLoeschen", new ModulabbildArgs[0]);
    loescheAuswahlVerfahren.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {
        // The parameter is already typed AuswahlVerfahren, so this check only fails for null.
        if (obj instanceof AuswahlVerfahren) {

          // The translated text must keep the %1$s placeholder, because String.format puts the
          // procedure name there. If the placeholder is lost, the name does not appear.
          String meldung = dict.translate("<html>Möchten Sie die AuswahlVerfahren <strong>%1$s</strong> "
              + "löschen?</html>");

          meldung = String.format(meldung, obj.getName());
          int result = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), meldung, dict.translate("Nachricht"),
              JOptionPane.YES_NO_OPTION);
          if (result == JOptionPane.YES_OPTION) {
            // Runs only on YES. NO, or closing the dialog, leaves the procedure in place.
            obj.removeFromSystem();
          }

        }
      }
    });
    return loescheAuswahlVerfahren;
  }

  private JMenuItem getBewerberAuswahlVerfahrenHinzufuegen(final Object obj) {
    Icon icon = graphic.getIconsForPerson().getPersonExtern().getIconAdd();

    bewerberAuswahlVerfahrenHinzufuegen = new JMABMenuItem(launcher,
        dict.translate("Bewerber aus Stellenausschreibung hinzufügen"), icon);
    bewerberAuswahlVerfahrenHinzufuegen.setToolTipText(dict
        .translate("Bewerber, die der Stellenausschreibung zugewiesen sind, " + "in das Auswahlverfahren aufnehmen"));
    bewerberAuswahlVerfahrenHinzufuegen.setEMPSModulAbbildId(
        "M_BWM.D_Navigation.D_Kontext.A_BewerberAuswahlVerfahrenHinzufuegenAufStelle", new ModulabbildArgs[0]);
    bewerberAuswahlVerfahrenHinzufuegen.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {
        // Acts only on an AuswahlVerfahren node. The dialog lets the user move applicants already
        // assigned to the posting into this procedure.
        if (obj instanceof AuswahlVerfahren) {
          AuswahlVerfahren auswahlverfahren = (AuswahlVerfahren)obj;
          new InsertBewerberForAuswahlVerfahren(moduleInterface, launcher, auswahlverfahren);
        }
      }
    });
    return bewerberAuswahlVerfahrenHinzufuegen;
  }

  private JMenuItem getBewerbungLoeschen(final Bewerbung bewerbung) {
    Icon icon = graphic.getIconsForPerson().getPersonExtern().getIconDelete();

    bewerberEntfernenStelle = new JMABMenuItem(launcher, dict.translate("Aus Stelle entfernen"), icon);

    bewerberEntfernenStelle.setEMPSModulAbbildId("M_BWM.D_Navigation.D_Kontext.A_BewerberEntfernenAusStelle",
        new ModulabbildArgs[0]);

    bewerberEntfernenStelle.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {
        String meldung = dict
            .translate("<html>Möchten Sie die Person <strong>%1$s</strong> aus der Stelle <strong>%2$s</strong> "
                + "entfernen?</html>");

        // Both names come from the application's links. The text shows the person from getPerson_2
        // and the posting of this application.
        meldung = String.format(meldung, bewerbung.getPerson_2().getName(), bewerbung.getStellenausschreibung().getName());
        int result = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), meldung, dict.translate("Nachricht"),
            JOptionPane.YES_NO_OPTION);
        if (result == JOptionPane.YES_OPTION) {
          // A second confirmation is needed only when ratings hang under the application. For
          // example, with 3 ratings the user sees "3 Bewertung(en)" and must answer YES twice.
          // With none, the first YES removes the application at once.
          int size = bewerbung.getBewerbungsBewertung().size();
          if (size > 0) {
            String string = dict.translate("<html>Es befinden sich <strong>%1$s</strong> Bewertung(en) "
                + "unter der Bewerbung.<br>Möchten Sie trotzdem den Bewerber aus der Stelle "
                + "entfernen?</html>");
            string = String.format(string, size);
            int archi = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), string, dict.translate("Nachricht"),
                JOptionPane.YES_NO_OPTION);
            if (archi == JOptionPane.YES_OPTION) {
              bewerbung.removeFromSystem();
            }
          } else {
            bewerbung.removeFromSystem();
          }
        }
      }
    });

    return bewerberEntfernenStelle;
  }

  private JMenuItem getBewerberHinzufuegen(final Object obj) {
    Icon icon = graphic.getIconsForPerson().getPersonExtern().getIconAdd();

    bewerberHinzufuegenStelle = new JMABMenuItem(launcher, dict.translate("Bewerber hinzufügen"), icon);
    bewerberHinzufuegenStelle.setEMPSModulAbbildId("M_BWM.D_Navigation.D_Kontext.A_BewerberHinzufuegenAufStelle",
        new ModulabbildArgs[0]);
    bewerberHinzufuegenStelle.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {
        // Only a Stellenausschreibung opens the BewerberAuswahl dialog for that posting. Any other
        // node type makes the click do nothing.
        if (obj instanceof Stellenausschreibung) {
          Stellenausschreibung stelle = (Stellenausschreibung)obj;
          new BewerberAuswahl(moduleInterface, launcher, stelle);
        }
      }
    });

    return bewerberHinzufuegenStelle;
  }

  private JMABMenu getBewerberStatusAendern(final Person person) {

    statusBewerberAendern = new JMABMenu(launcher, dict.translate("Status ändern"));
    statusBewerberAendern.setEMPSModulAbbildId("M_BWM.D_Navigation.D_Kontext.A_BewerberStatusAendern",
        new ModulabbildArgs[0]);

    // The six statuses are fetched each time the submenu is built. The equals checks further down
    // compare the person's current status against these objects.
    final BewerberStatus statusNeu = launcher.getDataserver()
        .getObjectsByJavaConstant(BewerberStatus.class, 0);
    final BewerberStatus statusGeprueft = launcher.getDataserver()
        .getObjectsByJavaConstant(BewerberStatus.class, 1);
    final BewerberStatus statusGeaendert = launcher.getDataserver()
        .getObjectsByJavaConstant(BewerberStatus.class, 2);
    final BewerberStatus bewerberImAbgelehnt = launcher.getDataserver()
        .getObjectsByJavaConstant(BewerberStatus.class, 3);
    final BewerberStatus bewerberImArchiv = launcher.getDataserver()
        .getObjectsByJavaConstant(BewerberStatus.class, 5);
    final BewerberStatus bewerberImREM = launcher.getDataserver()
        .getObjectsByJavaConstant(BewerberStatus.class, 6);

    // Each plain radio item writes its status object straight to the person when clicked. None of
    // them asks for confirmation.
    final JRadioButtonMenuItem statusBewerberNeu = new JRadioButtonMenuItem(dict.translate("Neu"));
    statusBewerberNeu.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {
        person.setBewerberStatus(statusNeu);
      }
    });

    final JRadioButtonMenuItem statusBewerberGeprueft = new JRadioButtonMenuItem(dict.translate("Geprüft"));
    statusBewerberGeprueft.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {
        person.setBewerberStatus(statusGeprueft);
      }
    });

    final JRadioButtonMenuItem statusBewerberGeaendert = new JRadioButtonMenuItem(dict.translate("Geändert"));
    statusBewerberGeaendert.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {
        person.setBewerberStatus(statusGeaendert);
      }
    });

    final JRadioButtonMenuItem statusBewerberAbgelehnt = new JRadioButtonMenuItem(dict.translate("Abgelehnt"));
    statusBewerberAbgelehnt.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {
        person.setBewerberStatus(bewerberImAbgelehnt);
      }
    });

    final JRadioButtonMenuItem statusBewerberArchiviert = new JRadioButtonMenuItem(dict.translate("Archiviert"));
    statusBewerberArchiviert.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {
        person.setBewerberStatus(bewerberImArchiv);
      }
    });

    // Unlike the other status items, this one does not set a status itself. It goes through
    // wandelBewerberInRemPerson, which asks for confirmation, writes a note, grants company access
    // and releases the résumé.
    final JMABRadioMenuItem statusBewerberREM = new JMABRadioMenuItem(launcher,
        dict.translate("Gewandelt in Resümee-Person"));
    statusBewerberREM.setEMPSModulAbbildId("M_BWM.D_Navigation.D_Kontext.D_PersonResuemee", new ModulabbildArgs[0]);
    statusBewerberREM.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {

        wandelBewerberInRemPerson(person);
      }
    });

    final ButtonGroup bg = new ButtonGroup();
    bg.add(statusBewerberNeu);

    // Preselects the item whose status equals the current one. A null status, or one that matches
    // none of the six, leaves every item unselected.
    BewerberStatus aktuellerStatus = person.getBewerberStatus();
    if (aktuellerStatus != null) {
      if (aktuellerStatus.equals(statusNeu)) {
        statusBewerberNeu.setSelected(true);
      } else if (aktuellerStatus.equals(statusGeprueft)) {
        statusBewerberGeprueft.setSelected(true);
      } else if (aktuellerStatus.equals(statusGeaendert)) {
        statusBewerberGeaendert.setSelected(true);
      } else if (aktuellerStatus.equals(bewerberImAbgelehnt)) {
        statusBewerberAbgelehnt.setSelected(true);
      } else if (aktuellerStatus.equals(bewerberImArchiv)) {
        statusBewerberArchiviert.setSelected(true);
      } else if (aktuellerStatus.equals(bewerberImREM)) {
        statusBewerberREM.setSelected(true);
      }
    }

    // Three items, then a separator, then three more. The separator comes after Geändert.
    statusBewerberAendern.add(statusBewerberNeu);
    statusBewerberAendern.add(statusBewerberGeprueft);
    statusBewerberAendern.add(statusBewerberGeaendert);
    statusBewerberAendern.addSeparator();
    statusBewerberAendern.add(statusBewerberAbgelehnt);
    statusBewerberAendern.add(statusBewerberArchiviert);
    statusBewerberAendern.add(statusBewerberREM);
    return statusBewerberAendern;
  }

  private JMABMenuItem getBewerbungsBewertungBearbeiten(final BewerbungsBewertung bb) {
    // Uses the navigation OK icon. The bb null check in the listener means no dialog opens for a
    // null rating.
    Icon icon = graphic.getIconsForNavigation().getOk();

    itemBewerbungsBewertenBearbeiten = new JMABMenuItem(launcher, dict.translate("Bewertung bearbeiten"), icon);
    itemBewerbungsBewertenBearbeiten.setEMPSModulAbbildId("M_BWM.D_Navigation.D_Kontext.A_StelleAbschliessen",
        new ModulabbildArgs[0]);
    itemBewerbungsBewertenBearbeiten.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {
        if (bb != null) {
          new BewerbungsBewertungDurchfuehren(moduleInterface, launcher, bb);
        }
      }
    });
    return itemBewerbungsBewertenBearbeiten;

  }

  private JMABMenuItem getEmailAnPersonAusVorlage(final Person obj, final EmailVorlage element, final String emailAdresse) {
    Icon icon = graphic.getIconsForAnything().getEmail();

    // The label is the translated "Vorlage %1$s" with the template name filled in, and the Word
    // template items use the same pattern.
    String txt = String.format(dict.translate("Vorlage %1$s"), element.getName());

    JMABMenuItem item = new JMABMenuItem(launcher, txt, icon);
    item.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {
        AktivitaetArt komArt = launcher.getDataserver().getObjectsByJavaConstant(AktivitaetArt.class,
            1);

        // The address was worked out once when the menu was built and is captured here. It may be
        // null when the person has neither address.
        openMailClient(obj, element, emailAdresse);

      }
    });
    return item;
  }

  private void getEmailVorlagen(final Person person, final PersistentEMPSObject persis) {

    // The submenu is attached to the popup before it is filled. It stays in the menu even when no
    // template is found and it ends up empty.
    JMABMenu emailVorlagen = new JMABMenu(launcher, dict.translate("E-Mail schreiben mit Vorlage"));
    emailVorlagen.setEMPSModulAbbildId("M_BWM.A_Aktionen.A_SendEmail", new ModulabbildArgs[0]);
    emailVorlagen.setIcon(graphic.getIconsForAnything().getEmail());
    this.add(emailVorlagen);

    // Address rule, also used in sendFreieEmail: the private address, but getEmail as soon as the
    // person has a team. A person in a team with only a private address therefore gets a null
    // address.
    String emailAdresse = person.getPrivateEmail();
    if (person.getTeam() != null) {
      emailAdresse = person.getEmail();
    }
    // A missing address does not hide the templates. It only adds a warning tooltip that names the
    // person.
    if (emailAdresse == null) {
      emailVorlagen.setToolTipText(String
          .format(dict.translate("Achtung: %1$s besitzt keine E-Mail Adresse"), person.getName()));
    } else {
      this.setToolTipText(null);
    }

    // General templates come from the structure registered under constant 8. Without it, a message
    // dialog appears while the menu is being built, and the "Allgemein" submenu is left out.
    VorlagenStruktur vs = launcher.getDataserver().getObjectsByJavaConstant(
        VorlagenStruktur.class, 8);
    if (vs == null) {
      showMessage(dict.translate("Keine Vorlagenstruktur vorhanden, bitte wenden Sie "
          + "sich an den admileo-Administrator"));
    } else {
      final List<EmailVorlage> emailVorlageVorlagenStruktur = vs.getEmailVorlageAllgemeine();
      // An empty list adds no "Allgemein" submenu, so empty subgroups never appear.
      if (emailVorlageVorlagenStruktur.size() > 0) {

        JMenu menu = new JMenu(dict.translate("Allgemein"));
        for (final EmailVorlage element : emailVorlageVorlagenStruktur) {
          menu.add(getEmailAnPersonAusVorlage(person, element, emailAdresse));
        }
        emailVorlagen.add(menu);
      }
    }

    // persis is the node the templates are assigned to: the posting for a Bewerbung, the procedure
    // for an XAuswahlVerfahrenBewerbung, and null for a plain Person, which skips "Zugewiesen".
    if (persis != null) {
      List<EmailVorlage> emailVorlageObject = launcher.getDataserver().getEmailVorlageObject(persis);
      if (emailVorlageObject.size() > 0) {
        JMenu menu = new JMenu(dict.translate("Zugewiesen"));
        for (final EmailVorlage element : emailVorlageObject) {
          menu.add(getEmailAnPersonAusVorlage(person, element, emailAdresse));
        }
        emailVorlagen.add(menu);
      }
    }
    // Gibt es nur ein Untermenue, werden dessen Eintraege direkt eingehaengt
    if (emailVorlagen.getItemCount() == 1) {
      // Only a JMenu child is unpacked. With just "Zugewiesen", for example, its template items
      // move up into emailVorlagen and the wrapper is removed.
      JMenuItem jMenuItem2 = emailVorlagen.getItem(0);
      if (jMenuItem2 instanceof JMenu) {
        JMenu menu = (JMenu)jMenuItem2;
        emailVorlagen.remove(menu);
        // The items are copied to a list first. In Swing, adding a component to another container
        // takes it out of its old parent, and taking items out while indexing into the submenu
        // would skip entries.
        List<JMenuItem> list = new LinkedList<JMenuItem>();
        for (int i = 0; i < menu.getItemCount(); i++) {
          JMenuItem menuItem = menu.getItem(i);
          list.add(menuItem);
        }
        for (JMenuItem jMenuItem : list) {
          emailVorlagen.add(jMenuItem);
        }
      }
    }
  }

  private JMABMenuItem getInsertBewerber() {
    // Created only once, then cached, so its listener and module-view id are set up just once for
    // this instance.
    if (jMIInsertPersonExtern == null) {
      Icon icon = graphic.getIconsForPerson().getPersonExtern().getIconAdd();
      jMIInsertPersonExtern = new JMABMenuItem(launcher, dict.translate("Bewerber hinzufügen"), icon);
      jMIInsertPersonExtern.setEMPSModulAbbildId("M_BWM.D_Navigation.D_Kontext.A_BewerberHinzufuegen",
          new ModulabbildArgs[0]);
      jMIInsertPersonExtern.setToolTipText(dict.translate("Neuen Bewerber erstellen"));
      jMIInsertPersonExtern.addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
          // Assumes the module is a Bwm. Any other module type throws ClassCastException on click.
          Bwm bwm = (Bwm)moduleInterface;
          WizardPersonBWM wizardPersonBWM = new WizardPersonBWM(launcher, bwm);
          AscWizard wizard = wizardPersonBWM.getWizard();
          // DOCUMENT_MODAL makes setVisible block until the wizard closes, so the person and the
          // remembered posting below are read after the user has finished.
          wizard.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
          wizard.setVisible(true);
          // Selects the person the wizard created in the module history and passes on the posting
          // the wizard remembered.
          bwm.historySelect(wizardPersonBWM.getPerson());
          bwm.setStellenausschreibungMerken(wizardPersonBWM.getStellenausschreibungMerken());
        }
      });

    }
    return jMIInsertPersonExtern;
  }

  private JMenuItem getKommunikationsNotizenEinfuegen(final Person obj) {

    Icon icon = graphic.getIconsForPerson().getFixTime();

    kommunikationsNotizenEinfuegen = new JMABMenuItem(launcher, dict.translate("Aktivität hinzufügen"), icon);
    kommunikationsNotizenEinfuegen.setEMPSModulAbbildId(
        "M_BWM.D_Navigation.D_Kontext.D_Kommunikation.A_NotizEinfuegen", new ModulabbildArgs[0]);
    kommunikationsNotizenEinfuegen.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {
        // Opens the activity dialog for this person with no preset activity. setRichtung(true)
        // sets the direction before the dialog is shown.
        AddEditKommunikationsNotizen addKommunikationsNotizen = new AddEditKommunikationsNotizen(
            moduleInterface.getFrame(), moduleInterface, launcher, obj, null, null);

        addKommunikationsNotizen.setRichtung(true);
        addKommunikationsNotizen.setVisible(true);
      }
    });

    return kommunikationsNotizenEinfuegen;
  }

  private JMenuItem getLoeschenEigenePerson(final Person thePerson) {
    final Icon icon = graphic.getIconsForPerson().getPerson().getIconDelete();

    // The label given to the constructor is replaced at once by setText. Only "Bewerberstatus
    // löschen" is shown, and the ellipsis stays in the tooltip.
    loeschenPerson = new JMABMenuItem(launcher, dict.translate("Löschen") + "\u2026", icon);
    loeschenPerson.setText(dict.translate("Bewerberstatus löschen"));
    loeschenPerson.setToolTipText(dict.translate("Eigene Person als Bewerber löschen") + "\u2026");
    loeschenPerson.setEMPSModulAbbildId("M_BWM.D_Navigation.D_Kontext.A_PersonLoeschen", new ModulabbildArgs[0]);
    loeschenPerson.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {
        String meldung = dict
            .translate("<html>Möchten Sie den Bewerberstatus der <strong>%1$s</strong> "
                + "wirklich löschen?</html>");

        meldung = String.format(meldung, thePerson.getName());
        int result = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), meldung, dict.translate("Löschen"),
            JOptionPane.YES_NO_OPTION);

        if (result == JOptionPane.YES_OPTION) {
          // Deleting here only clears the applicant status to null. The person object stays, since
          // this item is used only for members of the user's own organisation.
          thePerson.setBewerberStatus(null);
        }
      }
    });

    return loeschenPerson;
  }

  private JMenuItem getLoeschenPerson(final Person person) {
    // The action gets the module, launcher, frame, person and class name, and the item is built
    // from the action. The action's own text, icon and confirmation apply, not the ones set by the
    // other factories.
    DeletePersistentAdmileoObjectAction deletePersistentAdmileoObjectAction = new DeletePersistentAdmileoObjectAction(
        moduleInterface, launcher, moduleInterface.getFrame(), person, person.getKlassenname().toString(), null);
    JMABMenuItem item = new JMABMenuItem(launcher, deletePersistentAdmileoObjectAction);
    // Shares its module-view id with getLoeschenEigenePerson, so both delete variants are enabled
    // or hidden together.
    item.setEMPSModulAbbildId("M_BWM.D_Navigation.D_Kontext.A_PersonLoeschen", new ModulabbildArgs[0]);
    return item;
  }

  private JMenuItem getLoeschenStelle(final Object obj) {
    Icon icon = graphic.getIconsForPerson().getStellenausschreibung().getIconDelete();

    loescheStelle = new JMABMenuItem(launcher, dict.translate("Löschen"), icon);
    loescheStelle.setEMPSModulAbbildId("M_BWM.D_Navigation.D_Kontext.A_StelleLoeschen", new ModulabbildArgs[0]);
    loescheStelle.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {
        // Same pattern as deleting a procedure: confirm with the posting's name, then
        // removeFromSystem. Here the dialog does not warn about the applications under the
        // posting.
        if (obj instanceof Stellenausschreibung) {
          final Stellenausschreibung element = (Stellenausschreibung)obj;

          String meldung = dict.translate("<html>Möchten Sie die Stellenausschreibung <strong>%1$s</strong> "
              + "löschen?</html>");

          meldung = String.format(meldung, element.getName());
          int result = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), meldung, dict.translate("Nachricht"),
              JOptionPane.YES_NO_OPTION);
          if (result == JOptionPane.YES_OPTION) {
            element.removeFromSystem();
          }
        }
      }
    });
    return loescheStelle;
  }

  private JMenuItem getSendEmail(final Person obj) {
    Icon icon = graphic.getIconsForAnything().getEmail();

    emailSchreiben = new JMABMenuItem(launcher, dict.translate("E-Mail schreiben"), icon);
    emailSchreiben.setEMPSModulAbbildId("M_BWM.D_Navigation.D_Kontext.D_Kommunikation.A_Emailschreiben",
        new ModulabbildArgs[0]);
    emailSchreiben.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent ae) {
        // Delegates to sendFreieEmail, which works out the address when clicked, not when the menu
        // is built.
        sendFreieEmail(obj);
      }
    });
    return emailSchreiben;
  }

  private JMABMenuItem getWordAnPersonAusVorlage(final DokumentenVorlage element, final Person person) {
    Icon icon = graphic.getIconsForAnything().getWord();

    // The label follows the same "Vorlage %1$s" pattern as the mail templates, with a Word icon.
    String txt = String.format(dict.translate("Vorlage %1$s"), element.getName());
    JMABMenuItem item = new JMABMenuItem(launcher, txt, icon);
    item.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {
        // Fills the template for this person when clicked. The editor may be chosen then as well,
        // and cancelling that choice stops the action.
        openWordDokument(person, element);

      }
    });

    return item;
  }

  @Override
  protected void kontextMenue(final Object obj, final int x, final int y) {
    // Sets the module-view id of the whole popup before any items are added.
    iniModuleAbbild();
    // A click on empty space gives exactly one item, and which one depends on the tree type. In
    // any other typBaum nothing is added.
    if (obj == null) {
      if (typBaum == BEWERBER_BAUM) {
        this.add(getInsertBewerber());
      }
      else if (typBaum == STELLEN_BAUM) {
        this.add(getInsertStelle(true));
      }
    }
    else if (obj instanceof TreeModelStellenAuschreibung.StellenStruktur) {
      TreeModelStellenAuschreibung.StellenStruktur stellenStruktur = (TreeModelStellenAuschreibung.StellenStruktur)obj;
      // A structure node passes its isBegrenzt flag to the new-posting dialog. In the posting
      // tree, empty space always passes true.
      if (stellenStruktur.isBegrenzt()) {
        this.add(getInsertStelle(true));
      }
      else {
        this.add(getInsertStelle(false));
      }
    }
    else if (obj instanceof Person) {
      Person person = (Person)obj;
      // Order of a Person menu: verification checkbox if any, apply, hire, optional résumé
      // conversion, status, delete variant, then communication items. The "Verstorben" checkbox
      // goes into the inherited subMenuFunktionen.
      addEmailVerifizierung(person);
      this.add(getBewerberAufStelle(person));
      this.add(getBewerberAufStelleUebernehmen(person));
      // The résumé conversion item appears only while the launcher reports the module "REM" as
      // active. The status submenu still holds its own conversion radio item either way.
      if (launcher.isModuleActive("REM"))
      {
        this.add(getBewerberInREM(person));
      }
      this.add(getBewerberStatusAendern(person));
      // Members of the user's own organisation only lose their applicant status. Everyone else
      // gets the full delete action.
      if (person.isEigeneOrgaPerson()) {
        this.add(getLoeschenEigenePerson(person));
      }
      else {
        this.add(getLoeschenPerson(person));

      }
      this.addSeparator();
      this.add(getSendEmail(person));
      // A plain Person has no context for assigned templates, so only the general templates can be
      // offered.
      getEmailVorlagen(person, null);
      getWordVorlagen(person);
      this.addSeparator();
      this.add(getKommunikationsNotizenEinfuegen(person));
      subMenuFunktionen.add(getPersonVerstorben((Person)obj));
    }
    else if (obj instanceof Stellenausschreibung && typBaum == STELLEN_BAUM) {
      Stellenausschreibung stelle = (Stellenausschreibung)obj;
      this.add(getVerteilungStellenausschreibung((Stellenausschreibung)obj));
      this.addSeparator();
      this.add(getBewerberHinzufuegen(obj));
      // Procedures and archiving are offered only for postings without a Java constant. Archiving
      // also needs the posting not to be archived yet, so an archived posting shows no archive
      // item.
      if (stelle.getJavaConstant() == null) {
        this.add(getAuswahlVerfahrenHinzufuegen(obj));
        this.addSeparator();
        if(!stelle.getArchiv()) {
          this.add(getStelleArchivieren(stelle));
          this.addSeparator();
        }
      }
      // Deleting the posting is placed in the inherited subMenuFunktionen, not in the popup's top
      // level.
      subMenuFunktionen.add(getLoeschenStelle(obj));
    }
    else if (obj instanceof AuswahlVerfahren) {
      this.add(getVerteilungAuswahlVerfahren((AuswahlVerfahren)obj));
      this.addSeparator();
      this.add(getBewerberAuswahlVerfahrenHinzufuegen(obj));
      this.add(getLoeschenAuswahlVerfahren((AuswahlVerfahren)obj));
    }
    else if (obj instanceof Bewerbung) {
      Bewerbung bewerbung = (Bewerbung)obj;
      // For an application, the hire item's enabled state is fixed now. The Person variant checks
      // it only when clicked.
      this.add(getBewerberAufStelleUebernehmen(bewerbung));
      this.add(getBewerberStatusAendern(bewerbung.getPerson_2()));
      this.add(getBewerbungLoeschen(bewerbung));
      this.addSeparator();
      this.add(gotoBewerberImBewerberbaum(bewerbung));
      this.addSeparator();
      this.add(getSendEmail(bewerbung.getPerson_2()));
      // Passing the posting adds the templates assigned to it under "Zugewiesen", next to the
      // general ones.
      getEmailVorlagen(bewerbung.getPerson_2(), bewerbung.getStellenausschreibung());
      getWordVorlagen(bewerbung.getPerson_2());
      this.addSeparator();
      this.add(getKommunikationsNotizenEinfuegen(bewerbung.getPerson_2()));
      this.addSeparator();

    }
    else if (obj instanceof XAuswahlVerfahrenBewerbung) {
      XAuswahlVerfahrenBewerbung xAuswahlVerfahrenPerson = (XAuswahlVerfahrenBewerbung)obj;
      // Hiring from a selection procedure uses the posting of the procedure. It does not remove
      // the application.
      this.add(getBewerberAufStelleUebernehmen(xAuswahlVerfahrenPerson));
      this.add(getEntferneBewerberAusAuswahlVerfahren(xAuswahlVerfahrenPerson));

      this.addSeparator();
      Person bewerber = xAuswahlVerfahrenPerson.getBewerbung().getPerson_2();
      this.add(getSendEmail(bewerber));
      // Templates assigned to the procedure are offered here, not those of the posting.
      getEmailVorlagen(xAuswahlVerfahrenPerson.getBewerbung().getPerson_2(),
          xAuswahlVerfahrenPerson.getAuswahlVerfahren());
      getWordVorlagen(xAuswahlVerfahrenPerson.getBewerbung().getPerson_2());
      this.addSeparator();
      this.add(getKommunikationsNotizenEinfuegen(bewerber));
      this.addSeparator();
      this.add(getBewerberStatusAendern(bewerber));

    }
    else if (obj instanceof BewerbungsBewertung) {
      BewerbungsBewertung bb = (BewerbungsBewertung)obj;
      if (bb != null) {
        this.add(getBewerbungsBewertungBearbeiten(bb));
      }
    }
  }

  private void addEmailVerifizierung(Person person) {
    // A null key adds no item at all. A non-null key adds the checkbox, and it starts checked
    // exactly when the key equals the empty string.
    if (person.getEmailVerificationKey() != null) {
      JMABCheckBoxMenuItem checkBoxMenuItem = new JMABCheckBoxMenuItem(launcher, dict.translate("E-Mail-Adresse verifiziert"));
      checkBoxMenuItem.setEMPSModulAbbildId("M_BWM.D_Navigation.D_Kontext.D_E-Mail-Adresse_verifiziert", new ModulabbildArgs[0]);
      if (person.getEmailVerificationKey().equals("")) {
        checkBoxMenuItem.setSelected(true);
      }
      this.add(checkBoxMenuItem);
    }
  }

  private void getWordVorlagen(final Person person) {

    // Without structure constant 2, no templates are listed.
    VorlagenStruktur resumeeVorlagenStruktur = dataserver.getObjectsByJavaConstant(
        VorlagenStruktur.class, 2);

    // A missing structure is treated like an empty template list, so the menu is built without any
    // entries.
    final List<DokumentenVorlage> dokumentenVorlagen = resumeeVorlagenStruktur == null ? null
        : resumeeVorlagenStruktur.getDokumentenVorlagen();
    // Collects the person's data languages into a set. A template is offered only if its language
    // is in that set.
    Set<Sprachen> sprachen = new HashSet<Sprachen>();
    final List<XPersonDatensprache> allXPersonDatensprachen = person.getAllXPersonDatensprachen();
    for (XPersonDatensprache personDatensprache : allXPersonDatensprachen) {
      sprachen.add(personDatensprache.getSprache());
    }
    JMABMenu menueWord = new JMABMenu(launcher, dict.translate("Brief schreiben mit Vorlage"));
    menueWord.setEMPSModulAbbildId("M_BWM.A_Aktionen.A_PrintAnschreiben", new ModulabbildArgs[0]);
    menueWord.setIcon(graphic.getIconsForAnything().getWord());
    // Like the mail submenu, the letter submenu is added even if it ends up empty.
    this.add(menueWord);

    // Example: a person with only German as a data language, and templates in German and English.
    // Only the German one is listed. A person with no data languages gets an empty submenu.
    if ((dokumentenVorlagen != null) && (dokumentenVorlagen.size() > 0) && (sprachen.size() > 0)) {
      final Iterator<DokumentenVorlage> iter = dokumentenVorlagen.iterator();
      while (iter.hasNext()) {
        final DokumentenVorlage element = iter.next();
        if (sprachen.contains(element.getSprache())) {
          menueWord.add(getWordAnPersonAusVorlage(element, person));
        }

      }
    }

  }
  private JMABMenuItem getStelleArchivieren(final Stellenausschreibung stellenausschreibung) {
    Icon icon = graphic.getIconsForPerson().getStellenausschreibung();
    stelleArchivieren = new JMABMenuItem(launcher, dict.translate("Archivieren"), icon);
    stelleArchivieren.setEMPSModulAbbildId("M_BWM.D_Navigation.D_Kontext.A_Stellenausschreibung_Archivieren", new ModulabbildArgs[0]);
    stelleArchivieren.addActionListener(new ActionListener() {
      
      public void actionPerformed(ActionEvent e) {
        // Only sets the archive flag. No confirmation is asked, and the applications under the
        // posting are left unchanged.
        stellenausschreibung.setArchiv(true);
        
      }
    });
    return stelleArchivieren;
  }
  private JMABCheckBoxMenuItem getPersonVerstorben(final Person person) {
    Icon icon = graphic.getIconsForPerson().getVerstorben();
    personVerstorben = new JMABCheckBoxMenuItem(launcher, dict.translate("Verstorben"),icon);
    // Starts from the stored flag, so opening the menu shows the current state before the user
    // changes anything.
    personVerstorben.setSelected(person.getVerstorben());
    personVerstorben.setEMPSModulAbbildId("M_BWM.D_Navigation.D_Kontext.A_PersonVerstorben", new ModulabbildArgs[0]);
    // A ChangeListener on a Swing button also fires on armed and rollover changes. setVerstorben
    // may therefore be called several times with the value it already has, not just when the check
    // toggles.
    personVerstorben.addChangeListener(new ChangeListener() {
      
      public void stateChanged(ChangeEvent e) {
        person.setVerstorben(personVerstorben.isSelected());
      }
    });
    return personVerstorben;
  }
  private JMABMenuItem getBewerberAufStelle(final Person person) {
    Icon icon = graphic.getIconsForPerson().getStellenausschreibung();
    itemBewerberAufStelle = new JMABMenuItem(launcher, dict.translate("Auf Stelle bewerben"), icon);
    itemBewerberAufStelle.setEMPSModulAbbildId("M_BWM.D_Navigation.D_Kontext.A_PersonAufStelle", new ModulabbildArgs[0]);
    itemBewerberAufStelle.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {
        // Every posting is loaded on click, and the person's applications are checked against each
        // one.
        List<Stellenausschreibung> tmp = dataserver.getAllStellenAusschreibungen();
        List<Stellenausschreibung> list = new LinkedList<Stellenausschreibung>();
        for (Stellenausschreibung stellen : tmp) {
          // The break stops at the first application for a posting. Each posting the person has
          // already applied to is added to list once, however many applications point at it.
          for (Bewerbung element : person.getBewerbung()) {
            if (element.getStellenausschreibung().equals(stellen)) {
              list.add(stellen);
              break;
            }
          }
        }
        // The dialog shows the result of ListUtils.AohneB on all postings and the postings found
        // above.
        list = ListUtils.AohneB(tmp, list);
        ListSelectionDialog lpd = new ListSelectionDialog(moduleInterface.getFrame(), true,
            new ListSelectionDisplayStellenausschreibung(), launcher);
        lpd.setTitle(dict.translate("Wählen Sie eine Stellenausschreibung"));
        lpd.setElements(list);
        lpd.setVisible(true);

        // The dialog was opened modal, so the selection is read after it closes. A null selection,
        // for example after cancelling, creates nothing.
        final Stellenausschreibung theStellenausschreibung = (Stellenausschreibung)lpd.getSelection();
        if (theStellenausschreibung != null) {
          theStellenausschreibung.createAndGetBewerbung(person);
        }
      }
    });

    return itemBewerberAufStelle;
  }
  private JMABMenuItem getBewerberInREM(final Person person) {
    Icon icon = graphic.getIconsForPerson().getPerson();
    itemBewerberResuemeeWandeln = new JMABMenuItem(launcher, dict.translate("Bewerber in Resümeeperson wandeln"), icon);
    itemBewerberResuemeeWandeln.setEMPSModulAbbildId("M_BWM.D_Navigation.D_Kontext.D_PersonResuemee", new ModulabbildArgs[0]);
    itemBewerberResuemeeWandeln.addActionListener(new ActionListener() {
      
      @Override
      public void actionPerformed(ActionEvent event) {
        // Shares the confirmation flow with the radio item in the status submenu, so both entry
        // points behave the same way.
        wandelBewerberInRemPerson(person);
      }
    });

    return itemBewerberResuemeeWandeln;
  }
  /**
   * For a person without an application context, the enabled state is checked only on click. The
   * item may then disable itself, and the team search runs only while it stays enabled.
   */
  private JMABMenuItem getBewerberAufStelleUebernehmen(final Person person) {
    Icon icon = graphic.getIconsForPerson().getTeam();
    // This item's listener reads the field, not a local variable. If the factory is called again
    // before a click, the older listener acts on the newer item.
    itemBewerberAufStelle_Person = new JMABMenuItem(launcher, dict.translate("Bewerber einstellen"), icon);
    itemBewerberAufStelle_Person.setEMPSModulAbbildId("M_BWM.D_Navigation.D_Kontext.D_PersonFreiUebernehmen",
        new ModulabbildArgs[0]);
    itemBewerberAufStelle_Person.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {
        // Without an application there is no context when the menu is built. The check runs on
        // click, and a person with more than one application gets a disabled item with the
        // tooltip, and no search starts.
        enableBewerberAufStelleForMenuItem(person, null, itemBewerberAufStelle_Person);
        if (itemBewerberAufStelle_Person.isEnabled()) {
          waehleTeam(person, null);
        }
      }
    });

    return itemBewerberAufStelle_Person;
  }

  /**
   * Sperrt den Menueeintrag, wenn der Bewerber noch auf weitere Stellen beworben ist,
   * und nennt diese Stellen im Tooltip.
   */
  private void enableBewerberAufStelleForMenuItem(final Person defaultPerson, final Bewerbung bewerbung,
      final JMABMenuItem itemMenu) {

    // When an application is given, its person replaces defaultPerson. The Bewerbung and
    // selection-procedure variants pass null as defaultPerson for this reason.
    Person person = defaultPerson;
    if (bewerbung != null) {
      person = bewerbung.getPerson_2();
    }
    // More than one application blocks hiring. Example: applications to postings A and B, checked
    // from the A application: the item is disabled and the tooltip lists only B. From the Person
    // variant, bewerbung is null, so both A and B are listed.
    if ((person.getBewerbung().size() > 1)) {
      itemMenu.setEnabled(false);

      String stellen = "<ul>";
      for (Bewerbung element : person.getBewerbung()) {
        // Leaves the application being checked out of the list, so the tooltip names only the
        // postings that still have to be removed.
        if (!element.equals(bewerbung)) {
          stellen += "<li>" + element.getStellenausschreibung().getName() + "</li>";
        }
      }
      stellen += "</ul>";
      String text = String.format(
          "<html>Der Bewerber <strong>%1$s</strong> hat sich noch in weiteren Stellenausschreibungen beworben:"
              + "%2$s" + "Der Bewerber muss in den anderen Stellenausschreibungen ausgetragen werden,<br>"
              + "bevor die Übernahme erfolgen kann.</html>", person.getName(), stellen);
      itemMenu.setToolTipText(text);
    }
    else {
      // One application or none enables the item and clears any tooltip left from an earlier
      // check.
      itemMenu.setEnabled(true);
      itemMenu.setToolTipText(null);
    }

  }

  private JMABMenuItem getBewerberAufStelleUebernehmen(final Bewerbung bewerbung) {
    final Icon icon = graphic.getIconsForPerson().getTeam();
    itemBewerberAufStelle_Bewerbung = new JMABMenuItem(launcher, dict.translate("Bewerber einstellen"), icon);
    itemBewerberAufStelle_Bewerbung.setEMPSModulAbbildId("M_BWM.D_Navigation.D_Kontext.D_PersonUebernehmen",
        new ModulabbildArgs[0]);
    // The check runs before the listener is attached. A disabled item cannot fire, so the listener
    // does not check again.
    enableBewerberAufStelleForMenuItem(null, bewerbung, itemBewerberAufStelle_Bewerbung);
    itemBewerberAufStelle_Bewerbung.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {
        final Person person = bewerbung.getPerson_2();
        // If the posting already names a team, the user only confirms hiring into that team.
        // Otherwise waehleTeam lets them search for a team, and that path keeps the application.
        if (bewerbung.getStellenausschreibung().getTeam() != null) {
          String string = dict.translate("<html>Möchten Sie den Bewerber <strong>%1$s</strong> in das Team "
              + "<strong>%2$s</strong> einstellen?</html>");

          int result = JOptionPane.showConfirmDialog(moduleInterface.getFrame(),
              String.format(string, person.getName(), bewerbung.getStellenausschreibung().getTeam().getName()),
              dict.translate("Einstellen"), JOptionPane.YES_NO_OPTION);
          if (result == JOptionPane.YES_OPTION) {
            // The application is removed only when the status dialog is closed without cancelling.
            setBewerberInTeam(person, bewerbung, bewerbung.getStellenausschreibung().getTeam(), true);
          }
        }
        else {
          waehleTeam(person, bewerbung);
        }
      }
    });

    return itemBewerberAufStelle_Bewerbung;
  }

  private JMABMenuItem getBewerberAufStelleUebernehmen(final XAuswahlVerfahrenBewerbung xAuswahlVerfahrenBewerbung) {
    Icon icon = graphic.getIconsForPerson().getTeam();
    itemBewerberAufStelle_Auswahl = new JMABMenuItem(launcher, dict.translate("Bewerber einstellen"), icon);
    itemBewerberAufStelle_Auswahl.setEMPSModulAbbildId("M_BWM.D_Navigation.D_Kontext.D_PersonUebernehmen",
        new ModulabbildArgs[0]);
    enableBewerberAufStelleForMenuItem(null, xAuswahlVerfahrenBewerbung.getBewerbung(), itemBewerberAufStelle_Auswahl);
    itemBewerberAufStelle_Auswahl.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {
        // The team comes from the posting of the procedure, which may be a different object from
        // the posting of the linked application.
        Stellenausschreibung stelle = xAuswahlVerfahrenBewerbung.getAuswahlVerfahren().getStellenausschreibung();
        final Person person = xAuswahlVerfahrenBewerbung.getBewerbung().getPerson_2();
        if (stelle.getTeam() != null) {
          String string = dict.translate("<html>Möchten Sie den Bewerber <strong>%1$s</strong> in das Team "
              + "<strong>%2$s</strong> einstellen?</html>");

          int result = JOptionPane.showConfirmDialog(moduleInterface.getFrame(),
              String.format(string, person.getName(), stelle.getTeam().getName()), dict.translate("Einstellen"),
              JOptionPane.YES_NO_OPTION);
          if (result == JOptionPane.YES_OPTION) {
            // team is passed as null. setBewerberInTeam then uses the team of the application's
            // posting, and the application is kept.
            setBewerberInTeam(person, xAuswahlVerfahrenBewerbung.getBewerbung(), null);
          }
        }
        else {
          waehleTeam(person, xAuswahlVerfahrenBewerbung.getBewerbung());
        }

      }
    });

    return itemBewerberAufStelle_Auswahl;
  }

  /**
   * The team search runs on a SwingWorker background thread. done() runs on the event thread and
   * goes on to hiring only when a team was found.
   */
  protected void waehleTeam(final Person person, final Bewerbung bewerbung) {
    new SwingWorker<Team, Void>() {
      @Override
      protected Team doInBackground() throws Exception {
        SearchOrganisationselement searchOrganisationselement = new SearchOrganisationselement(moduleInterface.getFrame(), moduleInterface, launcher);
        searchOrganisationselement.setFremde(false);
        SucheTeamKonfig sucheTeamKonfig = new SucheTeamKonfig();
        searchOrganisationselement.setSucheTeamKonfig(sucheTeamKonfig);
        // The search runs with no preset value, and foreign elements are turned off through
        // setFremde(false). The result is cast to Team.
        return (Team) searchOrganisationselement.search(null);
      }

      @Override
      protected void done() {
        try {
          // get() returns the background result. A null result, for example a cancelled search,
          // ends the flow with nothing changed.
          Team team = get();
          if (team != null) {
            setBewerberInTeam(person, bewerbung, team);
          }
        } catch (InterruptedException e) {
          log.error("Caught Exception", e);
        } catch (ExecutionException e) {
          log.error("Caught Exception", e);
        }
      }
    }.execute();
  }


  /**
   * Hiring without removing the application, used after a team search and from a selection
   * procedure.
   */
  private void setBewerberInTeam(final Person person, final Bewerbung bewerbung, final Team team) {
    setBewerberInTeam(person, bewerbung, team, false);
  }

  private void setBewerberInTeam(final Person person, final Bewerbung bewerbung, final Team team,
      final boolean bewerbungEntfernen) {
    // An existing personnel number is used as it is. Only a person without one is asked for it in
    // a dialog.
    String personelnumberTmp = person.getPersonelnumber();
    if (personelnumberTmp == null) {
      DialogPersonalnummerEingeben dialogPersonalnummerEingeben = new DialogPersonalnummerEingeben(moduleInterface, launcher);
      personelnumberTmp = dialogPersonalnummerEingeben.getPersonalnummer();
    }
    final String personelnumber = personelnumberTmp;
    // A null or blank number from the dialog stops the whole hire before the status dialog opens.
    if (personelnumber != null && !personelnumber.trim().isEmpty()) {

      Team theTeam = null;
      // The explicit team wins over the posting's team. Example: the posting names team A and the
      // search returned team B, so the contract is made for B. With team null, A is used. If both
      // are null, theTeam stays null.
      if (bewerbung != null) {
        theTeam = bewerbung.getStellenausschreibung().getTeam();
      }
      if (team != null) {
        theTeam = team;

      }
      // The status dialog is given the chosen team as its new work contract. The person's data
      // changes only after the dialog closes.
      final CreatePersonenStatus cwc = new CreatePersonenStatus(launcher.getFrame(), moduleInterface, launcher, person);
      cwc.setNewWorkContract(theTeam);
      cwc.addWindowListener(new WindowAdapter() {

        @Override
        public void windowClosed(WindowEvent e) {
          // The listener removes itself first, so it runs once even if the dialog is closed again.
          cwc.removeWindowListener(this);
          // Cancelling changes nothing. Otherwise the person gets the status for constant 5, the
          // same one the "Archiviert" item sets, and the number entered. The application is
          // removed only when the caller asked for that.
          if (!cwc.isExitWithCancel()) {
            BewerberStatus bewerberImArchiv = launcher.getDataserver().getObjectsByJavaConstant(
                BewerberStatus.class, 5);
            person.setBewerberStatus(bewerberImArchiv);
            person.setPersonelnumber(personelnumber);
            if (bewerbungEntfernen) {
              // Reached only when bewerbungEntfernen is true, which only the Bewerbung variant
              // passes, always with a non-null application.
              bewerbung.removeFromSystem();
            }
          }
        }
      });
      cwc.setVisible(true);
    }
  }

  private JMABMenuItem getVerteilungStellenausschreibung(final Stellenausschreibung stellenausschreibung) {
    Icon icon = graphic.getIconsForNavigation().getStatistics();

    itemVerteilungStelle = new JMABMenuItem(launcher, dict.translate("Verteilung"), icon);
    itemVerteilungStelle.setEMPSModulAbbildId("M_BWM.D_Navigation.D_Kontext.D_VerteilungStelle", new ModulabbildArgs[0]);
    itemVerteilungStelle.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {

        // The chart gets four counts under the Verteilung keys: own staff and external applicants,
        // each split into men and women, all read from the posting at click time.
        HashMap<String, Integer> hm = new HashMap<String, Integer>();

        hm.put(Verteilung.MAN, stellenausschreibung.getCountEigeneMaenner());
        hm.put(Verteilung.WOMAN, stellenausschreibung.getCountEigeneFrauen());
        hm.put(Verteilung.MAN_EX, stellenausschreibung.getCountBewerberMaenner());
        hm.put(Verteilung.WOMAN_EX, stellenausschreibung.getCountBewerberFrauen());

        new Verteilung(moduleInterface, launcher, hm, stellenausschreibung.getName());

      }
    });
    return itemVerteilungStelle;
  }

  private JMABMenuItem getVerteilungAuswahlVerfahren(final AuswahlVerfahren verfahren) {
    Icon icon = graphic.getIconsForNavigation().getStatistics();

    itemVerteilungAuswahl = new JMABMenuItem(launcher, dict.translate("Verteilung"), icon);
    itemVerteilungAuswahl.setEMPSModulAbbildId("M_BWM.D_Navigation.D_Kontext.D_VerteilungAuswahl", new ModulabbildArgs[0]);
    itemVerteilungAuswahl.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {

        HashMap<String, Integer> hm = new HashMap<String, Integer>();

        // Same four counts as for a posting, read from the procedure, with the procedure's name as
        // the title.
        hm.put(Verteilung.MAN, verfahren.getCountEigeneMaenner());
        hm.put(Verteilung.WOMAN, verfahren.getCountEigeneFrauen());
        hm.put(Verteilung.MAN_EX, verfahren.getCountBewerberMaenner());
        hm.put(Verteilung.WOMAN_EX, verfahren.getCountBewerberFrauen());

        new Verteilung(moduleInterface, launcher, hm, verfahren.getName());
      }

    });

    return itemVerteilungAuswahl;
  }

  private JMenuItem getInsertStelle(final boolean begrenzt) {
    Icon icon = graphic.getIconsForPerson().getStellenausschreibung();
    itemStelleHinzufuegen = new JMABMenuItem(launcher, dict.translate("Stelle hinzufügen"), icon);
    itemStelleHinzufuegen.setEMPSModulAbbildId("M_BWM.D_Navigation.D_Kontext.D_StelleAdd", new ModulabbildArgs[0]);
    itemStelleHinzufuegen.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {

        // Assumes the module is a Bwm, and any other type throws ClassCastException. The posting
        // is read from the dialog once its constructor returns and is then selected in the
        // history.
        final Bwm bwm = (Bwm)moduleInterface;
        final InsertStellenAusschreibung isa = new InsertStellenAusschreibung(moduleInterface, launcher, begrenzt);
        Stellenausschreibung stelle = isa.getStellenausschreibung();
        bwm.historySelect(stelle);
      }
    });

    return itemStelleHinzufuegen;
  }

  private void iniModuleAbbild() {
    // Runs at the start of kontextMenue, so the popup has its id before any item is added.
    this.setEMPSModulAbbildId("M_BWM.D_Navigation.D_Kontext", new ModulabbildArgs[0]);
  }

  private void openKomArtAdd(final Person obj, final AktivitaetArt komArt, final String text) {

    boolean autoKom = false;

    // The login person's auto-notes flag decides whether the notes dialog opens after a mail or
    // letter. With the flag off, nothing follows.
    if (loginPerson.getAutoKomNotizen()) {
      autoKom = true;
    }

    if (autoKom) {
      // Opens the same dialog as "Aktivität hinzufügen", with no preset activity.
      AddEditKommunikationsNotizen kommunikationsNotizen = new AddEditKommunikationsNotizen(moduleInterface.getFrame(),
          moduleInterface, launcher, obj, null, null);
      kommunikationsNotizen.setRichtung(true);
      kommunikationsNotizen.setVisible(true);
    }
  }

  private void openMailClient(final Person person, final EmailVorlage vorlage, final String emailAdresse) {
    // The editor must be chosen first. A null choice stops before any text is prepared or any mail
    // is sent.
    Person bearbeiter = BearbeiterAuswahl.getPerson(moduleInterface, launcher);
    if (bearbeiter == null) {
      return;
    }

    final VorlagenStruktur vs = vorlage.getVorlagenStruktur();
    String betreff = vorlage.getBetreff();
    String body = vorlage.getBeschreibung();

    // The markers are located case-insensitively, and the block is used only when %start% comes
    // before %ende%.
    int indexOfStart = body.toLowerCase().indexOf("%start%");
    // lastIndexOf takes the last %ende%, so the repeat block runs from the first %start% to the
    // final end marker.
    int indexOfEnde = body.toLowerCase().lastIndexOf("%ende%");
    String wiederholungstext = "";

    // Example: body "Hi %start%X%ende% bye" gives indexOfStart 3 and indexOfEnde 11, which is at
    // least 3+7, so the block is "X". If a marker is missing or out of order, the whole body is
    // treated as the block.
    if (indexOfStart >= 0 && indexOfEnde >= indexOfStart + "%start%".length()) {
      wiederholungstext = body.substring(indexOfStart + "%start%".length(), indexOfEnde);
    }
    else {
      wiederholungstext = body;
    }
    // The set holds exactly the one person. With a count of 1, the case 1 path below always
    // handles it.
    Set<PersistentEMPSObject> set = new HashSet<PersistentEMPSObject>();
    set.add(person);
    int anzahlObjekte = 0;

    if (set != null) {
      anzahlObjekte = set.size();
    }

    List<String> wiederholungstexte = new LinkedList<String>();
    vs.getReplacements(bearbeiter, (Person)launcher.getLoginPerson(), vorlage.getSprache());

    switch (anzahlObjekte) {
      case 0:
        break;
      case 1:
        PersistentEMPSObject object = set.iterator().next();
        // Each placeholder key is replaced in the subject and in the block. A null value removes
        // the key, so no placeholder text is left for it.
        HashMap<String, String> hm = vs.getReplacements(bearbeiter, object, vorlage.getSprache());
        Set<String> keySet = hm.keySet();
        for (String key : keySet) {
          String value = hm.get(key);
          if (value != null) {
            betreff = betreff.replace(key, value);
          }
          else {
            betreff = betreff.replace(key, "");
          }
          if (value != null) {
            wiederholungstext = wiederholungstext.replace(key, value);
          }
          else {
            wiederholungstext = wiederholungstext.replace(key, "");
          }
        }
        wiederholungstexte.add(wiederholungstext);
        break;
      default:
        // With several objects, each gets its own copy of the block, filled separately. The copies
        // are joined in the set's iteration order. The subject is not changed in this branch.
        for (PersistentEMPSObject obj : set) {
          hm = vs.getReplacements(bearbeiter, obj, vorlage.getSprache());
          keySet = hm.keySet();

          String currentWiederholungstext = wiederholungstext;
          for (String key : keySet) {
            String value = hm.get(key);
            if (value != null) {
              currentWiederholungstext = currentWiederholungstext.replace(key, value);
            }
            else {
              currentWiederholungstext = currentWiederholungstext.replace(key, "");
            }
          }
          wiederholungstexte.add(currentWiederholungstext);

        }
        break;
    }
    wiederholungstext = "";
    for (String w : wiederholungstexte) {
      wiederholungstext += w;
    }
    // Put back together with the same marker test as above: the text before %start%, the filled
    // block, then the text after %ende%. With the example above, "Hi " + filled X + " bye".
    if (indexOfStart >= 0 && indexOfEnde >= indexOfStart + "%start%".length()) {
      body = body.substring(0, indexOfStart) + wiederholungstext
          + body.substring(indexOfEnde + "%ende%".length(), body.length());
    }
    else {
      body = wiederholungstext;
    }
    // The launcher sends the mail to the address worked out when the menu was built. The notes
    // step follows only after that.
    launcher.sendMail(emailAdresse, betreff, body, null);
    openKomArtAdd(person, komArtEmail, vorlage.getName());

  }

  private void openWordDokument(final Person person, final DokumentenVorlage dokuVorlage) {
    try {
      Person bearbeiter = BearbeiterAuswahl.getPerson(moduleInterface, launcher);
      if (bearbeiter == null) {
        return;
      }

      // The document handle is created from the template before any placeholder is replaced, and
      // it can throw WordException like the calls after it.
      MSWord word = new MSWord(launcher, dokuVorlage);

      VorlagenStruktur vs = dokuVorlage.getVorlagenStruktur();

      // Placeholders are filled with the chosen editor and the person, in the template's language.
      HashMap<String, String> hm = vs.getReplacements(bearbeiter, person, dokuVorlage.getSprache());

      Set<Map.Entry<String, String>> entries = hm.entrySet();

      Iterator<Map.Entry<String, String>> iter = entries.iterator();
      while (iter.hasNext()) {
        Map.Entry<String, String> element = iter.next();
        String value = element.getValue();
        // First pass: only keys with a non-null value are replaced. Both branches make the same
        // replace call.
        if (value != null) {
          if (value.contains("<br>") || value.contains("\n")) {
            word.replace(element.getKey(), value);
          }
          else {
            word.replace(element.getKey(), value);
          }
        }
      }
      // Second pass: every key is replaced with an empty string, which clears placeholders whose
      // value was null. It must come after the first pass, or it would erase the keys before they
      // are filled.
      iter = entries.iterator();
      while (iter.hasNext()) {
        Map.Entry<String, String> element = iter.next();
        word.replace(element.getKey(), "");
      }

      word.show();

      // Only after the document has been shown does the notes dialog get a chance to open.
      openKomArtAdd(person, komArtBrief, dokuVorlage.getName());

    } catch (WordException e) {
      log.error("Caught Exception", e);
      // The wrapper's inner exception is logged separately. The user sees one error message asking
      // them to restart.
      log.error("Real Exception", e.getRealException());
      UiUtils
      .showMessage(
          moduleInterface.getFrame(),
          dict.translate("Es traten Probleme mit Word auf, bitte starten sie admileo neu"),
          dict,
          graphic,
          UiUtils.TYPE_FEHLER);
    }
  }

  private void sendFreieEmail(final Person obj) {
    String emailAdresse = obj.getPrivateEmail();
    // Same address rule as the template submenu: private address unless the person has a team.
    if (obj.getTeam() != null) {
      emailAdresse = obj.getEmail();
    }
    if (emailAdresse != null) {
      // The mail starts with a greeting built from the salutation's name and the surname, and has
      // no subject. getSalutation must not be null here.
      String inhalt = String.format(dict.translate("Hallo %1$s %2$s,\n"), obj.getSalutation().getName(),
          obj.getSurname());

      launcher.sendMail(emailAdresse, null, inhalt, null);
      openKomArtAdd(obj, komArtEmail, null);
    }
    else {
      showMessage(dict.translate("Die E-Mail Adresse ist nicht bekannt"));
    }
  }

  private void showMessage(final String text) {
    String title = dict.translate("Nachricht");
    // Every message from this class uses the same title and the red attention icon.
    JOptionPane.showMessageDialog(moduleInterface.getFrame(), text, title, JOptionPane.INFORMATION_MESSAGE,
        graphic.getIconsForNavigation().getAttentionRed());
  }

  private JMenuItem getEntferneBewerberAusAuswahlVerfahren(final XAuswahlVerfahrenBewerbung auswahlVerfahrenPerson) {
    Icon icon = graphic.getIconsForPerson().getPerson().getIconDelete();

    loescheXAuswahlVerfahrenBewerbung = new JMABMenuItem(launcher, dict.translate("Aus Auswahlverfahren entfernen"),
        icon);
    loescheXAuswahlVerfahrenBewerbung.setEMPSModulAbbildId(
        "M_BWM.D_Navigation.D_Kontext.A_XAuswahlVerfahrenBewerbungLoeschen", new ModulabbildArgs[0]);
    loescheXAuswahlVerfahrenBewerbung.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {
        // The parameter is already that type, so this check only fails for null.
        if (auswahlVerfahrenPerson instanceof XAuswahlVerfahrenBewerbung) {

          String meldung = dict.translate("<html>Möchten Sie die Person <strong>%1$s</strong> aus dem "
              + "Auswahlverfahren <strong>%2$s</strong> entfernen?</html>");

          meldung = String.format(meldung, auswahlVerfahrenPerson.getBewerbung().getPerson_2().getName(), auswahlVerfahrenPerson.getAuswahlVerfahren()
              .getName());
          int result = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), meldung, dict.translate("Nachricht"),
              JOptionPane.YES_NO_OPTION);
          if (result == JOptionPane.YES_OPTION) {
            // Removes only the link between the application and the procedure. The application
            // itself and its posting stay.
            auswahlVerfahrenPerson.removeFromSystem();
          }

        }
      }
    });
    return loescheXAuswahlVerfahrenBewerbung;
  }

  private JMenuItem gotoBewerberImBewerberbaum(final Bewerbung bewerbung) {
    Icon icon = graphic.getIconsForPerson().getPerson();

    String text;
    text = dict.translate("Gehe zu") + " " + bewerbung.getPerson_2().getName();
    // The target depends on the tree. In the applicant tree the item leads to the posting, in any
    // other tree to the person. The same typBaum is passed to selectInNavigation.
    if (typBaum == BEWERBER_BAUM) {
      icon = graphic.getIconsForPerson().getStellenausschreibung();
      text = dict.translate("Gehe zu") + " " + bewerbung.getStellenausschreibung().getName();
    }

    JMABMenuItem item = new JMABMenuItem(launcher, text, icon);
    item.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {
        Bwm bwm = (Bwm)moduleInterface;

        bwm.selectInNavigation(bewerbung, typBaum);
      }
    });
    return item;

  }

  private void wandelBewerberInRemPerson(final Person person) {
    // The confirmation uses the same "Einstellen" title as the hire dialogs.
    int result = JOptionPane.showConfirmDialog(
		this.moduleInterface.getFrame(),
		String.format(dict.translate("<html>Möchten Sie den Bewerber <strong>%1$s</strong> in eine Resümeeperson wandeln?</html>"),person.getName()),
		dict.translate("Einstellen"),
		JOptionPane.YES_NO_OPTION);
    if (result == JOptionPane.YES_OPTION) {
      // Uses the status for constant 6, the same one the status submenu preselects as "Gewandelt
      // in Resümee-Person".
      BewerberStatus bewerberImREM = launcher.getDataserver().getObjectsByJavaConstant(
          BewerberStatus.class, 6);
      person.setBewerberStatus(bewerberImREM);
      String content = String.format(dict.translate("Der Bewerber %1$s wird in eine Resümeeperson gewandelt"),
          person.getName());
      // Records the conversion as a note with the server's date, the login person and the note
      // type and kind looked up in the constructor.
      person.createKommunikationsNotiz(notizArtKommunikation, content, null, launcher.getDataserver().getServerDate(),
          (Person)launcher.getLoginPerson(), komArtNotiz, false);
      Company company = launcher.getLoginPerson().getAngestelltCompany();
      if (company != null) {
        // The login person's company is added as an access company only when it is not there yet,
        // so repeating the conversion adds no duplicate. A login person without a company skips
        // this step.
        if (!person.getZugriffsFirmen().contains(company)) {
          person.createXFirmaPerson(company);
        }
      }
      person.setFreigabeResuemee(true);

    }
  }

}
