/*
 * Shows and edits the monitoring switches of one ProjektSettingsHolder: four titled groups with
 * check boxes for dates, planned costs, planned hours and performance, two number fields for the
 * performance threshold and reporting delay, and a column of show and configure buttons. Every
 * view component is built lazily by its getter, and the constructor places them in a one-row table
 * layout. Data enters through setProjektSettingsHolder, which moves the shared change listener
 * from the old holder's settings object to the new one and calls updatePanel to copy the holder's
 * flags into the controls and rebuild both dialog actions. User edits flow straight back: check
 * box actions and text field commits write into the current holder, and the listener runs
 * updatePanel again when a listed settings attribute changes.
 */
package de.belnevex.emps.projectbase.einstellungen;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.ui.textfield.TextFieldBuilderInteger;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.vererbung.view.PropertiesDialogAction;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.projektueberwachung.ProjektUeberwachungHandler;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.projektueberwachung.ProjektUeberwachungStukturTyp;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.Objects;

import javax.swing.BoxLayout;
import javax.swing.border.TitledBorder;

/**
 * Diese Klasse stellt eine Möglichkeit bereit, die Ueberwachungsarten eines ProjektSettingsHolders zu konfigurieren
 */
public class ProjektUeberwachungPanel extends JMABPanel {

	// Allgemeine Launcher-Elemente

    private final LauncherInterface launcher;

    /**
     * Passed, together with its frame, into the two PropertiesDialogAction instances that
     * updatePanel creates for the buttons.
     */
    private final ModuleInterface module;

    // View-Komponenten

    private JMABPanel terminePanel;

    private AscCheckBox termineCheckBox;

    private JMABPanel plankostenPanel;

    private AscCheckBox plankostenCheckBox;

    private JMABPanel planstundenPanel;

    private AscCheckBox planstundenCheckBox;

    private JMABPanel leistungsPanel;

    private AscCheckBox leistungCheckBox;

    /**
     * Threshold as a fraction, limited by its builder to 0.1 to 1.0; it shows the holder's value
     * only while performance monitoring is switched on.
     */
    private AscTextField<Double> leistungsSchwellenwertTextField;

    /**
     * Reporting delay shown in whole percent while the holder stores it as a fraction; updatePanel
     * and the field's commit listener do the conversion in each direction.
     */
    private AscTextField<Integer> leistungsMeldeverzoegerungTextField;

    private JMABPanel buttonPanel;

    /**
     * Visible only while at least one of the four check boxes has a readable ReadWriteState.
     */
    private JMABButton showButton;

    /**
     * Visible only while at least one of the four check boxes has a writeable ReadWriteState.
     */
    private JMABButtonLesendGleichKeinRecht editButton;

    // Controller-Komponenten und Attribute

    private ProjektSettingsHolder projektSettingsHolder;

    /**
     * Created once by getEmpsObjectListener, so the same instance is passed to add and to remove
     * when the holder changes.
     */
    private EMPSObjectListener empsObjectListener;

    /**
     * Konstruktor
     * @param launcher LauncherInterface
     * @param module ModuleInterface
     */
    public ProjektUeberwachungPanel(LauncherInterface launcher, ModuleInterface module) {
        super(launcher);
        this.launcher = launcher;
        this.module = module;

        // Columns 0 to 3 take their preferred width for the four monitoring groups, column 4 fills
        // the remaining width, and column 5 is a fixed 23 wide column for the stacked buttons;
        // there is only one row.
        final double colsCheck = JxTableLayout.PREFERRED;

        final double[][] layout = {
                // Cols
                {
                        colsCheck, colsCheck, colsCheck, colsCheck, JxTableLayout.FILL, 23.0
                },

                // Rows
                {
                        JxTableLayout.PREFERRED
                }
        };

        this.setLayout(new JxTableLayout(layout));
        this.add(getTerminePanel(), "0,0");
        this.add(getPlankostenPanel(), "1,0");
        this.add(getPlanstundenPanel(), "2,0");
        this.add(getLeistungsPanel(), "3,0");
        this.add(getButtonPanel(), "5,0");

        // Starts in the empty state: since the field is still null, nothing is removed or added as
        // listener, and updatePanel clears and disables the inputs and hides both buttons.
        this.setProjektSettingsHolder(null);
    }

