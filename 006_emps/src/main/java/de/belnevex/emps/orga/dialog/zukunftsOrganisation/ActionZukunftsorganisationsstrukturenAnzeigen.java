/*
 * Action that opens a dialog listing the top-level future-organisation teams returned by the data
 * server and lets the user pick one to manage. The inner Dialog builds its table lazily: getPanel
 * asks for the table, the table asks for the model, and the model's getData fetches the parent
 * teams. Picking a row and pressing OK, or double-clicking a row, runs takeChanges. takeChanges
 * opens DialogZukunftsorganisationVerwalten for the referenced team, hands it the chosen structure
 * and disposes this dialog. The OK button stays disabled until a row is selected.
 */
package de.belnevex.emps.orga.dialog.zukunftsOrganisation;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.organisation.ZukunftsOrganisationTeam;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ActionZukunftsorganisationsstrukturenAnzeigen extends VisibilityAbstractAction {
	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;

	/**
	 * Inner class so it can reuse the action's window, module and launcher for its superclass and
	 * for the dialog it opens.
	 */
	public class Dialog extends AdmileoDialog {
		private JMABPanel panel;
		private AscTable<ZukunftsOrganisationTeam> tableZukunftsOrganisationsRoots;
		private PersistentEMPSObjectListTableModelExtension tableModelZukunftsOrganisationsRoots;

		/**
		 * Table model whose rows are the parent teams from getData; two columns show the
		 * referenced team's name and the structure's own name.
		 */
		private final class PersistentEMPSObjectListTableModelExtension
				extends PersistentEMPSObjectListTableModel<ZukunftsOrganisationTeam> {
			/**
			 * Registered with the data server in the constructor; only the creation of a
			 * ZukunftsOrganisationTeam reloads the rows, through the dialog's model field, while
			 * the other callbacks do nothing.
			 */
			private final EMPSObjectListener empsObjectListener = new EMPSObjectListener() {
				@Override
				public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
				}

				@Override
				public void objectCreated(IAbstractPersistentEMPSObject theObject) {
					if (theObject instanceof ZukunftsOrganisationTeam) {
						tableModelZukunftsOrganisationsRoots.update();
					}
				}

				@Override
				public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
				}
			};

			public PersistentEMPSObjectListTableModelExtension() {
				super();

				this.addColumn(new ColumnDelegate(FormattedString.class, Dialog.this.getTranslator().translate("Team"),
						Dialog.this.getTranslator().translate(
								"<html><strong>Team</strong><br>Name des Team für das es eine zukünftige Organisationsstruktur gibt.</html>"),
						new ColumnValue<ZukunftsOrganisationTeam>() {
							@Override
							public Object getValue(ZukunftsOrganisationTeam zukunftsOrganisation) {
								// The team column reads the name of the referenced organisation
								// element, not that of the future-organisation entry.
								return new FormattedString(zukunftsOrganisation.getReferenzobjekt().getName(), null,
										null);
							}
						}));

				this.addColumn(new ColumnDelegate(FormattedString.class, Dialog.this.getTranslator().translate("Zukunftsorganisation"),
						Dialog.this.getTranslator().translate(
								"<html><strong>Zukunftsorganisation</strong><br>Name für die zukünftige Organisationsstruktur.</html>"),
						new ColumnValue<ZukunftsOrganisationTeam>() {
							@Override
							public Object getValue(ZukunftsOrganisationTeam zukunftsOrganisation) {
								return new FormattedString(zukunftsOrganisation.getName(), null, null);
							}
						}));

				launcherInterface.getDataserver().addEMPSObjectListener(empsObjectListener);
			}

			@Override
			protected List<? extends ZukunftsOrganisationTeam> getData() {
				return launcherInterface.getDataserver().getZukunftsOrganisationParents();
			}
		}

		public Dialog() {
			super(ActionZukunftsorganisationsstrukturenAnzeigen.this.parentWindow,
					ActionZukunftsorganisationsstrukturenAnzeigen.this.moduleInterface,
					ActionZukunftsorganisationsstrukturenAnzeigen.this.launcherInterface);

			this.setTitle(translate("Zukunftsorganisationsstruktur anzeigen"));
			this.setIcon(launcherInterface.getGraphic().getIconsForPerson().getZukunftsorganisation());
			this.setSpaceArroundMainPanel(true);
			// getPanel triggers lazy creation of the table and its model, so the data is loaded at
			// this point.
			this.getMainPanel().add(getPanel(), BorderLayout.CENTER);
			this.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
			this.addDoActionListenerList(new DoActionListener() {
				@Override
				public void doActionAndDispose(CommandActions commandAction) {
					// OK does not dispose here because takeChanges disposes after opening the
					// manage dialog; ESC and ABBRECHEN only close.
					switch (commandAction) {
					case OK:
						takeChanges();
						break;
					case ESC:
						dispose();
						break;
					case ABBRECHEN:
						dispose();
						break;
					default:
						break;
					}
				}
			});

			this.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentShown(ComponentEvent e) {
					super.componentShown(e);
					// Sets the initial OK state once the dialog appears, before any selection
					// event has fired.
					validateInput();
				}
			});

			this.setSize(400, 300);
			// setVisible comes last so that components, listeners and size are all in place before
			// the dialog appears.
			this.setVisible(true);
		}

		private void validateInput() {
			// OK is enabled only when every mandatory field in the panel has a value and a row is
			// selected; otherwise its tooltip shows the missing-mandatory-fields text.
			if (UiUtils.haveAllPflichtfelderAValue(getPanel())
					&& getTableZukunftsOrganisationsRoots().getSelectedObject() != null) {
				setEnabledAndTooltipByCommand(CommandActions.OK, true, null);
			} else {
				setEnabledAndTooltipByCommand(CommandActions.OK, false,
						translate(IPflichtFeld.PFLICHTFELDER_NICHT_GEFUELLT_TEXT.toString()));
			}
		}

		private void takeChanges() {
			// Expects a selected row: OK is only enabled, and the double-click only acts, when
			// getSelectedObject is non-null.
			ZukunftsOrganisationTeam zukunftsOrganisationTeam = getTableZukunftsOrganisationsRoots()
					.getSelectedObject();
			// The manage dialog is opened for the referenced team and then given the chosen
			// structure through setZukunftsOrganisationTeam.
			DialogZukunftsorganisationVerwalten dialogZukunftsorganisationVerwalten = new DialogZukunftsorganisationVerwalten(
					moduleInterface, launcherInterface, zukunftsOrganisationTeam.getReferenzobjekt());
			dialogZukunftsorganisationVerwalten.setZukunftsOrganisationTeam(zukunftsOrganisationTeam);
			dispose();
		}

		private JMABPanel getPanel() {
			if (panel == null) {
				panel = new JMABPanel(launcherInterface);
				panel.setLayout(new BorderLayout());
				panel.add(new JMABScrollPane(launcherInterface, getTableZukunftsOrganisationsRoots()),
						BorderLayout.CENTER);
			}
			return panel;
		}

		AscTable<ZukunftsOrganisationTeam> getTableZukunftsOrganisationsRoots() {
			if (tableZukunftsOrganisationsRoots == null) {
				// Sorting, column saving and the auto filter are turned on, and settings are kept
				// in the module's properties under this dialog's canonical class name plus
				// '.roots'.
				tableZukunftsOrganisationsRoots = new GenericTableBuilder(launcherInterface, getTranslator())
						.model(getTableModelZukunftsOrganisationsRoots())
						.settings(launcherInterface.getPropertiesForModule(moduleInterface.getModuleName()),
								this.getClass().getCanonicalName() + ".roots")
						.sorted(true).saveColumns(true).autoFilter().get();
				// Single selection makes getSelectedObject refer to exactly one team for
				// takeChanges.
				this.tableZukunftsOrganisationsRoots.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				this.tableZukunftsOrganisationsRoots.getSelectionModel()
						.addListSelectionListener(new ListSelectionListener() {
							@Override
							public void valueChanged(ListSelectionEvent e) {
								// Each selection change rechecks whether OK may be enabled.
								validateInput();
							}
						});

				new AbstractKontextMenueEMPS<ZukunftsOrganisationTeam>(this, moduleInterface, launcherInterface) {
					@Override
					protected void kontextMenue(Object obj, int x, int y) {
						if (obj instanceof ZukunftsOrganisationTeam) {
							ZukunftsOrganisationTeam team = (ZukunftsOrganisationTeam) obj;
						}
					}
				}.setParent(this.tableZukunftsOrganisationsRoots);

				// A double click on a selected row acts like OK.
				this.tableZukunftsOrganisationsRoots.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e) {
						if (e.getClickCount() == 2
								&& tableZukunftsOrganisationsRoots.getSelectedObject() != null) {
							takeChanges();
						}
					}
				});
			}
			return this.tableZukunftsOrganisationsRoots;
		}

		ListTableModel<ZukunftsOrganisationTeam> getTableModelZukunftsOrganisationsRoots() {
			// Created on first access and then reused, so the data-server listener is registered
			// only once per dialog.
			if (tableModelZukunftsOrganisationsRoots == null) {
				tableModelZukunftsOrganisationsRoots = new PersistentEMPSObjectListTableModelExtension();
			}
			return this.tableModelZukunftsOrganisationsRoots;
		}
	}

	public ActionZukunftsorganisationsstrukturenAnzeigen(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(launcherInterface);

		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;

		putValue(NAME, launcherInterface.getTranslator().translate("Zukunftsorganisationsstrukturen anzeigen") + '…');
		putValue(SMALL_ICON, launcherInterface.getGraphic().getIconsForPerson().getZukunftsorganisation());
		putValue(SHORT_DESCRIPTION, StringUtils.createToolTip(
				launcherInterface.getTranslator().translate("Zukunftsorganisationsstruktur anzeigen"), launcherInterface
						.getTranslator().translate("Alle Zukunftsorganisationsstrukturen anzeigen.")));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The Dialog constructor shows the dialog itself, so the new instance needs no further
		// calls.
		new Dialog();
	}
}
