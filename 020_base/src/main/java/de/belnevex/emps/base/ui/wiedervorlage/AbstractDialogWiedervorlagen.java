/*
 * A base dialog that lists reminders (Wiedervorlage) in a sortable, filterable table that allows
 * multiple selection; each subclass supplies the table model through getModel. Every selection
 * change passes the selected list to the edit and delete actions and to the four panels below the
 * table (move the reminder by a period or to a date, set the person, mark as done), so all of them
 * act on the current selection. A left double-click opens the edit dialog, and a context menu
 * offers edit, delete and a logbook entry. Escape and cancel dispose the dialog.
 */
package de.belnevex.emps.base.ui.wiedervorlage;

import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayoutConstraints;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Wiedervorlage;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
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

@SuppressWarnings("serial")
abstract class AbstractDialogWiedervorlagen extends AdmileoDialogFrame {

	/**
	 * Created lazily by getTable; the constructor builds it through getPanel before
	 * selectionChange reads it.
	 */
	private AscTable<Wiedervorlage> table;

	protected final ActionWiedervorlagenLoeschen actionWiedervorlagenLoeschen;
	protected final ActionWiedervorlageBearbeiten actionWiedervorlageBearbeiten;
	private final PanelErinnerungVerschiebenZeitraum panelErinnerungVerschiebenZeitraum;
	private final PanelErinnerungVerschiebenDatum panelErinnerungVerschiebenDatum;
	private final PanelPersonSetzen panelPersonSetzen;
	private final PanelErledigtSetzen panelErledigtSetzen;

	AbstractDialogWiedervorlagen(
			final Window parentWindow,
			final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		// The actions and panels must exist before getPanel runs, because getPanel places the
		// panels and attaches the actions to the table's buttons and context menu.
		actionWiedervorlagenLoeschen = new ActionWiedervorlagenLoeschen(this, getModuleInterface(), getLauncherInterface());
		actionWiedervorlagenLoeschen.setEMPSModulAbbildId("M_OGM.D_Person.D_Aktiv.D_Wiedervorlage.A_Loeschen");

		actionWiedervorlageBearbeiten = new ActionWiedervorlageBearbeiten(this, moduleInterface, launcherInterface);

		panelErinnerungVerschiebenZeitraum = new PanelErinnerungVerschiebenZeitraum(launcherInterface);
		panelErinnerungVerschiebenDatum = new PanelErinnerungVerschiebenDatum(launcherInterface);
		panelPersonSetzen = new PanelPersonSetzen(this, launcherInterface, moduleInterface);
		panelErledigtSetzen = new PanelErledigtSetzen(launcherInterface);

		setSpaceArroundMainPanel(true);
		getMainPanel().add(getPanel(), BorderLayout.CENTER);
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		removeDefaultButton();

		this.addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				// Only ESC and ABBRECHEN close the dialog; any other command is ignored here.
				switch (commandAction) {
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

		// The first call runs before any row can be selected, so the actions and panels start with
		// an empty list. The dialog is then packed, and its packed size becomes the minimum, so it
		// cannot shrink below its first layout.
		selectionChange();
		pack();
		setMinimumSize(getSize());
	}

	Component getPanel() {

		final JMABPanel panel = new JMABPanel(getLauncherInterface());
		panel.setLayout(new BorderLayout(3, 3));

		panel.add(getScrollpaneWithButtons(), BorderLayout.CENTER);
		panel.add(getPanelAktionen(), BorderLayout.SOUTH);

		return panel;
	}

	private Component getPanelAktionen() {
		final JMABPanel panel = new JMABPanel(getLauncherInterface());

		panel.setLayout(new JxTableLayout(new double[][]{
				{ TableLayout.FILL, TableLayout.FILL },
				{ TableLayout.PREFERRED, TableLayout.PREFERRED } }));

		panel.add(panelErinnerungVerschiebenZeitraum, "0,0");
		panel.add(panelErinnerungVerschiebenDatum, "1,0");
		panel.add(panelPersonSetzen, "0,1");
		// The done panel occupies cell (1,1) alone and uses explicit alignment values instead of
		// the default ones.
		panel.add(panelErledigtSetzen, new TableLayoutConstraints(1, 1, 1, 1, 2, 3));

		return panel;
	}

	/**
	 * Wraps the table with edit and delete buttons that share the same action objects as the
	 * context menu, and adds an Excel export of the same table whose sheet and file name are both
	 * the translated "Wiedervorlagen".
	 */
	ScrollpaneWithButtons getScrollpaneWithButtons() {

		final ScrollpaneWithButtons scrollpaneWithButtons = new ScrollpaneWithButtons(
				getRRMHandler(),
				1, getTranslator(),
				getGraphic(), translate("Wiedervorlage"), getTable());

		scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.EDIT,
				actionWiedervorlageBearbeiten);
		scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.DELETE,
				actionWiedervorlagenLoeschen);