	// Setter, Getter

    // Launcher-Elemente
    
    @Override
    public void setEMPSModulAbbildId(String modulAbbildId, ModulabbildArgs...args) {
    	// Hands the same module image id and arguments to this panel and to every child component,
    	// including the buttons and number fields.
    	super.setEMPSModulAbbildId(modulAbbildId, args);
	    // The sub-panels also forward the id to their own check box, so each check box receives it
	    // through its panel as well as directly below.
	    this.getTerminePanel().setEMPSModulAbbildId(modulAbbildId, args);
	    this.getTermineCheckBox().setEMPSModulAbbildId(modulAbbildId, args);
	    this.getPlankostenPanel().setEMPSModulAbbildId(modulAbbildId, args);
	    this.getPlankostenCheckBox().setEMPSModulAbbildId(modulAbbildId, args);
	    this.getPlanstundenPanel().setEMPSModulAbbildId(modulAbbildId, args);
	    this.getPlanstundenCheckBox().setEMPSModulAbbildId(modulAbbildId, args);
	    this.getLeistungsPanel().setEMPSModulAbbildId(modulAbbildId, args);
	    this.getLeistungCheckBox().setEMPSModulAbbildId(modulAbbildId, args);
	    this.getLeistungsMeldeverzoegerungTextField().setEMPSModulAbbildId(modulAbbildId, args);
	    this.getLeistungsSchwellenwertTextField().setEMPSModulAbbildId(modulAbbildId, args);
	    this.getButtonPanel().setEMPSModulAbbildId(modulAbbildId, args);
	    this.getShowButton().setEMPSModulAbbildId(modulAbbildId, args);
	    this.getEditButton().setEMPSModulAbbildId(modulAbbildId, args);
    }
    
    // Controller Attribute

    public ProjektSettingsHolder getProjektSettingsHolder() {
        return this.projektSettingsHolder;
    }

    /**
     * Null is accepted and produces the cleared, disabled view.
     */
    public void setProjektSettingsHolder(final ProjektSettingsHolder arbeitspaketUeberwachung) {
        // The listener has to come off the old settings object before the field is replaced;
        // afterwards the old holder is no longer reachable here and its settings would keep
        // calling updatePanel on this panel.
        if(this.getProjektSettingsHolder() != null) {
            this.getProjektSettingsHolder().getSettings().removeEMPSObjectListener(this.getEmpsObjectListener());
        }

        this.projektSettingsHolder = arbeitspaketUeberwachung;

        // Passing the holder that is already set removes and re-adds the listener and simply
        // refreshes the view.
        if(this.getProjektSettingsHolder() != null) {
            this.getProjektSettingsHolder().getSettings().addEMPSObjectListener(this.getEmpsObjectListener());
        }

        this.updatePanel();
    }

