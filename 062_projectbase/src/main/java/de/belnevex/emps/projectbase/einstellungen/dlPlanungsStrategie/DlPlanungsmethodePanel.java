/*
 * Lets the user choose between hour-based (DLPlanungsStrategieTopDown) and cost-based
 * (DLPlanungsStrategieBottomUp) planning for either one project element or an Ordnungsknoten,
 * whose value is the default for newly created projects. The two setters keep at most one target
 * non-null: each detaches the shared listener from both old targets, stores the new target,
 * re-attaches the listener and calls updatePanel. updatePanel re-reads the stored strategy into
 * the radio buttons and rebuilds the show and edit dialog actions. The radio buttons write the
 * chosen strategy back to the current target, and the listener refreshes the panel when that
 * target reports a change to its strategy attribute.
 */
package de.belnevex.emps.projectbase.einstellungen.dlPlanungsStrategie;

import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.vererbung.view.PropertiesDialogAction;
import de.belnevex.emps.projectbase.einstellungen.dlPlanungsStrategie.editor.DlPlanungsStrategieTableCellEditor;
import de.belnevex.emps.projectbase.einstellungen.dlPlanungsStrategie.renderer.DlPlanungsStrategieTableCellRenderer;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategie;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategieBottomUp;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategieTopDown;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.DlPlanungsMethodeHandler;

import java.util.Objects;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.border.TitledBorder;

public class DlPlanungsmethodePanel extends JMABPanel {

    private final LauncherInterface launcher;

    private final ModuleInterface module;

    private InformationComponentTree infoComponentTree;

    private JMABPanel planungsmethodePanel;
    private JMABRadioButton planungsmethodeStundenRadioButton;
    private JMABRadioButton planungsmethodeKostenRadioButton;
    private ButtonGroup buttonGroup;

    private JMABPanel buttonPanel;
    private JMABButton showButton;
    private JMABButtonLesendGleichKeinRecht editButton;

    /**
     * At most one of these two fields is non-null at a time, because each setter clears the other
     * one; both are null in the empty state.
     */
    private Ordnungsknoten ordnungsknoten;
    private ProjektElement projektElement;

    /**
     * A single lazily created instance is reused for every target, so the remove calls in the
     * setters detach exactly the object that an earlier add registered.
     */
    private EMPSObjectListener empsObjectListener;

    public DlPlanungsmethodePanel(LauncherInterface launcher, ModuleInterface module) {
        super(launcher);
        this.launcher = launcher;
        this.module = module;
        // Three columns (preferred width, fill, and a fixed 23.0) and two preferred-height rows.
        // The info tree spans all three columns of the top row, and the method panel and the
        // button panel sit at the two ends of the second row.
        setLayout(new JxTableLayout(new double[][] { { JxTableLayout.PREFERRED,
            JxTableLayout.FILL, 23.0 }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }));
        add(getInfoComponentTree(), "0,0,2,0");
        add(getPlanungsmethodePanel(), "0,1");
        add(getButtonPanel(), "2,1");
        // This runs after getPlanungsmethodePanel has been added because updatePanel uses
        // buttonGroup directly, and that field is only created inside that getter. Passing null
        // puts the panel into its empty state: radio buttons disabled and action buttons hidden.
        setOrdnungsknoten(null);

    }

    /**
     * The same key and args are forwarded to the info tree, the method panel, both radio buttons,
     * the button panel and both buttons, so each child is registered under the same id as this
     * panel.
     */
    @Override
    public void setEMPSModulAbbildId(String key, ModulabbildArgs... args) {
        super.setEMPSModulAbbildId(key, args);
        getInfoComponentTree().setEMPSModulAbbildId(key,
            args);


        getPlanungsmethodePanel().setEMPSModulAbbildId(key, args);
        getPlanungsmethodeStundenRadioButton().setEMPSModulAbbildId(key,
            args);
        getPlanungsmethodeKostenRadioButton().setEMPSModulAbbildId(key,
            args);

        getButtonPanel().setEMPSModulAbbildId(key, args);
        getShowButton().setEMPSModulAbbildId(key, args);
        getEditButton().setEMPSModulAbbildId(key, args);

    }

