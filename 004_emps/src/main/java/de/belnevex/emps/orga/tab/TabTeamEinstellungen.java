/*
 * Builds a scrollable settings editor for one team as a component tree with nodes for optional ERP
 * data, linked workflows, cost centres and service types. setTeam clears the fields, moves the
 * object listener from the old team to the new one and hands the team to the two sub-panels. It
 * then fills the ERP checkbox and the workflow table in a SwingWorker's done step. The workflow
 * buttons change the team's XTeamWorkflow links directly, and attributeChanged re-runs setTeam
 * whenever the shown team reports a change. Every panel is created lazily by its getter, so the
 * constructor's getter calls decide when each part exists.
 */
package de.belnevex.emps.orga.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.ComponentTreeWithRightPadding;
import de.belnevex.base.ui.InformationLabel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxPanel;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.model.TableModelXTeamWorkflows;
import de.belnevex.emps.base.ui.tab.util.TeamPanel;
import de.belnevex.emps.orga.dialog.AddWorkflow;
import de.belnevex.emps.orga.tab.table.PanelLeistungsarten;
import de.belnevex.emps.orga.tab.table.PanelTeamKostenstellen;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.XTeamWorkflow;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingWorker;

/**
 * Editor für die Einstellungen eines Team-Objekts
 *
 */
public class TabTeamEinstellungen extends JMABScrollPane implements EMPSObjectListener, TeamPanel, JxPanel {

	/**
	 * Preferred size for the workflow table's scroll pane, which spans rows 1 to 4 of the workflow
	 * layout.
	 */
	private static final Dimension scrollPanePrefSize = new Dimension(100, 100);

	private Translator dict = null;

	private final LauncherInterface launcher;

	private final ModuleInterface moduleInterface;

	/**
	 * Team being edited. It is null until setTeam is called, and the button, mouse and checkbox
	 * listeners read it at the moment the user acts.
	 */
	private Team theTeam = null;
	private final MeisGraphic graphic;

	private JMABPanel jPWorkflows;
	private TableModelXTeamWorkflows tablemodelWorkflows;
	private JxTable<Workflow> jTableWorkflows;
	private JxScrollPane jSPWorkflows;
	private JMABButton jxBAddWorkflows;
	private JMABButton jxBDeleteWorkflows;

	private JMABPanel erweiterDaten;
	private JxCheckBoxPanel jCERP;

	private PanelTeamKostenstellen panelTeamKostenstellen;

	/**
	 * Read once in the constructor. Its boolean decides whether the ERP node is added and whether
	 * the ERP checkbox is added and visible.
	 */
	private final Konfiguration konfiERPSystem;

	private PanelLeistungsarten panelLeistungsarten;

	/**
	 * Konstruktor für das ComponentTree-Panel
	 *
	 * @param moduleInterface
	 * @param launcher
	 */
	public TabTeamEinstellungen(ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(launcher);
		this.moduleInterface = moduleInterface;
		this.dict = launcher.getTranslator();
		this.launcher = launcher;
		this.graphic = launcher.getGraphic();

		ComponentTree componentTree = new ComponentTreeWithRightPadding(launcher, TabPersonEinstellungen.class.getCanonicalName(), launcher.getPropertiesForModule("COMPONENTTREE"));
		// Must be loaded before the nodes are added, because getErweiterteDaten and getCheckErp
		// both test it.
		konfiERPSystem = launcher.getDataserver().getKonfig("orga.fremdsystem.erpsystem", new Object[]{true});
		// When the setting is false the ERP node is left out, but the checkbox is still created
		// later through setEmptyFields and kept hidden.
		if (konfiERPSystem.getBool()) componentTree.addNode(dict.translate("Erweiterte Daten"), getErweiterteDaten());
		componentTree.addNode(dict.translate("Workflows"), getJPWorkflows());
		componentTree.addNode(dict.translate("Kostenstellen"), getPanelTeamKostenstellen());
		componentTree.addNode(dict.translate("Leistungsarten"), getPanelLeistungsarten());

		// The workflow node is always added to the tree; only its visibility depends on M_WFM
		// being part of the system image.
		if ( launcher.isInSystemAbbild( "M_WFM" ) ) {
			getJPWorkflows().setVisible( true );
		} else {
			getJPWorkflows().setVisible( false );
		}

		setViewportView(componentTree);
		setEMPSModulAbbildId("$Team_Modul_PSM_OGM_X.L_Einstellungen");
	}