    /**
     * Copies the current holder into the controls; it runs after every holder change and whenever
     * the listener reports a listed settings attribute.
     */
    private void updatePanel() {
        // Without a holder every check box and number field is cleared and disabled but left
        // visible, while both buttons lose their action and are hidden.
        if(this.getProjektSettingsHolder() == null) {
            this.getTermineCheckBox().setSelected(false);
            this.getTermineCheckBox().setEnabled(false);
            this.getTermineCheckBox().setVisible(true);

            this.getPlankostenCheckBox().setSelected(false);
            this.getPlankostenCheckBox().setEnabled(false);
            this.getPlankostenCheckBox().setVisible(true);

            this.getPlanstundenCheckBox().setSelected(false);
            this.getPlanstundenCheckBox().setEnabled(false);
            this.getPlanstundenCheckBox().setVisible(true);

            this.getLeistungCheckBox().setSelected(false);
            this.getLeistungCheckBox().setEnabled(false);
            this.getLeistungCheckBox().setVisible(true);

            this.getLeistungsSchwellenwertTextField().setValue(null);
            this.getLeistungsSchwellenwertTextField().setEditable(false);
            this.getLeistungsSchwellenwertTextField().setVisible(true);

            this.getLeistungsMeldeverzoegerungTextField().setValue(null);
            this.getLeistungsMeldeverzoegerungTextField().setEditable(false);
            this.getLeistungsMeldeverzoegerungTextField().setVisible(true);

            this.getShowButton().setAction(null);
            this.getShowButton().setVisible(false);
            this.getEditButton().setAction(null);
            this.getEditButton().setVisible(false);
        } else {
            // For an Arbeitspaket or an IAbstractAPZuordnung the date, cost and hours check boxes
            // are hidden; the performance check box stays visible for every holder type.
            boolean isArbeitspaket = this.getProjektSettingsHolder() instanceof Arbeitspaket;
            boolean isRessource = this.getProjektSettingsHolder() instanceof IAbstractAPZuordnung;

            this.getTermineCheckBox().setSelected(this.getProjektSettingsHolder().isTerminUeberwachung());
            this.getTermineCheckBox().setEnabled(true);
            this.getTermineCheckBox().setVisible(!isArbeitspaket && !isRessource);

            this.getPlankostenCheckBox().setSelected(this.getProjektSettingsHolder().isPlankostenUeberwachung());
            this.getPlankostenCheckBox().setEnabled(true);
            this.getPlankostenCheckBox().setVisible(!isArbeitspaket && !isRessource);

            this.getPlanstundenCheckBox().setSelected(this.getProjektSettingsHolder().isPlanstundenUeberwachung());
            this.getPlanstundenCheckBox().setEnabled(true);
            this.getPlanstundenCheckBox().setVisible(!isArbeitspaket && !isRessource);

            // Both number fields follow this flag: they show the stored values and are editable
            // only while performance monitoring is on, otherwise they are empty and read-only.
            boolean isLeistungUeberwacht = this.getProjektSettingsHolder().isLeistungsUeberwachung();
            this.getLeistungCheckBox().setSelected(isLeistungUeberwacht);
            this.getLeistungCheckBox().setEnabled(true);
            this.getLeistungCheckBox().setVisible(true);

            this.getLeistungsSchwellenwertTextField()
                    .setValue(isLeistungUeberwacht ? this.getProjektSettingsHolder().getLeistungsUeberwachungSchwellenwert() : null);
            this.getLeistungsSchwellenwertTextField().setEditable(isLeistungUeberwacht);
            this.getLeistungsSchwellenwertTextField().setVisible(true);

            // The holder keeps the delay as a fraction and the field shows percent: 0.25 becomes
            // 25, and 0.254 is rounded to 25, so a later commit of that field stores 0.25.
            this.getLeistungsMeldeverzoegerungTextField()
                    .setValue(isLeistungUeberwacht ? (int)Math.round(this.getProjektSettingsHolder().getLeistungsUeberwachungMeldungsVerzoegerung() * 100) : null);
            this.getLeistungsMeldeverzoegerungTextField().setEditable(isLeistungUeberwacht);
            this.getLeistungsMeldeverzoegerungTextField().setVisible(true);


            // Built from the check boxes' current ReadWriteStates in the order date, hours, costs,
            // performance, followed by three states fixed to HIDDEN; both dialog actions share
            // this one handler.
            final ProjektUeberwachungHandler handler = new ProjektUeberwachungHandler(
                    ProjektUeberwachungStukturTyp.OK,
                    this.getTermineCheckBox().getReadWriteState(),
                    this.getPlanstundenCheckBox().getReadWriteState(),
                    this.getPlankostenCheckBox().getReadWriteState(),
                    this.getLeistungCheckBox().getReadWriteState(),
                    ReadWriteState.HIDDEN,
                    ReadWriteState.HIDDEN,
                    ReadWriteState.HIDDEN);

            // The show and edit actions get the same holder and handler and differ only in the
            // boolean flag and the translated label.
            PropertiesDialogAction showAction = new PropertiesDialogAction(launcher, module, module.getFrame(), this.getProjektSettingsHolder(), handler, false,
        			this.launcher.getTranslator().translate("Projektueberwachung anzeigen"));

        	this.getShowButton().setAction(showAction);
            // Any single readable check box is enough, for example a readable performance box
            // while the other three states are not readable.
            this.getShowButton().setVisible(
                this.getTermineCheckBox().getReadWriteState().isReadable() ||
                this.getPlanstundenCheckBox().getReadWriteState().isReadable() ||
                this.getPlankostenCheckBox().getReadWriteState().isReadable() ||
                this.getLeistungCheckBox().getReadWriteState().isReadable());

        	PropertiesDialogAction editAction = new PropertiesDialogAction(launcher, module, module.getFrame(), this.getProjektSettingsHolder(), handler, true,
        			this.launcher.getTranslator().translate("Projektueberwachung konfigurieren"));

        	this.getEditButton().setAction(editAction);
            // Same rule as for the show button, checked with isWriteable instead of isReadable.
            this.getEditButton().setVisible(
                this.getTermineCheckBox().getReadWriteState().isWriteable() ||
                this.getPlanstundenCheckBox().getReadWriteState().isWriteable() ||
                this.getPlankostenCheckBox().getReadWriteState().isWriteable() ||
                this.getLeistungCheckBox().getReadWriteState().isWriteable());

        }
    }