    public ProjektElement getProjektElement() {
        return projektElement;
    }

    /**
     * The listener is removed from both possible old targets, not only from the old project
     * element, because the panel may have been showing an Ordnungsknoten before. Clearing
     * ordnungsknoten makes updatePanel take the project branch.
     */
    public void setProjektElement(ProjektElement projektElement) {
        if (getProjektElement() != null) {
            getProjektElement().removeEMPSObjectListener(getEmpsObjectListener());
        }
        if (getOrdnungsknoten() != null) {
            getOrdnungsknoten().removeEMPSObjectListener(getEmpsObjectListener());
        }
        this.ordnungsknoten = null;
        this.projektElement = projektElement;
        if (getProjektElement() != null) {
            getProjektElement().addEMPSObjectListener(getEmpsObjectListener());
        }
        updatePanel();

    }

    public Ordnungsknoten getOrdnungsknoten() {
        return ordnungsknoten;
    }

    /**
     * This mirrors setProjektElement: the listener is removed from whichever target was set,
     * projektElement is cleared and only the new node is observed, so updatePanel takes the
     * Ordnungsknoten branch.
     */
    public void setOrdnungsknoten(Ordnungsknoten ordnungsknoten) {
        if (getProjektElement() != null) {
            getProjektElement().removeEMPSObjectListener(getEmpsObjectListener());
        }
        if (getOrdnungsknoten() != null) {
            getOrdnungsknoten().removeEMPSObjectListener(getEmpsObjectListener());
        }
        this.ordnungsknoten = ordnungsknoten;
        this.projektElement = null;
        if (getOrdnungsknoten() != null) {
            getOrdnungsknoten().addEMPSObjectListener(getEmpsObjectListener());
        }
        updatePanel();
    }