		TableExcelExportButton tableExcelExportButton = new TableExcelExportButton(
				this, getLauncherInterface());
		tableExcelExportButton.setSheetname(getTranslator().translate(
				"Wiedervorlagen"));
		tableExcelExportButton.setFilename(getTranslator().translate(
				"Wiedervorlagen"));
		tableExcelExportButton.setTableOfInteresst(getTable());
		scrollpaneWithButtons.addButton(tableExcelExportButton);

		return scrollpaneWithButtons;
	}

	AscTable<Wiedervorlage> getTable() {

		if (table == null) {

			// Column settings are saved under getClass().getCanonicalName(), which gives the
			// runtime subclass, so each concrete dialog keeps its own saved column layout.
			table = new GenericTableBuilder<Wiedervorlage>(getRRMHandler(),getTranslator())
					.autoFilter()
					.model(getModel())
					.settings(getProperties(), getClass().getCanonicalName())
					.saveColumns(true).sorted(true).get();

			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			table.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent mouseEvent) {
					// Only a left double-click opens the edit dialog; the first click of the pair
					// has already selected the row that getSelectedObject returns.
					if (mouseEvent.getClickCount() == 2) {
						if (SwingUtilities.isLeftMouseButton(mouseEvent)) {
							final Wiedervorlage wiedervorlage = table.getSelectedObject();
							new DialogWiedervorlageBearbeiten(
									AbstractDialogWiedervorlagen.this,
									getModuleInterface(),
									getLauncherInterface(),
									wiedervorlage);
						}
					}
				}
			});

			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent selectionEvent) {
					selectionChange();
				}
			});

			// A minimal module stub whose frame and component are this dialog, so the context menu
			// can attach to it. Its other methods do nothing or return null, "" or true.
			ModuleInterface module = new ModuleInterface() {

				@Override
				public boolean close() {
					return true;
				}

				@Override
				public void setModulJToolBar(JMABMenuBar toolbar) {
				}

				@Override
				public void setTextOk(String text) {

				}

				@Override
				public void setTextInfo(String text) {
				}

				@Override
				public void setTextError(String text) {
				}

				@Override
				public void setFortschrittsanzeige(String text,int value) {
				}

				@Override
				public void historySelect(IAbstractPersistentEMPSObject object) {
				}

				@Override
				public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
					return null;
				}

				@Override
				public JMABMenuBar getModulJToolBar() {
					return null;
				}

				@Override
				public Component getComponent() {
					return getFrame();
				}

				@Override
				public JFrame getFrame() {
					return AbstractDialogWiedervorlagen.this;
				}

				@Override
				public String getModuleName() {
					return "";
				}

				@Override
				public Component getSKMConfigurationPanel() {
					return null;
				}
			};

			// The context menu is attached to the table through setParent. For the clicked object
			// it adds edit, delete and a logbook item; transform maps a reminder to the object it
			// belongs to, while other values go to the default handling.
			new AbstractKontextMenueEMPS<Wiedervorlage>(
					AbstractDialogWiedervorlagen.this,
					module,
					getLauncherInterface()) {

				@Override
				protected void kontextMenue(Object object, int x, int y) {
					add(actionWiedervorlageBearbeiten);
					add(actionWiedervorlagenLoeschen);
					JMABMenuItem logbuchEintrag = super.getKontextmenueErweiterungDeveloper().getLogbuch((Wiedervorlage) object, false);
					add(logbuchEintrag);
				}

				@Override
				public Object transform(Object obj) {
					if (obj instanceof Wiedervorlage) {
						final Wiedervorlage wiedervorlage = (Wiedervorlage) obj;
						return wiedervorlage.getObject();
					} else {
						return super.transform(obj);
					}
				}

				// The logbook gets the reminder itself, not the object that transform would give.
				@Override
				public Object transformForLogbook(Object obj) {
					return obj;
				}

			}.setParent(getTable());

		}

		return table;
	}

	abstract AbstractTablemodelWiedervorlagen getModel();

	/**
	 * The same list instance goes to all six receivers, which keeps the buttons and panels
	 * consistent with one another.
	 */
	protected void selectionChange() {
		final List<Wiedervorlage> selectedObjects = table.getSelectedObjects();
		actionWiedervorlagenLoeschen.setObjects(selectedObjects);
		actionWiedervorlageBearbeiten.setObjects(selectedObjects);
		panelErinnerungVerschiebenZeitraum.setObjects(selectedObjects);
		panelErinnerungVerschiebenDatum.setObjects(selectedObjects);
		panelPersonSetzen.setObjects(selectedObjects);
		panelErledigtSetzen.setObjects(selectedObjects);
	}
}
