/*
 * Edits the language and country of a HasSprache through two linked combo boxes. The language box
 * lists the languages the dataserver returns from getSprachenFreigegeben. The country box is
 * rebuilt from the JVM's available locales whose language matches the selected language's ISO 1
 * code. Selecting in either box writes straight into the HasSprache and rebuilds the country box.
 * The listeners dereference hasSprache without a check, so setHasSprache must be called before the
 * user selects anything.
 */
package de.belnevex.emps.base.ui.setting.language;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.interfaces.HasSprache;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class LanguageCountryController {

	private final LauncherInterface launcherInterface;
	
	private JxComboBoxPanel<Sprachen> jComboLanguage;
	/**
	 * Starts empty; updateCountryBox fills it whenever the language or country changes.
	 */
	private JxComboBoxPanel<LocaleWrapper> jComboCountry;
	private HasSprache hasSprache;
	
	public LanguageCountryController(final LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
	}
	
	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	private String translate(String key) {
		return getLauncherInterface().getTranslator().translate(key);
	}
	
	public JxComboBoxPanel<LocaleWrapper> getJComboCountry() {
		if (jComboCountry == null) {
			jComboCountry = new JxComboBoxPanel<LocaleWrapper>(getLauncherInterface(), translate("Land"),
					Collections.<LocaleWrapper> emptyList(), null);
			jComboCountry.setEditable(false);
			jComboCountry.addSelectionListener(new SelectionListener<Object>() {
				@Override
				public void itemGotSelected(Object item) {
					// Items that are not a LocaleWrapper, such as null during removeAllItems, are
					// ignored; the rebuild then reselects the stored country.
					if (item instanceof LocaleWrapper) {
						hasSprache.setLocaleCountry(((LocaleWrapper) item).getLocale().getCountry());
						updateCountryBox();
					}
				}
			});
		}
		return jComboCountry;
	}
	
	/**
	 * Rebuilds the country list from scratch on every call. When the HasSprache has no country
	 * yet, the first entry is selected if the list has one.
	 */
	private void updateCountryBox() {
		getJComboCountry().removeAllItems();
		// When called while the language box is being created, jComboLanguage is already assigned,
		// so this getter does not recurse.
		final Object currObj = getJComboLanguage().getSelectedItem();
		final List<LocaleWrapper> locales = new ArrayList<LocaleWrapper>();
		if (currObj instanceof Sprachen) {
			final Sprachen sprache = (Sprachen) currObj;
			final Locale[] availableLocales = Locale.getAvailableLocales();
			for (Locale l : availableLocales) {
				// For example, ISO 1 code "de" matches de, de_DE, de_AT and de_CH, including the
				// language-only locale with an empty country.
				if (l.getLanguage().equalsIgnoreCase(sprache.getIso1())) {
					locales.add(new LocaleWrapper(l));
				}
			}
		}
		// The order follows LocaleWrapper's natural ordering.
		Collections.sort(locales);
		getJComboCountry().addAllItems(locales);
		
		if (hasSprache != null && hasSprache.getLocaleCountry() == null) {
			if (!locales.isEmpty()) {
				getJComboCountry().setSelectedIndex(0);
			}
		} else if (hasSprache != null && hasSprache.getSprache() != null) {
			getJComboCountry().setSelectedItem(new LocaleWrapper(getLocale(hasSprache.getSprache().getIso1(),
					hasSprache.getLocaleCountry())));
		}
	}
	
	
	public JxComboBoxPanel getJComboLanguage() {
		if (jComboLanguage == null) {
			jComboLanguage = new JxComboBoxPanel<Sprachen>(getLauncherInterface(), translate("Sprache"),
					getLauncherInterface().getDataserver().getSprachenFreigegeben(), null);
			jComboLanguage.addSelectionListener(new SelectionListener() {
				@Override
				public void itemGotSelected(Object item) {
					if (item instanceof Sprachen) {
						// This sets the language through an ISO 639-2 lookup and then sets it
						// directly again. The country is cleared before updateCountryBox runs, so
						// the box rebuilds for the new language without the old country.
						setLanguage(((Sprachen) item).getIso2());
						hasSprache.setSprache((Sprachen) item);
						hasSprache.setLocaleCountry(null);
						updateCountryBox();
					}
				}
			});
			jComboLanguage.setRenderer(new DefaultListCellRenderer() {

				@Override
				public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
						boolean cellHasFocus) {
					// The cast assumes the language box holds only Sprachen.
					Sprachen sprache = (Sprachen) value;
					if (sprache != null) {
						if (sprache.getIso1() != null) {
							setText(sprache.getName() + " (" + sprache.getIso1().toUpperCase() + ")");
						} else {
							setText(sprache.getName());
						}
						// The flag icon is looked up by the same ISO 1 code that is shown in
						// brackets.
						setIcon(getLauncherInterface().getGraphic().getIconsForFlag().getByIso1(sprache.getIso1()));
					} else {
						setText(null);
						setIcon(null);
					}
					return this;
				}
			});
			updateCountryBox();
		}
		return jComboLanguage;
	}
	
	
	/**
	 * Returns the first match in the order of getAvailableLocales: ("de", "AT") gives de_AT,
	 * ("de", null) gives the language-only de, and ("xx", null) gives Locale.getDefault().
	 */
	public Locale getLocale(String lang, String country) {
		final Locale[] availableLocales = Locale.getAvailableLocales();
		for (Locale l : availableLocales) {
			if (l.getLanguage().equalsIgnoreCase(lang)) {
				if (country == null && (l.getCountry() == null || l.getCountry().isEmpty())) {
					return l;
				} else if (country != null && l.getCountry().equalsIgnoreCase(country)) {
					return l;
				}
			}
		}
		return Locale.getDefault();
	}
	
	private void setLanguage(String langIso) {
		// The lookup is by ISO 2 code; if it finds nothing, the HasSprache keeps its language.
		Sprachen sprache = getLauncherInterface().getDataserver().getSpracheByIso2(langIso);
		if (sprache != null) {
			if (hasSprache != null) {
				hasSprache.setSprache(sprache);
			}
		}
	}
	
	public HasSprache getHasSprache() {
		return hasSprache;
	}
	
	/**
	 * Selects the language of the HasSprache; the panel selects silently, so the country box is
	 * filled for it here.
	 */
	public void setHasSprache(HasSprache hasSprache) {
		this.hasSprache = hasSprache;
		// A HasSprache without a language leaves both boxes as they were.
		if (hasSprache != null && hasSprache.getSprache() != null) {
			getJComboLanguage().setSelectedItem(hasSprache.getSprache());
			updateCountryBox();
		}
	}
	


}
