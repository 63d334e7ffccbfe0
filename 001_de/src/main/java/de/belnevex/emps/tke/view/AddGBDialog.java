/*
 * Builds the dialog for picking a Geschaeftsbereich that will use keys from now on. It has a
 * picture header at the top, a titled panel in the middle with a description label and the
 * inherited combo box, and the inherited OK/Abbrechen panel at the bottom. Callers open it through
 * setGeschaeftsbereichDialogVisible, which preselects the first entry. They then read the choice
 * with getSelectedGeschaeftsbereich.
 */
package de.belnevex.emps.tke.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AddGBDialog extends AbstractGBDialog{
	private static final long serialVersionUID = 1L;
	
	public AddGBDialog(LauncherInterface launcherInterface, Frame owner, String title, boolean modal, Translator translator, EMPSObjectListener empsObjListener){
		super(launcherInterface, owner, title, modal, translator, empsObjListener);
		this.setLayout(new BorderLayout());
		this.setSize(300, 300);
		this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		this.setLocationRelativeTo(owner);
		// Starts hidden; the dialog appears only through setGeschaeftsbereichDialogVisible.
		super.setVisible(false);
				
		// Tabelle für die Auswahl
		double[][] tabelle = { 	{TableLayout.FILL}, 
								{TableLayout.PREFERRED, 5 , 23} };
		
		// The layout has one filling column and three rows: preferred height for the label at
		// "0,0", a 5 pixel gap, and 23 pixels for the combo box at "0,2".
		JPanel jpGBAuswahlen = new JPanel(new TableLayout(tabelle));
		jpGBAuswahlen.setBorder(BorderFactory.createTitledBorder(launcherInterface.getTranslator().translate("Geschäftsbereich auswählen")));
		
		JLabel descriptionLabel = new JLabel(launcherInterface.getTranslator().translate("<html><b>Bitte wählen Sie einen Geschäftsbereich aus, der zukünftig Tätigkeitsschlüssel verwenden soll.<b></html>"));
		this.add(launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(launcherInterface.getGraphic().getIconsForNavigation().getAdd(), new Dimension(500, 70), translator.translate("Geschäftsbereich hinzufügen"), JxHintergrundPanel.PICTURE_GREY), BorderLayout.NORTH);
		
		jpGBAuswahlen.add(descriptionLabel,"0,0");
		
		jpGBAuswahlen.add(getJcbGeschaeftsbereich(), "0,2");
		
		this.add(jpGBAuswahlen);
		
		this.add(getOkAbbrechenButtonPanel(), BorderLayout.SOUTH);
	}

	@Override
	public void setGeschaeftsbereichDialogVisible() {
		
		// Skipped when the list is empty, so the dialog then opens with no preselected entry.
		if(getJcbGeschaeftsbereich().getItemCount()>0)getJcbGeschaeftsbereich().setSelectedIndex(0);
		super.setVisible(true);
	}
	
	/**
	 * @return ausgewählter Geschäftsbereich aus der Combobox
	 */
	public Geschaeftsbereich getSelectedGeschaeftsbereich()
	{
		return getJcbGeschaeftsbereich().getSelectedItem();
	}
	
	/**
	 * Deprecated so that direct calls are flagged; it only forwards to the superclass and does no
	 * preselection.
	 */
	@Override
	@Deprecated
	public void setVisible(boolean visible){
		super.setVisible(visible);
	}
}
