/*
 * Runs a supplier-rating message action for one LieferantenTyp. create takes the WorkflowElement
 * that raised the Meldung, finds its project and opens a dialog that lists that project's
 * suppliers of the chosen type, each with a button to a rating dialog. Ratings are attached to the
 * workflow element, and this object listens on that element; a created XWorkflowElementObject
 * rebuilds the list and checks for completion. Once every supplier is rated, the Meldung is set to
 * ERLEDIGT and the element is closed. Closing the dialog runs the same check and then removes the
 * listener.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.messageaction.lieferantenbewertung;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.company.workflowhelper.WorkflowLieferantenBewertungsDialog;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.LieferantenBewertung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.XWorkflowElementObject;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public abstract class AktionLieferantenBewertung implements EMPSObjectListener {

    /**
     * Chooses which Company.TYP the suppliers are read from and which title, icon and plural label
     * the dialog uses.
     */
    enum LieferantenTyp {
        RESUMEE, FREMDLEISTUNG, MATERIAL
    };

    LauncherInterface launcher;
    Translator translator;
    Meldung meldung;
    ProjektElement projektElement;
    WorkflowElement wfElement;
    /**
     * Filled on the first getLieferanten call and never reset, so this instance keeps the supplier
     * set it read first.
     */
    List<Company> lieferanten;
    /**
     * Must be set before any dialog or list is built: a switch on a null enum throws
     * NullPointerException.
     */
    LieferantenTyp typ;

    private JFrame parentFrame;
    private JDialog dia;
    /**
     * Translated HTML template with four %s slots (project, customer, supplier, runtime), filled
     * per supplier in getBewertungsKommentar.
     */
    private String bewertungsKommentar;
    private JPanel contentPane;
    private JxScrollPane middlePanelSp;
    private JLabel introLabel;

    /**
     * The Meldung's source must be a WorkflowElement, otherwise a RuntimeException is thrown. A
     * null source also fails the instanceof check. The fields are set first because the dialog
     * builders read them.
     */
    public void create(LauncherInterface lau, Meldung m, ModuleInterface parent, LieferantenTyp typ) {
        this.typ = typ;
        launcher = lau;
        meldung = m;
        parentFrame = parent.getFrame();
        translator = launcher.getTranslator();
        bewertungsKommentar = translator.translate("<html>"
                + "<strong>Projektnummer/-name:</strong><br>%s<br>"
                + "<strong>Kunde:</strong><br>%s<br>"
                + "<strong>Mitarbeiter/Lieferant:</strong><br>%s<br>"
                + "<strong>Laufzeit:</strong><br>%s"
                + "</html>");

        PersistentEMPSObject meldeQuelle = meldung.getMeldeQuelle();
        if (meldeQuelle instanceof WorkflowElement) {
            wfElement = (WorkflowElement) meldeQuelle;
            //Referenzprojketelement bestimmen
            if (wfElement != null) {
                Workflow wf = wfElement.getWorkflow();
                // Without a project no supplier list can be built, so no dialog opens; the user is
                // only told, and may be asked to close the action.
                if (wf.getProjektElement() == null) {
                    String msg = lau.getTranslator().translate("<html>Meldeaktion kann nicht durchgeführt werden, <br>"
                                    + "das Referenzprojekt wurde nicht gefunden (Projekt wurde gelöscht).<br>"
                                    + "%s</html>");
                    String abgStr = "";
                    // The action counts as already closed only when the Meldung is erledigt and
                    // the element is abgeschlossen. For example, an erledigt Meldung with an open
                    // element still gets the question and a yes/no dialog.
                    boolean isBereitsAbgeschlossen = true;
                    if (!m.getMeldeStatus().isErledigt() || !wfElement.getStatus().isAbgeschlossen()) {
                        isBereitsAbgeschlossen = false;
                        abgStr = lau.getTranslator().translate("Soll die Meldeaktion abgeschlossen werden?");
                    }
                    // When both are closed, abgStr stays empty and the %s slot is filled with
                    // nothing.
                    msg = String.format(msg, abgStr);
                    int answer = 0;
                    if (!isBereitsAbgeschlossen) {
                        answer = JOptionPane.showConfirmDialog(parentFrame, msg, lau.getTranslator().translate("Fehler in Meldeaktion"), JOptionPane.YES_NO_OPTION);
                    } else {
                        JOptionPane.showMessageDialog(parentFrame, msg);
                    }
                    // answer starts at 0, which equals JOptionPane.YES_OPTION. The
                    // isBereitsAbgeschlossen test is what keeps that default from acting as a yes.
                    if (!isBereitsAbgeschlossen && answer == JOptionPane.YES_OPTION) {
                        m.setMeldeAktionErledigt();
                        wfElement.setAbgeschlossen((Person) lau.getLoginPerson());
                    }
                    // Returns before the listener is registered and before the dialog is built, so
                    // nothing has to be cleaned up.
                    return;
                } else {
                    projektElement = wf.getProjektElement();
                }
            }
            // Registered only on the path that opens the dialog. The OK button and the window
            // close both reach closeDialog, which removes the listener again.
            wfElement.addEMPSObjectListener(this);
        } else {
            throw new RuntimeException("Aktion Lieferantenbewertung benötigt WorkflowElement als MeldungsQuelle, nicht " + meldeQuelle);
        }

        //dialog anzeigen
        getDialog().setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        getDialog().addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                closeDialog();
            }
        });
        // The first getDialog call builds the whole content through getMainPanel.
        getDialog().pack();
        getDialog().setLocationRelativeTo(parentFrame);
        getDialog().setVisible(true);
    }

    /**
     * Called from objectCreated, possibly off the event thread, so the Swing work is queued with
     * invokeLater. A fresh supplier panel replaces the viewport, which is how rated suppliers get
     * their disabled button and rater text.
     */
    private void updateDialog() {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                //--introlabel
                getIntroLabel().setText(getIntroText());
                //--panel
                getMiddlePanelSp().setViewportView(getLieferantenBewertungenPanel());
                getMiddlePanelSp().revalidate();
                getDialog().pack();
            }
        });
    }

    /**
     * dia is assigned before getMainPanel runs, because getMainPanel sets the title on dia
     * directly.
     */
    private javax.swing.JDialog getDialog() {
        if (dia == null) {
            dia = new javax.swing.JDialog(parentFrame);
            JPanel contentPane = getMainPanel();
            dia.setContentPane(contentPane);
        }
        return dia;
    }

    private JPanel getMainPanel() {
        if (contentPane == null) {
            contentPane = new javax.swing.JPanel(new java.awt.BorderLayout());
            //top panel
            JxImageIcon icon = null;
            // Stays "?" only in the default branch, which none of the three enum constants reach.
            String title = "?";
            switch (typ) {
                case MATERIAL:
                    title = translator.translate("Bewertung von Material-Lieferanten");
                    icon = launcher.getGraphic().getIconsForProject().getLieferant();
                    break;
                case FREMDLEISTUNG:
                    title = translator.translate("Bewertung von Fremdleistungs-Lieferanten");
                    icon = launcher.getGraphic().getIconsForProject().getKundeExternAngebot();
                    break;
                case RESUMEE:
                    title = translator.translate("Bewertung von Resümee-Lieferanten");
                    icon = launcher.getGraphic().getIconsForProject().getKundeExternAngebot();
                    break;
                default:
                    icon = launcher.getGraphic().getIconsForProject().getKundeExternAngebot();
                    break;
            }
            dia.setTitle(title);
            javax.swing.JPanel topPanel = launcher.getGraphic().getGraphicsDialog().getDialogPicture(icon,
                    new java.awt.Dimension(400, 70), title, JxHintergrundPanel.PICTURE_RED);
            //bottom panel

            javax.swing.JPanel bottomPanel = new JMABPanel(launcher);
            // The horizontal glue added on both sides centres the single OK button.
            bottomPanel.setLayout(new javax.swing.BoxLayout(bottomPanel, javax.swing.BoxLayout.LINE_AXIS));
            JButton okButton = new JButton(launcher.getGraphic().getIconsForNavigation().getOk());
            okButton.setToolTipText(translator.translate("Dialog schließen"));
            okButton.setPreferredSize(new java.awt.Dimension(23, 23));
            okButton.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    closeDialog();
                }
            });

            bottomPanel.add(javax.swing.Box.createHorizontalGlue());
            bottomPanel.add(okButton);
            bottomPanel.add(javax.swing.Box.createHorizontalGlue());
            //middlepanel

            JPanel introPanel = new JPanel(new BorderLayout());
            introPanel.add(getIntroLabel(), BorderLayout.CENTER);
            JPanel spPanel = new JPanel(new BorderLayout());
            spPanel.add(getMiddlePanelSp(), BorderLayout.CENTER);
            spPanel.setBorder(BorderFactory.createTitledBorder(translator.translate("Lieferanten")));

            JPanel middlePanel = new javax.swing.JPanel();
            middlePanel.setLayout(new javax.swing.BoxLayout(middlePanel, javax.swing.BoxLayout.PAGE_AXIS));
            middlePanel.add(introPanel);
            middlePanel.add(javax.swing.Box.createVerticalStrut(5));
            middlePanel.add(spPanel);
            //contentpane
            contentPane.add(topPanel, BorderLayout.PAGE_START);
            contentPane.add(middlePanel, BorderLayout.CENTER);
            contentPane.add(bottomPanel, BorderLayout.PAGE_END);
        }
        return contentPane;
    }

    /**
     * Wraps the first supplier panel; updateDialog swaps the viewport view later instead of
     * creating a new scroll pane.
     */
    private JxScrollPane getMiddlePanelSp() {
        if (middlePanelSp == null) {
            JPanel panel = getLieferantenBewertungenPanel();
            middlePanelSp = new JxScrollPane(launcher, panel);
        }
        return middlePanelSp;
    }

    /**
     * Built anew on every call from the current rating state. With no suppliers, a hint replaces
     * the list and tells the user that OK closes the action.
     */
    private JPanel getLieferantenBewertungenPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
        if (getLieferanten().isEmpty()) {
            String msg = translator.translate("<html>Diesem Projekt sind keine %s zugeordnet.<br>Klicken Sie 'OK' um den Dialog zu schließen und die Meldeaktion abzuschließen.</html>");
            msg = String.format(msg, this.getLieferantenTypeAsString());
            panel.add(new JLabel(msg));
        } else {
            for (Company lieferant : getLieferanten()) {
                panel.add(Box.createRigidArea(new Dimension(5, 5)));
                panel.add(getPanel4Lieferant(lieferant));
            }
        }
        return panel;
    }

    private JLabel getIntroLabel() {
        if (introLabel == null) {
            String intro = getIntroText();
            introLabel = new JLabel(intro);
            introLabel.setBorder(BorderFactory.createTitledBorder(translator.translate("Übersicht")));
        }
        return introLabel;
    }

    /**
     * Counts from the current link state. For example, 3 suppliers with 1 rated fill the table
     * with 3, 1 and 3 − 1 = 2.
     */
    private String getIntroText() {
        int numLieferanten = getLieferanten().size();
        int numBewertet = 0;
        for (Company lieferant : getLieferanten()) {
            if (isBewertet(lieferant)) {
                numBewertet++;
            }
        }
        //---intro-text
        String intro = translator.translate("<html><table>"
                + "<tr><td>Anzahl der %s im Projekt</td><td>%s</td></tr>"
                + "<tr><td>Davon bereits bewertet</td><td>%s</td></tr>"
                + "<tr><td>Noch zu bewerten</td><td>%s</td></tr>"
                + "</table><html>");
        intro = String.format(intro, getLieferantenTypeAsString(), numLieferanten, numBewertet, numLieferanten - numBewertet);

        return intro;
    }

    /**
     * A rated supplier gets the rater's name in its label and a disabled button, so it cannot be
     * rated a second time from here.
     */
    private JPanel getPanel4Lieferant(Company lieferant) {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
        String txt = "";
        //falls bewertet, dann anderen Text und button disabled 
        if (isBewertet(lieferant)) {
            txt = translator.translate("<html><strong>%s</strong> <em>(Bereits bewertet von %s)</em></html>");
            txt = String.format(txt, lieferant.getName(), getHatBewertetPerson(lieferant));
        } else {
            txt = translator.translate("<html><strong>%s</strong></html>");
            txt = String.format(txt, lieferant.getName());
        }
        JLabel label = new JLabel(txt);
        label.setToolTipText(lieferant.getToolTipText());
        JButton button = new JButton(translator.translate("zur Bewertung ..."));
        button.setToolTipText(translator.translate("öffnet Dialog zur Bewertung des Lieferanten"));
        button.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // getHatBewertetPerson finds ratings through this element's linked objects, so
                // attaching the result here is what marks the supplier as rated. A null result
                // leaves the element unchanged.
                WorkflowLieferantenBewertungsDialog bewertungsDialog = new WorkflowLieferantenBewertungsDialog(
                        launcher, parentFrame, lieferant, getBewertungsKommentar(lieferant));
                LieferantenBewertung bewertung = bewertungsDialog.getBewertung();
                if (bewertung != null) {
                    wfElement.addReferenceObject(bewertung, bewertung.getBewertendePerson());
                }
            }

        });
        button.setEnabled(!isBewertet(lieferant));
        panel.add(Box.createHorizontalGlue());
        panel.add(label);
        panel.add(Box.createHorizontalGlue());
        panel.add(button);
        panel.add(Box.createHorizontalGlue());
        return panel;
    }

    /**
     * Fills the template with "number name", the nearest external customer's name or "-", the
     * supplier through its toString, and the project runtime as "start - end" in day-month-year
     * format.
     */
    private String getBewertungsKommentar(Company lieferant) {
        String nummer = projektElement.getProjektNummerFull();
        String bezeichnung = projektElement.getName();
        String laufzeit = FormatUtils.DATE_FORMAT_DMY.format(projektElement.getRealDatumStart()) + " - "
                + FormatUtils.DATE_FORMAT_DMY.format(projektElement.getRealDatumEnde());
        Company kunde = projektElement.getNearestKundeExtern();

        return String.format(bewertungsKommentar, nummer + " " + bezeichnung, kunde != null ? kunde.getName() : "-",
                lieferant, laufzeit);
    }

    /**
     * Scans every object linked to the element and returns the rater of the first
     * LieferantenBewertung whose company equals the supplier. It returns null when there is none,
     * or when that rating has no rater.
     */
    private Person getHatBewertetPerson(Company lieferant) {
        for (XWorkflowElementObject xwo : wfElement.getAllXWorkflowElementObject()) {
            PersistentEMPSObject referenceObject = xwo.getReferenceObject();
            if (referenceObject instanceof LieferantenBewertung) {
                LieferantenBewertung bewertung = (LieferantenBewertung) referenceObject;
                if (bewertung.getCompany().equals(lieferant)) {
                    return bewertung.getBewertendePerson();
                }
            }
        }
        return null;
    }

    /**
     * A supplier counts as rated only when a matching rating with a non-null rater is found.
     */
    private boolean isBewertet(Company lieferant) {
        return getHatBewertetPerson(lieferant) != null;
    }

    private String getLieferantenTypeAsString() {
        String ret = "";
        switch (typ) {
            case MATERIAL:
                ret = translator.translate("Material-Lieferanten");
                break;
            case FREMDLEISTUNG:
                ret = translator.translate("Fremdleistungs-Lieferanten");
                break;
            case RESUMEE:
                ret = translator.translate("Resümee-Lieferanten");
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * An empty supplier list counts as fully rated, so closing the dialog then completes the
     * action at once.
     */
    protected boolean alleBewertet() {
        if (getLieferanten().isEmpty()) {
            return true;
        }
        for (Company lieferant : getLieferanten()) {
            if (!isBewertet(lieferant)) {
                return false;
            }
        }
        return true;
    }

    private List<Company> getLieferanten() {
        if (lieferanten == null) {
            switch (typ) {
                case MATERIAL:
                    lieferanten = projektElement.getLieferanten(Company.TYP.MATERIALLIEFERANT);
                    break;
                case FREMDLEISTUNG:
                    lieferanten = projektElement.getLieferanten(Company.TYP.FLM);
                    break;
                case RESUMEE:
                    lieferanten = projektElement.getLieferanten(Company.TYP.REM);
                    break;
                default:
                    lieferanten = Collections.emptyList();
                    break;
            }
        }
        return lieferanten;
    }

    /**
     * Returns "-" while the Meldung is open, the translated completion text for a WorkflowElement
     * source, and "" for any other source. As a side effect it overwrites the wfElement field.
     */
    protected String getAktionsErgebnisImpl(Meldung m, Translator t) {
        if (!m.getMeldeStatus().isErledigt()) {
            return "-";
        }
        PersistentEMPSObject meldeQuelle = m.getMeldeQuelle();
        if (meldeQuelle != null && meldeQuelle instanceof WorkflowElement) {
            wfElement = (WorkflowElement) meldeQuelle;
            return t.translate("Bewertung abgeschlossen");
        }
        return "";
    }

    /**
     * Falls back to the Meldung's server date while it is open, or when its source is not a
     * WorkflowElement, or when that element has no closing date yet.
     */
    protected DateUtil getDatumErledigtImpl(Meldung meldung) {
        if (!meldung.getMeldeStatus().isErledigt()) {
            return meldung.getServerDate();
        }
        PersistentEMPSObject meldeQuelle = meldung.getMeldeQuelle();
        if (meldeQuelle != null && meldeQuelle instanceof WorkflowElement) {
            wfElement = (WorkflowElement) meldeQuelle;
            DateUtil abgeschlossenDatum = wfElement.getAbgeschlossenDatum();
            if (abgeschlossenDatum != null) {
                return abgeschlossenDatum;
            }
        }
        return meldung.getServerDate();
    }

    /**
     * The isErledigt guard stops the status and the element from being set a second time. This
     * matters because both objectCreated and closeDialog call this method.
     */
    private void trySetErledigt() {
        if (!meldung.getMeldeStatus().isErledigt() && alleBewertet()) {
            meldung.setMeldeStatus(launcher.getDataserver().getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.ERLEDIGT));
            //wfElement als erledigt markieren
            wfElement.setAbgeschlossen((Person) launcher.getLoginPerson());
        }
    }

    /**
     * The completion check runs before the listener is removed and the dialog disposed, so the
     * last rating still counts. dia must already exist, which holds once create has shown the
     * dialog.
     */
    private void closeDialog() {
        trySetErledigt();
        wfElement.removeEMPSObjectListener(this);
        dia.setVisible(false);
        dia.dispose();
    }

    /**
     * Attribute changes are ignored; only created objects refresh the dialog.
     */
    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
    }

    /**
     * Any XWorkflowElementObject creation reported to this listener triggers a rebuild and a
     * completion check. Other object types are ignored.
     */
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof XWorkflowElementObject) {
            updateDialog();
            trySetErledigt();
        }
    }

    /**
     * Deletions are ignored, so a removed rating does not reopen a completed action.
     */
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
    }
}
