/*
 * Supplies a server-side tree that sorts locations geographically. A single world root leads
 * through continents, countries, states and city groupings down to each location's buildings and
 * rooms, and, when showTerminals is set, to the connectors, their Steuereinheiten and terminals as
 * well. getChildrenFor decides the children of each node kind, and getParent,
 * getChildCountComponents, getIconKey, getName and getUserData answer for the same kinds, so a new
 * node kind has to be handled in all of them alike. cityElements folds the Plz entries of one city
 * in one state into a single node, and mapTerminalVirtualTerminal keeps one room-side wrapper per
 * terminal; both are filled on demand and shared across calls. The model registers itself with the
 * DataServer as a listener, and the create, delete and attribute callbacks fire structure or
 * object changes on the affected ancestors, rooms or the root.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.Continent;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Gebaeude;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Plz;
import de.belnevex.emps.server.dataModel.Raum;
import de.belnevex.emps.server.dataModel.State;
import de.belnevex.emps.server.dataModel.bde.BdeKonnektor;
import de.belnevex.emps.server.dataModel.bde.DatafoxGeraet;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.CityElement;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.LocationElement;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.LocationsWithoutPLZ;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VirtuellerKnotenZeiKonnektorWithoutLocation;
import de.belnevex.emps.server.dataModel.zei.CtiKonnektor;
import de.belnevex.emps.server.dataModel.zei.GroupwareKonnektor;
import de.belnevex.emps.server.dataModel.zei.KonnektorInterface;
import de.belnevex.emps.server.dataModel.zei.Steuereinheit;
import de.belnevex.emps.server.dataModel.zei.Terminal;
import de.belnevex.emps.server.dataModel.zei.ZeiKonnektor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TreeModelLocation extends AbstractServerTreeModel {

	/**
	 * Key under which getUserData puts a node's display text.
	 */
	public final static String TEXT = "text";

	private final DataServer dataserver;
	private final LocationElement root;
	private OnlineTranslator translator;
	private final boolean showTerminals;

	/**
	 * Stands in for a Terminal beneath its room. getParent sends a real Terminal to its
	 * Steuereinheit, while this wrapper reports its stored room, so the same terminal can also
	 * appear in the room branch with a parent of its own.
	 */
	class VirtualTerminal extends VirtualEMPSObject {
		private final Terminal terminal;
		/**
		 * Room that getParent reports for the wrapper. It is copied from the terminal when the
		 * wrapper is built and reassigned by attributeChanged, and objectDeleted refreshes
		 * whatever room is stored here.
		 */
		private Raum raum;

		VirtualTerminal(Terminal terminal) {
			this.raum = terminal.getRaum();
			this.terminal = terminal;
		}

		@Override
		public String getName() {
			return terminal.getName();
		}

		@Override
		public List<? extends PersistentEMPSObject> getLoggingTargets() {
			// Empty list: the wrapper adds no logging targets.
			return Arrays.asList();
		}
	}

	public TreeModelLocation(DataServer data, boolean showTerminals) {
		super(null);
		this.dataserver = data;
		this.showTerminals = showTerminals;
		// translator is still null at this point because only translate creates it, so the root is
		// built without one.
		this.root = new LocationElement("Welt", "clock", translator, data, null);

		// From here on the DataServer calls objectCreated, objectDeleted and attributeChanged of
		// this model.
		dataserver.addEMPSObjectListener(this);
	}

	private String translate(String string) {
		// Creates the translator lazily once the system language is set. While it is null the text
		// is returned unchanged, and the next call tries again.
		if (translator == null && dataserver.getSystemSprache() != null) {
			translator = new OnlineTranslator(dataserver, dataserver.getSystemSprache());
		}
		if (translator != null)
			return translator.translate(string);
		else
			return string;
	}

	/**
	 * Shared by getChildrenFor for a State and getParent for a Location, so both hand out the same
	 * CityElement object for a Plz. Several Plz keys can point to one element when their city name
	 * and state match.
	 */
	Map<Plz, CityElement> cityElements = new HashMap<Plz, CityElement>();
	/**
	 * Single instance placed under the root. getParent returns this same object for a Location
	 * without a Plz, which keeps the parent and child lookups consistent.
	 */
	private final LocationsWithoutPLZ locWithoutPLZ = new LocationsWithoutPLZ(null);
	/**
	 * Single node under the root that collects connectors without a location; getParent returns it
	 * for such connectors.
	 */
	private final VirtuellerKnotenZeiKonnektorWithoutLocation virtuellerKnotenZeiKonnektorWithoutLocation = new VirtuellerKnotenZeiKonnektorWithoutLocation(null);

	@Override
	protected PersistentEMPSObject getRootObject() {
		return root;
	}

	/**
	 * Builds a fresh list on each call, chosen by node kind. The branches are tested in order, so
	 * an object matching several types takes the first; kinds not listed, and Raum while
	 * showTerminals is off, get an empty list.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject object) {
		List<de.belnevex.emps.server.base.IAbstractPersistentEMPSObject> ret = new ArrayList<de.belnevex.emps.server.base.IAbstractPersistentEMPSObject>();
		if (object instanceof LocationElement) {
			// The continent list may be null, in which case the root gets no continent children.
			if (dataserver.getAllContinentsThatHaveLocations() != null)
				ret.addAll((Collection<? extends de.belnevex.emps.server.base.IAbstractPersistentEMPSObject>) dataserver
						.getAllContinentsThatHaveLocations());
			// The "ohne Ort" node appears only when at least one location has no Plz.
			if (dataserver.getAllLocationsWithoutPLZ().size() > 0)
				ret.add(locWithoutPLZ);
			if (showTerminals) {
				// The connector node is added when any of the four connector lists is non-empty.
				// getChildCountComponents repeats this test for its count, so both have to change
				// together.
				if (!dataserver.getAllZeiKonnektorWithoutLocation().isEmpty()
						|| !dataserver.getAllCtiKonnektorWithoutLocation().isEmpty()
						|| !dataserver.getAllGroupwareKonnektorWithoutLocation().isEmpty()
						|| !dataserver.getKonnektorMangement().getAllBdeKonnektorWithoutLocation().isEmpty())
					ret.add(virtuellerKnotenZeiKonnektorWithoutLocation);
			}
		} else if (object instanceof LocationsWithoutPLZ) {
			ret.addAll(dataserver.getAllLocationsWithoutPLZ());
		} else if (object instanceof VirtuellerKnotenZeiKonnektorWithoutLocation) {
			ret.addAll(dataserver.getAllZeiKonnektorWithoutLocation());
			ret.addAll(dataserver.getAllCtiKonnektorWithoutLocation());
			ret.addAll(dataserver.getAllGroupwareKonnektorWithoutLocation());
			ret.addAll(dataserver.getKonnektorMangement().getAllBdeKonnektorWithoutLocation());
		} else if (object instanceof Country) {
			Country country = (Country) object;
			ret.addAll((Collection<? extends de.belnevex.emps.server.base.IAbstractPersistentEMPSObject>) country
					.getStatesThatHaveLocations());
		} else if (object instanceof Continent) {
			Continent continent = (Continent) object;
			ret.addAll((Collection<? extends de.belnevex.emps.server.base.IAbstractPersistentEMPSObject>) continent
					.getCountriesThatHaveLocations());
		} else if (object instanceof State) {
			State state = (State) object;
			// Keyed by city name, so the cities of a state come out in the TreeMap's alphabetical
			// order and each name appears once, with a later element replacing an earlier one of
			// the same name.
			Map<String, CityElement> cities = new TreeMap<String, CityElement>();

			Collection<Plz> plzs = state.getPlzThatHaveLocations();
			for (Plz plz : plzs) {
				// Example: Plz 10115 and 10117 both name the city Berlin in one state. The first
				// misses both lookups and gets a new CityElement; the second misses the map but
				// finds that element through cachedCityElement and is added to it, so the state
				// shows one Berlin node, provided the element reports Berlin and the state as its
				// name and parent.
				CityElement cityElement = cityElements.get(plz);
				if (cityElement == null) {
					cityElement = cachedCityElement(plz);
					if (cityElement != null) {
						cityElement.addPlz(plz);
					} else {
						cityElement = new CityElement();
						cityElement.addPlz(plz);
					}
					// A cache miss is stored right away, so a later Plz with the same city name
					// inside this loop finds the element through cachedCityElement.
					cityElements.put(plz, cityElement);
				}
				cities.put(plz.getCity(), cityElement);
			}
			ret.addAll(cities.values());
		} else if (object instanceof Plz) {
			Plz plz = (Plz) object;
			ret.addAll((Collection<? extends de.belnevex.emps.server.base.IAbstractPersistentEMPSObject>) plz
					.getChildren());
		} else if (object instanceof CityElement) {
			CityElement cityElement = (CityElement) object;
			ret.addAll((Collection<? extends de.belnevex.emps.server.base.IAbstractPersistentEMPSObject>) cityElement
					.getChildren());
		} else if (object instanceof Location) {
			// Buildings come first. With showTerminals they are followed by the location's Zei,
			// Cti, Groupware and Bde connectors, in that order.
			Location location = (Location) object;
			ret.addAll(location.getGebaeude());
			if (showTerminals) {
				if (!location.getAllZeiKonnektors().isEmpty())
					ret.addAll(location.getAllZeiKonnektors());
				if (!location.getAllCtiKonnektors().isEmpty())
					ret.addAll(location.getAllCtiKonnektors());
				if (!location.getAllGroupwareKonnektors().isEmpty())
					ret.addAll(location.getAllGroupwareKonnektors());
				if (!location.getAllBdeKonnektors().isEmpty())
					ret.addAll(location.getAllBdeKonnektors());
			}
		} else if (object instanceof Gebaeude) {
			Gebaeude gebaeude = (Gebaeude) object;
			ret.addAll(gebaeude.getRaeume());
		} else if (object instanceof ZeiKonnektor) {
			ZeiKonnektor zeiKonnektor = (ZeiKonnektor) object;
			ret.addAll(zeiKonnektor.getChildren());
		} else if (object instanceof BdeKonnektor) {
			BdeKonnektor bdeKonnektor = (BdeKonnektor) object;
			ret.addAll(bdeKonnektor.getChildren());
		} else if (object instanceof Steuereinheit) {
			Steuereinheit steuereinheit = (Steuereinheit) object;
			ret.addAll(steuereinheit.getChildren());
		} else if (object instanceof Raum) {
			// Terminals of a room appear only with showTerminals, and each one appears as its
			// cached VirtualTerminal rather than as the Terminal itself.
			if (showTerminals) {
				Raum raum = (Raum) object;
				List<Terminal> terminals = raum.getAllTerminals();
				for (Terminal terminal : terminals) {
					// Reusing the wrapper keeps node identity stable across calls. This map is
					// also what attributeChanged and objectDeleted consult to find the room to
					// refresh.
					VirtualTerminal virtualTerminal = mapTerminalVirtualTerminal.get(terminal);
					if (virtualTerminal == null) {
						virtualTerminal = new VirtualTerminal(terminal);
						mapTerminalVirtualTerminal.put(terminal, virtualTerminal);
					}
					ret.add(virtualTerminal);
				}
			}
		}
		return ret;
	}

	/**
	 * One wrapper per terminal, filled only by getChildrenFor for a Raum. A terminal not yet
	 * listed under a room has no entry, so the callbacks skip the wrapper step for it.
	 */
	private final HashMap<Terminal, VirtualTerminal> mapTerminalVirtualTerminal = new HashMap<Terminal, VirtualTerminal>();
	private final HashMap<Raum, List<VirtualTerminal>> virtuelleTerminals = new HashMap<>();

	/**
	 * Returns a one-element list with the count shown for a node, or null where nothing is
	 * reported. For continents, countries and states the number is their location count rather
	 * than their direct children, cast from long to int.
	 */
	@Override
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject value) {
		if (value instanceof LocationElement) {
			if (!showTerminals)
				return Arrays.asList(((LocationElement) value).getChildCount());
			else {
				// Adds one for the connector node; for example, a child count of 3 becomes 4 when
				// any connector has no location.
				int count = ((LocationElement) value).getChildCount();
				if (!dataserver.getAllZeiKonnektorWithoutLocation().isEmpty()
						|| !dataserver.getAllCtiKonnektorWithoutLocation().isEmpty()
						|| !dataserver.getAllGroupwareKonnektorWithoutLocation().isEmpty()
						|| !dataserver.getKonnektorMangement().getAllBdeKonnektorWithoutLocation().isEmpty())
					count++;
				return Arrays.asList(count);
			}
		} else if (value instanceof VirtuellerKnotenZeiKonnektorWithoutLocation) {
			// Sum of the four lists, matching the four addAll calls in getChildrenFor: 2 Zei, 0
			// Cti, 1 Groupware and 1 Bde connectors give 4.
			return Arrays.asList(
					dataserver.getAllZeiKonnektorWithoutLocation().size() +
							dataserver.getAllCtiKonnektorWithoutLocation().size() +
							dataserver.getAllGroupwareKonnektorWithoutLocation().size() +
							dataserver.getKonnektorMangement().getAllBdeKonnektorWithoutLocation().size());
		} else if (value instanceof LocationsWithoutPLZ) {
			return null;
		} else if (value instanceof Country) {
			long count = ((Country) value).getLocationCount();
			return Arrays.asList((int) count);
		} else if (value instanceof State) {
			long count = ((State) value).getLocationCount();
			return Arrays.asList((int) count);
		} else if (value instanceof CityElement) {
			long count = ((CityElement) value).getChildCount();
			return Arrays.asList((int) count);
		} else if (value instanceof Plz) {
			long count = ((Plz) value).getChildCount();
			return Arrays.asList((int) count);
		} else if (value instanceof Location) {
			Location location = (Location) value;
			// Counts the buildings plus, with showTerminals, every connector, matching the
			// children that getChildrenFor lists. A location with nothing below it reports null
			// rather than 0.
			int count = location.getGebaeude().size();
			if (showTerminals) {
				count = count +
						location.getAllZeiKonnektors().size() +
						location.getAllCtiKonnektors().size() +
						location.getAllGroupwareKonnektors().size() +
						location.getAllBdeKonnektors().size();
			}
			if (count > 0)
				return Arrays.asList(count);
			else
				return null;
		} else if (value instanceof Continent) {
			long count = ((Continent) value).getLocationCount();
			return Arrays.asList((int) count);
		} else if (value instanceof Gebaeude) {
			long count = ((Gebaeude) value).getRaeume().size();
			if (count > 0)
				return Arrays.asList((int) count);
			else
				return null;
		} else if (value instanceof Raum) {
			// Rooms report a count only for terminals that getChildrenFor would list, so none
			// while showTerminals is off.
			if (showTerminals && ((Raum) value).getAllTerminals().size() > 0) {
				return Arrays.asList(((Raum) value).getAllTerminals().size());
			} else {
				return null;
			}
		} else if (value instanceof ZeiKonnektor) {
			if (((ZeiKonnektor) value).getAllSteuereinheitenTTE().size() > 0)
				return Arrays.asList(((ZeiKonnektor) value).getAllSteuereinheitenTTE().size());
			else
				return null;
		} else if (value instanceof Steuereinheit) {
			if (((Steuereinheit) value).getAllTerminals().size() > 0)
				return Arrays.asList(((Steuereinheit) value).getAllTerminals().size());
			else
				return null;
		}
		return null;
	}

	/**
	 * Icon keys are plain strings. For connectors, Steuereinheiten and terminals they join status
	 * and flags with underscores, so each combination yields a distinct key.
	 */
	@Override
	public String getIconKey(IAbstractPersistentEMPSObject value) {
		if (value instanceof LocationElement)
			return "earth";
		else if (value instanceof LocationsWithoutPLZ)
			return "question";
		else if (value instanceof Country)
			return "country";
		else if (value instanceof State)
			return "state";
		else if (value instanceof CityElement)
			return "cityelement";
		else if (value instanceof Plz)
			return "city";
		else if (value instanceof Location)
			return "location";
		else if (value instanceof Continent)
			return "continent";
		else if (value instanceof Gebaeude)
			return "building";
		else if (value instanceof Raum)
			return "room";
		else if (value instanceof KonnektorInterface) {
			KonnektorInterface konnektor = (KonnektorInterface) value;
			// The key joins the online status and the active flag with underscores after
			// konnektor_.
			return "konnektor_" + konnektor.getIsOnlineStatus() + "_" + konnektor.getIsAktiviert() + "_"
					+ konnektor.getIsAktiviert();
		} else if (value instanceof Steuereinheit) {
			Steuereinheit steuereinheit = (Steuereinheit) value;
			// The last part is true only when both the Steuereinheit and its connector are active,
			// so an active unit under an inactive connector ends in _true_false.
			return "steuereinheit_" + steuereinheit.getStatus() + "_" + steuereinheit.getIsAktiviert() + "_"
					+ (steuereinheit.getIsAktiviert() && steuereinheit.getKonnektor().getIsAktiviert());
		} else if (value instanceof DatafoxGeraet)
			return "folder";
		else if (value instanceof Terminal) {
			Terminal terminal = (Terminal) value;
			// The last part is true only when the terminal, its Steuereinheit and that unit's
			// connector are all active. This is why activation changes on a unit or connector
			// refresh the rooms that show its terminals.
			return "terminal_" + terminal.getStatus() + "_" + terminal.getIsAktiviert() + "_"
					+ (terminal.getIsAktiviert() && terminal.getSteuereinheit().getIsAktiviert()
							&& terminal.getSteuereinheit().getKonnektor().getIsAktiviert());
		} else if (value instanceof VirtualTerminal) {
			Terminal terminal = ((VirtualTerminal) value).terminal;
			// Same key as the wrapped Terminal, so both places in the tree show the same icon.
			return "terminal_" + terminal.getStatus() + "_" + terminal.getIsAktiviert() + "_"
					+ (terminal.getIsAktiviert() && terminal.getSteuereinheit().getIsAktiviert()
							&& terminal.getSteuereinheit().getKonnektor().getIsAktiviert());
		} else if (value instanceof VirtuellerKnotenZeiKonnektorWithoutLocation)
			return "folder";
		else
			return null;
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject value) {
		if (value instanceof LocationElement)
			return ((LocationElement) value).getName();
		else if (value instanceof LocationsWithoutPLZ)
			return translate("ohne Ort");
		else if (value instanceof Country)
			return ((Country) value).getName();
		else if (value instanceof State)
			return ((State) value).getName();
		else if (value instanceof CityElement)
			return ((CityElement) value).getName();
		else if (value instanceof Plz)
			return ((Plz) value).getCity();
		else if (value instanceof Location) {
			// Location label: Plz, name and token in parentheses, for example 80331 Werk (W1). ???
			// replaces a missing Plz and ? replaces a missing token, giving ??? Werk (?) when both
			// are absent.
			Location l = (Location) value;
			if (l.getPlz() != null) {
				if (l.getToken() != null)
					return l.getPlz().getPlz() + " " + l.getName() + " (" + l.getToken() + ")";
				else
					return l.getPlz().getPlz() + " " + l.getName() + " (?)";
			} else if (l.getToken() != null)
				return "??? " + l.getName() + " (" + l.getToken() + ")";
			else
				return "??? " + l.getName() + " (?)";
		} else if (value instanceof Continent)
			return ((Continent) value).getName();
		else if (value instanceof Gebaeude)
			return ((Gebaeude) value).getName();
		else if (value instanceof Raum)
			return ((Raum) value).getName();
		else if (value instanceof KonnektorInterface) {
			return ((KonnektorInterface) value).getTreeName();
		} else if (value instanceof Steuereinheit) {
			return ((Steuereinheit) value).getTreeName();
		} else if (value instanceof PersistentEMPSObject) {
			return ((PersistentEMPSObject) value).getName();
		}
		// Fallback text for any node kind not handled above.
		return "TreeModelLocation getName erweitern";
	}

	/**
	 * Has to agree with getChildrenFor, so the shared locWithoutPLZ, the connector node and the
	 * cached CityElements are returned rather than new objects. A VirtualTerminal reports its
	 * stored room and a real Terminal its Steuereinheit; kinds not listed get null, which ends the
	 * ancestor walks in objectCreated and objectDeleted.
	 */
	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject object) {
		if (object instanceof Continent)
			return root;
		if (object instanceof VirtuellerKnotenZeiKonnektorWithoutLocation)
			return root;
		else if (object instanceof LocationsWithoutPLZ)
			return root;
		else if (object instanceof Country)
			return ((Country) object).getContinent();
		else if (object instanceof State)
			return ((State) object).getParent();
		else if (object instanceof Plz)
			return ((Plz) object).getParent();
		else if (object instanceof Gebaeude)
			return ((Gebaeude) object).getStandort();
		else if (object instanceof Raum)
			return ((Raum) object).getGebaeude();
		else if (object instanceof KonnektorInterface) {
			KonnektorInterface konnektor = (KonnektorInterface) object;
			// A connector without a location hangs under the shared connector node, matching
			// getChildrenFor for the root.
			if (konnektor.getLocation() != null)
				return konnektor.getLocation();
			else
				return virtuellerKnotenZeiKonnektorWithoutLocation;
		}
		else if (object instanceof Steuereinheit)
			return ((Steuereinheit) object).getKonnektor();
		else if (object instanceof Terminal)
			return ((Terminal) object).getSteuereinheit();
		else if (object instanceof VirtualTerminal)
			return ((VirtualTerminal) object).raum;
		else if (object instanceof DatafoxGeraet)
			return ((DatafoxGeraet) object).getKonnektor();
		else if (object instanceof Location) {
			// The parent of a Location is the cached CityElement of its Plz, or on a miss the one of
			// its city as in getChildrenFor for State, else a new one. A Location without a Plz
			// belongs to the "ohne Ort" node.
			Plz plz = ((Location) object).getPlz();
			if (plz == null)
				return locWithoutPLZ;
			CityElement cityElement = cityElements.get(plz);
			if (cityElement == null) {
				cityElement = cachedCityElement(plz);
				if (cityElement != null) {
					cityElement.addPlz(plz);
				} else {
					cityElement = new CityElement();
					cityElement.addPlz(plz);
				}
				cityElements.put(plz, cityElement);
			} else {
				cityElement = cityElements.get(plz);
			}
			return cityElement;
		} else if (object instanceof CityElement)
			return ((CityElement) object).getParent();
		else
			return null;

	}

	/**
	 * The cached CityElement of the same city name in the same state as the Plz, or null.
	 */
	private CityElement cachedCityElement(Plz plz) {
		// Linear in the number of cached elements, which grows with each distinct city and state
		// pair seen. Equal city names in different states do not match, because the parents are
		// compared as well.
		if (plz != null) {
			for (CityElement cityElement : cityElements.values()) {
				if (plz.getCity().equals(cityElement.getName()) && plz.getParent().equals(cityElement.getParent()))
					return cityElement;
			}
		}
		return null;
	}

	/**
	 * For continents, countries and states the text is the translated sentence filled with the
	 * name and location count, for example In Bayern befinden sich 12 Standorte when no translator
	 * exists. Kinds not listed fall back to the superclass.
	 */
	@Override
	public Map<?, ?> getUserData(IAbstractPersistentEMPSObject object) {
		Map<Object, Object> map = new HashMap<Object, Object>();
		if (object instanceof Country) {
			Country country = (Country) object;
			map.put(TEXT, String.format(translate("In %1$s befinden sich %2$s Standorte"), country.getName(), country.getLocationCount()));
			return map;
		} else if (object instanceof State) {
			State state = (State) object;
			map.put(TEXT, String.format(translate("In %1$s befinden sich %2$s Standorte"), state.getName(), state.getLocationCount()));
			return map;
		} else if (object instanceof LocationElement) {
			LocationElement locationElement = (LocationElement) object;
			map.put(TEXT, locationElement.getName());
			return map;
		} else if (object instanceof CityElement) {
			CityElement cityElement = (CityElement) object;
			map.put(TEXT, cityElement.getName());
			return map;
		} else if (object instanceof VirtuellerKnotenZeiKonnektorWithoutLocation) {
			VirtuellerKnotenZeiKonnektorWithoutLocation knotenZeiKonnektorWithoutLocation = (VirtuellerKnotenZeiKonnektorWithoutLocation) object;
			map.put(TEXT, knotenZeiKonnektorWithoutLocation.getName());
			return map;
		} else if (object instanceof Continent) {
			Continent continent = (Continent) object;
			map.put(TEXT, String.format(translate("In %1$s befinden sich %2$s Standorte"), continent.getName(), continent.getLocationCount()));
			return map;
		} else if (object instanceof VirtualTerminal) {
			// Marks the room-side terminal for italic display and links it to the real terminal's
			// id; ITALIC needs only its key, so the value is null.
			map.put(SimpleTreeNode.KEY.ITALIC, null);
			map.put(SimpleTreeNode.KEY.LINKED_OBJECT_ID, ((VirtualTerminal) object).terminal.getId());
			return map;
		}

		return super.getUserData(object);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);
		if (theObject instanceof Location) {
			// immer den ganzen Pfad bis zur Wurzel refreshen
			IAbstractPersistentEMPSObject p = theObject;
			// Walks upward from the location through getParent and fires a structure change on
			// each ancestor, so new city, state, country or continent nodes and their counts show.
			// getParent may create and cache a CityElement on the way.
			do {
				p = getParent(p);
				if (p != null) {
					fireStructureChanged(p);
				}
			} while (p != null);
		}
		if (theObject instanceof KonnektorInterface) {
			KonnektorInterface konnektor = (KonnektorInterface) theObject;
			// Only a connector without a location changes the root, where the connector node may
			// now appear.
			if (konnektor.getLocation() == null)
				fireStructureChanged(root);
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
		if (theObject instanceof Location) {
			// immer den ganzen Pfad bis zur Wurzel refreshen
			IAbstractPersistentEMPSObject p = theObject;
			// Same upward walk as in objectCreated; getParent still resolves the deleted
			// location's Plz through the cache.
			do {
				p = getParent(p);
				if (p != null) {
					fireStructureChanged(p);
				}
			} while (p != null);
		} else if (theObject instanceof KonnektorInterface) {
			KonnektorInterface konnektor = (KonnektorInterface) theObject;
			if (konnektor.getLocation() == null)
				fireStructureChanged(root);
		}
		else if (theObject instanceof Terminal) {
			// A terminal never listed under a room has no wrapper, so nothing is refreshed;
			// otherwise the room last stored in its wrapper is rebuilt.
			VirtualTerminal virtualTerminal = mapTerminalVirtualTerminal.get(theObject);
			if (virtualTerminal != null) {
				fireStructureChanged(virtualTerminal.raum);
			}
		}

	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		super.attributeChanged(theObject, attribute, obj);
		if (theObject instanceof ZeiKonnektor) {
			ZeiKonnektor zeiKonnektor = (ZeiKonnektor) theObject;
			if (attribute.equals("location_id")) {
				// Before the whole tree is rebuilt from the root, each terminal of every
				// Steuereinheit of the connector is set to no room.
				for (Steuereinheit steuereinheit : zeiKonnektor.getAllSteuereinheitenTTE()) {
					for (Terminal terminal : steuereinheit.getAllTerminals()) {
						terminal.setRaum(null);
					}
				}
				fireStructureChanged(root);
			} else if (attribute.equals("is_aktiviert")) {
				// Activation shows in the icon keys of the connector and everything below it, and
				// in the wrappers under the rooms of its location, so both subtrees are refreshed.
				fireObjectChangedOnSubtree(theObject);
				fireObjectChangedOnSubtree(zeiKonnektor.getLocation());
			}
		} else if (theObject instanceof CtiKonnektor) {
			CtiKonnektor ctiKonnektor = (CtiKonnektor) theObject;
			if (attribute.equals("location_id"))
				fireStructureChanged(root);
			else if (attribute.equals("is_aktiviert")) {
				fireObjectChangedOnSubtree(theObject);
				fireObjectChangedOnSubtree(ctiKonnektor.getLocation());
			}
		} else if (theObject instanceof GroupwareKonnektor) {
			GroupwareKonnektor konnektor = (GroupwareKonnektor) theObject;
			if (attribute.equals("location_id")) {
				fireStructureChanged(root);
			} else if (attribute.equals("is_aktiviert")) {
				fireObjectChangedOnSubtree(theObject);
				fireObjectChangedOnSubtree(konnektor.getLocation());
			}
		} else if (theObject instanceof BdeKonnektor) {
			BdeKonnektor konnektor = (BdeKonnektor) theObject;
			if (attribute.equals("location_id"))
				fireStructureChanged(root);
			else if (attribute.equals("is_aktiviert")) {
				fireObjectChangedOnSubtree(theObject);
				fireObjectChangedOnSubtree(konnektor.getLocation());
			}
		} else if (theObject instanceof Steuereinheit) {
			Steuereinheit steuereinheit = (Steuereinheit) theObject;
			if (attribute.equals("anzeige_im_baum"))
				fireStructureChanged(((Steuereinheit) theObject).getKonnektor());
			else if (attribute.equals("is_aktiviert")) {
				fireObjectChangedOnSubtree(theObject);
				// Terminal wrappers under rooms carry the unit's active flag in their icon key, so
				// each room holding one of its terminals is rebuilt.
				for (Terminal terminal : steuereinheit.getAllTerminals()) {
					if (terminal.getRaum() != null)
						fireStructureChanged(terminal.getRaum());
				}
			}
		} else if (theObject instanceof Terminal && (attribute.equals("raum_id") || attribute.equals("name"))) {
			Terminal terminal = (Terminal) theObject;
			// Das virtuelle Terminal zum Terminal besorgen
			VirtualTerminal virtualTerminal = mapTerminalVirtualTerminal.get(terminal);
			if (virtualTerminal != null) {
				// When the room changed, the old room is rebuilt to drop the wrapper, and the
				// wrapper takes the new room so getParent agrees; the new room is rebuilt below. A
				// name change with the same room refreshes only that room.
				if (virtualTerminal.raum != null && !virtualTerminal.raum.equals(terminal.getRaum()))
					fireStructureChanged(virtualTerminal.raum);
				virtualTerminal.raum = terminal.getRaum();
			}
			if (terminal.getRaum() != null) {
				fireStructureChanged(terminal.getRaum());
			}
		}
	}

	/**
	 * Fires an object change on the node and, depth first, on everything getChildrenFor reports
	 * beneath it. Walking through rooms with showTerminals may create wrappers as a side effect.
	 */
	private void fireObjectChangedOnSubtree(de.belnevex.emps.server.base.IAbstractPersistentEMPSObject parent) {
		fireObjectChanged(parent);
		List<? extends IAbstractPersistentEMPSObject> childrenFor = getChildrenFor(parent);
		for (IAbstractPersistentEMPSObject child : childrenFor) {
			fireObjectChangedOnSubtree(child);
		}
	}
}