	/**
	 * The attribute name and the value are ignored. Any change on the shown team reloads the whole
	 * view, and changes on other objects are skipped because equals must match theTeam.
	 */
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (theObject instanceof Team && theObject.equals(theTeam)) {
			Team newTeam = (Team) theObject;
			this.setTeam(newTeam);
		}
	}

	/**
	 * Nothing is held that needs releasing here.
	 */
	@Override
	public void close() {
	}

	/**
	 * Lazy one-cell panel at preferred size, holding only the ERP checkbox and only when the ERP
	 * setting is on.
	 */
	private Component getErweiterteDaten() {
		if (erweiterDaten == null) {
			erweiterDaten = new JMABPanel(launcher);
			erweiterDaten.setEMPSModulAbbildId("$Team_Modul_PSM_OGM_X.L_Einstellungen.D_Erweitert");
			double[][] size = new double[][]{{JxTableLayout.PREFERRED}, // Columns
					{JxTableLayout.PREFERRED}}; // Rows

			erweiterDaten.setLayout(new JxTableLayout(size));

			if (konfiERPSystem.getBool()) erweiterDaten.add(getCheckErp(), "0,0");
		}
		return erweiterDaten;
	}

	/**
	 * The change listener writes the value straight into theTeam's ERP transfer flag. The box is
	 * created non-editable, so it only displays the flag here.
	 */
	JxCheckBoxPanel getCheckErp() {
		if (jCERP == null) {
			final String translate = dict.translate("Stunden an ERP-System übertragen");
			jCERP = new JxCheckBoxPanel(launcher, translate, dict, false, true);
			jCERP.setToolTipText(translate);
			jCERP.setEMPSModulAbbildId("$Team_Modul_PSM_OGM_X.L_Einstellungen.D_Erweitert.D_ERP");
			jCERP.addChangeListener(new JxCheckBox.ChangeListener() {
				@Override
				public void change(Boolean value) {
					theTeam.setErpTransfer(value);
				}
			});
			jCERP.setEditable(false);
			// Hidden rather than never built, so setEmptyFields and setTeam can call getCheckErp
			// whatever the setting is.
			if (!konfiERPSystem.getBool()) jCERP.setVisible(false);
		}
		return jCERP;
	}

	private JMABPanel getJPWorkflows() {
		if (jPWorkflows == null) {
			jPWorkflows = new JMABPanel(launcher);
			jPWorkflows.setEMPSModulAbbildId("$Team_Modul_PSM_OGM_X.L_Einstellungen.D_Workflows");

			InformationLabel informationComponentTree = new InformationLabel(dict, dict.translate("Mit dem Team verknüpfte Workflows für den Bereich Organisationsmanagement."));
			tablemodelWorkflows = new TableModelXTeamWorkflows(launcher);
			jTableWorkflows = new JxTable<Workflow>(launcher, tablemodelWorkflows, false, moduleInterface.getModuleName() + "Team.Workflows");
			jTableWorkflows.setEMPSModulAbbildId("$Team_Modul_PSM_OGM_X.L_Einstellungen.D_Workflows");
			jTableWorkflows.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Delete is enabled only if the selected workflow equals the workflow of one
					// of theTeam's own XTeamWorkflow links. Otherwise it is disabled and the
					// tooltip explains why.
					if (jTableWorkflows.getSelectedRow() > -1) {
						boolean vererbt = false;

						Workflow workflow = jTableWorkflows.getSelectedObject();
						for (XTeamWorkflow xtw : theTeam.getXTeamWorkflow()) {
							if (xtw.getWorkflow().equals(workflow)) {
								vererbt = true;
								break;
							}
						}

						if (vererbt) {
							jxBDeleteWorkflows.setEnabled(true);
							jxBDeleteWorkflows.setToolTipText(dict.translate("Löschen des Workflows"));
						} else {
							jxBDeleteWorkflows.setEnabled(false);
							jxBDeleteWorkflows.setToolTipText(dict.translate("Löschen nicht möglich, da dieser Workflow vererbt ist"));
						}

					} else {
						// Without a selection the button is disabled and the last tooltip is kept.
						jxBDeleteWorkflows.setEnabled(false);
					}
				}
			});
			jTableWorkflows.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

			jSPWorkflows = new JxScrollPane(launcher);
			jSPWorkflows.setEMPSModulAbbildId("$Team_Modul_PSM_OGM_X.L_Einstellungen.D_Workflows");
			jSPWorkflows.setPreferredSize(scrollPanePrefSize);
			jSPWorkflows.setViewportView(jTableWorkflows);

			jxBAddWorkflows = new JMABButtonLesendGleichKeinRecht(launcher, graphic.getIconsForNavigation().getAdd());
			jxBAddWorkflows.setToolTipText(dict.translate("Hinzufügen eines Workflows"));
			jxBAddWorkflows.setEMPSModulAbbildId("$Team_Modul_PSM_OGM_X.L_Einstellungen.D_Workflows");
			jxBAddWorkflows.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// The dialog gets the team and its available workflows, plus the workflows
					// already in the table when the model has data.
					AddWorkflow dadd = new AddWorkflow(moduleInterface, launcher, theTeam, theTeam.getWorkflowsVerfuegbar());
					List<Workflow> usedWf = tablemodelWorkflows.getData();
					if (usedWf != null) {
						dadd.setUsedWorkflows(usedWf);
					}

					dadd.setVisible(true);
					// The choice is read as soon as setVisible returns; null means nothing was
					// picked and nothing changes.
					Workflow workflow = dadd.getWorkflow();

					if (workflow != null) {

						List<Workflow> list = new ArrayList<Workflow>();

						// Only workflows linked directly through this team's XTeamWorkflow entries
						// are checked for a type clash.
						for (XTeamWorkflow element : theTeam.getXTeamWorkflow()) {
							list.add(element.getWorkflow());
						}

						Workflow workflowMitGleichemTyp = null;

						// Only the first linked workflow with the same type is found; the
						// confirmation offers to replace it.
						for (Workflow w : list) {
							// Types are compared by identity. Example: links to A (type T1) and B
							// (type T2) and a new choice C of type T2 asks whether B should be
							// replaced. Yes removes B's link and links C; No leaves both links as
							// they were.
							if (w.getType() == workflow.getType()) {
								workflowMitGleichemTyp = w;
								break;
							}
						}

						if (workflowMitGleichemTyp != null) {
							int result = JOptionPane.showConfirmDialog(moduleInterface.getFrame(),
									String.format(dict.translate("<html>Der Workflowtyp <strong>%1$s</strong> des Workflow <strong>%2$s</strong> wird für die Firma schon verwendet.<br>" +
											"Möchten Sie den vorhandenen Workflow <strong>%3$s</strong> ersetzen?</html>"), workflow.getType().getName(), workflow.getName(), workflowMitGleichemTyp.getName()),
									dict.translate("Workflowtyp"), JOptionPane.YES_NO_OPTION);
							if (result == JOptionPane.YES_OPTION) {
								for (XTeamWorkflow element : theTeam.getXTeamWorkflow()) {
									// Identity comparison, so every link pointing to that exact
									// workflow instance is removed.
									if (element.getWorkflow() == workflowMitGleichemTyp) {
										element.removeFromSystem();
									}
								}
								theTeam.createAndXTeamWorkflow(workflow);
							}
						} else {
							// No link of the same type exists, so the workflow is linked without
							// asking.
							theTeam.createAndXTeamWorkflow(workflow);
						}
					}
				}

			});

			// Starts disabled. Only the table's mouse handler enables it, and a removal does not
			// disable it again.
			jxBDeleteWorkflows = new JMABButtonLesendGleichKeinRecht(launcher, graphic.getIconsForNavigation().getDelete());
			jxBDeleteWorkflows.setToolTipText(dict.translate("Löschen eines Workflows"));
			jxBDeleteWorkflows.setEnabled(false);
			jxBDeleteWorkflows.setEMPSModulAbbildId("$Team_Modul_PSM_OGM_X.L_Einstellungen.D_Workflows");
			jxBDeleteWorkflows.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Removes every XTeamWorkflow of theTeam whose workflow is the selected
					// instance. A selected workflow with no direct link removes nothing.
					Workflow workflow = jTableWorkflows.getSelectedObject();
					if (workflow != null) {
						for (XTeamWorkflow element : theTeam.getXTeamWorkflow()) {
							if (element.getWorkflow() == workflow) {
								element.removeFromSystem();
							}
						}
					}
				}
			});

			// Column 0 fills the width and column 1 is 23 wide for the buttons. Row 0 holds the
			// information label across both columns, and the scroll pane covers rows 1 to 4 (23 +
			// 23 + 23 + 81), beside the add and delete buttons in rows 1 and 2.
			double[][] size = new double[][]{{JxTableLayout.FILL, 23}, // Columns
					{JxTableLayout.PREFERRED, 23, 23, 23, 81}}; // Rows

			jPWorkflows.setLayout(new JxTableLayout(size));
			jPWorkflows.add(informationComponentTree, "0,0, 1,0");
			jPWorkflows.add(jSPWorkflows, "0,1, 0,4");
			jPWorkflows.add(jxBAddWorkflows, "1,1");
			jPWorkflows.add(jxBDeleteWorkflows, "1,2");
		}
		return jPWorkflows;
	}

	@Override
	public Team getTeam() {
		return theTeam;
	}

	/**
	 * Creation and deletion events do not affect this view.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

	/**
	 * Relies on tablemodelWorkflows already existing, which the constructor ensures by calling
	 * getJPWorkflows before any setTeam call.
	 */
	private void setEmptyFields() {
		getCheckErp().setValue(false);
		tablemodelWorkflows.setParent(null);
	}

	/**
	 * With a null team the fields stay cleared, the sub-panels receive null and no listener is
	 * registered.
	 */
	@Override
	public void setTeam(Team tea) {
		setEmptyFields();
		// Unregistered before theTeam is replaced, so changes on the previous team no longer
		// trigger a reload here.
		if (theTeam != null) theTeam.removeEMPSObjectListener(this);

		theTeam = tea;
		this.getPanelTeamKostenstellen().setTeam(theTeam);
		this.getPanelLeistungsarten().setTeam(theTeam);

		// The background step does nothing. done runs afterwards on the event thread and reads
		// theTeam when it runs, not when it was queued, so after quick successive calls it shows
		// the latest team.
		new SwingWorker<Object, Object>() {
			@Override
			protected Object doInBackground() throws Exception {
				return null;
			}

			@Override
			protected void done() {
				if (theTeam != null) {
					theTeam.addEMPSObjectListener(TabTeamEinstellungen.this);
					getCheckErp().setValue(theTeam.getErpTransfer());
					tablemodelWorkflows.setParent(theTeam);
				}
			}
		}.execute();
	}

	/**
	 * Package-visible lazy getter, first called from the constructor so the panel exists before
	 * setTeam passes the team on.
	 */
	PanelTeamKostenstellen getPanelTeamKostenstellen() {
		if (panelTeamKostenstellen == null){
			panelTeamKostenstellen = new PanelTeamKostenstellen(moduleInterface, launcher);
			panelTeamKostenstellen.setEMPSModulAbbildId("$Team_Modul_PSM_OGM_X.L_Einstellungen.D_TeamKostenstellen");
		}
		return panelTeamKostenstellen;
	}

	/**
	 * Same lazy pattern as the cost-centre panel; setTeam passes the team on to it.
	 */
	PanelLeistungsarten getPanelLeistungsarten() {
		if (panelLeistungsarten == null) {
			panelLeistungsarten = new PanelLeistungsarten(moduleInterface, launcher);
			panelLeistungsarten.setEMPSModulAbbildId("$Team_Modul_PSM_OGM_X.L_Einstellungen.D_Leistungsarten");
		}
		return panelLeistungsarten;
	}
}
