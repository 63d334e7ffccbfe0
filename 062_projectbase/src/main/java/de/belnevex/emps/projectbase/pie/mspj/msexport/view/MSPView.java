package de.belnevex.emps.projectbase.pie.mspj.msexport.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckArbeitspaket;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckDauer;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckErweiterteInformationen;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckFertigstellungsgradProject;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckGeplanteKostenProject;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckIststundenProject;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckKuerzel;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckPersonen;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckProjektdenVorgaengenzuordnen;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckProjektinformationen;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckProjektressourcen;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckProjektstruktur;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckQualifikationen;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckRessourcenname;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckTeams;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckZeitlinien;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckradZeitlinien;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.MSPViewOK;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.PressZeitlinienAuswahl;
import de.belnevex.emps.projectbase.pie.mspj.msexport.model.MSPModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

/** {@link MSPView} ist das Fenster zur Auswahl der Elemente des zu exportierenden Projektes.
 * Der Nutzer kann dort angeben, welche Projektelemente exportiert werden sollen.
 *
 */
public class MSPView extends JDialog {

/**
 * Das {@link MSPModel} in dem alle zum Exportieren relevanten Daten gespeichert sind.
 */
 private final MSPModel model;

/**
 * Panel-Komponente, die für den ersten Tab verantwortlich ist.
 */
 final private TabAllgemein tabAll;

 /**
  * Panel-Komponente, die für den zweiten Tab verantwortlich ist.
  */
 final private TabRessourcen tabRes;

 /**
  * Panel-Komponente für die Datenzuordnung; wird nicht als Tab angezeigt.
  */
 final private TabDatenzuordnung tabDat;

 /**
  * Eine Button-Leiste, welche als letzte Komponente der {@link MSPView} eingefügt wird.
  */
 final private OkAbbrButtonPanel panel;


/** Der Constructor der {@link MSPView}-Klasse.
 *
 * @param parent
 *               das übergeordnete Fenster
 * @param model
 *               {@link MSPModel} Objekt, welches die zum Exportieren relevanten Daten enthält.
 * @param translator
 *               zum Lokalisieren
 */
    public MSPView(Window parent, MSPModel model, Translator translator) {
        super(parent);
        this.setTitle(translator.translate("PIE - Elementauswahl"));
        this.getContentPane().setLayout(new BorderLayout());
        this.setSize(new Dimension(640, 400));
        this.model = model;

        // Passing null centers on the screen rather than on the parent, and this runs before pack,
        // so the position is based on the 640 x 400 size set above.
        this.setLocationRelativeTo(null);

        final JTabbedPane tabExport = new JTabbedPane();

        tabAll = new TabAllgemein(model, translator);
        tabRes = new TabRessourcen(model, translator);
        // tabDat is built and receives listeners but is never added to the tabbed pane, so its
        // checkboxes are not visible in this dialog.
        tabDat = new TabDatenzuordnung(model);

        tabExport.addTab(translator.translate("Allgemein"), tabAll);
        tabExport.addTab(translator.translate("Ressourcen"), tabRes);
        // The preferred size of the tab pane, not the earlier setSize, decides the height after
        // pack, since pack recomputes the size from preferred sizes.
        tabExport.setPreferredSize(new Dimension(640, 200));

        this.add(tabExport, BorderLayout.CENTER);

        final JLabel paneText = new JLabel(translator.translate("<html><b>Bitte treffen Sie eine Auswahl der Elemente Ihres"
                                        + " zu exportierenden Projektes</b><br></html>"));
            paneText.setPreferredSize(new Dimension(640, 30));

        this.add(paneText, BorderLayout.NORTH);

        panel = new OkAbbrButtonPanel(true, true);
            panel.getOKButton().setText(translator.translate("Weiter"));
        this.add(panel, BorderLayout.SOUTH);

        // Modal, so all listener registrations must happen before the dialog is shown.
        setModal(true);
        // pack replaces the size set with setSize above, using the preferred sizes of the text
        // label, the tabs and the button panel.
        pack();
    }

    /**
     * Fügt den CheckBoxen die {@link ActionListener} hinzu, welche die Elemente managen. (Projektstruktur)
     * @param pr
     *           {@link CheckProjektstruktur}{@link ActionListener}
     */
     public void addCheckProjektstrukturAction(CheckProjektstruktur pr) {
         this.tabAll.addCheckProjektstrukturAction(pr);
     }

        /**
         * Fügt den CheckBoxen die {@link ActionListener} hinzu, welche die Elemente managen. (Projektinformationen)
         * @param pi
         *          {@link CheckProjektinformationen}{@link ActionListener}
         */
     public void addCheckProjektinformationenAction(CheckProjektinformationen pi) {
         // The target method name is spelled without the "A" of "Action" in TabAllgemein and must
         // be called exactly like that.
         this.tabAll.addCheckProjektinformationenction(pi);
     }

     /**
      * Fügt den CheckBoxen die {@link ActionListener} hinzu, welche die Elemente managen. (Arbeitspakete)
      * @param ap
      *          {@link CheckArbeitspaket}{@link ActionListener}
      */
     public void addCheckArbeitspaket(CheckArbeitspaket ap) {
         this.tabAll.addCheckArbeitspaket(ap);
     }

     /**
      * Fügt den CheckBoxen die {@link ActionListener} hinzu, welche die Elemente managen. (Zeitlinien)
      * @param ze
      *          {@link CheckZeitlinien}{@link ActionListener}
      */
     public void addCheckZeitlinien(CheckZeitlinien ze) {
         this.tabAll.addCheckZeitlinien(ze);
     }

