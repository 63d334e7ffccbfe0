/*
 * Builds a table model that lists every PaamAufgabe held by the DataServer, with one column per
 * task attribute; each cell is computed by a ColumnValue callback when the table asks for it. The
 * inner model registers itself as an EMPS object listener on the data server, on each task and on
 * the objects a task shows in its columns (versions, rating classes, tree elements, plant,
 * location, customer). It also listens on hour bookings and read markers, and turns their change,
 * create and delete events into a refresh of the affected task row. Product root, plant and plant
 * location are memoized per task id in static maps that all factory instances share, and icons are
 * cached the same way; access goes through static synchronized methods on the class lock.
 */
package de.belnevex.emps.server.dataModel.paam.avm;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.SerializableIcon;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.base.table.ServerTableModelFactory;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.Icon;
import javax.swing.event.TableModelListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Factory that the server table framework asks for a model; it keeps the DataServer that the inner
 * model uses for data, the logged-on rights person and event registration.
 */
public class PaamAufgabenTableModelFactory extends ServerTableModelFactory {

	private static final Logger log = LoggerFactory.getLogger(PaamAufgabenTableModelFactory.class);

	/**
	 * The column numbers follow the order of the addColumn calls, counting the Icon column as 0: 1
	 * is Nummer, and 21 to 23 are the planned, booked and remaining time columns. Inserting or
	 * reordering columns means updating these values here and in the inner class.
	 */
	public final static int COLUMN_NUMMER = 1;
	public final static int COLUMN_PLANSTUNDEN = 21;
	public final static int COLUMN_GELEISTETE_STUNDEN = 22;
	public final static int COLUMN_RESTSTUNDEN = 23;
	private final DataServer dataServer;

	/**
	 * Maps a task id to the id of its derived object, or to -1 when the lookup gave null, so that
	 * "none" is also remembered; getFromCache fills it.
	 */
	private static final Map<Long, Long> produktwurzelCache = new HashMap<>();
	private static final Map<Long, Long> standortCache = new HashMap<>();
	private static final Map<Long, Long> anlagenCache = new HashMap<>();
	/**
	 * Maps a task id to its wrapped icon; filled lazily by getIcon.
	 */
	private static final Map<Long, Icon> iconCache = new HashMap<>();

	public PaamAufgabenTableModelFactory(DataServer dataServer) {
		this.dataServer = dataServer;
	}

	/**
	 * The context is ignored; every call returns a fresh model bound to this factory's data
	 * server.
	 */
	@Override
	public ListTableModel<? extends PersistentEMPSObject> createTableModelForContext(Object context) {
		return new PaamAufgabenTableModel();
	}

	/**
	 * Inner (non-static) class so that column callbacks and listener code can reach the factory's
	 * dataServer; rows are all tasks returned by getData.
	 */
	class PaamAufgabenTableModel extends PersistentEMPSObjectListTableModel<PaamAufgabe> {
		/**
		 * Reused buffer returned by getToListenToObjects; it is cleared on each call, so a caller
		 * must finish iterating before the next call.
		 */
		private final List<IAbstractPersistentEMPSObject> toListenToObjects = new ArrayList<>();

		public final static int COLUMN_NUMMER = 1;
		public final static int COLUMN_PLANSTUNDEN = 21;
		public final static int COLUMN_GELEISTETE_STUNDEN = 22;
		public final static int COLUMN_RESTSTUNDEN = 23;


