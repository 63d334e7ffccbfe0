/*
 * A Swing scroll pane that shows and edits the settings of one Person in collapsible sections:
 * identity fields, flag check boxes, the current status, two work-contract tables (person status
 * and lending status), transponders, data languages, workflows and two embedded panels. The
 * constructor builds every section once; setPerson must come afterwards, because it relies on the
 * models and tables those builders assign to fields. setPerson clears the view, moves listener
 * registrations to the new person, loads the four table models on a SwingWorker background thread,
 * and fills the fields in done() on the event thread. Edits go straight back: each commit or
 * change listener writes into the shared field person. A shared Actions holder gives buttons,
 * selection listeners and context menus the same action instances.
 */
package de.belnevex.emps.orga.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.ComponentTreeWithRightPadding;
import de.belnevex.base.ui.InformationLabel;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesenGleichKeinRechtDoppelKlick;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.meldungskonfigurationsauswahl.MeldungskonfigurationsauswahlPanel;
import de.belnevex.emps.base.ui.model.TableModelArbeitsvertrag;
import de.belnevex.emps.base.ui.model.TableModelXPersonWorkflows;
import de.belnevex.emps.base.ui.msm.FertigungsverfahrenListPanel;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.base.ui.tab.util.IPersonPanel;
import de.belnevex.emps.flm.dialog.CreatePersonenStatus;
import de.belnevex.emps.orga.action.ActionPersonenStatusAnlegen;
import de.belnevex.emps.orga.action.ActionPersonenStatusBearbeiten;
import de.belnevex.emps.orga.action.ActionPersonenStatusLoeschen;
import de.belnevex.emps.orga.action.ActionVerleihstatusAnlegen;
import de.belnevex.emps.orga.action.ActionVerleihstatusBearbeiten;
import de.belnevex.emps.orga.action.ActionVerleihstatusLoeschen;
import de.belnevex.emps.orga.dialog.AddWorkflow;
import de.belnevex.emps.orga.model.TableModelPersonStempelnummern;
import de.belnevex.emps.orga.panel.PanelPersonenstatus;
import de.belnevex.emps.rem.dialog.DatenspracheAddDialog;
import de.belnevex.emps.rem.model.TableModelPersonDatensprachen;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.XPersonDatensprache;
import de.belnevex.emps.server.dataModel.XPersonWorkflow;
import de.belnevex.emps.server.dataModel.interfaces.DayChangeListener;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;
import de.belnevex.emps.server.dataModel.zei.Transponder;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/*
 * Einstellungen
 */
public class TabPersonEinstellungen extends JMABScrollPane implements EMPSObjectListener, IPersonPanel {

	/**
	 * Cell renderer for both work-contract tables. It takes the standard label from the superclass
	 * and changes it only when that label is a JLabel. It uses the special foreground colour when
	 * the contract is an FLM contract or when the root company of its employing team is a
	 * supplier. It always sets the cell's tooltip text.
	 */
	private final class JxTableRendererFLM extends JxTableRenderer {
		private JxTableRendererFLM(LauncherInterface launcherInterface) {
			super(launcherInterface);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component tableCellRendererComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			if (tableCellRendererComponent instanceof JLabel) {
				JLabel label = (JLabel)tableCellRendererComponent;
				// The cast assumes the renderer is registered only for the WorkcontractObject cell
				// classes of TableModelArbeitsvertrag; any other value type would throw a
				// ClassCastException here.
				TableModelArbeitsvertrag.WorkcontractObject<?> workcontractObject = (TableModelArbeitsvertrag.WorkcontractObject<?>) value;

				// The employing team and its root company are dereferenced without checks, so
				// every contract shown must have both set.
				if(workcontractObject.getWorkcontract().isFLM() || workcontractObject.getWorkcontract().getAngestelltTeam().getRootCompany().isLieferant()) {
					label.setForeground(Colors.FREMDLEISTUNG_FOREGROUND);
				}
				label.setToolTipText(workcontractObject.getTooltipText());
			}
			return tableCellRendererComponent;
		}
	}

	/**
	 * Translator taken from the launcher in the constructor; it supplies every caption, tooltip
	 * and message text.
	 */
	private Translator dict = null;
	private JxCheckBoxPanel checkBenutzerGesperrt;
	private JxCheckBoxPanel checkBuchungserinnerung;
	private JxTable<Workcontract> jTable;
	private AscTextField<String> jxtAusweisnummer;
	private AscTextField<String> jxtErpLogin;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	/**
	 * Model of the person-status table. It is created in getTableWorkcontracts and reloaded in
	 * setPerson.
	 */
	private TableModelArbeitsvertrag tablemodelArbeistvertraege;
	private Person person = null;
	private JxCheckBoxPanel jCFreigabeResuemee;
	private AscTextField<Long> jTPersonalnummer;
	private AscTextField<String> jTLoginName;
	private PanelPersonenstatus panelPersonenstatusAktuell;
	/**
	 * Set after the first completed load, so automatic column sizing runs only once and later
	 * person switches keep any widths the user set.
	 */
	private boolean firstAuto = false;
	/**
	 * Current work contract of the shown person. This view listens to it, and setPerson removes
	 * that listener before it switches person.
	 */
	private Workcontract workContract;
	private TableModelPersonDatensprachen tableModelPersonDatensprachen;
	private TableModelPersonStempelnummern tableModelPersonStempelnummern;
	private JxTable<Transponder> jTXPersonStempelnummern;
	private JxScrollPane jSPPersonStempelnummern;
	private JMABButton jxBAddWorkflows;
	private JMABButton jxBDeleteWorkflows;
	private final MeisGraphic graphic;
	private TableModelXPersonWorkflows tablemodelWorkflows;
	private JxTable<Workflow> jTableWorkflows;
	private JxScrollPane jSPWorkflows;
	/**
	 * Today's server date without time, kept up to date by the day-change listener registered in
	 * the constructor.
	 */
	private DateUtil heute;
	/**
	 * Lazily filled holder of shared action instances, so each selection listener, button and menu
	 * item that uses an action points at the same object and its setObject target.
	 */
	private final Actions actions;
	private JMABPanel jPLogins;
	private JMABPanel erweiterDaten;
	private PanelPersonenstatus panelPersonenstatusDatenUndTabelleDaten;
	private JxCheckBoxPanel checkHidden;
	private PanelPersonenstatus panelVerleihstatusDatenUndTabelleDaten;
	private JxTable<Workcontract> tableVerleihstatus;
	private TableModelArbeitsvertrag tablemodelVerleihstatus;
	private FertigungsverfahrenListPanel fertigungsverfahrenPanel;
	private MeldungskonfigurationsauswahlPanel meldungskonfigurationsAuswahlPanel;


	/**
	 * Creates each action on first request and returns the same instance afterwards. The lending
	 * edit and delete actions receive the lending table, and getTableVerleihWorkcontracts builds
	 * that table first if it does not exist yet.
	 */
	class Actions {
		private ActionPersonenStatusAnlegen actionPersonenStatusAnlegen;
		private ActionPersonenStatusBearbeiten actionPersonenStatusBearbeiten;
		private ActionPersonenStatusLoeschen actionPersonenStatusLoeschen;
		private ActionVerleihstatusAnlegen actionVerleihstatusAnlegen;
		private ActionVerleihstatusBearbeiten actionVerleihstatusBearbeiten;
		private ActionVerleihstatusLoeschen actionVerleihstatusLoeschen;

		public ActionPersonenStatusAnlegen getActionPersonenStatusAnlegen() {
			if (actionPersonenStatusAnlegen == null) {
				actionPersonenStatusAnlegen = new ActionPersonenStatusAnlegen(moduleInterface, launcher);
			}
			return actionPersonenStatusAnlegen;
		}

		public ActionPersonenStatusBearbeiten getActionPersonenStatusBearbeiten() {
			if (actionPersonenStatusBearbeiten == null) {
				actionPersonenStatusBearbeiten = new ActionPersonenStatusBearbeiten(moduleInterface, launcher);
			}
			return actionPersonenStatusBearbeiten;
		}

