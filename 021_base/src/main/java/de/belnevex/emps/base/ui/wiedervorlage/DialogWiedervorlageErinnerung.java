package de.belnevex.emps.base.ui.wiedervorlage;

import de.belnevex.base.multilingual.Translator;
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
import de.belnevex.images.ui.MeisGraphic;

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

@SuppressWarnings("serial")
class DialogWiedervorlageErinnerung extends JMABFrame
{
	/**
	 * Source of the translator, graphics and per-class properties; the window state and the table
	 * settings are both stored under this class's name.
	 */
	private final LauncherInterface launcherInterface;
	/**
	 * Created lazily by getTable; every later call returns the same instance, so the button bar,
	 * the export button and the context menu all share one table.
	 */
	private       AscTable<Wiedervorlage> table;
	private TablemodelWiedervorlagenErinnerung tablemodel;
	private final Person person;
	private final ActionWiedervorlagenLoeschen actionWiedervorlagenLoeschen;
	private final ActionWiedervorlageBearbeiten actionWiedervorlageBearbeiten;
	private final PanelErinnerungVerschiebenZeitraum panelErinnerungVerschiebenZeitraum;
	private final PanelErinnerungVerschiebenDatum panelErinnerungVerschiebenDatum;
	private final Translator translator;
	private final MeisGraphic graphic;
	private ModuleInterface moduleInterface;

	/**
	 * The layout is built with getPanel before setPerson is called, so the model that receives the
	 * person is the same instance already behind the table.
	 */
	DialogWiedervorlageErinnerung(LauncherInterface launcherInterface, Person person)
	{
		this.launcherInterface = launcherInterface;
		this.person = person;

		translator = launcherInterface.getTranslator();
		graphic = launcherInterface.getGraphic();

		// Minimal module context handed to the actions, the edit dialog and the context menu:
		// close always succeeds, the component and frame are this window, and menus, toolbars and
		// status messages are ignored or null.
		moduleInterface = new ModuleInterface() {
			@Override public boolean close() {return true;}
			@Override public Component getComponent() {return DialogWiedervorlageErinnerung.this;}
			@Override public JFrame getFrame() {return DialogWiedervorlageErinnerung.this;}
			@Override public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {return null;}
			@Override public String getModuleName() {return "";}
			@Override public JMABMenuBar getModulJToolBar() {return null;}
			@Override public Component getSKMConfigurationPanel() {return null;}
			@Override public void historySelect(IAbstractPersistentEMPSObject o) {}
			@Override public void setFortschrittsanzeige(String text, int value) {}
			@Override public void setModulJToolBar(JMABMenuBar toolbar) {}
			@Override public void setTextError(String string) {}
			@Override public void setTextInfo(String string) {}
			@Override public void setTextOk(String string) {}
		};

		// These must be assigned before getPanel runs in the constructor, because the button bar,
		// the context menu and selectionChange use them.
		actionWiedervorlagenLoeschen = new ActionWiedervorlagenLoeschen(this, moduleInterface, launcherInterface);
		actionWiedervorlageBearbeiten = new ActionWiedervorlageBearbeiten(this, moduleInterface, launcherInterface);
		panelErinnerungVerschiebenZeitraum = new PanelErinnerungVerschiebenZeitraum(launcherInterface);
		panelErinnerungVerschiebenDatum = new PanelErinnerungVerschiebenDatum(launcherInterface);

		setIconImage(launcherInterface.getGraphic().getIconsForAnything().getClock().getImage());
		setTitle("admileo | " + launcherInterface.getTranslator().translate("Erinnerungen"));
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setLayout(new BorderLayout());
		add(getPanel(), BorderLayout.CENTER);
		// getModel returns the instance already created while the table was built, so it is not
		// created a second time here.
		getModel().setPerson(person);
		pack();
	}

	@Override
	public void setVisible(boolean b)
	{
		// Saved state is only applied when the window goes from hidden to visible, so calling
		// setVisible(true) on a visible window does not move it back to its saved place.
		if (b && !isVisible()) {
			WindowState windowState = WindowState.create(launcherInterface.getPropertiesForModule(getClass().getCanonicalName()));
			// Without saved properties no state is applied, and the window keeps the size computed
			// by pack.
			if (windowState != null) {
				windowState.apply(this);
			}
		}
		super.setVisible(b);
	}

	@Override
	public void dispose()
	{
		// The current bounds are saved before the window is released. This also happens when the
		// model listener closes the window because it has become empty.
		WindowState windowState = WindowState.create(this);
		windowState.save(launcherInterface.getPropertiesForModule(getClass().getCanonicalName()));
		super.dispose();
	}

	Component getPanel()
	{
		JMABPanel panel = new JMABPanel(getLauncherInterface());
		panel.setLayout(new BorderLayout(3,3));
		panel.add(getScrollpaneWithButtons(), BorderLayout.CENTER);
		panel.add(getPanelAktionen(), BorderLayout.SOUTH);
		return panel;
	}