		/**
		 * Registers with the data server before any columns exist, so object events reach this
		 * model from construction on.
		 */
		public PaamAufgabenTableModel() {
			dataServer.addEMPSObjectListener(this);
			// Goes through the static icon cache, so each task's icon is wrapped only once.
			addColumn(new ColumnDelegate(SerializableIcon.class, tr("Icon"), new ColumnValue<PaamAufgabe>() {
				@Override
				public Object getValue(PaamAufgabe e) {
					return getIcon(e);
				}
			}));
			addColumn(new ColumnDelegate(Long.class, tr("Nummer"), new ColumnValue<PaamAufgabe>() {
				@Override
				public Object getValue(PaamAufgabe e) {
					return e.getNummer();
				}
			}));
			// The last FormattedString argument is 1 when a rights person is logged on and has not
			// read the task, and 0 otherwise, including when no one is logged on.
			addColumn(new ColumnDelegate(FormattedString.class, tr("Betreff"), new ColumnValue<PaamAufgabe>() {
				@Override
				public Object getValue(PaamAufgabe e) {
					final Person rechtePerson = dataServer.getRechtePerson();
					if (rechtePerson != null && !e.getIsGelesen(rechtePerson)) {
						return new FormattedString(e.getBetreff(), null, null, null, 1);
					}
					return new FormattedString(e.getBetreff(), null, null, null, 0);
				}
			}));
			addColumn(new ColumnDelegate(Date.class, tr("Erstellungsdatum"), new ColumnValue<PaamAufgabe>() {
				@Override
				public Object getValue(PaamAufgabe e) {
					return e.getErstelltAm();
				}
			}));
			addColumn(new ColumnDelegate(String.class, tr("Initiator"), new ColumnValue<PaamAufgabe>() {
				@Override
				public Object getValue(PaamAufgabe e) {
					// Initiator and Ersteller are dereferenced without a check, so a shown task
					// must have both; Bearbeiter below may be null and then gives an empty cell.
					return e.getInitiator().getName();
				}
			}));
			addColumn(new ColumnDelegate(String.class, tr("Ersteller"), new ColumnValue<PaamAufgabe>() {
				@Override
				public Object getValue(PaamAufgabe e) {
					return e.getErsteller().getName();
				}
			}));
			addColumn(new ColumnDelegate(String.class, tr("Bearbeiter"), new ColumnValue<PaamAufgabe>() {
				@Override
				public Object getValue(PaamAufgabe e) {
					if (e.getBearbeiter() != null) {
						return e.getBearbeiter().getName();
					}
					return null;
				}
			}));
			addColumn(new ColumnDelegate(Boolean.class, tr("Gelesen"), new ColumnValue<PaamAufgabe>() {
				@Override
				public Object getValue(PaamAufgabe e) {
					// Without a logged-on rights person, every row reports false rather than null.
					final Person loggedOnUser = dataServer.getRechtePerson();
					if (loggedOnUser != null) {
						return e.getIsGelesen(loggedOnUser);
					}
					return false;
				}
			}));
			addColumn(new ColumnDelegate(String.class, tr("Aufgabenart"), new ColumnValue<PaamAufgabe>() {
				@Override
				public Object getValue(PaamAufgabe e) {
					return e.getPaamAufgabenart().getName();
				}
			}));
			addColumn(new ColumnDelegate(String.class, tr("Zustand (intern)"), new ColumnValue<PaamAufgabe>() {
				@Override
				public Object getValue(PaamAufgabe e) {
					// Walks workflow state to its internal state; both links are dereferenced
					// directly and must exist.
					return e.getPaamWorkflowZustand().getPaamZustand().getName();
				}
			}));
			addColumn(new ColumnDelegate(String.class, tr("Zustand (extern)"), new ColumnValue<PaamAufgabe>() {
				@Override
				public Object getValue(PaamAufgabe e) {
					// The external state is optional; a null here leaves the cell empty.
					final PaamZustand externerZustand = e.getPaamWorkflowZustand().getPaamZustand()
							.getExternerZustand();
					if (externerZustand != null) {
						return externerZustand.getName();
					}
					return null;
				}
			}));
			addColumn(new ColumnDelegate(String.class, tr("Festgestellt in Version"), new ColumnValue<PaamAufgabe>() {
				@Override
				public Object getValue(PaamAufgabe e) {
					final PaamVersion festgestelltInPaamVersion = e.getFestgestelltInPaamVersion();
					if (festgestelltInPaamVersion != null) {
						return festgestelltInPaamVersion.getName();
					}
					return null;
				}
			}));
			addColumn(new ColumnDelegate(String.class, tr("Produkt/Modul/Komponente"), new ColumnValue<PaamAufgabe>() {
				@Override
				public Object getValue(PaamAufgabe e) {
					return e.getPaamBaumelement().getName();
				}
			}));
			addColumn(new ColumnDelegate(String.class, tr("Produktwurzel"), new ColumnValue<PaamAufgabe>() {
				@Override
				public Object getValue(PaamAufgabe e) {
					// Resolved through produktwurzelCache, so the tree walk behind the product
					// root runs at most once per task id until a lookup throws.
					final PaamBaumelement produktwurzelDesPaamBaumelemets = getProduktwurzelDesPaamBaumelments(e);
					if (produktwurzelDesPaamBaumelemets != null) {
						return produktwurzelDesPaamBaumelemets.getName();
					}
					return null;
				}
			}));
			addColumn(new ColumnDelegate(String.class, tr("Systempaketierung"), new ColumnValue<PaamAufgabe>() {
				@Override
				public Object getValue(PaamAufgabe e) {
					// Not cached: the getter runs twice per cell, once for the check and once for
					// the name.
					if (e.getSystempaketierungDesPaamBaumelemets() != null) {
						return e.getSystempaketierungDesPaamBaumelemets().getName();
					}
					return null;
				}
			}));
			addColumn(new ColumnDelegate(String.class, tr("Anlage"), new ColumnValue<PaamAufgabe>() {
				@Override
				public Object getValue(PaamAufgabe e) {
					// Resolved through anlagenCache; the cached id is turned back into an object
					// with getObject.
					final PaamAnlage paamAnlage = getAnlageDesPaamBaumelements(e);
					if (paamAnlage != null) {
						return paamAnlage.getName();
					}
					return null;
				}
			}));
			addColumn(new ColumnDelegate(String.class, tr("Kunde"), new ColumnValue<PaamAufgabe>() {
				@Override
				public Object getValue(PaamAufgabe e) {
					// Not cached, unlike plant and location; it is read from the task on every
					// render.
					final Company kundeDerAnlageDesPaamBaumelemnts = e.getKundeDerAnlageDesPaamBaumelemnts();
					if (kundeDerAnlageDesPaamBaumelemnts != null) {
						return kundeDerAnlageDesPaamBaumelemnts.getName();
					}
					return null;
				}
			}));
			addColumn(new ColumnDelegate(String.class, tr("Anlagenstandort"), new ColumnValue<PaamAufgabe>() {
				@Override
				public Object getValue(PaamAufgabe e) {
					// Resolved through standortCache.
					final Location standortDerAnlageDesPaamBaumelemnts = getStandortDerAnlageDesPaamBaumelements(e);
					if(standortDerAnlageDesPaamBaumelemnts != null) {
						return standortDerAnlageDesPaamBaumelemnts.getName();
					}
					return null;
				}
			}));
			addColumn(new ColumnDelegate(String.class, tr("Bewertungsklasse (intern)"), new ColumnValue<PaamAufgabe>() {
				@Override
				public Object getValue(PaamAufgabe e) {
					if (e.getInternePaamBewertungsklasse() != null) {
						return e.getInternePaamBewertungsklasse().getName();
					}
					return null;
				}
			}));
			addColumn(new ColumnDelegate(String.class, tr("Bewertungsklasse (extern)"), new ColumnValue<PaamAufgabe>() {
				@Override
				public Object getValue(PaamAufgabe e) {
					if (e.getExternePaamBewertungsklasse() != null) {
						return e.getExternePaamBewertungsklasse().getName();
					}
					return null;
				}
			}));
			addColumn(new ColumnDelegate(Integer.class, tr("Priorität"), new ColumnValue<PaamAufgabe>() {
				@Override
				public Object getValue(PaamAufgabe e) {
					return e.getInternePrioritaet();
				}
			}));
			addColumn(new ColumnDelegate(Duration.class,
					tr("Geplante Bearbeitungszeit"), new ColumnValue<PaamAufgabe>() {
						@Override
						public Object getValue(PaamAufgabe e) {
							// Planned and remaining hours come as durations converted from hours,
							// while booked time is already a Duration from getIstStunden.
							return e.getPlanStundenAsDuration();
						}
					}));
			addColumn(new ColumnDelegate(Duration.class,
					tr("Gebuchte Bearbeitungszeit"), new ColumnValue<PaamAufgabe>() {
						@Override
						public Object getValue(PaamAufgabe e) {
							return e.getIstStunden();
						}
					}));
			addColumn(new ColumnDelegate(Duration.class,
					tr("Restliche Bearbeitungszeit"), new ColumnValue<PaamAufgabe>() {
						@Override
						public Object getValue(PaamAufgabe e) {
							return e.getRestStundenAsDuration();
						}
					}));
			addColumn(new ColumnDelegate(Date.class, tr("Fertigstellungsdatum"), new ColumnValue<PaamAufgabe>() {
				@Override
				public Object getValue(PaamAufgabe e) {
					return e.getErledigtAm();
				}
			}));
			addColumn(new ColumnDelegate(String.class, tr("Version der Fertigstellung"),
					new ColumnValue<PaamAufgabe>() {
						@Override
						public Object getValue(PaamAufgabe e) {
							final PaamVersion behobenInPaamVersion = e.getBehobenInPaamVersion();
							if (behobenInPaamVersion != null) {
								return behobenInPaamVersion.getName();
							}
							return null;
						}
					}));
			addColumn(new ColumnDelegate(Boolean.class, tr("Dokumente"), new ColumnValue<PaamAufgabe>() {
				@Override
				public Object getValue(PaamAufgabe e) {
					// True as soon as the task has at least one document; an empty list gives
					// false.
					return !e.getAllDokumente().isEmpty();
				}
			}));
			addColumn(new ColumnDelegate(Date.class, tr("Datum des Endzustandes"), new ColumnValue<PaamAufgabe>() {
				@Override
				public Object getValue(PaamAufgabe e) {
					return e.getDatumDesEndzustandes();
				}
			}));
			addColumn(new ColumnDelegate(Date.class, tr("Start des Bearbeitungszustandes"),
					new ColumnValue<PaamAufgabe>() {
						@Override
						public Object getValue(PaamAufgabe e) {
							return e.getStartDesBearbeitungszustandes();
						}
					}));
			addColumn(new ColumnDelegate(Date.class, tr("Ende des Bearbeitungszustandes"),
					new ColumnValue<PaamAufgabe>() {
						@Override
						public Object getValue(PaamAufgabe e) {
							return e.getEndeDesBearbeitungszustandes();
						}
					}));
			addColumn(new ColumnDelegate(Date.class, tr("Datum der ersten Stundenbuchung"),
					new ColumnValue<PaamAufgabe>() {
						@Override
						public Object getValue(PaamAufgabe e) {
							return e.getDatumErsteStundenbuchung();
						}
					}));
			addColumn(new ColumnDelegate(Date.class, tr("Datum der letzten Stundenbuchung"),
					new ColumnValue<PaamAufgabe>() {
						@Override
						public Object getValue(PaamAufgabe e) {
							return e.getDatumLetzteStundenbuchung();
						}
					}));
		}