    private void updatePanel() {
        // The selection is cleared first so that a choice left over from the previous target does
        // not remain. If the stored strategy equals neither freshly built instance, both buttons
        // stay unselected.
        buttonGroup.clearSelection();
        if (getProjektElement() == null && getOrdnungsknoten() == null) {
            getInfoComponentTree().setText("");

            getPlanungsmethodeStundenRadioButton().setEnabled(false);
            getPlanungsmethodeStundenRadioButton().setVisible(true);

            getPlanungsmethodeKostenRadioButton().setEnabled(false);
            getPlanungsmethodeKostenRadioButton().setVisible(true);

            getShowButton().setAction(null);
            getShowButton().setVisible(false);
            getEditButton().setAction(null);
            getEditButton().setVisible(false);

        } else if (getOrdnungsknoten() == null) {

            // This branch is reached only when a project element is set, since the first branch
            // handles the case where both targets are null.
            getInfoComponentTree().setText(launcher.getTranslator().translate("Hier wird festgelegt, welche "
                + "Planungsmethode im Projekt-Planer PJP für dieses Projekt zur Anwendung kommt."));

            // Each button is selected by comparing the stored strategy with a new instance through
            // Objects.equals, so a match depends on how the strategy classes define equals.
            getPlanungsmethodeStundenRadioButton()
                .setSelected(Objects.equals(getProjektElement().getDLPlanungsStrategie(), new DLPlanungsStrategieTopDown()));
            getPlanungsmethodeStundenRadioButton().setEnabled(true);
            getPlanungsmethodeStundenRadioButton().setVisible(true);

            getPlanungsmethodeKostenRadioButton()
                .setSelected(Objects.equals(getProjektElement().getDLPlanungsStrategie(), new DLPlanungsStrategieBottomUp()));
            getPlanungsmethodeKostenRadioButton().setEnabled(true);
            getPlanungsmethodeKostenRadioButton().setVisible(true);

            // One handler serves both actions. The show and edit actions differ only in the
            // boolean flag and in their translated label.
            DlPlanungsMethodeHandler handler = new DlPlanungsMethodeHandler();

            PropertiesDialogAction showAction = new PropertiesDialogAction(launcher, module, module.getFrame(),
                getProjektElement(), handler, false, launcher.getTranslator().translate("Planungsstrategie anzeigen"));
            getShowButton().setAction(showAction);
            getShowButton().setVisible(true);

            PropertiesDialogAction editAction = new PropertiesDialogAction(launcher, module, module.getFrame(),
                getProjektElement(), handler, true, launcher.getTranslator().translate("Planungsstrategie konfigurieren"));
            getEditButton().setAction(editAction);
            getEditButton().setVisible(true);

        } else {
            // For an Ordnungsknoten the text explains that the choice applies only to projects
            // created afterwards; existing projects must be changed on the project itself.
            getInfoComponentTree().setText(launcher.getTranslator()
                .translate("Hier wird festgelegt, welche Planungsmethode bei neu angelegten Projekten im Projekt-Planer PJP"
                    + " zur Anwendung kommt. <br>"
                    + "Bei Änderung der Methode bleiben alle bereits angelegten Projekte von dieser Änderung unberührt. <br>"
                    + "Falls die Planungsmethode für bereits angelegte Projekte geändert werden soll, "
                    + "ist dies am Projekt selbst durchzuführen."));

            getPlanungsmethodeStundenRadioButton()
                .setSelected(
                    Objects.equals(getOrdnungsknoten().getDefaultDLPlanungsstrategie(), new DLPlanungsStrategieTopDown()));
            getPlanungsmethodeStundenRadioButton().setEnabled(true);
            getPlanungsmethodeStundenRadioButton().setVisible(true);

            getPlanungsmethodeKostenRadioButton()
                .setSelected(
                    Objects.equals(getOrdnungsknoten().getDefaultDLPlanungsstrategie(), new DLPlanungsStrategieBottomUp()));
            getPlanungsmethodeKostenRadioButton().setEnabled(true);
            getPlanungsmethodeKostenRadioButton().setVisible(true);

            DlPlanungsMethodeHandler handler = new DlPlanungsMethodeHandler();

            PropertiesDialogAction showAction = new PropertiesDialogAction(launcher, module, module.getFrame(),
                getOrdnungsknoten(), handler, false, launcher.getTranslator().translate("Planungsstrategie anzeigen"));
            // Only the Ordnungsknoten branch registers the custom renderer for DLPlanungsStrategie
            // cells, and below it the custom editor for the edit action; the project branch keeps
            // the actions' defaults.
            showAction.setDefaultRenderer(DLPlanungsStrategie.class,
                new DlPlanungsStrategieTableCellRenderer());
            getShowButton().setAction(showAction);
            getShowButton().setVisible(true);

            PropertiesDialogAction editAction = new PropertiesDialogAction(launcher, module, module.getFrame(),
                getOrdnungsknoten(), handler, true, launcher.getTranslator().translate("Planungsstrategie konfigurieren"));
            editAction.setDefaultRenderer(DLPlanungsStrategie.class,
                new DlPlanungsStrategieTableCellRenderer());
            editAction.setDefaultEditor(DLPlanungsStrategie.class,
                new DlPlanungsStrategieTableCellEditor());
            getEditButton().setAction(editAction);
            getEditButton().setVisible(true);
        }
    }

    private EMPSObjectListener getEmpsObjectListener() {
        if (empsObjectListener == null) {
            empsObjectListener = new EMPSObjectAdapter() {
                @Override
                public void attributeChanged(IAbstractPersistentEMPSObject theObject,
                    String attribute,
                    Object value) {
                    // An event is acted on only when its source equals the current target and
                    // carries that target's own attribute name. The project element uses
                    // dl_planungsstrategie_topdown and the node uses
                    // dl_planungsstrategie_topdown_default, so other attribute changes do not
                    // rebuild the panel.
                    if (Objects.equals(theObject, getProjektElement())) {
                        if ("dl_planungsstrategie_topdown".equals(
                            attribute)) {
                            updatePanel();
                        }
                    }
                    if (Objects.equals(theObject, getOrdnungsknoten())) {
                        if ("dl_planungsstrategie_topdown_default".equals(
                            attribute)) {
                            updatePanel();
                        }
                    }
                }
            };
        }
        return empsObjectListener;
    }

