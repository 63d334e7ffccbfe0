/*
 * Customer (company) search field with a menu button. Typing or clicking the button calls
 * search(), which opens a SearchCompanyDialog with the entered text and the allowed company types
 * (KUNDE when none were given). The chosen company is then shown and announced to the listeners.
 * The button's menu holds two exclusive radio items for searching by name or by number. Their
 * choice is read from and written to the module properties "KLMSucheVorgaben". setSearchType swaps
 * the type list and rewrites the button's tooltip to name those types.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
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

public class SearchKundePanel extends JMABPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Key and values under which the name-or-number choice is kept in the module properties. The
	 * stored value decides which radio item starts selected.
	 */
	private final static String PROPS_VALUE_KRITERIUM_BEZEICHNUNG = "properties_value_klmSucheNachName";
	private final static String PROPS_VALUE_KRITERIUM_NUMMER = "properties_value_klmSucheNachNummer";
	private final static String PROPS_KEY_KRITERIUM = "properties_key_klmSucheNameOderNummer";
	private static double p = -2.0;
	protected Translator dict;
	protected MeisGraphic graphic;
	private final Vector<SearchListener> listeners = new Vector<SearchListener>();
	private JFrame parent;
	private Company comp;
	protected AbstractButton jBSuchart;
	protected JxSearchField jTSearchValue;
	protected LauncherInterface launcher;
	protected String labelText;
	private final List<Company> unwantedKunden;
	protected List<Company.TYP> suchtyp;
	private JMABRadioMenuItem itemBezeichnung;
	private JMABRadioMenuItem itemNummer;
	private Properties props;
	protected final ModuleInterface modInterface;
	private Window parent2;

	/**
	 * Every shorter constructor ends in the five-argument one, passing null for any label or type
	 * list left out.
	 */
	public SearchKundePanel(ModuleInterface modInterface, LauncherInterface launcher, List<Company> notToBeFound) {
		this(modInterface, null, launcher, notToBeFound);
	}

	public SearchKundePanel(ModuleInterface modInterface, String label, LauncherInterface launcher, List<Company> notToBeFound) {
		this(modInterface, label, launcher, notToBeFound, null);
	}


	public SearchKundePanel(ModuleInterface modInterface, LauncherInterface launcher, List<Company> notToBeFound, List<Company.TYP> suchtyp) {
		this(modInterface, null, launcher, notToBeFound, suchtyp);
	}

	public SearchKundePanel(ModuleInterface modInterface, String label, LauncherInterface launcher, List<Company> notToBeFound, List<Company.TYP> suchtyp) {
		super(launcher);
		this.modInterface = modInterface;
		this.parent = parent;
		this.labelText = label;
		dict = launcher.getTranslator();
		graphic = launcher.getGraphic();
		this.launcher = launcher;
		this.unwantedKunden = notToBeFound;
		this.suchtyp = suchtyp;
		init();
	}

	protected void init() {
		// A 5-pixel leading column, then the field and the menu bar at their own widths, in one
		// row.
		final double d[][] = { { 5, p, p }, { p } };
		setLayout(new TableLayout(d));
		setToolTipText(dict.translate("Kundensuche"));

		jTSearchValue = new JxSearchField(launcher, labelText, 3);
		jTSearchValue.setTfPreferredSize(new Dimension(200, 23));
		jTSearchValue.setToolTipText(dict.translate("Suche nach Kunden"));
		jTSearchValue.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String text) {
				search();
			}
		});

		jBSuchart = new JMABMenu(launcher);
		jBSuchart.setIcon(graphic.getIconsForNavigation().getSearch());
		jBSuchart.setPreferredSize(new Dimension(23, 23));
		jBSuchart.setToolTipText(dict.translate("Suche nach Kunden starten"));
		jBSuchart.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				search();
			}
		});

		// Putting both items in one ButtonGroup keeps exactly one of them selected after the
		// initial selection below.
		final ButtonGroup bgNameNummer = new ButtonGroup();
		bgNameNummer.add(getMenuItemBezeichnung());
		bgNameNummer.add(getMenuItemNummer());

		final JMABMenuBar bar = new JMABMenuBar(launcher);
		bar.add(jBSuchart);
		jBSuchart.add(getMenuItemBezeichnung());
		jBSuchart.add(getMenuItemNummer());

		// The field sits left- and bottom-aligned in column 1, and the bar right- and
		// bottom-aligned in column 2.
		add(jTSearchValue, "1,0, l,b");
		add(bar, "2,0, r,b");
	}

	/**
	 * Created on first call. It then reads the saved criterion, defaulting to the name value. If
	 * the stored value is anything else, the number item is selected instead, which can create
	 * that item from here. Choosing the item stores the choice again.
	 */
	protected JMABRadioMenuItem getMenuItemBezeichnung() {
		if (itemBezeichnung == null) {
			itemBezeichnung = new JMABRadioMenuItem(launcher, launcher.getTranslator().translate("Suche nach Name"));
			final String val = getProperties().getProperty(PROPS_KEY_KRITERIUM, PROPS_VALUE_KRITERIUM_BEZEICHNUNG);
			if (val.equalsIgnoreCase(PROPS_VALUE_KRITERIUM_BEZEICHNUNG)) {
				itemBezeichnung.setSelected(true);
			} else {
				getMenuItemNummer().setSelected(true);
			}
			itemBezeichnung.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					writeProperties();
				}
			});
		}
		return itemBezeichnung;
	}

	protected JMABRadioMenuItem getMenuItemNummer() {
		if (itemNummer == null) {
			itemNummer = new JMABRadioMenuItem(launcher, launcher.getTranslator().translate("Suche nach Nummer"));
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
	 * Null or empty text opens no dialog.
	 */
	protected void search() {
		final String selectedValue = jTSearchValue.getText();
		if (selectedValue == null || selectedValue.equals("")) {
			return;
		}

		if (parent == null) {
			parent = launcher.getFrame();
		}
		// The KUNDE-only default is stored in the field, so later searches keep it unless
		// setSearchType replaces it.
		if (suchtyp == null) {
			suchtyp = new LinkedList<Company.TYP>(Arrays.asList(Company.TYP.KUNDE));
		}
		// The dialog's owner is the window given to setParent, or the module's frame when none was
		// given.
		final SearchCompanyDialog sk = new SearchCompanyDialog(parent2 != null ? parent2 : modInterface.getFrame(),
				modInterface.getModuleName(), launcher, selectedValue, suchtyp);
		// A null result sets comp to null, so getKunde returns null while the field keeps its old
		// text. No listener is told.
		this.comp = sk.getCompany();
		if (comp != null) {
			setCompany(comp);
			updateListeners(comp);
		}
	}

	public void setParent(Window parent) {
		this.parent2 = parent;
	}

	void updateListeners(Company theKunde) {
		final Iterator<SearchListener> iter = listeners.iterator();
		while (iter.hasNext()) {
			iter.next().itemSelected(theKunde);
		}
	}

	/**
	 * With translations returned unchanged, [KUNDE, MATERIALLIEFERANT] builds "Kunden
	 * Material-Lieferanten " with a trailing space. REM and FLM put the translated module name
	 * into "%1$s-Lieferanten". Types not listed add nothing.
	 */
	public void setSearchType(List<Company.TYP> suchtyp) {
		this.suchtyp = suchtyp;
		String insert = "";
		final String xyLieferanten = dict.translate("%1$s-Lieferanten");

		for (Company.TYP typ : suchtyp) {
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
				insert += String.format(xyLieferanten, launcher.translateModul("REM")) + " ";
				break;
			case FLM:
				insert += String.format(xyLieferanten, launcher.translateModul("FLM")) + " ";
				break;
			default:
			}
		}

		jBSuchart.setToolTipText(String.format(
				dict.translate("Suche nach %1s starten"), insert));
	}

	public void addSearchListener(SearchListener searchListener) {
		listeners.add(searchListener);
	}

	public void removeSearchListener(SearchListener searchListener) {
		listeners.remove(searchListener);
	}

	public Company getKunde() {
		return comp;
	}

	/**
	 * Shows number and name joined by a space; for example, number 4711 and name Muster give "4711
	 * Muster". Null empties the field and its tooltip. No listener is notified.
	 */
	public void setCompany(Company kauftragGeber) {
		this.comp = kauftragGeber;
		if (comp != null) {
			jTSearchValue.setText(comp.getNummer() + " " + comp.getName());
			jTSearchValue.setToolTipText(comp.getToolTipText());
		} else {
			jTSearchValue.setText("");
			jTSearchValue.setToolTipText(null);
		}
	}

	/**
	 * Fetched from the launcher on first use and reused afterwards.
	 */
	private Properties getProperties() {
		if (props == null) {
			props = launcher.getPropertiesForModule("KLMSucheVorgaben");
		}
		return props;
	}

	/**
	 * Stores the number value when the number item is selected, and the name value otherwise, in
	 * the Properties object returned by the launcher.
	 */
	private void writeProperties() {
		final String valueKriterium = getMenuItemNummer().isSelected() ? PROPS_VALUE_KRITERIUM_NUMMER
				: PROPS_VALUE_KRITERIUM_BEZEICHNUNG;
		getProperties().setProperty(PROPS_KEY_KRITERIUM, valueKriterium);
	}

	/**
	 * Passes the id to the text field before applying it to the panel itself.
	 */
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		jTSearchValue.setEMPSModulAbbildId(id, args);
		super.setEMPSModulAbbildId(id, args);
	}
}
