/*
 * Provides a customer search field with a menu button that opens a company search dialog and
 * reports the chosen company to registered listeners. The constructor stores the launcher services
 * and then calls init, which builds the text field and the menu button; either a text change or a
 * button press runs search. search opens the dialog with the typed text and the current company
 * types, then setCompany fills the field and updateListeners notifies each SearchListener. The two
 * radio menu items choose between name and number search, and that choice is read from and written
 * to a Properties object that is fetched once from the launcher.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.search.company.SearchCompanyDialog;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;

public class SearchKundePanel extends JMABPanel
{
	private final static long serialVersionUID = 1L;
	
	private static final String PROPS_VALUE_KRITERIUM_BEZEICHNUNG = "properties_value_klmSucheNachName";
	private static final String PROPS_VALUE_KRITERIUM_NUMMER = "properties_value_klmSucheNachNummer";
	private static final String PROPS_KEY_KRITERIUM = "properties_key_klmSucheNameOderNummer";

	// TableLayout size value for "preferred"
	private static double PREFERRED = -2.0;

	/**
	 * Listeners are notified in registration order by updateListeners; a Vector's add and remove
	 * methods are synchronized.
	 */
	private final Vector<SearchListener> listeners = new Vector<SearchListener>();

	protected Translator dict;
	protected MeisGraphic graphic;

	private JFrame parent;
	private Company comp;
	protected AbstractButton jBSuchart;
	protected JxSearchField jTSearchValue;
	protected LauncherInterface launcher;
	protected String labelText;
	private final List<Company> unwantedKunden;
	/**
	 * Company types passed to the search dialog; if it is still null at the first search, it
	 * becomes a list holding only KUNDE.
	 */
	protected List<Company.TYP> suchtyp;
	private JMABRadioMenuItem itemBezeichnung;
	private JMABRadioMenuItem itemNummer;
	private Properties props;
	protected final ModuleInterface modInterface;
	/**
	 * Owner window for the search dialog, set through setParent; when it is null, the module frame
	 * is used instead.
	 */
	private Window parentWindow;

	public SearchKundePanel(ModuleInterface modInterface, LauncherInterface launcher, List<Company> notToBeFound) {
		this(modInterface, null, launcher, notToBeFound);
	}

	public SearchKundePanel(ModuleInterface modInterface, String label, LauncherInterface launcher, List<Company> notToBeFound) {
		this(modInterface, label, launcher, notToBeFound, null);
	}

	public SearchKundePanel(ModuleInterface modInterface, LauncherInterface launcher, List<Company> notToBeFound, List<Company.TYP> suchtyp) {
		this(modInterface, null, launcher, notToBeFound, suchtyp);
	}

	/**
	 * The other constructors delegate here, passing null for a missing label or type list; init
	 * runs last so that the translator, graphic and launcher it reads are already set.
	 */
	public SearchKundePanel(ModuleInterface modInterface, String label, LauncherInterface launcher, List<Company> notToBeFound, List<Company.TYP> suchtyp) {
		super(launcher);

		this.modInterface = modInterface;
		this.parent = parent;
		this.labelText = label;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.launcher = launcher;
		this.unwantedKunden = notToBeFound;
		this.suchtyp = suchtyp;
		init();


	}

	protected void init()
	{
		// One row and three columns: a 5-unit left gap, then the text field and the menu bar at
		// preferred size, placed in cells 1,0 and 2,0 below.
		setLayout(new TableLayout(new double[][] {
				{ 5, PREFERRED, PREFERRED },
				{ PREFERRED } }));

		setToolTipText(dict.translate("Kundensuche"));

		jTSearchValue = new JxSearchField(launcher, labelText, 3);
		jTSearchValue.setTfPreferredSize(new Dimension(200, 23));
		jTSearchValue.setToolTipText(dict.translate("Suche nach Kunden"));

		// Each text change reported by the field starts a search, the same as pressing the button.
		jTSearchValue.addTextChangedListener(new TextChangedListener()
		{
			public void textChanged(String text)
			{
				search();
			}
		});

		jBSuchart = new JMABMenu(launcher);
		jBSuchart.setIcon(graphic.getIconsForNavigation().getSearch());
		jBSuchart.setPreferredSize(new Dimension(23, 23));
		jBSuchart.setToolTipText(dict.translate("Suche nach Kunden starten"));

		jBSuchart.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				search();
			}
		});

		// The group makes the two items exclusive, so only one criterion is selected at a time.
		ButtonGroup bgNameNummer = new ButtonGroup();
		bgNameNummer.add(getMenuItemBezeichnung());
		bgNameNummer.add(getMenuItemNummer());

		JMABMenuBar bar = new JMABMenuBar(launcher);
		bar.add(jBSuchart);
		jBSuchart.add(getMenuItemBezeichnung());
		jBSuchart.add(getMenuItemNummer());

		add(jTSearchValue,  "1,0, l,b");
		add(bar,  "2,0, r,b");
	}

	/**
	 * Creates the name item once and selects either it or the number item from the stored
	 * criterion; if the key is missing, the default is name. Example: a stored
	 * properties_value_klmSucheNachNummer does not match the name value, so the number item is
	 * selected. This call also creates the number item if it does not exist yet.
	 */
	protected JMABRadioMenuItem getMenuItemBezeichnung(){
		if(itemBezeichnung == null){
			itemBezeichnung = new JMABRadioMenuItem(launcher, launcher.getTranslator().translate("Suche nach Name"));
			String val = getProperties().getProperty(PROPS_KEY_KRITERIUM, PROPS_VALUE_KRITERIUM_BEZEICHNUNG);
			if(val.equalsIgnoreCase(PROPS_VALUE_KRITERIUM_BEZEICHNUNG)){
				itemBezeichnung.setSelected(true);
			}else{
				getMenuItemNummer().setSelected(true);
			}
			// Choosing this item stores the new criterion.
			itemBezeichnung.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					writeProperties();
				}
			});
		}
		return itemBezeichnung;
	}

	protected JMABRadioMenuItem getMenuItemNummer(){
		if(itemNummer == null){
			itemNummer = new JMABRadioMenuItem(launcher, launcher.getTranslator().translate("Suche nach Nummer"));
			// Choosing this item stores the new criterion.
			itemNummer.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					writeProperties();
				}
			});
		}
		return itemNummer;
	}

	/**
	 * Does nothing when the field text is null or empty. Otherwise it opens the company dialog
	 * with that text and then reads the dialog's company. A null result leaves the field and the
	 * listeners untouched, but comp, and so getKunde, becomes null.
	 */
	protected void search()
	{
		String selectedValue = jTSearchValue.getText();
		if(selectedValue != null && !selectedValue.equals(""))
		{
			if(parent == null){
				parent = launcher.getFrame();
			}
			// The default list is kept in the field, so later searches and setSearchType see it.
			if(suchtyp == null){
				suchtyp = new LinkedList<Company.TYP>(Arrays.asList(Company.TYP.KUNDE));
			}
			SearchCompanyDialog sk;
			sk = new SearchCompanyDialog((parentWindow != null)?parentWindow:modInterface.getFrame(), modInterface.getModuleName(), launcher, selectedValue, suchtyp);


			comp = sk.getCompany();
			if (comp != null)
			{
				setCompany(comp);
				updateListeners(comp);
			}
		}
	}

	public void setParent(Window parent){
		this.parentWindow = parent;
	}

	/**
	 * Passes the company to each listener's Company overload. A listener must not add or remove
	 * listeners inside itemSelected, because the Vector iterator would then throw
	 * ConcurrentModificationException.
	 */
	void updateListeners(Company theKunde)
	{
		Iterator<SearchListener> iter = listeners.iterator();
		while (iter.hasNext())
		{
			iter.next().itemSelected(theKunde);
		}
	}

	/**
	 * Stores the types for later searches and rebuilds the button tooltip from them; the list must
	 * not be null, since the loop iterates it. Each listed known type adds its translated plural
	 * and a space, and other types add nothing. Example: KUNDE followed by REM gives the
	 * translated Kunden, a space, the REM supplier text and a space, all inserted into the search
	 * tooltip.
	 */
	public void setSearchType(final List<Company.TYP> suchtyp){
		this.suchtyp = suchtyp;
		String insert ="";
		String xyLieferanten = dict.translate("%1$s-Lieferanten");
		for(Company.TYP typ : suchtyp){
			switch (typ) {
			case ANGEBOTSKUNDE:
				insert += dict.translate("Angebotskunden") + " ";
				break;
			case KUNDE:
				insert += dict.translate("Kunden") + " ";
				break;
			case MATERIALLIEFERANT:
				insert += dict.translate("Material-Lieferanten") + " ";
				break;
			case REM:
				// The supplier template receives the translated module name in its %1$s slot.
				insert += String.format(xyLieferanten, launcher.translateModul("REM")) + " ";
				break;
			case FLM:
				insert += String.format(xyLieferanten, launcher.translateModul("FLM")) + " ";
				break;
			default:
				break;
			}

		}
		jBSuchart.setToolTipText(String.format(dict.translate("Suche nach %1s starten"), insert));
	}

	public void addSearchListener(SearchListener l)
	{
		listeners.add(l);
	}

	public void removeSearchListener(SearchListener l)
	{
		listeners.remove(l);
	}

	/**
	 * @return the selected company
	 */
	public Company getKunde()
	{
		return comp;
	}

	/**
	 * Shows the company as its number, a space and its name, with the company's own tooltip; null
	 * clears both the text and the tooltip. Listeners are not notified here.
	 */
	public void setCompany(Company company)
	{
		this.comp = company;
		if (comp != null)
		{
			jTSearchValue.setText(comp.getNummer() + " " + comp.getName());
			jTSearchValue.setToolTipText(comp.getToolTipText());
		}
		else
		{
			jTSearchValue.setText("");
			jTSearchValue.setToolTipText(null);
		}
	}

	/**
	 * Loaded once from the launcher under the KLMSucheVorgaben module key, then cached for both
	 * reading and writing the criterion.
	 */
	private Properties getProperties(){
		if(props== null){
			props = launcher.getPropertiesForModule("KLMSucheVorgaben");
		}
		return props;
	}

	/**
	 * Derives the stored value from the number item alone: if it is selected the value is number,
	 * otherwise it is name.
	 */
	private void writeProperties(){
		String valueKriterium;
		if(getMenuItemNummer().isSelected()){
			valueKriterium = PROPS_VALUE_KRITERIUM_NUMMER;
		}else{
			valueKriterium = PROPS_VALUE_KRITERIUM_BEZEICHNUNG;
		}
		getProperties().setProperty(PROPS_KEY_KRITERIUM, valueKriterium);
	}

	/**
	 * Passes the id to the text field first and then to the panel itself.
	 */
	@Override
	public void setEMPSModulAbbildId(String EMPSModulAbbildId,
			ModulabbildArgs... moduleLabelArgs) {
		jTSearchValue.setEMPSModulAbbildId(EMPSModulAbbildId, moduleLabelArgs);
		super.setEMPSModulAbbildId(EMPSModulAbbildId, moduleLabelArgs);
	}

}
