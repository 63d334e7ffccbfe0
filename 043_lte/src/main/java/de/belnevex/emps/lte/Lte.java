/*
 * Swing module window for picking one of the data server's selection lists by its translated name
 * and editing that list's entries in an LteTable. create keeps one shared frame, puts the chooser
 * panel back in place and selects the first combo entry. Every combo selection goes through
 * selectObject, which maps the name to a list through nameForList, installs combo-box cell editors
 * for attribute types that are persistent objects, hands the list to the table and shows the table
 * controls. Table selection events enable the delete and translate buttons. Window size and
 * position are read from the module properties when the frame is built and written back in close.
 */
package de.belnevex.emps.lte;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.ComparatorString;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.auswahlListen.Auswahlliste;
import de.belnevex.emps.server.auswahlListen.AuswahllisteAttribute;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

/**
 * Implements ModuleInterface so the launcher can open and close it; most of the status, history
 * and menu hooks below are empty or return null.
 */
public class Lte extends JMABFrame implements ModuleInterface {

	private final LteTable table;

	/**
	 * Single shared frame, built on the first call to create and reused after that; the toggle
	 * listener also calls selectObject through it.
	 */
	private static Lte instance = null;

	private final LauncherInterface launcher;

	private static String CHOOSE_LIST = "Liste";
	private static String CONTENT = "Inhalt";

	private static String EXIT = "Beenden";
	private static String EXIT_DESC = "Schließen";
	private static String CREATE = "Eintrag hinzufügen";
	private static String DELETE = "Eintrag oder Einträge löschen";
	private static String TRANSLATE = "Eintrag übersetzen";

	private static String SHOWALL = "alle anzeigen";
	private static String SHOWSELECTION = "Auswahl anzeigen";

	/**
	 * When set, create removes this label from the frame before it adds the chooser panel back and
	 * then clears it.
	 */
	private static JLabel label = null;

	private final JPanel chooseAuswahlliste;

	private final JPanel tablePanel;

	private final JPanel controlPanel;

	private final JPanel exitPanel;
	private final JxButton createB;
	private final JxButton deleteB;
	private final JxButton translateB;
	private final JxButton exitB;
	private final JMABScrollPane tablePane;
	private final JxComboBoxPanel<Auswahlliste> chooseList;
	/**
	 * Filled once in the constructor from all tables; selectObject treats a combo item as a list
	 * only if it is a key here.
	 */
	private final Map<String, Auswahlliste> nameForList = new HashMap<String, Auswahlliste>();
	/**
	 * Delete is enabled as soon as any row is selected, but translate only when exactly one row is
	 * selected and the table reports a translatable value for it.
	 */
	private final TableSelectionListener selListener = new TableSelectionListener() {

		public void selectionChanged(PersistentEMPSObject selectedObj) {
		}

		public void isAnObjectSelected(boolean b) {
			deleteB.setEnabled(b);
		}

		public void isOneObjectSelected(boolean b) {
			if(b && table.hasSelectedObjectATranslatableValue()) {
				translateB.setEnabled(true);
			} else {
				translateB.setEnabled(false);
			}
		}
	};
	private boolean showAllTables;
	private final JxButton toggleButton;
	private ArrayList<Auswahlliste> list;
	private final DataServer dataServer;
	/**
	 * Translated names currently in the combo box; rebuilt from scratch on each toggle click.
	 */
	private ArrayList nameList;

	/**
	 * With a null map, the toggle button is made visible and the first list is selected. With a
	 * map that holds key 2, nothing is added or selected and the existing frame is only shown
	 * again; any other map is handled like null, except that the toggle's visibility is left as it
	 * was.
	 */
	public static Lte create(LauncherInterface li, Map<Integer, Object> map) {

		if (instance == null) {
			instance = new Lte(li, li.translateModul("LTE"));
		}

		if(map != null) {
			if (!map.containsKey(2)) {

				if (label != null) {
					instance.remove(label);
					label = null;
				}

				// Cell "0,0" is the top row, which is 57 px high in the layout set up by the
				// constructor.
				instance.add(instance.chooseAuswahlliste, "0,0");
				instance.chooseList.setEnabled(true);
				instance.chooseList.setSelectedIndex(0);
				instance.selectObject(instance.chooseList.getSelectedItem());
			}
		} else {
			if (label != null) {
				instance.remove(label);
				label = null;
			}
			instance.toggleButton.setVisible(true);

			instance.add(instance.chooseAuswahlliste, "0,0");
			instance.chooseList.setEnabled(true);
			instance.chooseList.setSelectedIndex(0);
			instance.selectObject(instance.chooseList.getSelectedItem());
		}

		instance.setVisible(true);
		return instance;
	}


