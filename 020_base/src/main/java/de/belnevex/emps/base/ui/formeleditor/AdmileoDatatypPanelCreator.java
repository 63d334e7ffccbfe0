/*
 * Builds the value-entry panel that fits a formula datatype identifier. One shared instance is
 * created lazily, and so is a table that maps identifier strings to panel classes.
 * getDatentypPanel looks the identifier up and creates the class through its public (RRMHandler,
 * Translator, MeisGraphic) constructor. Null, "DATENTYP_OFFEN", an unknown identifier or a failed
 * reflective call all yield a DatatypeValueDummyPanel, so every path returns a panel. The overload
 * that takes a reference parameter attribute returns a selection-list panel when the attribute is
 * a selection list, and otherwise falls back to the identifier lookup.
 */
package de.belnevex.emps.base.ui.formeleditor;

import de.belnevex.base.formel.ui.datentypPanel.DatatypeValueDummyPanel;
import de.belnevex.base.formel.ui.datentypPanel.DatatypeValuePanelInterface;
import de.belnevex.base.formel.ui.datentypPanel.DezimalzahlPanel;
import de.belnevex.base.formel.ui.datentypPanel.GanzeZahlPanel;
import de.belnevex.base.formel.ui.datentypPanel.HexadezimalzahlPanel;
import de.belnevex.base.formel.ui.datentypPanel.OktalzahlPanel;
import de.belnevex.base.formel.ui.datentypPanel.TextPanel;
import de.belnevex.base.formel.ui.datentypPanel.WahrheitswertPanel;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.emps.base.ui.formeleditor.datentypPanel.DatentypAuswahllistePanel;
import de.belnevex.emps.base.ui.formeleditor.datentypPanel.FarbePanel;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdmileoDatatypPanelCreator {
	private static final Logger log = LoggerFactory.getLogger(AdmileoDatatypPanelCreator.class);

	/**
	 * Created by the first getInstance call and returned to every caller after that.
	 */
	private static AdmileoDatatypPanelCreator instance;

	public static AdmileoDatatypPanelCreator getInstance() {
		if (instance == null) {
			instance = new AdmileoDatatypPanelCreator();
		}
		return instance;
	}

	private AdmileoDatatypPanelCreator() {
	}

	/**
	 * Stays null until getDatatypeIdClassMap first runs. Each class in it must have a public
	 * constructor with exactly the three parameter types that getDatentypPanel asks for.
	 */
	private Map<String, Class<?>> datatypeIdClassMap;

	public DatatypeValuePanelInterface<?> getDatentypPanel(String datatypeIdentifierString, RRMHandler rrmHandler, Translator translator, MeisGraphic graphic) {
		// These two cases return the placeholder without building or reading the map.
		if (datatypeIdentifierString == null || datatypeIdentifierString.equals("DATENTYP_OFFEN")) {
			return new DatatypeValueDummyPanel(rrmHandler, translator, graphic);
		} else {
			DatatypeValuePanelInterface<?> datatypePanel = null;
			try {
				// Any identifier that is not among the eight keys gives null here, so
				// datatypePanel stays null and the dummy panel is returned below.
				Class<?> panelClass = getDatatypeIdClassMap().get(datatypeIdentifierString);
				if (panelClass != null) {
					// getConstructor finds only public constructors with exactly these parameter
					// types. A class without one raises NoSuchMethodException, which is logged and
					// then handled like an unknown identifier.
					Constructor<?> constructor = panelClass.getConstructor(new Class<?>[] { RRMHandler.class, Translator.class, MeisGraphic.class });
					datatypePanel = (DatatypeValuePanelInterface<?>) constructor.newInstance(rrmHandler, translator, graphic);
				}
			} catch (InstantiationException e) {
				log.error("Caught Exception", e);
			} catch (IllegalAccessException e) {
				log.error("Caught Exception", e);
			} catch (SecurityException e) {
				log.error("Caught Exception", e);
			} catch (NoSuchMethodException e) {
				log.error("Caught Exception", e);
			} catch (IllegalArgumentException e) {
				log.error("Caught Exception", e);
			} catch (InvocationTargetException e) {
				log.error("Caught Exception", e);
			}
			// Reached after a lookup miss and after any logged exception, so the caller never gets
			// null.
			if (datatypePanel == null) {
				return new DatatypeValueDummyPanel(rrmHandler, translator, graphic);
			} else {
				return datatypePanel;
			}

		}
	}

	public DatatypeValuePanelInterface<?> getDatentypPanel(String datatypeIdentifierString, RRMHandler rrmHandler, Translator translator, MeisGraphic graphic,
			ReferenzFormelparameterAttributeInterface referenzParameterAttributeInterface) {
		// The attribute is dereferenced straight away, so it must not be null. For a selection
		// list the identifier is ignored completely.
		if (!referenzParameterAttributeInterface.isAuswahlliste()) {
			return getDatentypPanel(datatypeIdentifierString, rrmHandler, translator, graphic);
		}
		return new DatentypAuswahllistePanel<>(rrmHandler, translator, graphic, referenzParameterAttributeInterface);
	}

	/**
	 * Returns the live map, not a copy, so entries added by a caller change later lookups in
	 * getDatentypPanel.
	 */
	public Map<String, Class<?>> getDatatypeIdClassMap() {
		if (datatypeIdClassMap == null) {
			datatypeIdClassMap = new HashMap<>();

			datatypeIdClassMap.put("DEZIMALZAHL", DezimalzahlPanel.class);
			datatypeIdClassMap.put("GANZE_ZAHL", GanzeZahlPanel.class);
			datatypeIdClassMap.put("HEXADEZIMALZAHL", HexadezimalzahlPanel.class);
			// A set is given the same placeholder as an open datatype.
			datatypeIdClassMap.put("MENGE", DatatypeValueDummyPanel.class);
			datatypeIdClassMap.put("OKTALZAHL", OktalzahlPanel.class);
			datatypeIdClassMap.put("TEXT", TextPanel.class);
			datatypeIdClassMap.put("WAHRHEITSWERT", WahrheitswertPanel.class);

			// The one entry whose panel class comes from this module's own panel package and not
			// from the shared formula UI package.
			datatypeIdClassMap.put("FARBE", FarbePanel.class);
		}
		return datatypeIdClassMap;
	}
}
