/*
 * Builds the dialog that swaps one Geschaeftsbereich for another. The old one is handed in through
 * setOldGeschaeftsbereich, and the replacement is picked in the inherited combo box. The layout
 * matches AddGBDialog, but the description text is filled in only when
 * setGeschaeftsbereichDialogVisible opens the dialog. That text names the old Geschaeftsbereich,
 * which can differ each time the dialog opens. After closing, getOldGB and getNewGB give both
 * sides of the swap.
 */
package de.belnevex.emps.tke.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog wird geöffnet um einen bestehenden Geschaeftsbereich zu tauschen. Dabei wird oldGB und newGB notwendig.
 */
public class ChangeGBDialog extends AbstractGBDialog{
	private static final long serialVersionUID = 7641629603623610333L;
	
	private JLabel descriptionLabel;
	private LauncherInterface launcherInterface;
	private Geschaeftsbereich oldGeschaeftsbereich;
	
	public ChangeGBDialog(LauncherInterface launcherInterface, JFrame owner, String title, boolean modal, Translator translator, EMPSObjectListener empsObjectListener){
		super(launcherInterface, owner, title, modal, translator, empsObjectListener);
		this.setLayout(new BorderLayout());
		this.setSize(300, 300);
		this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		this.setLocationRelativeTo(owner);
		// Goes through the deprecated override, which only forwards to the superclass, so the
		// dialog starts hidden.
		this.setVisible(false);
		
		this.launcherInterface = launcherInterface;
		
		// Tabelle für die Auswahl
		double[][] tabelle = { 	{TableLayout.FILL}, 
								{TableLayout.PREFERRED, 5 , 23} };

		JPanel jpGBAuswahlen = new JPanel(new TableLayout(tabelle));
		jpGBAuswahlen.setBorder(BorderFactory.createTitledBorder(launcherInterface.getTranslator().translate("Geschäftsbereich tauschen")));
		
		// Left empty here; its text depends on the old Geschaeftsbereich and is set each time the
		// dialog is shown.
		descriptionLabel = new JLabel("");	
		this.add(launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(launcherInterface.getGraphic().getIconsForNavigation().getAdd(), new Dimension(500, 70), translator.translate("Geschäftsbereich tauschen"), JxHintergrundPanel.PICTURE_GREY), BorderLayout.NORTH);
		
		jpGBAuswahlen.add(descriptionLabel,"0,0");
		jpGBAuswahlen.add(getJcbGeschaeftsbereich(), "0,2");
		this.add(jpGBAuswahlen);
		
		this.add(getOkAbbrechenButtonPanel(), BorderLayout.SOUTH);
	}

	/**
	 * Accepts any PersistentEMPSObject. One that is not a Geschaeftsbereich is only reported on
	 * System.err and leaves the previously stored old Geschaeftsbereich unchanged.
	 */
	public void setOldGeschaeftsbereich(PersistentEMPSObject object){
		if(!((Object) object instanceof Geschaeftsbereich)){
			System.err.println("FEHLER IN ChangeGBDialog.java ---> setVisible(boolean,PersistentEMPSObject): \n\tDas PersistentEMPSObject" +
					" ist nicht vom Typ Geschäftsbereich");
		}else{
			this.oldGeschaeftsbereich = (Geschaeftsbereich) (Object) object;
		}
	}
	
	@Override
	public void setGeschaeftsbereichDialogVisible(){
		
		// Requires an earlier setOldGeschaeftsbereich call with a Geschaeftsbereich, because the
		// old one's name is formatted into the text; otherwise getName is called on null. The
		// module name comes from translateModul("TKE").
		descriptionLabel.setText(launcherInterface.getTranslator().translate(String.format(
				"<html><b>Bitte wählen Sie einen Geschäftsbereich aus."+
				" Der hier ausgewählte Geschäftsbereich ersetzt den" +
				" Geschäftsbereich '%1s' " +
				"der derzeit im %2s ausgewählt ist." +
				" Bei diesem Vorgang werden Projektuntertypen und Tätigkeitsschlüssel der Geschäftsbereiche getauscht.<b></html>", oldGeschaeftsbereich.getName(), launcherInterface.translateModul("TKE"))));
		
		if(getJcbGeschaeftsbereich().getItemCount()>0) getJcbGeschaeftsbereich().setSelectedIndex(0);
		super.setVisible(true);
	}
	
	public Geschaeftsbereich getOldGB(){
		return oldGeschaeftsbereich;
	}
	
	public Geschaeftsbereich getNewGB(){
		return getJcbGeschaeftsbereich().getSelectedItem();
	}
	
	@Override
	@Deprecated
	public void setVisible(boolean visible){
		super.setVisible(visible);
	}
}
