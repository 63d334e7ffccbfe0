/*
 * Shows one bottom-placed tab per MeldeStatus, each holding a message table in a scroll pane. Tabs
 * are only ever appended together with an entry in tables, so a table's position in that list is
 * its tab index. tableChanged, reached as a registered table listener or through
 * updateStatusTabbedPane, refreshes one tab: its visibility, header visibility, counted title and
 * flashing. Plain titles are kept per index in titleOfStatus, so updateTabTitel can later redraw
 * them on the event thread, with the selected tab in bold.
 */
package de.belnevex.emps.mdm;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mdm.object.ObjectMessageTable;
import de.belnevex.emps.mdm.object.ObjectMessageTableModel;
import de.belnevex.emps.mdm.person.MessageTable;
import de.belnevex.emps.mdm.person.MessageTableModel;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.MdmMeldung;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * A {@link StatusTabbedPane} organize all Statustabs. It is a JTabbedPane with
 * {@link MessageTable}s in its {@link JMABScrollPane}'s - one for every
 * Stausentry.
 * 
 */

public final class StatusTabbedPane extends AbstractTabbedPane implements MessageTableListener{

    private static final long serialVersionUID = 2367735162469764822L;

    /**
     * Parallel to the tab indices: element i is the table shown in tab i, which getMessageTable,
     * tableChanged and the title code rely on.
     */
    private final List<AbstractMessageTable> tables;

    private final Colors colors;
    private final PersistentEMPSObject category;
    /**
     * Statuses that already have a tab, used to stop a second tab for the same status; lookups
     * depend on MeldeStatus equality.
     */
    private final Set<MeldeStatus> statusList;

    /**
     * Plain title text per tab index, written by setTabTitle and read by updateTabTitel to build
     * the shown title.
     */
    private final Map<Integer, String> titleOfStatus;

    /**
     * Handed to every new table together with the fixed module key in the two add methods.
     */
    private final ModulabbildArgs objectMap;

    /**
     * Initializes the {@link StatusTabbedPane} with the tabs placed at the
     * bottom.
     * 
     * @param li
     *                Launcher
     */
    public StatusTabbedPane(LauncherInterface li, Timer timer, PersistentEMPSObject category, ModulabbildArgs objectMap) {
        super(li, BOTTOM, timer, false);
        this.objectMap = objectMap;

        this.colors = li.getColors();
        this.category = category;
        tables = new ArrayList<AbstractMessageTable>();
        statusList = new HashSet<MeldeStatus>();
        titleOfStatus = new HashMap<Integer, String>();
    }

    /**
     * Appends the tab with no title yet; the title only appears once tableChanged runs setTabTitle
     * for this table.
     */
    private void addAbstractMessageTable(final AbstractMessageTable mTable, final MeldeStatus mdmStatusEintrag, boolean select) {
        final JMABScrollPane scrollPane = new JMABScrollPane(getLauncher(), mTable);
        this.addTab(null, null, scrollPane, null);

        // addTab appends, so the last index is the new tab; adding mTable to tables in the same
        // step keeps list and tab indices aligned.
        final int index = this.getTabCount() - 1;
        this.setBackgroundAt(index, colors.getFarbByName(mdmStatusEintrag.getColorkey()));
        if (select){
            this.setSelectedIndex(index);
        }
        this.tables.add(mTable);
        statusList.add(mdmStatusEintrag);
    }

    /**
     * Does nothing if the status already has a tab, so repeating a call with the same status adds
     * no second tab.
     */
    public void addMessageTable(MessageTableModel model, MeldeStatus mdmStatusEintrag, boolean select) {
        if (!statusList.contains(mdmStatusEintrag)){
            AbstractMessageTable mTable = new MessageTable(getLauncher(), model, mdmStatusEintrag);
            mTable.setEMPSModulAbbildId("$Modul_mdm.D_MDM_Informationsbereich", objectMap);
            addAbstractMessageTable(mTable, mdmStatusEintrag, select);
        }
    }

    /**
     * Same as addMessageTable, but builds an ObjectMessageTable; both variants share statusList,
     * so each status gets one tab whichever kind comes first.
     */
    public void addObjectMessageTable(ObjectMessageTableModel model, MeldeStatus mdmStatusEintrag, boolean select) {
        if (!statusList.contains(mdmStatusEintrag)){
            AbstractMessageTable mTable = new ObjectMessageTable(getLauncher(), model, mdmStatusEintrag);
            mTable.setEMPSModulAbbildId("$Modul_mdm.D_MDM_Informationsbereich", objectMap);
            addAbstractMessageTable(mTable, mdmStatusEintrag, select);
        }
    }

    @Override
    public void clearSelection() {
        // Only the table in the currently selected tab loses its selection.
        final AbstractMessageTable table = getMessageTable(getSelectedIndex());
        if (table != null) {
            table.clearSelection();
        }
    }

    @Override
    public void addMessageTableListener(MessageTableListener listener) {
        // Registers this pane next to the given listener so that table changes update the tabs;
        // only tables added before this call are covered.
        for (final AbstractMessageTable table : tables) {
        	table.addMessageTableListener(this);
            table.addMessageTableListener(listener);
        }
    }

    @Override
    public void removeMessageTableListener(MessageTableListener listener) {
        // Removes this pane along with the listener, mirroring addMessageTableListener.
        for (final AbstractMessageTable table : tables) {
        	table.removeMessageTableListener(this);
            table.removeMessageTableListener(listener);
        }
    }

