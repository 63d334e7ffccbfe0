/*
 * Shows and edits a person's history of hourly rates and expense rules as a Swing scroll pane. It
 * has a value form on the upper left, a column chart of the rate over time on the upper right, and
 * a table of all rate entries below. setPerson must run after construction: it moves this panel's
 * object listener from the old person to the new one, points the table model at the new person,
 * makes the person's current entry the edited one and fills the form and chart. Choosing a table
 * row swaps the edited entry and refills the form, and every form control writes its value
 * straight back into that entry through its own listener. The table model compares the person's
 * entry list with its last known rows to fire row-level events, and it redraws the chart whenever
 * entries change. New entries come from a dialog opened from the table's context menu.
 */
package de.belnevex.emps.rem.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.BoolUtils;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.diagramm.statistik.StatistikGui;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammTyp;
import de.belnevex.emps.base.ui.diagramm.statistik.model.Serie;
import de.belnevex.emps.base.ui.diagramm.statistik.model.TYPaar;
import de.belnevex.emps.base.ui.diagramm.statistik.model.WertePaar;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.base.ui.tab.util.IPersonPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.RemStundensatz;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TabPersonBezahlung
extends JMABScrollPane
implements EMPSObjectListener, IPersonPanel, UIKonstanten{
	/**
	 * Column indices shared by the column definitions in TableModel and by getValue. The order of
	 * the addSpalte calls in the model constructor must match these numbers, and SPALTE_VON also
	 * names the column the table is first sorted by.
	 */
	private final static int SPALTE_STATUS = 0;
	private final static int SPALTE_VON = 1;
	private final static int SPALTE_STUNDENSATZ = 2;
	private final static int SPALTE_BESCHREIBUNG = 3;

	/**
	 * Table model over the shown person's rate entries. It keeps daten as the row list and
	 * mapObjectRow as an entry-to-row index from the last refresh. fireTableDataChanged uses that
	 * index to tell removed, inserted and kept rows apart instead of reporting a bulk change.
	 */
	class TableModel
	extends JxEmpsTableModel<RemStundensatz>{
		/**
		 * Cached row list. Null means it must be reloaded from the person on the next getData
		 * call.
		 */
		private List<RemStundensatz> daten;
		/**
		 * Registers the four columns in SPALTE_* order, each with a translated title, an html
		 * tooltip and a cell class. The person passed to the base class is whatever the outer
		 * panel holds at that moment. That is null while the outer constructor builds the layout,
		 * so setPerson later supplies the real one.
		 */
		public TableModel(){
			super(RemStundensatz.class, TabPersonBezahlung.this.person, TabPersonBezahlung.this.launcher);
			addSpalte(dict.translate("Status"), dict.translate("<html><b>Status</b><br>Welcher Personenstatus ist aktiv</html>"), ImageIcon.class);
			addSpalte(dict.translate("G\u00fcltig ab"), dict.translate("<html><b>G\u00fcltig von</b><br>G\u00fcltigkeit des Personenstatus von Datum x</html>"), Date.class);
			addSpalte(dict.translate("Stundensatz"), dict.translate("<html><b>Stundensatz</b></html>"), Double.class);
			addSpalte(dict.translate("Beschreibung"), dict.translate("<html><b>Beschreibung</b><br></html>"), String.class);
		}
		/**
		 * Loads the list once per person and then serves the cache. It returns null while no
		 * person is set, so callers must handle an absent list. setPerson clears the cache and
		 * fireTableDataChanged replaces it.
		 */
		public List<RemStundensatz> getData(){
			if(TabPersonBezahlung.this.person != null){
				if(daten == null){
					daten = getRemStundensatz();
				}
				return daten;
			}
			return null;
		}
		/**
		 * Fetches the live list from the person each time, or an empty list when there is no
		 * person. Unlike getData it never caches.
		 */
		private List<RemStundensatz> getRemStundensatz() {
			if(TabPersonBezahlung.this.person != null){
				return TabPersonBezahlung.this.person.getAllRemStundensatz();
			}
			return Collections.EMPTY_LIST;
		}
		/**
		 * Entry-to-row index as of the last fireTableDataChanged. It starts empty, so the first
		 * refresh reports every entry as an inserted row.
		 */
		private HashMap<RemStundensatz, Integer> mapObjectRow = new HashMap<RemStundensatz, Integer>();

		/**
		 * Replaces the bulk data-changed event with a comparison of old and new rows. Entries only
		 * in the old index become deleted rows, entries only in the new list become inserted rows,
		 * and entries in both become updated rows at their new index. Example: old rows A=0, B=1,
		 * C=2 and new list A, C, D give removed {1}, updated {0, 1} and inserted {2}.
		 */
		@Override
		public void fireTableDataChanged() {
			if(mapObjectRow != null){
				// A live view of the old index. It stays valid because mapObjectRow is only
				// replaced after all events have fired.
				Set<RemStundensatz> oldObjects = mapObjectRow.keySet();
				// The fresh list is copied into a new LinkedList, and a null list is treated as
				// empty, so the rows kept in daten are a list of the model's own.
				List<RemStundensatz> newObjects = getRemStundensatz();
				if(newObjects == null){
					newObjects = new LinkedList<RemStundensatz>();
				} else{
					newObjects = new LinkedList<RemStundensatz>(newObjects);
				}
				HashMap<RemStundensatz, Integer> newMapObjectRow = new HashMap<RemStundensatz, Integer>();
				// Records each entry's row position in the new list, which is the index used for
				// inserted and updated rows.
				for(int i = 0; i < newObjects.size(); i++){
					newMapObjectRow.put(newObjects.get(i), i);
				}

				//oldObjects - wobei sich nur die Reihenfolge geändert hat
				Set<Integer> removeRows = new TreeSet<Integer>();
				Set<Integer> updateRows = new TreeSet<Integer>();

				// A kept entry is recorded at its new index. A dropped entry is recorded at the
				// index it had in the old rows, because deletions are reported against the table
				// as it looked before.
				for (RemStundensatz persistentEMPSObject : oldObjects) {
					if(!newObjects.contains(persistentEMPSObject)){
						removeRows.add(mapObjectRow.get(persistentEMPSObject));
					} else{
						updateRows.add(newMapObjectRow.get(persistentEMPSObject));
					}
				}
				// Entries the old index did not know are new rows at their position in the new
				// list.
				Set<Integer> insertRows = new TreeSet<Integer>();
				for (RemStundensatz persistentEMPSObject : newObjects) {
					if(!oldObjects.contains(persistentEMPSObject)){
						insertRows.add(newMapObjectRow.get(persistentEMPSObject));
					}
				}
				// Rows switch to the new list before any event fires, so listeners that read
				// values back during the events see the final data.
				daten = newObjects;

				// The TreeSet yields removed indices in ascending order, and each deletion moves
				// later rows up by one, so the i-th deletion subtracts i. Example: removed {1, 3}
				// fires deletion of row 1, then of row 2, where old row 3 now sits.
				int i=0;
				for (Integer integer : removeRows) {
					fireTableRowsDeleted(integer - i,integer - i);
					i++;
				}
				// Insertions come in ascending order of their final index, so each one lands at
				// the position it has in the new list.
				for (Integer integer : insertRows) {
					fireTableRowsInserted(integer,integer);
				}
				// Rows of objects that survive are reported as updated at their new index, because
				// their position may have shifted. This runs after the insertions so those indices
				// refer to the final list.
				for (Integer integer : updateRows) {
					fireTableRowsUpdated(integer, integer);
				}

				// The new index becomes the baseline for the next comparison.
				mapObjectRow = newMapObjectRow;

			}
		}


		/**
		 * Turns an entry into the value of one cell. The status column shows a red icon for a past
		 * entry, green for the valid one, yellow for a future one and no icon for any other
		 * status. The date column shows the translated word for missing when the entry has no
		 * start date. The rate and note columns pass null through as an empty cell, and any
		 * unknown column index yields three question marks.
		 */
		@Override
		protected Object getValue(RemStundensatz remStundensatz, int col) {
			BoolUtils bu = null;
			switch (col) {
			case SPALTE_STATUS:
				switch(remStundensatz.getStatus()){
				case VERGANGENHEIT: return TabPersonBezahlung.this.graphic.getIconsForAnything().getStatusRed();
				case GUELTIG: return TabPersonBezahlung.this.graphic.getIconsForAnything().getStatusGreen();
				case ZUKUNFT: return TabPersonBezahlung.this.graphic.getIconsForAnything().getStatusYellow();
				default: return null;
				}
			case SPALTE_VON:
				if(remStundensatz.getDatum() == null){
					return dict.translate("fehlt");
				}

				return remStundensatz.getDatum();
			case SPALTE_STUNDENSATZ:
				if(remStundensatz.getStundensatz() == null){
	                return null;
	            }
	            return remStundensatz.getStundensatz();
			case SPALTE_BESCHREIBUNG:
				if(remStundensatz.getZusatz() == null){
					return null;
				}
				return remStundensatz.getZusatz();

			default:
				return "???";
			}
		}
		/**
		 * Clears the cached rows so the next getData loads the new person's list, then passes the
		 * person to the base model as its parent. A null person is passed on as well.
		 */
		public void setPerson(Person person) {
			daten = null;
			tablemodel.setParent(person);
		}
		/**
		 * After the base model has handled a changed attribute, the chart is rebuilt so a changed
		 * rate or date appears there too. setGrafik reads the outer person, so a person must be
		 * set by then.
		 */
		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject,
				String attribute, Object obj) {
			super.attributeChanged(theObject, attribute, obj);
			setGrafik();
		}
		/**
		 * A created entry is added to the chart by rebuilding it after the base model has reacted.
		 */
		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			super.objectCreated(theObject);
			setGrafik();
		}
		/**
		 * A deleted entry disappears from the chart by rebuilding it after the base model has
		 * reacted.
		 */
		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
			super.objectDeleted(theObject);
			setGrafik();
		}
	}


	/**
	 * Dialog that asks for a start date and creates a new rate entry for the outer panel's current
	 * person.
	 */
	class Insert extends ParentModalDialog{
		private JButton buttonOK = null;
		private JButton buttonAbbrechen = null;

		private JPanel insertCenter = null;
		private JPanel insertSouth = null;
		private JxPanelSingleDate jxPanelSingleDate;
		private JPanel insertMain;

		/**
		 * The constructor builds the content, sizes it, places it over the module frame and shows
		 * it, so a caller only creates an instance. Closing the window disposes it.
		 */
		public Insert(){
			super(moduleInterface.getFrame(), true);
			addWindowListener(new WindowAdapter(){
				@Override
				public void windowClosing(WindowEvent e){
					dispose();
				}
			});
			AbstractAction action = new AbstractAction(){
				public void actionPerformed(ActionEvent e){
					dispose();
				}
			};

	        // Escape anywhere in the dialog window disposes it, like the cancel button.
	        getRootPane().registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
	                JComponent.WHEN_IN_FOCUSED_WINDOW);
	        setTitle(String.format(dict.translate("Erstelle Bezahlungshistory f\u00fcr Person %1$s"), person.getName()));
	        setContentPane(getPanelMain());
	        // pack runs after the content pane is set, so the size follows the panels. It also
	        // runs before setLocationRelativeTo, so the placement uses the final size.
	        pack();

	        setResizable(false);

			setLocationRelativeTo(moduleInterface.getFrame());
	        setVisible(true);
	    }

		/**
		 * Built once. It shares its fixed preferred size of 100 by 21 pixels with the OK button.
		 */
		private JButton getJBCancel(){
			if(buttonAbbrechen == null){
				buttonAbbrechen = new JButton();
				buttonAbbrechen.setText(dict.translate("Abbrechen"));
				buttonAbbrechen.setPreferredSize(new Dimension(100,21));
				buttonAbbrechen.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent actionEvent){
						dispose();
					}
				});
			}
			return buttonAbbrechen;
		}

		/**
		 * Checks the chosen date before creating anything. A missing date adds one message line. A
		 * date equal to the start of an existing entry adds another. Any message blocks creation
		 * and is shown to the user instead, with the dialog left open.
		 */
		private JButton getJBOK(){
			if(buttonOK == null){
				buttonOK = new JButton();
				buttonOK.setText(dict.translate("OK"));
				buttonOK.setPreferredSize(new Dimension(100,21));
				buttonOK.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent actionEvent){
						// Collects the messages. Each message ends with an html line break, and
						// the whole text is wrapped in html tags before display.
						String str = ""; //$NON-NLS-1$
						DateUtil datum = DateUtil.fromDate(jxPanelSingleDate.getDate());
						if(datum == null){
							str += dict.translate("Das Datum fehlt!<br>");
						} else{
							// Normalises the picked value with makeOnlyDate before it is compared
							// with the stored start dates and used for the new entry.
							datum.makeOnlyDate();
							List<RemStundensatz> allRemStundensatz = person.getAllRemStundensatz();
							for (RemStundensatz remStundensatz : allRemStundensatz) {
								if(datum.equals(remStundensatz.getDatum())){
									str += String.format(dict.translate("Es existiert bereits ein Stundensatz, der am %s beginnt!<br>"), df.format(datum));
									// One match is enough, so the loop stops at the first entry
									// with this start date.
									break;
								}
							}
						}
						// Any message makes the string longer than one character, so an empty
						// string means the input passed every check.
						if(str.length() > 1){
				            UiUtils.showMessage(moduleInterface.getFrame(),  "<html>"+str+"</html>", dict, graphic, UiUtils.TYPE_INFORMATION); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						} else{
							// Creates the entry through the person and selects it in the table.
							// The dialog is disposed only after a successful creation.
							RemStundensatz createRemStundensatz = person.createRemStundensatz(datum);
							table.selectObject(createRemStundensatz);
							dispose();
						}
					}
				});
			}
			return buttonOK;
		}

		/**
		 * Built once: a header picture at the top, the date chooser in the middle and the buttons
		 * at the bottom.
		 */
		private JPanel getPanelMain(){
			if(insertMain == null){
				insertMain = new JPanel();
				insertMain.setLayout(new BorderLayout());

				JPanel panelNorth;
				panelNorth = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForPerson().getPerson(),
						new Dimension(350,70),
						dict.translate("Bezahlungshistory einf\u00fcgen"),
		                JxHintergrundPanel.PICTURE_GREEN);

				insertMain.add(panelNorth, BorderLayout.NORTH);
				insertMain.add(getPanelCenter(), BorderLayout.CENTER);
				insertMain.add(getPanelSouth(), BorderLayout.SOUTH);
			}
			return insertMain;
		}

		/**
		 * The date chooser cannot go back to or before the current entry's start, because its
		 * first selectable day is one day later. Example: a current entry valid from 01.04 allows
		 * 02.04 as the earliest start. Without a current entry, no lower bound is set.
		 */
		private JPanel getPanelCenter(){
			if(insertCenter == null){
				insertCenter = new JPanel();
				insertCenter.setBorder(BorderFactory.createTitledBorder(dict.translate("Datum")));

				jxPanelSingleDate = new JxPanelSingleDate(dict.translate("G\u00fcltig ab"), launcher);

				RemStundensatz currentRemStundensatz = person.getCurrentRemStundensatz();
				if(currentRemStundensatz != null){
					jxPanelSingleDate.setFirstSelectableDate(new DateUtil(currentRemStundensatz.getDatum()).addDay(1));
				}
				insertCenter.setLayout(new BorderLayout());
				insertCenter.add(jxPanelSingleDate);
			}
			return insertCenter;
		}

		private JPanel getPanelSouth(){
			if(insertSouth == null){
				insertSouth = new JPanel();
				insertSouth.add(getJBOK(), null);
				insertSouth.add(getJBCancel(), null);
			}
			return insertSouth;
		}
	}

	/**
	 * Small preferred size for the history table's scroll pane. It keeps the table from demanding
	 * height, so it takes the remaining space of the filled bottom row instead.
	 */
	private final static Dimension scrollPanePrefSize = new Dimension(100, 100);

	/**
	 * Day.month.year format used for the duplicate-date message and for the title of the form when
	 * a past or future entry is selected.
	 */
	private final static DateFormat df = new SimpleDateFormat("dd.MM.yyyy");

	private final Translator dict;
	private final MeisGraphic graphic;
	/**
	 * Short aliases for TableLayout sizes: F gives a row or column the remaining space, and P
	 * gives it its preferred size.
	 */
	private static final double F = TableLayout.FILL;
	private static final double P = TableLayout.PREFERRED;

	/**
	 * Gap in pixels between cells of the grid and table layouts of the form.
	 */
	private static final int S = 3;
	private JPanel panelWerte;
	/**
	 * Person whose history is shown. This panel is registered as that person's object listener
	 * while it is set.
	 */
	private Person person;
	private JxTextField textStundensatz;
	private JxTextField textWochenstunden;
	private JxTextField textUeberstundenZuschlag;
	private JxTextField textFeiertagszuschlag;
	private JxTextField textSamstagszuschlag;
	private JxTextField textSonntagszuschlag;
	private JxTextField textAuslandszuschlag;
	private JxTextField textGefahrenzuschlag;
	private JxTextField textNachtzuschlag;
	private JMABRadioButton radioButtonAnAbReisePauschal;
	private JMABRadioButton radioButtonAnAbReiseAufwand;
	private JMABRadioButton radioButtonAnAbReiseAnteil;
	private JMABRadioButton radioButtonAnAbReiseGarNicht;
	private JxTextField textAnAbReisePauschal;
	private JxTextField textAnAbReiseAnteil;
	private JMABRadioButton radioButtonFlugkostenPauschal;
	private JxTextField textFlugkostenPauschal;
	private JMABRadioButton radioButtonFlugkostenAufwand;
	private JMABRadioButton radioButtonFlugkostenAnteil;
	private JxTextField textFlugkostenAnteil;
	private JMABRadioButton radioButtonFlugkostenGarNicht;
	private JMABRadioButton radioButtonUebernachtungskostenPauschal;
	private JxTextField textUebernachtungskostenPauschal;
	private JMABRadioButton radioButtonUebernachtungskostenAufwand;
	private JMABRadioButton radioButtonUebernachtungskostenAnteil;
	private JxTextField textUebernachtungskostenAnteil;
	private JMABRadioButton radioButtonUebernachtungskostenGarNicht;
	private JMABRadioButton radioButtonSpesenPauschal;
	private JxTextField textSpesenPauschal;
	private JMABRadioButton radioButtonSpesenAufwand;
	private JMABRadioButton radioButtonSpesenAnteil;
	private JxTextField textSpesenAnteil;
	private JMABRadioButton radioButtonSpesenGarNicht;
	/**
	 * Currency taken from configuration. Its code labels the rate field, the lump-sum radios and,
	 * when surcharges are not in percent, the surcharge fields.
	 */
	private final Waehrung waehrung;
	/**
	 * Chooses whether surcharge fields are labelled with a percent sign or with the currency code.
	 * It is read from configuration with true as the default.
	 */
	private final boolean zuschlaegeInProzent;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private AdmileoBeschreibungsPanel beschreibungZusatz;
	private JMABScrollPane scrollTable;
	private TableModel tablemodel;
	private JxTable<RemStundensatz> table;
	private JPanel panelMain;
	/**
	 * Entry the form edits. Every form listener writes into it and does nothing while it is null.
	 * setPerson and the table selection set it, and setWerte fills the form from it.
	 */
	private RemStundensatz selektierterStundensatz;
	private JxPanelSingleDate gueltigAb;
	private JPanel panelGrafik;
	/**
	 * Chart from the last setGrafik call. Each redraw replaces it.
	 */
	private StatistikGui statistikGui;


	/**
	 * Reads the currency code, with EUR as the fallback, and the surcharge-percent flag from
	 * configuration before building the layout, because the field labels depend on both. Building
	 * the layout also creates the table model, so setPerson may only be called once the
	 * constructor has finished.
	 */
	public TabPersonBezahlung(final ModuleInterface moduleInterface, final LauncherInterface launcher){
		super(launcher);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		// The second argument holds the default value used for each configuration key.
		Konfiguration konfigWaehrung = launcher.getDataserver().getKonfig("standard.waehrung", new Object[]{"EUR"});
		Konfiguration konfigZuschlagProzent = launcher.getDataserver().getKonfig("rem.tab.bezahlung.zuschlag.prozent", new Object[]{true});
		this.waehrung = launcher.getDataserver().getWaehrungByKuerzel(konfigWaehrung.getText());
		this.zuschlaegeInProzent = konfigZuschlagProzent.getBool();
		setMinimumSize(new Dimension(100, 100));
		setPreferredSize(new Dimension(100, 100));

		setViewportView(getJPMain());
		setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
	}

	/**
	 * Built once as a two-by-two TableLayout. The value form sits at its preferred width in the
	 * top left and the chart fills the top right. The history table spans both columns of the
	 * bottom row, which takes the remaining height.
	 */
	private Component getJPMain() {
		if(panelMain == null){
			panelMain = new JPanel();
			double[][] size = new double[][]{new double[]{P, F}, new double[]{P, F}};
			panelMain.setLayout(new TableLayout(size));
			panelMain.add(getPanelWerte(), "0,0");
			panelMain.add(getPanelGrafik(), "1,0");
			panelMain.add(getScrollTable(), "0,1 1,1");
		}
		return panelMain;
	}


	/**
	 * Empty container for the chart. setGrafik swaps its content on every redraw.
	 */
	private Component getPanelGrafik() {
		if(panelGrafik == null){
			panelGrafik = new JPanel();
			panelGrafik.setLayout(new BorderLayout());
		}
		return panelGrafik;
	}

	/**
	 * Reacts only to attribute changes of a Person whose id equals that of the shown person, and
	 * ignores every other object. Reloading through setPerson re-registers the listener, clears
	 * the cached rows and makes the current entry the edited one again, so the form leaves any
	 * entry picked in the table.
	 */
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if(theObject instanceof Person){
			Person newPerson = (Person)theObject;
			if(person != null && person.getId() == newPerson.getId()){
				setPerson(newPerson);
			}
		}
	}

	public void close() {

	}

	/**
	 * Builds the form once. Each input writes straight into selektierterStundensatz when it
	 * changes, so there is no separate save step. The form is filled from an entry only in
	 * setWerte.
	 */
	private JPanel getPanelWerte() {
		if(panelWerte == null){
			panelWerte = new JPanel();
			panelWerte.setBorder(BorderFactory.createTitledBorder(dict.translate("aktuelle Werte")));

			gueltigAb = new JxPanelSingleDate(dict.translate("G\u00fcltig ab"), launcher);
			// Moving the start date writes it into the edited entry. Only the single-date callback
			// acts; the range callback is left empty.
			gueltigAb.addChangeListener(new DateListener() {
				public void itemDateSelected(DateUtil date) {
					if(selektierterStundensatz != null){
						selektierterStundensatz.setDatum(date);
					}
				}

				public void itemDateSelected(DateUtil from, DateUtil to) {
				}
			});

			JPanel groupStundensatz = new JPanel();
			groupStundensatz.setBorder(BorderFactory.createTitledBorder(dict.translate("Stundensatz")));
			// Hourly rate, labelled with the currency code, with 0 set as its minimum value. The
			// first argument after the label is passed as -1 and the second as 6, the same as for
			// every other numeric field here.
			textStundensatz = new JxTextField(launcher, String.format(dict.translate("Stundensatz in %s"), waehrung.getKuerzel()), dict, -1, 6);
			textStundensatz.setMinValue(0d);
			textStundensatz.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			textStundensatz.addTextChangedListener(new TextChangedListener() {

				public void textChanged(String str) {
					if(selektierterStundensatz != null){
						selektierterStundensatz.setStundensatz(textStundensatz.getDouble());
					}
				}
			});
			textWochenstunden = new JxTextField(launcher, dict.translate("Wochenstunden"), dict, -1, 6);
			textWochenstunden.setMinValue(0d);
			textWochenstunden.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			textWochenstunden.addTextChangedListener(new TextChangedListener() {

				public void textChanged(String str) {
					if(selektierterStundensatz != null){
						selektierterStundensatz.setWochenstundenStandardStundensatz(textWochenstunden.getDouble());
					}
				}
			});
			// The overtime surcharge belongs to the rate group. Like the surcharges below it, it
			// is labelled with a percent sign or the currency code depending on
			// zuschlaegeInProzent.
			textUeberstundenZuschlag = new JxTextField(launcher, String.format(dict.translate("\u00dcberstundenzuschlag in %s"), (zuschlaegeInProzent ? "%" : waehrung.getKuerzel())), dict, -1, 6);
			textUeberstundenZuschlag.setMinValue(0d);
			textUeberstundenZuschlag.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			textUeberstundenZuschlag.addTextChangedListener(new TextChangedListener() {

				public void textChanged(String str) {
					if(selektierterStundensatz != null){
						selektierterStundensatz.setUeberstundenzuschlag(textUeberstundenZuschlag.getDouble());
					}
				}
			});

			// Three rows in one column: rate, weekly hours and overtime surcharge stacked.
			GridLayout layoutGroupStundensatz = new GridLayout(3, 1, S, S);
			groupStundensatz.setLayout(layoutGroupStundensatz);
			groupStundensatz.add(textStundensatz);
			groupStundensatz.add(textWochenstunden);
			groupStundensatz.add(textUeberstundenZuschlag);


			// Six surcharge fields, each writing its own value into the edited entry on change and
			// each with 0 as its minimum.
			JPanel groupZuschlag = new JPanel();
			groupZuschlag.setBorder(BorderFactory.createTitledBorder(dict.translate("Zuschl\u00e4ge")));
			textFeiertagszuschlag = new JxTextField(launcher, String.format(dict.translate("Feiertagszuschlag in %s"), (zuschlaegeInProzent ? "%" : waehrung.getKuerzel())), dict, -1, 6);
			textFeiertagszuschlag.setMinValue(0d);
			textFeiertagszuschlag.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			textFeiertagszuschlag.addTextChangedListener(new TextChangedListener() {

				public void textChanged(String str) {
					if(selektierterStundensatz != null){
						selektierterStundensatz.setFeiertagsZuschlag(textFeiertagszuschlag.getDouble());
					}
				}
			});
			textSamstagszuschlag = new JxTextField(launcher, String.format(dict.translate("Samstagszuschlag in %s"), (zuschlaegeInProzent ? "%" : waehrung.getKuerzel())), dict, -1, 6);
			textSamstagszuschlag.setMinValue(0d);
			textSamstagszuschlag.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			textSamstagszuschlag.addTextChangedListener(new TextChangedListener() {

				public void textChanged(String str) {
					if(selektierterStundensatz != null){
						selektierterStundensatz.setSamstagsZuschlag(textSamstagszuschlag.getDouble());
					}
				}
			});
			textSonntagszuschlag = new JxTextField(launcher, String.format(dict.translate("Sonntagszuschlag in %s"), (zuschlaegeInProzent ? "%" : waehrung.getKuerzel())), dict, -1, 6);
			textSonntagszuschlag.setMinValue(0d);
			textSonntagszuschlag.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			textSonntagszuschlag.addTextChangedListener(new TextChangedListener() {

				public void textChanged(String str) {
					if(selektierterStundensatz != null){
						selektierterStundensatz.setSonntagsZuschlag(textSonntagszuschlag.getDouble());
					}
				}
			});
			textAuslandszuschlag = new JxTextField(launcher, String.format(dict.translate("Auslandszuschlag in %s"), (zuschlaegeInProzent ? "%" : waehrung.getKuerzel())), dict, -1, 6);
			textAuslandszuschlag.setMinValue(0d);
			textAuslandszuschlag.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			textAuslandszuschlag.addTextChangedListener(new TextChangedListener() {
				public void textChanged(String str) {
					if(selektierterStundensatz != null){
						selektierterStundensatz.setAuslandsZuschlag(textAuslandszuschlag.getDouble());
					}
				}
			});
			textGefahrenzuschlag = new JxTextField(launcher, String.format(dict.translate("Gefahrenzuschlag in %s"), (zuschlaegeInProzent ? "%" : waehrung.getKuerzel())), dict, -1, 6);
			textGefahrenzuschlag.setMinValue(0d);
			textGefahrenzuschlag.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			textGefahrenzuschlag.addTextChangedListener(new TextChangedListener() {
				public void textChanged(String str) {
					if(selektierterStundensatz != null){
						selektierterStundensatz.setGefahrenZuschlag(textGefahrenzuschlag.getDouble());
					}
				}
			});
			textNachtzuschlag = new JxTextField(launcher, String.format(dict.translate("Nachtzuschlag in %s"), (zuschlaegeInProzent ? "%" : waehrung.getKuerzel())), dict, -1, 6);
			textNachtzuschlag.setMinValue(0d);
			textNachtzuschlag.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			textNachtzuschlag.addTextChangedListener(new TextChangedListener() {

				public void textChanged(String str) {
					if(selektierterStundensatz != null){
						selektierterStundensatz.setNachtZuschlag(textNachtzuschlag.getDouble());
					}
				}
			});

			// Three rows by two columns. Fields fill row by row, so holiday and Saturday share the
			// first row, Sunday and abroad the second, and danger and night the third.
			GridLayout layoutGroupZuschlag = new GridLayout(3, 2, S, S);

			groupZuschlag.setLayout(layoutGroupZuschlag);
			groupZuschlag.add(textFeiertagszuschlag);
			groupZuschlag.add(textSamstagszuschlag);
			groupZuschlag.add(textSonntagszuschlag);
			groupZuschlag.add(textAuslandszuschlag);
			groupZuschlag.add(textGefahrenzuschlag);
			groupZuschlag.add(textNachtzuschlag);

			// Travel cost rule with four exclusive choices: lump sum, actual expense, percentage
			// share or none. The lump-sum and share radios only enable their text fields, and the
			// values reach the entry through those fields. The expense radio writes its selected
			// state, and the none radio calls setAnAbReiseGarNicht when it becomes selected.
			JPanel groupAnAbReise = new JPanel();
			groupAnAbReise.setBorder(BorderFactory.createTitledBorder(dict.translate("Reisekosten")));
			radioButtonAnAbReisePauschal = new JMABRadioButton(launcher, String.format(dict.translate("Pauschal in %s"), waehrung.getKuerzel()));
			radioButtonAnAbReisePauschal.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			radioButtonAnAbReisePauschal.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					// The field's enabled state follows the radio, so the lump sum can only be
					// typed while that option is chosen. Leaving the option does not clear the
					// stored lump sum.
					boolean selected = radioButtonAnAbReisePauschal.isSelected();
					textAnAbReisePauschal.setEnabled(selected);
				}
			});
			textAnAbReisePauschal = new JxTextField(launcher, null, dict, -1, 6);
			textAnAbReisePauschal.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			textAnAbReisePauschal.addTextChangedListener(new TextChangedListener() {

				public void textChanged(String str) {
					if(selektierterStundensatz != null){
						selektierterStundensatz.setAnAbReisePauschal(textAnAbReisePauschal.getDouble());
					}
				}
			});
			radioButtonAnAbReiseAufwand = new JMABRadioButton(launcher, dict.translate("Aufwand"));
			radioButtonAnAbReiseAufwand.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			radioButtonAnAbReiseAufwand.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					// The flag is written on selection and on deselection alike, so moving to
					// another option of the group sets it back to false.
					boolean selected = radioButtonAnAbReiseAufwand.isSelected();
					if(selektierterStundensatz != null){
						selektierterStundensatz.setAnAbReiseNachAufwand(selected);
					}
				}
			});
			radioButtonAnAbReiseAnteil = new JMABRadioButton(launcher, dict.translate("Anteil in %"));
			radioButtonAnAbReiseAnteil.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			radioButtonAnAbReiseAnteil.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					boolean selected = radioButtonAnAbReiseAnteil.isSelected();
					textAnAbReiseAnteil.setEnabled(selected);
				}
			});
			textAnAbReiseAnteil = new JxTextField(launcher, null, dict, -1, 6);
			textAnAbReiseAnteil.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			textAnAbReiseAnteil.addTextChangedListener(new TextChangedListener() {
				public void textChanged(String str) {
					if(selektierterStundensatz != null){
						selektierterStundensatz.setAnAbReiseAnteil(textAnAbReiseAnteil.getDouble());
					}
				}
			});
			radioButtonAnAbReiseGarNicht = new JMABRadioButton(launcher, dict.translate("gar nicht"));
			radioButtonAnAbReiseGarNicht.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			radioButtonAnAbReiseGarNicht.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					boolean selected = radioButtonAnAbReiseGarNicht.isSelected();
					// Only selection acts. Deselecting none writes nothing.
					if(selected	&& selektierterStundensatz != null){
						selektierterStundensatz.setAnAbReiseGarNicht();
					}
				}
			});
			// None is selected at the start. No entry is edited while the form is built, so its
			// listener writes nothing to an entry.
			radioButtonAnAbReiseGarNicht.setSelected(true);
			// The group keeps only one of the four radios selected at a time.
			ButtonGroup buttonGroupAnAbReise = new ButtonGroup();
			buttonGroupAnAbReise.add(radioButtonAnAbReisePauschal);
			buttonGroupAnAbReise.add(radioButtonAnAbReiseAufwand);
			buttonGroupAnAbReise.add(radioButtonAnAbReiseAnteil);
			buttonGroupAnAbReise.add(radioButtonAnAbReiseGarNicht);

			// Two columns and four rows: radios in the first column, with the lump-sum and share
			// fields beside their radios in the second.
			double[][] sizeGroupAnAbReise = new double[][]{new double[]{P, F}, new double[]{P, P, P, P}};
			TableLayout layoutGroupAnAbReise = new TableLayout(sizeGroupAnAbReise);
			layoutGroupAnAbReise.setVGap(S);
			layoutGroupAnAbReise.setHGap(S);
			groupAnAbReise.setLayout(layoutGroupAnAbReise);
			groupAnAbReise.add(radioButtonAnAbReisePauschal, "0,0");
			groupAnAbReise.add(textAnAbReisePauschal, "1,0");
			groupAnAbReise.add(radioButtonAnAbReiseAufwand, "0,1");
			groupAnAbReise.add(radioButtonAnAbReiseAnteil, "0,2");
			groupAnAbReise.add(textAnAbReiseAnteil, "1,2");
			groupAnAbReise.add(radioButtonAnAbReiseGarNicht, "0,3");


			// Flight costs use the same four-way pattern, listeners and layout as travel costs,
			// with their own setters on the entry.
			JPanel groupFlugkosten = new JPanel();
			groupFlugkosten.setBorder(BorderFactory.createTitledBorder(dict.translate("Flugkosten")));
			radioButtonFlugkostenPauschal = new JMABRadioButton(launcher, String.format(dict.translate("Pauschal in %s"), waehrung.getKuerzel()));
			radioButtonFlugkostenPauschal.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			radioButtonFlugkostenPauschal.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					boolean selected = radioButtonFlugkostenPauschal.isSelected();
					textFlugkostenPauschal.setEnabled(selected);
				}
			});
			textFlugkostenPauschal = new JxTextField(launcher, null, dict, -1, 6);
			textFlugkostenPauschal.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			textFlugkostenPauschal.addTextChangedListener(new TextChangedListener() {
				public void textChanged(String str) {
					if(selektierterStundensatz != null){
						selektierterStundensatz.setFlugkostenPauschal(textFlugkostenPauschal.getDouble());
					}
				}
			});
			radioButtonFlugkostenAufwand = new JMABRadioButton(launcher, dict.translate("Aufwand"));
			radioButtonFlugkostenAufwand.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			radioButtonFlugkostenAufwand.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					boolean selected = radioButtonFlugkostenAufwand.isSelected();
					if(selektierterStundensatz != null){
						selektierterStundensatz.setFlugkostenNachAufwand(selected);
					}
				}
			});
			radioButtonFlugkostenAnteil = new JMABRadioButton(launcher, dict.translate("Anteil in %"));
			radioButtonFlugkostenAnteil.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			radioButtonFlugkostenAnteil.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					boolean selected = radioButtonFlugkostenAnteil.isSelected();
					textFlugkostenAnteil.setEnabled(selected);
				}
			});
			textFlugkostenAnteil = new JxTextField(launcher, null, dict, -1, 6);
			textFlugkostenAnteil.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			textFlugkostenAnteil.addTextChangedListener(new TextChangedListener() {
				public void textChanged(String str) {
					if(selektierterStundensatz != null){
						selektierterStundensatz.setFlugkostenAnteil(textFlugkostenAnteil.getDouble());
					}
				}
			});
			radioButtonFlugkostenGarNicht = new JMABRadioButton(launcher, dict.translate("gar nicht"));
			radioButtonFlugkostenGarNicht.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			radioButtonFlugkostenGarNicht.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					boolean selected = radioButtonFlugkostenGarNicht.isSelected();
					if(selected	&& selektierterStundensatz != null){
						selektierterStundensatz.setFlugkostenGarNicht();
					}
				}
			});
			radioButtonFlugkostenGarNicht.setSelected(true);
			ButtonGroup buttonGroupFlugkosten = new ButtonGroup();
			buttonGroupFlugkosten.add(radioButtonFlugkostenPauschal);
			buttonGroupFlugkosten.add(radioButtonFlugkostenAufwand);
			buttonGroupFlugkosten.add(radioButtonFlugkostenAnteil);
			buttonGroupFlugkosten.add(radioButtonFlugkostenGarNicht);

			double[][] sizeGroupFlugkosten = new double[][]{new double[]{P, F}, new double[]{P, P, P, P}};
			TableLayout layoutGroupFlugkosten = new TableLayout(sizeGroupFlugkosten);
			layoutGroupFlugkosten.setVGap(S);
			layoutGroupFlugkosten.setHGap(S);
			groupFlugkosten.setLayout(layoutGroupFlugkosten);
			groupFlugkosten.add(radioButtonFlugkostenPauschal, "0,0");
			groupFlugkosten.add(textFlugkostenPauschal, "1,0");
			groupFlugkosten.add(radioButtonFlugkostenAufwand, "0,1");
			groupFlugkosten.add(radioButtonFlugkostenAnteil, "0,2");
			groupFlugkosten.add(textFlugkostenAnteil, "1,2");
			groupFlugkosten.add(radioButtonFlugkostenGarNicht, "0,3");


			// Overnight costs follow the same four-way pattern as travel costs, with their own
			// setters.
			JPanel groupUebernachtungskosten = new JPanel();
			groupUebernachtungskosten.setBorder(BorderFactory.createTitledBorder(dict.translate("\u00dcbernachtungskosten")));
			radioButtonUebernachtungskostenPauschal = new JMABRadioButton(launcher, String.format(dict.translate("Pauschal in %s"), waehrung.getKuerzel()));
			radioButtonUebernachtungskostenPauschal.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			radioButtonUebernachtungskostenPauschal.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					boolean selected = radioButtonUebernachtungskostenPauschal.isSelected();
					textUebernachtungskostenPauschal.setEnabled(selected);
				}
			});
			textUebernachtungskostenPauschal = new JxTextField(launcher, null, dict, -1, 6);
			textUebernachtungskostenPauschal.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			textUebernachtungskostenPauschal.addTextChangedListener(new TextChangedListener() {
				public void textChanged(String str) {
					if(selektierterStundensatz != null){
						selektierterStundensatz.setUebernachtungskostenPauschal(textUebernachtungskostenPauschal.getDouble());
					}
				}
			});
			radioButtonUebernachtungskostenAufwand = new JMABRadioButton(launcher, dict.translate("Aufwand"));
			radioButtonUebernachtungskostenAufwand.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			radioButtonUebernachtungskostenAufwand.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					boolean selected = radioButtonUebernachtungskostenAufwand.isSelected();
					if(selektierterStundensatz != null){
						selektierterStundensatz.setUebernachtungskostenNachAufwand(selected);
					}
				}
			});
			radioButtonUebernachtungskostenAnteil = new JMABRadioButton(launcher, dict.translate("Anteil in %"));
			radioButtonUebernachtungskostenAnteil.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			radioButtonUebernachtungskostenAnteil.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					boolean selected = radioButtonUebernachtungskostenAnteil.isSelected();
					textUebernachtungskostenAnteil.setEnabled(selected);
				}
			});
			textUebernachtungskostenAnteil = new JxTextField(launcher, null, dict, -1, 6);
			textUebernachtungskostenAnteil.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			textUebernachtungskostenAnteil.addTextChangedListener(new TextChangedListener() {
				public void textChanged(String str) {
					if(selektierterStundensatz != null){
						selektierterStundensatz.setUebernachtungskostenAnteil(textUebernachtungskostenAnteil.getDouble());
					}
				}
			});
			radioButtonUebernachtungskostenGarNicht = new JMABRadioButton(launcher, dict.translate("gar nicht"));
			radioButtonUebernachtungskostenGarNicht.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			radioButtonUebernachtungskostenGarNicht.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					boolean selected = radioButtonUebernachtungskostenGarNicht.isSelected();
					if(selected	&& selektierterStundensatz != null){
						selektierterStundensatz.setUebernachtungskostenGarNicht();
					}
				}
			});
			radioButtonUebernachtungskostenGarNicht.setSelected(true);
			ButtonGroup buttonGroupUebernachtungskosten = new ButtonGroup();
			buttonGroupUebernachtungskosten.add(radioButtonUebernachtungskostenPauschal);
			buttonGroupUebernachtungskosten.add(radioButtonUebernachtungskostenAufwand);
			buttonGroupUebernachtungskosten.add(radioButtonUebernachtungskostenAnteil);
			buttonGroupUebernachtungskosten.add(radioButtonUebernachtungskostenGarNicht);

			double[][] sizeGroupUebernachtungskosten = new double[][]{new double[]{P, F}, new double[]{P, P, P, P}};
			TableLayout layoutGroupUebernachtungskosten = new TableLayout(sizeGroupUebernachtungskosten);
			layoutGroupUebernachtungskosten.setVGap(S);
			layoutGroupUebernachtungskosten.setHGap(S);
			groupUebernachtungskosten.setLayout(layoutGroupUebernachtungskosten);
			groupUebernachtungskosten.add(radioButtonUebernachtungskostenPauschal, "0,0");
			groupUebernachtungskosten.add(textUebernachtungskostenPauschal, "1,0");
			groupUebernachtungskosten.add(radioButtonUebernachtungskostenAufwand, "0,1");
			groupUebernachtungskosten.add(radioButtonUebernachtungskostenAnteil, "0,2");
			groupUebernachtungskosten.add(textUebernachtungskostenAnteil, "1,2");
			groupUebernachtungskosten.add(radioButtonUebernachtungskostenGarNicht, "0,3");


			// Expenses follow the same four-way pattern as travel costs, with their own setters.
			JPanel groupSpesen = new JPanel();
			groupSpesen.setBorder(BorderFactory.createTitledBorder(dict.translate("Spesen")));
			radioButtonSpesenPauschal = new JMABRadioButton(launcher, String.format(dict.translate("Pauschal in %s"), waehrung.getKuerzel()));
			radioButtonSpesenPauschal.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			radioButtonSpesenPauschal.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					boolean selected = radioButtonSpesenPauschal.isSelected();
					textSpesenPauschal.setEnabled(selected);
				}
			});
			textSpesenPauschal = new JxTextField(launcher, null, dict, -1, 6);
			textSpesenPauschal.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			textSpesenPauschal.addTextChangedListener(new TextChangedListener() {
				public void textChanged(String str) {
					if(selektierterStundensatz != null){
						selektierterStundensatz.setSpesenPauschal(textSpesenPauschal.getDouble());
					}
				}
			});
			radioButtonSpesenAufwand = new JMABRadioButton(launcher, dict.translate("Aufwand"));
			radioButtonSpesenAufwand.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			radioButtonSpesenAufwand.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					boolean selected = radioButtonSpesenAufwand.isSelected();
					if(selektierterStundensatz != null){
						selektierterStundensatz.setSpesenNachAufwand(selected);
					}
				}
			});
			radioButtonSpesenAnteil = new JMABRadioButton(launcher, dict.translate("Anteil in %"));
			radioButtonSpesenAnteil.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			radioButtonSpesenAnteil.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					boolean selected = radioButtonSpesenAnteil.isSelected();
					textSpesenAnteil.setEnabled(selected);
				}
			});
			textSpesenAnteil = new JxTextField(launcher, null, dict, -1, 6);
			textSpesenAnteil.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			textSpesenAnteil.addTextChangedListener(new TextChangedListener() {
				public void textChanged(String str) {
					if(selektierterStundensatz != null){
						selektierterStundensatz.setSpesenAnteil(textSpesenAnteil.getDouble());
					}
				}
			});
			radioButtonSpesenGarNicht = new JMABRadioButton(launcher, dict.translate("gar nicht"));
			radioButtonSpesenGarNicht.setEMPSModulAbbildId("M_REM.$QuellModul_X.L_Bezahlung", new ModulabbildArgs[0]);
			radioButtonSpesenGarNicht.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					boolean selected = radioButtonSpesenGarNicht.isSelected();
					if(selected	&& selektierterStundensatz != null){
						selektierterStundensatz.setSpesenGarNicht();
					}
				}
			});
			radioButtonSpesenGarNicht.setSelected(true);
			ButtonGroup buttonGroupSpesen = new ButtonGroup();
			buttonGroupSpesen.add(radioButtonSpesenPauschal);
			buttonGroupSpesen.add(radioButtonSpesenAufwand);
			buttonGroupSpesen.add(radioButtonSpesenAnteil);
			buttonGroupSpesen.add(radioButtonSpesenGarNicht);

			double[][] sizeGroupSpesen = new double[][]{new double[]{P, F}, new double[]{P, P, P, P}};
			TableLayout layoutGroupSpesen = new TableLayout(sizeGroupSpesen);
			layoutGroupSpesen.setVGap(S);
			layoutGroupSpesen.setHGap(S);
			groupSpesen.setLayout(layoutGroupSpesen);
			groupSpesen.add(radioButtonSpesenPauschal, "0,0");
			groupSpesen.add(textSpesenPauschal, "1,0");
			groupSpesen.add(radioButtonSpesenAufwand, "0,1");
			groupSpesen.add(radioButtonSpesenAnteil, "0,2");
			groupSpesen.add(textSpesenAnteil, "1,2");
			groupSpesen.add(radioButtonSpesenGarNicht, "0,3");

			// Free-text note of the entry. Every edit is written to the edited entry at once.
			beschreibungZusatz = new AdmileoBeschreibungsPanel(moduleInterface.getFrame(), moduleInterface, launcher);
			beschreibungZusatz.setCaptionTranslated(dict.translate("Zusatz"));
			beschreibungZusatz.addBeschreibungsEditorListener(new EditorListener() {
				public void textChanged(String str) {
					if (selektierterStundensatz != null) {
						selektierterStundensatz.setZusatz(str);
					}
				}
			});
			//Layout
			double[][] size = new double[][]{new double[]{260.0, P}, new double[]{P, P, P, P, 100.0}};
			// The first column is fixed at 260 pixels and the second uses its preferred width.
			// There are four rows at preferred height and a 100-pixel row for the note. The date
			// chooser and the note span both columns, and the four groups fill the grid in pairs.
			TableLayout tableLayoutMain = new TableLayout(size);
			tableLayoutMain.setHGap(S);
			tableLayoutMain.setVGap(S);
			panelWerte.setLayout(tableLayoutMain);
			panelWerte.add(gueltigAb, "0,0 1,0");
			panelWerte.add(groupStundensatz, "0,1");
			panelWerte.add(groupZuschlag, "1,1");
			panelWerte.add(groupAnAbReise, "0,2");
			panelWerte.add(groupFlugkosten, "1,2");
			panelWerte.add(groupUebernachtungskosten, "0,3");
			panelWerte.add(groupSpesen, "1,3");
			panelWerte.add(beschreibungZusatz, "0,4 1,4");

		}
		return panelWerte;
	}

	public Person getPerson() {
		return person;
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * Order matters here. The listener leaves the old person before the field changes, and the
	 * model gets the new person before the form and chart are refreshed. With null, the listener
	 * is removed and the model is cleared, but the edited entry, the form and the chart keep their
	 * old content.
	 */
	public void setPerson(Person p) {
		if(this.person != null){
			this.person.removeEMPSObjectListener(this);
		}
		this.person = p;

		tablemodel.setPerson(person);
		if(person != null){
			this.person.addEMPSObjectListener(this);

			// The person's current entry becomes the edited one, so the form always opens on the
			// rate now in effect.
			RemStundensatz currentRemStundensatz = this.person.getCurrentRemStundensatz();

			this.selektierterStundensatz = currentRemStundensatz;
			setWerte();
			setGrafik();
		}
	}

	/**
	 * Rebuilds the chart from scratch as one series named after the rate, with one column per
	 * entry at its start date. It needs a non-null person. The list from the person is reversed in
	 * place before plotting, a missing rate is plotted as 0, and a new StatistikGui replaces the
	 * previous chart.
	 */
	private void setGrafik() {
		panelGrafik.removeAll();
		Serie serie = new Serie(dict.translate("Stundensatz"));
		List<RemStundensatz> allRemStundensatz = person.getAllRemStundensatz();
		Collections.reverse(allRemStundensatz);
		for (RemStundensatz remStundensatz : allRemStundensatz) {
			DateUtil datum = remStundensatz.getDatum();
			Double stundensatz = remStundensatz.getStundensatz();
			if(stundensatz == null){
				stundensatz = new Double(0);
			}
			WertePaar wertePaarHistory = new TYPaar(datum, stundensatz);
			serie.add(wertePaarHistory);
		}
		List<Serie> serien = new LinkedList<Serie>();
		serien.add(serie);

		statistikGui = new StatistikGui(launcher, dict.translate("Historie"), "RemStundensatz", DiagrammTyp.SAEULE2D, serien);
		statistikGui.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
		JPanel panel = statistikGui.getPanel();
		// The small preferred and actual size let the chart shrink to the filled column instead of
		// dictating its width.
		panel.setPreferredSize(new Dimension(100, 100));
		panel.setSize(new Dimension(100, 100));
		panelGrafik.add(panel, BorderLayout.CENTER);
		// revalidate lays the container out again after its child was swapped.
		panelGrafik.revalidate();
	}

	/**
	 * Copies the edited entry into every control, or clears every control when there is none. For
	 * each cost group the radio state is derived from the entry: lump sum when a lump-sum value
	 * exists, share when a share exists, expense from its flag. Example: lump sum 50.0, no share
	 * and expense false select lump sum, show 50.0 in its enabled field and leave none off.
	 */
	private void setWerte() {
		if(selektierterStundensatz != null){
			gueltigAb.setDate(selektierterStundensatz.getDatum());

			// Neighbouring entries bound the start date. The first selectable day is one day after
			// next's date and the last is one day before previous's date, which keeps the start
			// strictly between the two. Example: next on 01.03 and previous on 01.09 allow 02.03
			// to 31.08. A missing neighbour removes that bound.
			RemStundensatz next = selektierterStundensatz.getNext();
			if(next != null){
				DateUtil datum = next.getDatum();
				datum = datum.addDay(1);
				gueltigAb.setFirstSelectableDate(datum);
			} else{
				gueltigAb.setFirstSelectableDate(null);
			}

			RemStundensatz previous = selektierterStundensatz.getPrevious();
			if(previous != null){
				DateUtil datum = previous.getDatum();
				datum = datum.addDay(-1);
				gueltigAb.setLastSelectableDate(datum);
			} else{
				gueltigAb.setLastSelectableDate(null);
			}

			textStundensatz.setDouble(selektierterStundensatz.getStundensatz());
			textWochenstunden.setDouble(selektierterStundensatz.getWochenstundenStandardStundensatz());
			textUeberstundenZuschlag.setDouble(selektierterStundensatz.getUeberstundenzuschlag());
			textFeiertagszuschlag.setDouble(selektierterStundensatz.getFeiertagsZuschlag());
			textSamstagszuschlag.setDouble(selektierterStundensatz.getSamstagsZuschlag());
			textSonntagszuschlag.setDouble(selektierterStundensatz.getSonntagsZuschlag());
			textAuslandszuschlag.setDouble(selektierterStundensatz.getAuslandsZuschlag());
			textGefahrenzuschlag.setDouble(selektierterStundensatz.getGefahrenZuschlag());
			textNachtzuschlag.setDouble(selektierterStundensatz.getNachtZuschlag());

			// Each text field is enabled only when its value is present, matching what the radio
			// listeners do when the user switches options.
			radioButtonAnAbReisePauschal.setSelected(selektierterStundensatz.getAnAbReisePauschal() != null);
			textAnAbReisePauschal.setDouble(selektierterStundensatz.getAnAbReisePauschal());
			textAnAbReisePauschal.setEnabled(selektierterStundensatz.getAnAbReisePauschal() != null);
			radioButtonAnAbReiseAufwand.setSelected(selektierterStundensatz.getAnAbReiseNachAufwand());
			radioButtonAnAbReiseAnteil.setSelected(selektierterStundensatz.getAnAbReiseAnteil() != null);
			textAnAbReiseAnteil.setDouble(selektierterStundensatz.getAnAbReiseAnteil());
			textAnAbReiseAnteil.setEnabled(selektierterStundensatz.getAnAbReiseAnteil() != null);
			// None is not stored but derived. It is selected only when there is no lump sum, no
			// expense flag and no share.
			radioButtonAnAbReiseGarNicht.setSelected(selektierterStundensatz.getAnAbReisePauschal() == null	&& !selektierterStundensatz.getAnAbReiseNachAufwand() && selektierterStundensatz.getAnAbReiseAnteil() == null);

			radioButtonFlugkostenPauschal.setSelected(selektierterStundensatz.getFlugkostenPauschal() != null);
			textFlugkostenPauschal.setDouble(selektierterStundensatz.getFlugkostenPauschal());
			textFlugkostenPauschal.setEnabled(selektierterStundensatz.getFlugkostenPauschal() != null);
			radioButtonFlugkostenAufwand.setSelected(selektierterStundensatz.getFlugkostenNachAufwand());
			radioButtonFlugkostenAnteil.setSelected(selektierterStundensatz.getFlugkostenAnteil() != null);
			textFlugkostenAnteil.setDouble(selektierterStundensatz.getFlugkostenAnteil());
			textFlugkostenAnteil.setEnabled(selektierterStundensatz.getFlugkostenAnteil() != null);
			radioButtonFlugkostenGarNicht.setSelected(selektierterStundensatz.getFlugkostenPauschal() == null && !selektierterStundensatz.getFlugkostenNachAufwand() && selektierterStundensatz.getFlugkostenAnteil() == null);

			radioButtonUebernachtungskostenPauschal.setSelected(selektierterStundensatz.getUebernachtungskostenPauschal() != null);
			textUebernachtungskostenPauschal.setDouble(selektierterStundensatz.getUebernachtungskostenPauschal());
			textUebernachtungskostenPauschal.setEnabled(selektierterStundensatz.getUebernachtungskostenPauschal() != null);
			radioButtonUebernachtungskostenAufwand.setSelected(selektierterStundensatz.getUebernachtungskostenNachAufwand());
			radioButtonUebernachtungskostenAnteil.setSelected((selektierterStundensatz.getUebernachtungskostenAnteil() != null));
			textUebernachtungskostenAnteil.setDouble(selektierterStundensatz.getUebernachtungskostenAnteil());
			textUebernachtungskostenAnteil.setEnabled((selektierterStundensatz.getUebernachtungskostenAnteil() != null));
			radioButtonUebernachtungskostenGarNicht.setSelected(selektierterStundensatz.getUebernachtungskostenPauschal() == null && !selektierterStundensatz.getUebernachtungskostenNachAufwand() && selektierterStundensatz.getUebernachtungskostenAnteil() == null);

			radioButtonSpesenPauschal.setSelected(selektierterStundensatz.getSpesenPauschal() != null);
			textSpesenPauschal.setDouble(selektierterStundensatz.getSpesenPauschal());
			textSpesenPauschal.setEnabled(selektierterStundensatz.getSpesenPauschal() != null);
			radioButtonSpesenAufwand.setSelected(selektierterStundensatz.getSpesenNachAufwand());
			radioButtonSpesenAnteil.setSelected(selektierterStundensatz.getSpesenAnteil() != null);
			textSpesenAnteil.setDouble(selektierterStundensatz.getSpesenAnteil());
			textSpesenAnteil.setEnabled(selektierterStundensatz.getSpesenAnteil() != null);
			radioButtonSpesenGarNicht.setSelected(selektierterStundensatz.getSpesenPauschal() == null	&& !selektierterStundensatz.getSpesenNachAufwand() && selektierterStundensatz.getSpesenAnteil() == null);
			beschreibungZusatz.setText(selektierterStundensatz.getZusatz());
		} else{
			// Without an edited entry, every number field is emptied, every field that belongs to
			// a radio is disabled, and every radio is set off.
			textStundensatz.setDouble(null);
			textWochenstunden.setDouble(null);
			textUeberstundenZuschlag.setDouble(null);
			textFeiertagszuschlag.setDouble(null);
			textSamstagszuschlag.setDouble(null);
			textSonntagszuschlag.setDouble(null);
			textAuslandszuschlag.setDouble(null);
			textGefahrenzuschlag.setDouble(null);
			textNachtzuschlag.setDouble(null);

			radioButtonAnAbReisePauschal.setSelected(false);
			textAnAbReisePauschal.setDouble(null);
			textAnAbReisePauschal.setEnabled(false);
			radioButtonAnAbReiseAufwand.setSelected(false);
			radioButtonAnAbReiseAnteil.setSelected(false);
			textAnAbReiseAnteil.setDouble(null);
			textAnAbReiseAnteil.setEnabled(false);
			radioButtonAnAbReiseGarNicht.setSelected(false);

			radioButtonFlugkostenPauschal.setSelected(false);
			textFlugkostenPauschal.setDouble(null);
			textFlugkostenPauschal.setEnabled(false);
			radioButtonFlugkostenAufwand.setSelected(false);
			radioButtonFlugkostenAnteil.setSelected(false);
			textFlugkostenAnteil.setDouble(null);
			textFlugkostenAnteil.setEnabled(false);
			radioButtonFlugkostenGarNicht.setSelected(false);

			radioButtonUebernachtungskostenPauschal.setSelected(false);
			textUebernachtungskostenPauschal.setDouble(null);
			textUebernachtungskostenPauschal.setEnabled(false);
			radioButtonUebernachtungskostenAufwand.setSelected(false);
			radioButtonUebernachtungskostenAnteil.setSelected(false);
			textUebernachtungskostenAnteil.setDouble(null);
			textUebernachtungskostenAnteil.setEnabled(false);
			radioButtonUebernachtungskostenGarNicht.setSelected(false);

			radioButtonSpesenPauschal.setSelected(false);
			textSpesenPauschal.setDouble(null);
			textSpesenPauschal.setEnabled(false);
			radioButtonSpesenAufwand.setSelected(false);
			radioButtonSpesenAnteil.setSelected(false);
			textSpesenAnteil.setDouble(null);
			textSpesenAnteil.setEnabled(false);
			radioButtonSpesenGarNicht.setSelected(false);
			beschreibungZusatz.setText(null);

		}

	}

	public void setFieldsEnabled(boolean b) {
	}

	/**
	 * Creates the table model and the table once. The model reads the outer panel's fields, so it
	 * is built here while the constructor lays out the panel. The table allows one selected row,
	 * keeps its column order fixed and starts sorted by the start date column.
	 */
	private JScrollPane getScrollTable() {
		if(scrollTable == null){
			scrollTable = new JMABScrollPane(launcher);
			scrollTable.setPreferredSize(scrollPanePrefSize);
			scrollTable.setBorder(BorderFactory.createTitledBorder(dict.translate("Historie")));

			tablemodel = new TableModel();
			table = new JxTable<RemStundensatz>(launcher, tablemodel, true, true, moduleInterface.getModuleName() + ".BezahlungPerson");
	        table.setManualSelection(true);
			table.setRowSelectionAllowed(true);
			table.setColumnSelectionAllowed(false);
			table.getTableHeader().setReorderingAllowed(false);
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			table.setSortedColumn(SPALTE_VON, -1);
			// Context menu on a row. New opens the insert dialog for the shown person, and Delete
			// removes the clicked entry from the system when an entry was clicked.
			table.setKontextmenue(new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcher) {
				protected void kontextMenue(Object obj, int x, int y) {
					// The clicked object is captured as final so the delete action still refers to
					// it after the menu has been built.
					final RemStundensatz remStundensatz = (RemStundensatz)obj;
					JMABMenuItem itemMenuerstellen = new JMABMenuItem(launcher,
							dict.translate("Neu"), graphic.getIconsForNavigation().getAdd());
					itemMenuerstellen.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							new Insert();
						}
					});
					add(itemMenuerstellen);
					JMABMenuItem itemMenuLoeschen = new JMABMenuItem(launcher,
							dict.translate("L\u00f6schen"), graphic.getIconsForNavigation().getDelete());
					itemMenuLoeschen.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							if (remStundensatz != null) {
								remStundensatz.removeFromSystem();
							}
						}
					});
					add(itemMenuLoeschen);
				}
			});
			// Selecting any entry other than the current one makes it the edited entry and puts
			// its start date into the form's title. An empty selection or the current entry falls
			// back to the current entry under the title for current values. setWerte then refills
			// every control.
			table.addListSelectionListener(new ListSelectionListener() {

				public void valueChanged(ListSelectionEvent e) {
					// Intermediate events while the selection is still moving are skipped, so the
					// form is refilled once per final selection.
					if(e.getValueIsAdjusting()){
						return;
					}
					RemStundensatz selectedObject = table.getSelectedObject();
					TitledBorder createTitledBorder = null;
					if(selectedObject != null && !selectedObject.equals(person.getCurrentRemStundensatz())){
						selektierterStundensatz = table.getSelectedObject();
						createTitledBorder = BorderFactory.createTitledBorder(dict.translate("Werte der selektierten Bezahlungshistory g\u00fcltig ab " + df.format(selectedObject.getDatum())));
					} else{
						selektierterStundensatz = person.getCurrentRemStundensatz();
						createTitledBorder = BorderFactory.createTitledBorder(dict.translate("aktuelle Werte"));
					}
					panelWerte.setBorder(createTitledBorder);
					setWerte();
				}
			});

			scrollTable.setViewportView(table);
		}
		return scrollTable;
	}
}
