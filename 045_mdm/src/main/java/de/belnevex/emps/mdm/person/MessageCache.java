/*
 * Keeps an in-memory view of one person's message links (XMeldungPerson), split into an operative
 * and an archived side, with each side grouped per MeldeKlasse into sets sorted by
 * MeldungSortedByStatusComparator. It registers itself as object listener on the person, on each
 * link and on each link's Meldung, and updates its lists and sorted sets in attributeChanged,
 * objectCreated and objectDeleted. Attribute changes go onto a queue that a background thread,
 * started in the constructor, hands to the MessageCacheListeners after a quiet period; that thread
 * also asks the controller to refresh the matching table. Query methods read the sorted sets under
 * the map locks and keep status, class and archive-flag slices in mist until the next change
 * clears it. The cache starts empty until cacheAllOperativMessagesOfPerson or
 * cacheAllArchivierteMessagesOfPerson fills it, and within this class the most important Meldung
 * is recomputed only by those two methods or by a direct call to renewWichtigsteMeldung.
 */
package de.belnevex.emps.mdm.person;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mdm.AbstractMessageController;
import de.belnevex.emps.mdm.MeldungSortedByStatusComparator;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.MeldungMeldeStatusComparatorInterface;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageCache implements EMPSObjectListener {
	private static final Logger log = LoggerFactory.getLogger(MessageCache.class);

	private final AbstractMessageController messageController;
	private final LauncherInterface launcherInterface;
	private final DataServer server;
	private final Person person;

	/**
	 * Every link seen for the person, archived or not; the Meldung branch of attributeChanged
	 * scans it to find the links whose Meldung changed.
	 */
	private final List<XMeldungPerson> alleMeldungenList;
	/**
	 * Last status recorded per link; the change handlers read it before overwriting it, so each
	 * queued entry carries the status the link had before the change.
	 */
	private final Map<XMeldungPerson, MeldeStatus> meldestatusEinerMeldungMap;

	/**
	 * Both kategorie maps also serve as locks; every method that needs both takes
	 * kategorieArchivMap first and then kategorieOperativMap, and new code must keep that order.
	 */
	private Map<MeldeKlasse, SortedSet<MeldungMeldeStatusComparatorInterface>> kategorieOperativMap;
	private Map<MeldeKlasse, SortedSet<MeldungMeldeStatusComparatorInterface>> kategorieArchivMap;

	/**
	 * Set by renewWichtigsteMeldung; null when that side had no Meldung in the considered classes,
	 * which the getters turn into fallback values.
	 */
	private Meldung wichtigsteMeldungArchiv;
	private Meldung wichtigsteMeldungOperativ;

	/**
	 * These hold the Meldung objects, not the links; renewWichtigsteMeldung scans them.
	 */
	private final List<Meldung> meldungsOperativList;
	private final List<Meldung> meldungsArchivList;

	private final List<MessageCacheListener> messageCacheListenerList;

	/**
	 * Countdown in 50 ms steps for the consumer thread; each change sets it to 6, about 300 ms.
	 */
	private int timer = 0;
	private final LinkedBlockingQueue<QueueEntry> queue = new LinkedBlockingQueue<QueueEntry>();

	public MessageCache(AbstractMessageController messageController, Person person) {
		this.messageController = messageController;
		this.launcherInterface = this.messageController.getLauncher();
		this.server = launcherInterface.getDataserver();
		this.person = person;
		this.person.addEMPSObjectListener(this);

		initKategorieMaps();

		alleMeldungenList = new LinkedList<XMeldungPerson>();

		meldungsOperativList = new LinkedList<Meldung>();
		meldungsArchivList = new LinkedList<Meldung>();
		meldestatusEinerMeldungMap = new HashMap<XMeldungPerson, MeldeStatus>();

		messageCacheListenerList = new LinkedList<MessageCacheListener>();

		// Passes queued changes on to the listeners once no further change has arrived for a short while
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (true) {
						// While changes keep arriving the timer is set back to 6, so the thread
						// sleeps until about 300 ms pass without one; an entry offered while
						// take() is already blocking is returned at once.
						if(timer > 0) {
							Thread.sleep(50);
							timer--;
						} else {
							QueueEntry poll = queue.take();
							// Drops every cached slice so the listeners' queries made below
							// rebuild from the current sorted sets.
							mist.clear();
							for (MessageCacheListener listener : messageCacheListenerList) {
								// A null status occurs when the link was never recorded in
								// meldestatusEinerMeldungMap; such entries reach no listener.
								if((listener != null)&&(poll != null)&&(poll.getMeldeStatus() != null)&&(poll.getMeldeKlasse() != null)) {
									listener.messageChanged(poll.getMeldungPerson(), poll.getMeldeKlasse(), poll.getMeldeStatus());

									// The table is refreshed only for listeners showing exactly
									// the entry's previous status and its class; exceptions from
									// tableChanged are swallowed so a failing refresh does not end
									// the thread.
									if ( poll.getMeldeStatus().equals( listener.getMeldeStatus() ) && poll.getMeldeKlasse().equals(listener.getCategory()) ) {
										try{
											messageController.tableChanged( poll.getMeldeKlasse(), poll.getMeldeStatus() );
										} catch (Exception e){};
									}
								}
							}
						}
					}
				} catch (InterruptedException e) {
					// An interrupt ends the loop and thereby the thread; queued entries are no
					// longer delivered afterwards.
					log.error("Caught Exception", e );
				}
			}
		}).start();
	}

	public LauncherInterface getLauncherInterface() {
		return this.launcherInterface;
	}

	public DataServer getServer() {
		return server;
	}

	public Person getPerson() {
		return person;
	}

	/**
	 * A listener already in the list (by equals) is not added a second time.
	 */
	public void addMessageCacheListener(MessageCacheListener listener) {
		if (!messageCacheListenerList.contains(listener)) {
			messageCacheListenerList.add(listener);
		}
	}

	public void removeMessageCacheListener(MessageCacheListener listener) {
		messageCacheListenerList.remove(listener);
	}

	/**
	 * Creates one empty sorted set per side for each MeldeKlasse the server knows at this moment;
	 * later lookups by class expect the class to be among these, since get returns null otherwise.
	 */
	private void initKategorieMaps() {
		kategorieOperativMap = new HashMap<MeldeKlasse, SortedSet<MeldungMeldeStatusComparatorInterface>>();
		kategorieArchivMap = new HashMap<MeldeKlasse, SortedSet<MeldungMeldeStatusComparatorInterface>>();

		List<MeldeKlasse> allMeldeKlassen = getServer().getMeldungsmanagement().getAllMeldeKlassen();

		for (MeldeKlasse meldeKlasse : allMeldeKlassen) {
			kategorieOperativMap.put(meldeKlasse, new TreeSet<MeldungMeldeStatusComparatorInterface>(new MeldungSortedByStatusComparator()));
			kategorieArchivMap.put(meldeKlasse, new TreeSet<MeldungMeldeStatusComparatorInterface>(new MeldungSortedByStatusComparator()));
		}
	}

	private void addMeldungToKategorieMap(MeldeKlasse meldeKlasse, boolean isArchiviert, XMeldungPerson meldungPerson) {
		if (isArchiviert) {
			synchronized(kategorieArchivMap) {
				kategorieArchivMap.get(meldeKlasse).add(meldungPerson);
			}
		} else {
			synchronized(kategorieOperativMap) {
				kategorieOperativMap.get(meldeKlasse).add(meldungPerson);
			}
		}
	}

	/**
	 * A TreeSet does not re-sort an element whose status changed after insertion, so range views
	 * and removals can miss it; copying into a new TreeSet with the same comparator sorts every
	 * element afresh, and the new set replaces the old one in the map.
	 */
	private void resetSortedSetFromKategorieMap(MeldeKlasse meldeKlasse, boolean isArchiviert) {
		@SuppressWarnings("all")
		Map<MeldeKlasse, SortedSet<MeldungMeldeStatusComparatorInterface>> tempMeldungsMap = null;
		// The locks here only guard picking the map; both callers in this class already hold both
		// locks.
		if (isArchiviert) {
			synchronized(kategorieArchivMap) {
				tempMeldungsMap = kategorieArchivMap;
			}
		} else {
			synchronized(kategorieOperativMap) {
				tempMeldungsMap = kategorieOperativMap;
			}
		}

		SortedSet<MeldungMeldeStatusComparatorInterface> sortedSet = tempMeldungsMap.get(meldeKlasse);

		if (sortedSet != null) {
			TreeSet<MeldungMeldeStatusComparatorInterface> newSet = new TreeSet<MeldungMeldeStatusComparatorInterface>(new MeldungSortedByStatusComparator());
			newSet.addAll(sortedSet);
			tempMeldungsMap.put(meldeKlasse, newSet);
		}
	}

	private void ermittleWichtigsteMeldung(boolean isArchiviert) {
		renewWichtigsteMeldung(server.getMeldungsmanagement().getAllMeldeKlassen(), isArchiviert);
	}

	/**
	 * Keeps the Meldung with the lowest status position, ties broken by the lower MeldeKlasse
	 * position and then by list order; a null class list lets every class count. Example: statuses
	 * at positions 2 then 1 give the second; equal status positions with class positions 3 then 0
	 * give the class-0 one.
	 */
	public void renewWichtigsteMeldung(List<MeldeKlasse> zuBeruecksichtignedemeldeklassen, boolean isArchiviert) {
		List<Meldung> tempMeldungsList = new LinkedList<Meldung>();

		if(isArchiviert) {
			// Reset first so that an empty list, or one with no matching class, leaves null.
			wichtigsteMeldungArchiv = null;
			tempMeldungsList = meldungsArchivList;
			for (Meldung meldung: tempMeldungsList) {
				MeldeKlasse meldeKlasse = meldung.getMeldeTyp().getMeldeKlasse();

				if ( (zuBeruecksichtignedemeldeklassen == null)  || zuBeruecksichtignedemeldeklassen.contains(meldeKlasse) ) {
					if (wichtigsteMeldungArchiv == null) {
						wichtigsteMeldungArchiv = meldung;
						continue;
					}
					MeldeStatus meldeStatus = meldung.getMeldeStatus();
					MeldeStatus wichtigsterMeldeStatus = wichtigsteMeldungArchiv.getMeldeStatus();

					if (meldeStatus.getPosition() < wichtigsterMeldeStatus.getPosition()) {
						wichtigsteMeldungArchiv = meldung;
						continue;
					}
					MeldeKlasse wichtigsteMeldeKlasse = wichtigsteMeldungArchiv.getMeldeTyp().getMeldeKlasse();

					if ((meldeStatus.getPosition() == wichtigsterMeldeStatus.getPosition()) && (meldeKlasse.getPosition() < wichtigsteMeldeKlasse.getPosition())) {
						wichtigsteMeldungArchiv = meldung;
						continue;
					}
				}
			}
		} else {
			wichtigsteMeldungOperativ = null;
			tempMeldungsList = meldungsOperativList;
			for (Meldung meldung: tempMeldungsList) {
				MeldeKlasse meldeKlasse = meldung.getMeldeTyp().getMeldeKlasse();

				if ( (zuBeruecksichtignedemeldeklassen == null)  || zuBeruecksichtignedemeldeklassen.contains(meldeKlasse) ) {
					if (wichtigsteMeldungOperativ == null) {
						wichtigsteMeldungOperativ = meldung;
						continue;
					}
					MeldeStatus meldeStatus = meldung.getMeldeStatus();
					MeldeStatus wichtigsterMeldeStatus = wichtigsteMeldungOperativ.getMeldeStatus();

					if (meldeStatus.getPosition() < wichtigsterMeldeStatus.getPosition()) {
						wichtigsteMeldungOperativ = meldung;
						continue;
					}
					MeldeKlasse wichtigsteMeldeKlasse = wichtigsteMeldungOperativ.getMeldeTyp().getMeldeKlasse();

					if ((meldeStatus.getPosition() == wichtigsterMeldeStatus.getPosition()) && (meldeKlasse.getPosition() < wichtigsteMeldeKlasse.getPosition())) {
						wichtigsteMeldungOperativ = meldung;
						continue;
					}
				}
			}
		}
	}

	/**
	 * Adds the person's operative links and then walks the whole alleMeldungenList, so links added
	 * earlier by cacheAllArchivierteMessagesOfPerson are registered and recorded again, but only
	 * non-archived ones go into the operative list and sets.
	 */
	public void cacheAllOperativMessagesOfPerson() {
		this.alleMeldungenList.addAll( getPerson().getAllOperativeMeldungen() );

		for (XMeldungPerson meldungPerson: alleMeldungenList) {
			meldungPerson.addEMPSObjectListener(this);
			meldungPerson.getMeldung().addEMPSObjectListener(this);
			if (!meldungPerson.getArchiviert()){
				meldungsOperativList.add( meldungPerson.getMeldung() );
				addMeldungToKategorieMap( meldungPerson.getMeldung().getMeldeTyp().getMeldeKlasse(), false, meldungPerson);
			}
			meldestatusEinerMeldungMap.put( meldungPerson, meldungPerson.getMeldung().getMeldeStatus() );
		}
		ermittleWichtigsteMeldung(false);
	}

	/**
	 * Mirrors cacheAllOperativMessagesOfPerson for the archived side; links already in
	 * alleMeldungenList are walked again as well.
	 */
	public void cacheAllArchivierteMessagesOfPerson() {
		this.alleMeldungenList.addAll( getPerson().getAllArchivierteMeldungen() );

		for (XMeldungPerson meldungPerson: alleMeldungenList) {
			meldungPerson.addEMPSObjectListener(this);
			meldungPerson.getMeldung().addEMPSObjectListener(this);

			if (meldungPerson.getArchiviert()) {
				meldungsArchivList.add( meldungPerson.getMeldung() );
				addMeldungToKategorieMap( meldungPerson.getMeldung().getMeldeTyp().getMeldeKlasse() , true, meldungPerson);
			}
			meldestatusEinerMeldungMap.put( meldungPerson, meldungPerson.getMeldung().getMeldeStatus() );
		}
		ermittleWichtigsteMeldung(true);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Both maps stay locked for the whole update so that a query never sees a link half moved
		// between the two sides.
		synchronized(kategorieArchivMap) {
			synchronized(kategorieOperativMap) {
				if( theObject instanceof XMeldungPerson) {
					XMeldungPerson meldungPerson = (XMeldungPerson) theObject;
					// Restarts the quiet period of the consumer thread before the entry is queued.
					timer = 6;


					// The status taken from the map is still the one from before this change; it
					// is replaced at the end of this branch.
					queue.offer( new QueueEntry(meldungPerson, meldungPerson.getMeldung().getMeldeTyp().getMeldeKlasse(), meldestatusEinerMeldungMap.get(meldungPerson) ) );

					// Toggling archiviert moves the link's Meldung and the link itself from one
					// side's list and class set to the other's, adding each only when it is not
					// already present.
					if (attribute.equalsIgnoreCase("archiviert")) {
						if (meldungPerson.getArchiviert()) {
							if (!meldungsArchivList.contains(meldungPerson.getMeldung())) {
								meldungsArchivList.add( meldungPerson.getMeldung() );
							}
							meldungsOperativList.remove(meldungPerson.getMeldung());
							SortedSet<MeldungMeldeStatusComparatorInterface> list = kategorieArchivMap.get(meldungPerson.getMeldung().getMeldeTyp().getMeldeKlasse());
							if (!list.contains(meldungPerson.getMeldung())) {
								list.add(meldungPerson);
							}
							list = kategorieOperativMap.get(meldungPerson.getMeldung().getMeldeTyp().getMeldeKlasse());
							list.remove(meldungPerson);
						} else {
							if (!meldungsOperativList.contains(meldungPerson.getMeldung())) {
								meldungsOperativList.add( meldungPerson.getMeldung() );
							}
							meldungsArchivList.remove(meldungPerson.getMeldung());
							SortedSet<MeldungMeldeStatusComparatorInterface> list = kategorieOperativMap.get(meldungPerson.getMeldung().getMeldeTyp().getMeldeKlasse());
							if (!list.contains(meldungPerson.getMeldung())) {
								list.add(meldungPerson);
							}
							list = kategorieArchivMap.get(meldungPerson.getMeldung().getMeldeTyp().getMeldeKlasse());
							list.remove(meldungPerson);
						}
						if (!alleMeldungenList.contains(meldungPerson)) {
							alleMeldungenList.add(meldungPerson);
						}
					}  else {
						// Any other attribute may have changed the status, so the set of the
						// link's current side is re-sorted.
						this.resetSortedSetFromKategorieMap( meldungPerson.getMeldung().getMeldeTyp().getMeldeKlasse() , meldungPerson.getArchiviert() );
					}
					meldestatusEinerMeldungMap.put(meldungPerson, meldungPerson.getMeldung().getMeldeStatus());
				} else if( theObject instanceof Meldung ) {
					for (XMeldungPerson meldungPerson : alleMeldungenList) {
						if (theObject.equals(meldungPerson.getMeldung())) {
							timer = 6;
							queue.offer( new QueueEntry(meldungPerson, meldungPerson.getMeldung().getMeldeTyp().getMeldeKlasse(), meldestatusEinerMeldungMap.get(meldungPerson) ) );
							this.resetSortedSetFromKategorieMap( meldungPerson.getMeldung().getMeldeTyp().getMeldeKlasse() , meldungPerson.getArchiviert() );
							meldestatusEinerMeldungMap.put(meldungPerson, meldungPerson.getMeldung().getMeldeStatus());
						}
					}
				}
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		synchronized(kategorieArchivMap) {
			synchronized(kategorieOperativMap) {
				if( theObject instanceof XMeldungPerson) {
					// Cleared for any new link, even one belonging to another person.
					mist.clear();
					XMeldungPerson meldungPerson = (XMeldungPerson) theObject;
					// Only links whose getPerson_2 equals this cache's person are taken in; the
					// link is placed by its archiviert flag, listened to, and reported to
					// listeners directly on the calling thread while both locks are held, without
					// the queue.
					if (meldungPerson.getPerson_2().equals(this.getPerson())) {
						if (meldungPerson.getArchiviert()) {
							if (!meldungsArchivList.contains(meldungPerson.getMeldung())) {
								meldungsArchivList.add( meldungPerson.getMeldung() );
							}
							SortedSet<MeldungMeldeStatusComparatorInterface> list = kategorieArchivMap.get(meldungPerson.getMeldung().getMeldeTyp().getMeldeKlasse());
							if(!list.contains(meldungPerson)) {
								list.add(meldungPerson);
							}
						} else {
							if (!meldungsOperativList.contains(meldungPerson.getMeldung())) {
								meldungsOperativList.add( meldungPerson.getMeldung() );
							}
							SortedSet<MeldungMeldeStatusComparatorInterface> list = kategorieOperativMap.get(meldungPerson.getMeldung().getMeldeTyp().getMeldeKlasse());
							if(!list.contains(meldungPerson)) {
								list.add(meldungPerson);
							}
						}
						meldungPerson.addEMPSObjectListener(this);
						meldungPerson.getMeldung().addEMPSObjectListener(this);
						if (!alleMeldungenList.contains(meldungPerson)) {
							alleMeldungenList.add(meldungPerson);
						}
						meldestatusEinerMeldungMap.put(meldungPerson, meldungPerson.getMeldung().getMeldeStatus());
						for (MessageCacheListener listener: messageCacheListenerList) {
							listener.messagesCreated(meldungPerson);
						}
					}
				}
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		synchronized(kategorieArchivMap) {
			synchronized(kategorieOperativMap) {
				if( theObject instanceof XMeldungPerson) {
					mist.clear();
					XMeldungPerson meldungPerson = (XMeldungPerson) theObject;
					// Removes the link from the side its archiviert flag names now, stops
					// listening to it and its Meldung, and drops it from every list and map before
					// the listeners are told.
					if (meldungPerson.getPerson_2().equals(this.getPerson())) {
						if (meldungPerson.getArchiviert()) {
							meldungsArchivList.remove( meldungPerson.getMeldung() );
							SortedSet<MeldungMeldeStatusComparatorInterface> list = kategorieArchivMap.get(meldungPerson.getMeldung().getMeldeTyp().getMeldeKlasse());
							list.remove(meldungPerson);
						} else {
							meldungsOperativList.remove( meldungPerson.getMeldung() );
							SortedSet<MeldungMeldeStatusComparatorInterface> list = kategorieOperativMap.get(meldungPerson.getMeldung().getMeldeTyp().getMeldeKlasse());
							list.remove(meldungPerson);
						}
						meldungPerson.removeEMPSObjectListener(this);
						meldungPerson.getMeldung().removeEMPSObjectListener(this);
						alleMeldungenList.remove(meldungPerson);
						meldestatusEinerMeldungMap.remove(meldungPerson);
						for (MessageCacheListener listener: messageCacheListenerList) {
							listener.messagesDeleted(meldungPerson);
						}
					}
				}
			}
		}
	}



	// Cached result lists per MeldeKlasse, MeldeStatus and archive flag
	Map<MeldeKlasse, Map<MeldeStatus, Map<Boolean, List<XMeldungPerson>>>> mist = new HashMap<MeldeKlasse, Map<MeldeStatus,Map<Boolean,List<XMeldungPerson>>>>();
	/**
	 * Returns the links of one class and side whose status falls in the band from meldeStatus up
	 * to, not including, the next status by position, or to the end of the set for the last
	 * status. MeldeStatus goes straight into subSet and tailSet, so the comparator must order
	 * statuses and links in one sequence. The list is built once and kept in mist until the next
	 * clear, and every caller gets that same list instance.
	 */
	public List<XMeldungPerson> getMeldungenOfStatusOfKategorie(MeldeStatus meldeStatus, MeldeKlasse meldeKlasse, boolean isArchiviert) {
		List<XMeldungPerson> result;
		synchronized(kategorieArchivMap) {
			synchronized(kategorieOperativMap) {
				Map<Boolean, List<XMeldungPerson>> cached = getCache(meldeStatus, meldeKlasse);
				List<XMeldungPerson> cachedList = cached.get(isArchiviert);
				if(cachedList == null) {
					@SuppressWarnings("all")
					Map<MeldeKlasse, SortedSet<MeldungMeldeStatusComparatorInterface>> tempMeldungsMap = null;
					if (isArchiviert) {
						tempMeldungsMap = kategorieArchivMap;
					} else {
						tempMeldungsMap = kategorieOperativMap;
					}
					@SuppressWarnings("all")
					List<XMeldungPerson> tempList = Collections.EMPTY_LIST;

					MeldungMeldeStatusComparatorInterface nextMeldeStatus = meldeStatus.getNextMedeStatusByPosition();

					if (nextMeldeStatus == null) {
						tempList = makeListFromSet( tempMeldungsMap.get(meldeKlasse).tailSet(meldeStatus) );
					} else {
						tempList = makeListFromSet( tempMeldungsMap.get(meldeKlasse).subSet(meldeStatus, nextMeldeStatus) );
					}
					cachedList = tempList;
					cached.put(isArchiviert, cachedList);
				}
				result = cachedList;
			}
		}
		return result;
	}

	/**
	 * Creates the nested status and flag maps on first use, so the caller always gets a map it can
	 * store into.
	 */
	private Map<Boolean, List<XMeldungPerson>> getCache(MeldeStatus meldeStatus, MeldeKlasse meldeKlasse) {
		Map<MeldeStatus, Map<Boolean, List<XMeldungPerson>>> statusMap = mist.get( meldeKlasse );
		if(statusMap == null) {
			statusMap = new HashMap<MeldeStatus, Map<Boolean, List<XMeldungPerson>>>();
			mist.put(meldeKlasse, statusMap);
		}
		Map<Boolean, List<XMeldungPerson>> archivFlagMap = statusMap.get(meldeStatus);
		if(archivFlagMap == null) {
			archivFlagMap = new HashMap<Boolean, List<XMeldungPerson>>();
			statusMap.put(meldeStatus, archivFlagMap);
		}
		return archivFlagMap;
	}

	/**
	 * Copies in set order, which is comparator order; each element is cast to XMeldungPerson, the
	 * only type this class adds to the sets.
	 */
	private List<XMeldungPerson> makeListFromSet(SortedSet<MeldungMeldeStatusComparatorInterface> sortedSet) {
		List<XMeldungPerson> ret = new ArrayList<XMeldungPerson>(100);
		for (Object o : sortedSet) {
			ret.add((XMeldungPerson) o);
		}
		return ret;
	}

	/**
	 * Falls back to the ERLEDIGT status for the archive and to the Neu status for the operative
	 * side when renewWichtigsteMeldung found nothing.
	 */
	public MeldeStatus getWichtigsterMeldeStatus (boolean isArchiviert) {
		if(isArchiviert) {
			if (wichtigsteMeldungArchiv == null) {
				return getServer().getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.ERLEDIGT);
			}
			return wichtigsteMeldungArchiv.getMeldeStatus();
		} else {
			if (wichtigsteMeldungOperativ == null) {
				return getServer().getMeldungsmanagement().getMeldeStatusNeu();
			}
			return wichtigsteMeldungOperativ.getMeldeStatus();
		}
	}

	/**
	 * Both sides fall back to the URLAUB class when no most important Meldung was found.
	 */
	public MeldeKlasse getWichtigsteMeldeKlasse(boolean isArchiviert) {
		if(isArchiviert) {
			if (wichtigsteMeldungArchiv == null) {
				return getServer().getObjectsByJavaConstant(MeldeKlasse.class, MeldeKlasse.URLAUB);
			}
			return wichtigsteMeldungArchiv.getMeldeTyp().getMeldeKlasse();
		} else {
			if (wichtigsteMeldungOperativ == null) {
				return getServer().getObjectsByJavaConstant(MeldeKlasse.class, MeldeKlasse.URLAUB);
			}
			return wichtigsteMeldungOperativ.getMeldeTyp().getMeldeKlasse();
		}
	}

	/**
	 * Goes through the cached slice, so repeated calls between changes do not scan the set again.
	 */
	public int getMessageCountOfStatusOfKategorie(MeldeStatus meldeStatus, MeldeKlasse meldeKlasse, boolean isArchiviert) {
		return getMeldungenOfStatusOfKategorie(meldeStatus, meldeKlasse, isArchiviert).size();
	}

	/**
	 * Counts every link in the class's set, whatever its status, without using mist.
	 */
	public int getMessageCountOfMeldeKlasse (MeldeKlasse meldeKlasse, boolean isArchiviert) {
		if (isArchiviert) {
			synchronized(kategorieArchivMap) {
				return kategorieArchivMap.get(meldeKlasse).size();
			}
		} else {
			synchronized(kategorieOperativMap) {
				return kategorieOperativMap.get(meldeKlasse).size();
			}
		}
	}

	/**
	 * Counts operative links of the class whose current status is Neu, Aktion or the IN_ARBEIT
	 * constant; the status is read from the Meldung, not from meldestatusEinerMeldungMap.
	 */
	public int getOpenMessageCountOfMeldeKlasse(MeldeKlasse meldeKlasse) {
		synchronized(kategorieOperativMap) {
			@SuppressWarnings("all")
			Map<MeldeKlasse, SortedSet<MeldungMeldeStatusComparatorInterface>> tempMeldungsMap = kategorieOperativMap;

			List<MeldungMeldeStatusComparatorInterface> tempList = new LinkedList<MeldungMeldeStatusComparatorInterface>();
			for (MeldungMeldeStatusComparatorInterface m :tempMeldungsMap.get(meldeKlasse)) {
				if((m != null)&&(m instanceof XMeldungPerson)) {
					XMeldungPerson meldungPerson = (XMeldungPerson)m;
					MeldeStatus meldeStatus =meldungPerson.getMeldung().getMeldeStatus();
					if( meldeStatus.equals(getServer().getMeldungsmanagement().getMeldeStatusNeu())
							|| meldeStatus.equals(getServer().getMeldungsmanagement().getMeldeStatusAktion())
							|| meldeStatus.equals(getServer().getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.IN_ARBEIT))) {
						tempList.add(meldungPerson);
					}
				}
			}
			return tempList.size();
		}
	}

	/**
	 * Archived links never yield a colour. On the operative side only statuses that are not
	 * archivierbar compete, the lowest position wins, and its colorkey is looked up in the
	 * launcher's colours; null means no such link.
	 */
	public Color getWichtigsteMeldeStatusFarbeEinerMeldeklasse(MeldeKlasse meldeKlasse, boolean isArchiviert) {
		if (isArchiviert) {
			return null;
		} else {
			synchronized(kategorieOperativMap) {
				@SuppressWarnings("all")
				Map<MeldeKlasse, SortedSet<MeldungMeldeStatusComparatorInterface>> tempMeldungsMap = kategorieOperativMap;
				MeldeStatus wichtigsterMeldeStatus = null;

				for (MeldungMeldeStatusComparatorInterface m :tempMeldungsMap.get(meldeKlasse)) {
					if((m != null)&&(m instanceof XMeldungPerson)) {
						XMeldungPerson meldungPerson = (XMeldungPerson)m;
						MeldeStatus meldeStatus = meldungPerson.getMeldung().getMeldeStatus();

						if(!meldeStatus.getArchivierbar()) {
							if (wichtigsterMeldeStatus == null) {
								wichtigsterMeldeStatus = meldeStatus;
							} else {
								if (meldeStatus.getPosition() < wichtigsterMeldeStatus.getPosition()) {
									wichtigsterMeldeStatus = meldeStatus;
								}
							}

							// Stops as soon as the best status so far is Neu, so a later status
							// with an even lower position would not replace it.
							if (wichtigsterMeldeStatus.equals(getServer().getMeldungsmanagement().getMeldeStatusNeu())){
								break;
							}
						}
					}
				}
				if (wichtigsterMeldeStatus != null) {
					return getLauncherInterface().getColors().getFarbByName(wichtigsterMeldeStatus.getColorkey());
				} else {
					return null;
				}
			}
		}
	}

	/**
	 * Same lowest-position scan over every status of the chosen side, without the archivierbar
	 * filter; an empty set gives Neu.
	 */
	public MeldeStatus getWichtigsterMeldeStatusOfKategorie(MeldeKlasse meldeKlasse, boolean isArchiviert) {
		synchronized(kategorieArchivMap) {
			synchronized(kategorieOperativMap) {
				Map<MeldeKlasse, SortedSet<MeldungMeldeStatusComparatorInterface>> tempMeldungsMap = null;
				if (isArchiviert) {
					tempMeldungsMap = kategorieArchivMap;
				} else {
					tempMeldungsMap = kategorieOperativMap;
				}
				MeldeStatus wichtigsterMeldeStatus = null;

				for (MeldungMeldeStatusComparatorInterface m: tempMeldungsMap.get(meldeKlasse)) {
					if((m != null)&&(m instanceof XMeldungPerson)) {
						XMeldungPerson meldungPerson = (XMeldungPerson)m;

						if (wichtigsterMeldeStatus == null) {
							wichtigsterMeldeStatus = meldungPerson.getMeldung().getMeldeStatus();
						} else {
							if (meldungPerson.getMeldung().getMeldeStatus().getPosition() < wichtigsterMeldeStatus.getPosition()) {
								wichtigsterMeldeStatus = meldungPerson.getMeldung().getMeldeStatus();
							}
						}
						// As above, once Neu is reached the scan ends and later links are not
						// compared.
						if (wichtigsterMeldeStatus.equals(getServer().getMeldungsmanagement().getMeldeStatusNeu())) {
							break;
						}
					}
				}
				if (wichtigsterMeldeStatus != null) {
					return wichtigsterMeldeStatus;
				} else {
					return getServer().getMeldungsmanagement().getMeldeStatusNeu();
				}
			}
		}
	}
}
