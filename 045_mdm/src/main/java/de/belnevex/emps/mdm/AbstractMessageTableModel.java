/*
 * Base data model shared by message tables. It holds the view state (scope, category, status,
 * category visibility), a cache of messages of type T, and listeners for caching notices. The
 * constructor gets the translator and data server from the launcher, starts in operational scope,
 * builds one context menu for the model, and loads the archivable statuses a single time.
 * Subclasses supply row data, counts and the timer delay through the abstract methods. The paired
 * table reads getTimeForNextStatus for its timer and getContextMenu on a right-click.
 */
package de.belnevex.emps.mdm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Klasse, welche die AbstractMessageTable mit Daten versorgt.
 *
 */
@SuppressWarnings("serial")
public abstract class AbstractMessageTableModel<T extends de.belnevex.emps.server.base.PersistentEMPSObject> extends AbstractTableModel {

	private final ContextMenu contextMenu;
	private final LauncherInterface launcherInterface;
	protected Translator translator;
	protected DataServer server;
	private Scope scope;
	private PersistentEMPSObject category;
	private MeldeStatus status;
	private boolean isCategoryVisible;
	/**
	 * getCachedMessages returns this list itself, and a non-empty list is what isCachingMessages
	 * reports as caching.
	 */
	private final List<T> cachedMessages;
	/**
	 * Fetched once, with the argument true; isStatusVisible tests against this snapshot.
	 */
	private final List<MeldeStatus> archivierbareMeldeStatus;
	private final List<MessageModelListener> modelListener;
	private final ModulabbildArgs objectMap;

	public AbstractMessageTableModel( LauncherInterface launcherInterface, Class<T> cachedClass, PersistentEMPSObject category,
			MeldeStatus status, ModulabbildArgs objectMap ){
		this.launcherInterface = launcherInterface;
		this.translator = this.launcherInterface.getTranslator();
		this.server = this.launcherInterface.getDataserver();
		this.scope = Scope.OPERATIV;
		this.category = category;
		this.status = status;
		this.objectMap = objectMap;
		this.isCategoryVisible = true;
		this.contextMenu = new ContextMenu(launcherInterface, this.objectMap);
		this.cachedMessages = new ArrayList<T>();
		// Needs the data server, so it runs after server has been set a few lines above.
		this.archivierbareMeldeStatus = this.server.getMeldungsmanagement().getArchivierbareMeldeStatus(true);
		this.modelListener = new ArrayList<MessageModelListener>();
	}

	public LauncherInterface getLauncher(){
		return this.launcherInterface;
	}

	public Translator getTranslator(){
		return this.translator;
	}

	public DataServer getDataServer(){
		return this.server;
	}

	public ContextMenu getContextMenu(){
		return this.contextMenu;
	}

	public Scope getScope(){
		return scope;
	}

	/**
	 * Fires only when the scope really changes and the flag is true. For example, going from
	 * OPERATIV to ARCHIVIERT with true fires once, and repeating the same call fires nothing.
	 */
	public void setScope(Scope scope, boolean fireDataChanged){
		if( this.scope != scope ){
			this.scope = scope;
			if( fireDataChanged ){
				this.fireTableDataChanged();
			}
		}
	}

	public boolean isArchiviert(){
		return this.scope == Scope.ARCHIVIERT;
	}

	public PersistentEMPSObject getCategory(){
		return category;
	}

	/**
	 * Setting the category, status or visibility fires no table event, so callers must refresh the
	 * view themselves.
	 */
	public void setCategory(PersistentEMPSObject cat){
		this.category = cat;
	}

	public MeldeStatus getMeldeStatus(){
		return status;
	}

	public void setMeldeStatus(MeldeStatus status){
		this.status = status;
	}

	public boolean isCategoryVisible(){
		return isCategoryVisible;
	}

	public void setCategoryVisible(boolean visible){
		this.isCategoryVisible = visible;
	}

	/**
	 * Liefert die gespeicherten Meldungen der Klasse T.
	 * @return Gespeicherte Meldungen
	 */
	public List<T> getCachedMessages(){
		return cachedMessages;
	}

	/**
	 * Liefert, ob gespeicherte Meldungen vorhanden sind.
	 * @return true caching wird verwendet, false es wird nicht gecached.
	 */
	public boolean isCachingMessages(){
		return ! cachedMessages.isEmpty();
	}

	/**
	 * leert die gespeicherte Liste der Meldungen
	 */
	public void clearCachedMessages(boolean fireDataChanged){
		// An empty cache returns at once, so no event fires even when fireDataChanged is true.
		if (this.isCachingMessages()){
			this.cachedMessages.clear();
			if( fireDataChanged ){
				this.fireTableDataChanged();
			}
		}
	}

	/**
	 * Liefert ob der Status angezeigt werden soll. Im "operativen Scope" werden alle
	 * Status angezeigt. In den anderen Scopes nur die archivierbaren Status.
	 * @return true der Status soll angezeigt werden, ansonsten false
	 */
	public boolean isStatusVisible(){
		// Example: with scope ARCHIVIERT and a status missing from the archivable list, the result
		// is false; in OPERATIV the result is true whatever the status is.
		if( scope != Scope.OPERATIV ){
			return archivierbareMeldeStatus.contains(status);
		}else{
			return true;
		}
	}

    /**
     * Unlike the table's listener list, duplicates are not checked here, so a listener added twice
     * is called twice by notifyMessageCaching.
     */
    public void addMessageModelListener( MessageModelListener l ){
        this.modelListener.add(l);
    }

    public void removeMessageModelListener( MessageModelListener l ){
        this.modelListener.remove(l);
    }

    /**
     * Each registered listener gets this model as the argument.
     */
    public void notifyMessageCaching(){
        for(MessageModelListener l : modelListener){
            l.cachingMessage(this);
        }
    }

	public Color getStatusColor() {
		// Looks up the colour by the colour key of the model's current status.
		return launcherInterface.getColors().getFarbByName(getMeldeStatus().getColorkey());
	}

	public abstract PersistentEMPSObject getObject();

	public abstract void setObject(PersistentEMPSObject object);

	public abstract int getMessageCountOfCategory();

	public abstract int getOpenMessageCountOfCategory();

	public abstract Color getWichtigsteMeldeStatusFarbe();

	public abstract MeldeStatus getWichtigsteMeldeStatus();

	public abstract int getMessageCountOfStatus();

	public abstract String getCategoryName();

	public abstract String getCategoryBeschreibung();

	/**
	 * The table uses this value as its Swing timer delay in milliseconds.
	 */
	public abstract int getTimeForNextStatus();

	public abstract int getSortingColumn();

	public abstract Object getObjectAtRow(int row);

	public abstract String getMeldetext(int row);

	public abstract boolean getArchiviert(int row);

	public abstract MeldeStatus getMeldeStatus(int row);
}
