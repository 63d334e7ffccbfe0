/*
 * A frame that lists the reminder Wiedervorlagen of one person in a sortable, filterable table.
 * Beneath the table are two panels for postponing reminders, and the table also has edit, delete
 * and Excel-export buttons and a context menu. Each selection change is passed through
 * selectionChange to both actions and both panels, so their enabled state follows the selection.
 * The table model is created on first use, its timer starts then, and the frame disposes itself
 * when the model becomes empty. The window's size and position are restored on the first showing
 * and saved on dispose, both under the class's name.
 */
package de.belnevex.emps.base.ui.wiedervorlage;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Wiedervorlage;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class DialogWiedervorlageErinnerung extends JMABFrame {
	private final LauncherInterface launcherInterface;
	private AscTable<Wiedervorlage> table;
	private TablemodelWiedervorlagenErinnerung tablemodel;
	private final Person person;
	private final ActionWiedervorlagenLoeschen actionWiedervorlagenLoeschen;
	private final ActionWiedervorlageBearbeiten actionWiedervorlageBearbeiten;
	private final PanelErinnerungVerschiebenZeitraum panelErinnerungVerschiebenZeitraum;
	private final PanelErinnerungVerschiebenDatum panelErinnerungVerschiebenDatum;
	private final Translator translator;
	private final MeisGraphic graphic;
	/**
	 * Assigned once in the constructor, before the actions are created, because they receive it.
	 */
	private ModuleInterface moduleInterface;

	DialogWiedervorlageErinnerung(final LauncherInterface launcherInterface, final Person person) {
		this.launcherInterface = launcherInterface;
		this.person = person;
		this.translator = launcherInterface.getTranslator();
		this.graphic = launcherInterface.getGraphic();
		// An anonymous ModuleInterface whose component and frame are this window. Its other
		// methods return true, null or an empty string, or do nothing. It is handed to the
		// actions, the edit dialog and the context menu.
		this.moduleInterface = new ModuleInterface() {

			@Override
			public boolean close() {
				return true;
			}

			@Override
			public Component getComponent() {
				return DialogWiedervorlageErinnerung.this;
			}

			@Override
			public JFrame getFrame() {
				return DialogWiedervorlageErinnerung.this;
			}

			@Override
			public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
				return null;
			}

			@Override
			public String getModuleName() {
				return "";
			}

			@Override
			public JMABMenuBar getModulJToolBar() {
				return null;
			}

			@Override
			public Component getSKMConfigurationPanel() {
				return null;
			}

			@Override
			public void historySelect(final IAbstractPersistentEMPSObject obj) {}

			@Override
			public void setFortschrittsanzeige(final String info, final int prozent) {}

			@Override
			public void setModulJToolBar(final JMABMenuBar toolbar) {}

			@Override
			public void setTextError(final String text) {}

			@Override
			public void setTextInfo(final String text) {}

			@Override
			public void setTextOk(final String text) {}

		};
		// Both actions are created before getPanel runs, because the buttons and the context menu
		// use these same instances.
		this.actionWiedervorlagenLoeschen = new ActionWiedervorlagenLoeschen(this, moduleInterface, launcherInterface);
		this.actionWiedervorlageBearbeiten = new ActionWiedervorlageBearbeiten(this, moduleInterface, launcherInterface);
		this.panelErinnerungVerschiebenZeitraum = new PanelErinnerungVerschiebenZeitraum(launcherInterface);
		this.panelErinnerungVerschiebenDatum = new PanelErinnerungVerschiebenDatum(launcherInterface);

		setIconImage(launcherInterface.getGraphic().getIconsForAnything().getClock().getImage());
		setTitle("admileo | " + launcherInterface.getTranslator().translate("Erinnerungen"));
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setLayout(new BorderLayout());
		// getPanel builds the table through getScrollpaneWithButtons and getTable, and getTable
		// calls getModel, so the model already exists when the next line sets the person.
		add(getPanel(), BorderLayout.CENTER);
		// getModel returns the model the table already uses; the person is set on that model.
		getModel().setPerson(person);
		pack();
	}

	@Override
	public void setVisible(final boolean visible) {
		// State is restored only on a change from hidden to visible, so calling setVisible(true)
		// again does not reapply it. A null state is skipped.
		if (visible && !isVisible()) {
			final WindowState windowState = WindowState.create(launcherInterface.getPropertiesForModule(getClass().getCanonicalName()));
			if (windowState != null) {
				windowState.apply(this);
			}
		}

		super.setVisible(visible);
	}

	@Override
	public void dispose() {
		final WindowState windowState = WindowState.create(this);
		// Saves under the same canonical-name key that setVisible reads.
		windowState.save(launcherInterface.getPropertiesForModule(getClass().getCanonicalName()));
		super.dispose();
	}

	Component getPanel() {
		final JMABPanel panel = new JMABPanel(getLauncherInterface());
		panel.setLayout(new BorderLayout(3, 3));
		panel.add(getScrollpaneWithButtons(), BorderLayout.CENTER);
		panel.add(getPanelAktionen(), BorderLayout.SOUTH);
		return panel;
	}

	private LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	private Component getPanelAktionen() {
		final JMABPanel panel = new JMABPanel(getLauncherInterface());
		// zwei gleich breite Spalten (fill), eine Zeile in bevorzugter Hoehe (preferred)
		panel.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, JxTableLayout.FILL }, { JxTableLayout.PREFERRED } }));
		panel.add(panelErinnerungVerschiebenZeitraum, "0,0");
		panel.add(panelErinnerungVerschiebenDatum, "1,0");
		return panel;
	}

	ScrollpaneWithButtons getScrollpaneWithButtons() {
		final ScrollpaneWithButtons scrollpaneWithButtons = new ScrollpaneWithButtons(getRRMHandler(), 1, getTranslator(), getGraphic(), translate("Wiedervorlage"),
				getTable());

		// EDIT and DELETE use the same action instances that selectionChange updates, so the
		// buttons follow the selection.
		scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.EDIT, actionWiedervorlageBearbeiten);
		scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.DELETE, actionWiedervorlagenLoeschen);
		// The export button works on the same table that the pane shows.
		final TableExcelExportButton tableExcelExportButton = new TableExcelExportButton(this, getLauncherInterface());
		tableExcelExportButton.setSheetname(getTranslator().translate("Wiedervorlagen"));
		tableExcelExportButton.setFilename(getTranslator().translate("Wiedervorlagen"));
		tableExcelExportButton.setTableOfInteresst(getTable());
		scrollpaneWithButtons.addButton(tableExcelExportButton);
		return scrollpaneWithButtons;
	}

	private MeisGraphic getGraphic() {
		return graphic;
	}

	private String translate(final String string) {
		return translator.translate(string);
	}

	private Translator getTranslator() {
		return translator;
	}

	AscTable<Wiedervorlage> getTable() {
		// Created once; getScrollpaneWithButtons calls getTable twice and gets the same table. The
		// setParent(getTable()) call at the end runs after the field is assigned, so it returns
		// the existing table and does not recurse.
		if (table == null) {
			table = new GenericTableBuilder<Wiedervorlage>(launcherInterface, launcherInterface.getTranslator()).autoFilter().model(getModel())
					.settings(launcherInterface.getPropertiesForModule(DialogWiedervorlageErinnerung.class.getName()), "table").saveColumns(true).sorted(true).get();
			// Multiple selection lets the delete action get several items. The edit action stays
			// disabled unless exactly one is selected.
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(final ListSelectionEvent e) {
					selectionChange();
				}
			});
			table.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(final MouseEvent e) {
					// A left double-click opens the edit dialog directly with getSelectedObject(),
					// separate from the edit action.
					if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
						final Wiedervorlage wiedervorlage = table.getSelectedObject();
						new DialogWiedervorlageBearbeiten(DialogWiedervorlageErinnerung.this, moduleInterface, launcherInterface, wiedervorlage);
					}
				}
			});
			// The context menu offers the two shared actions plus a logbook entry for the clicked
			// Wiedervorlage.
			new AbstractKontextMenueEMPS<Wiedervorlage>(this, moduleInterface, launcherInterface) {
				@Override
				protected void kontextMenue(final Object obj, final int x, final int y) {

					add(actionWiedervorlageBearbeiten);
					add(actionWiedervorlagenLoeschen);
					// The cast assumes the menu is opened on a Wiedervorlage.
					final JMABMenuItem logbook = super.getKontextmenueErweiterungDeveloper().getLogbuch((Wiedervorlage)obj, false);
					add(logbook);
				}

				@Override
				public Object transform(final Object obj) {
					// For the general context menu a Wiedervorlage is replaced by its target
					// object; other objects go to the default transformation.
					if (obj instanceof Wiedervorlage) {
						final Wiedervorlage wiedervorlage = (Wiedervorlage) obj;
						return wiedervorlage.getObject();
					}
					return super.transform(obj);
				}

				@Override
				public Object transformForLogbook(final Object obj) {
					// The logbook keeps the Wiedervorlage itself rather than its target object.
					return obj;
				}

			}.setParent(getTable());
		}
		return table;
	}

	protected void selectionChange() {
		// Reads the table field directly; the listener that calls this is registered only after
		// the table exists. All four receivers get the same list.
		final List<Wiedervorlage> selectedObjects = table.getSelectedObjects();
		actionWiedervorlagenLoeschen.setObjects(selectedObjects);
		actionWiedervorlageBearbeiten.setObjects(selectedObjects);
		panelErinnerungVerschiebenZeitraum.setObjects(selectedObjects);
		panelErinnerungVerschiebenDatum.setObjects(selectedObjects);
	}

	TablemodelWiedervorlagenErinnerung getModel() {
		if (tablemodel == null) {
			tablemodel = new TablemodelWiedervorlagenErinnerung(launcherInterface);
			tablemodel.addTableModelListener(new TableModelListener() {
				@Override
				public void tableChanged(final TableModelEvent e) {
					// Any model change that leaves it empty closes the frame, and dispose then
					// saves the window state.
					if (tablemodel.isEmpty()) {
						dispose();
					}
				}
			});
			// The timer starts once, when the model is first created.
			tablemodel.startTimer();
		}
		return tablemodel;
	}
}
