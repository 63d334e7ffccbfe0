/*
 * Builds a compact search bar from a text field and a button whose popup menu chooses between
 * number and subject search and which query types to include. The choices are read lazily from the
 * module properties into cached Boolean fields, and they are written back there whenever an option
 * item is clicked. The search method combines them into a SearchProjectQueryKonfig. Each text
 * change in the field, and each click on the start item, runs search, which opens a
 * SearchProjectQueryDialog and forwards a selection made there to the registered SearchListeners.
 * The constructor loads the eight query types before init builds the menu, because the menu items
 * take their names and ids from those types.
 */
package de.belnevex.emps.aam.gui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABCheckBoxMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxSearchField;
import de.belnevex.emps.base.ui.SearchAdapter;
import de.belnevex.emps.base.ui.SearchListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;

public class SearchProjectQueryPanel extends JMABPanel {

	private static final long serialVersionUID = -8801517008710255714L;

	private final Translator dict;
	private final MeisGraphic MeisGraphic;
	private final List<SearchListener> listeners = new LinkedList<SearchListener>();

	/**
	 * May be null when passed in; search then falls back to the launcher frame before it opens the
	 * dialog.
	 */
	private JFrame parent;

	private ProjectQuery query;

	private JMABButton jBSuchart;
	private JxSearchField jTSearchValue;

	private final LauncherInterface launcher;

	private Properties props;

	private JMABRadioMenuItem itemNummer;
	private JMABRadioMenuItem itemBezeichnung;
	private JMABCheckBoxMenuItem itemAnfrage;
	private JMABCheckBoxMenuItem itemQuali;
	private JMABCheckBoxMenuItem itemIntern;
	private JMABCheckBoxMenuItem itemMehrung;
	private JMABCheckBoxMenuItem itemMinderung;
	private JMABCheckBoxMenuItem itemClaim;
	private JMABCheckBoxMenuItem itemRisiko;
	private JMABCheckBoxMenuItem itemChance;

	/**
	 * Cached choice of number versus subject search, where null means it has not yet been read
	 * from the properties. The type flags below follow the same convention.
	 */
	private Boolean isSearchNumber;

	/**
	 * Property key and the two values stored for the search criterion; any value other than the
	 * subject one counts as number search.
	 */
	private static final String PROPS_KEY_KRITERIUM = "Suchkriterium";
	private static final String PROPS_VALUE_KRITERIUM_NUMMER = "Vorgangsnummer";
	private static final String PROPS_VALUE_KRITERIUM_BETREFF = "Betreff";

	/**
	 * The numeric codes below serve twice: as the constants for loading the types from the data
	 * server, and as the entries written to the type property. They are fixed numbers, not menu
	 * positions: Intern is third in the menu but has code 5.
	 */
	private static final String PROPS_KEY_TYPEN = "Vorgangstypen";
	private static final int PROPS_VALUE_TYPEN_ANFRAGE = 0;
	private static final int PROPS_VALUE_TYPEN_QUALITAET = 1;
	private static final int PROPS_VALUE_TYPEN_INTERN = 5;
	private static final int PROPS_VALUE_TYPEN_MEHRUNG = 2;
	private static final int PROPS_VALUE_TYPEN_MINDERUNG = 3;

	private static final int PROPS_VALUE_TYPEN_CLAIM = 4;
	private static final int PROPS_VALUE_TYPEN_RISIKO = 6;
	private static final int PROPS_VALUE_TYPEN_CHANCE = 7;

	/**
	 * Filled once in the constructor and used for the menu labels, for the item ids and for the
	 * search configuration.
	 */
	private final ProjectQueryType typeAnfrage;
	private final ProjectQueryType typeQuali;
	private final ProjectQueryType typeIntern;
	private final ProjectQueryType typeMehrung;
	private final ProjectQueryType typeMinderung;
	private final ProjectQueryType typeClaim;
	private final ProjectQueryType typeRisiko;
	private final ProjectQueryType typeChance;

	/**
	 * Cached type selections: null until first read from the properties, then overwritten by
	 * itemListener on every option click.
	 */
	protected Boolean isAnfrage;
	protected Boolean isQuali;
	protected Boolean isMehrung;
	protected Boolean isMinderung;
	protected Boolean isClaim;
	protected Boolean isIntern;
	protected Boolean isRisiko;
	protected Boolean isChance;

