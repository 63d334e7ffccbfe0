/*
 * Shows the messages of one category and one status for a table, drawing them from a shared
 * ObjectMessageCache and laying each one out in six columns: priority, timestamp, trigger,
 * subject, assignment and source object. The constructor registers the model as a listener on that
 * cache. The cache then reports created, deleted and changed messages through messagesCreated,
 * messagesDeleted and messageChanged, and each of these patches the row list and fires row events.
 * fireTableDataChanged rebuilds the whole list from the cache and, while caching is on, appends
 * the base class's cached messages. Changed messages are kept in that cached list, so they stay
 * visible after they leave this status.
 */
package de.belnevex.emps.mdm.object;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mdm.AbstractMessageTableModel;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;

public final class ObjectMessageTableModel extends AbstractMessageTableModel<Meldung> implements ObjectMessageCacheListener {
	private static final long serialVersionUID = -341198856717032754L;

	/**
	 * Set only through setObject; the constructor hands its object to the superclass instead, so
	 * this field stays null until setObject is called.
	 */
	private PersistentEMPSObject object;
	private final ObjectMessageCache objectMessageCache;
	/**
	 * Row list in display order, where list index equals row index; it holds the cache's matches
	 * for the current status, category and archive flag, followed by any cached messages.
	 */
	private final List<Meldung> meldungsList;

	public ObjectMessageTableModel(LauncherInterface launcher, ObjectMessageCache objectMessageCache, PersistentEMPSObject t, MeldeStatus status, ModulabbildArgs modulabbildArgs) {
		super(launcher, Meldung.class, t, status, modulabbildArgs);
		this.objectMessageCache = objectMessageCache;
		// From here on the cache calls messagesCreated, messagesDeleted and messageChanged on this
		// model.
		this.objectMessageCache.addObjectMessageCacheListener(this);
		this.meldungsList = new ArrayList<Meldung>();
		this.meldungsList.addAll(this.objectMessageCache.getMeldungenOfStatusOfKategorie(this.getMeldeStatus(), this.getCategory(), this.isArchiviert()));
		// fireTableDataChanged clears and reloads the list itself, so the rows after construction
		// come from that reload plus any cached messages.
		this.fireTableDataChanged();
	}

	// GETTER / SETTER
	@Override
	public PersistentEMPSObject getObject() {
		return this.object;
	}

	@Override
	public void setObject(PersistentEMPSObject t) {
		this.object = t;
		// Emptying the cached-message list means the next fireTableDataChanged appends none of the
		// messages kept for the previous object.
		this.getCachedMessages().clear();
	}

	// TableModel
	
	@Override
	public int getColumnCount() {
		return 6;
	}

	@Override
	public int getRowCount() {
		return this.meldungsList.size();
	}

	@Override
	public Class<?> getColumnClass(final int columnIndex) {
		// Any index outside 0 to 5 returns null.
		switch (columnIndex) {
			case 0: return Meldeprioritaet.class;
			case 1: return Date.class;
			case 2: return String.class;
			case 3: return String.class;
			case 4: return String.class;
			case 5: return String.class;
		}
		return null;
	}

	@Override
	public String getColumnName(final int columnIndex) {
		switch (columnIndex) {
			case 0: return this.getTranslator().translate("Priorität");
			case 1: return this.getTranslator().translate("Zeitstempel");
			case 2: return this.getTranslator().translate("Auslöser");
			case 3: return this.getTranslator().translate("Betreff");
			case 4: return this.getTranslator().translate("Zuordnung");
			case 5: return this.getTranslator().translate("Quellobjekt");
		}
		return null;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Grenzwertigkeiten abfangen
		if (rowIndex < 0 || rowIndex >= this.getRowCount() || columnIndex < 0 || columnIndex >= this.getColumnCount()) {
			return null;
		}
		Meldung meldung = meldungsList.get(rowIndex);
		Translator translator = super.getTranslator();
		switch (columnIndex) {
			case 0: return meldung.getMeldeprioritaet();
			case 1: return meldung.getZeitstempel();
			case 2: {
				Person ausloeser = meldung.getAusloeser();
				// A message without a triggering person shows the translated "System".
				if(ausloeser == null) {
					return getTranslator().translate("System");
				}
				return ausloeser.getName();
			}
			case 3: return meldung.getMeldebetreff(translator);
			case 4: {
				PersistentEMPSObject meldeZuordnung = meldung.getMeldeZuordnung();
				// An Ordnungsknoten with no name shows "Rest" and a missing assignment shows "*";
				// instanceof is false for null, so the null case reaches the second test.
				if (meldeZuordnung instanceof Ordnungsknoten && meldeZuordnung.getName() == null) {
					return getTranslator().translate("Rest");
				}
				if (meldeZuordnung == null) {
					return "*";
				}

				return meldeZuordnung.getName();
			}
			case 5: {
				PersistentEMPSObject meldequelle = meldung.getMeldeQuelle();
				return meldequelle != null ? meldequelle.getName() : "*";
			}
			default: return "<html><font color=\"#FF0000\">error<font></html>";
		}
	}