    /**
     * Lazily creates the single adapter; it reacts only to attribute changes, and only when the
     * changed object equals the current holder's settings object.
     */
    private EMPSObjectListener getEmpsObjectListener() {
        if(this.empsObjectListener == null) {
            this.empsObjectListener = new EMPSObjectAdapter() {
                @Override
                public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
                    // The null check covers events arriving while no holder is set; only the
                    // attribute names in this list cause a refresh, any other attribute leaves the
                    // view as it is.
                    if( ProjektUeberwachungPanel.this.getProjektSettingsHolder() != null &&
                        Objects.equals(theObject, ProjektUeberwachungPanel.this.getProjektSettingsHolder().getSettings()) &&
                        Arrays.asList(
                                "is_termin_ueberwacht",
                                "is_plankosten_ueberwacht",
                                "is_planstunden_ueberwacht",
                                "is_termin_plan_ueberwacht",
                                "schwellenwert_termin_plan",
                                "verzoegerung_termin_plan")
                            .contains(attribute) ) {
                        // updatePanel also rebuilds both actions, so each relevant change
                        // recomputes the button visibility as well.
                        ProjektUeberwachungPanel.this.updatePanel();
                    }
                }
            };
        }

        return this.empsObjectListener;
    }

    // View Attribute

    public JMABPanel getTerminePanel() {
        // Titled panel with the date check box at its top edge; the anonymous subclass forwards
        // the module image id to that check box.
        if(this.terminePanel == null) {
            this.terminePanel = new JMABPanel(launcher) {
            	@Override
            	public void setEMPSModulAbbildId(String modulAbbildId,
            			ModulabbildArgs... args) {
            		super.setEMPSModulAbbildId(modulAbbildId, args);
            		
            		getTermineCheckBox().setEMPSModulAbbildId(modulAbbildId, args);
            	}
            };

            this.terminePanel.setLayout(new BorderLayout());
            this.terminePanel.add(this.getTermineCheckBox(), BorderLayout.NORTH);
            this.terminePanel.setBorder(new TitledBorder(launcher.getTranslator().translate("Termin-Überwachung")));
        }

        return this.terminePanel;
    }

    public AscCheckBox getTermineCheckBox() {
        if(this.termineCheckBox == null) {
            this.termineCheckBox = new AscCheckBox(launcher);
            this.termineCheckBox.setText(launcher.getTranslator().translate("Termin-Überwachung aktivieren"));
            // Writes the new selection straight into the holder; with no holder set the click has
            // no effect beyond the box itself, which updatePanel keeps disabled in that case.
            this.termineCheckBox.addActionListener($ -> {
                if(this.getProjektSettingsHolder() != null) {
                    this.getProjektSettingsHolder().setTerminUeberwachung(this.termineCheckBox.isSelected());
                }
            });
        }

        return this.termineCheckBox;
    }

    public JMABPanel getPlankostenPanel() {
        // Same structure as the date panel, holding the planned cost check box.
        if(this.plankostenPanel == null) {
            this.plankostenPanel = new JMABPanel(launcher)
            {
            	@Override
            	public void setEMPSModulAbbildId(String modulAbbildId,
            			ModulabbildArgs... args) {
            		super.setEMPSModulAbbildId(modulAbbildId, args);
            		
            		getPlankostenCheckBox().setEMPSModulAbbildId(modulAbbildId, args);
            	}
            };

            this.plankostenPanel.setLayout(new BorderLayout());
            this.plankostenPanel.add(this.getPlankostenCheckBox(), BorderLayout.NORTH);
            this.plankostenPanel.setBorder(new TitledBorder(launcher.getTranslator().translate("Plankosten-Überwachung")));
        }

        return this.plankostenPanel;
    }

    public AscCheckBox getPlankostenCheckBox() {
        if(this.plankostenCheckBox == null) {
            this.plankostenCheckBox = new AscCheckBox(launcher);
            this.plankostenCheckBox.setText(launcher.getTranslator().translate("Plankosten-Überwachung aktivieren"));
            // Same write-through as the date check box, for planned cost monitoring.
            this.plankostenCheckBox.addActionListener($ -> {
                if(this.getProjektSettingsHolder() != null) {
                    this.getProjektSettingsHolder().setPlankostenUeberwachung(this.plankostenCheckBox.isSelected());
                }
            });
        }

        return this.plankostenCheckBox;
    }

    public JMABPanel getPlanstundenPanel() {
        // Same structure as the date panel, holding the planned hours check box.
        if(this.planstundenPanel == null) {
            this.planstundenPanel = new JMABPanel(launcher)
            {
            	@Override
            	public void setEMPSModulAbbildId(String modulAbbildId,
            			ModulabbildArgs... args) {
            		super.setEMPSModulAbbildId(modulAbbildId, args);
            		
            		getPlanstundenCheckBox().setEMPSModulAbbildId(modulAbbildId, args);
            	}
            };

            this.planstundenPanel.setLayout(new BorderLayout());
            this.planstundenPanel.add(this.getPlanstundenCheckBox(), BorderLayout.NORTH);
            this.planstundenPanel.setBorder(new TitledBorder(launcher.getTranslator().translate("Planstunden-Überwachung")));
        }

        return this.planstundenPanel;
    }

    public AscCheckBox getPlanstundenCheckBox() {
        if(this.planstundenCheckBox == null) {
            this.planstundenCheckBox = new AscCheckBox(launcher);
            this.planstundenCheckBox.setText(launcher.getTranslator().translate("Planstunden-Überwachung aktivieren"));
            // Same write-through as the date check box, for planned hours monitoring.
            this.planstundenCheckBox.addActionListener($ -> {
                if(this.getProjektSettingsHolder() != null) {
                    this.getProjektSettingsHolder().setPlanstundenUeberwachung(this.planstundenCheckBox.isSelected());
                }
            });
        }

        return this.planstundenCheckBox;
    }

    public JMABPanel getLeistungsPanel() {
        // Unlike the other groups this panel uses a two-row table so the threshold and delay
        // inputs sit below the check box.
        if(this.leistungsPanel == null) {
            this.leistungsPanel = new JMABPanel(launcher)
            {
            	@Override
            	public void setEMPSModulAbbildId(String modulAbbildId,
            			ModulabbildArgs... args) {
            		super.setEMPSModulAbbildId(modulAbbildId, args);
            		
            		getLeistungCheckBox().setEMPSModulAbbildId(modulAbbildId, args);
            	}
            };

            // Absolute column sizes: a 15 wide indent, 23 wide icon columns, 150 wide input
            // columns and a 3 wide gap between the two icon and field pairs.
            final double space = 3.0;
            final double cols = 23.0;
            final double colsPanGap = 15.0;
            final double colsComp = 150.0;

            final double[][] layout = {
                    // Cols
                    {
                            colsPanGap, cols, colsComp, space, cols, colsComp
                    },

                    // Rows
                    {
                            JxTableLayout.PREFERRED, JxTableLayout.PREFERRED
                    }
            };

            this.leistungsPanel.setLayout(new JxTableLayout(layout));
            // The check box spans columns 0 to 5 of row 0; row 1 holds icon and field for the
            // threshold in columns 1 and 2 and for the delay in columns 4 and 5, leaving column 0
            // as indent and column 3 as gap.
            this.leistungsPanel.add(this.getLeistungCheckBox(), "0,0,5,0");
            this.leistungsPanel.add(new JMABLabel(launcher,
                    launcher.getGraphic().getIconsForProject().getAlarmSchwellenwert()),
                    "1,1");
            this.leistungsPanel.add(this.getLeistungsSchwellenwertTextField(), "2,1");
            this.leistungsPanel.add(new JMABLabel(launcher,
                    launcher.getGraphic().getIconsForProject().getAlarmVerzoegerung()),
                    "4,1");
            this.leistungsPanel.add(this.getLeistungsMeldeverzoegerungTextField(), "5,1");

            this.leistungsPanel.setBorder(new TitledBorder(launcher.getTranslator().translate("Leistungs-Überwachung")));
        }

        return this.leistungsPanel;
    }

    public AscCheckBox getLeistungCheckBox() {
        if(this.leistungCheckBox == null) {
            this.leistungCheckBox = new AscCheckBox(launcher);
            this.leistungCheckBox.setText(launcher.getTranslator().translate("Leistungs-Überwachung aktivieren"));

            // Besides storing the flag in the holder, switches the editability of both number
            // fields at once, even without a holder; their displayed values stay unchanged until
            // updatePanel runs.
            this.leistungCheckBox.addActionListener(arg -> {
                final boolean selected = this.leistungCheckBox.isSelected();

                if(this.getProjektSettingsHolder() != null) {
                    this.getProjektSettingsHolder().setLeistungsUeberwachung(selected);
                }

                this.getLeistungsSchwellenwertTextField().setEditable(selected);
                this.getLeistungsMeldeverzoegerungTextField().setEditable(selected);
            });
        }

        return this.leistungCheckBox;
    }

    public AscTextField<Double> getLeistungsSchwellenwertTextField() {
        if(this.leistungsSchwellenwertTextField == null) {

            // Accepts values from 0.1 to 1.0 and no empty entry; each committed value is written
            // into the current holder as the performance threshold.
            this.leistungsSchwellenwertTextField = (new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator())
                    .minValue(0.1)
                    .maxValue(1.0)
                    .nullAllowed(false)
                    .caption(launcher.getTranslator().translate("Schwellenwert"))
                    .commitListener(new CommitListener<Double>() {
                        @Override
                        public void valueCommited(AscTextField<Double> textField) {
                            ProjektUeberwachungPanel.this.getProjektSettingsHolder()
                                    .setLeistungsUeberwachungSchwellenwert(textField.getValue());
                        }
                    })).get();

            // The tooltip states the same range of 0.1 to 1 that the builder enforces.
            this.leistungsSchwellenwertTextField.setToolTipText(launcher.getTranslator().translate("Schwellenwert"), launcher.getTranslator().translate("<html>Hier wird der Schwellenwert für die Fortschritts-Überwachung eingegeben.<br>"
                    + "Eine Fortschrittsfaktor-Unterschreitung liegt dann vor, wenn <br>"
                    + "der Fortschrittsfaktor eines AP niedriger ist als der eingestellte Schwellenwert.<br>"
                    + "Der Fortschrittsfaktor ist um so niedriger, je mehr die zur Termingerechten Fertigstellung<br>"
                    + "des AP nötige tägliche Arbeitszeit von der durchschnittlichen täglichen Arbeitszeit eines<br>"
                    + "regelmäßig bearbeiteten APs abweicht.<br>"
                    + "Wird das AP sehr regelmäßig bearbeitet ist der Fortschrittsfaktor <strong>1</strong>,<br>"
                    + "wird <strong>schneller</strong> gearbeitet ist er <strong>grösser 1</strong>,<br>"
                    + "treten <strong>Verzögerungen</strong> in der Bearbeitung auf ist der Wert <strong>kleiner 1</strong>.<br>"
                    + "Hier kann der Schwellenwert eingestellt werden, ab dem gewarnt wird.<br>" + "Mögliche Werte sind Zahlen zwischen 0,1 und 1.</html>"));
        }

        return this.leistungsSchwellenwertTextField;
    }

    public AscTextField<Integer> getLeistungsMeldeverzoegerungTextField() {
        if(this.leistungsMeldeverzoegerungTextField == null) {
            // Accepts whole numbers from 0 with no upper bound set here and no empty entry.
            this.leistungsMeldeverzoegerungTextField = (new TextFieldBuilderInteger(launcher, launcher.getTranslator())
                    .minValue(0L)
                    .nullAllowed(false)
                    .caption(launcher.getTranslator().translate("Meldungs-Verzögerung in %"))
                    .commitListener(new CommitListener<Integer>() {
                        @Override
                        public void valueCommited(AscTextField<Integer> textField) {
                            // Converts percent back to the stored fraction in double arithmetic,
                            // so 25 becomes 0.25, 5 becomes 0.05 and 150 becomes 1.5.
                            double wert = (textField.getValue() * 1.0) / 100.0;
                            ProjektUeberwachungPanel.this.getProjektSettingsHolder().setLeistungsUeberwachungMeldungsVerzoegerung(wert);
                        }
                    })).get();

            this.leistungsMeldeverzoegerungTextField.setToolTipText(launcher.getTranslator().translate("Meldungs-Verzögerung in %"), launcher.getTranslator().translate("<html>Hier wird die Meldungs-Verzögerung für die Fortschritts-Überwachung eingegeben.<br>"
                    + "Eine Fortschrittsfaktor-Meldung wird erst dann ausgelöst, wenn<br>" + "eine Fortschrittsfaktor-Unterschreitung für länger als <i>x</i>% der Laufzeit des Elements anliegt.<br>"
                    + "<i>x</i> steht für den Verzögerungswert. Mögliche Werte sind ganze Zahlen ab 0</html>"));
        }

        return this.leistungsMeldeverzoegerungTextField;
    }

    public JMABPanel getButtonPanel() {
        if(this.buttonPanel == null) {
            this.buttonPanel = new JMABPanel(launcher);
            // PAGE_AXIS stacks the show button above the edit button in the narrow last column of
            // the outer layout.
            this.buttonPanel.setLayout(new BoxLayout(this.buttonPanel, BoxLayout.PAGE_AXIS));

            this.buttonPanel.add(this.getShowButton());
            this.buttonPanel.add(this.getEditButton());
        }

        return this.buttonPanel;
    }

    public JMABButton getShowButton() {
        if(this.showButton == null) {
            this.showButton = new JMABButton(launcher);
            // The action text is hidden, so the translated name of the action set by updatePanel
            // does not appear as the button label.
            this.showButton.setHideActionText(true);
        }

        return this.showButton;
    }

    public JMABButtonLesendGleichKeinRecht getEditButton() {
        if(this.editButton == null) {
            this.editButton = new JMABButtonLesendGleichKeinRecht(launcher);
            // Same hidden action text as the show button, so the edit action's translated name is
            // not shown as its label.
            this.editButton.setHideActionText(true);
        }

        return this.editButton;
    }
}