	private JPopupMenu popupMenu;
	private JMABMenuItem itemSucheStarten;

	public SearchProjectQueryPanel(JFrame parent, LauncherInterface launcher) {
		super(launcher);
		this.parent = parent;
		this.dict = launcher.getTranslator();
		this.MeisGraphic = launcher.getGraphic();
		this.launcher = launcher;

		// Each type is fetched by its numeric constant. This must happen before init, which calls
		// getMabId and getName on these types.
		this.typeAnfrage = launcher.getDataserver().getObjectsByJavaConstant(ProjectQueryType.class,
				PROPS_VALUE_TYPEN_ANFRAGE);
		this.typeQuali = launcher.getDataserver().getObjectsByJavaConstant(ProjectQueryType.class,
				PROPS_VALUE_TYPEN_QUALITAET);
		this.typeIntern = launcher.getDataserver().getObjectsByJavaConstant(ProjectQueryType.class,
				PROPS_VALUE_TYPEN_INTERN);
		this.typeMehrung = launcher.getDataserver().getObjectsByJavaConstant(ProjectQueryType.class,
				PROPS_VALUE_TYPEN_MEHRUNG);
		this.typeMinderung = launcher.getDataserver().getObjectsByJavaConstant(
				ProjectQueryType.class, PROPS_VALUE_TYPEN_MINDERUNG);
		this.typeClaim = launcher.getDataserver().getObjectsByJavaConstant(ProjectQueryType.class,
				PROPS_VALUE_TYPEN_CLAIM);
		this.typeRisiko = launcher.getDataserver().getObjectsByJavaConstant(ProjectQueryType.class,
				PROPS_VALUE_TYPEN_RISIKO);
		this.typeChance = launcher.getDataserver().getObjectsByJavaConstant(ProjectQueryType.class,
				PROPS_VALUE_TYPEN_CHANCE);

		init();
	}

	private Properties getProperties() {
		if (this.props == null) {
			// Loaded once on first use and then reused, so writes through writeProperties and
			// later reads share the same object.
			this.props = launcher.getPropertiesForModule("ProjectQuerySucheVorgaben");
		}

		return this.props;
	}

	private void writeProperties() {
		// The radio state decides the criterion: if the number item is selected the number value
		// is stored, otherwise the subject value.
		String valueKriterium = getMenuItemNummer().isSelected() ? PROPS_VALUE_KRITERIUM_NUMMER
				: PROPS_VALUE_KRITERIUM_BETREFF;
		// Collects one bar-prefixed code per selected type in a fixed order. For example,
		// selecting Quali and Risiko gives "|1|6", and selecting nothing gives an empty string.
		StringBuffer valueBereich = new StringBuffer();
		if (isAnfrage()) {
			valueBereich.append("|" + PROPS_VALUE_TYPEN_ANFRAGE);
		}
		if (isQuali()) {
			valueBereich.append("|" + PROPS_VALUE_TYPEN_QUALITAET);
		}
		if (isMehrung()) {
			valueBereich.append("|" + PROPS_VALUE_TYPEN_MEHRUNG);
		}
		if (isMinderung()) {
			valueBereich.append("|" + PROPS_VALUE_TYPEN_MINDERUNG);
		}
		if (isClaim()) {
			valueBereich.append("|" + PROPS_VALUE_TYPEN_CLAIM);
		}
		if (isIntern()) {
			valueBereich.append("|" + PROPS_VALUE_TYPEN_INTERN);
		}
		if (isRisiko()) {
			valueBereich.append("|" + PROPS_VALUE_TYPEN_RISIKO);
		}
		if (isChance()) {
			valueBereich.append("|" + PROPS_VALUE_TYPEN_CHANCE);
		}

		// Both keys are written into the module's Properties object on every call, replacing the
		// earlier values.
		getProperties().setProperty(PROPS_KEY_KRITERIUM, valueKriterium);
		getProperties().setProperty(PROPS_KEY_TYPEN, valueBereich.toString());
	}

