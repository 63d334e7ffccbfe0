/*
 * Builds a LanguageCountryController on a launcher proxy that answers getDataserver, getTranslator
 * and getGraphic by name and gives any other method the default value of its return type. The data
 * server releases German as the only language, and the person speaks German with the country DE.
 * After the person is handed to the controller, the country box must offer at least one entry.
 */
package de.belnevex.emps.base.ui.setting.language;

import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.interfaces.HasSprache;
import de.belnevex.images.ui.MeisGraphic;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The language page of the settings: the person's language is selected in the language box and the
 * country box offers the countries of that language.
 */
class LanguageCountryControllerTest {

	@Test
	void countryBoxOffersTheCountriesOfThePersonsLanguage() {
		Sprachen deutsch = new Sprachen() {
			@Override
			public String getIso1() {
				return "de";
			}

			@Override
			public String getName() {
				return "Deutsch";
			}
		};
		// An object store without a database; only the released languages are overridden, so the
		// language box gets its list from here.
		DataServer dataServer = new DataServer(TestObjectStore.withoutDatabase()) {
			@Override
			public List<Sprachen> getSprachenFreigegeben() {
				return Collections.singletonList(deutsch);
			}
		};
		Translator translator = new Translator();
		// The proxy matches methods by name alone, whatever their parameters.
		LauncherInterface launcher = (LauncherInterface) Proxy.newProxyInstance(LauncherInterface.class.getClassLoader(),
				new Class<?>[] { LauncherInterface.class }, (p, m, a) -> {
					if (m.getName().equals("getDataserver")) {
						return dataServer;
					}
					if (m.getName().equals("getTranslator")) {
						return translator;
					}
					if (m.getName().equals("getGraphic")) {
						return MeisGraphic.createGraphic(null);
					}
					Class<?> type = m.getReturnType();
					// Element 0 of a new one-element array is the primitive's default (0, false or
					// '\0'), which Array.get returns boxed; void and object types get null.
					return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
				});
		// setSprache ignores its argument, so the language stays German; the country is kept in a
		// field so the controller can change it.
		HasSprache person = new HasSprache() {
			private String country = "DE";

			@Override
			public ISprachen getSprache() {
				return deutsch;
			}

			@Override
			public void setSprache(Sprachen sprache) {
			}

			@Override
			public String getLocaleCountry() {
				return country;
			}

			@Override
			public void setLocaleCountry(String localeCountry) {
				country = localeCountry;
			}
		};

		LanguageCountryController controller = new LanguageCountryController(launcher);
		controller.setHasSprache(person);

		// The box is read only after setHasSprache, where the controller takes the person's
		// language that the countries are offered for.
		assertTrue(controller.getJComboCountry().getItemCount() > 0);
	}
}
