/*
 * Keeps an in-memory index of the messages (Meldung) belonging to one message source and to every
 * object its getAllObjectsRekursive returns, split into operative and archived lists and, per
 * MeldeTyp, into TreeSets ordered by MeldungSortedByStatusComparator. The constructor only builds
 * empty structures, so a caller must run cacheAllOperativMessagesOfObject,
 * cacheAllArchivierteMessagesOfObject or quelleChanged to fill them. The data-server and
 * per-message callbacks keep the lists, sets, status map and most important messages current.
 * Status queries slice the sorted sets and memoize the results in the nested map mist, which the
 * handlers and a background thread clear. That thread drains a queue of changed messages and
 * notifies listeners. Where both kategorie maps are locked, kategorieArchivMap is always taken
 * first and kategorieOperativMap second.
 */
package de.belnevex.emps.mdm.object;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mdm.AbstractMessageController;
import de.belnevex.emps.mdm.MeldungSortedByStatusComparator;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.MeldungMeldeStatusComparatorInterface;
import de.belnevex.emps.server.dataModel.meldungen.Meldungsmanagement;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Meldungen Cache für ein Objekt.
 */
public class ObjectMessageCache implements EMPSObjectListener {
	private static final Logger log = LoggerFactory.getLogger(ObjectMessageCache.class);

	private final AbstractMessageController messageController;
	private final LauncherInterface launcherInterface;
	private final DataServer server;
	private final Meldungsmanagement meldungsmanagement;
	/**
	 * Current message source. It is replaced only by quelleChanged, and initKategorieMaps and
	 * getDefaultWichtigsterMeldeTyp read it, so it must be set before either runs.
	 */
	private Meldequelle object;
	/**
	 * Lazily computed type with the smallest position. It is reset to null in quelleChanged so the
	 * next call recomputes it for the new source.
	 */
	private MeldeTyp defaultWichtigsterMeldeTyp;
	/**
	 * The source plus all objects beneath it; every event handler returns early for messages whose
	 * source is not in this set.
	 */
	private Set<Meldequelle> objectSet;
	private List<Meldung> alleMeldungenList;
	/**
	 * Status each message had when last recorded. attributeChanged reads the entry before
	 * overwriting it, so queued notifications carry the status from before the change.
	 */
	private Map<Meldung, MeldeStatus> meldestatusEinerMeldungMap;
	/**
	 * Each map holds one sorted set per MeldeTyp of the source's message class and also serves as
	 * a lock; a message whose type has no entry would make the get calls below return null.
	 */
	private final Map<MeldeTyp, SortedSet<MeldungMeldeStatusComparatorInterface>> kategorieOperativMap = new HashMap<MeldeTyp, SortedSet<MeldungMeldeStatusComparatorInterface>>();
	private final Map<MeldeTyp, SortedSet<MeldungMeldeStatusComparatorInterface>> kategorieArchivMap = new HashMap<MeldeTyp, SortedSet<MeldungMeldeStatusComparatorInterface>>();
	/**
	 * Message with the lowest status position in each half, or null when none is cached; the
	 * getters then fall back to fixed defaults.
	 */
	private Meldung wichtigsteMeldungArchiv;
	private Meldung wichtigsteMeldungOperativ;
	private List<Meldung> meldungsOperativList;
	private List<Meldung> meldungsArchivList;
	/**
	 * Copy-on-write, so the notifier thread and the event handlers can iterate while listeners are
	 * added or removed.
	 */
	private final List<ObjectMessageCacheListener> messageCacheListenerList;
	