	private boolean isChance() {
		// Only the first call consults the properties; later calls return the cached value until
		// itemListener replaces it. A missing property is read as an empty string. The other type
		// readers below repeat this pattern with their own code.
		if (isChance == null) {
			String value = getProperties().getProperty(PROPS_KEY_TYPEN, "");

			for (String type : value.split("|")) {
				if (type.equals(PROPS_VALUE_TYPEN_CHANCE + "")) {
					isChance = true;
					break;
				}
			}
			// A value still null at this point means no entry matched, so the cache is set to
			// false.
			if (isChance == null) {
				isChance = false;
			}
		}
		return isChance;
	}

	private boolean isRisiko() {
		if (isRisiko == null) {
			String value = getProperties().getProperty(PROPS_KEY_TYPEN, "");

			for (String type : value.split("|")) {
				if (type.equals(PROPS_VALUE_TYPEN_RISIKO + "")) {
					isRisiko = true;
					break;
				}
			}
			if (isRisiko == null) {
				isRisiko = false;
			}
		}
		return isRisiko;
	}

	private boolean isIntern() {
		if (isIntern == null) {
			String value = getProperties().getProperty(PROPS_KEY_TYPEN, "");

			for (String type : value.split("|")) {
				if (type.equals(PROPS_VALUE_TYPEN_INTERN + "")) {
					isIntern = true;
					break;
				}
			}
			if (isIntern == null) {
				isIntern = false;
			}
		}
		return isIntern;
	}

	private boolean isClaim() {
		if (isClaim == null) {
			String value = getProperties().getProperty(PROPS_KEY_TYPEN, "");

			for (String type : value.split("|")) {
				if (type.equals(PROPS_VALUE_TYPEN_CLAIM + "")) {
					isClaim = true;
					break;
				}
			}
			if (isClaim == null) {
				isClaim = false;
			}
		}
		return isClaim;
	}

	private boolean isMinderung() {
		if (isMinderung == null) {
			String value = getProperties().getProperty(PROPS_KEY_TYPEN, "");

			for (String type : value.split("|")) {
				if (type.equals(PROPS_VALUE_TYPEN_MINDERUNG + "")) {
					isMinderung = true;
					break;
				}
			}
			if (isMinderung == null) {
				isMinderung = false;
			}
		}
		return isMinderung;
	}

	private boolean isMehrung() {
		if (isMehrung == null) {
			String value = getProperties().getProperty(PROPS_KEY_TYPEN, "");

			for (String type : value.split("|")) {
				if (type.equals(PROPS_VALUE_TYPEN_MEHRUNG + "")) {
					isMehrung = true;
					break;
				}
			}
			if (isMehrung == null) {
				isMehrung = false;
			}
		}
		return isMehrung;
	}

	private boolean isQuali() {
		if (isQuali == null) {
			String value = getProperties().getProperty(PROPS_KEY_TYPEN, "");

			for (String type : value.split("|")) {
				if (type.equals(PROPS_VALUE_TYPEN_QUALITAET + "")) {
					isQuali = true;
					break;
				}
			}
			if (isQuali == null) {
				isQuali = false;
			}
		}
		return isQuali;
	}

	private boolean isAnfrage() {
		if (isAnfrage == null) {
			String value = getProperties().getProperty(PROPS_KEY_TYPEN, "");

			for (String type : value.split("|")) {
				if (type.equals(PROPS_VALUE_TYPEN_ANFRAGE + "")) {
					isAnfrage = true;
					break;
				}
			}
			if (isAnfrage == null) {
				isAnfrage = false;
			}
		}
		return isAnfrage;
	}

	private boolean isSearchNumber() {
		if (isSearchNumber == null) {
			// A missing value, or any value except the subject one, gives number search; only an
			// exact match of the subject value gives false.
			String value = getProperties().getProperty(PROPS_KEY_KRITERIUM);
			if (value != null && value.equals(PROPS_VALUE_KRITERIUM_BETREFF)) {
				isSearchNumber = false;
			} else {
				isSearchNumber = true;
			}
		}
		return isSearchNumber;
	}

