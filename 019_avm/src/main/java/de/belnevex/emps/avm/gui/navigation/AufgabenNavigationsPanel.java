/*
 * Shows tasks in a table inside a tabbed pane, with a narrow column of icon buttons beside it and
 * a bold row of planned, performed and remaining hour totals beneath it. Each completed table
 * selection becomes a single object, a group of objects, or null, which is pushed to the form
 * through frameUpdateInterface and into seven actions. The buttons and the context menu share
 * those same action instances. The totals are recomputed from model columns 21, 22 and 23 when
 * those cells update or the row sorter changes. Components are created lazily by their getters,
 * and start() must run before the panel has any layout or content.
 */
package de.belnevex.emps.avm.gui.navigation;

import de.belnevex.base.ui.TimerDialog;
import de.belnevex.base.ui.frameworkBasics.navigation.FrameUpdateInterface;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.AutomaticTableColumnWidthMode;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.action.FreezeCellAction;
import de.belnevex.base.ui.table.action.ResetFreezeAction;
import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.avm.AvmController;
import de.belnevex.emps.avm.action.aufgabe.AlsGelesenMarkierenAction;
import de.belnevex.emps.avm.action.aufgabe.AlsUngelesenMarkierenAction;
import de.belnevex.emps.avm.action.aufgabe.OpenCreatePaamAufgabeAction;
import de.belnevex.emps.avm.gui.dialogPanels.einstellungen.AllgemeineEinstellungenPanel;
import de.belnevex.emps.avm.gui.information.aufgaben.kommentare.KommentarHinzufuegenAction;
import de.belnevex.emps.avm.gui.information.aufgaben.planungUndBewertung.StundenbuchungAnlegenAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.berichtswesen.BerichtsgenerierungsController;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions.VerknuepfungKopierenAction;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.asm.AufgabenTablePanel;
import de.belnevex.emps.base.ui.paam.asm.zustandsUndBearbeiterwechsel.ZustandsUndBearbeiterwechselAction;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;

