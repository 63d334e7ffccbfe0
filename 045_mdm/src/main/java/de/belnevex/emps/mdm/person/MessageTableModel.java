/*
 * Keeps the rows of a person-message table in a list rebuilt from a MessageCache that this model
 * listens to. fireTableDataChanged fills the list with the cache's messages of this class, status
 * and archive flag, then appends the messages the base class is caching. The cache callbacks patch
 * the list row by row instead. Counts, colours and the most important status come from the cache
 * and fall back to 0 or null without one.
 */
package de.belnevex.emps.mdm.person;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mdm.AbstractMessageTableModel;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * The messages of a person in one message class and one status, taken from the person's message
 * cache; it follows the cache as messages are created, deleted or change status.
 */
public class MessageTableModel extends AbstractMessageTableModel<XMeldungPerson> implements MessageCacheListener {
	private static final long serialVersionUID = 1L;

	private PersistentEMPSObject object;
	private MessageCache messageCache;
	/**
	 * Rows in model order: the cache's messages first, then any cached extras.
	 */
	private final List<XMeldungPerson> meldungsList = new ArrayList<XMeldungPerson>();

	public MessageTableModel(LauncherInterface launcher, MessageCache messageCache, PersistentEMPSObject klasse, MeldeStatus status, ModulabbildArgs modulabbildArgs) {
		super(launcher, XMeldungPerson.class, klasse, status, modulabbildArgs);
		// Registers with the cache and loads the first rows.
		setMessageCache(messageCache);
	}

	/** Reads the messages from the given cache from now on; the table is filled again from it. */
	public void setMessageCache(MessageCache messageCache) {
		// Passing the same cache again is ignored, so the model is neither registered twice nor
		// reloaded.
		if (this.messageCache == messageCache) {
			return;
		}
		if (this.messageCache != null) {
			this.messageCache.removeMessageCacheListener(this);
		}
		this.messageCache = messageCache;
		// A null cache is allowed and leaves the table empty.
		if (messageCache != null) {
			messageCache.addMessageCacheListener(this);
		}
		fireTableDataChanged();
	}

	@Override
	public PersistentEMPSObject getObject() {
		return object;
	}

	@Override
	public void setObject(PersistentEMPSObject object) {
		// The one-argument form always drops the cached messages.
		setObject(object, true);
	}

	/** Sets the person whose messages are shown; clearCache drops the messages kept from before. */
	public void setObject(PersistentEMPSObject object, boolean clearCache) {
		// The rows are not rebuilt here; they change on the next fireTableDataChanged.
		this.object = object;
		if (clearCache) {
			getCachedMessages().clear();
		}
	}

	@Override
	public int getColumnCount() {
		return 7;
	}

	@Override
	public int getRowCount() {
		return meldungsList.size();
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// Columns 0 to 2 have their own classes and 3 to 6 are text; these are the classes
		// MessageTable registers its renderer for.
		switch (columnIndex) {
		case 0:
			return ImageIcon.class;
		case 1:
			return Meldeprioritaet.class;
		case 2:
			return Date.class;
		default:
			return String.class;
		}
	}