	private void init() {
		// Three columns (a 5-pixel gap, then two preferred-width cells for the field and the
		// button) in one preferred-height row.
		setLayout(new TableLayout(new double[][] { { 5, TableLayout.PREFERRED, TableLayout.PREFERRED },
				{ TableLayout.PREFERRED } }));
		setOpaque(false);

		// Hinweis
		setToolTipText(dict.translate("Suche nach Vorgängen"));

		jTSearchValue = new JxSearchField(launcher, 1);
		jTSearchValue.setTfPreferredSize(new Dimension(100, 24));
		jTSearchValue.setToolTipText(dict.translate("Suche nach Vorgängen"));
		// Every text change starts search, which builds a new configuration and opens a new dialog
		// each time.
		jTSearchValue.addTextChangedListener(new TextChangedListener() {

			@Override
			public void textChanged(String text) {
				search();
			}
		});

		jBSuchart = new JMABButton(launcher);
		jBSuchart.setPreferredSize(new Dimension(23, 23));
		jBSuchart.addMouseListener(new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent e) {
				// Shows the options menu directly below the button, using the button height as the
				// vertical offset.
				popupMenu.show(jBSuchart, 0, jBSuchart.getHeight());
			}
		});
		jBSuchart.setOpaque(false);
		jBSuchart.setText(null);
		jBSuchart.setIcon(MeisGraphic.getIconsForNavigation().getSearch());

		// Menu einrichten
		popupMenu = new JPopupMenu();
		popupMenu.add(getMenuItemSucheStarten());
		popupMenu.addSeparator();
		// Grouping the two radio items makes number search and subject search mutually exclusive.
		ButtonGroup bg = new ButtonGroup();
		bg.add(getMenuItemNummer());
		bg.add(getMenuItemBezeichnung());
		popupMenu.add(getMenuItemNummer());
		popupMenu.add(getMenuItemBezeichnung());

		popupMenu.addSeparator();

		// Systemabbild des Typen muss vorhanden sein, um ihn zu suchen
		if (launcher.isInSystemAbbild(typeAnfrage.getMabId())) {
			popupMenu.add(getMenuItemAnfrage());
		}

		if (launcher.isInSystemAbbild(typeQuali.getMabId())) {
			popupMenu.add(getMenuItemQualitaet());
		}

		if (launcher.isInSystemAbbild(typeIntern.getMabId())) {
			popupMenu.add(getMenuItemInterneAenderung());
		}

		if (launcher.isInSystemAbbild(typeMehrung.getMabId())) {
			popupMenu.add(getMenuItemMehrung());
		}

		if (launcher.isInSystemAbbild(typeMinderung.getMabId())) {
			popupMenu.add(getMenuItemMinderung());
		}

		if (launcher.isInSystemAbbild(typeClaim.getMabId())) {
			popupMenu.add(getMenuItemClaim());
		}

		if (launcher.isInSystemAbbild(typeRisiko.getMabId())) {
			popupMenu.add(getMenuItemRisiko());
		}

		if (launcher.isInSystemAbbild(typeChance.getMabId())) {
			popupMenu.add(getMenuItemChance());
		}

		jBSuchart.setToolTipText(dict.translate("Einstellungen zur Suche"));

		// Column 0 stays empty as the gap, the field sits in column 1 and the button in column 2.
		add(jTSearchValue, "1,0");
		add(jBSuchart, "2,0");

		// The radio state is applied last, after both items exist and are grouped, using the
		// cached or stored criterion.
		getMenuItemBezeichnung().setSelected(!this.isSearchNumber());
		getMenuItemNummer().setSelected(this.isSearchNumber());
	}

	private JMABMenuItem getMenuItemSucheStarten() {
		if (this.itemSucheStarten == null) {
			this.itemSucheStarten = new JMABMenuItem(launcher, launcher.getTranslator().translate("Suche Starten"),
					launcher.getGraphic().getIconsForNavigation().getSearch());
			this.itemSucheStarten.setSelected(isAnfrage());
			// Clicking this item runs the same search as a text change.
			this.itemSucheStarten.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					search();
				}
			});
		}
		return this.itemSucheStarten;
	}

	private JMABCheckBoxMenuItem getMenuItemAnfrage() {
		// Created on the first call with the type's name as its label and the type's mab id. Its
		// check state starts from the cached or stored flag, and its clicks go to itemListener.
		// The other type item getters follow the same pattern.
		if (this.itemAnfrage == null) {
			this.itemAnfrage = new JMABCheckBoxMenuItem(launcher, typeAnfrage.getName());
			this.itemAnfrage.setEMPSModulAbbildId(getEmpsModulabbildIdForType(typeAnfrage), new ModulabbildArgs[] {});
			this.itemAnfrage.setSelected(isAnfrage());
			this.itemAnfrage.addActionListener(itemListener);
		}
		return this.itemAnfrage;
	}

	private JMABCheckBoxMenuItem getMenuItemInterneAenderung() {
		if (this.itemIntern == null) {
			this.itemIntern = new JMABCheckBoxMenuItem(launcher, typeIntern.getName());
			this.itemIntern.setEMPSModulAbbildId(getEmpsModulabbildIdForType(typeIntern), new ModulabbildArgs[] {});
			this.itemIntern.setSelected(isIntern());
			this.itemIntern.addActionListener(itemListener);
		}
		return this.itemIntern;
	}

	private JMABCheckBoxMenuItem getMenuItemQualitaet() {
		if (this.itemQuali == null) {
			this.itemQuali = new JMABCheckBoxMenuItem(launcher, typeQuali.getName());
			this.itemQuali.setEMPSModulAbbildId(getEmpsModulabbildIdForType(typeQuali), new ModulabbildArgs[] {});
			this.itemQuali.setSelected(isQuali());
			this.itemQuali.addActionListener(itemListener);
		}
		return this.itemQuali;
	}

	private JMABCheckBoxMenuItem getMenuItemMehrung() {
		if (this.itemMehrung == null) {
			this.itemMehrung = new JMABCheckBoxMenuItem(launcher, typeMehrung.getName());
			this.itemMehrung.setEMPSModulAbbildId(getEmpsModulabbildIdForType(typeMehrung), new ModulabbildArgs[] {});
			this.itemMehrung.setSelected(isMehrung());
			this.itemMehrung.addActionListener(itemListener);
		}
		return this.itemMehrung;
	}

	private JMABCheckBoxMenuItem getMenuItemMinderung() {
		if (this.itemMinderung == null) {
			this.itemMinderung = new JMABCheckBoxMenuItem(launcher, typeMinderung.getName());
			this.itemMinderung
					.setEMPSModulAbbildId(getEmpsModulabbildIdForType(typeMinderung), new ModulabbildArgs[] {});
			this.itemMinderung.setSelected(isMinderung());
			this.itemMinderung.addActionListener(itemListener);
		}
		return this.itemMinderung;
	}

	private JMABCheckBoxMenuItem getMenuItemClaim() {
		if (this.itemClaim == null) {
			this.itemClaim = new JMABCheckBoxMenuItem(launcher, typeClaim.getName());
			this.itemClaim.setEMPSModulAbbildId(getEmpsModulabbildIdForType(typeClaim), new ModulabbildArgs[] {});
			this.itemClaim.setSelected(isClaim());
			this.itemClaim.addActionListener(itemListener);
		}
		return this.itemClaim;
	}

	private JMABCheckBoxMenuItem getMenuItemRisiko() {
		if (this.itemRisiko == null) {
			this.itemRisiko = new JMABCheckBoxMenuItem(launcher, typeRisiko.getName());
			this.itemRisiko.setEMPSModulAbbildId(getEmpsModulabbildIdForType(typeRisiko), new ModulabbildArgs[] {});
			this.itemRisiko.setSelected(isRisiko());
			this.itemRisiko.addActionListener(itemListener);
		}
		return this.itemRisiko;
	}

	private JMABCheckBoxMenuItem getMenuItemChance() {
		if (this.itemChance == null) {
			this.itemChance = new JMABCheckBoxMenuItem(launcher, typeChance.getName());
			this.itemChance.setEMPSModulAbbildId(getEmpsModulabbildIdForType(typeChance), new ModulabbildArgs[] {});
			this.itemChance.setSelected(isChance());
			this.itemChance.addActionListener(itemListener);
		}
		return this.itemChance;
	}

	/**
	 * Although declared after the constructor, this field initializer runs before the constructor
	 * body, so the listener is set by the time init attaches it to the menu items.
	 */
	private final ActionListener itemListener = new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent e) {
			// Copies the state of every option item into the caches and then writes all of them
			// back to the properties. The checkbox items are read through their getters because an
			// item for a type left out of the menu may not exist yet; the getter creates it with
			// its stored state. itemNummer is read directly because init always creates it.
			isSearchNumber = itemNummer.isSelected();
			isAnfrage = getMenuItemAnfrage().isSelected();
			isQuali = getMenuItemQualitaet().isSelected();
			isMehrung = getMenuItemMehrung().isSelected();
			isMinderung = getMenuItemMinderung().isSelected();
			isClaim = getMenuItemClaim().isSelected();
			isIntern = getMenuItemInterneAenderung().isSelected();
			isRisiko = getMenuItemRisiko().isSelected();
			isChance = getMenuItemChance().isSelected();
			writeProperties();
		}
	};

	private JMABRadioMenuItem getMenuItemBezeichnung() {
		if (this.itemBezeichnung == null) {
			this.itemBezeichnung = new JMABRadioMenuItem(launcher, launcher.getTranslator().translate("Betreff"));
			this.itemBezeichnung.addActionListener(itemListener);
		}

		return this.itemBezeichnung;
	}

	private JMABRadioMenuItem getMenuItemNummer() {
		if (this.itemNummer == null) {
			this.itemNummer = new JMABRadioMenuItem(launcher, launcher.getTranslator().translate("Vorgangsnummer"));
			this.itemNummer.addActionListener(itemListener);
		}

		return this.itemNummer;
	}

	private void search() {
		// The field text is passed on as it is, including empty text.
		String selectedValue = jTSearchValue.getText();

		if (parent == null) {
			parent = launcher.getFrame();
		}

		SearchProjectQueryKonfig searchKonfig = new SearchProjectQueryKonfig();
		// Each selected type is added, but addTypeToFind drops inactive ones, so the dialog may
		// receive fewer types than were ticked. If none remain, getTypesToFind reports null.
		searchKonfig.setSearchByNumber(isSearchNumber());
		searchKonfig.setSearchString(selectedValue);

		if (isAnfrage()) {
			searchKonfig.addTypeToFind(typeAnfrage);
		}

		if (isQuali()) {
			searchKonfig.addTypeToFind(typeQuali);
		}

		if (isIntern()) {
			searchKonfig.addTypeToFind(typeIntern);
		}

		if (isMehrung()) {
			searchKonfig.addTypeToFind(typeMehrung);
		}

		if (isMinderung()) {
			searchKonfig.addTypeToFind(typeMinderung);
		}

		if (isClaim()) {
			searchKonfig.addTypeToFind(typeClaim);
		}

		if (isRisiko()) {
			searchKonfig.addTypeToFind(typeRisiko);
		}

		if (isChance()) {
			searchKonfig.addTypeToFind(typeChance);
		}

		// A new dialog is created for each search; a project query picked in it is passed on to
		// this panel's listeners through updateListeners.
		SearchProjectQueryDialog dia = new SearchProjectQueryDialog(parent, launcher, searchKonfig);
		dia.setVisible(true);
		dia.addSearchListener(new SearchAdapter() {

			@Override
			public void itemSelected(ProjectQuery theProjectQuery) {
				updateListeners(theProjectQuery);
			}
		});
	}

	void updateListeners(ProjectQuery theQuery) {
		// Calls itemSelected on each listener in the order it was added; a listener added twice is
		// called twice.
		Iterator<SearchListener> iter = listeners.iterator();
		while (iter.hasNext()) {
			iter.next().itemSelected(theQuery);
		}
	}

	public void addSearchListener(SearchListener l) {
		listeners.add(l);
	}

	public void removeSearchListener(SearchListener l) {
		listeners.remove(l);
	}

	public ProjectQuery getProjectQuery() {
		return this.query;
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// Hands the id to the field, the button and the start item, and then to the panel itself;
		// the type checkbox items keep their own per-type ids.
		jTSearchValue.setEMPSModulAbbildId(id, args);
		jBSuchart.setEMPSModulAbbildId(id, args);
		getMenuItemSucheStarten().setEMPSModulAbbildId(id, args);
		super.setEMPSModulAbbildId(id, args);
	}

	public static String getEmpsModulabbildIdForType(ProjectQueryType type) {
		// A type's menu item id is simply its mab id.
		return type.getMabId();
	}
}