		@Override
		protected List<? extends PaamAufgabe> getData() {
			// Loads every PaamAufgabe from the data server; the null second argument passes no
			// further criterion.
			return dataServer.getAllEMPSObjects(PaamAufgabe.class, null);
		}

		/**
		 * When the table gets its first listener, registers this model on every hour booking and
		 * read marker of every row, so booked times and read flags refresh. The rows are walked
		 * with a parallel stream.
		 */
		@Override
		public void addTableModelListener(TableModelListener l) {
			super.addTableModelListener(l);
			// Beim ersten Listener die Stundenbuchungen beobachten
			if (super.getTableModelListeners().length == 1) {
				parallelStream().forEach(aufgabe -> {
					for (Stundenbuchung stundenbuchung : aufgabe.getStundenbuchungen()) {
						stundenbuchung.addEMPSObjectListener(this);
					}
				});
				dataServer.addEMPSObjectListener(this);
			}
			// Beim ersten Listener die Gelesen-Markierungen beobachten
			if (super.getTableModelListeners().length == 1) {
				parallelStream().forEach(aufgabe -> {
					for (PaamAufgabeGelesen paamAufgabeGelesen : aufgabe.getAllPaamAufgabeGelesen()) {
						paamAufgabeGelesen.addEMPSObjectListener(this);
					}
				});
				dataServer.addEMPSObjectListener(this);
			}
		}