    public InformationComponentTree getInfoComponentTree() {
        if (infoComponentTree == null) {
            infoComponentTree = new InformationComponentTree(launcher,
                launcher.getTranslator(), "");
        }
        return infoComponentTree;
    }

    /**
     * The button group makes the two radio buttons mutually exclusive once the user clicks one;
     * clearing the group in updatePanel can still leave both unselected.
     */
    public JMABPanel getPlanungsmethodePanel() {
        if (planungsmethodePanel == null) {
            planungsmethodePanel = new JMABPanel(launcher);
            planungsmethodePanel.setLayout(new JxTableLayout(new double[][] {
                { JxTableLayout.PREFERRED }, {
                JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }));
            planungsmethodePanel.add(getPlanungsmethodeStundenRadioButton(),
                "0,0");
            planungsmethodePanel.add(getPlanungsmethodeKostenRadioButton(),
                "0,1");
            planungsmethodePanel.setBorder(new TitledBorder(launcher
                .getTranslator().translate("Planungsmethode")));

            // buttonGroup is assigned only here, so updatePanel depends on this getter having run
            // first.
            buttonGroup = new ButtonGroup();
            buttonGroup.add(getPlanungsmethodeStundenRadioButton());
            buttonGroup.add(getPlanungsmethodeKostenRadioButton());
        }
        return planungsmethodePanel;
    }

    public JMABRadioButton getPlanungsmethodeStundenRadioButton() {
        if (planungsmethodeStundenRadioButton == null) {
            planungsmethodeStundenRadioButton = new JMABRadioButton(
                launcher);
            planungsmethodeStundenRadioButton.setText(launcher.getTranslator()
                .translate("Stundenbasierte Planung der Arbeitspakete"));
            // The Ordnungsknoten is checked first and receives a default strategy, while a project
            // element gets its own strategy. With neither target set the click changes nothing,
            // and in that state the button is disabled by updatePanel anyway.
            planungsmethodeStundenRadioButton
                .addActionListener(actionEvent -> {
                    if (getOrdnungsknoten() != null) {
                        getOrdnungsknoten()
                            .setDefaultDLPlanungsstrategie(
                                new DLPlanungsStrategieTopDown());
                    } else if (getProjektElement() != null) {
                        getProjektElement().setDLPlanungsStrategie(
                            new DLPlanungsStrategieTopDown());
                    }
                });
        }
        return planungsmethodeStundenRadioButton;
    }

    public JMABRadioButton getPlanungsmethodeKostenRadioButton() {
        if (planungsmethodeKostenRadioButton == null) {
            planungsmethodeKostenRadioButton = new JMABRadioButton(
                launcher);
            planungsmethodeKostenRadioButton.setText(launcher.getTranslator()
                .translate("Kostenbasierte Planung der Ressourcen"));
            // This mirrors the hour-based button but writes the bottom-up strategy to the current
            // target.
            planungsmethodeKostenRadioButton
                .addActionListener(actionEvent -> {
                    if (getOrdnungsknoten() != null) {
                        getOrdnungsknoten()
                            .setDefaultDLPlanungsstrategie(
                                new DLPlanungsStrategieBottomUp());
                    } else if (getProjektElement() != null) {
                        getProjektElement().setDLPlanungsStrategie(
                            new DLPlanungsStrategieBottomUp());
                    }
                });
        }
        return planungsmethodeKostenRadioButton;
    }

    public JMABPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new JMABPanel(launcher);
            // PAGE_AXIS stacks the show button above the edit button inside the narrow right-hand
            // column.
            buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.PAGE_AXIS));
            buttonPanel.add(getShowButton());
            buttonPanel.add(getEditButton());
        }
        return buttonPanel;
    }

    public JMABButton getShowButton() {
        if (showButton == null) {
            showButton = new JMABButton(launcher);
            // The button does not display the name of the action later set on it, so only the
            // action's other properties, such as an icon, can show.
            showButton.setHideActionText(true);
        }
        return showButton;
    }

    public JMABButtonLesendGleichKeinRecht getEditButton() {
        if (editButton == null) {
            editButton = new JMABButtonLesendGleichKeinRecht(launcher);
            editButton.setHideActionText(true);
        }
        return editButton;
    }

}