     /** Fügt den Check = {@link CheckDauer} {@link ActionListener} dem entsprechenden Button hinzu.
      *
      * @param te = {@link CheckDauer} {@link ActionListener}
      */
     public void addCheckDauer(CheckDauer te) {
         this.tabRes.addCheckDauer(te);
     }

     /**
      * Fügt den CheckBoxen die {@link ActionListener} hinzu, welche die Elemente managen. (Projektressourcen)
      * @param prr
      *          {@link CheckProjektressourcen}{@link ActionListener}
      */
     public void addCheckProjektressourcen(CheckProjektressourcen prr) {
         this.tabRes.addCheckProjektressourcen(prr);
     }

     /** Fügt den Check = {@link CheckPersonen} {@link ActionListener} dem entsprechenden Button hinzu.
      *
      * @param pe = {@link CheckPersonen} {@link ActionListener}
      */
     public void addCheckPersonen(CheckPersonen pe) {
         this.tabRes.addCheckPersonen(pe);
     }

     /** Fügt den Check = {@link CheckTeams} {@link ActionListener} dem entsprechenden Button hinzu.
      *
      * @param tea = {@link CheckTeams} {@link ActionListener}
      */
     public void addCheckTeams(CheckTeams tea) {
         this.tabRes.addCheckTeams(tea);
     }

     /** Fügt den Check = {@link CheckQualifikationen} {@link ActionListener} dem entsprechenden Button hinzu.
      *
      * @param qu
      *         = {@link CheckQualifikationen} {@link ActionListener}
      */
     public void addCheckQualifikationen(CheckQualifikationen qu) {
         this.tabRes.addCheckQualifikationen(qu);
     }

     /** Fügt den Check = {@link CheckProjektdenVorgaengenzuordnen} {@link ActionListener} dem entsprechenden Button hinzu.
      *
      * @param pd
      *         = {@link CheckProjektdenVorgaengenzuordnen} {@link ActionListener}
      */
     public void addCheckProjektdenVorgaengenzuordnen(CheckProjektdenVorgaengenzuordnen pd) {
         this.tabRes.addCheckProjektdenVorgaengenzuordnen(pd);
     }

     /** Fügt den Check = {@link CheckKuerzel} {@link ActionListener} dem entsprechenden Button hinzu.
      *
      * @param ku
      *         = {@link CheckKuerzel} {@link ActionListener}
      */
     public void addCheckKuerzel(CheckKuerzel ku) {
         this.tabRes.addCheckKuerzel(ku);
     }

     /** Fügt den Check = {@link CheckErweiterteInformationen} {@link ActionListener} dem entsprechenden Button hinzu.
      *
      * @param er
      *         = {@link CheckErweiterteInformationen} {@link ActionListener}
      */
     public void addCheckErweiterteInformationen(CheckErweiterteInformationen er) {
         this.tabRes.addCheckErweiterteInformationen(er);
     }

     /**
      * Fügt den Check = {@link CheckRessourcenname} {@link ActionListener} dem entsprechenden Button hinzu.
      * @param res
      *             = {@link CheckRessourcenname} {@link ActionListener}
      */
     public void addRessourcenname(CheckRessourcenname res) {
         this.tabRes.addRessourcenname(res);
     }

     /**
      * Fügt den CheckBoxen die {@link ActionListener} hinzu, welche die Elemente managen. (Fertigstellungsgrad)
      * @param fer
      *          {@link CheckFertigstellungsgradProject}{@link ActionListener}
      */
     public void addFertigstellungsgradProject(CheckFertigstellungsgradProject fer) {
         // The called method in TabDatenzuordnung is spelled with three "l"s.
         this.tabDat.addFertigstelllungsgradProject(fer);
     }
     /**
      * Fügt den CheckBoxen die {@link ActionListener} hinzu, welche die Elemente managen. (Iststundenprojekt)
      * @param ist
      *          {@link CheckIststundenProject} {@link ActionListener}
      */
     public void addIststundenProject(CheckIststundenProject ist) {
         this.tabDat.addIststundenProject(ist);
     }
     /**
      * Fügt den CheckBoxen die {@link ActionListener} hinzu, welche die Elemente managen. (geplanteKostenProjekt)
      * @param gep
      *          {@link CheckGeplanteKostenProject} {@link ActionListener}
      */
     public void addGeplanteKostenProject(CheckGeplanteKostenProject gep) {
         this.tabDat.addGeplanteKostenProject(gep);
     }

     /**
      * Adds the listener to the Auswahl button in the first tab, which opens the timeline
      * selection.
      */
     public void addZeitlinienAuswahl(PressZeitlinienAuswahl press) {
         this.tabAll.addZeitlinienAuswahl(press);
     }

     /**
      * The same listener is added to both timeline radio buttons in the first tab.
      */
     public void addCheckradZeitlinien(CheckradZeitlinien rzl) {
         this.tabAll.addCheckradZeitlinien(rzl);
     }

    /** fügt den {@link MSPViewOK}-{@link ActionListener} dem OK-Button des {@link OkAbbrButtonPanel} hinzu.
     *
     * @param ok
     *         {@link MSPViewOK} OK-{@link ActionListener}
     */
    public void addMSPViewOK(MSPViewOK ok) {
        // The OK button is labelled "Weiter" in this dialog.
        this.panel.addOKButtonListener(ok);
    }

}