		/**
		 * Besides the object itself, a task also registers on the related objects its columns
		 * display, so that renaming one of them reaches attributeChanged.
		 */
		@Override
		protected void addEMPSObjectListener(IAbstractPersistentEMPSObject obj) {
			super.addEMPSObjectListener(obj);

			if (obj instanceof de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe) {
				List<IAbstractPersistentEMPSObject> list = getToListenToObjects((PaamAufgabe) obj);
				for (IAbstractPersistentEMPSObject object : list) {
					// The related list may contain nulls for relations a task lacks; those are
					// skipped.
					if (object != null)
						super.addEMPSObjectListener(object);
				}
			}
		}

		/**
		 * Mirrors addEMPSObjectListener and recomputes the related objects from the task's current
		 * state before detaching from them.
		 */
		@Override
		protected void removeEMPSObjectListener(IAbstractPersistentEMPSObject o) {
			super.removeEMPSObjectListener(o);

			if (o instanceof de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe) {
				List<IAbstractPersistentEMPSObject> list = getToListenToObjects((PaamAufgabe) o);
				for (IAbstractPersistentEMPSObject object : list) {
					if (object != null)
						super.removeEMPSObjectListener(object);
				}
			}
		}

		/**
		 * Collects versions, rating classes, the PaamElement of the tree element, of the product
		 * root and of the system packaging, plus plant, location and customer. Plant, location and
		 * product root come from the static caches; the other entries may be null.
		 */
		private List<IAbstractPersistentEMPSObject> getToListenToObjects(PaamAufgabe paamAufgabe) {
			toListenToObjects.clear();
			toListenToObjects.add(paamAufgabe.getFestgestelltInPaamVersion());
			toListenToObjects.add(paamAufgabe.getBehobenInPaamVersion());
			toListenToObjects.add(paamAufgabe.getInternePaamBewertungsklasse());
			toListenToObjects.add(paamAufgabe.getExternePaamBewertungsklasse());
			if (paamAufgabe.getPaamBaumelement() != null) {
				toListenToObjects.add(paamAufgabe.getPaamBaumelement().getPaamElement());
			}
			// The product root is looked up twice, but the second call is a cache hit.
			if (getProduktwurzelDesPaamBaumelments(paamAufgabe) != null) {
				toListenToObjects.add(getProduktwurzelDesPaamBaumelments(paamAufgabe).getPaamElement());
			}
			toListenToObjects.add(getAnlageDesPaamBaumelements(paamAufgabe));
			if (paamAufgabe.getSystempaketierungDesPaamBaumelemets() != null) {
				toListenToObjects.add(paamAufgabe.getSystempaketierungDesPaamBaumelemets().getPaamElement());
			}
			toListenToObjects.add(getStandortDerAnlageDesPaamBaumelements(paamAufgabe));
			toListenToObjects.add(paamAufgabe.getKundeDerAnlageDesPaamBaumelemnts());
			return toListenToObjects;
		}