	// METHODEN
	public int getRowForObject(final Meldung meldung) {
		// Uses equals through indexOf and returns -1 when the message has no row.
		return this.meldungsList.indexOf(meldung);
	}

	@Override
	public Meldung getObjectAtRow(final int row) {
		// Grenzwertigkeiten abfangen
		if (row < 0 || row >= this.getRowCount()) {
			return null;
		}
		return meldungsList.get(row);
	}

	@Override
	public int getSortingColumn() {
		// Column 1 is the timestamp column.
		return 1;
	}

	@Override
	public int getTimeForNextStatus() {
		// If the user has no stored delay, 3000 is written to the user and returned, so later
		// calls read that stored value.
		Integer timeForNextStatus = ((Person) super.getLauncher().getRechteUser()).getMdmStatuswechselVerzoegerung();
		if (timeForNextStatus != null) {
			return timeForNextStatus.intValue();
		}
		((Person) super.getLauncher().getRechteUser()).setMdmStatuswechselVerzoegerung(3000);
		return 3000;
	}

	@Override
	public String toString() {
		// Reads the name of the object set through setObject.
		return this.object.getName() + ", " + this.getCategoryName() + ", " + this.getMeldeStatus() + ", archiv: " + this.isArchiviert();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public MeldeTyp getCategory() {
		// The category must be a MeldeTyp or this cast throws ClassCastException.
		return (MeldeTyp)super.getCategory();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setCategory(PersistentEMPSObject cat) {
		super.setCategory(cat);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getCategoryName() {
		return getCategory().getName();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getCategoryBeschreibung() {
		return getCategory().getBeschreibung();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isCategoryVisible() {
		return true;
	}

	@Override
	public int getMessageCountOfStatus() {
		return this.objectMessageCache.getMessageCountOfStatusOfKategorie(this.getMeldeStatus(), this.getCategory(), this.isArchiviert());
	}

	@Override
	public int getMessageCountOfCategory() {
		return this.objectMessageCache.getMessageCountOfMeldeTyp(this.getCategory(), this.isArchiviert());
	}

	@Override
	public int getOpenMessageCountOfCategory() {
		// Unlike the other counts, the open count does not pass the archive flag.
		return this.objectMessageCache.getOpenMessageCountOfMeldeTyp(this.getCategory());
	}

	@Override
	public Color getWichtigsteMeldeStatusFarbe() {
		return this.objectMessageCache.getWichtigsteMeldeStatusFarbeEinerMeldeTyp(this.getCategory(), this.isArchiviert());
	}

	@Override
	public MeldeStatus getWichtigsteMeldeStatus() {
		return this.objectMessageCache.getWichtigsterMeldeStatusOfKategorie(this.getCategory(), this.isArchiviert());
	}

	// ABSTRACT TABLE MODEL

	@Override
	public void fireTableDataChanged() {
		// The old rows are dropped and the list is refilled from the cache with the current
		// status, category and archive flag.
		this.meldungsList.clear();
		synchronized (this) {
			this.meldungsList.addAll(this.objectMessageCache.getMeldungenOfStatusOfKategorie(this.getMeldeStatus(), this.getCategory(), this.isArchiviert()));

			if (this.isCachingMessages()) {
				// append cached messages that are not already in the list
				List<Meldung> copy = new ArrayList<Meldung>(this.getCachedMessages());
				// A hash set makes each membership test cheap; for rows [A, B] and cached [B, C],
				// only C is appended, giving [A, B, C].
				Set<Meldung> set = new HashSet<Meldung>(this.meldungsList);
				for (Meldung m : copy) {
					if (!set.contains(m)) {
						this.meldungsList.add(m);
					}
				}
			}

			super.fireTableDataChanged();
		}
	}

	@Override
	public void messagesCreated(Meldung meldung) {
		MeldeTyp meldeTyp = meldung.getMeldeTyp();
		MeldeStatus meldeStatus = meldung.getMeldeStatus();

		// Only the category and status are matched, not the archive flag; a message already listed
		// is skipped, and a new one lands at the end.
		if (meldeTyp.equals(getCategory()) && meldeStatus.equals(this.getMeldeStatus()) && !meldungsList.contains(meldung)) {
			this.meldungsList.add(meldung);
			int rowForObject = this.getRowForObject(meldung);
			if (rowForObject >= 0 && rowForObject < this.getRowCount()) {
				fireTableRowsInserted(rowForObject, rowForObject);
			}
		}
	}

	@Override
	public void messagesDeleted(Meldung meldung) {
		List<Meldung> cm = this.getCachedMessages();
		// A cached message is removed from the cache; if it has no row, a full refresh is used,
		// otherwise the row event below removes it from the table view.
		if (cm.contains(meldung)) {
			if (this.getRowForObject(meldung) < 0) {
				// Because the cached list still holds the message during this refresh, the rebuilt
				// rows include it at the end, and the block below then deletes that row with a row
				// event.
				this.fireTableDataChanged();
			}
			this.notifyMessageCaching();
			cm.remove(meldung);
		}
		if (this.meldungsList.contains(meldung)) {
			int rowForObject = this.getRowForObject(meldung);
			// The row index is taken before the removal, so it still points at the message
			// being deleted.
			this.meldungsList.remove(meldung);
			if (rowForObject >= 0) {
				fireTableRowsDeleted(rowForObject, rowForObject);
			}
		}
	}

	@Override
	public void messageChanged(final Meldung meldung, final MeldeTyp meldeTyp, final MeldeStatus oldMeldeStatus) {
		// The work is deferred to the Swing event thread, so the category and status checks use
		// the values current when it runs.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (meldung == null) {
					return;
				}
				// Passes only for this category when the old or the new status is the shown one. A
				// message moving from the shown status to another qualifies, and so does one
				// moving in; a move between two other statuses is ignored.
				if (!meldeTyp.equals(getCategory()) || (!oldMeldeStatus.equals(getMeldeStatus()) && !meldung.getMeldeStatus().equals(getMeldeStatus()))) {
					return;
				}
				synchronized (this) {
					List<Meldung> cm = getCachedMessages();
					if (!cm.contains(meldung)) {
						// Keeping the message in the cached list lets a later refresh show it here
						// even after the cache files it under another status.
						cm.add(meldung);
					}
					if (!cm.isEmpty()) {
						notifyMessageCaching();
					}
					// Only an existing row is repainted; a message new to this status shows up
					// only when the next fireTableDataChanged appends it from the cached list.
					int rowForObject = getRowForObject(meldung);
					if (rowForObject >= 0 && rowForObject < getRowCount()) {
						fireTableRowsUpdated(rowForObject, rowForObject);
					}
				}
			}
		});
	}

	// WERT EINER MELDUNG ABFRAGEN

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean getArchiviert(int row) {
		// Each row accessor gives false or null for a row outside the list.
		if (this.getObjectAtRow(row) == null) {
			return false;
		}
		return this.getObjectAtRow(row).getArchiviert();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public MeldeStatus getMeldeStatus(int row) {
		if (this.getObjectAtRow(row) == null) {
			return null;
		}
		return this.getObjectAtRow(row).getMeldeStatus();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getMeldetext(int row) {
		if (this.getObjectAtRow(row) == null) {
			return null;
		}
		return this.getObjectAtRow(row).getMeldetext(getTranslator());
	}
}