		public ActionPersonenStatusLoeschen getActionPersonenStatusLoeschen() {
			if (actionPersonenStatusLoeschen == null) {
				actionPersonenStatusLoeschen = new ActionPersonenStatusLoeschen(moduleInterface, launcher);
			}
			return actionPersonenStatusLoeschen;
		}

		public ActionVerleihstatusAnlegen getActionVerleihstatusAnlegen() {
			if (actionVerleihstatusAnlegen == null) {
				// The lending create action gets null as its third argument, while edit and delete
				// get the lending table.
				actionVerleihstatusAnlegen = new ActionVerleihstatusAnlegen(moduleInterface, launcher, null);
			}
			return actionVerleihstatusAnlegen;
		}

		public ActionVerleihstatusBearbeiten getActionVerleihstatusBearbeiten() {
			if (actionVerleihstatusBearbeiten == null) {
				actionVerleihstatusBearbeiten = new ActionVerleihstatusBearbeiten(moduleInterface, launcher, getTableVerleihWorkcontracts());
			}
			return actionVerleihstatusBearbeiten;
		}

		public ActionVerleihstatusLoeschen getActionVerleihstatusLoeschen() {
			if (actionVerleihstatusLoeschen == null) {
				actionVerleihstatusLoeschen = new ActionVerleihstatusLoeschen(moduleInterface, launcher, getTableVerleihWorkcontracts());
			}
			return actionVerleihstatusLoeschen;
		}
	}

	/**
	 * Builds the whole view once. The section builders assign the fields that clearFields and
	 * setPerson use later, so they must all run before the first setPerson call.
	 */
	public TabPersonEinstellungen(ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.dict = launcherInterface.getTranslator();
		this.launcher = launcherInterface;
		this.moduleInterface = moduleInterface;
		this.graphic = launcherInterface.getGraphic();
		this.actions = new Actions();
		setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen");
		// Only the date part of the server date is kept, so "today" does not depend on the time of
		// the client clock.
		this.heute = launcherInterface.getDataserver().getServerDate().getOnlyDate();
		// Keeps heute current when the server reports a new day while the tab stays open.
		launcherInterface.getDataserver().addDayChangeListener(new DayChangeListener() {

			@Override
			public void dayChanged(DateUtil newDay) {
				heute = newDay.getOnlyDate();
			}
		});
		// Tree of collapsible sections. The class name and the module's COMPONENTTREE properties
		// are passed along with it.
		ComponentTree componentTree = new ComponentTreeWithRightPadding(launcherInterface, TabPersonEinstellungen.class.getCanonicalName(), launcherInterface.getPropertiesForModule("COMPONENTTREE"));
		componentTree.addNode(dict.translate("Identitäten"), getLogins());
		componentTree.addNode(dict.translate("Erweiterte Daten"), getErweiterteDaten());
		componentTree.addNode(dict.translate("Aktueller Status"), getPanelPersonenstatusAktuell());
		componentTree.addNode(dict.translate("Personenstatus"), getPanelPersonenstatusDatenUndTabelle());
		componentTree.addNode(dict.translate("Verleihstatus"), getPanelVerleihstatusDatenUndTabelle());
		componentTree.addNode(dict.translate("Transponder"), getJPTransponders());
		// The languages section is shown only in the PSM and FLM modules. Its table model is still
		// created lazily by getTableModelPersonDatensprachen, so clearFields and setPerson work in
		// every module.
		if("PSM".equals(moduleInterface.getModuleName()) || "FLM".equals(moduleInterface.getModuleName())){
			componentTree.addNode(dict.translate("Sprachen"), getJPSprachen());
		}
		componentTree.addNode(dict.translate("Workflows"), getJPWorkflows());
		componentTree.addNode(dict.translate("Fertigungsverfahren"), getFertigungsverfahrenPanel());
		componentTree.addNode(dict.translate("Meldungskonfigurationsauswahl"), getMeldungskonfigurationsAuswahlPanel());
		// The finished tree becomes the scrolled content of this pane.
		this.setViewportView(componentTree);
	}

	/**
	 * Person-status section: a stretching top row for the button-framed table and a
	 * preferred-height bottom row for the details of the selected contract. A new panel is built
	 * on each call.
	 */
	JMABPanel getPanelPersonenstatusDatenUndTabelle(){
		JMABPanel panel = new JMABPanel(launcher);
		panel.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.D_Status");

		panel.setLayout(new JxTableLayout(new double[][]{
				{TableLayout.FILL},
				{TableLayout.FILL, TableLayout.PREFERRED} }));
		panel.add(getAddDelEditButtonPanel(),"0,0");
		panel.add(getPanelPersonenstatusDatenUndTabelleDaten(),"0,1");
		return panel;
	}

	/**
	 * Lending-status section with the same layout as the person-status section, built from the
	 * lending table and its own details panel.
	 */
	JMABPanel getPanelVerleihstatusDatenUndTabelle(){
		JMABPanel panel = new JMABPanel(launcher);
		panel.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.D_Verleihstatus");

		panel.setLayout(new JxTableLayout(new double[][]{
				{TableLayout.FILL},
				{TableLayout.FILL, TableLayout.PREFERRED} }));
		panel.add(getAddDelEditButtonPanelVerleih(),"0,0");
		panel.add(getPanelVerleihstatusDatenUndTabelleDaten(),"0,1");
		return panel;
	}

	/**
	 * Created once. It shows the values of the contract selected in the person-status table and is
	 * updated by that table's selection listener.
	 */
	private PanelPersonenstatus getPanelPersonenstatusDatenUndTabelleDaten() {
		if (panelPersonenstatusDatenUndTabelleDaten == null) {
			panelPersonenstatusDatenUndTabelleDaten = new PanelPersonenstatus(moduleInterface, launcher);
		}
		return panelPersonenstatusDatenUndTabelleDaten;
	}

	/**
	 * Separate instance of the same panel type for the contract selected in the lending table.
	 */
	private PanelPersonenstatus getPanelVerleihstatusDatenUndTabelleDaten() {
		if (panelVerleihstatusDatenUndTabelleDaten == null) {
			panelVerleihstatusDatenUndTabelleDaten = new PanelPersonenstatus(moduleInterface, launcher);
		}
		return panelVerleihstatusDatenUndTabelleDaten;
	}

	/**
	 * Any attribute change on the shown person reloads the whole view by re-running setPerson with
	 * the same object. Events for the registered current work contract fail the identity check and
	 * change nothing here.
	 */
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {
		if (theObject == this.person) {
			setPerson((Person) theObject);
		}
	}

	/**
	 * Empties the identity fields, unticks the résumé flag and detaches three table models from
	 * any person. The other check boxes and the transponder table keep their values until done()
	 * in setPerson overwrites them. The fields must already exist, which the constructor ensures.
	 */
	private void clearFields() {
		jxtAusweisnummer.setValue(null);
		jxtErpLogin.setValue(null);
		jTLoginName.setValue(null);
		jTPersonalnummer.setValue(null);
		jCFreigabeResuemee.setValue(false);
		tablemodelArbeistvertraege.setPerson(null);
		tablemodelVerleihstatus.setPerson(null);
		getTableModelPersonDatensprachen().setPerson(null);
	}

	@Override
	public void close() {
	}

	/**
	 * Created once, because setPerson calls it on every load. Ticking the box writes the flag
	 * straight to the current person, so person must be set before the box is used.
	 */
	JxCheckBoxPanel getCheckHidden() {
		if (checkHidden == null) {
			checkHidden = new JxCheckBoxPanel(launcher, dict.translate("versteckt"), dict, false, true);
			// The tooltip names the OGM module by its translated name, inserted at %s.
			checkHidden.setToolTipText(String.format(dict.translate("<html>Die Person ist im %s nicht sichtbar.</html>"), launcher.translateModul("OGM")));
			checkHidden.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.D_Erweitert.D_versteckt");

			checkHidden.addChangeListener(new JxCheckBox.ChangeListener() {

				@Override
				public void change(Boolean value) {
					person.setHidden(value);
				}
			});
		}
		return checkHidden;
	}