		/**
		 * When the last table listener is removed, detaches from the bookings and read markers of
		 * all rows and from the data server. The model then stops receiving events until a
		 * listener is added again.
		 */
		@Override
		public void removeTableModelListener(TableModelListener l) {
			super.removeTableModelListener(l);
			// Wenn keine Listener mehr übrig sind, dann
			if (super.getTableModelListeners().length == 0) {
				for (PaamAufgabe aufgabe : this) {
					for (Stundenbuchung stundenbuchung : aufgabe.getStundenbuchungen()) {
						stundenbuchung.removeEMPSObjectListener(this);
					}
				}
			}
			// Wenn keine Listener mehr übrig sind, dann
			if (super.getTableModelListeners().length == 0) {
				for (PaamAufgabe aufgabe : this) {
					for (PaamAufgabeGelesen paamAufgabeGelesen : aufgabe.getAllPaamAufgabeGelesen()) {
						paamAufgabeGelesen.removeEMPSObjectListener(this);
					}
				}
				dataServer.removeEMPSObjectListener(this);
			}
		}


		/**
		 * Maps an event on a related object to a refresh of the affected task rows, then always
		 * passes the original event to the base class. Bookings and read markers forward to their
		 * own task. For master data such as versions, elements, plants, locations and companies,
		 * every row is scanned and matching tasks are refreshed; for example, a Company name
		 * change refreshes each task whose plant customer equals that company.
		 */
		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
			if (theObject instanceof Stundenbuchung) {
				Stundenbuchung stundenbuchung = (Stundenbuchung) theObject;
				if (stundenbuchung.getPaamAufgabe() != null) {
					attributeChanged(stundenbuchung.getPaamAufgabe());
				}
			} else if (theObject instanceof PaamAufgabeGelesen) {
				PaamAufgabeGelesen paamAufgabeGelesen = (PaamAufgabeGelesen) theObject;
				if (paamAufgabeGelesen.getPaamAufgabe() != null) {
					attributeChanged(paamAufgabeGelesen.getPaamAufgabe());
				}
			} else if (theObject instanceof PaamElement && attribute.equals("freieTexte")) {
				for (PaamAufgabe aufgabe : this) {
					if (aufgabe.getPaamBaumelement() != null
							&& aufgabe.getPaamBaumelement().getPaamElement() != null
							&& aufgabe.getPaamBaumelement().getPaamElement().equals(theObject)) {
						attributeChanged(aufgabe);
						continue;
					} else if (aufgabe.getSystempaketierungDesPaamBaumelemets() != null
							&& aufgabe.getSystempaketierungDesPaamBaumelemets().getPaamElement() != null
							&& aufgabe.getSystempaketierungDesPaamBaumelemets().getPaamElement().equals(theObject)) {
						attributeChanged(aufgabe);
						continue;
					} else if (getProduktwurzelDesPaamBaumelments(aufgabe) != null
							&& getProduktwurzelDesPaamBaumelments(aufgabe).getPaamElement() != null
							&& getProduktwurzelDesPaamBaumelments(aufgabe).getPaamElement().equals(theObject)) {
						attributeChanged(aufgabe);
					}
				}
			} else if (theObject instanceof PaamGruppenknoten && attribute.equals("location_id")) {
				// Standortänderungen an Gruppenknoten lösen hier keine Aktualisierung aus
			} else if (theObject instanceof PaamVersion && attribute.equals("freieTexte")) {
				// A version can be both the detected and the fixed version of the same task;
				// continue keeps it to a single refresh.
				for (PaamAufgabe aufgabe : this) {
					if (aufgabe.getFestgestelltInPaamVersion() != null
							&& aufgabe.getFestgestelltInPaamVersion().equals(theObject)) {
						attributeChanged(aufgabe);
						continue;
					} else if (aufgabe.getBehobenInPaamVersion() != null
							&& aufgabe.getBehobenInPaamVersion().equals(theObject)) {
						attributeChanged(aufgabe);
					}
				}
			} else if (theObject instanceof PaamBewertungsklasse && attribute.equals("freieTexte")) {
				// Internal and external rating classes are checked in order, with one refresh per
				// task at most.
				for (PaamAufgabe aufgabe : this) {
					if (aufgabe.getInternePaamBewertungsklasse() != null
							&& aufgabe.getInternePaamBewertungsklasse().equals(theObject)) {
						attributeChanged(aufgabe);
						continue;
					} else if (aufgabe.getExternePaamBewertungsklasse() != null
							&& aufgabe.getExternePaamBewertungsklasse().equals(theObject)) {
						attributeChanged(aufgabe);
					}
				}
			} else if (theObject instanceof PaamAnlage && attribute.equals("freieTexte")) {
				// The plant comes from the cache, so this loop does not walk the tree for tasks
				// already resolved.
				for (PaamAufgabe aufgabe : this) {
					if (getAnlageDesPaamBaumelements(aufgabe) != null
							&& getAnlageDesPaamBaumelements(aufgabe).equals(theObject)) {
						attributeChanged(aufgabe);
					}
				}
			} else if (theObject instanceof Location && attribute.equals("name")) {
				// Only a name change of a location matters, because only the name is displayed.
				for (PaamAufgabe aufgabe : this) {
					if (getStandortDerAnlageDesPaamBaumelements(aufgabe) != null
							&& getStandortDerAnlageDesPaamBaumelements(aufgabe).equals(theObject)) {
						attributeChanged(aufgabe);
					}
				}
			} else if (theObject instanceof Company && attribute.equals("name")) {
				for (PaamAufgabe aufgabe : this) {
					if (aufgabe.getKundeDerAnlageDesPaamBaumelemnts() != null
							&& aufgabe.getKundeDerAnlageDesPaamBaumelemnts().equals(theObject)) {
						attributeChanged(aufgabe);
					}
				}
			}
			
