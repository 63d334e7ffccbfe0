/*
 * Shows the objects of one Auswahlliste in a sortable Swing table and keeps the rows in step with
 * server-side changes through the EMPSObjectListener callbacks. setAuswahlliste must run before
 * the other instance methods, because dataModel and sortModel stay null until then. Every selected
 * view row is turned into a model index through sortModel before dataModel is asked for the
 * object. Left clicks report selection to the registered TableSelectionListeners, and right clicks
 * build a context menu for create, delete, inspect and log. Creating and deleting go through
 * dialogs and the Auswahlliste or the objects themselves.
 */
package de.belnevex.emps.lte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.TableSorter;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.Logbuch;
import de.belnevex.emps.server.auswahlListen.Auswahlliste;
import de.belnevex.emps.server.auswahlListen.AuswahllisteAttribute;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.exec.workspace.ObjectInspector;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LteTable extends JTable implements MouseListener, EMPSObjectListener {

	private static final Logger logger = LoggerFactory.getLogger(LteTable.class);

	/**
	 * Used to look up Sprachen by ISO-2 code and to list every language for the translation
	 * dialog.
	 */
	private final DataServer connection;
	/**
	 * Replaced on each setAuswahlliste call, and the old model's listeners are removed first.
	 */
	protected LteTableModel dataModel;
	private TableSorter sortModel;

	/**
	 * Static, so every LteTable instance shares these flags and the last setter wins;
	 * showContextMenu reads them to decide which items appear.
	 */
	private static boolean CREATION_ALLOWED = false;
	private static boolean DELETION_ALLOWED = false;
	private static final String DEFAULT_Language = "ger";
	private final Translator dict;

	/**
	 * German texts are passed through dict.translate before they are shown.
	 */
	private static String CREATE_INFO =  "Hinzufügen";
	private static String DELETE_INFO = "Löschen";
	/**
	 * The %1$s placeholder receives the quoted names of the objects that were kept, one per line.
	 */
	private static String DELETE_ERROR_INFO = "Folgende Einträge sind momentan nicht löschbar,\n"
											  + "da diese vom System benötigt oder verwendet werden:\n%1$s";
	
	private static String INFO = "Nachricht";
	private static String CONFIRM_1_INFO = "Wollen Sie diesen Eintrag wirklich löschen?";
	private static String CONFIRM_N_INFO = "Wollen Sie diese Einträge wirklich löschen?";

	/**
	 * A single instance is reused for every creation, and createObject hands it the current list
	 * each time.
	 */
	private final CreationDialog createDialog;
	private final TranslationDialog translateDialog;
	private final JPopupMenu contextMenu;
	private final JMABMenuItem create;
	private final JMABMenuItem delete;

	/**
	 * Registered on the create item only while setCreationAllowed(true) is in effect; keeping it
	 * in a final field lets removeActionListener find the same instance.
	 */
	private final ActionListener createAction = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			createObject();
		}
	};

	private final ActionListener deleteAction = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			deleteObjects();
		}
	};
	/**
	 * getSelectedRow gives the first selected row, so with several rows selected only that object
	 * is inspected.
	 */
	private final ActionListener inspectAction = new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent e) {
			if(getSelectedRowCount() > 0){
				int objViewIndex = getSelectedRow();
				int objModelIndex = sortModel.modelIndex(objViewIndex);
				PersistentEMPSObject object = dataModel.getObject(objModelIndex);
				ObjectInspector.inspect(object, moduleInterface.getFrame());
			}

		}
	};

	/**
	 * Opens the log for the first selected object in the same way the inspect action does.
	 */
	private final ActionListener logAction = new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent e) {
			if(getSelectedRowCount() > 0){
				int objViewIndex = getSelectedRow();
				int objModelIndex = sortModel.modelIndex(objViewIndex);
				PersistentEMPSObject object = dataModel.getObject(objModelIndex);
				Logbuch logbook = new Logbuch(moduleInterface, launcher, object);
				logbook.setVisible(true);
			}

		}
	};

	/**
	 * addSelectionListener keeps this list free of duplicates.
	 */
	private final List<TableSelectionListener> selListeners = new ArrayList<TableSelectionListener>();
	/**
	 * Holds the object last reported through selectionChanged, so a repeated click on the same
	 * object does not report it again.
	 */
	private PersistentEMPSObject cachedObject;
	private final LauncherInterface launcher;
	private final JMABMenuItem inspect;
	private final JMABMenuItem log;
	private final ModuleInterface moduleInterface;

	/**
	 * Builds the dialogs and menu items but not the data model. A false creation or deletion
	 * argument leaves the shared static flags as they were.
	 */
	public LteTable(ModuleInterface moduleInterface, boolean creation, boolean deletion, LauncherInterface launcher) {
		this.moduleInterface = moduleInterface;
		this.dict = launcher.getTranslator();
		this.connection = launcher.getDataserver();
		this.launcher = launcher;
		contextMenu = new JPopupMenu();

		// Sets the static base language of the model and the creation dialog before the dialogs
		// are constructed.
		setBaseLanguage(DEFAULT_Language);
		setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		addMouseListener(this);

		createDialog = new CreationDialog(moduleInterface.getFrame(), launcher,CreationDialog.TITLE);
		// The translation dialog receives the translator's current language, resolved to a
		// Sprachen object.
		translateDialog = new TranslationDialog(moduleInterface.getFrame(),launcher,TranslationDialog.CREATE_INFO,currentSprache());

		create = new JMABMenuItem(launcher, dict.translate(CREATE_INFO));
		create.setEMPSModulAbbildId("M_LTE.A_DatensatzErstellen");

		delete = new JMABMenuItem(launcher, dict.translate(DELETE_INFO));
		delete.setEMPSModulAbbildId("M_LTE.A_DatensatzLoeschen");

		// Inspect and log get their listeners unconditionally; showContextMenu decides whether
		// they appear.
		inspect = new JMABMenuItem(launcher, "Inspect");
		inspect.addActionListener(inspectAction);

		log = new JMABMenuItem(launcher, "Log");
		log.addActionListener(logAction);

		if (creation)
			setCreationAllowed(creation);

		if (deletion)
			setDeletionAllowed(deletion);

	}

	public Auswahlliste getAuswahlliste() {
		return dataModel.getAuswahlliste();
	}

	/**
	 * The new model is given this table and wrapped in a TableSorter tied to the header, and the
	 * view starts sorted ascending on column 0.
	 */
	public void setAuswahlliste(Auswahlliste newList) {

		if(dataModel != null)
			dataModel.removeAllEMPSObjectListener();

		dataModel = new LteTableModel(moduleInterface.getFrame(), newList,
				this, true, launcher);
		sortModel = new TableSorter(dataModel, getTableHeader());
		this.setModel(sortModel);
		sortModel.setSortingStatus(0, TableSorter.ASCENDING);

	}

	/**
	 * Updates the shared flag, then attaches or detaches the create action on the create item.
	 */
	public void setCreationAllowed(boolean b) {
		if (b != CREATION_ALLOWED)
			CREATION_ALLOWED = b;

		if (b == true) {
			create.addActionListener(createAction);
		} else {
			create.removeActionListener(createAction);
		}

	}

	public void setDeletionAllowed(boolean b) {
		if (b != DELETION_ALLOWED)
			DELETION_ALLOWED = b;

		if (b == true) {
			delete.addActionListener(deleteAction);
		} else {
			delete.removeActionListener(deleteAction);
		}
	}

	/**
	 * Both helpers forward to static settings, so the change affects every table and creation
	 * dialog.
	 */
	private static void setBaseLanguage(String baseLanguage) {
		LteTableModel.setBaseLanguage(baseLanguage);
		CreationDialog.setBaseLanguage(baseLanguage);
	}

	public static void drawTranslateableBold(boolean drawBold) {
		LteTableModel.drawTranslateableBold(drawBold);
		CreationDialog.drawTranslateableBold(drawBold);
	}

	public static void setAllValuesEditable(boolean allValuesEditable) {
		LteTableModel.setAllValuesEditable(allValuesEditable);
	}

	public static void setTranslateContent(boolean translate) {
		LteTableModel.setTranslateContent(translate);
	}

	/**
	 * True only when exactly one row is selected; the view row is mapped to a model index before
	 * the model is asked.
	 */
	public boolean hasSelectedObjectATranslatableValue() {
		if(getSelectedRowCount() == 1)
			return dataModel.hasSelectedObjectATranslatableValue(sortModel.modelIndex(getSelectedRow()));
		else
			return false;
	}

	public void addSelectionListener(TableSelectionListener listener) {
		if (!selListeners.contains(listener))
			selListeners.add(listener);
	}

	public void removeSelectionListener(TableSelectionListener listener) {
		selListeners.remove(listener);
	}

	private Sprachen getSprache(String s) {
		return connection.getSpracheByIso2(s);
	}

	private Sprachen currentSprache() {
		return getSprache(dict.getSprache());
	}

	/**
	 * Does nothing without a list. Once setVisible returns, the static
	 * CreationDialog.CREATE_STATUS decides whether the dialog's attributes are passed to
	 * list.createObject.
	 */
	protected void createObject() {
		Auswahlliste list = dataModel.getAuswahlliste();
		if (list != null) {
			createDialog.setAuswahlliste(list);
			createDialog.setLocationRelativeTo(this.getParent());

			createDialog.setVisible(true);

			if (CreationDialog.CREATE_STATUS == true)
				list.createObject(createDialog.getCreateAttributes());

		}
	}

	/**
	 * Puts the current language first and keeps the server order for the rest. For example, with
	 * server languages [eng, ger, fra] and current ger, the result is [ger, eng, fra].
	 */
	private List<Sprachen> getAllSprachen() {

		LinkedList<Sprachen> allLanguages = new LinkedList<Sprachen>();
		Sprachen currentLang = currentSprache();
		for (Sprachen sprache : connection.getAllLanguages()) {
			if (sprache.equals(currentLang))
				continue;

			allLanguages.add(sprache);
		}
		allLanguages.addFirst(currentLang);
		return allLanguages;
	}

	/**
	 * Collects the selected objects before the confirmation, so removal works on objects rather
	 * than on row positions.
	 */
	protected void deleteObjects() {
		if (getSelectedRowCount() > 0) {
			List<PersistentEMPSObject> removeObjects = new ArrayList<PersistentEMPSObject>();


			int objViewIndex[] = getSelectedRows();
			int objModelIndex[] = new int[objViewIndex.length];
			for(int i = 0; i < objViewIndex.length; i++)  {
				objModelIndex[i] = sortModel.modelIndex(objViewIndex[i]);
			 }

			for(int i = 0; i < objModelIndex.length; i++) {
				removeObjects.add(dataModel.getObject(objModelIndex[i]));
			}

			// Uses the plural question when more than one row is selected.
			String m = (getSelectedRowCount() > 1) ? dict.translate(CONFIRM_N_INFO) : dict.translate(CONFIRM_1_INFO);

			int i = JOptionPane.showConfirmDialog(moduleInterface.getComponent(), m, dict.translate(INFO), JOptionPane.YES_NO_OPTION);

			// Closing the dialog or choosing No deletes nothing.
			if (i == JOptionPane.YES_OPTION) {
				List<String> errValues = new LinkedList<String>();

				for(PersistentEMPSObject value : removeObjects) {

					// Looks up a public no-argument getJavaConstant. If the lookup fails, method
					// stays null and the object is removed directly.
					Method method = null;
					try {
						@SuppressWarnings("rawtypes")
						Class[] parameterTypes = null;
						method = value.getClass().getMethod(
								"getJavaConstant", parameterTypes);
					} catch (Exception e) {
					}

					if (method != null) {
						try {
							// A null constant allows removal. A non-null constant keeps the object
							// and adds its name to the error list. If invoke throws, the exception
							// is logged and the object is neither removed nor listed.
							Integer integer = (Integer) method.invoke(value);
							if (integer == null)
								value.removeFromSystem();
							else
								errValues.add(value.getName());

						} catch (IllegalArgumentException e) {
							logger.error("Caught Exception", e);
						} catch (IllegalAccessException e) {
							logger.error("Caught Exception", e);
						} catch (InvocationTargetException e) {
							logger.error("Caught Exception", e);
						}
					} else
						value.removeFromSystem();
				}
				// For kept objects A and B the text becomes "A" newline "B" newline, each name in
				// quotes.
				if(errValues.size() > 0) {
					String errorInfo = new String();
					for(String string : errValues) {
						errorInfo = errorInfo + "\"" + string + "\"" + "\n";
					}
					JOptionPane.showMessageDialog(moduleInterface.getComponent(), String.format(DELETE_ERROR_INFO, errorInfo),
							dict.translate(INFO), JOptionPane.INFORMATION_MESSAGE);
				}

			}
		}
	}

	/**
	 * Works only with exactly one selected row. Translatable String attributes are mapped to that
	 * row's current values. The dialog lists every language with the current one first, shows that
	 * language disabled and filled with the current values, and writes translations only if
	 * isTranslateable reports true after it closes.
	 */
	protected void translateObject() {
		if (getSelectedRowCount() == 1) {
			Auswahlliste list = dataModel.getAuswahlliste();
			if (list != null) {
				Map<AuswahllisteAttribute, Object> translatableAttr = new HashMap<AuswahllisteAttribute, Object>();

				Sprachen currentLang = currentSprache();

				for (AuswahllisteAttribute attr : list.getAttributes()) {
					if (attr.isTranslatable()
							&& attr.getDataType() == String.class) {
						Object o = dataModel.getValueForAttribute(attr,
								sortModel.modelIndex(getSelectedRow()));
						translatableAttr.put(attr, o);
					}
				}

				List<Sprachen> allLanguages = getAllSprachen();

				translateDialog.setAttributes(translatableAttr.keySet(),
						allLanguages);
				translateDialog.setContentEnabledForSprache(false,
						currentLang);
				translateDialog.setEntireContentIfPossible(translatableAttr,
						currentLang);
				translateDialog.setLocationRelativeTo(moduleInterface.getComponent());
				translateDialog.setVisible(true);

				if (translateDialog.isTranslateable())
					translateDialog.writeTranslationsOnCreate(translatableAttr);
			}
		}

	}

	/**
	 * selectionChanged fires only when the first selected object differs from cachedObject. The
	 * selected and single flags are sent afterwards in every case.
	 */
	private void notifySelectionListener() {
		boolean b = getSelectedRowCount() > 0 ? true : false;
		if(b && selListeners.size() > 0) {
			PersistentEMPSObject newObject = dataModel.getObject(sortModel.modelIndex(getSelectedRow()));
			if(!newObject.equals(cachedObject)) {
				for(TableSelectionListener value : selListeners)
					value.selectionChanged(newObject);
			}
			cachedObject = newObject;
		}
		notifyObjectSelected();
	}

	/**
	 * Each listener receives both flags; three selected rows give an=true and one=false, and an
	 * empty selection gives false for both.
	 */
	private void notifyObjectSelected() {
		if(selListeners != null) {
			boolean an = getSelectedRowCount() > 0 ? true : false;
			boolean one = getSelectedRowCount() == 1 ? true : false;
			for(TableSelectionListener value : selListeners) {
				value.isAnObjectSelected(an);
				value.isOneObjectSelected(one);
			}
		}

	}

	/**
	 * The menu is rebuilt on each call and shown only if creation is allowed or deletion is
	 * allowed with a selection. With both disabled, inspect and log stay hidden even when rows are
	 * selected.
	 */
	private void showContextMenu(MouseEvent e) {
		if (CREATION_ALLOWED == true
				|| (DELETION_ALLOWED == true && getSelectedRowCount() > 0)) {
			contextMenu.removeAll();
			if (CREATION_ALLOWED == true)
				contextMenu.add(create);

			if (DELETION_ALLOWED == true && getSelectedRowCount() > 0)
				contextMenu.add(delete);

			if(getSelectedRowCount() > 0) {
				contextMenu.add(inspect);
				contextMenu.add(log);
			}

			contextMenu.show(this, e.getX(), e.getY());

		}

	}

	// Ab hier folgen die Listener Methoden zur Kontext-abhängigen Verarbeitung
	@Override
	public void mouseClicked(MouseEvent e) {
		// Only a left click reports the selected object; a right click opens the menu.
		if (SwingUtilities.isLeftMouseButton(e)) {
			notifySelectionListener();
		} else if (SwingUtilities.isRightMouseButton(e)) {
			showContextMenu(e);
		}

	}

	@Override
	public void mousePressed(MouseEvent e) {

	}

	@Override
	public void mouseReleased(MouseEvent e) {

	}

	@Override
	public void mouseEntered(MouseEvent e) {

	}

	@Override
	public void mouseExited(MouseEvent e) {

	}

	/**
	 * Ignores intermediate events while the selection is still adjusting, so the flags are sent
	 * once per settled selection; selectionChanged is not fired from here.
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		super.valueChanged(e);
		if(!e.getValueIsAdjusting())
			notifyObjectSelected();
	}

	/**
	 * Any model change can alter the selected row count, so the flags are sent again.
	 */
	@Override
	public void tableChanged(TableModelEvent e) {
		super.tableChanged(e);
		notifyObjectSelected();
	}

	// Die Methoden implementieren das Interface EMPSObjectListener
	// um die Daten immer auf Dauer synch. halten zu können
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject object,
			String attributeName, Object value) {

		// getListening maps each watched object to the attribute name it reports on. The row is
		// the object's position in the model list and the column is that name's position in the
		// attribute list, both in model coordinates; unwatched objects are ignored.
		if (dataModel.getListening().containsKey(object)) {
			Object databaseName = dataModel.getListening().get(object);
			int rowIndex = dataModel.getObjects().indexOf(object);
			int columnIndex = dataModel.getAttributes().indexOf(databaseName);
			dataModel.fireTableCellUpdated(rowIndex, columnIndex);
		}

	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject newEmpsObj) {
		// Accepts only objects whose exact class is the type the data server registers for this
		// list's table.
		if (newEmpsObj.getClass() == launcher.getDataserver()
				.getTypeForTable(
						dataModel.getAuswahlliste().getDatabaseName())) {

			dataModel.getObjects().add((PersistentEMPSObject) newEmpsObj);
			int row = getRowCount();
			dataModel.fireTableRowsInserted(row, row);

			// For self-created objects the new model row is mapped to its view row and selected.
			if (((PersistentEMPSObject) newEmpsObj).isSelfCreated()) {
				int newRow = dataModel.getObjects().indexOf(newEmpsObj);
				newRow = sortModel.viewIndex(newRow);
				changeSelection(newRow, newRow, false, false);
			}
		}

	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject object) {
		// Stops listening to the object, removes its row, then sorts ascending on column 0 again.
		if (dataModel.getListening().containsKey(object)) {
			object.removeEMPSObjectListener(this);
			int index = dataModel.getObjects().indexOf(object);
			dataModel.getObjects().remove(object);
			dataModel.fireTableRowsDeleted(index, index);
			// hack um Objekte wieder sortiert darzustellen
			sortModel.setSortingStatus(0, TableSorter.ASCENDING);
		}

	}

}