	private LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	private Component getPanelAktionen() {
		// Two columns of equal width with one row: the postpone-by-period panel sits on the left
		// and the postpone-to-date panel on the right.
		double size[][] =
			{
				{ JxTableLayout.FILL, JxTableLayout.FILL }, // Spalten
				{ JxTableLayout.PREFERRED } }; // Zeilen
		JMABPanel panel = new JMABPanel(getLauncherInterface());
		panel.setLayout(new JxTableLayout(size));
		panel.add(panelErinnerungVerschiebenZeitraum, "0,0");
		panel.add(panelErinnerungVerschiebenDatum, "1,0");

		return panel;
	}

	ScrollpaneWithButtons getScrollpaneWithButtons()
	{
		// The edit and delete buttons share their action objects with the context menu, so a
		// selection enables or disables both places together.
		ScrollpaneWithButtons scrollpaneWithButtons = new ScrollpaneWithButtons(getRRMHandler(), 1, getTranslator(), getGraphic(), translate("Wiedervorlage"), getTable());
		scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.EDIT, actionWiedervorlageBearbeiten);
		scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.DELETE, actionWiedervorlagenLoeschen);

		TableExcelExportButton tableExcelExportButton = new TableExcelExportButton(this, getLauncherInterface());
		tableExcelExportButton.setSheetname(getTranslator().translate("Wiedervorlagen"));
		tableExcelExportButton.setFilename(getTranslator().translate("Wiedervorlagen"));
		// The export uses the shared table, so it writes the same reminders that the window shows.
		tableExcelExportButton.setTableOfInteresst(getTable());
		scrollpaneWithButtons.addButton(tableExcelExportButton );
		return scrollpaneWithButtons;
	}

	private MeisGraphic getGraphic() {
		return graphic;
	}

	private String translate(String string) {
		return translator.translate(string);
	}

	private Translator getTranslator() {
		return translator;
	}

	AscTable<Wiedervorlage> getTable()
	{
		if (table == null) {
			// The column layout and the sorting are saved under the key "table" in this class's
			// properties, so they are restored the next time the window opens.
			table = new GenericTableBuilder(launcherInterface, launcherInterface.getTranslator())
					.autoFilter()
					.model(getModel())
					.settings(launcherInterface.getPropertiesForModule(DialogWiedervorlageErinnerung.class.getName()), "table")
					.saveColumns(true)
					.sorted(true)
					.get();
			// Several reminders can be selected at once, and every selected one is passed to the
			// actions and the postpone panels.
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override public void valueChanged(ListSelectionEvent e) { selectionChange(); }
			});
			table.addMouseListener(new MouseAdapter() {
				@Override public void mouseClicked(MouseEvent e) {
					// A left double click opens the edit dialog for the selected reminder. If no
					// row is selected, nothing happens.
					if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
						Wiedervorlage wiedervorlage = table.getSelectedObject();
						if (wiedervorlage != null) new DialogWiedervorlageBearbeiten(DialogWiedervorlageErinnerung.this, moduleInterface, launcherInterface, wiedervorlage);
					}
				}
			});
			// The field table is already set at this point, so the getTable call passed to
			// setParent returns that instance and does not start building a new table.
			new AbstractKontextMenueEMPS<Wiedervorlage>(this, moduleInterface, launcherInterface) {
				@Override protected void kontextMenue(Object obj, int x, int y) {
					add(actionWiedervorlageBearbeiten);
					add(actionWiedervorlagenLoeschen);
					JMABMenuItem logbook = super.getKontextmenueErweiterungDeveloper().getLogbuch((Wiedervorlage) obj, false);
					add(logbook);
				}
				// For the generic menu entries a reminder is replaced by the object it refers to.
				// The logbook entry, however, keeps the reminder itself.
				@Override public Object transform(Object obj) { if (obj instanceof Wiedervorlage) return ((Wiedervorlage) obj).getObject(); return super.transform(obj);	}
				@Override public Object transformForLogbook(Object obj) {return obj;}
			}.setParent(getTable());
		}
		return table;
	}

	protected void selectionChange()
	{
		// All four receivers get a reference to the same list object. An empty selection gives
		// them an empty list, which disables their buttons.
		List<Wiedervorlage> selectedObjects = table.getSelectedObjects();
		actionWiedervorlagenLoeschen.setObjects(selectedObjects);
		actionWiedervorlageBearbeiten.setObjects(selectedObjects);
		panelErinnerungVerschiebenZeitraum.setObjects(selectedObjects);
		panelErinnerungVerschiebenDatum.setObjects(selectedObjects);
	}

	TablemodelWiedervorlagenErinnerung getModel() {
		if (tablemodel == null) {
			tablemodel = new TablemodelWiedervorlagenErinnerung(launcherInterface);
			// The listener is registered before the timer starts, so any change the timer makes is
			// already observed.
			tablemodel.addTableModelListener(new TableModelListener() {
				@Override public void tableChanged(TableModelEvent e) {
					// close the window once no reminders are left
					if (tablemodel.isEmpty()) dispose();
				}
			});
			tablemodel.startTimer();
		}
		return tablemodel;
	}
}
