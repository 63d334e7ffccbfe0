/*
 * Drives the message view for one person. It loads that person's operative messages into a
 * MessageCache on a background SwingWorker, builds one table model for each message class and
 * status pair, registers the models with the frame and preselects the tab of the most important
 * class and status. Archived messages go into the same cache on the first switch to the archive
 * scope, and a flag records this so that later switches skip the load. Selection changes arrive
 * through messageSelected and are kept in a shared set, which the getters filter, under a lock on
 * that set, into the lists the storage, activation and status actions work on. Switching to
 * another person replaces the cache and rebinds every model to it, showing only the classes
 * released to the logged-in person.
 */
package de.belnevex.emps.mdm.person;

import de.belnevex.base.ui.waitingDialog.WaitingDialog;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.mdm.AbstractMessageController;
import de.belnevex.emps.mdm.AbstractMessageTableModel;
import de.belnevex.emps.mdm.CategoryTabbedPane;
import de.belnevex.emps.mdm.Scope;
import de.belnevex.emps.mdm.action.ConfigAction;
import de.belnevex.emps.mdm.person.config.ConfigDialog;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.meldungen.MdmMeldung;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldeklassePerson;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.swing.AbstractAction;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MessageController extends AbstractMessageController {

	private static final Logger log = LoggerFactory.getLogger(MessageController.class);

	/**
	 * Cache all table models read from; changeAccessPerson replaces it as a whole, and
	 * updateMessagesForOtherUser then hands the new instance to every model.
	 */
	private MessageCache messageCache;
    /**
     * True once archived messages of the cache's person are loaded; set back to false whenever a
     * fresh operative load finishes, so the next archive switch loads them again.
     */
    private boolean sindArchivMeldungenSchonImCache;
	/**
	 * Logged-in person; changeAccessPerson leaves it unchanged and only the cache person changes,
	 * which is how updateMessagesForOtherUser tells a foreign view from the own one.
	 */
	private Person person;
	/**
	 * Current table selection; copy-on-write, so iteration works on a snapshot, and also the lock
	 * object for every method that reads or rewrites it.
	 */
	private CopyOnWriteArraySet<XMeldungPerson> selectedMessages;
    /**
     * Created on the first showConfigDialog and reused afterwards.
     */
    private ConfigDialog lnkConfigDialog;
	private AbstractAction configAction;
	/**
	 * Taken from the message frame once and passed to every table model and to the config dialog.
	 */
	private final ModulabbildArgs objectMap;


	/**
	 * No messages are loaded here; the cache stays empty until meldungenHolen or scopeChanged
	 * fills it.
	 */
	public MessageController(final ModuleInterface mi, final LauncherInterface launcher, Person person) {
	    super(mi, launcher, person.getName(), false, person);

	    this.person = person;
        this.objectMap = super.getMessageFrame().getObjectMap();
        this.selectedMessages = new CopyOnWriteArraySet<XMeldungPerson>();
        this.messageCache = new MessageCache(this, this.person);
        this.sindArchivMeldungenSchonImCache = false;
	}

	@Override
    public void meldungenHolen() {
	    // The waiting dialog is shown on the calling thread and disposed in done(), which
	    // SwingWorker runs on the event dispatch thread after doInBackground returns.
	    final WaitingDialog waitingDialog = new WaitingDialog(getFrame(), getLauncher().getTranslator(), getLauncher().getTranslator().translate("Meldungen"));
        waitingDialog.setVisible(true);

		SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

			@Override
            protected Void doInBackground() throws Exception {
				// Only operative messages are fetched here; archived ones wait for the first
				// switch to the archive scope.
				messageCache.cacheAllOperativMessagesOfPerson();

				return null;
			}

			@Override
			protected void done() {
			    // Reset so the next switch to the archive scope loads the archived messages.
			    sindArchivMeldungenSchonImCache = false;

			    // Read with false, the same flag that updateMessagesForOtherUser passes as
			    // isArchiv, so these come from the operative part.
			    MeldeStatus wStatus = messageCache.getWichtigsterMeldeStatus(false);
			    MeldeKlasse wKlasse = null;
			    if(wStatus instanceof MeldeStatus) {
			        wKlasse = messageCache.getWichtigsteMeldeKlasse(false);
			    }

			    // Builds the full cross product: for example, 3 classes and 4 statuses give 12
			    // models and 12 tabs, and at most one of them, the pair matching the most
			    // important class and status, is added with true.
			    for (MeldeKlasse k : getLauncher().getDataserver().getMeldungsmanagement().getAllMeldeKlassen()) {
					for (MeldeStatus s : getLauncher().getDataserver().getMeldungsmanagement().getAllMeldeStatus()) {

						MessageTableModel m = createMessageTableModel(getLauncher(), k, s, objectMap);
						m.setObject(person, false);
						addModel(m);

						if (k.equals(wKlasse) && s.equals(wStatus)) {
						    getMessageFrame().addMessageTable(m, k, s, true);
						}
						else {
						    getMessageFrame().addMessageTable(m, k, s, false);
						}
					}
				}

			    // Actions and scope are set only after all models exist, so updateModels and the
			    // scope change reach every table.
			    enableActions(true);
	            setStorageAndActivateAction(true);
				setAccessPerson(true);
				setConfigAction(true);

				updateModels();
				MessageController.super.setScope(Scope.OPERATIV);

				waitingDialog.dispose();
			    super.done();
			}
		};

		worker.execute();

	}

	@Override
	public PersistentEMPSObject getControllerObject() {
		return person;
	}

	@Override
    public void setControllerObject(PersistentEMPSObject object) {
        // Anything that is not a Person is logged and ignored, and the previous person stays in
        // place.
        if (object instanceof Person) {
            person = (Person) object;
        }
        else {
            log.error("FEHLER: MessageController.java ---> setControllerObject(...): \n\tobject ist keine Person!!!");
        }
    }

	/**
	 * Diese Methode liefert alle aktuellen selektierten Meldungen wenn umspeichern/archivieren, aktivieren/passivieren gedrückt wurde
	 *
	 * Anmerkung: Wenn sich die selektierten Meldungen ändern WÄHREND diese von StorageAction etc. verarbeitet werden, so ist eine Synchronisation
	 * notwendig, da ansonsten Exceptions folgen (consistency problem). (siehe Thread-A und Thread-B Problem) Deshalb wird hier auf die Variable
	 * "selectedMessages" synchronisiert ( -> Lobby-Prinzip)
	 */
	@Override
    public List<Meldung> getSelectedMessages() {
		// Locks the set that messageSelected rewrites, so the list is built from one complete
		// selection; a new list is returned on each call.
		synchronized (selectedMessages) {
			if (selectedMessages != null) {
				List<Meldung> list = new ArrayList<Meldung>();
				for (XMeldungPerson x : selectedMessages) {
					list.add(x.getMeldung());
				}
				return list;
			}
			else {
				return Collections.EMPTY_LIST;
			}
		}
	}

	 @Override
	 protected MessageTableModel createMessageTableModel(LauncherInterface launcher, PersistentEMPSObject klasse, MeldeStatus status, ModulabbildArgs objectMap) {
	     // Statuses flagged as done get MessageTableModelForStatusErledigt and all other statuses
	     // get the plain model; both read from the current cache.
	     if (status.isErledigt()) {
             return new MessageTableModelForStatusErledigt(launcher, messageCache, klasse, status, objectMap);
         }
	     return new MessageTableModel(launcher, messageCache, klasse, status, objectMap);
	 }

	 @Override
	public void showConfigDialog() {
		if(lnkConfigDialog == null) {
			lnkConfigDialog = new ConfigDialog(getLauncher(), getMessageFrame(), "Einstellungen", getLauncher().getGraphic().getIconsForNavigation().getSettings(), person, objectMap);
		}

		lnkConfigDialog.setVisible(true);
	}

	/**
	 * Enabling always builds a new ConfigAction rather than reusing the previous one; disabling
	 * removes it from the frame.
	 */
	protected void setConfigAction(boolean enable) {
		if (enable) {
			configAction = new ConfigAction(this, getTranslator(), getGraphic());
			getMessageFrame().setConfigAction(configAction);
		}
		else {
		    configAction = null;
			getMessageFrame().setConfigAction(null);
		}
	}

	@Override
	public void scopeChanged(final Scope scope) {
		final WaitingDialog waitingDialog = new WaitingDialog(getFrame(), getLauncher().getTranslator(), getLauncher().getTranslator().translate("Meldungen"));
        waitingDialog.setVisible(true);

        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {

                // The archive load runs at most once per cache person, because only the operative
                // loads in meldungenHolen and updateMessagesForOtherUser clear the flag. For the
                // operative scope the worker does nothing and done() just delegates.
                if(scope.equals(Scope.ARCHIVIERT) && !sindArchivMeldungenSchonImCache) {
                    messageCache.cacheAllArchivierteMessagesOfPerson();
                    sindArchivMeldungenSchonImCache = true;
                }

                return null;
            }

            @Override
            protected void done() {
            	// The base scope change runs after the archived messages are in the cache, so the
            	// tables read filled data.
            	MessageController.super.scopeChanged(scope);

            	waitingDialog.dispose();
            	super.done();
            }
        };
        worker.execute();


	}

	public void changeAccessPerson(Person person) {

		// Returns to the operative scope before the cache is swapped, because only operative
		// messages are loaded for the chosen person below.
		setScope(Scope.OPERATIV);

		final WaitingDialog waitingDialog = new WaitingDialog(getFrame(), getLauncher().getTranslator(), getLauncher().getTranslator().translate("Meldungen"));
        waitingDialog.setVisible(true);

        messageCache = null;
		// The new cache belongs to the chosen person, while the person field keeps the logged-in
		// user.
		messageCache = new MessageCache(this, person);

        // Actions are set up again at once on the calling thread, before the background load
        // starts.
        setStorageAndActivateAction(true);
		setConfigAction(true);

        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {

            	messageCache.cacheAllOperativMessagesOfPerson();

                return null;
            }

            @Override
            protected void done() {

            	// Models are rebound only after the new cache holds the chosen person's operative
            	// messages.
            	updateMessagesForOtherUser();

            	waitingDialog.dispose();
            	super.done();
            }
        };
        worker.execute();
	}

	/**
	 * Rebinds all table models to the cache's person. For a foreign person, only classes released
	 * to the logged-in person are shown, and the collected classes limit the search for the most
	 * important message. For the own person the list stays null and every class is shown. Finally
	 * the method selects the most important class and status for the current scope and refreshes
	 * every table.
	 */
	private void updateMessagesForOtherUser() {

        // Person vom Messagecache
        Person messageCachePerson = messageCache.getPerson();

        sindArchivMeldungenSchonImCache = false;

        /*
         * Wenn ich auf eine fremde Person zugreifen darf, so muss für die eingeloggte Person geschaut werden welche MeldeKlassen
         * freigegeben wurden
         */

        List<MeldeKlasse> zuBeruecksichtignedemeldeklassen = null;

        // A non-null list marks the foreign case; the same null test decides visibility below and
        // is passed to renewWichtigsteMeldung.
        if (!person.equals(messageCachePerson)) {
        	zuBeruecksichtignedemeldeklassen = new ArrayList<MeldeKlasse>();
        }

        // A first pass hides every tab before the second pass shows the permitted ones.
        for (AbstractMessageTableModel m : getModels()) {
            MessageTableModel model = (MessageTableModel) m;

            // zunächst alle Tabs ausblenden
            model.setCategoryVisible(false);
        }

        for (AbstractMessageTableModel m : getModels()) {
            MessageTableModel model = (MessageTableModel) m;
            model.setObject(messageCachePerson, true);
            model.setMessageCache(messageCache);

            if (zuBeruecksichtignedemeldeklassen != null) {

            	// Evaluated once per model, so every status model of a class gets the same answer;
            	// the contains check adds each released class to the list only once.
            	if (getFreigegebeneMeldeKlassen(messageCachePerson).contains(model.getCategory())) {
            	    // nur freigegebene MeldeKlassen der fremden Person werden sichtbar
            		model.setCategoryVisible(true);
            		if (!zuBeruecksichtignedemeldeklassen.contains(model.getCategory())) {
            			zuBeruecksichtignedemeldeklassen.add(model.getCategory());
            		}
            	}
            	else {
            		model.setCategoryVisible(false);
            	}
            }
            else {
                model.setCategoryVisible(true);
            }

        }

        // Called with both boolean values, passing the collected classes, or null in the
        // own-person case.
        messageCache.renewWichtigsteMeldung(zuBeruecksichtignedemeldeklassen, true);
        messageCache.renewWichtigsteMeldung(zuBeruecksichtignedemeldeklassen, false);

        // A null scope counts as operative; only any other scope counts as archive.
        boolean isArchiv = !(getScope() == null || getScope().equals(Scope.OPERATIV));
        MeldeKlasse wKlasse = messageCache.getWichtigsteMeldeKlasse(isArchiv);

        changeToWichtigstemMeldestatus(wKlasse, isArchiv);

        // Table data events fire last, after every model points at the new cache.
        for (AbstractMessageTableModel m : getModels()) {
            MessageTableModel model = (MessageTableModel) m;
            model.fireTableDataChanged();
        }

	}


	/**
	 * Collects, without duplicates, the released classes owned by vonPerson among the logged-in
	 * person's grants on others. Example: the grants (A, owner P, released), (A, owner P, not
	 * released) and (B, owner Q, released) with vonPerson P give [A].
	 */
	private List<MeldeKlasse> getFreigegebeneMeldeKlassen(Person vonPerson) {
		List<MeldeKlasse> list = new ArrayList<MeldeKlasse>();

		for (XMeldeklassePerson x : person.getMeldungsFreigabenAufFremde()) {
			if (!list.contains(x.getMeldeklasse()) && x.getBesitzerPerson().equals(vonPerson)) {
				if (x.getIsFreigegeben()) {
					list.add(x.getMeldeklasse());
				}
			}
		}

		return list;
	}


	@Override
    public void clearCache(boolean fireDataChanged) {
		// Acts only while messages are cached: it clears each cached model, then empties the
		// collection of cached models itself.
		if (isCachingMessages()) {
			for (AbstractMessageTableModel m : getCachedModels()) {
				((MessageTableModel) m).clearCachedMessages(fireDataChanged);
			}

			getCachedModels().clear();
		}
	}

	/**
	 * Enabling shows the logged-in person as the access person and installs an AccessAction to
	 * choose another person; disabling removes both.
	 */
	private void setAccessPerson(boolean enable) {
		if (enable) {
            getMessageFrame().setAccessPerson(person);
			getMessageFrame().setAccessAction(new AccessAction(this, getLauncher().getTranslator()));
        }
		else {
		    getMessageFrame().setAccessPerson(null);
            getMessageFrame().setAccessAction(null);
        }
	}

	/**
	 * Dieser Method wird verwendet wenn sich die Selektion in der JTabelle ändert
	 * Anmerkung: Wenn sich die selektierten Meldungen ändern WÄHREND diese von StorageAction etc. ver-
	 * 			  arbeitet werden, so ist eine Synchronisation notwendig, da ansonsten Exceptions
	 * 			  folgen (consistency problem). (siehe Thread-A und Thread-B Problem) Deshalb wird
	 * 			  hier auf die Variable "selectedMessages" synchronisiert ( -> Lobby-Prinzip)
	 */
	@Override
	public void messageSelected(List<MdmMeldung> messages) {

		// The lock also covers the base-class call, so no other reader of the set sees it between
		// the clear and the refill.
		synchronized (selectedMessages) {

			// kommt, wenn die Selektion aufgehoben wurde, z.B. durch refresh() oder durch setScope(...)
			if (messages == null) {
				selectedMessages.clear();
			}

			// kommt, wenn in der Tabelle nichts mehr selektiert ist
			else if (messages.isEmpty()) {
				selectedMessages.clear();
			}

			else {
				// kommt, wenn das Tab welches Meldungen enthält gewählt wird
				if (messages.get(0) instanceof Meldung) {
					// Both non-empty branches clear the set and add every element cast to
					// XMeldungPerson, so each list element must be of that type.
					selectedMessages.clear();

					for (MdmMeldung meldung : messages) {
						selectedMessages.add((XMeldungPerson) meldung);
					}

				}
				// kommt, wenn die Selektion in der Tabelle geändert wird
				else {
					selectedMessages.clear();

					for (MdmMeldung meldung : messages) {
						selectedMessages.add((XMeldungPerson) meldung);
					}

				}
			}

			super.messageSelected(messages);
		}
	}

	@Override
    public List<MdmMeldung> getShiftableGelesenMessages() {
		// Keeps selected entries that are not archived and whose status equals the GELESEN
		// constant from the data server; a message reached through two selected entries is listed
		// once.
		synchronized (selectedMessages) {
			List<MdmMeldung> list = new ArrayList<MdmMeldung>();

			for (XMeldungPerson x : selectedMessages) {
				Meldung m = x.getMeldung();

				// nur Meldungen in die Liste packen, die in einen anderen Status verschoben werden können
				if (!list.contains(m) && !x.getArchiviert() && m.getMeldeStatus().equals(getLauncher().getDataserver().getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.GELESEN))) {
					list.add(m);
				}
			}

			return list;
		}
	}

	@Override
    public List<MdmMeldung> getShiftableInArbeitMessages() {
		// Same filter as for read messages, but with the IN_ARBEIT status.
		synchronized (selectedMessages) {
			List<MdmMeldung> list = new ArrayList<MdmMeldung>();

			for (XMeldungPerson x : selectedMessages) {
				Meldung m = x.getMeldung();

				// nur Meldungen in die Liste packen, die in einen anderen Status verschoben werden können
				if (!list.contains(m) && !x.getArchiviert() && (m.getMeldeStatus().equals(getLauncher().getDataserver().getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.IN_ARBEIT)))) {
					list.add(m);
				}
			}

			return list;
		}
	}

	@Override
    public List<MdmMeldung> getNotShiftableMessages() {
		// Lists a message if its entry is archived or its status is not in getShiftableStatus;
		// duplicates are collapsed by the contains check.
		synchronized (selectedMessages) {
			List<MdmMeldung> list = new ArrayList<MdmMeldung>();

			for (XMeldungPerson x : selectedMessages) {
				Meldung m = x.getMeldung();

				// nur Meldungen in die Liste packen, die NICHT in einen anderen Status verschoben werden können
				if (!list.contains(m) && (x.getArchiviert() || !getShiftableStatus().contains(m.getMeldeStatus()))) {
					list.add(m);
				}
			}

			return list;
		}
	}

	/**
	 * Gibt eine Liste von Meldungen zurück, die archiviert bzw. aktiviert
	 * werden können. Dies können in der Archivanzeige nur archivierte
	 * Meldungen sein, in der Operativen Anzeige nur aktive Meldungen.
	 */
	@Override
    public List<MdmMeldung> getArchivierbareOderAktivierbareMeldungen() {
		// In the archive scope every archived selected entry is returned; in the operative scope,
		// entries with an archivable status that are not archived. The list holds the
		// XMeldungPerson entries themselves, not their messages.
		synchronized (selectedMessages) {
			List<MdmMeldung> list = new ArrayList<MdmMeldung>();
			if (getScope() == Scope.ARCHIVIERT) {
			    for (XMeldungPerson x : selectedMessages) {
			        if(x.getArchiviert()) {
			            list.add(x);
			        }
			    }

			} else { // Operativ
				for (XMeldungPerson x : selectedMessages) {
					if (!list.contains(x)) {
						MeldeStatus s = x.getMeldung().getMeldeStatus();
						if (super.getArchivierbareMeldeStatus().contains(s)
								&& !x.getArchiviert()) {
							list.add(x);
						}
					}
				}
			}
			return list;
		}
	}

	@Override
	public List<MdmMeldung> getNichtArchivierbareOderNichtAktivierbareMeldungen() {
		// Opposite test to the previous method: the archive scope lists entries that are not
		// archived, and the operative scope lists entries whose status is not archivable or that
		// are archived. An operative entry with an archivable status that is not archived appears
		// only in the previous list.
		synchronized (selectedMessages) {
			List<MdmMeldung> list = new ArrayList<MdmMeldung>();

			if (getScope() == Scope.ARCHIVIERT) {
				for (XMeldungPerson x : selectedMessages) {
					if (!x.getArchiviert()) {
						list.add(x);
					}
				}

			} else { // Operativ
				boolean isArchivierbar;
				for (XMeldungPerson x : selectedMessages) {
					if (!list.contains(x)) {
						MeldeStatus s = x.getMeldung().getMeldeStatus();
						isArchivierbar = super.getArchivierbareMeldeStatus().contains(s);

						if (!isArchivierbar || x.getArchiviert()) {
							list.add(x);
						}
					}
				}
			}
			return list;
		}
	}

	@Override
	public void updateController(Meldequelle meldequelle) {
		// Super-Methode nicht aufrufen!
	}

	@Override
	public void changeToWichtigstemMeldestatus(PersistentEMPSObject category, boolean isArchiv) {
        // Selects the category tab first, then the cache's most important status for that category
        // and part; if the category has no status pane, only the category is selected.
        CategoryTabbedPane categoryTabbedPane = getMessageFrame().getCategoryTabbedPane();
        categoryTabbedPane.setSelectedCategory(category);
        MeldeStatus wichtigsterMeldeStatusOfKategorie = messageCache.getWichtigsterMeldeStatusOfKategorie((MeldeKlasse) category, isArchiv);
        if (categoryTabbedPane.getStatusTabbedPane(category) != null)
        {
            categoryTabbedPane.getStatusTabbedPane(category).setSelectedStatusTabPane(wichtigsterMeldeStatusOfKategorie);
        }
	}

	@Override
	public List<Meldung> getDeleteableMessages(List<Meldung> selectedMessages) {
		List<Meldung> list = new ArrayList<Meldung>();

		for (Meldung meldung : selectedMessages) {

			// Null entries are skipped.
			if (meldung == null) continue;

			MeldeStatus meldeStatus = meldung.getMeldeStatus();
			DataServer dataserver = getLauncher().getDataserver();
			// The three status objects are looked up again for every message.
			MeldeStatus erledigt = dataserver.getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.ERLEDIGT);
			MeldeStatus information = dataserver.getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.INFORMATION);
			MeldeStatus gelesen = dataserver.getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.GELESEN);

			// nur Meldungen, deren Meldequelle und Meldezuordnung kein Workflow-Element ist und die nicht bereits mit Meldungen verknüpft sind
			if ((!(meldung.getMeldeQuelle() instanceof WorkflowElement) && (!(meldung.getMeldeZuordnung() instanceof WorkflowElement) && meldung.getAllMeldungen().isEmpty()))) {

				// Reached only for messages whose source and assignment are not workflow elements
				// and that have no linked messages.
				MeldeTyp meldeTyp = meldung.getMeldeTyp();

				// Messages whose type is not strategy-based are never deletable.
				if (!meldung.getMeldeTyp().getIsMeldestrategie()) continue;

				Meldequelle meldequelle = (Meldequelle) meldung.getMeldeQuelle();
				MeldeStrategie meldeStrategie = null;

				// The strategy is chosen in this order: the source's strategy for this type, then
				// the standard strategy of the source's class from message management, then the
				// standard strategy of the type's class.
				if (meldequelle != null ) meldeStrategie = meldequelle.getMeldeStrategie(meldeTyp);
				if (meldeStrategie == null && meldequelle != null ) meldeStrategie = getLauncher().getDataserver().getMeldungsmanagement().getMeldeKlasse(meldequelle).getStandardstrategie();
				if (meldeStrategie == null) meldeStrategie = meldeTyp.getMeldeKlasse().getStandardstrategie();

				MeldungsDaten meldungsdatenOfMeldungsdatenTyp = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp).getMeldungsDatenContainer(meldeTyp, meldung.getExtraobjekt()).getMeldungsdatenOfMeldungsdatenTyp(meldung.getMeldungsdatentypEnum());

				// Without message data for the data type, deletion counts as allowed. Even then
				// only ERLEDIGT, INFORMATION or GELESEN messages are returned, so an allowed
				// message in IN_ARBEIT is left out.
				Boolean isMeldungLoeschenErlaubt = false;
				if (meldungsdatenOfMeldungsdatenTyp != null) {
					isMeldungLoeschenErlaubt = meldungsdatenOfMeldungsdatenTyp.getIsMeldungLoeschenErlaubt();
				} else {
					isMeldungLoeschenErlaubt = true;
				}
				if (isMeldungLoeschenErlaubt) {
					if (meldeStatus.equals(erledigt)) {
						list.add(meldung);
					} else if (meldeStatus.equals(information)) {
						list.add(meldung);
					} else if (meldeStatus.equals(gelesen)) {
						list.add(meldung);
					}
				}
			}
		}

		return list;
	}

	/**
	 * Does nothing itself beyond forwarding to the one-argument variant, whose body is empty.
	 */
	@Override
	public void updateController(Meldequelle meldequelle, boolean isReadable) {
		// Super-Methode nicht aufrufen!
		updateController(meldequelle);
	}

	@Override
	public void refreshWiedervorlageAnlegenAction() {
		// Creating a follow-up is enabled only for exactly one selected message, which is handed
		// to the action; zero or several selections disable the action and clear its object.
		if (selectedMessages.size() ==  1) {
			wiedervorlageAnlegenAction.setEnabled(true);
			wiedervorlageAnlegenAction.setObject((PersistentAdmileoObject) selectedMessages.iterator().next());
		} else {
			wiedervorlageAnlegenAction.setEnabled(false);
			wiedervorlageAnlegenAction.setObject(null);
		}
	}

	@Override
	public void refreshWiedervorlageOeffnenAction() {
		// Opening follow-ups likewise needs exactly one selection, which is handed over as a
		// one-element list copy.
		if (selectedMessages.size() ==  1) {
			wiedervorlageOeffnenAction.setEnabled(true);
			wiedervorlageOeffnenAction.setObjects(new LinkedList<XMeldungPerson>(selectedMessages));
		} else {
			wiedervorlageOeffnenAction.setEnabled(false);
			wiedervorlageOeffnenAction.setObjects(null);
		}
	}
}
