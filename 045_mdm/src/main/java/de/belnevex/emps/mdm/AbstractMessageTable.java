/*
 * Swing table for one message model: it shows the model's rows, answers category, status, count
 * and colour questions by asking that model, and forwards each model change to registered
 * MessageTableListeners once the base table has handled it. The constructor sets up a row sorter
 * that keeps only one sort key and a matching header renderer, and blocks column reordering. It
 * also creates a Swing timer whose delay comes from the model and whose events go to this table's
 * actionPerformed; the timer is not started here. A right-click opens the model's context menu.
 */
package de.belnevex.emps.mdm;

import de.belnevex.base.util.rrm.components.JMABTable;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTableHeaderRendererForTableRowSorter;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstrakte Klasse für eine Table, welche Messages darstellen kann. Implementiert bereits {@link ActionListener}
 * und {@link MouseListener}. Es wird ein {@link AbstractMessageTableModel} erwartet, welches mit dieser Table assoziiert
 * ist.
 *
 */
public abstract class AbstractMessageTable extends JMABTable implements ActionListener, MouseListener {
	private static final Logger log = LoggerFactory.getLogger(AbstractMessageTable.class);
	private static final long serialVersionUID = -3173302926902900923L;
	private final LauncherInterface launcherInterface;
	/**
	 * The same model that was handed to super, kept with its own type so the delegating getters
	 * can call model methods without a cast.
	 */
	private final AbstractMessageTableModel<?> lnkModel;
	/**
	 * Listeners told after each model change; getMessageListener hands out this list itself, so
	 * callers can change it directly.
	 */
	private final List<MessageTableListener> messageListener;
	/**
	 * Not final because refreshDelay swaps in a new Timer; the delay is in milliseconds, as
	 * javax.swing.Timer expects.
	 */
	private Timer timer;
	/**
	 * Read once from the data server at construction and not refreshed afterwards.
	 */
	private final MeldeStatus meldeStatusNeu;
	private final TableRowSorter<AbstractMessageTableModel<?>> sorter;

	protected AbstractMessageTable( LauncherInterface launcherInterface, AbstractMessageTableModel<?> model, MeldeStatus mS) {
		super(launcherInterface, (TableModel) model);
		this.launcherInterface = launcherInterface;
		this.lnkModel = model;
		this.messageListener = new ArrayList<MessageTableListener>();
		// The table itself is the ActionListener, so each tick calls this class's actionPerformed
		// once the timer has been started.
		this.timer  = new Timer(lnkModel.getTimeForNextStatus(), this);
		this.meldeStatusNeu = this.launcherInterface.getDataserver().getMeldungsmanagement().getMeldeStatusNeu();
		this.addMouseListener(this);
		this.getTableHeader().setReorderingAllowed( false );
		sorter = new TableRowSorter<>(model);
		this.setRowSorter(sorter);
		// With one sort key, clicking a second column header replaces the first sort instead of
		// adding a secondary order.
		sorter.setMaxSortKeys(1);
		this.getTableHeader().setDefaultRenderer(new JxTableHeaderRendererForTableRowSorter(this.launcherInterface.getGraphic()));
		init();
	}

	private void init(){
		this.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
		this.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	}

	protected LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public List<MessageTableListener> getMessageListener() {
		return messageListener;
	}

	/**
	 * Stops the old timer if it is running, then builds a new one with the model's current delay.
	 * The new timer is not started, and anyone still holding the old Timer from getTimer keeps the
	 * stopped instance.
	 */
	public void refreshDelay() {
		if( this.timer.isRunning() ){
			this.timer.stop();
		}
		this.timer = new Timer(getTimeForNextStatus(), this);
    }

	public Timer getTimer() {
		return timer;
	}

	public MeldeStatus getMeldeStatusNeu() {
		return meldeStatusNeu;
	}

	@Override
	public void tableChanged( TableModelEvent e ) {
		// The base update runs first; if it throws, the error is logged and no
		// MessageTableListener is told about the change.
		try{
			super.tableChanged( e );
		}catch (Exception ex) {
			log.error("Exception, die ich noch mal mit Lukas besprechen sollte!!!", ex);
			return;
		}
		if( messageListener == null ){
			return;
		}
		if( ! messageListener.isEmpty() ){
			// Each listener gets this table, not the TableModelEvent, and must ask the table for
			// what changed.
			for( MessageTableListener l : messageListener ){
				l.tableChanged(this);
			}
		}
	}

	public void addMessageTableListener( MessageTableListener listener ){
		// Duplicates are detected with equals, so adding the same listener twice registers it
		// once.
		if( ! messageListener.contains(listener) ){
			messageListener.add(listener);
		}
	}

	public void removeMessageTableListener( MessageTableListener listener ){
		messageListener.remove(listener);
	}

	public boolean isCategoryVisible(){
		return this.lnkModel.isCategoryVisible();
	}

	public String getCategoryName(){
		return this.lnkModel.getCategoryName();
	}

	public PersistentEMPSObject getCategory(){
		return this.lnkModel.getCategory();
	}

	public MeldeStatus getMeldeStatus(){
		return this.lnkModel.getMeldeStatus();
	}

	public int getMessageCountOfStatus(){
		return lnkModel.getMessageCountOfStatus();
	}

	public boolean isCachingMessages(){
		return lnkModel.isCachingMessages();
	}

	public int getMessageCountOfCategory(){
		return lnkModel.getMessageCountOfCategory();
	}

	public int getOpenMessageCountOfCategory(){
		return lnkModel.getOpenMessageCountOfCategory();
	}

	public Color getWichtigsterMeldeStatusFarbe(){
		return lnkModel.getWichtigsteMeldeStatusFarbe();
	}

	public Scope getScope(){
		return this.lnkModel.getScope();
	}

	/**
	 * Liefert, ob der Tab angezeigt werden soll. Entscheidet das Model über
	 * {@link AbstractMessageTableModel#isStatusVisible()}.
	 * @return true der Tab soll angezeigt werden, ansonsten false
	 */
	public boolean isTabVisible( ){
		return this.lnkModel.isStatusVisible();
	}

	private int getTimeForNextStatus(){
		return this.lnkModel.getTimeForNextStatus();
	}

	@Override
	public void mouseClicked(MouseEvent e) {
        // Only the right button acts; the model's single ContextMenu instance is reused and shown
        // at the click point in table coordinates.
        if(SwingUtilities.isRightMouseButton(e)) {
            final ContextMenu contextMenu = lnkModel.getContextMenu();
            contextMenu.show(this, e.getX(), e.getY());
        }
	}

	@Override
	public void mousePressed(MouseEvent e) {

	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {

	}
	@Override
	public TableRowSorter<AbstractMessageTableModel<?>> getRowSorter(){
		// The cast depends on the TableRowSorter set in the constructor still being the table's
		// row sorter.
		return (TableRowSorter<AbstractMessageTableModel<?>>) super.getRowSorter();
	}
	protected TableRowSorter<AbstractMessageTableModel<?>> getSorter(){
		return sorter;
	}
}
