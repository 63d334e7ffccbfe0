/*
 * Switches two comparison columns on and builds a ParameterVergleichenTableModel with the
 * system-to-system columns. It then asks isEnthaeltUnterschiede about data collections built from
 * key-value pairs. The switches sit on enum constants, so they are shared by all tests and are
 * reset after each one.
 */
package de.belnevex.emps.base.ui.paam.parameter.parameterVergleichsanalyse;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.parameter.parameterVergleichsanalyse.ParameterVergleichenTableModel.ParameterVergleichsanalyseColumns;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.ParameterVergleichenDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The parameter comparison (Vergleichsanalyse für Parameter) marks a row as "Enthält Unterschiede"
 * when reference (A) and comparison (B) differ in any column chosen for the comparison.
 */
class ParameterVergleichenTableModelTest {

	/**
	 * One translator for the whole class; the static block below passes it to
	 * TranslatorTextePaam.getInstance before any test runs.
	 */
	private static final Translator TRANSLATOR = new Translator();

	static {
		TranslatorTextePaam.getInstance(TRANSLATOR);
	}

	/**
	 * The columns switched on for comparison; the same array drives both switching on and
	 * resetting.
	 */
	private static final ParameterVergleichsanalyseColumns[] VERGLICHEN = {
			ParameterVergleichsanalyseColumns.IS_IGNORIEREN_BEI_SUMMENFUNKTION,
			ParameterVergleichsanalyseColumns.DEFAULT_INTERN_2_IMPORTIERTER_WERT_INTERN };

	/**
	 * Enum constants outlive the test, so switches left on would change what later tests compare.
	 */
	@AfterEach
	void spaltenZuruecksetzen() {
		for (ParameterVergleichsanalyseColumns column : VERGLICHEN) {
			column.setVergleichen(false);
		}
	}

	private static ParameterVergleichenTableModel systemMitSystem() {
		// This launcher proxy answers getTranslator with the shared translator and every other
		// method with a primitive zero value or null.
		LauncherInterface launcher = (LauncherInterface) Proxy.newProxyInstance(LauncherInterface.class.getClassLoader(), new Class<?>[] { LauncherInterface.class }, (p, m, a) -> {
			if (m.getName().equals("getTranslator")) {
				return TRANSLATOR;
			}
			Class<?> type = m.getReturnType();
			return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
		});
		// The columns are marked before the model is built and its system-to-system columns are
		// added.
		for (ParameterVergleichsanalyseColumns column : VERGLICHEN) {
			column.setVergleichen(true);
		}
		ParameterVergleichenTableModel model = new ParameterVergleichenTableModel(null, launcher, null);
		model.addColumnsForSystemSystem();
		return model;
	}

	/**
	 * Arguments alternate key and value, and each key's ordinal becomes the map key. IS_PARMETER
	 * is always true, so every collection is a parameter row. An odd argument count throws
	 * ArrayIndexOutOfBoundsException on the last key.
	 */
	private static ParameterVergleichenDataCollection parameter(Object... werte) {
		Map<Integer, Object> map = new HashMap<>();
		map.put(ParameterVergleichenDataCollectionKeys.IS_PARMETER.ordinal(), true);
		for (int i = 0; i < werte.length; i += 2) {
			map.put(((ParameterVergleichenDataCollectionKeys) werte[i]).ordinal(), werte[i + 1]);
		}
		return new ParameterVergleichenDataCollection(map);
	}

	@Test
	void rowDifferingInAComparedColumnIsMarked() {
		ParameterVergleichenTableModel model = systemMitSystem();

		// With no values on either side nothing differs, so the row is not marked.
		assertEquals(Boolean.FALSE, model.isEnthaeltUnterschiede(parameter()));

		// Reference true against comparison false in IS_IGNORIEREN_BEI_SUMMENFUNKTION is a
		// difference, so the row is marked.
		assertEquals(Boolean.TRUE, model.isEnthaeltUnterschiede(parameter(
				ParameterVergleichenDataCollectionKeys.IS_IGNORIEREN_BEI_SUMMENFUNKTION__RE, true,
				ParameterVergleichenDataCollectionKeys.IS_IGNORIEREN_BEI_SUMMENFUNKTION__VE, false)));

		// Default (A) and imported value (B) differ; the local standard of B equals the default of A.
		assertEquals(Boolean.TRUE, model.isEnthaeltUnterschiede(parameter(
				ParameterVergleichenDataCollectionKeys.DEFAULT_INTERN__RE, "5",
				ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_INTERN__VE, "7",
				ParameterVergleichenDataCollectionKeys.DEFAULT_INTERN__VE, "5",
				ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_INTERN__VE, "5")));
	}
}