    /**
     * A selection change needs no tab update.
     */
    @Override
    public void messageSelected(List<MdmMeldung> meldung) {
        //nothing to do
    }

    @Override
    public void tableChanged(final AbstractMessageTable table) {
        // Two counts are used: access and header visibility include cached messages, while the
        // title and flashing use only the table's own count. With 3 messages and 2 cached, the
        // title reads "Name (3)" and setTabAccess gets 5. A table not held by this pane (index -1)
        // is ignored.
        final MeldeStatus status = table.getMeldeStatus();
        final int index = tables.indexOf(table);
        if (index != -1) {
            if (table.isTabVisible()) {
                setVisibleAt(index, true);

                int messageCount = table.getMessageCountOfStatus();

                int messageCountWithCache = messageCount;
                List<Meldung> list = ((AbstractMessageTableModel)table.getModel()).getCachedMessages();
                if (list != null){
                    messageCountWithCache += list.size();
                }

                setTabAccess(index, messageCountWithCache);

                setMessageTableAccess(messageCountWithCache, table);

                setTabTitle(index, messageCount, status);

                startTabFlashing(index, messageCount, status);
            } else {
                setVisibleAt(index, false);
            }
        }
    }

	private void setMessageTableAccess(int messageCount, final AbstractMessageTable table) {
		// The header is hidden only when there are no messages, cached ones included, and the
		// table is not caching.
		if (messageCount == 0 && !table.isCachingMessages()){
			table.getTableHeader().setVisible(false);
		} else {
			table.getTableHeader().setVisible(true);
		}
	}

    /**
     * For a status named "Neu" with 4 messages the title is the translation of "Neu" plus " (4)";
     * with 0 there is no count. It is stored before updateTabTitel so the deferred redraw reads
     * it.
     */
    protected void setTabTitle(int index, int messageCount, final MeldeStatus status) {
		String titelText = "";
		if (messageCount != 0) {
		    titelText = translate(status.getName()) + " (" + messageCount + ")";
		} else {
			titelText = translate(status.getName());
		}
		titleOfStatus.put(index, titelText);
		setTitleAt(index, titelText);
		updateTabTitel();
	}

    /**
     * Ändert den aktuellen Titel, sodass der Titel fett dargestellt wird, wenn
     * die Tabelle die aktuelle ist und der Tab aktiviert ist. Wenn nicht, wird
     * der Titel normal angezeigt.
     */
    @Override
	public void updateTabTitel(){
    	// Runs later on the event thread and redraws every tab from the stored plain titles. Only
    	// the selected and enabled tab is wrapped in bold HTML, so repeated calls never nest the
    	// tags.
    	SwingUtilities.invokeLater(new Runnable() {	
			@Override
			public void run() {
				for (int i=0;i<StatusTabbedPane.this.getTabCount();++i){
					String titel = StatusTabbedPane.this.titleOfStatus.get(i);
					if (StatusTabbedPane.this.getSelectedIndex()==i && StatusTabbedPane.this.isEnabledAt(i)){
						StatusTabbedPane.this.setTitleAt(i, "<html><b>"+titel+"</b></html>");
					} else {
						StatusTabbedPane.this.setTitleAt(i, titel);
					}
				}
			}
		});
	}

	private void startTabFlashing(int index, int messageCount,
			final MeldeStatus status) {
		// Flashes in the status colour only while there are messages and the status is not
		// archivable; otherwise flashing is stopped, so a tab that has emptied stops flashing.
		if (messageCount > 0 && !status.getArchivierbar()) {
		    startFlashingAt(index, getColorByKey(status.getColorkey()));
		} else {
		    stopFlashingAt(index);
		}
	}

    public PersistentEMPSObject getCategory() {
        return category;
    }

    private Color getColorByKey(String statusColor) {
        return colors.getFarbByName(statusColor);
    }

    /**
     * The index is a tab index, matching the position in tables.
     */
    public AbstractMessageTable getMessageTable(int index) {
        return tables.get(index);
    }

    /**
     * Refreshes every tab in insertion order through the same path as a table change event.
     */
    public void updateStatusTabbedPane(){
    	for (AbstractMessageTable table : tables){
    		tableChanged(table);
    	}
    }

	/**
	 * Returns the internal list itself, so changes made by callers alter the pane's table list.
	 */
	public List<AbstractMessageTable> getAllTables() {
		return tables;
	}

	/**
	 * Compares the status held by each table's model and returns the first match, or null if no
	 * table has that status.
	 */
	public AbstractMessageTable getTable(MeldeStatus meldeStatus) {
		for (AbstractMessageTable table:tables){
			if (((AbstractMessageTableModel)table.getModel()).getMeldeStatus().equals(meldeStatus)){
				return table;
			}
		}
		return null;
	}

	public AbstractMessageTable getSelectedStatusTabPane() {
		return tables.get(getSelectedIndex());
	}

	/**
	 * The loop stops at the first table whose model status matches, leaving i on that tab's index.
	 */
	public void setSelectedStatusTabPane(MeldeStatus meldeStatus) {
		int i=0;
		for (;i<tables.size();++i){
			AbstractMessageTable table=tables.get(i);
			if (((AbstractMessageTableModel)table.getModel()).getMeldeStatus().equals(meldeStatus)){
				break;
			}
		}
		this.setSelectedIndex(i);
	}
}