import java.awt.Component;
import java.awt.Dimension;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class AufgabenNavigationsPanel
			extends AufgabenTablePanel
			implements AllgemeineEinstellungenPanel.RegisterkartenScrollenInterface {

	private static final long serialVersionUID = 1L;

	/**
	 * Receives every selection via updateForm; it is also the only source for avmController.
	 */
	private final FrameUpdateInterface frameUpdateInterface;
	/**
	 * Stays null unless the frame update interface is an AvmController; in that case the create,
	 * mark-read and mark-unread actions are constructed with null.
	 */
	private AvmController avmController;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	/**
	 * Built once by getTable() and then read directly by getSelectedObject and the freeze actions
	 * in the context menu.
	 */
	private AscTable<PaamAufgabe> table;
	private TableExcelExportButton tableExcelExportButton;

	/**
	 * The three summary labels below get their text only from updateSummarisation.
	 */
	private JMABLabel summeGeplant;
	private JMABLabel summeGeleistet;
	private JMABLabel reststundenLabel;

	/**
	 * Each action below is created lazily once and used both by its button and by the matching
	 * context menu item, so setting the object on the action affects both.
	 */
	private ZustandsUndBearbeiterwechselAction zustandsUndBearbeiterwechselAction;
	private JMABButtonLesendGleichKeinRecht zustandsUndBearbeiterwechselButton;

	private KommentarHinzufuegenAction kommentarHinzufuegenAction;
	private JMABButtonLesendGleichKeinRecht kommentarHinzufuegenButton;

	private StundenbuchungAnlegenAction stundenbuchungAnlegenAction;
	private JMABButtonLesendGleichKeinRecht stundenbuchungAnlegenButton;

	private OpenCreatePaamAufgabeAction openCreatePaamAufgabeAction;
	private JMABButtonLesendGleichKeinRecht openCreatePaamAufgabeButton;

	private VerknuepfungKopierenAction verknuepfungKopierenAction;
	private JMABButtonLesendGleichKeinRecht verknuepfungKopierenButton;

	private AlsGelesenMarkierenAction alsGelesenMarkierenAction;
	private JMABButtonLesendGleichKeinRecht alsGelesenMarkierenButton;

	private AlsUngelesenMarkierenAction alsUngelesenMarkierenAction;
	private JMABButtonLesendGleichKeinRecht alsUngelesenMarkierenButton;

	public AufgabenNavigationsPanel(final LauncherInterface launcherInterface,
			final ModuleInterface moduleInterface,
			final FrameUpdateInterface frameUpdateInterface,
			final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(launcherInterface, moduleInterface);
		this.frameUpdateInterface = frameUpdateInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		// A frame update interface of any other type still receives form updates, but the task
		// actions get no controller.
		if (frameUpdateInterface instanceof AvmController) {
			avmController = (AvmController) frameUpdateInterface;
		}
	}

	/**
	 * Builds the layout; the getters it calls create the table, buttons and labels on first use.
	 */
	public void start() {

		// Two columns, fill and 23 px, and ten rows, nine of 23 px plus a fill row. The tabbed
		// pane spans column 0 from row 0 to row 9, and the buttons occupy rows 1 to 8 of the 23 px
		// column, leaving row 0 of that column empty.
		TableLayout tableLayout = new TableLayout(
				new double[][] {
						{ TableLayout.FILL, 23 },
						{ 23, 23, 23, 23, 23, 23, 23, 23, 23, TableLayout.FILL } });

		tableLayout.setVGap(3);
		tableLayout.setHGap(3);

		JMABPanel tablePanel = new JMABPanel(getLauncherInterface());
		tablePanel.setLayout(tableLayout);
		tablePanel.add(getDynamicTabbedPane(), "0,0,0,9");
		tablePanel.add(getTableExcelExportButton(), "1,1");
		tablePanel.add(getOpenCreatePaamAufgabeButton(), "1,2");
		tablePanel.add(getAlsGelesenMarkierenButton(), "1,3");
		tablePanel.add(getAlsUngelesenMarkierenButton(), "1,4");
		tablePanel.add(getVerknuepfungKopierenButton(), "1,5");
		tablePanel.add(getZustandsUndBearbeiterwechselButton(), "1,6");
		tablePanel.add(getKommentarHinzufuegenButton(), "1,7");
		tablePanel.add(getStundenbuchungAnlegenButton(), "1,8");


		// Three preferred-width cells separated by a 23 px gap, one for each total label.
		tableLayout = new TableLayout(
				new double[][] {{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED},
						{ TableLayout.PREFERRED }});

		tableLayout.setVGap(3);
		tableLayout.setHGap(23);

		JMABPanel summarisationPanel = new JMABPanel(getLauncherInterface());
		summarisationPanel.setLayout(tableLayout);
		summarisationPanel.add(getSummeGeplant(), "0,0");
		summarisationPanel.add(getSummeGeleistet(), "1,0");
		summarisationPanel.add(getReststunden(), "2,0");

		// Outer layout: the table area fills the space and the totals strip below it is 16 px
		// high.
		tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL, 16 }});
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);

		this.setLayout(tableLayout);

		this.add(tablePanel, "0,0");
		this.add(summarisationPanel, "0,1");

		// The property defaults to "0". The value "0" selects wrapped tab rows, and any other
		// value selects a scrolling tab strip.
		final String value = getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName())
				.getProperty("admileo_asm_aufgaben_registerkarte_srollen_oder_umbrechen", "0");
		if (value != null && value.equals("0")) {
			// Goes through the override at the end of the class, which applies the policy to the
			// dynamic tabbed pane.
			this.setTabLayoutPolicy(JTabbedPane.WRAP_TAB_LAYOUT);
		} else {
			this.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		}
	}

	public FrameUpdateInterface getFrameUpdateInterface() {
		return frameUpdateInterface;
	}

	public AscTable<PaamAufgabe> getTable() {
		if (table == null) {
			// The builder allows column reordering, so view and model column indices can differ;
			// updateSummarisation converts indices for this reason.
			table = new GenericTableBuilder(super.getLauncherInterface(), super.getTranslator()).sorted(false)
					.freezable().autoFilter().reorderingAllowed(true)
					.automaticColumnWidthMode(AutomaticTableColumnWidthMode.DISABLED)
					.model(getTableModel()).get();
			// Multiple intervals may be selected, which is why getSelectedObject distinguishes one
			// row, up to 100 rows and more than 100 rows.
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(final ListSelectionEvent e) {
					// Events fired while the user is still dragging are skipped, so the form and
					// the actions are updated once per finished selection.
					if (e.getValueIsAdjusting()) {
						return;
					}
					// Every selection change pushes the same selected object to the form and all
					// seven actions. getSelectedObject may show a dialog, and calling it once per
					// target would show that dialog repeatedly, so it is called once here and the
					// result is shared by all eight targets.
					final Object selectedObject = getSelectedObject();
					frameUpdateInterface.updateForm(selectedObject);
					getOpenCreatePaamAufgabeAction().setObject(selectedObject);
					getAlsGelesenMarkierenAction().setObject(selectedObject);
					getAlsUngelesenMarkierenAction().setObject(selectedObject);
					getVerknuepfungKopierenAction().setObject(selectedObject);
					getZustandsUndBearbeiterwechselAction().setObject(selectedObject);
					getKommentarHinzufuegenAction().setObject(selectedObject);
					getStundenbuchungAnlegenAction().setObject(selectedObject);
				}
			});

			// Applies to every column whose class is Date. It formats each Date with medium date
			// and medium time styles and aligns it right.
			table.setDefaultRenderer(Date.class, new DefaultRenderer() {
				private static final long serialVersionUID = 1L;

				@Override
				public Component getTableCellRendererComponent(final JTable table, Object value, final boolean isSelected, final boolean hasFocus,
						final int row,
						final int column) {
					final JLabel tableCellRendererComponent = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

					// Values that are not Date instances keep the superclass rendering unchanged.
					if (value instanceof Date) {
						// Uses the locale of the rights user when there is one; otherwise
						// DateFormat falls back to the default locale.
						Person rechteUser = (Person) getLauncherInterface().getRechteUser();
						if (rechteUser != null) {
							tableCellRendererComponent.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, rechteUser.getLocale())
									.format(value));
						} else {
							tableCellRendererComponent.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM)
									.format(value));
						}

						tableCellRendererComponent.setHorizontalAlignment(JLabel.RIGHT);
					}

					return tableCellRendererComponent;
				}
			});

			getTableModel().addTableModelListener(new TableModelListener() {

				@Override
				public void tableChanged(final TableModelEvent e) {

					// Only UPDATE events on model columns 21, 22 or 23 trigger a recount here.
					// Other columns and insert or delete events are ignored by this listener.
					if (TableModelEvent.UPDATE == e.getType()) {

						if (e.getColumn() == 22 || e.getColumn() == 21 || e.getColumn() == 23) {
							// Deferred with invokeLater so the recount runs after the current
							// model event has been fully dispatched.
							SwingUtilities.invokeLater(new Runnable() {

								@Override
								public void run() {
									updateSummarisation();
								}
							});
						}

					}
				}
			});

			// Sort changes and filter changes both fire here. Because the totals are taken over
			// view rows, rows hidden by the auto filter drop out of the sums. For example,
			// filtering 10 rows down to 3 leaves only those 3 counted.
			table.getRowSorter().addRowSorterListener(new RowSorterListener() {

				@Override
				public void sorterChanged(final RowSorterEvent e) {
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							updateSummarisation();
						}
					});
				}
			});

			// First computation of the totals. The table field is already assigned at this point,
			// so the getTable() calls inside updateSummarisation return it without building it
			// again.
			updateSummarisation();

			// Clears any component popup menu on the table; the context menu below is attached
			// through setParent instead.
			table.setComponentPopupMenu(null);

			AbstractKontextMenueEMPS<PaamAufgabe> kontextmenue = new AbstractKontextMenueEMPS<PaamAufgabe>(getModuleInterface().getFrame(), super.getModuleInterface(), super.getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				// Fills the menu with freeze and reset freeze, Excel export, then the shared task
				// actions. Because these are the same instances the selection listener updates,
				// the menu items act on the current selection.
				protected void kontextMenue(Object obj, int x, int y) {
					this.add(new JMABMenuItem(AufgabenNavigationsPanel.this.getLauncherInterface(), new FreezeCellAction(AufgabenNavigationsPanel.this.table, AufgabenNavigationsPanel.this.getTranslator(), getGraphic())));
					this.add(new JMABMenuItem(AufgabenNavigationsPanel.this.getLauncherInterface(), new ResetFreezeAction(AufgabenNavigationsPanel.this.table, AufgabenNavigationsPanel.this.getTranslator(), getGraphic())));
					this.addSeparator();
					this.add(new JMABMenuItem(AufgabenNavigationsPanel.this.getLauncherInterface(), getTableExcelExportButton().getAction()));
					this.addSeparator();
					
					//Aufgabe anlegen
					JMABMenuItem aufgabeAnlegenButton = new JMABMenuItem(AufgabenNavigationsPanel.this.getLauncherInterface(), getOpenCreatePaamAufgabeAction());
					// Menu items get an empty ModulabbildArgs array, whereas the buttons pass the
					// arguments returned by each action.
					aufgabeAnlegenButton.setEMPSModulAbbildId(getOpenCreatePaamAufgabeAction().getEMPSModulAbbildId(), new ModulabbildArgs[0]);
					this.add(aufgabeAnlegenButton);
					
					//Als gelesen markieren
					JMABMenuItem alsGelesenMarkierenButton = new JMABMenuItem(AufgabenNavigationsPanel.this.getLauncherInterface(), getAlsGelesenMarkierenAction());
					alsGelesenMarkierenButton.setEMPSModulAbbildId(getAlsGelesenMarkierenAction().getEMPSModulAbbildId(), new ModulabbildArgs[0]);
					this.add(alsGelesenMarkierenButton);

					//Als ungelesen markieren
					JMABMenuItem alsUngelesenMarkierenButton = new JMABMenuItem(AufgabenNavigationsPanel.this.getLauncherInterface(), getAlsUngelesenMarkierenAction());
					alsUngelesenMarkierenButton.setEMPSModulAbbildId(getAlsUngelesenMarkierenAction().getEMPSModulAbbildId(), new ModulabbildArgs[0]);
					this.add(alsUngelesenMarkierenButton);

					this.addSeparator();

					//Verknüpfung kopieren
					JMABMenuItem verknuepfungKopierenButton = new JMABMenuItem(AufgabenNavigationsPanel.this.getLauncherInterface(), getVerknuepfungKopierenAction());
					verknuepfungKopierenButton.setEMPSModulAbbildId(getVerknuepfungKopierenAction().getEMPSModulAbbildId(), new ModulabbildArgs[0]);
					this.add(verknuepfungKopierenButton);
					
					this.addSeparator();
					this.addSeparator();

					//Zustands- und Bearbeiterwechsel
					JMABMenuItem zustandsUndBearbeiterwechselButton = new JMABMenuItem(AufgabenNavigationsPanel.this.getLauncherInterface(), getZustandsUndBearbeiterwechselAction());
					zustandsUndBearbeiterwechselButton.setEMPSModulAbbildId(getZustandsUndBearbeiterwechselAction().getEMPSModulAbbildId(), new ModulabbildArgs[0]);
					this.add(zustandsUndBearbeiterwechselButton);

					//Kommentar hinzufügen
					JMABMenuItem kommentarHinzufuegenButton = new JMABMenuItem(AufgabenNavigationsPanel.this.getLauncherInterface(), getKommentarHinzufuegenAction());
					kommentarHinzufuegenButton.setEMPSModulAbbildId(getKommentarHinzufuegenAction().getEMPSModulAbbildId(), new ModulabbildArgs[0]);
					this.add(kommentarHinzufuegenButton);

					//Stundenbuchung anlegen
					JMABMenuItem stundenbuchungAnlegenButton = new JMABMenuItem(AufgabenNavigationsPanel.this.getLauncherInterface(), getStundenbuchungAnlegenAction());
					stundenbuchungAnlegenButton.setEMPSModulAbbildId(getStundenbuchungAnlegenAction().getEMPSModulAbbildId(), new ModulabbildArgs[0]);
					this.add(stundenbuchungAnlegenButton);

					this.addSeparator();
				}
			};
			// Binds the menu to the table and turns on the reporting entries, backed by a new
			// report generation controller.
			kontextmenue.setParent(table);
			kontextmenue.setBerichtswesen(true,
					new BerichtsgenerierungsController(getModuleInterface(), getLauncherInterface()));
			
		}
		return table;
	}

	/**
	 * A 23x23 export button bound to this table, with the translated task caption as sheet name
	 * and file name. Calling getTable() here builds the table if it does not exist yet.
	 */
	private TableExcelExportButton getTableExcelExportButton() {
		if (tableExcelExportButton == null) {
			tableExcelExportButton = new TableExcelExportButton(getModuleInterface().getFrame(),
					getLauncherInterface());
			tableExcelExportButton.setPreferredSize(new Dimension(23, 23));
			tableExcelExportButton.setTableOfInteresst(getTable());
			tableExcelExportButton.setSheetname(TranslatorTexteAsm.AUFGABEN(true));
			tableExcelExportButton.setFilename(TranslatorTexteAsm.AUFGABEN(true));
			// Flags duration values for export as floating-point numbers.
			tableExcelExportButton.setDurationAsFloatingPoint(true);
		}

		return tableExcelExportButton;
	}

	/**
	 * Every button getter follows the same pattern: wrap the lazily created action, register the
	 * action's module image id and arguments, and hide the text so that only the icon fits the 23
	 * px column.
	 */
	private JMABButton getOpenCreatePaamAufgabeButton() {
		if (openCreatePaamAufgabeButton == null) {
			openCreatePaamAufgabeButton = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(), getOpenCreatePaamAufgabeAction());
			openCreatePaamAufgabeButton.setEMPSModulAbbildId(getOpenCreatePaamAufgabeAction().getEMPSModulAbbildId(),
					getOpenCreatePaamAufgabeAction().getEMPSModulAbbildArgs());
			openCreatePaamAufgabeButton.setHideActionText(true);
		}

		return openCreatePaamAufgabeButton;
	}

	private OpenCreatePaamAufgabeAction getOpenCreatePaamAufgabeAction() {
		if (openCreatePaamAufgabeAction == null) {
			// The controller may be null (see the constructor). setObject(null) starts the action
			// with no selection until the first selection event.
			openCreatePaamAufgabeAction = new OpenCreatePaamAufgabeAction(avmController, super.getLauncherInterface(), defaultPaamBaumelementInfoInterface);
			openCreatePaamAufgabeAction.setObject(null);
		}
		return openCreatePaamAufgabeAction;
	}

	private JMABButtonLesendGleichKeinRecht getAlsGelesenMarkierenButton() {
		if (alsGelesenMarkierenButton == null) {
			alsGelesenMarkierenButton = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(), getAlsGelesenMarkierenAction());
			alsGelesenMarkierenButton.setEMPSModulAbbildId(getAlsGelesenMarkierenAction().getEMPSModulAbbildId(),
					getAlsGelesenMarkierenAction().getEMPSModulAbbildArgs());
			alsGelesenMarkierenButton.setHideActionText(true);
		}

		return alsGelesenMarkierenButton;
	}

	private AlsGelesenMarkierenAction getAlsGelesenMarkierenAction() {
		if (alsGelesenMarkierenAction == null) {
			alsGelesenMarkierenAction = new AlsGelesenMarkierenAction(avmController, super.getLauncherInterface());
			alsGelesenMarkierenAction.setObject(null);
		}
		return alsGelesenMarkierenAction;
	}

	private JMABButtonLesendGleichKeinRecht getAlsUngelesenMarkierenButton() {
		if (alsUngelesenMarkierenButton == null) {
			alsUngelesenMarkierenButton = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(), getAlsUngelesenMarkierenAction());
			alsUngelesenMarkierenButton.setEMPSModulAbbildId(getAlsUngelesenMarkierenAction().getEMPSModulAbbildId(),
					getAlsUngelesenMarkierenAction().getEMPSModulAbbildArgs());
			alsUngelesenMarkierenButton.setHideActionText(true);
		}

		return alsUngelesenMarkierenButton;
	}

	private AlsUngelesenMarkierenAction getAlsUngelesenMarkierenAction() {
		if (alsUngelesenMarkierenAction == null) {
			alsUngelesenMarkierenAction = new AlsUngelesenMarkierenAction(avmController, super.getLauncherInterface());
			alsUngelesenMarkierenAction.setObject(null);
		}
		return alsUngelesenMarkierenAction;
	}

	private JMABButton getVerknuepfungKopierenButton() {
		if (verknuepfungKopierenButton == null) {
			verknuepfungKopierenButton = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(), getVerknuepfungKopierenAction());
			verknuepfungKopierenButton.setEMPSModulAbbildId(getVerknuepfungKopierenAction().getEMPSModulAbbildId(),
					getVerknuepfungKopierenAction().getEMPSModulAbbildArgs());
			verknuepfungKopierenButton.setHideActionText(true);
		}

		return verknuepfungKopierenButton;
	}


	private VerknuepfungKopierenAction getVerknuepfungKopierenAction() {
		if (verknuepfungKopierenAction == null) {
			// Uses the parent window as it is at the moment this action is first created.
			verknuepfungKopierenAction = new VerknuepfungKopierenAction(super.getParentWindow(), super.getLauncherInterface());
			verknuepfungKopierenAction.setObject(null);
		}

		return verknuepfungKopierenAction;
	}

	private JMABButton getZustandsUndBearbeiterwechselButton() {
		if (zustandsUndBearbeiterwechselButton == null) {
			zustandsUndBearbeiterwechselButton = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(),
					getZustandsUndBearbeiterwechselAction());
			zustandsUndBearbeiterwechselButton.setEMPSModulAbbildId(getZustandsUndBearbeiterwechselAction().getEMPSModulAbbildId(),
					getZustandsUndBearbeiterwechselAction().getEMPSModulAbbildArgs());
			zustandsUndBearbeiterwechselButton.setHideActionText(true);
		}

		return zustandsUndBearbeiterwechselButton;
	}

	private ZustandsUndBearbeiterwechselAction getZustandsUndBearbeiterwechselAction() {
		if (zustandsUndBearbeiterwechselAction == null) {
			zustandsUndBearbeiterwechselAction = new ZustandsUndBearbeiterwechselAction(super.getParentWindow(),
					super.getModuleInterface(), super.getLauncherInterface());
			// Flag set on each of the three actions built from the parent window, module and
			// launcher.
			zustandsUndBearbeiterwechselAction.setAufgabenTabellenTooltiop(true);
			zustandsUndBearbeiterwechselAction.setObject(null);
		}

		return zustandsUndBearbeiterwechselAction;
	}
	
	private JMABButton getKommentarHinzufuegenButton() {
		if (kommentarHinzufuegenButton == null) {
			kommentarHinzufuegenButton = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(),
					getKommentarHinzufuegenAction());
			kommentarHinzufuegenButton.setEMPSModulAbbildId(getKommentarHinzufuegenAction().getEMPSModulAbbildId(),
					getKommentarHinzufuegenAction().getEMPSModulAbbildArgs());
			kommentarHinzufuegenButton.setHideActionText(true);
		}

		return kommentarHinzufuegenButton;
	}

	private KommentarHinzufuegenAction getKommentarHinzufuegenAction() {
		if (kommentarHinzufuegenAction == null) {
			kommentarHinzufuegenAction = new KommentarHinzufuegenAction(super.getParentWindow(),
					super.getModuleInterface(), super.getLauncherInterface());
			kommentarHinzufuegenAction.setAufgabenTabellenTooltiop(true);
			kommentarHinzufuegenAction.setObject(null);
		}

		return kommentarHinzufuegenAction;
	}
	
	private JMABButton getStundenbuchungAnlegenButton() {
		if (stundenbuchungAnlegenButton == null) {
			stundenbuchungAnlegenButton = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(),
					getStundenbuchungAnlegenAction());
			stundenbuchungAnlegenButton.setEMPSModulAbbildId(getStundenbuchungAnlegenAction().getEMPSModulAbbildId(),
					getStundenbuchungAnlegenAction().getEMPSModulAbbildArgs());
			stundenbuchungAnlegenButton.setHideActionText(true);
		}

		return stundenbuchungAnlegenButton;
	}

	private StundenbuchungAnlegenAction getStundenbuchungAnlegenAction() {
		if (stundenbuchungAnlegenAction == null) {
			stundenbuchungAnlegenAction = new StundenbuchungAnlegenAction(super.getParentWindow(),
					super.getModuleInterface(), super.getLauncherInterface());
			stundenbuchungAnlegenAction.setAufgabenTabellenTooltiop(true);
			stundenbuchungAnlegenAction.setObject(null);
		}

		return stundenbuchungAnlegenAction;
	}

	/**
	 * Public so callers can reach the label; its text is owned by updateSummarisation.
	 */
	public JMABLabel getSummeGeplant() {
		if (summeGeplant == null) {
			summeGeplant = new JMABLabel(getLauncherInterface());
		}

		return summeGeplant;
	}

	public JMABLabel getSummeGeleistet() {
		if (summeGeleistet == null) {
			summeGeleistet = new JMABLabel(getLauncherInterface());
		}

		return summeGeleistet;
	}

	public JMABLabel getReststunden() {
		if (reststundenLabel == null) {
			reststundenLabel = new JMABLabel(getLauncherInterface());
		}

		return reststundenLabel;
	}

	/**
	 * Sums the Duration values of every visible row, taking planned hours from model column 21,
	 * performed hours from model column 22 and remaining hours from model column 23. Each plus
	 * result is reassigned, so the three totals start at zero and grow row by row. Example: two
	 * visible rows with planned 2:00 and 3:30 give a planned total of 5:30.
	 */
	protected void updateSummarisation() {
		Duration planstunden = Duration.ZERO_DURATION;
		Duration geleisteteStunden = Duration.ZERO_DURATION;
		Duration reststunden = Duration.ZERO_DURATION;

		try {
			for (int i = 0; i < getTable().getRowCount(); i++) {
				// Model indices are mapped to view positions because columns can be reordered. For
				// example, if model column 21 has been dragged to view position 4, the value is
				// read with getValueAt(i, 4).
				int column = getTable().convertColumnIndexToView(21);
				planstunden = planstunden.plus((Duration) getTable().getValueAt(i, column));

				column = getTable().convertColumnIndexToView(22);
				geleisteteStunden = geleisteteStunden.plus((Duration) getTable().getValueAt(i, column));

				column = getTable().convertColumnIndexToView(23);
				reststunden = reststunden.plus((Duration) getTable().getValueAt(i, column));
			}
		} catch (ArrayIndexOutOfBoundsException ex) {
			// Do nothing!
		}

		// Each label shows the translated caption and the Duration's toString in bold HTML.
		getSummeGeplant().setText("<html><b>" + TranslatorTexteAsm.SUMME_GEPLANT(true) + ": " + planstunden.toString() + "</b></html>");
		getSummeGeleistet().setText("<html><b>" + TranslatorTexteAsm.SUMME_GELEISTET(true) + ": " + geleisteteStunden.toString() + "</b></html>");
		getReststunden().setText("<html><b>" + TranslatorTexteAsm.RESTSTUNDEN(true) + ": " + reststunden.toString() + "</b></html>");
	}

	public void removeAllEMPSObjectListener() {

	}

	public void setObject(IAbstractPersistentEMPSObject object) {

	}

	/**
	 * Returns the single selected object for one row, the table's selected objects for 2 to 100
	 * rows, and null otherwise. For more than 100 rows it also shows a timed message when a parent
	 * window exists. For example, selecting 150 rows produces that message, and the form and all
	 * seven actions then receive null.
	 */
	public Object getSelectedObject() {

		int rowCount = getTable().getSelectedRowCount();
		if (rowCount == 1) {
			return table.getSelectedObject();
		} else if (rowCount > 1 && rowCount <= 100) {
			return table.getSelectedObjects();
		} else if (rowCount > 100 && super.getParentWindow() != null) {
			TimerDialog.show(super.getParentWindow(), translate("Bitte markieren Sie maximal 100 Aufgaben."));
		}

		return null;
	}

	/**
	 * Selects the row of the given task by comparing its number against model column 1. Objects
	 * that are not PaamAufgabe are ignored.
	 */
	public void setSelectedObject(PersistentEMPSObject object) {
		if (!(object instanceof PaamAufgabe)) {
			return;
		}
		PaamAufgabe aufgabe = (PaamAufgabe) object;

		long nummer = aufgabe.getNummer();

		for (int i = 0; i < getTableModel().getRowCount(); i++) {
			// ObjectUtils.equals is used because the cell value is an Object while nummer is a
			// long that gets boxed. The first matching model row wins, because of the break below.
			if (ObjectUtils.equals(nummer, getTableModel().getValueAt(i, 1))) {
				// The match is found by model row, but selection and scrolling need the view row,
				// which differs once the table is sorted or filtered.
				int row = getTable().convertRowIndexToView(i);
				// Passing false for both toggle and extend replaces any existing selection with
				// this single row. The selection listener then pushes the task to the form and the
				// actions.
				getTable().changeSelection(row, -1, false, false);
				getTable().scrollRectToVisible(
						getTable().getCellRect(row, getTable().getSelectedColumn(), true));
				break;
			}
		}
	}

	/**
	 * Forwards the policy to the dynamic tabbed pane that start places in the table panel, so
	 * start's own call reaches that pane.
	 */
	@Override
	public void setTabLayoutPolicy(int tabLayoutPolicy) {
		getDynamicTabbedPane().setTabLayoutPolicy(tabLayoutPolicy);
	}
}