	/**
	 * Not lazy: each call builds new check boxes and overwrites the fields, so only the
	 * constructor calls it.
	 */
	private JMABPanel getErweiterteDaten() {
		erweiterDaten = new JMABPanel(launcher);
		erweiterDaten.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.D_Erweitert");
		checkBenutzerGesperrt = new JxCheckBoxPanel(launcher, dict.translate("Benutzer gesperrt"), dict, false, true);
		checkBenutzerGesperrt.setToolTipText(dict.translate("<html>Die Person kann sich nicht mehr in admileo einloggen.</html>"));
		checkBenutzerGesperrt.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.D_Erweitert.D_BenutzerGesperrt");
		checkBenutzerGesperrt.addChangeListener(new JxCheckBox.ChangeListener() {

			@Override
			public void change(Boolean value) {
				person.setLoginGesperrt(value);
			}
		});
		checkBuchungserinnerung = new JxCheckBoxPanel(launcher, dict.translate("Buchungserinnerung"), dict, false, true);
		checkBuchungserinnerung.setToolTipText(dict.translate("<html>Bei aktivierter Buchungserinnerung bekommt die Person eine<br>Erinnerungsmail, wenn nicht zeitnah genug gebucht worden ist.</html>"));
		checkBuchungserinnerung.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.D_Erweitert.D_Buchung");
		checkBuchungserinnerung.addChangeListener(new JxCheckBox.ChangeListener() {

			@Override
			public void change(Boolean value) {
				person.setIsAutomatischeBuchungserinnerung(value);
			}
		});
		jCFreigabeResuemee = new JxCheckBoxPanel(launcher, dict.translate("Freigabe für Resümee"), dict, false, true);
		jCFreigabeResuemee.setToolTipText(dict.translate("<html>Die Person wird bei Suchalgorithmen im Resümee-Manager mitberücksichtigt.</html>"));
		jCFreigabeResuemee.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.D_Erweitert.D_FreigabeREM");

		jCFreigabeResuemee.addChangeListener(new JxCheckBox.ChangeListener() {

			@Override
			public void change(Boolean value) {
				// The stored flag is read back from the check box itself rather than taken from
				// the value parameter.
				person.setFreigabeResuemee(jCFreigabeResuemee.getValue());
				// Switching the release on also links the person to the employing company of the
				// logged-in user. Switching it off removes no link.
				if (value != null) {
					if (value == true) {
						Company company = launcher.getLoginPerson().getAngestelltCompany();
						person.createXFirmaPerson(company);
					}
				}
			}
		});

		JMABPanel erweiterDatenGrid = new JMABPanel(launcher);
		erweiterDatenGrid.setLayout(new FlowLayout(FlowLayout.LEADING, 3, 3));

		// The hidden flag is left out in OGM, since its tooltip refers to visibility in that
		// module.
		if (!moduleInterface.getModuleName().equals("OGM")) erweiterDatenGrid.add(getCheckHidden());
		erweiterDatenGrid.add(checkBenutzerGesperrt);
		erweiterDatenGrid.add(checkBuchungserinnerung);
		// The résumé box is created in every module but added only when REM is active, so
		// clearFields and setPerson can always set it.
		if (launcher.isModuleActive("REM")) {
			erweiterDatenGrid.add(jCFreigabeResuemee);
		}
		erweiterDaten.setLayout(new BorderLayout());
		erweiterDaten.add(erweiterDatenGrid, BorderLayout.WEST);
		return erweiterDaten;
	}

