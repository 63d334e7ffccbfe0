/*
 * Tests that storing a plan cost store property with one new entry in its edited list leaves
 * exactly one store on the settings holder. The data server resolves id 1 to a Halter and id 7 to
 * the account, both through objekte. The Halter's settings are backed by the speicher list.
 * Creating a store through those settings appends to speicher, and removing one takes it out
 * again, so the final size counts only the stores that are kept.
 */
package de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.plankostenspeicher;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.XProjektSettingsDefaultPlankostenspeicher;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektSettings;
import de.belnevex.emps.server.dataModel.projekte.plankosten.helper.SKontoElement;
import de.belnevex.emps.server.dataModel.vererbung.PropertiesTreeNode;
import de.belnevex.emps.server.dataModel.vererbung.PropertiesTreeNodeType;
import de.belnevex.emps.server.dataModel.vererbung.Property;
import de.belnevex.emps.server.dataModel.vererbung.PropertyValue;

import org.junit.jupiter.api.Test;

/**
 * Storing the edited list of plan cost stores of a settings holder: a store added to the list is
 * created on the holder and kept.
 */
class PlankostenSpeicherHandlerTest {

	/**
	 * Backing list for the stores of the settings; the handler sees it only through the settings
	 * below, and the assert reads its size.
	 */
	private final List<XProjektSettingsDefaultPlankostenspeicher> speicher = new ArrayList<>();

	private final ProjektSettings settings = new ProjektSettings() {
		private static final long serialVersionUID = 1L;

		@Override
		public boolean getInitialized() {
			return true;
		}

		@Override
		public List<XProjektSettingsDefaultPlankostenspeicher> getXProjektSettingsDefaultPlankostenspeicher() {
			// A copy, so code iterating the result can create or remove stores without changing
			// the list it walks.
			return new ArrayList<>(speicher);
		}

		@Override
		public XProjektSettingsDefaultPlankostenspeicher createXProjektSettigsDefaultPlankostenspeicher(String name,
				String peString, KontoElement konto) {
			// The first store created gets 100, the second 101; these ids stay clear of the keys 1
			// and 7 in objekte.
			long id = 100 + speicher.size();
			XProjektSettingsDefaultPlankostenspeicher neu = new XProjektSettingsDefaultPlankostenspeicher() {
				private static final long serialVersionUID = 1L;

				@Override
				public long getId() {
					return id;
				}

				@Override
				public void removeFromSystem() {
					// Removing the store from speicher means a store created and then removed is
					// not counted by the assert.
					speicher.remove(this);
				}
			};
			speicher.add(neu);
			return neu;
		}
	};

	/**
	 * Settings holder with no parent holder, so the handler can only find the settings given here.
	 */
	private class Halter extends PersistentEMPSObject implements ProjektSettingsHolder {
		private static final long serialVersionUID = 1L;

		@Override
		public ProjektSettings getSettings() {
			return settings;
		}

		@Override
		public ProjektSettingsHolder getParentHolder() {
			return null;
		}

		@Override
		protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
			return null;
		}

		@Override
		public List<? extends PersistentEMPSObject> getLoggingTargets() {
			return null;
		}
	}

	private final KontoElement konto = new KontoElement() {
		private static final long serialVersionUID = 1L;

		@Override
		public long getId() {
			return 7;
		}

		@Override
		public String getNummerUndName() {
			return "4711 Material";
		}

		@Override
		public String getNummer() {
			return "4711";
		}

		@Override
		public String getName() {
			return "Material";
		}

		@Override
		public String getIconKey() {
			return null;
		}

		@Override
		public boolean getIsStundentraeger() {
			return false;
		}
	};

	/**
	 * Copied into a HashMap because Map.of gives an unmodifiable map; key 7 matches the id the
	 * account returns from getId.
	 */
	private final Map<Long, PersistentEMPSObject> objekte = new HashMap<>(Map.of(1L, new Halter(), 7L, konto));

	/**
	 * Object lookups answer only from objekte; any other id gives null.
	 */
	private final DataServer dataServer = new DataServer(TestObjectStore.serverWithoutDatabase()) {
		@Override
		public PersistentEMPSObject getObject(long id) {
			return objekte.get(id);
		}
	};

	@Test
	void aNewStoreAddedToTheListIsKept() {
		PlankostenSpeicherHandler handler = new PlankostenSpeicherHandler();
		Property property = handler.getProperties().get(0);
		List<SPlankostenSpeicher> liste = new ArrayList<>();
		liste.add(new SPlankostenSpeicher("Material", "1.2", new SKontoElement(konto)));
		Map<Property, PropertyValue> werte = new HashMap<>();
		// Pairs the property with a value that carries the edited list holding the one new store.
		werte.put(property, new PropertyValue(new ArrayList<>(), liste, true));
		PropertiesTreeNode treeNode = new PropertiesTreeNode(1, "Firma", null, new PropertiesTreeNodeType("c", null), werte);

		handler.storePropertyValue(dataServer, treeNode, property);

		// One store, created once for the new entry and not removed afterwards.
		assertEquals(1, speicher.size());
	}
}