	/**
	 * Debounce counter: each attribute change sets it to 6 and the notifier thread sleeps 50 ms
	 * per tick, so queued entries wait roughly 300 ms after the latest change.
	 */
	private volatile int timer = 0;
	private final LinkedBlockingQueue<QueueEntry> queue = new LinkedBlockingQueue<QueueEntry>();
	
	
	public ObjectMessageCache(AbstractMessageController messageController) {
		this.messageController = messageController;
		// The launcher must be read first because the data server and the message management both
		// come from it.
		this.launcherInterface = this.messageController.getLauncher();
		this.server = this.launcherInterface.getDataserver();
		this.meldungsmanagement = this.messageController.getLauncher().getDataserver().getMeldungsmanagement();
		this.server.addEMPSObjectListener(this);
		// Must be assigned before objectSet, initKategorieMaps and the default type are computed,
		// since all of them read getObject().
		this.object = (Meldequelle)this.messageController.getControllerObject();
		this.objectSet = new HashSet<Meldequelle>(getObject().getAllObjectsRekursive());
		this.meldestatusEinerMeldungMap = new HashMap<Meldung, MeldeStatus>();
		this.meldungsOperativList = new LinkedList<Meldung>();
		this.meldungsArchivList = new LinkedList<Meldung>();
		this.alleMeldungenList = new LinkedList<Meldung>();
		initKategorieMaps();
		this.defaultWichtigsterMeldeTyp = getDefaultWichtigsterMeldeTyp();
		this.messageCacheListenerList = new CopyOnWriteArrayList<ObjectMessageCacheListener>();
			
		// Benachrichtigt die Listener über geänderte Meldungen, sobald der Timer abgelaufen ist
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Before each take, the loop waits while timer is positive. A thread already
				// blocked in take is woken by the next offer and handles that entry at once, and
				// only later entries are held back. Clearing mist under both locks forces the next
				// query to rebuild its lists from the sets. An InterruptedException is logged and
				// ends the thread.
				while (true) {
					try {
						if(timer > 0) {
							Thread.sleep(50);
							timer--;
						} else {
							final QueueEntry entry = queue.take();
							synchronized (kategorieArchivMap) {
								synchronized (kategorieOperativMap) {
									mist.clear();
								}
							}
							// Entries with a null status, for example a message missing from
							// meldestatusEinerMeldungMap, are skipped. tableChanged fires only for
							// a listener whose own status and category equal the entry's.
							for (ObjectMessageCacheListener listener : messageCacheListenerList) {
								if(listener != null && (entry != null && entry.getMeldeStatus() != null && entry.getMeldeTyp() != null)) {
									listener.messageChanged(entry.getMeldung(), entry.getMeldeTyp(), entry.getMeldeStatus());
									if(entry.getMeldeStatus().equals(listener.getMeldeStatus()) && entry.getMeldeTyp().equals(listener.getCategory())) {
										messageController.tableChanged(entry.getMeldeTyp(), entry.getMeldeStatus());
									}
								}
							}
						}
					} catch (InterruptedException e) {
						log.error("Caught Exception", e);
						return;
					}
				}
			}
		}).start();
		
	}
	
	/**
	 * Scans the types of the source's message class, skipping nulls, and keeps the one with the
	 * smallest position; with positions 3, 1, 1 the first type with 1 wins because only a strictly
	 * smaller position replaces it. It stays null if no non-null type exists.
	 */
	private MeldeTyp getDefaultWichtigsterMeldeTyp() {
		if(defaultWichtigsterMeldeTyp == null) {
			for (MeldeTyp meldeTyp : meldungsmanagement.getMeldeKlasse(getObject()).getMeldeTypen()) {
				if(meldeTyp == null) {
					continue;
				} else {
					if(defaultWichtigsterMeldeTyp == null) {
						defaultWichtigsterMeldeTyp = meldeTyp;
					} else {
						if(defaultWichtigsterMeldeTyp.getPosition() > meldeTyp.getPosition()) {
							defaultWichtigsterMeldeTyp = meldeTyp;
						}
					}
				}
			}
		}
		return defaultWichtigsterMeldeTyp;
	}
	
	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}
	
	public AbstractMessageController getMessageController() {
		return messageController;
	}
	
	public Meldequelle getObject() {
		return object;
	}
	
	public DataServer getDataServer() {
		return server;
	}
	
	/**
	 * Duplicates are detected with equals, so one listener is registered at most once.
	 */
	public void addObjectMessageCacheListener(ObjectMessageCacheListener listener) {
		if (!messageCacheListenerList.contains(listener)) {
			messageCacheListenerList.add(listener);
		}
	}
	
	public void removeObjectMessageCacheListener(ObjectMessageCacheListener listener) {
		messageCacheListenerList.remove(listener);
	}
	
	/**
	 * Builds one empty operative set and one empty archive set per type, each with its own
	 * comparator instance.
	 */
	private void initKategorieMaps() {
		kategorieOperativMap.clear();
		kategorieArchivMap.clear();
		List<MeldeTyp> allMeldeTypen = meldungsmanagement.getMeldeKlasse(getObject()).getMeldeTypen();
		for (MeldeTyp meldeTyp : allMeldeTypen) {
			kategorieOperativMap.put(meldeTyp, new TreeSet<MeldungMeldeStatusComparatorInterface>(new MeldungSortedByStatusComparator()));
			kategorieArchivMap.put(meldeTyp, new TreeSet<MeldungMeldeStatusComparatorInterface>(new MeldungSortedByStatusComparator()));
		}
	}
	
	/**
	 * Locks only the map being changed; the set for meldeTyp must already exist.
	 */
	private void addMeldungToKategorieMap(MeldeTyp meldeTyp, boolean isArchiviert, Meldung meldung) {
		if (isArchiviert) {
			synchronized (kategorieArchivMap) {
				kategorieArchivMap.get(meldeTyp).add(meldung);
			}
		} else {
			synchronized (kategorieOperativMap) {
				kategorieOperativMap.get(meldeTyp).add(meldung);
			}
		}
	}
	
	/**
	 * A TreeSet places an element only when it is inserted, so a value that changes afterwards
	 * leaves it at a stale position. Copying every element into a fresh set with the same
	 * comparator orders them again by their current compare result.
	 */
	private void resetSortedSetFromKategorieMap(MeldeTyp meldeTyp, boolean isArchiviert, Meldung meldung) {
		synchronized (kategorieArchivMap) {
			synchronized (kategorieOperativMap) {
				Map<MeldeTyp, SortedSet<MeldungMeldeStatusComparatorInterface>> tempMeldungsMap = null;
				if(isArchiviert) {
					tempMeldungsMap	= kategorieArchivMap;	
				} else {
					tempMeldungsMap = kategorieOperativMap;
				}
				SortedSet<MeldungMeldeStatusComparatorInterface> sortedSet = tempMeldungsMap.get(meldeTyp);
				if(sortedSet != null) {
					TreeSet<MeldungMeldeStatusComparatorInterface> newSet = new TreeSet<MeldungMeldeStatusComparatorInterface>(new MeldungSortedByStatusComparator());
					newSet.addAll(sortedSet);
					tempMeldungsMap.put(meldeTyp, newSet);
				}
			}
		}
	}
	
	/**
	 * Keeps the message with the strictly smallest status position and stops once the pick has the
	 * Neu status. Example: positions 4, 2, 5 give the message with 2. The field is not cleared
	 * first, so it can only move to a lower position; callers wanting a fresh result reset it
	 * beforehand.
	 */
	private void ermittleWichtigsteMeldung(boolean isArchiviert) {
		List<Meldung> tempMeldungsList = new LinkedList<Meldung>();
		if (isArchiviert) {
			tempMeldungsList = meldungsArchivList;
			for (Meldung meldung : tempMeldungsList) {
				if (wichtigsteMeldungArchiv == null) {
					wichtigsteMeldungArchiv = meldung;
				} else {
					if (meldung.getMeldeStatus().getPosition() < wichtigsteMeldungArchiv
							.getMeldeStatus().getPosition()) {
						wichtigsteMeldungArchiv = meldung;
					}
				}
				if (wichtigsteMeldungArchiv.getMeldeStatus().equals(
						getDataServer().getMeldungsmanagement()
								.getMeldeStatusNeu())) {
					break;
				}
			}
		} else {
			tempMeldungsList = meldungsOperativList;
			for (Meldung meldung : tempMeldungsList) {
				if (wichtigsteMeldungOperativ == null) {
					wichtigsteMeldungOperativ = meldung;
				} else {
					if (meldung.getMeldeStatus().getPosition() < wichtigsteMeldungOperativ
							.getMeldeStatus().getPosition()) {
						wichtigsteMeldungOperativ = meldung;
					}
				}
				if (wichtigsteMeldungOperativ.getMeldeStatus().equals(
						getDataServer().getMeldungsmanagement()
								.getMeldeStatusNeu())) {
					break;
				}
			}
		}
	}
	
	/**
	 * Nulls both picks so each result depends only on the current lists and not on an earlier
	 * pick.
	 */
	private void ermittleWichtigsteMeldungenNeu() {
		wichtigsteMeldungArchiv = null;
		wichtigsteMeldungOperativ = null;
		ermittleWichtigsteMeldung(true);
		ermittleWichtigsteMeldung(false);
	}
	
	/**
	 * Offene Meldungen vom Meldequellenobjekt werden gecacht
	 */
	public void cacheAllOperativMessagesOfObject() {
		// Fetches non-archived messages for every object in objectSet and appends them to whatever
		// alleMeldungenList already holds.
		alleMeldungenList.addAll(getDataServer().getMeldungsmanagement().getAllMeldungen(new LinkedList<Meldequelle>(objectSet), false));
		
		// Walks the whole accumulated list. Each message gets this cache as listener and has its
		// status recorded, but only non-archived ones enter the operative list and sets.
		for (Meldung meldung : alleMeldungenList) {
			meldung.addEMPSObjectListener(this);
			if (meldung.getArchiviert() == false) {
				meldungsOperativList.add(meldung);
				addMeldungToKategorieMap(meldung.getMeldeTyp(), meldung.getArchiviert(), meldung);
			}
			this.meldestatusEinerMeldungMap.put(meldung, meldung.getMeldeStatus());
		}
		// Only the operative pick is recomputed; the archive pick keeps its previous value.
		ermittleWichtigsteMeldung(false);
	}
	
	/**
	 * Archivierte Meldungen vom Objekt werden gecacht.
	 */
	public void cacheAllArchivierteMessagesOfObject() {
		// Same flow as the operative variant, with true for archived messages; only archived
		// messages enter the archive list and sets.
		alleMeldungenList.addAll(getDataServer().getMeldungsmanagement().getAllMeldungen(new LinkedList<Meldequelle>(objectSet), true));

		for (Meldung meldung : alleMeldungenList) {
			meldung.addEMPSObjectListener(this);
			if (meldung.getArchiviert() == true) {
				meldungsArchivList.add(meldung);
				addMeldungToKategorieMap(meldung.getMeldeTyp(), meldung.getArchiviert(), meldung);
			}
			meldestatusEinerMeldungMap.put(meldung, meldung.getMeldeStatus());
		}
		ermittleWichtigsteMeldung(true);
	}
	
	/**
	 * Runs under both locks. For a change to "archiviert" it moves the message between the
	 * operative and archive structures in the direction of its current flag. Any other attribute
	 * rebuilds the set for the message's current type and flag so it is re-sorted. The stored
	 * status and both most important messages are refreshed afterwards.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object value) {
		synchronized (kategorieArchivMap) {
			synchronized (kategorieOperativMap) {
				if (theObject instanceof Meldung) {
					Meldung meldung = (Meldung) theObject;
					if (!objectSet.contains(meldung.getMeldeQuelle())) {
						return;
					}
					// Set before the offer so the notifier thread, once it returns to its loop,
					// waits out the debounce before taking further entries.
					timer = 6;
					queue.offer(new QueueEntry(meldung, meldung.getMeldeTyp(), meldestatusEinerMeldungMap.get(meldung)));
					if (attribute.equalsIgnoreCase("archiviert")) {
						if (meldung.getArchiviert() == true) {
							if (!meldungsArchivList.contains(meldung)) {
								meldungsArchivList.add(meldung);
							}
							meldungsOperativList.remove(meldung);
							
							SortedSet<MeldungMeldeStatusComparatorInterface> kategorieList = kategorieArchivMap.get(meldung.getMeldeTyp());
							if (!kategorieList.contains(meldung)) {
								kategorieList.add(meldung);
							}
							kategorieList = kategorieOperativMap.get(meldung.getMeldeTyp());
							kategorieList.remove(meldung);
						} else {
							if (!meldungsOperativList.contains(meldung)) {
								meldungsOperativList.add(meldung);
							}
							meldungsArchivList.remove(meldung);
							
							SortedSet<MeldungMeldeStatusComparatorInterface> kategorieList = kategorieOperativMap.get(meldung.getMeldeTyp());
							if (!kategorieList.contains(meldung)) {
								kategorieList.add(meldung);
							}
							kategorieList = kategorieArchivMap.get(meldung.getMeldeTyp());
							kategorieList.remove(meldung);
						}
						// A message unarchived or archived elsewhere may not have been fetched
						// yet, so it is added once.
						if (!alleMeldungenList.contains(meldung)) {
							alleMeldungenList.add(meldung);
						}

					} else {
						resetSortedSetFromKategorieMap(meldung.getMeldeTyp(), meldung.getArchiviert(), meldung);
					}
					meldestatusEinerMeldungMap.put(meldung, meldung.getMeldeStatus());
					ermittleWichtigsteMeldungenNeu();
				}
			}
		}
	}
	
	/**
	 * Clears the memo before any filtering, so even ignored creations discard cached query lists.
	 * Messages from foreign sources, or whose getIsObjektMeldung is false, are skipped. Listeners
	 * are called while both locks are still held.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		synchronized (kategorieArchivMap) {
			synchronized (kategorieOperativMap) {
				if (theObject instanceof Meldung) {
					mist.clear();
					Meldung meldung = (Meldung) theObject;

					if (!objectSet.contains(meldung.getMeldeQuelle())) {
						return;
					}

					if (!meldung.getIsObjektMeldung()) {
						return;
					}

					if (meldung.getArchiviert()) {
						if (!meldungsArchivList.contains(meldung)) {
							meldungsArchivList.add(meldung);
						}
						SortedSet<MeldungMeldeStatusComparatorInterface> kategorieList = kategorieArchivMap
								.get(meldung.getMeldeTyp());
						if (!kategorieList.contains(meldung)) {
							kategorieList.add(meldung);
						}
					} else {
						if (!meldungsOperativList.contains(meldung)) {
							meldungsOperativList.add(meldung);
						}
						SortedSet<MeldungMeldeStatusComparatorInterface> kategorieList = kategorieOperativMap
								.get(meldung.getMeldeTyp());
						if (!kategorieList.contains(meldung)) {
							kategorieList.add(meldung);
						}
					}

					// Registering on the message itself is what routes its later attribute changes
					// to attributeChanged.
					meldung.addEMPSObjectListener(this);
					if (!alleMeldungenList.contains(meldung)) {
						alleMeldungenList.add(meldung);
					}
					meldestatusEinerMeldungMap.put(meldung,
							meldung.getMeldeStatus());

					for (ObjectMessageCacheListener listener : messageCacheListenerList) {
						listener.messagesCreated(meldung);
					}
				}
			}
		}
	}
	
	/**
	 * Removes the message from the list and set chosen by its current archive flag, drops its
	 * recorded status, recomputes both picks and then notifies listeners while both locks are
	 * held.
	 */
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		synchronized (kategorieArchivMap) {
			synchronized (kategorieOperativMap) {
				if (theObject instanceof Meldung) {
					mist.clear();
					Meldung meldung = (Meldung) theObject;

					if (!objectSet.contains(meldung.getMeldeQuelle())) {
						return;
					}

					if (!meldung.getIsObjektMeldung()) {
						return;
					}

					if (meldung.getArchiviert()) {
						meldungsArchivList.remove(meldung);
						SortedSet<MeldungMeldeStatusComparatorInterface> kategorieList = kategorieArchivMap
								.get(meldung.getMeldeTyp());
						kategorieList.remove(meldung);
					} else {
						meldungsOperativList.remove(meldung);
						SortedSet<MeldungMeldeStatusComparatorInterface> kategorieList = kategorieOperativMap
								.get(meldung.getMeldeTyp());
						kategorieList.remove(meldung);
					}

					alleMeldungenList.remove(meldung);
					meldestatusEinerMeldungMap.remove(meldung);
					ermittleWichtigsteMeldungenNeu();

					for (ObjectMessageCacheListener listener : messageCacheListenerList) {
						listener.messagesDeleted(meldung);
					}
				}
			}
		}
	}
	
	/**
	 * Memo of query results keyed by type, then status, then archive flag. It is filled in
	 * getMeldungenOfStatusOfKategorie and cleared or replaced elsewhere, always while both map
	 * locks are held.
	 */
	Map<MeldeTyp, Map<MeldeStatus, Map<Boolean,List<Meldung> >>> mist = new HashMap<MeldeTyp, Map<MeldeStatus,Map<Boolean,List<Meldung>>>>();

	/**
	 * Returns a memoized list when one exists, so every caller gets the same list object until the
	 * memo is cleared. Otherwise it takes the slice of the type's sorted set from meldeStatus
	 * inclusive up to the status with the next position exclusive, or to the end of the set when
	 * there is no next status.
	 */
	public List<Meldung> getMeldungenOfStatusOfKategorie(MeldeStatus meldeStatus, MeldeTyp meldeTyp, boolean isArchiviert) {
		synchronized (kategorieArchivMap) {
			synchronized (kategorieOperativMap) {
				Map<Boolean, List<Meldung>> cached = getCache(meldeStatus, meldeTyp);
				List<Meldung> cachedList = cached.get(isArchiviert);

				if (cachedList == null) {
					Map<MeldeTyp, SortedSet<MeldungMeldeStatusComparatorInterface>> tempMeldungsMap = null;
					if (isArchiviert) {
						tempMeldungsMap = kategorieArchivMap;
					} else {
						tempMeldungsMap = kategorieOperativMap;
					}
					List<Meldung> tempList = Collections.emptyList();
					MeldungMeldeStatusComparatorInterface nextMeldeStatus = meldeStatus
							.getNextMedeStatusByPosition();
					if (nextMeldeStatus == null) {
						tempList = makeListFromSet(tempMeldungsMap.get(
								meldeTyp).tailSet(meldeStatus));
					} else {
						tempList = makeListFromSet(tempMeldungsMap.get(
								meldeTyp).subSet(meldeStatus,
								nextMeldeStatus));
					}
					cachedList = tempList;
					cached.put(isArchiviert, cachedList);
				}
				return cachedList;
			}
		}
	}

	/**
	 * Creates missing type and status levels on demand, so the result is never null; the
	 * archive-flag key inside it may still be absent.
	 */
	private Map<Boolean, List<Meldung>> getCache(MeldeStatus meldeStatus,
			MeldeTyp meldeTyp) {
		Map<MeldeStatus, Map<Boolean, List<Meldung>>> typeCache = mist.get(meldeTyp);
		if (typeCache == null) {
			typeCache = new HashMap<MeldeStatus, Map<Boolean,List<Meldung>>>();
			mist.put(meldeTyp, typeCache);
		}
		Map<Boolean, List<Meldung>> statusCache = typeCache.get(meldeStatus);
		if (statusCache == null) {
			statusCache = new HashMap<Boolean, List<Meldung>>();
			typeCache.put(meldeStatus, statusCache);
		}
		return statusCache;
	}
	
	/**
	 * Copies the elements into a detached ArrayList. A subSet or tailSet view would otherwise keep
	 * following later changes to the TreeSet. Every element must be a Meldung or the cast fails.
	 */
	private List<Meldung> makeListFromSet(SortedSet<MeldungMeldeStatusComparatorInterface> sortedSet) {
		List<Meldung> meldungen = new ArrayList<Meldung>(100);
		for (MeldungMeldeStatusComparatorInterface element : sortedSet) {
			meldungen.add((Meldung)element);
		}
		return meldungen;
	}
	
	/**
	 * Liefert den Meldestatus der wichtigsten Meldung vom kompletten Objekt
	 * @param isArchiviert archiviert
	 * @return MeldeStatus
	 */
	public MeldeStatus getWichtigsterMeldeStatus(boolean isArchiviert) {
		// An empty archive falls back to the status object the server returns for the ERLEDIGT
		// constant, and an empty operative side falls back to the Neu status.
		if (isArchiviert) {
			if (wichtigsteMeldungArchiv == null) {
				return getDataServer().getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.ERLEDIGT);
			}
			return wichtigsteMeldungArchiv.getMeldeStatus();
		} else {
			if (wichtigsteMeldungOperativ == null) {
				return getDataServer().getMeldungsmanagement().getMeldeStatusNeu();
			}
			return wichtigsteMeldungOperativ.getMeldeStatus();
		}
	}

	/**
	 * Liefert den MeldeTyp der wichtigsten Meldung vom kompletten Objekt
	 * @param isArchiviert archiviert
	 * @return MeldeTyp
	 */
	public MeldeTyp getWichtigsteKategorie(boolean isArchiviert) {
		// With no cached message on the requested side, the type with the smallest position is
		// returned instead, which may be null.
		if (isArchiviert) {
			if (wichtigsteMeldungArchiv == null) {
				return getDefaultWichtigsterMeldeTyp();
			}
			return wichtigsteMeldungArchiv.getMeldeTyp();
		} else {
			if (wichtigsteMeldungOperativ == null) {
				return getDefaultWichtigsterMeldeTyp();
			}
			return wichtigsteMeldungOperativ.getMeldeTyp();
		}
	}
	
	/**
	 * Anzahl von bestimmtem MeldeStatus und Kategorie
	 * @param meldeStatus MeldeStatus
	 * @param meldeTyp MeldeTyp
	 * @param isArchiviert archiviert
	 * @return int Anzahl
	 */
	public int getMessageCountOfStatusOfKategorie(MeldeStatus meldeStatus, MeldeTyp meldeTyp, boolean isArchiviert) {
		// Goes through the memo, so repeated calls for the same key reuse one list.
		return getMeldungenOfStatusOfKategorie(meldeStatus, meldeTyp, isArchiviert).size();
	}
	
	/**
	 * Anzahl von MeldeTyp
	 * @param meldeTyp MeldeTyp
	 * @param isArchiviert archiviert
	 * @return int Anzahl
	 */
	public int getMessageCountOfMeldeTyp(MeldeTyp meldeTyp, boolean isArchiviert) {
		// Counts the whole set for the type under just that half's lock; an unknown type has no
		// set and fails.
		if (isArchiviert) {
			synchronized (kategorieArchivMap) {
				return kategorieArchivMap.get(meldeTyp).size();
			}
		} else {
			synchronized (kategorieOperativMap) {
				return kategorieOperativMap.get(meldeTyp).size();
			}
		}
	}
	
	/**
	 * Anzahl der offenen Meldungen einer Kategorie (Status Neu, Aktion oder Javakonstante 3)
	 * @param meldeTyp MeldeTyp
	 * @return int Anzahl
	 */
	public int getOpenMessageCountOfMeldeTyp(MeldeTyp meldeTyp) {
		// Only the operative sets are examined, and elements that are null or not a Meldung are
		// skipped. The list exists only to be counted.
		synchronized (kategorieOperativMap) {
			Map<MeldeTyp, SortedSet<MeldungMeldeStatusComparatorInterface>> tempMeldungsMap = kategorieOperativMap;
			
			List<MeldungMeldeStatusComparatorInterface> openList = new LinkedList<MeldungMeldeStatusComparatorInterface>();
			for (MeldungMeldeStatusComparatorInterface m : tempMeldungsMap.get(meldeTyp)) {
				if(m == null || !(m instanceof Meldung)) {
					continue;
				}
				Meldung meldung = (Meldung) m;
				MeldeStatus meldeStatus = meldung.getMeldeStatus();
				if (meldeStatus.equals(getDataServer().getMeldungsmanagement().getMeldeStatusNeu()) 
						|| meldeStatus.equals(getDataServer().getMeldungsmanagement().getMeldeStatusAktion()) 
						|| meldeStatus.equals(getDataServer().getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.IN_ARBEIT))) {
					openList.add(meldung);
				}
			}
			return openList.size();
		}
	}
	
	/**
	 * Liefert die Farbe des wichtigsten Meldestatus einer Kategorie
	 * @param meldeTyp MeldeTyp
	 * @param isArchiviert archiviert
	 * @return Color Farbe
	 */
	public Color getWichtigsteMeldeStatusFarbeEinerMeldeTyp(MeldeTyp meldeTyp, boolean isArchiviert){
		// The archive side always yields null.
		if (isArchiviert) {
			return null;
		} else {
			synchronized (kategorieOperativMap) {
				Map<MeldeTyp, SortedSet<MeldungMeldeStatusComparatorInterface>> tempMeldungsMap = kategorieOperativMap;
				MeldeStatus wichtigsterMeldeStatus = null;
				for (MeldungMeldeStatusComparatorInterface m : tempMeldungsMap.get(meldeTyp)) {
					if(m == null || !(m instanceof Meldung)) {
						continue;
					}
					Meldung meldung = (Meldung) m;
					MeldeStatus meldeStatus = meldung.getMeldeStatus();
					// Statuses marked archivierbar are ignored, so a type holding only such
					// messages gets no colour and returns null.
					if(meldeStatus.getArchivierbar()) {
						continue;
					}
					if (wichtigsterMeldeStatus == null) {
						wichtigsterMeldeStatus = meldeStatus;
					} else {
						if (meldeStatus.getPosition() < wichtigsterMeldeStatus.getPosition()) {
							wichtigsterMeldeStatus = meldeStatus;
						}
					}
					if (wichtigsterMeldeStatus.equals(getDataServer().getMeldungsmanagement().getMeldeStatusNeu())) {
						break;
					}
				}
				if(wichtigsterMeldeStatus == null) {
					return null;
				} else {
					// The status's colorkey is resolved to a Color through the launcher's colour
					// table.
					return getLauncherInterface().getColors().getFarbByName(wichtigsterMeldeStatus.getColorkey());
				}
			}
		}
	}
	
	/**
	 * Liefert den wichtigsten Meldestatus einer Kategorie
	 * @param meldeTyp MeldeTyp
	 * @param isArchiviert archiviert
	 * @return MeldeStatus
	 */
	public MeldeStatus getWichtigsterMeldeStatusOfKategorie (MeldeTyp meldeTyp, boolean isArchiviert) {
		// Same lowest-position scan as the colour lookup, but without the archivierbar filter and
		// over either half. An empty set yields the Neu status.
		synchronized (kategorieArchivMap) {
			synchronized (kategorieOperativMap) {
				Map<MeldeTyp, SortedSet<MeldungMeldeStatusComparatorInterface>> tempMeldungsMap = null;
				if(isArchiviert) {
					tempMeldungsMap	= kategorieArchivMap;	
				} else {
					tempMeldungsMap = kategorieOperativMap;
				}
				MeldeStatus wichtigsterMeldeStatus = null;
				for (MeldungMeldeStatusComparatorInterface m : tempMeldungsMap.get(meldeTyp)) {
					if(m == null || !(m instanceof Meldung)) {
						continue;
					}
					Meldung meldung = (Meldung) m;
					if (wichtigsterMeldeStatus == null) {
						wichtigsterMeldeStatus = meldung.getMeldeStatus();
					} else {
						if (meldung.getMeldeStatus().getPosition() < wichtigsterMeldeStatus.getPosition()) {
							wichtigsterMeldeStatus = meldung.getMeldeStatus();
						}
					}
					if (wichtigsterMeldeStatus.equals(getDataServer().getMeldungsmanagement().getMeldeStatusNeu())) {
						break;
					}
				}
				if(wichtigsterMeldeStatus == null) {
					return getDataServer().getMeldungsmanagement().getMeldeStatusNeu();
				} else {
					return wichtigsterMeldeStatus;
				}
			}
		}
	}
	
	/**
	 * Under both locks, switches to a new source, rebuilds every cached structure and the memo,
	 * and reloads only the requested half. The other half stays empty until its cacheAll method is
	 * called. Listener registrations on earlier messages are not removed here, but their callbacks
	 * return early unless their source is in the new objectSet.
	 */
	public void quelleChanged(Meldequelle source, boolean isArchiviert) {
		synchronized (kategorieArchivMap) {
			synchronized (kategorieOperativMap) {
				object = source;
				// Cleared so getDefaultWichtigsterMeldeTyp recomputes the default from the new
				// source's message class.
				defaultWichtigsterMeldeTyp = null;
				objectSet = null;
				objectSet = new HashSet<Meldequelle>(getObject().getAllObjectsRekursive());
				alleMeldungenList = null;
				alleMeldungenList = new LinkedList<Meldung>();
				meldestatusEinerMeldungMap = null;
				meldestatusEinerMeldungMap = new HashMap<Meldung, MeldeStatus>();
				kategorieOperativMap.clear();
				kategorieArchivMap.clear();
				wichtigsteMeldungArchiv = null;
				wichtigsteMeldungOperativ = null;
				meldungsOperativList = null;
				meldungsOperativList = new LinkedList<Meldung>();
				meldungsArchivList = null;
				meldungsArchivList = new LinkedList<Meldung>();
				mist = null;
				mist = new HashMap<MeldeTyp, Map<MeldeStatus, Map<Boolean,List<Meldung>>>>();
				initKategorieMaps();
				
				if(isArchiviert) {
					cacheAllArchivierteMessagesOfObject();
				} else {
					cacheAllOperativMessagesOfObject();
				}
			}
		}
	}
}