	/**
	 * Languages section: a table of the person's data languages with add and delete buttons, and a
	 * context menu that also offers deletion.
	 */
	private JMABPanel getJPSprachen() {
		JMABPanel jPSprachen = new JMABPanel(launcher);
		jPSprachen.setEMPSModulAbbildId("$Modul_PSM_FLM_X.L_Einstellungen.D_Sprachen");

		InformationLabel informationComponentTree = new InformationLabel(dict, dict.translate("Informationen für Schwerpunkte, Bildung und beruflicher Lebenslauf können nur in diesen Sprachen hinterlegt werden."));
		// The model comes from the lazy getter, so setPerson and clearFields reach it even when
		// this section is not built.
		JxTable<XPersonDatensprache> jTXPersonDatensprachen = new JxTable<XPersonDatensprache>(launcher, getTableModelPersonDatensprachen(), false, moduleInterface.getModuleName() + "Person.Einstellunen.Sprache");
		jTXPersonDatensprachen.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// No header row is shown for this table.
		jTXPersonDatensprachen.setTableHeader(null);

		JxScrollPane jSPXPersonDatensprachen = new JxScrollPane(launcher);
		jSPXPersonDatensprachen.setEMPSModulAbbildId("$Modul_PSM_FLM_X.L_Einstellungen.D_Sprachen");
		jSPXPersonDatensprachen.setViewportView(jTXPersonDatensprachen);
		// The context menu adds a delete entry only when the clicked object is a data language.
		jTXPersonDatensprachen.setKontextmenue(new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcher) {

			private Component getLoeschen(final XPersonDatensprache personDatensprache) {
				JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("löschen"), graphic.getIconsForNavigation().getDelete());
				item.setEMPSModulAbbildId("$Modul_PSM_FLM_X.L_Einstellungen.D_Sprachen");
				item.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						if (personDatensprache != null) {
							// A language with no filled free texts is removed at once. Otherwise
							// the user must confirm, and the message names that language.
							if (personDatensprache.getFreieTexteMitInhalt().isEmpty()) {
								personDatensprache.removeFromSystem();
							}
							else {
								int optionPaneReturn = JOptionPane.showConfirmDialog(TabPersonEinstellungen.this, String.format(dict.translate("Es existieren Einträge in der Sprache %1$s, soll trotzdem gelöscht werden?"), personDatensprache.getSprache().getName()), "", JOptionPane.YES_NO_OPTION);
								if (optionPaneReturn == JOptionPane.YES_OPTION) {
									personDatensprache.removeFromSystem();
								}
							}
						}
					}
				});
				return item;
			}

			/*
			 * (non-Javadoc)
			 * @see de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS#kontextMenue(java.lang.Object, int, int)
			 */
			@Override
			protected void kontextMenue(Object obj, int x, int y) {
				if (obj instanceof XPersonDatensprache) {
					XPersonDatensprache personDatensprache = (XPersonDatensprache) obj;
					this.add(getLoeschen(personDatensprache));
				}
			}

		});

		// Small preferred height, so the section stays compact in the tree.
		jSPXPersonDatensprachen.setPreferredSize(new Dimension(100, 50));

		// Renders each language row as the name of its language instead of the object's default
		// text.
		jTXPersonDatensprachen.setDefaultRenderer(XPersonDatensprache.class, new JxTableRenderer(launcher) {

			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				if (value instanceof XPersonDatensprache) {
					if (component instanceof JLabel) {
						JLabel label = (JLabel) component;
						XPersonDatensprache personDatensprache = (XPersonDatensprache) value;
						label.setText(personDatensprache.getSprache().getName());
					}
				}
				return component;
			}
		});

		final JMABButton jBAddSprache = new JMABButtonLesendGleichKeinRecht(launcher, launcher.getGraphic().getIconsForNavigation().getAdd());
		jBAddSprache.setEMPSModulAbbildId("$Modul_PSM_FLM_X.L_Einstellungen.D_Sprachen");
		jBAddSprache.setToolTipText(dict.translate("<html>Hinzufügen einer Sprache für das Resümee-Management</html>"));
		jBAddSprache.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The dialog gets the module, the launcher and the current person, and receives
				// the current rows before it is shown.
				DatenspracheAddDialog dadd = new DatenspracheAddDialog(moduleInterface, launcher, person);
				dadd.setUsedSprachen(getTableModelPersonDatensprachen().getData());
				dadd.setVisible(true);
			}
		});

		final JMABButton jBDeleteSprache = new JMABButtonLesendGleichKeinRecht(launcher, launcher.getGraphic().getIconsForNavigation().getDelete());
		jBDeleteSprache.setEMPSModulAbbildId("$Modul_PSM_FLM_X.L_Einstellungen.D_Sprachen");
		jBDeleteSprache.setToolTipText(dict.translate("<html>Löschen einer Sprache für das Resümee-Management</html>"));
		// Starts disabled and is enabled only while a row is selected, through the selection
		// listener below.
		jBDeleteSprache.setEnabled(false);
		jBDeleteSprache.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Deletes the selected language with the same rule as the context menu: directly
				// when it has no filled texts, otherwise only after the user confirms.
				XPersonDatensprache personDatensprache = jTXPersonDatensprachen.getSelectedObject();
				if (personDatensprache != null) {
					if (personDatensprache != null) {
						if (personDatensprache.getFreieTexteMitInhalt().isEmpty()) {
							personDatensprache.removeFromSystem();
						}
						else {
							int optionPaneReturn = JOptionPane.showConfirmDialog(TabPersonEinstellungen.this, String.format(dict.translate("Es existieren Einträge in der Sprache %1$s, soll trotzdem gelöscht werden?"), personDatensprache.getSprache().getName()), "", JOptionPane.YES_NO_OPTION);
							if (optionPaneReturn == JOptionPane.YES_OPTION) {
								personDatensprache.removeFromSystem();
							}
						}
					}
				}
			}
		});

		// Keeps the delete button in step with the selection: a cleared selection yields null and
		// disables it.
		jTXPersonDatensprachen.addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				XPersonDatensprache selectedObject = jTXPersonDatensprachen.getSelectedObject();
				jBDeleteSprache.setEnabled(selectedObject != null);
			}
		});

		// Two columns: the table stretches, and a 23-pixel column holds the buttons. Rows are the
		// info label, a zero-height spacer, the add button, the delete button and a
		// preferred-height filler. The label spans both columns, and the scroll pane fills column
		// 0 from row 1 to row 4.
		double[][] size = { { TableLayout.FILL, 23 }, { TableLayout.PREFERRED /* InfoLabel */, 0, 23 /* ButtonAdd */, 23/* ButtonDelete */, TableLayout.PREFERRED } };
		TableLayout tableLayout = new TableLayout(size);
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		jPSprachen.setLayout(tableLayout);
		jPSprachen.add(informationComponentTree, "0,0, 1,0");
		jPSprachen.add(jSPXPersonDatensprachen, "0,1, 0,4");
		jPSprachen.add(jBAddSprache, "1,2");
		jPSprachen.add(jBDeleteSprache, "1,3");
		return jPSprachen;
	}

	protected TableModelPersonDatensprachen getTableModelPersonDatensprachen() {
		if (tableModelPersonDatensprachen == null) {
			tableModelPersonDatensprachen = new TableModelPersonDatensprachen(launcher);
		}
		return tableModelPersonDatensprachen;
	}

	/**
	 * Not lazy: it assigns the transponder model and table fields that setPerson fills, so only
	 * the constructor calls it.
	 */
	private JMABPanel getJPTransponders() {
		JMABPanel jPTransponders = new JMABPanel(launcher);
		jPTransponders.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.D_Identitaeten.D_Transponder");
		InformationLabel informationComponentTree = new InformationLabel(dict, dict.translate("Bei Transponder-Nutzung: ID-Nummer des jeweiligen Gerätes."));
		tableModelPersonStempelnummern = new TableModelPersonStempelnummern(launcher);
		jTXPersonStempelnummern = new JxTable<Transponder>(launcher, tableModelPersonStempelnummern, false, moduleInterface.getModuleName() + "Person.Transponder");
		jTXPersonStempelnummern.setAutoResizeMode(JxTable.AUTO_RESIZE_ALL_COLUMNS);
		jTXPersonStempelnummern.setTableHeader(null);
		jSPPersonStempelnummern = new JxScrollPane(launcher);
		jSPPersonStempelnummern.setViewportView(jTXPersonStempelnummern);
		jSPPersonStempelnummern.setPreferredSize(new Dimension(100, 100));

		jTXPersonStempelnummern.setKontextmenue(new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcher) {

			// The menu entry opens the TTE module and passes the clicked transponder in the launch
			// map under ModuleInterface.OBJECT.
			private Component gotoTTE(final Transponder transponder) {
				JMABMenuItem item = new JMABMenuItem(launcher, String.format(dict.translate("im %1s öffnen"), launcher.translateModul("TTE")), launcher.getIconsForModul("TTE").scaleIcon16x16());
				item.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						Map<Integer, Object> map = new HashMap<Integer, Object>();
						map.put(ModuleInterface.OBJECT, transponder);
						launcher.launchModule("TTE", map);
					}
				});
				return item;
			}

			/*
			 * (non-Javadoc)
			 * @see de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS#kontextMenue(java.lang.Object, int, int)
			 */
			@Override
			protected void kontextMenue(Object obj, int x, int y) {
				// Only transponder rows get a menu entry.
				if (obj instanceof Transponder) {
					this.add(gotoTTE((Transponder) obj));
				}
			}

		});

		// One stretching column. The info label sits on top, and the transponder list takes the
		// remaining height.
		double[][] size = { { TableLayout.FILL }, { TableLayout.PREFERRED /* InfoLabel */, TableLayout.FILL /* StempelNr */} };
		TableLayout tableLayout = new JxTableLayout(size);
		jPTransponders.setLayout(tableLayout);
		jPTransponders.add(informationComponentTree, "0,0");
		jPTransponders.add(jSPPersonStempelnummern, "0,1");
		return jPTransponders;
	}

	/**
	 * Created once. done() in setPerson fills it with the person's current work contract.
	 */
	private PanelPersonenstatus getPanelPersonenstatusAktuell() {
		if (panelPersonenstatusAktuell == null) {
			panelPersonenstatusAktuell = new PanelPersonenstatus(moduleInterface, launcher);
			panelPersonenstatusAktuell.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.D_AktuellerStatus");
		}
		return panelPersonenstatusAktuell;
	}

	/**
	 * Builds the person-status table once. It is wired to the shared edit and delete actions, the
	 * details panel, FLM-aware renderers, date sorting, a context menu and double-click editing.
	 */
	public JxTable<Workcontract> getTableWorkcontracts() {
		if (jTable == null) {
			// The false flag separates this model from the lending model, which is built with
			// true.
			tablemodelArbeistvertraege = new TableModelArbeitsvertrag(launcher, false);
			jTable = new JxTable<Workcontract>(launcher, tablemodelArbeistvertraege, false, moduleInterface.getModuleName() + "Person.Personenstatus");
			jTable.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.D_Status");

			// Each selection change retargets the shared edit and delete actions and the details
			// panel. A cleared selection passes null to all three.
			jTable.addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					Workcontract wc = jTable.getSelectedObject();
					actions.getActionPersonenStatusBearbeiten().setObject(wc);
					actions.getActionPersonenStatusLoeschen().setObject(wc);
					getPanelPersonenstatusDatenUndTabelleDaten().setWorkcontractWerte(wc);
				}
			});

			jTable.setDefaultRenderer(TableModelArbeitsvertrag.WorkcontractTeam.class, new JxTableRendererFLM(launcher));
			jTable.setDefaultRenderer(TableModelArbeitsvertrag.WorkcontractDate.class, new JxTableRendererFLM(launcher));
			jTable.setDefaultRenderer(TableModelArbeitsvertrag.WorkcontractString.class, new JxTableRendererFLM(launcher));
			jTable.setDefaultRenderer(TableModelArbeitsvertrag.WorkcontractCompany.class, new JxTableRendererFLM(launcher));

			// Date cells sort by their underlying date instead of their text.
			jTable.setComparator(TableModelArbeitsvertrag.WorkcontractDate.class, new Comparator<TableModelArbeitsvertrag.WorkcontractDate>() {

				@Override
				public int compare(TableModelArbeitsvertrag.WorkcontractDate o1, TableModelArbeitsvertrag.WorkcontractDate o2) {
					return o1.getDate().compareTo(o2.getDate());
				}
			});
			jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			jTable.setSortedColumn(4, -1);
			// Context menu: always "new status" for the shown person; on a contract row also edit,
			// delete and jumps to the employing and deployment teams.
			jTable.setKontextmenue(new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcher) {

				private JMenuItem getPersonenStatusNeu(Person obj) {
					// A fresh create action is built for every menu, so changing its target does
					// not touch the shared create action used by the ADD button.
					ActionPersonenStatusAnlegen actionPersonenStatusAnlegen = new ActionPersonenStatusAnlegen(moduleInterface, launcher);
					actionPersonenStatusAnlegen.setObject(obj);
					JMABMenuItem item = new JMABMenuItem(launcher, actionPersonenStatusAnlegen);

					// The rights id of the entry depends on the module. Modules other than PSM,
					// OGM and FLM set none.
					if (moduleInterface.getModuleName().equals("PSM")) {
						item.setEMPSModulAbbildId("M_PSM.$PersonenGruppe_X.A_Aktionen.A_Neu.A_PersonStatus");
					}
					else if (moduleInterface.getModuleName().equals("OGM")) {
						item.setEMPSModulAbbildId("M_OGM.$PersonenGruppe_X.A_Aktionen.A_Neu.A_PersonStatus");
					}
					else if (moduleInterface.getModuleName().equals("FLM")) {
						item.setEMPSModulAbbildId("M_FLM.D_Person.A_Aktionen.A_PersonStatus");
					}
					return item;
				}

				/*
				 * (non-Javadoc)
				 * @see de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS#kontextMenue(java.lang.Object, int, int)
				 */
				@Override
				protected void kontextMenue(Object obj, int x, int y) {
					add(getPersonenStatusNeu(person));
					if (obj instanceof Workcontract) {
						addSeparator();
						Workcontract workcontract = (Workcontract) obj;
						// The shared edit and delete actions are retargeted to the clicked row, so
						// they then also act on that row for the panel buttons.
						ActionPersonenStatusBearbeiten actionPersonenStatusBearbeiten = actions.getActionPersonenStatusBearbeiten();
						actionPersonenStatusBearbeiten.setObject(workcontract);
						JMABMenuItem itemMenuBearbeiten = new JMABMenuItemLesenGleichKeinRechtDoppelKlick(launcher, actionPersonenStatusBearbeiten);
						itemMenuBearbeiten.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.A_Status_Aendern");
						this.add(itemMenuBearbeiten);
						ActionPersonenStatusLoeschen actionPersonenStatusLoeschen = actions.getActionPersonenStatusLoeschen();
						actionPersonenStatusLoeschen.setObject(workcontract);
						JMABMenuItem itemMenuLoeschen = new JMABMenuItemLesendGleichKeinRecht(launcher, actionPersonenStatusLoeschen);
						itemMenuLoeschen.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.A_Aktionen.A_PersonenstatusLoeschen");
						this.add(itemMenuLoeschen);
						this.addSeparator();
						// Jump entries are added only for teams that are set.
						if (workcontract.getAngestelltTeam() != null) this.add(getSpringZuAngestelltTeam(workcontract));
						if (workcontract.getTeam() != null) this.add(getSpringZuEinsatzTeam(workcontract));

					}
				}

				// The icon and rights id follow whether the employing team counts as FLM on the
				// server date when the menu is built. A click tests this again: an FLM team opens
				// FLM with the team, or with its root company when the team is hidden; any other
				// team opens PSM with the team.
				private JMenuItem getSpringZuAngestelltTeam(Workcontract workcontract) {
					JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Selektiere Angestellt-Team"), null);
					final Team angestelltTeam = workcontract.getAngestelltTeam();
					if (angestelltTeam.isFLM(dataserver.getServerDate())) {
						item.setEMPSModulAbbildId("M_FLM");
						item.setIcon(launcher.getIconsForModul("FLM").scaleIcon16x16());

					}
					else {
						item.setEMPSModulAbbildId("M_PSM");
						item.setIcon(launcher.getIconsForModul("PSM").scaleIcon16x16());
					}
					item.addActionListener(new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent e) {
							Map<Integer, Object> map = new HashMap<Integer, Object>();
							if (angestelltTeam.isFLM(dataserver.getServerDate())) {
								if (angestelltTeam.getHidden()) {
									map.put(ModuleInterface.OBJECT, angestelltTeam.getRootCompany());
								}
								else {
									map.put(ModuleInterface.OBJECT, angestelltTeam);
								}
								launcher.launchModule("FLM", map);
							}
							else {
								map.put(ModuleInterface.OBJECT, angestelltTeam);
								launcher.launchModule("PSM", map);
							}
						}
					});
					return item;
				}

				// Same rule as the employing-team jump, applied to the deployment team of the
				// contract.
				private JMenuItem getSpringZuEinsatzTeam(Workcontract workcontract) {
					JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Selektiere Einsatz-Team"), null);
					final Team einsatzTeam = workcontract.getTeam();
					if (einsatzTeam.isFLM(dataserver.getServerDate())) {
						item.setEMPSModulAbbildId("M_FLM");
						item.setIcon(launcher.getIconsForModul("FLM").scaleIcon16x16());
					}
					else {
						item.setEMPSModulAbbildId("M_PSM");
						item.setIcon(launcher.getIconsForModul("PSM").scaleIcon16x16());
					}
					item.addActionListener(new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent e) {
							Map<Integer, Object> map = new HashMap<Integer, Object>();
							if (einsatzTeam.isFLM(dataserver.getServerDate())) {
								if (einsatzTeam.getHidden()) {
									map.put(ModuleInterface.OBJECT, einsatzTeam.getRootCompany());
								}
								else {
									map.put(ModuleInterface.OBJECT, einsatzTeam);
								}
								launcher.launchModule("FLM", map);
							}
							else {
								map.put(ModuleInterface.OBJECT, einsatzTeam);
								launcher.launchModule("PSM", map);
							}
						}
					});
					return item;
				}
			});
			// A left double click opens the edit dialog for the selected contract. A contract
			// whose employing team is FLM opens the FLM dialog only in the FLM module; a non-FLM
			// contract opens the orga dialog in any module. An FLM contract double-clicked outside
			// FLM opens nothing.
			jTable.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2) {
						if (SwingUtilities.isLeftMouseButton(e)) {
							int row = jTable.getSelectedRow();
							Workcontract w = jTable.getObjectAtRow(row);
							if (w.getAngestelltTeam().isFLM(launcher.getDataserver().getServerDate()) && moduleInterface.getModuleName().equals("FLM")) {
								CreatePersonenStatus wcw = new CreatePersonenStatus(launcher.getFrame(), moduleInterface, launcher, person);
								wcw.setEditableWorkContract(w);
								wcw.setVisible(true);
							}
							else if (!w.getAngestelltTeam().isFLM(launcher.getDataserver().getServerDate())) {
								de.belnevex.emps.orga.dialog.CreatePersonenStatus wcw = new de.belnevex.emps.orga.dialog.CreatePersonenStatus(launcher.getFrame(), moduleInterface, launcher, person);
								wcw.setEditableWorkContract(w);
								wcw.setVisible(true);
							}
						}
					}
				}
			});

			// Gives the double-click action the same rights id as the edit menu entry.
			jTable.getDoubleClickComponent().setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.A_Status_Aendern");
		}
		return jTable;
	}

	/**
	 * Builds the lending table once, using the same setup as the person-status table but without a
	 * company renderer. Edit and delete get their target from the context menu or a double click,
	 * not from the selection.
	 */
	public JxTable<Workcontract> getTableVerleihWorkcontracts() {
		if (tableVerleihstatus == null) {
			tablemodelVerleihstatus = new TableModelArbeitsvertrag(launcher, true);
			tableVerleihstatus = new JxTable<Workcontract>(launcher, tablemodelVerleihstatus, false, moduleInterface.getModuleName() + "Person.Verleihstatus");
			tableVerleihstatus.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.D_Verleihstatus");

			// The selection updates only the lending details panel.
			tableVerleihstatus.addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					Workcontract wc = tableVerleihstatus.getSelectedObject();
					getPanelVerleihstatusDatenUndTabelleDaten().setWorkcontractWerte(wc);
				}
			});

			tableVerleihstatus.setDefaultRenderer(TableModelArbeitsvertrag.WorkcontractTeam.class, new JxTableRendererFLM(launcher));
			tableVerleihstatus.setDefaultRenderer(TableModelArbeitsvertrag.WorkcontractDate.class, new JxTableRendererFLM(launcher));
			tableVerleihstatus.setDefaultRenderer(TableModelArbeitsvertrag.WorkcontractString.class, new JxTableRendererFLM(launcher));

			tableVerleihstatus.setComparator(TableModelArbeitsvertrag.WorkcontractDate.class, new Comparator<TableModelArbeitsvertrag.WorkcontractDate>() {

				@Override
				public int compare(TableModelArbeitsvertrag.WorkcontractDate o1, TableModelArbeitsvertrag.WorkcontractDate o2) {
					return o1.getDate().compareTo(o2.getDate());
				}
			});
			tableVerleihstatus.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tableVerleihstatus.setSortedColumn(4, -1);
			tableVerleihstatus.setKontextmenue(new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcher) {

				private JMenuItem getPersonenStatusNeu(Person obj) {
					// Unlike the person-status menu, this uses the shared lending create action,
					// so its target changes to the current person each time the menu opens.
					ActionVerleihstatusAnlegen actionVerleihstatusAnlegen = actions.getActionVerleihstatusAnlegen();
					actionVerleihstatusAnlegen.setObject(obj);
					JMABMenuItem item = new JMABMenuItem(launcher, actionVerleihstatusAnlegen);
					return item;
				}

				/*
				 * (non-Javadoc)
				 * @see de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS#kontextMenue(java.lang.Object, int, int)
				 */
				@Override
				protected void kontextMenue(Object obj, int x, int y) {
					add(getPersonenStatusNeu(person));
					if (obj instanceof Workcontract) {
						addSeparator();
						Workcontract workcontract = (Workcontract) obj;
						ActionVerleihstatusBearbeiten actionVerleihstatusBearbeiten = actions.getActionVerleihstatusBearbeiten();
						actionVerleihstatusBearbeiten.setObject(workcontract);
						JMABMenuItem itemMenuBearbeiten = new JMABMenuItemLesenGleichKeinRechtDoppelKlick(launcher, actionVerleihstatusBearbeiten);
						itemMenuBearbeiten.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.D_Verleihstatus");
						this.add(itemMenuBearbeiten);
						ActionVerleihstatusLoeschen actionVerleihstatusLoeschen = actions.getActionVerleihstatusLoeschen();
						actionVerleihstatusLoeschen.setObject(workcontract);
						JMABMenuItem itemMenuLoeschen = new JMABMenuItemLesendGleichKeinRecht(launcher, actionVerleihstatusLoeschen);
						itemMenuLoeschen.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.D_Verleihstatus");
						this.add(itemMenuLoeschen);
						this.addSeparator();
						if (workcontract.getAngestelltTeam() != null) this.add(getSpringZuAngestelltTeam(workcontract));
						if (workcontract.getTeam() != null) this.add(getSpringZuEinsatzTeam(workcontract));
					}
				}

				private JMenuItem getSpringZuAngestelltTeam(Workcontract workcontract) {
					JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Selektiere Angestellt-Team"), null);
					final Team angestelltTeam = workcontract.getAngestelltTeam();
					if (angestelltTeam.isFLM(dataserver.getServerDate())) {
						item.setEMPSModulAbbildId("M_FLM");
						item.setIcon(launcher.getIconsForModul("FLM").scaleIcon16x16());

					}
					else {
						item.setEMPSModulAbbildId("M_PSM");
						item.setIcon(launcher.getIconsForModul("PSM").scaleIcon16x16());
					}
					item.addActionListener(new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent e) {
							Map<Integer, Object> map = new HashMap<Integer, Object>();
							if (angestelltTeam.isFLM(dataserver.getServerDate())) {
								if (angestelltTeam.getHidden()) {
									map.put(ModuleInterface.OBJECT, angestelltTeam.getRootCompany());
								}
								else {
									map.put(ModuleInterface.OBJECT, angestelltTeam);
								}
								launcher.launchModule("FLM", map);
							}
							else {
								map.put(ModuleInterface.OBJECT, angestelltTeam);
								launcher.launchModule("PSM", map);
							}
						}
					});
					return item;
				}

				private JMenuItem getSpringZuEinsatzTeam(Workcontract workcontract) {
					JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Selektiere Einsatz-Team"), null);
					final Team einsatzTeam = workcontract.getTeam();
					if (einsatzTeam.isFLM(dataserver.getServerDate())) {
						item.setEMPSModulAbbildId("M_FLM");
						item.setIcon(launcher.getIconsForModul("FLM").scaleIcon16x16());
					}
					else {
						item.setEMPSModulAbbildId("M_PSM");
						item.setIcon(launcher.getIconsForModul("PSM").scaleIcon16x16());
					}
					item.addActionListener(new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent e) {
							Map<Integer, Object> map = new HashMap<Integer, Object>();
							if (einsatzTeam.isFLM(dataserver.getServerDate())) {
								if (einsatzTeam.getHidden()) {
									map.put(ModuleInterface.OBJECT, einsatzTeam.getRootCompany());
								}
								else {
									map.put(ModuleInterface.OBJECT, einsatzTeam);
								}
								launcher.launchModule("FLM", map);
							}
							else {
								map.put(ModuleInterface.OBJECT, einsatzTeam);
								launcher.launchModule("PSM", map);
							}
						}
					});
					return item;
				}
			});
			// A left double click retargets the shared lending edit action to the selected row and
			// runs it directly with a null event.
			tableVerleihstatus.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2) {
						if (SwingUtilities.isLeftMouseButton(e)) {
							ActionVerleihstatusBearbeiten actionVerleihstatusBearbeiten = actions.getActionVerleihstatusBearbeiten();
							actionVerleihstatusBearbeiten.setObject(tableVerleihstatus.getSelectedObject());
							actionVerleihstatusBearbeiten.actionPerformed(null);
						}
					}
				}
			});

			tableVerleihstatus.getDoubleClickComponent().setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.A_Verleihstatus");
		}
		return tableVerleihstatus;
	}

	/**
	 * Identity section with personnel number, ID card number, ERP login and login. It is not lazy
	 * and reassigns the fields, so only the constructor calls it.
	 */
	private JMABPanel getLogins() {
		jPLogins = new JMABPanel(launcher);
		jPLogins.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.D_Identitaeten");

		jxtAusweisnummer = new TextFieldBuilderText(launcher, dict).caption(dict.translate("Ausweisnummer")).get();
		jxtAusweisnummer.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.D_Identitaeten.D_Ausweisnummer");
		// A committed value is written straight to the current person; a null value stays null.
		jxtAusweisnummer.addCommitListener(new CommitListener<String>() {

			@Override
			public void valueCommited(AscTextField<String> text) {
				person.setAusweisnummer(text.getValue() != null ? text.getValue() : null);
			}
		});

		jxtErpLogin = new TextFieldBuilderText(launcher, dict, 20).caption(dict.translate("ERP Login")).get();
		jxtErpLogin.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.D_Identitaeten.D_ERP_Login");
		jxtErpLogin.addCommitListener(new CommitListener<String>() {

			@Override
			public void valueCommited(AscTextField<String> text) {
				person.setErpLogin(text.getValue());
			}
		});

		jTLoginName = new TextFieldBuilderText(launcher, dict, 20).caption(dict.translate("Login")).get();
		jTLoginName.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.D_Identitaeten.D_Login");

		jTLoginName.addCommitListener(new CommitListener<String>() {

			@Override
			public void valueCommited(AscTextField<String> text) {
				person.setLogin(text.getValue());
			}
		});

		// Integer format without grouping, so 1234567 appears as 1234567 and not with thousands
		// separators.
		NumberFormat numberFormat = NumberFormat.getIntegerInstance();
		numberFormat.setGroupingUsed(false);
		// The personnel number is read-only, non-negative and limited to 20 characters; setPerson
		// fills it only as text.
		jTPersonalnummer = new TextFieldBuilderLong(launcher, dict).maxCharacters(20).negativ(false).format(numberFormat).caption(dict.translate("Personalnummer")).editable(false).get();
		jTPersonalnummer.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.D_Identitaeten.D_Personalnummer");

		// Four fixed 100-pixel columns in a single preferred-height row, one field per column.
		double[][] size = { { 100, 100,
				100, 100 }, { TableLayout.PREFERRED } };
		TableLayout tableLayout = new JxTableLayout(size);
		jPLogins.setLayout(tableLayout);
		jPLogins.add(jTPersonalnummer, "0,0");
		jPLogins.add(jxtAusweisnummer, "1,0");
		jPLogins.add(jxtErpLogin, "2,0");
		jPLogins.add(jTLoginName, "3,0");
		return jPLogins;
	}

	@Override
	public Person getPerson() {
		return person;
	}

	/**
	 * Wraps the person-status table with add, edit and delete buttons that run the shared actions.
	 * A new wrapper is built on each call.
	 */
	public ScrollpaneWithButtons getAddDelEditButtonPanel() {
		ScrollpaneWithButtons addDelEditButtonPanel = new ScrollpaneWithButtons(launcher, 1, dict, graphic,
				dict.translate("Personenstatus"), null);
		addDelEditButtonPanel.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.D_Status");
		// Only the ADD rights id depends on the module, and it matches the context-menu entry in
		// getTableWorkcontracts.
		if (moduleInterface.getModuleName().equals("PSM")) {
			addDelEditButtonPanel.setEMPSModulAbbildId(ScrollpaneWithButtons.Button.ADD, "M_PSM.$PersonenGruppe_X.A_Aktionen.A_Neu.A_PersonStatus");
		}
		else if (moduleInterface.getModuleName().equals("OGM")) {
			addDelEditButtonPanel.setEMPSModulAbbildId(ScrollpaneWithButtons.Button.ADD, "M_OGM.$PersonenGruppe_X.A_Aktionen.A_Neu.A_PersonStatus");
		}
		else if (moduleInterface.getModuleName().equals("FLM")) {
			addDelEditButtonPanel.setEMPSModulAbbildId(ScrollpaneWithButtons.Button.ADD, "M_FLM.D_Person.A_Aktionen.A_PersonStatus");
		}

		addDelEditButtonPanel.setAction(ScrollpaneWithButtons.Button.ADD, actions.getActionPersonenStatusAnlegen());
		addDelEditButtonPanel.setAction(ScrollpaneWithButtons.Button.EDIT, actions.getActionPersonenStatusBearbeiten());
		addDelEditButtonPanel.setEMPSModulAbbildId(ScrollpaneWithButtons.Button.EDIT, "$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.A_Status_Aendern");
		addDelEditButtonPanel.setAction(ScrollpaneWithButtons.Button.DELETE, actions.getActionPersonenStatusLoeschen());
		addDelEditButtonPanel.setEMPSModulAbbildId(ScrollpaneWithButtons.Button.DELETE, "$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.A_Status_Aendern");

		addDelEditButtonPanel.setComponent(getTableWorkcontracts());
		return addDelEditButtonPanel;
	}

	/**
	 * Same wrapper for the lending table. All three buttons share the lending section's rights id.
	 */
	public ScrollpaneWithButtons getAddDelEditButtonPanelVerleih() {
		ScrollpaneWithButtons addDelEditButtonPanel = new ScrollpaneWithButtons(launcher, 1, dict, graphic,
				dict.translate("Verleihstatus"), null);
		addDelEditButtonPanel.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.D_Verleihstatus");

		addDelEditButtonPanel.setAction(ScrollpaneWithButtons.Button.ADD, actions.getActionVerleihstatusAnlegen());
		addDelEditButtonPanel.setEMPSModulAbbildId(ScrollpaneWithButtons.Button.ADD, "$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.D_Verleihstatus");
		addDelEditButtonPanel.setAction(ScrollpaneWithButtons.Button.EDIT, actions.getActionVerleihstatusBearbeiten());
		addDelEditButtonPanel.setEMPSModulAbbildId(ScrollpaneWithButtons.Button.EDIT, "$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.D_Verleihstatus");
		addDelEditButtonPanel.setAction(ScrollpaneWithButtons.Button.DELETE, actions.getActionVerleihstatusLoeschen());
		addDelEditButtonPanel.setEMPSModulAbbildId(ScrollpaneWithButtons.Button.DELETE, "$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.D_Verleihstatus");

		addDelEditButtonPanel.setComponent(getTableVerleihWorkcontracts());
		return addDelEditButtonPanel;
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

	/**
	 * Switches the shown person. The order matters: clear the view, detach listeners from the old
	 * person and contract, set the field, update the embedded panels, then load the tables in the
	 * background. Passing null leaves the view empty.
	 */
	@Override
	public void setPerson(Person newPerson) {
		clearFields();
		if (workContract != null) workContract.removeEMPSObjectListener(this);
		if (person != null) {
			person.removeEMPSObjectListener(this);
			getFertigungsverfahrenPanel().removeAllEMPSObjectListener();
			getMeldungskonfigurationsAuswahlPanel().removeAllEMPSObjectListener();
		}
		person = newPerson;
		// The embedded panels receive the new person at once on the calling thread, before the
		// tables are loaded.
		getFertigungsverfahrenPanel().setObject(person);
		getMeldungskonfigurationsAuswahlPanel().setObject(person);

		// The four table models load off the event thread. done() then runs on the event thread
		// and reads the field person as it stands at that point, which is the most recently set
		// person.
		new SwingWorker<Object, Object>() {

			@Override
			protected Object doInBackground() throws Exception {
				tablemodelArbeistvertraege.setPerson(person);
				tablemodelVerleihstatus.setPerson(person);
				getTableModelPersonDatensprachen().setPerson(person);
				tableModelPersonStempelnummern.setPerson(person);
				return null;
			}

			@Override
			protected void done() {
				// The create actions are retargeted even for null, so ADD then has no person.
				actions.getActionPersonenStatusAnlegen().setObject(person);
				actions.getActionVerleihstatusAnlegen().setObject(person);

				if (person != null) {
					person.addEMPSObjectListener(TabPersonEinstellungen.this);
					// The current work contract is tracked and listened to, so the next setPerson
					// can remove this listener again.
					workContract = person.getCurrentWorkcontract();

					if (workContract != null) workContract.addEMPSObjectListener(TabPersonEinstellungen.this);

					jxtAusweisnummer.setText(person.getAusweisnummer());
					jxtErpLogin.setValue(person.getErpLogin());
					jTLoginName.setValue(person.getLogin());
					jTPersonalnummer.setText(person.getPersonelnumber());
					checkBuchungserinnerung.setValue(person.getIsAutomatischeBuchungserinnerung());
					getCheckHidden().setValue(person.getHidden());
					checkBenutzerGesperrt.setValue(person.getLoginGesperrt());

					// The workflow model is filled here on the event thread, not in the background
					// worker.
					tablemodelWorkflows.setParent(person);

					jCFreigabeResuemee.setValue(person.getFreigabeResuemee());

					getPanelPersonenstatusAktuell().setWorkcontractWerte(workContract);

				}

				if (person != null) {
					// Column 2 is headed "Einsatz-Team" for FLM persons and "Team" for everyone
					// else.
					if (person.getPersonenGruppe() != Person.PERSONEN_GRUPPE.FLM) {
						jTable.setColumnName(2, dict.translate("Team"));
					}
					else {
						jTable.setColumnName(2, dict.translate("Einsatz-Team"));
					}
				}

				// Column widths are computed after the first load, once real rows exist to
				// measure.
				if (!firstAuto) {
					jTable.automaticTableColumnWidth();
					tableVerleihstatus.automaticTableColumnWidth();
					firstAuto = true;
				}
			}
		}.execute();
	}

	/**
	 * Workflows section: a table of the person's workflows with add and delete buttons.
	 */
	private JMABPanel getJPWorkflows() {
		JMABPanel jPWorkflows = new JMABPanel(launcher);
		jPWorkflows.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.D_Workflows");
		InformationLabel informationComponentTree = new InformationLabel(dict, dict.translate("Mit der Person verknüpfte Workflows für den Bereich Organisationsmanagement."));

		tablemodelWorkflows = new TableModelXPersonWorkflows(launcher);
		jTableWorkflows = new JxTable<Workflow>(launcher, tablemodelWorkflows, false, moduleInterface.getModuleName() + "Person.Workflows");
		jTableWorkflows.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// Any click re-evaluates the delete button. It is enabled only when the selected
				// workflow belongs to one of the person's own links; otherwise the tooltip
				// explains that the workflow is inherited.
				if (jTableWorkflows.getSelectedRow() > -1) {
					boolean vererbt = false;
					Workflow workflow = jTableWorkflows.getSelectedObject();

					// Linear scan over the person's direct links, compared with equals.
					for (XPersonWorkflow xtw : person.getXPersonWorkflow()) {
						if (xtw.getWorkflow().equals(workflow)) {
							vererbt = true;
							break;
						}
					}

					if (vererbt) {
						jxBDeleteWorkflows.setEnabled(true);
						jxBDeleteWorkflows.setToolTipText(dict.translate("Löschen des Workflows"));
					}
					else {
						jxBDeleteWorkflows.setEnabled(false);
						jxBDeleteWorkflows.setToolTipText(dict.translate("Löschen nicht möglich, da dieser Workflow vererbt ist"));
					}

				}
				else {// selectedRow < 0
					jxBDeleteWorkflows.setEnabled(false);
				}
			}
		});

		jTableWorkflows.setAutoResizeMode(JxTable.AUTO_RESIZE_ALL_COLUMNS);
		jSPWorkflows = new JxScrollPane(launcher);
		jSPWorkflows.setPreferredSize(new Dimension(100, 100));
		jSPWorkflows.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.D_Workflows");
		jSPWorkflows.setViewportView(jTableWorkflows);

		jxBAddWorkflows = new JMABButtonLesendGleichKeinRecht(launcher, graphic.getIconsForNavigation().getAdd());
		jxBAddWorkflows.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.D_Workflows");
		jxBAddWorkflows.setToolTipText(dict.translate("Hinzufügen eines Workflows"));
		jxBAddWorkflows.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// The dialog gets the workflows available to the person. The chosen workflow is
				// read right after setVisible returns, and null means nothing was chosen.
				AddWorkflow dadd = new AddWorkflow(moduleInterface, launcher, person, person.getWorkflowsVerfuegbar());

				List<Workflow> usedWf = tablemodelWorkflows.getData();
				if (usedWf != null) {
					dadd.setUsedWorkflows(usedWf);
				}
				dadd.setVisible(true);
				Workflow workflow = dadd.getWorkflow();

				if (workflow != null) {
					// Collects the workflows linked directly to the person.
					List<Workflow> list = new ArrayList<Workflow>();
					for (XPersonWorkflow element : person.getXPersonWorkflow()) {
						list.add(element.getWorkflow());
					}
					// The type conflict check runs when the chosen workflow is not yet linked
					// directly. A workflow of an already linked type replaces it only after asking.
					if (!list.contains(workflow)) {
						Workflow workflowVorhanden = null;
						List<WorkflowType> listWt = new ArrayList<WorkflowType>();
						// Collects the types of the linked workflows and remembers a linked
						// workflow whose type equals the new one. Example: with A of type T1 and B
						// of type T2 linked, choosing C of type T2 finds B and asks whether to
						// replace it; choosing D of a new type T3 links D without asking.
						for (Workflow w : list) {
							listWt.add(w.getType());
							if (w.getType() == workflow.getType()) {
								workflowVorhanden = w;
							}
						}
						if (listWt.contains(workflow.getType())) {
							int result = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), String.format(dict.translate("<html>Der Workflowtyp <strong>%1$s</strong> des Workflow <strong>%2$s</strong> wird für die Firma schon verwendet.<br>Möchten Sie den vorhandenen Workflow <strong>%3$s</strong> ersetzen?</html>"), workflow.getType().getName(), workflow.getName(), workflowVorhanden.getName()), dict.translate("Workflowtyp"), JOptionPane.YES_NO_OPTION);
							if (result == JOptionPane.YES_OPTION) {
								// On yes, each link to the workflow being replaced is removed
								// before the new one is linked.
								for (XPersonWorkflow element : person.getXPersonWorkflow()) {
									if (element.getWorkflow() == workflowVorhanden) {
										element.removeFromSystem();
									}
								}
								person.createAndXPersonWorkflow(workflow);
							}
						}
						else {
							person.createAndXPersonWorkflow(workflow);
						}
					}
					else {
						person.createAndXPersonWorkflow(workflow);
					}
				}
			}
		});

		jxBDeleteWorkflows = new JMABButtonLesendGleichKeinRecht(launcher, graphic.getIconsForNavigation().getDelete());
		jxBDeleteWorkflows.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.D_Workflows");
		jxBDeleteWorkflows.setToolTipText(dict.translate("Löschen eines Workflows"));
		// Starts disabled until a click selects a directly linked workflow.
		jxBDeleteWorkflows.setEnabled(false);
		jxBDeleteWorkflows.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// Removes every direct link whose workflow is the selected object, compared by
				// identity.
				Workflow workflow = jTableWorkflows.getSelectedObject();

				if (workflow != null) {
					for (XPersonWorkflow element : person.getXPersonWorkflow()) {
						if (element.getWorkflow() == workflow) {
							element.removeFromSystem();
						}
					}
				}
			}
		});

		// Columns are the stretching table and a 23-pixel button column. Rows are the info label,
		// three 23-pixel rows and an 81-pixel row. The scroll pane spans rows 1 to 4, and add and
		// delete sit in rows 1 and 2.
		double[][] size = { { TableLayout.FILL, 23 }, { TableLayout.PREFERRED /* InfoLabel */, 23 /* Button */, 23/* ButtonDelete */, 23, 81 } };
		TableLayout tableLayout = new TableLayout(size);
		jPWorkflows.setLayout(tableLayout);
		jPWorkflows.add(informationComponentTree, "0,0, 1,0");
		jPWorkflows.add(jSPWorkflows, "0,1, 0,4");
		jPWorkflows.add(jxBAddWorkflows, "1,1");
		jPWorkflows.add(jxBDeleteWorkflows, "1,2");
		return jPWorkflows;
	}

	/**
	 * Created once. setPerson gives it each new person and first removes all its listeners from
	 * the old one.
	 */
	private FertigungsverfahrenListPanel getFertigungsverfahrenPanel() {
		if (fertigungsverfahrenPanel == null) {
			fertigungsverfahrenPanel = new FertigungsverfahrenListPanel(moduleInterface.getFrame(), moduleInterface, launcher);
			fertigungsverfahrenPanel.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.D_Fertigungsverfahren");
		}
		return fertigungsverfahrenPanel;
	}

	/**
	 * Created once and managed like the manufacturing-process panel: setPerson removes its
	 * listeners, then sets the new person.
	 */
	private MeldungskonfigurationsauswahlPanel getMeldungskonfigurationsAuswahlPanel() {
		if (meldungskonfigurationsAuswahlPanel == null) {
			meldungskonfigurationsAuswahlPanel = new MeldungskonfigurationsauswahlPanel(moduleInterface.getFrame(), moduleInterface, launcher);
			meldungskonfigurationsAuswahlPanel.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Einstellungen.D_MeldungskonfigurationsAuswahlPanel");
		}
		return meldungskonfigurationsAuswahlPanel;
	}
}
