package de.belnevex.emps.tke.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.tke.util.GeschaeftsbereichSortByName;

import java.awt.Frame;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;

/**
 * 
 * Leitet von {@link ParentModalDialog} ab und stellt automatisch eine ComboBox bereit in der 
 * Geschaeftsbereiche zur Auswahl stehen. Für das Design des Inhaltpanels sind die Kinder zustaendig.
 * Das OkCancelButton panel wurde hier schon integriert.
 */
public abstract class AbstractGBDialog extends ParentModalDialog{
	private static final long serialVersionUID = 7304551178814400733L;

	private DataServer server;
	
	private OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	private JxComboBox<Geschaeftsbereich> jcbGeschaeftsbereich;
	/**
	 * Static, so every dialog instance shares one list; each new dialog replaces it with a fresh
	 * server query, and add/remove on any dialog change the list seen by all.
	 */
	private static List<Geschaeftsbereich> geschaeftsbereichList;
	/**
	 * Static and set only once: the first non-null listener passed to a constructor is the one
	 * registered on all Geschaeftsbereiche.
	 */
	private static EMPSObjectListener empsObjListener;
	private GeschaeftsbereichSortByName geschaeftsbereichSortByName;
	
	/**
	 * Standard constructor
	 * @param launcherInterface
	 * @param owner
	 * @param title
	 * @param modal
	 * @param translator
	 * @param empsObjListener
	 */
	public AbstractGBDialog(LauncherInterface launcherInterface, Frame owner, String title, boolean modal, Translator translator, EMPSObjectListener empsObjListener){
		super(owner, title, modal);
		
		this.server = launcherInterface.getDataserver();
		geschaeftsbereichSortByName = new GeschaeftsbereichSortByName();
		
		// Overwrites the shared list for all existing dialogs, while their combo boxes keep
		// showing the items they were built with.
		geschaeftsbereichList = server.getAllNichtTKEGeschaeftsbereiche();
		// Der Listener wird nur einmal fuer alle Dialoge an den Geschaeftsbereichen registriert
		if(AbstractGBDialog.empsObjListener == null){
			AbstractGBDialog.empsObjListener = empsObjListener;
			// Registers on all Geschaeftsbereiche, not only the non-TKE ones listed in the combo
			// box.
			for(Geschaeftsbereich gb: server.getAllgeschaeftsbereiche()){
				gb.addEMPSObjectListener(AbstractGBDialog.empsObjListener);
			}
		}
		
		jcbGeschaeftsbereich = new JxComboBox<Geschaeftsbereich>(launcherInterface, geschaeftsbereichList, null, Geschaeftsbereich.class, "getName");
		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, true);
		
	}
	
	/**
	 * Inhalt muss implementiert werden und dann vom Kind bei ban wieder visible gesetzt werden.
	 * Die erzeugung des Inhalts kann an dieser Stelle übernommen werden, so wird er mit jedem anfuegen des Panels neu erzeugt
	 */
	public abstract void setGeschaeftsbereichDialogVisible();
	
	/**
	 * Static count of the shared list; 0 before any dialog has been built.
	 */
	public static int getAmountGeschaeftsbereiche(){
		if(geschaeftsbereichList == null){
			return 0;
		}else{
			return geschaeftsbereichList.size();
		}
	}

	/**
	 * Fuegt den Geschaeftsbereich der Liste hinzu und befuellt die ComboBox sortiert neu.
	 */
	public final void addGBToCombobox(Geschaeftsbereich gb)
	{
		// The box is emptied and refilled from the sorted list so its order always matches the
		// list after the change.
		jcbGeschaeftsbereich.removeAllItems();
		
		// Skipping duplicates keeps each Geschaeftsbereich in the box at most once.
		if(!geschaeftsbereichList.contains(gb))
		{
			geschaeftsbereichList.add(gb);
		}
		
		Collections.sort(geschaeftsbereichList, geschaeftsbereichSortByName);
		
		jcbGeschaeftsbereich.addAllItems(geschaeftsbereichList);
	}
	
	/**
	 * Removes the Geschaeftsbereich from the shared list and refills the box sorted; removing an
	 * element not in the list just re-sorts.
	 */
	public final void removeGBFromCombobox(Geschaeftsbereich gb)
	{
		jcbGeschaeftsbereich.removeAllItems();
		
		geschaeftsbereichList.remove(gb);
		
		Collections.sort(geschaeftsbereichList, geschaeftsbereichSortByName);
		
		jcbGeschaeftsbereich.addAllItems(geschaeftsbereichList);
	}

	protected final JxComboBox<Geschaeftsbereich> getJcbGeschaeftsbereich() {
		return jcbGeschaeftsbereich;
	}

	protected final void setJcbGeschaeftsbereich(
			JxComboBox<Geschaeftsbereich> jcbGeschaeftsbereich) {
		this.jcbGeschaeftsbereich = jcbGeschaeftsbereich;
	}

	protected final List<Geschaeftsbereich> getGeschaeftsbereichList() {
		return geschaeftsbereichList;
	}

	protected final void setGeschaeftsbereichList(
			List<Geschaeftsbereich> geschaeftsbereichList) {
		AbstractGBDialog.geschaeftsbereichList = geschaeftsbereichList;
	}

	protected final EMPSObjectListener getEmpsObjListener() {
		return empsObjListener;
	}

	protected final void setEmpsObjListener(EMPSObjectListener empsObjListener) {
		AbstractGBDialog.empsObjListener = empsObjListener;
	}

	protected final GeschaeftsbereichSortByName getGeschaeftsbereichSortByName() {
		return geschaeftsbereichSortByName;
	}

	protected final void setGeschaeftsbereichSortByName(
			GeschaeftsbereichSortByName geschaeftsbereichSortByName) {
		this.geschaeftsbereichSortByName = geschaeftsbereichSortByName;
	}

	protected final OkAbbrechenButtonPanel getOkAbbrechenButtonPanel() {
		return okAbbrechenButtonPanel;
	}

	protected final void setOkAbbrechenButtonPanel(
			OkAbbrechenButtonPanel okAbbrechenButtonPanel) {
		this.okAbbrechenButtonPanel = okAbbrechenButtonPanel;
	}
	
	public void setOKButtonAction(AbstractAction action){
		okAbbrechenButtonPanel.setOKButtonAction(action);
	}
	
	public void setAbbrechenButtonAction(AbstractAction action){
		okAbbrechenButtonPanel.setAbbrechenButtonAction(action);
	}
	
}
