/*
 * Shows and edits a company's extended settings: the workflows linked to it, its bank data and its
 * fiscal years (Geschaeftsjahr). The constructor registers the tab with the data server and builds
 * three panels through lazy getters inside a component tree. setCompany swaps the shown company,
 * moves the object listener to it, refreshes the fiscal-year date pickers at once through
 * updateGJ, and fills the other panels later in a SwingWorker's done() on the event thread. The
 * listener callbacks attributeChanged, objectCreated and objectDeleted feed changes back through
 * setCompany or updateGJ. updateGJ and setEmptyFields use the date pickers and the workflow model
 * without null checks, so the panels must be built before either runs.
 */
package de.belnevex.emps.psm.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.ComponentTreeWithRightPadding;
import de.belnevex.base.ui.InformationLabel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.BankListener;
import de.belnevex.emps.base.ui.BankPanel;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxButtonLesendGleichKeinRecht;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.company.panels.CompanyPanel;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.base.ui.model.TableModelXCompanyWorkflows;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.orga.dialog.AddWorkflow;
import de.belnevex.emps.orga.tab.TabPersonEinstellungen;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.BankVerbindung;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Geschaeftsjahr;
import de.belnevex.emps.server.dataModel.XCompanyWorkflow;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TabCompanyErweitert extends JMABScrollPane implements EMPSObjectListener, CompanyPanel {

	private static final Logger log = LoggerFactory.getLogger(TabCompanyErweitert.class);

	/**
	 * Inner table model for the fiscal-year table. It reads the enclosing tab's theCompany, dict
	 * and graphic fields, so it only works as a member of this tab. It has three columns: a status
	 * icon, the start date and the end date.
	 */
	class TableModelGeschaeftsjahr extends JxEmpsTableModel<Geschaeftsjahr> {
		public TableModelGeschaeftsjahr(LauncherInterface launcher) {
			// Receives theCompany as it is when the model is built; setCompany later hands the
			// current company to the model through setParent.
			super(Geschaeftsjahr.class, theCompany, launcher);
			addSpalte(dict.translate("Status"), dict.translate("<html><b>Status</b><br>Ist das Geschäftsjahr aktiv oder abgeschlossen</html>"), ImageIcon.class);
			addSpalte(dict.translate("Start"), null, Date.class);
			addSpalte(dict.translate("Ende"), null, Date.class);
		}
		
		@Override
		protected List<? extends Geschaeftsjahr> getData() {
			// With no company set there are no rows and null is returned; otherwise the company's
			// fiscal years come back in the order it supplies them.
			if (theCompany != null) {
				return theCompany.getAllGeschaeftsjahre();				
			}
			return null;
		}
		
		@Override
		protected Object getValue(Geschaeftsjahr geschaeftsjahr, int col) {
			// Column indexes follow the addSpalte order in the constructor: 0 is status, 1 is
			// start, 2 is end.
			switch (col) {
			case 0:
				return pruefeStatus(geschaeftsjahr);
			case 1:
				return geschaeftsjahr.getBeginn();
			case 2:
				return geschaeftsjahr.getEnde();
			}
			// Any other column index falls through to this placeholder text.
			return "???";
		}
		
		/**
		 * A closed fiscal year gets the red status icon and an open one gets the green icon.
		 */
		private ImageIcon pruefeStatus(Geschaeftsjahr geschaeftsjahr) {
			if (geschaeftsjahr.getIsAbgeschlossen()) {
				return graphic.getIconsForAnything().getStatusRed();
			}
			return graphic.getIconsForAnything().getStatusGreen();
		}
	}

	/**
	 * Preferred size shared by the workflow and fiscal-year scroll panes; each pane holds a
	 * reference to this one instance.
	 */
	private static final Dimension scrollPanePrefSize = new Dimension(100, 100);

	/**
	 * The company being shown, null until setCompany runs. The table model, the date listeners,
	 * the button handlers and the object callbacks all read this field.
	 */
	private Company theCompany = null;
	private Translator dict = null;

	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private final MeisGraphic graphic;

	// Bankdaten
	private BankPanel panelBank;
	// Geschäftsjahr
	private JMABPanel jPGeschaeftsjahr;
	private JxPanelSingleDate panelSingleDateStart;
	private JxPanelSingleDate panelSingleDateEnd;
	// Workflows
	private JMABPanel jPWorkflows;
	private JxTable<Workflow> jTableWorkflows;
	private JxScrollPane jSPWorkflows;
	private JMABButton jxBAddWorkflows;
	private JMABButton jxBDeleteWorkflows;
	private TableModelXCompanyWorkflows tablemodelWorkflows;

	private JMABScrollPane scrollPaneGeschaeftsjahr;
	private TableModelGeschaeftsjahr tableModelGeschaeftsjahr;
	private JxTable<Geschaeftsjahr> tableGeschaeftsjahr;
	private JxButton buttonErzeugeGeschaeftsjahre;

	public TabCompanyErweitert(ModuleInterface mod, LauncherInterface launcher) {
		super(launcher);
		moduleInterface = mod;
		this.launcher = launcher;

		// Registering before the panels are built lets data-server events reach this tab from the
		// start of construction.
		launcher.getDataserver().addEMPSObjectListener(this);
		dict = launcher.getTranslator();
		graphic = launcher.getGraphic();
		
		ComponentTree componentTree = new ComponentTreeWithRightPadding(launcher, TabPersonEinstellungen.class.getCanonicalName(), launcher.getPropertiesForModule("COMPONENTTREE"));

		componentTree.addNode(dict.translate("Workflows"), getJPWorkflows());
		componentTree.addNode(dict.translate("Bankdaten"), getPanelBank());
		// Building this panel creates panelSingleDateStart and panelSingleDateEnd, which updateGJ
		// and setEmptyFields later use without checking for null.
		componentTree.addNode(dict.translate("Geschäftsjahr"), getPanelGeschaeftsjahr(), -1);
		

		// The workflow panel is built in every case, but it is visible only when the system image
		// contains M_WFM.
		if (launcher.isInSystemAbbild("M_WFM")) {
			getJPWorkflows().setVisible(true);
		} else {
			getJPWorkflows().setVisible(false);
		}

		setViewportView(componentTree);

		this.setEMPSModulAbbildId("$Company_Modul_PSM_OGM_X.L_Erweitert");
	}
	
	protected Geschaeftsjahr selectedGeschaeftsJahr;
	/**
	 * Cached by updateGJ; firstGJ and lastGJ are taken from index 0 and from the last index of
	 * this list, so the list order decides which years they are.
	 */
	private List<? extends Geschaeftsjahr> allGeschaeftsjahre;
	private Geschaeftsjahr firstGJ;
	private Geschaeftsjahr lastGJ;

	/**
	 * Setzt die Steuerwerte für die Geschäftsjahre
	 */
	private void updateGJ() {
		// A missing company is treated like a company with no fiscal years, so the branch below
		// disables the end picker.
		if (theCompany != null) {
			allGeschaeftsjahre = theCompany.getAllGeschaeftsjahre();			
		} else {
			allGeschaeftsjahre = Collections.emptyList();
		}
		// When fiscal years exist, the end picker shows the last year's end. Its range runs from
		// that year's start to one year minus one day later; a year that begins on 1 April may end
		// at most on 31 March of the next year. The start picker is disabled because the first
		// start can no longer change.
		if (!allGeschaeftsjahre.isEmpty()) {
			firstGJ = allGeschaeftsjahre.get(0);
			lastGJ = allGeschaeftsjahre.get(allGeschaeftsjahre.size() - 1);
			
			panelSingleDateEnd.setDate(lastGJ.getEnde());
			DateUtil beginn = lastGJ.getBeginn();
			DateUtil maxEnde = beginn.addYear(1).addDay(-1);					// Ende höchstens ein Jahr nach Beginn
			panelSingleDateEnd.setFirstSelectableDate(beginn);
			panelSingleDateEnd.setLastSelectableDate(maxEnde);
			
			panelSingleDateStart.setEnabled(false);
			panelSingleDateEnd.setEnabled(true);					
		} else {
			firstGJ = null;
			lastGJ = null;

			panelSingleDateEnd.setDate(null);
			panelSingleDateEnd.setFirstSelectableDate(null);
			panelSingleDateEnd.setLastSelectableDate(null);
			
			panelSingleDateStart.setEnabled(true);
			panelSingleDateEnd.setEnabled(false);		
		}
	}

	/**
	 * Lazily builds the workflow panel on the first call; later calls return the same instance.
	 */
	private JPanel getJPWorkflows() {
		if (jPWorkflows == null) {
			jPWorkflows = new JMABPanel(launcher);
			jPWorkflows.setEMPSModulAbbildId("$Company_Modul_PSM_OGM_X.L_Erweitert.L_Einstellungen.D_Workflows");
			InformationLabel informationComponentTree = new InformationLabel(dict, dict.translate("Mit der Firma verknüpfte Workflows für den Bereich Organisationsmanagement."));

			tablemodelWorkflows = new TableModelXCompanyWorkflows(launcher);
			jTableWorkflows = new JxTable<Workflow>(launcher, tablemodelWorkflows, false, moduleInterface.getModuleName() + ".Company.Erweitert.Workflows");
			jTableWorkflows.setEMPSModulAbbildId("$Company_Modul_PSM_OGM_X.L_Erweitert.L_Einstellungen.D_Workflows");
			// The delete button is enabled only after a mouse click that leaves a row selected; no
			// other selection change updates it.
			jTableWorkflows.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(final MouseEvent e) {
					if (jTableWorkflows.getSelectedRow() > -1) {
						// Löschen des Workflows möglich
						jxBDeleteWorkflows.setEnabled(true);
					} else {
						jxBDeleteWorkflows.setEnabled(false);
					}
				}
			});
			jTableWorkflows.setAutoResizeMode(JxTable.AUTO_RESIZE_ALL_COLUMNS);

			jSPWorkflows = new JxScrollPane(launcher);
			jSPWorkflows.setEMPSModulAbbildId("$Company_Modul_PSM_OGM_X.L_Erweitert.L_Einstellungen.D_Workflows");
			jSPWorkflows.setPreferredSize(scrollPanePrefSize);
			jSPWorkflows.setViewportView(jTableWorkflows);

			jxBAddWorkflows = new JMABButtonLesendGleichKeinRecht(launcher, graphic.getIconsForNavigation().getAdd());
			jxBAddWorkflows.setEMPSModulAbbildId("$Company_Modul_PSM_OGM_X.L_Erweitert.L_Einstellungen.D_Workflows");
			jxBAddWorkflows.setToolTipText(dict.translate("Hinzufügen eines Workflows"));
			jxBAddWorkflows.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					// The dialog receives the company's available workflows and the rows already
					// in the table. The chosen workflow is read as soon as setVisible returns.
					final AddWorkflow dadd = new AddWorkflow(
							moduleInterface,
							launcher,
							theCompany,
							theCompany.getWorkflowsVerfuegbar());
					dadd.setUsedWorkflows(tablemodelWorkflows.getData());
					dadd.setVisible(true);

					final Workflow workflow = dadd.getWorkflow();

					//Überprüfung des Importworkflows gegen die vorhandenen Workflows
					if (workflow != null) {
						//Erzeugung eins Beziehungsvektor
						List<Workflow> list = new ArrayList<Workflow>();
						// Collects the workflows already linked to the company through its
						// XCompanyWorkflow records.
						for (XCompanyWorkflow element : theCompany.getXCompanyWorkflow()) {
							list.add(element.getWorkflow());
						}
						//Test ob ein XCompanyWorkflow gespeichert werden darf
						if (!list.contains(workflow)) {
							Workflow workflowVorhanden = null;
							List<WorkflowType> listWt = new ArrayList<WorkflowType>();
							// Looks for a linked workflow of the same type, comparing types by
							// identity; if several match, the last one found becomes
							// workflowVorhanden.
							for (Workflow w : list) {
								listWt.add(w.getType());
								if (w.getType() == workflow.getType()) {
									workflowVorhanden = w;
								}
							}

							if (listWt.contains(workflow.getType())) {
								// Asks whether to replace the workflow. Example: the company links
								// workflow A of type T and the user picks B of type T. Answering
								// yes removes A's links and links B; answering no leaves A in
								// place.
								int result = JOptionPane.showConfirmDialog(
								moduleInterface.getFrame(),
								String.format(dict.translate(
										"<html>Der Workflowtyp <strong>%1$s</strong> des Workflow <strong>%2$s</strong> wird für die Firma schon verwendet.<br>" +
										"Möchten Sie den vorhandenen Workflow <strong>%3$s</strong> ersetzen?</html>"),
										workflow.getType().getName(),
										workflow.getName(),
										workflowVorhanden.getName()),
										dict.translate("Workflowtyp"),
										JOptionPane.YES_NO_OPTION);

								//Ist vorhanden -> Dialog -> neuer Workflow wird XCompanyWorkflow zugebunden
								if (result == JOptionPane.OK_OPTION) {
									for (XCompanyWorkflow element : theCompany.getXCompanyWorkflow()) {
										if (element.getWorkflow() == workflowVorhanden) {
											element.removeFromSystem();
										}
									}
									theCompany.createAndXCompanyWorkflow(workflow);
								}
							} else {
								// No linked workflow has this type, so the new one is linked
								// directly.
								theCompany.createAndXCompanyWorkflow(workflow);
							}
						}
					}

				}
			});

			jxBDeleteWorkflows = new JMABButtonLesendGleichKeinRecht(launcher, graphic.getIconsForNavigation().getDelete());
			jxBDeleteWorkflows.setEMPSModulAbbildId("$Company_Modul_PSM_OGM_X.L_Erweitert.L_Einstellungen.D_Workflows");
			jxBDeleteWorkflows.setToolTipText(dict.translate("Löschen eines Workflows"));
			jxBDeleteWorkflows.setEnabled(false);
			jxBDeleteWorkflows.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					// Removes every company link whose workflow is the selected one, compared by
					// identity; nothing happens if no row is selected.
					final Workflow workflow = jTableWorkflows.getSelectedObject();
					if (workflow != null) {
						for (XCompanyWorkflow element : theCompany.getXCompanyWorkflow()) {
							if (element.getWorkflow() == workflow) {
								element.removeFromSystem();
							}
						}
					}
				}
			});

			// Two columns: a filling column and a 23-pixel button column. The information label
			// spans both columns in the top row, the table spans rows 1 to 3 of the first column,
			// and the add and delete buttons sit in rows 1 and 2 of the button column.
			final double[][] size = {{TableLayout.FILL, 23},
					{TableLayout.PREFERRED, 23, 23, 23, TableLayout.PREFERRED}};
			jPWorkflows.setLayout(new JxTableLayout(size));

			jPWorkflows.add(informationComponentTree, "0,0, 1,0");
			jPWorkflows.add(jSPWorkflows, "0,1, 0,3");
			jPWorkflows.add(jxBAddWorkflows, "1,1");
			jPWorkflows.add(jxBDeleteWorkflows, "1,2");
		}
		return jPWorkflows;
	}

	/**
	 * Lazily builds the fiscal-year panel: the start picker, the generate button, the end picker
	 * and the year table.
	 */
	private JMABPanel getPanelGeschaeftsjahr() {
		if (jPGeschaeftsjahr == null) {
			jPGeschaeftsjahr = new JMABPanel(launcher);
			jPGeschaeftsjahr.setEMPSModulAbbildId("$Company_Modul_PSM_OGM_X.L_Erweitert.L_Einstellungen.D_Geschaeftsjahr");
			
			panelSingleDateStart = new JxPanelSingleDate(
					dict.translate("Start erstes Geschäftsjahr"),
					launcher);
			panelSingleDateStart.setEMPSModulAbbildId("$Company_Modul_PSM_OGM_X.L_Erweitert.L_Einstellungen.D_Geschaeftsjahr");
			panelSingleDateStart.addChangeListener(new DateListener() {

				@Override
				public void itemDateSelected(DateUtil date) {
					// The first start date can be written only while the company has no fiscal
					// years. Otherwise a message is shown and the picker is reset to the stored
					// start.
					if (theCompany.getAllGeschaeftsjahre().isEmpty()) {
						theCompany.setGeschaeftsJahrBeginn(date);
					} else {
						JOptionPane.showMessageDialog(TabCompanyErweitert.this, dict.translate("Kann nicht geändert werden. Es existiert bereits ein Geschäftsjahr."));
						panelSingleDateStart.setDate(theCompany.getGeschaeftsJahrBeginn());
					}
					
				}

				@Override
				public void itemDateSelected(DateUtil from, DateUtil to) {
				}
				
			});
			panelSingleDateStart.setEnabled(true);

			panelSingleDateEnd = new JxPanelSingleDate(
					dict.translate("Ende letztes Geschäftsjahr"),
					launcher);
			panelSingleDateEnd.setEMPSModulAbbildId("$Company_Modul_PSM_OGM_X.L_Erweitert.L_Einstellungen.D_Geschaeftsjahr");
			panelSingleDateEnd.addChangeListener(new DateListener() {
				
				@Override
				public void itemDateSelected(DateUtil date) {
					// Writes the chosen end straight into the last fiscal year. updateGJ keeps
					// this picker disabled while lastGJ is null and limits its range to one year
					// from that year's start.
					lastGJ.setEnde(date);
				}
				
				@Override
				public void itemDateSelected(DateUtil from, DateUtil to) {
				}
			});
			
			buttonErzeugeGeschaeftsjahre = new JxButtonLesendGleichKeinRecht(launcher, dict.translate("Geschäftsjahre erzeugen"), true);
			buttonErzeugeGeschaeftsjahre.setEMPSModulAbbildId("$Company_Modul_PSM_OGM_X.L_Erweitert.L_Einstellungen.D_Geschaeftsjahr");
			buttonErzeugeGeschaeftsjahre.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// The data server generates the years; when it reports a created
					// Geschaeftsjahr, objectCreated runs updateGJ and refreshes the pickers.
					launcher.getDataserver().erstelleGeschaeftsjahr();
				}
			});
			
			// Three columns of 170 pixels, fill and 170 pixels: the start picker is on the left,
			// the generate button in the middle and the end picker on the right, with the year
			// table spanning all three columns in the filling row.
			double[][] size = { 
					{ 170, TableLayout.FILL, 170 }, 
					{ TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED } };
			TableLayout tableLayout = new JxTableLayout(size);
			jPGeschaeftsjahr.setLayout(tableLayout);
			jPGeschaeftsjahr.add(panelSingleDateStart, "0,0");
			jPGeschaeftsjahr.add(buttonErzeugeGeschaeftsjahre, "1,0");
			jPGeschaeftsjahr.add(panelSingleDateEnd, "2,0");
			jPGeschaeftsjahr.add(getScrollPaneGeschaeftsjahre(), "0,1 2,1");
		}
		return jPGeschaeftsjahr;
	}

	/**
	 * Lazily builds the year table with single selection and a context menu for each row.
	 */
	private Component getScrollPaneGeschaeftsjahre() {
		if (scrollPaneGeschaeftsjahr == null) {
			scrollPaneGeschaeftsjahr = new JMABScrollPane(launcher);
			scrollPaneGeschaeftsjahr.setEMPSModulAbbildId("$Company_Modul_PSM_OGM_X.L_Erweitert.L_Einstellungen.D_Geschaeftsjahr");
			scrollPaneGeschaeftsjahr.setPreferredSize(scrollPanePrefSize);
			scrollPaneGeschaeftsjahr.setBorder(BorderFactory.createTitledBorder(dict.translate("Jahre")));
			
			tableModelGeschaeftsjahr = new TableModelGeschaeftsjahr(launcher);
			tableGeschaeftsjahr = new JxTable<Geschaeftsjahr>(launcher, tableModelGeschaeftsjahr, true, moduleInterface.getModuleName() + ".Company.Erweitert.Geschaeftsjahr");
			tableGeschaeftsjahr.setEMPSModulAbbildId("$Company_Modul_PSM_OGM_X.L_Erweitert.L_Einstellungen.D_Geschaeftsjahr");
			tableGeschaeftsjahr.setAutoResizeMode(JxTable.AUTO_RESIZE_ALL_COLUMNS);
			tableGeschaeftsjahr.setComparator(PersistentEMPSObject.class, new ComparatorPersistentEMPSObject(false));
			tableGeschaeftsjahr.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			// The menu fills only when the clicked object is a Geschaeftsjahr; it then gets a
			// delete item and an open/close toggle for that year.
			tableGeschaeftsjahr.setKontextmenue(new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcher) {
				@Override
				protected void kontextMenue(Object obj, int x, int y) {
					if (obj instanceof Geschaeftsjahr) {
						Geschaeftsjahr geschaeftsjahr = (Geschaeftsjahr) obj;
						add(getDelete(geschaeftsjahr));
						add(getToggleAbgeschlossen(geschaeftsjahr));						
					}
				}
				
				private JMenuItem getDelete(Geschaeftsjahr geschaeftsjahr) {
					JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(
							launcher,
							dict.translate("löschen"),
							launcher.getGraphic().getIconsForNavigation().getDelete());
					item.setEMPSModulAbbildId("$Company_Modul_PSM_OGM_X.L_Erweitert.L_Einstellungen.D_Geschaeftsjahr");
					item.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							geschaeftsjahr.removeFromSystem();
						}
					});
					// Only the most recent year can be deleted: a year with a successor gets a
					// disabled delete item with an explanatory tooltip.
					if (geschaeftsjahr.hasNachfolger()) {
						item.setEnabled(false);
						item.setToolTipText(dict.translate("<html>Nur das jüngste Geschäftsjahr kann gelöscht werden.<html>"));
					}
					return item;
				}
				
				private JMenuItem getToggleAbgeschlossen(Geschaeftsjahr geschaeftsjahr) {
					// The label is chosen from the state when the menu opens, while the action
					// flips whatever state the year has when it is clicked.
					String str = geschaeftsjahr.getIsAbgeschlossen()
							? dict.translate("Geschäftsjahr öffnen")
							: dict.translate("Geschäftsjahr abschließen");
					JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(
							launcher, 
							str, 
							launcher.getGraphic().getIconsForNavigation().getRefresh());
					item.setEMPSModulAbbildId("$Company_Modul_PSM_OGM_X.L_Erweitert.L_Einstellungen.D_Geschaeftsjahr");
					item.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							geschaeftsjahr.setIsAbgeschlossen(!geschaeftsjahr.getIsAbgeschlossen());
						}
					});
					return item;
				}
			});

			scrollPaneGeschaeftsjahr.setViewportView(tableGeschaeftsjahr);
		}
		return scrollPaneGeschaeftsjahr;
	}

	/**
	 * @return Das Bankpanel
	 */
	private BankPanel getPanelBank() {
		// Created once. Its bank listener does nothing, and the company reaches it only through
		// setCompany's done().
		if (panelBank == null) {
			panelBank = new BankPanel(moduleInterface, launcher);
			panelBank.setEMPSModulAbbildId("$Company_Modul_PSM_OGM_X.L_Erweitert.D_Bank");
			panelBank.addBankListener(new BankListener() {
				public void bankChange(final BankVerbindung obj) {
				}
			});
		}
		return panelBank;
	}


	/**
	 * Clears the start date and detaches the workflow model from the old company before the
	 * switch; the year model and the bank panel are updated only later in done().
	 */
	private void setEmptyFields() {
		panelSingleDateStart.setDate(null);

		tablemodelWorkflows.setParent(null);
	}

	@Override
	public void setCompany(Company com) {
		// Order matters here. The fields are cleared first, the listener is removed from the old
		// company, and the new company is stored. The pickers are then refreshed on the calling
		// thread. The SwingWorker does no background work; it only moves the remaining updates
		// into done() on the event dispatch thread.
		setEmptyFields();
		if (theCompany != null) {
			theCompany.removeEMPSObjectListener(this);
		}
		theCompany = com;
		updateGJ();

		new SwingWorker() {
			@Override
			protected Object doInBackground() throws Exception {
				return null;
			}

			@Override
			protected void done() {
				// done() reads theCompany when it runs, not the value passed in, so it uses the
				// most recent company. With a null company only the year model is updated, and it
				// is given null.
				if (theCompany != null) {
					theCompany.addEMPSObjectListener(TabCompanyErweitert.this);
					getPanelBank().setCompany(theCompany);
					panelSingleDateStart.setDate(theCompany.getGeschaeftsJahrBeginn());
					tablemodelWorkflows.setParent(theCompany);
				}
				tableModelGeschaeftsjahr.setParent(theCompany);
			}
		}.execute();
	}

	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String a, final Object arg) {
		// Logs the tab class on every attribute change of any observed object.
		log.info("{}attributeChanged", getClass());
		
		// Only a Company with the same id as the shown one triggers a reload. setCompany then
		// removes and re-adds the listener and refreshes every panel.
		if (theObject instanceof Company) {
			Company newCompany = (Company) theObject;
			if (theCompany != null && theCompany.getId() == newCompany.getId()) {
				setCompany(newCompany);
			}
		}
	}

	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		// A newly created fiscal year changes which year is last, so the picker ranges and enabled
		// states are recomputed.
		if (theObject instanceof Geschaeftsjahr) {
			updateGJ();
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// When the shown company itself is deleted, the tab switches to the company returned by
		// the deleted company's getCompany().
		if (theCompany == theObject) {
			setCompany(theCompany.getCompany());
		}

		if (theObject instanceof Geschaeftsjahr) {
			updateGJ();
		}
	}

	/**
	 * Returns the company last passed to setCompany, or null if none has been set.
	 */
	@Override
	public Company getCompany() {
		return theCompany;
	}

}