	public Lte(LauncherInterface launcher2, String title) {
		super(title);

		this.setEMPSModulAbbildId("M_LTE");

		this.launcher = launcher2;
		this.dataServer = launcher2.getDataserver();

		setIconImage(launcher2.getIconsForModul("LTE").getImage());

		// One fill column; three rows: 57 px for the chooser, the rest for the table panel and 33
		// px for the exit button.
		double[][] sizeForGlobalLayout = { { TableLayout.FILL }, 
				{ 57, TableLayout.FILL, 33 } };
		setLayout(new TableLayout(sizeForGlobalLayout));

		setProperties(this.launcher.getPropertiesForModule(getModuleName()));

		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close();
			}
		});

		/* Button hinzufügen, über den man neue Einträge hinzufügen kann */
		createB = new JxButton(this.launcher, getGraphic().getIconsForNavigation().getAdd());
		createB.setEMPSModulAbbildId("M_LTE.A_DatensatzErstellen");
		createB.addClickListener(new ClickListener() {

			public void itemClick() {
				// Does nothing until selectObject has handed the table a list.
				if (table != null && table.getAuswahlliste() != null) {
					Lte.this.table.createObject();
				}
			}
		});
		createB.setToolTipText(translate(CREATE));

		/*
		 * Button hinzufügen, über den man markierte Einträge wieder löschen kann
		 */
		deleteB = new JxButton(this.launcher, getGraphic().getIconsForNavigation().getDelete());
		deleteB.setEMPSModulAbbildId("M_LTE.A_DatensatzLoeschen");
		deleteB.addClickListener(new ClickListener() {

			public void itemClick() {
				if (table != null && table.getAuswahlliste() != null) {
					Lte.this.table.deleteObjects();
				}
			}
		});
		deleteB.setToolTipText(translate(DELETE));
		// Stays disabled until selListener reports a selected row.
		deleteB.setEnabled(false);
		
		//translateB
		translateB = new JxButton(this.launcher, getGraphic().getIconsForLocation().getEarth());
		translateB.setEMPSModulAbbildId("M_LTE.A_DatensatzUebersetzen");
		translateB.addClickListener(new ClickListener() {

			public void itemClick() {
				if (table != null && table.getAuswahlliste() != null) {
					Lte.this.table.translateObject();
				}
			}
		});
		translateB.setToolTipText(translate(TRANSLATE));
		translateB.setEnabled(false);

		/* Button hinzufügen, über den man das Modul beenden kann */
		exitB = new JxButton(this.launcher, translate(EXIT));
		exitB.addClickListener(new ClickListener() {

			public void itemClick() {
				Lte.this.close();
			}
		});
		exitB.setToolTipText(translate(EXIT_DESC));

		showAllTables = false;
		
		toggleButton = new JxButton(launcher2, translate(SHOWALL));
		toggleButton.addClickListener(new ClickListener() {
			
			public void itemClick() {
				// The button text always names what the next click will do, so while all tables
				// are shown it offers "show selection".
				showAllTables = !showAllTables;
				if (showAllTables) {
					toggleButton.setText(translate(SHOWSELECTION));
				} else {
					toggleButton.setText(translate(SHOWALL));
				}
				
				// Users who are neither developers nor admins always get an empty list; the
				// constructor adds the toggle to the panel only for developers and admins.
				if (launcher2.getDeveloperMode() || launcher2.getLoginPerson().getIsAdmin()) {
					if(showAllTables) {
						list = new ArrayList<Auswahlliste>(launcher2.getDataserver().getAllTables());
					}else {
						list = new ArrayList<Auswahlliste>();
					}
				} else {
					list = new ArrayList<Auswahlliste>();
				}

				//Daten der ChooseList sowie für Komponente zur Auswahl von Tabellen werden setzen
				chooseList.removeAllItems();
				// Each name is the translated display name, or the translated database name if the
				// display name is null, which matches the keys in nameForList.
				nameList = new ArrayList();
				for (Auswahlliste value : list) {
					if (value.getDisplayName() == null) {
						nameList.add( translate(value.getDatabaseName()));
					} else {
						nameList.add( translate(value.getDisplayName()));
					}
				}
				Collections.sort(nameList, new ComparatorString(false));
				chooseList.addAllItems(nameList);
				// Selects whatever item the refilled combo now shows; an empty combo or an unknown
				// name hides the table controls.
				instance.selectObject(chooseList.getSelectedItem());

			}
		});

		// This local list is empty and hides the field, so the name loop below adds nothing and
		// the combo box starts with no items until the toggle fills it.
		List<Auswahlliste> list = new ArrayList<Auswahlliste>();

		// The table must exist before chooseList, because the combo panel gets it as a constructor
		// argument.
		table = new LteTable(this, true, true, launcher2);
		setCellEditors(true, dataServer);

		chooseList = new JxComboBoxPanel<Auswahlliste>(launcher2, "", new Vector<Auswahlliste>(), table);
		chooseList.setEMPSModulAbbildId("M_LTE.D_AuswahllisteWaehlen");
		/* JComboBox für Liste der anzuzeigenden Tabellen */
		
		table.addSelectionListener(selListener);
		
		// Keys are the translated display name, or the translated database name when no display
		// name exists. A later table with the same key replaces the earlier one.
		for (Auswahlliste value : dataServer.getAllTables()) {

			String databaseName = value.getDatabaseName();
			String text = value.getDisplayName();
			if(text != null) {
				nameForList.put(translate(text), value);
			} else {
				nameForList.put(translate(databaseName), value);
			}
		}

		nameList = new ArrayList();
		for (Auswahlliste value : list) {
			if (value.getDisplayName() == null) {
				nameList.add( translate(value.getDatabaseName()));
			} else {
				nameList.add( translate(value.getDisplayName()));
			}
		}
		Collections.sort(nameList, new ComparatorString(false));
		chooseList.addAllItems(nameList);

		// Every user selection is routed into selectObject, the same path that create and the
		// toggle use.
		chooseList.addSelectionListener(new SelectionListener() {
			
			public void itemGotSelected(Object o) {
				selectObject(o);
				
			}
		});

		chooseAuswahlliste = new JPanel(new GridLayout(1, 1));
		chooseAuswahlliste.setBorder(BorderFactory.createTitledBorder(translate(CHOOSE_LIST)));
		chooseAuswahlliste.add(chooseList);
		if(launcher2.getDeveloperMode() || launcher2.getLoginPerson().getIsAdmin()) {
			chooseAuswahlliste.add(toggleButton);
		}
		
		controlPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		controlPanel.add(createB);
		controlPanel.add(deleteB);
		controlPanel.add(translateB);

		tablePane = new JMABScrollPane(this.launcher, table);
		tablePane.setEMPSModulAbbildId("M_LTE.D_Tabelle");
		tablePanel = new JPanel(new java.awt.BorderLayout());
		tablePanel.setBorder(BorderFactory.createTitledBorder( translate(CONTENT)));

		tablePanel.add(controlPanel, BorderLayout.NORTH);
		tablePanel.add(tablePane, BorderLayout.CENTER);

		// Hidden until selectObject finds a list for the chosen name.
		setTabelPanelVisible(false);

		exitPanel = new JPanel();
		exitPanel.add(exitB);

		add(chooseAuswahlliste, "0,0");
		add(tablePanel, "0,1");
		add(exitPanel, "0,2");

	}
	
	private void setCellEditors(boolean b, DataServer dataServer) {
	}
	 
	 /**
	  * Attribute types that have already been handled, so each persistent-object type gets a
	  * DefaultCellEditor once per frame and later lists that share the type reuse it.
	  */
	 Set<Class> edtitorGesetzt= new HashSet<>(); 

	/**
	 * Example: if lists A and B both have an attribute of persistent type T, selecting A installs
	 * the T editor and selecting B skips it because T is already in edtitorGesetzt. Names that are
	 * not keys in nameForList only hide the table controls.
	 */
	protected void selectObject(Object o) {
		if (nameForList.containsKey(o)) {
			final Auswahlliste newList = nameForList.get(o);
			Collection<AuswahllisteAttribute> attributes = newList.getAttributes();
			for (AuswahllisteAttribute auswahllisteAttribute : attributes) {
				 Class dataType = launcher.getDataserver().getPersistentEMPSObjectTypeForAttribut(auswahllisteAttribute.getDatabaseName());
				 if(dataType != null && PersistentEMPSObject.class.isAssignableFrom(dataType)&& !edtitorGesetzt.contains(dataType)) {
					 table.setDefaultEditor(dataType, new DefaultCellEditor(new JxComboBox(launcher, dataType, null, null, true, null)));
				 }
				 // Every type is recorded, including null and non-persistent types; only
				 // persistent types ever get an editor.
				 edtitorGesetzt.add(dataType);
			}
			
			table.setAuswahlliste(newList);

			setTabelPanelVisible(true);
		} else {
			setTabelPanelVisible(false);
		}
	}

	/**
	 * translateB is not touched here, so its state comes only from selListener's enable or
	 * disable.
	 */
	private void setTabelPanelVisible(boolean b) {
		createB.setVisible(b);
		deleteB.setVisible(b);
		tablePane.setVisible(b);
	}

	private MeisGraphic getGraphic() {
		return launcher.getGraphic();
	}

	private String translate(String input) {

		return launcher.getTranslator().translate(input);
	}

	private static String pSizeX = "SizeX";
	private static String pSizeY = "SizeY";
	private static String pLocationX = "LocationX";
	private static String pLocationY = "LocationY";

	/* -------------------------- Properties --------------------------------- */

	/**
	 * Properties setzen
	 * 
	 * @param p
	 *            Properties
	 */
	private void setProperties(Properties p) {
		// Defaults used when p is null or an entry does not parse: 700×500 at (100,100).
		int sizeX = 700;
		int sizeY = 500;
		int locationX = 100;
		int locationY = 100;
		if (p != null) {
			try {
				// A missing key gives "" + null, which is "null"; parsing that fails, so the
				// default 700 is written back as the string "700".
				sizeX = Integer.parseInt("" + p.get(pSizeX));
			} catch (NumberFormatException ex) {
				p.put(pSizeX, "" + sizeX);
			}

			try {
				sizeY = Integer.parseInt("" + p.get(pSizeY));
			} catch (NumberFormatException ex) {
				p.put(pSizeY, "" + sizeY);
			}

			try {
				locationX = Integer.parseInt("" + p.get(pLocationX));
			} catch (NumberFormatException ex) {
				p.put(pLocationX, "" + locationX);
			}

			try {
				locationY = Integer.parseInt("" + p.get(pLocationY));
			} catch (NumberFormatException ex) {
				p.put(pLocationY, "" + locationY);
			}
		}
		this.setSize(sizeX, sizeY);
		this.setLocation(locationX, locationY);
	}

	/* ------------------------- ModulInterface -------------------------- */

	public boolean close() {
		// Values are stored as Integer objects; setProperties still reads them, because it parses
		// "" + value, which works for both Integer and String entries.
		Properties p = launcher.getPropertiesForModule(getModuleName());
		p.put(pSizeX, getSize().width);
		p.put(pSizeY, getSize().height);
		p.put(pLocationX, getLocation().x);
		p.put(pLocationY, getLocation().y);
		
		// The frame is disposed first, then the launcher is told the module has closed; the method
		// always returns true.
		dispose();
		launcher.close(this);
		return true;
	}

	public String getModuleName() {
		// Also the key used to fetch this module's properties in the constructor and in close.
		return "LTE";
	}

	@Override
	public Component getComponent() {
		return this;
	}

	@Override
	public JFrame getFrame() {
		return this;
	}

	public void setTextError(String string) {
	}

	public void setTextInfo(String string) {
	}

	public void setTextOk(String string) {
	}

	public void historySelect(IAbstractPersistentEMPSObject o) {
	}

	public void setModulJToolBar(JMABMenuBar too) {
	}

	/**
	 * No menu items are supplied; the launcher gets null.
	 */
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	public Component getSKMConfigurationPanel() {
		return null;
	}

	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	public void setFortschrittsanzeige(String text, int value) {
	}

}