	@Override
	public String getColumnName(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "";
		case 1:
			return getTranslator().translate("Priorität");
		case 2:
			return getTranslator().translate("Zeitstempel");
		case 3:
			return getTranslator().translate("Auslöser");
		case 4:
			return getTranslator().translate("Betreff");
		case 5:
			return getTranslator().translate("Zuordnung");
		case 6:
			return getTranslator().translate("Quellobjekt");
		default:
			return null;
		}
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		XMeldungPerson xMeldungPerson = getObjectAtRow(rowIndex);
		// A row outside the list gives an empty cell rather than an exception.
		if (xMeldungPerson == null) {
			return null;
		}
		Meldung meldung = xMeldungPerson.getMeldung();
		Translator translator = getTranslator();
		switch (columnIndex) {
		case 0:
			// No icon is kept for a message; the column stays empty.
			return null;
		case 1:
			return meldung.getMeldeprioritaet();
		case 2:
			return meldung.getZeitstempel();
		case 3: {
			Person ausloeser = meldung.getAusloeser();
			// A message without a trigger person is shown as raised by System.
			return ausloeser == null ? translator.translate("System") : ausloeser.getName();
		}
		case 4:
			return xMeldungPerson.getMeldebetreff(translator);
		case 5: {
			PersistentEMPSObject meldeZuordnung = meldung.getMeldeZuordnung();
			// A folder node without a name shows as Rest; a null assignment fails the instanceof
			// test and falls through to *.
			if (meldeZuordnung instanceof Ordnungsknoten && meldeZuordnung.getName() == null) {
				return translator.translate("Rest");
			}
			return meldeZuordnung == null ? "*" : meldeZuordnung.getName();
		}
		case 6: {
			PersistentEMPSObject meldequelle = meldung.getMeldeQuelle();
			return meldequelle == null ? "*" : meldequelle.getName();
		}
		default:
			return null;
		}
	}

	public int getRowForObject(XMeldungPerson xMeldungPerson) {
		// Found by equals; -1 when the message is not listed.
		return meldungsList.indexOf(xMeldungPerson);
	}

	@Override
	public XMeldungPerson getObjectAtRow(int row) {
		if (row < 0 || row >= getRowCount()) {
			return null;
		}
		return meldungsList.get(row);
	}

	@Override
	public int getSortingColumn() {
		// Column 2 holds the timestamp.
		return 2;
	}

	@Override
	public int getTimeForNextStatus() {
		// The delay is kept on the user; if unset, 3000 ms are stored and used.
		Person person = (Person) getLauncher().getRechteUser();
		Integer timeForNextStatus = person.getMdmStatuswechselVerzoegerung();
		if (timeForNextStatus != null) {
			return timeForNextStatus.intValue();
		}
		person.setMdmStatuswechselVerzoegerung(3000);
		return 3000;
	}

	@Override
	public MeldeKlasse getCategory() {
		// A category that is not a MeldeKlasse causes a ClassCastException here and in every
		// method built on it.
		return (MeldeKlasse) super.getCategory();
	}

	@Override
	public String getCategoryName() {
		return getCategory().getName();
	}

	@Override
	public String getCategoryBeschreibung() {
		return getCategory().getBeschreibung();
	}

	@Override
	public int getMessageCountOfStatus() {
		return messageCache == null ? 0 : messageCache.getMessageCountOfStatusOfKategorie(getMeldeStatus(), getCategory(), isArchiviert());
	}

	@Override
	public int getMessageCountOfCategory() {
		return messageCache == null ? 0 : messageCache.getMessageCountOfMeldeKlasse(getCategory(), isArchiviert());
	}

	@Override
	public int getOpenMessageCountOfCategory() {
		// Unlike the two counts above, the open count is requested without the archive flag.
		return messageCache == null ? 0 : messageCache.getOpenMessageCountOfMeldeKlasse(getCategory());
	}

	@Override
	public Color getWichtigsteMeldeStatusFarbe() {
		return messageCache == null ? null : messageCache.getWichtigsteMeldeStatusFarbeEinerMeldeklasse(getCategory(), isArchiviert());
	}

	@Override
	public MeldeStatus getWichtigsteMeldeStatus() {
		return messageCache == null ? null : messageCache.getWichtigsterMeldeStatusOfKategorie(getCategory(), isArchiviert());
	}

	/**
	 * Rebuilds the rows from the cache; messages kept while their status changes stay in the table
	 * until the caching ends.
	 */
	@Override
	public void fireTableDataChanged() {
		// The rebuild runs under the model's lock, so two rebuilds cannot interleave their clear
		// and fill.
		synchronized (this) {
			meldungsList.clear();
			if (messageCache != null) {
				meldungsList.addAll(messageCache.getMeldungenOfStatusOfKategorie(getMeldeStatus(), getCategory(), isArchiviert()));
			}
			if (isCachingMessages()) {
				// Cached messages are appended only if not already listed: cache rows A, B plus
				// cached B, C give A, B, C.
				Set<XMeldungPerson> set = new HashSet<XMeldungPerson>(meldungsList);
				for (XMeldungPerson m : new ArrayList<XMeldungPerson>(getCachedMessages())) {
					if (!set.contains(m)) {
						meldungsList.add(m);
					}
				}
			}
			// Listeners are told only after the list is complete.
			super.fireTableDataChanged();
		}
	}

	@Override
	public void messagesCreated(XMeldungPerson mp) {
		Meldung meldung = mp.getMeldung();
		// A message is added only if its type's class is this table's class, its status is the
		// shown status and it is not listed yet. It goes to the end, so the inserted row is the
		// last index.
		if (meldung != null && getCategory() != null && meldung.getMeldeTyp() != null && getCategory().equals(meldung.getMeldeTyp().getMeldeKlasse())
				&& getMeldeStatus().equals(mp.getMeldeStatus()) && !meldungsList.contains(mp)) {
			meldungsList.add(mp);
			int row = getRowForObject(mp);
			fireTableRowsInserted(row, row);
		}
	}

	@Override
	public void messagesDeleted(XMeldungPerson mp) {
		List<XMeldungPerson> cm = getCachedMessages();
		// A deleted message is dropped from the cached list too, and the base class is told so its
		// caching state follows.
		if (cm.contains(mp)) {
			cm.remove(mp);
			notifyMessageCaching();
		}
		// The row is taken before removal so the delete event names the position the message had.
		int row = getRowForObject(mp);
		if (row >= 0) {
			meldungsList.remove(mp);
			fireTableRowsDeleted(row, row);
		}
	}

	@Override
	public void messageChanged(final XMeldungPerson mp, final MeldeKlasse oldClass, final MeldeStatus oldStatus) {
		// The check and the update run later on the Swing event thread, in order with other UI
		// events.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (mp == null || oldClass == null || oldStatus == null) {
					return;
				}
				// Only messages of this class that left or entered the shown status matter.
				if (!oldClass.equals(getCategory()) || (!oldStatus.equals(getMeldeStatus()) && !getMeldeStatus().equals(mp.getMeldeStatus()))) {
					// With shown status S, a move from S to T or from T to S goes on, while a move
					// from T to U ends here.
					return;
				}
				// The changed message is kept in the table until caching ends, so it does not
				// vanish under the user's hand.
				List<XMeldungPerson> cm = getCachedMessages();
				// The message is kept once only, even if it changes again.
				if (!cm.contains(mp)) {
					cm.add(mp);
				}
				notifyMessageCaching();
				// A message that has just entered the status and is not listed yet has row -1, so
				// no update event is fired.
				int row = getRowForObject(mp);
				if (row >= 0) {
					fireTableRowsUpdated(row, row);
				}
			}
		});
	}

	@Override
	public boolean getArchiviert(int row) {
		XMeldungPerson xMeldungPerson = getObjectAtRow(row);
		// Out-of-range rows count as not archived.
		return xMeldungPerson != null && xMeldungPerson.getArchiviert();
	}

	@Override
	public MeldeStatus getMeldeStatus(int row) {
		XMeldungPerson xMeldungPerson = getObjectAtRow(row);
		return xMeldungPerson == null ? null : xMeldungPerson.getMeldeStatus();
	}

	@Override
	public String getMeldetext(int row) {
		XMeldungPerson xMeldungPerson = getObjectAtRow(row);
		return xMeldungPerson == null ? null : xMeldungPerson.getMeldetext(getTranslator());
	}

	@Override
	public String toString() {
		// Gives the person name, class name, status and archive flag separated by commas; without
		// a person, the name and its comma are left out.
		return (object == null ? "" : object.getName() + ", ") + getCategoryName() + ", " + getMeldeStatus() + ", archiv: " + isArchiviert();
	}
}