			super.attributeChanged(theObject, attribute, obj);
		}
		
		/**
		 * Reports a change on a task with an empty attribute and a null value, so the base class
		 * treats it as an update of that task's row.
		 */
		private void attributeChanged(IAbstractPersistentEMPSObject aufgabe) {
			super.attributeChanged(aufgabe, "", null);
		}      

		/**
		 * A booking or read marker created for a task gets this model as a listener right away,
		 * and its task is refreshed so booked time or the read state updates. Objects without a
		 * task are only passed on to the base class.
		 */
		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			if (theObject instanceof Stundenbuchung) {
				Stundenbuchung stundenbuchung = (Stundenbuchung) theObject;
				if (stundenbuchung.getPaamAufgabe() != null) {
					stundenbuchung.addEMPSObjectListener(this);
					attributeChanged(stundenbuchung.getPaamAufgabe(), "", null);
				}
			} else if (theObject instanceof PaamAufgabeGelesen) {
				PaamAufgabeGelesen paamAufgabeGelesen = (PaamAufgabeGelesen) theObject;
				if (paamAufgabeGelesen.getPaamAufgabe() != null) {
					paamAufgabeGelesen.addEMPSObjectListener(this);
					attributeChanged(paamAufgabeGelesen.getPaamAufgabe(), "", null);
				}
			}
			super.objectCreated(theObject);
		}

		/**
		 * Mirrors objectCreated: it detaches from the deleted booking or read marker and refreshes
		 * its task before the base class handles the deletion.
		 */
		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
			if (theObject instanceof Stundenbuchung) {
				Stundenbuchung stundenbuchung = (Stundenbuchung) theObject;
				if (stundenbuchung.getPaamAufgabe() != null) {
					stundenbuchung.removeEMPSObjectListener(this);
					attributeChanged(stundenbuchung.getPaamAufgabe(), "", null);
				}
			} else if (theObject instanceof PaamAufgabeGelesen) {
				PaamAufgabeGelesen paamAufgabeGelesen = (PaamAufgabeGelesen) theObject;
				if (paamAufgabeGelesen.getPaamAufgabe() != null) {
					paamAufgabeGelesen.removeEMPSObjectListener(this);
					attributeChanged(paamAufgabeGelesen.getPaamAufgabe(), "", null);
				}
			}
			super.objectDeleted(theObject);
		}
	}

	/**
	 * Returns the cached related object for a task, calling the getter only on a miss; the
	 * getter's result is stored as its id, or as -1 for null. For example, task 42 with product
	 * root 7 stores 42 to 7, and later calls return e.getObject(7) without the getter. An
	 * exception is logged and nothing is stored, so the next call retries and this call returns
	 * null. The lock is the class, so every cache and every model share it, and the getter runs
	 * while the lock is held.
	 */
	private static synchronized <T extends PersistentEMPSObject> T getFromCache(Map<Long, Long> cache, Callable<T> getter, PaamAufgabe e) {
		Long id = cache.get(e.getId());
		if (id == null) {
			try {
				T theObject = getter.call();
				if (theObject == null) {
					id = -1L;
				} else {
					id = theObject.getId();
				}

				cache.put(e.getId(), id);
			} catch (Exception ex) {
				log.error("Caught Exception", ex);
			}
		}

		// A stored -1 means the getter returned null, so null is returned without resolving
		// anything.
		if (id != null && id != -1L) {
			return (T) e.getObject(id);
		} else {
			return null;
		}
	}

	/**
	 * Wraps the task's icon once per task id; it is synchronized on the same class lock as
	 * getFromCache.
	 */
	private synchronized static Icon getIcon(PaamAufgabe e) {
		Icon icon = iconCache.get(e.getId());
		if(icon == null) {
			icon = new SerializableIcon(e.getIcon());
			iconCache.put(e.getId(), icon);
		}
		return icon;
	}

	/**
	 * Binds the product root lookup to produktwurzelCache; the anonymous Callable captures the
	 * task so getFromCache can call it lazily.
	 */
	private static PaamBaumelement getProduktwurzelDesPaamBaumelments(final PaamAufgabe e) {
		return getFromCache(produktwurzelCache, new Callable<PaamBaumelement>() {
			@Override
			public PaamBaumelement call() throws Exception {
				return e.getProduktwurzelDesPaamBaumelemets();
			}
		}, e);
	}

	/**
	 * Same pattern for the plant location, backed by standortCache.
	 */
	private static Location getStandortDerAnlageDesPaamBaumelements(final PaamAufgabe e) {
		return getFromCache(standortCache, new Callable<Location>() {
			@Override
			public Location call() throws Exception {
				return e.getStandortDerAnlageDesPaamBaumelemnts();
			}
		}, e);
	}

	/**
	 * Same pattern for the plant, backed by anlagenCache.
	 */
	private static PaamAnlage getAnlageDesPaamBaumelements(final PaamAufgabe e) {
		return getFromCache(anlagenCache, new Callable<PaamAnlage>() {
			@Override
			public PaamAnlage call() throws Exception {
				return e.getAnlageDesPaamBaumelemnts();
			}
		}, e);
	}
}
