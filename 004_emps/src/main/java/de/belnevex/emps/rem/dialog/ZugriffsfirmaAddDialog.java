/*
 * Modal dialog in which the user picks one company and links it to a given person as an access
 * company. The constructor builds the layout through initialize, then packs and centers the dialog
 * over the module frame, but does not show it; the caller makes it visible. setUsedFirmen needs
 * the combo that initialize creates and narrows its items to companies not yet linked. OK either
 * reports a problem and stays open, or calls createXFirmaPerson and disposes the dialog.
 */
package de.belnevex.emps.rem.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.rem.XFirmaPerson;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Das Fenster mit dessen Hilfe eine Zugriffsfirma mit einem Personencontroller verknüpft werden kann
 */
public class ZugriffsfirmaAddDialog extends JDialog implements UIKonstanten 
{
	/**
	 * Passed to TableLayout as size values: fill gives the column all remaining width, and
	 * preferred sizes the rows to their content.
	 */
	private final double fill = -1.0;
	private final double preferred = -2.0;
	private final Translator dict;
	private JButton jBCancel = null;
	private JButton jBOk = null;
	private JPanel panelSouth;
	private JPanel jPCenter;
	private JxComboBoxPanel<Company> combo;
	private final LauncherInterface launcher;
	private final Person person;


	/**
	 * Fenster mit dessen Hilfe eine Zugriffsfirma dem Person Controller hinzugefügt werden kann. Das Fenster wird zentriert angezeigt.
	 * @param mod
	 * @param lau
	 * @param person
	 */
	public ZugriffsfirmaAddDialog(ModuleInterface mod,LauncherInterface lau, Person person) {
		// Modal with the translated title, so showing it blocks the caller until the dialog is
		// closed.
		super(mod.getFrame(), lau.getTranslator().translate("Firma hinzuf\u00fcgen"), true);
		this.launcher=lau;
		this.person=person;
		this.dict= lau.getTranslator();
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				dispose();
			}
		});

		Action escAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		};

		getRootPane().registerKeyboardAction(escAction,KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),JComponent.WHEN_IN_FOCUSED_WINDOW); // Nur wenn das Fenster den Fokus besitzt!
		initialize();
		// pack runs after initialize so the size follows the added header, combo and buttons; the
		// position is set after packing so centering uses the final size.
		this.pack();
		this.setLocationRelativeTo(mod.getFrame());
		this.setResizable(false);
	}
	
	/**
	 * This Method initializes jPCenter	
	 * 	
	 * @return javax.swing.JPanel	
	 */

	private JPanel getJPCenter() 
	{
		if (jPCenter == null) 
		{
			jPCenter = new JPanel();
			double[][] size =
			{
				{fill},
				{preferred, preferred}
			};
			
			jPCenter.setLayout(new TableLayout(size));
			// Offers only companies whose isFLM check, evaluated at each company's own server
			// date, is false; all others from getAllCompaniesReal are left out.
			List<Company> list = new ArrayList<Company>();
			List<Company> all = launcher.getDataserver().getAllCompaniesReal();
			for(Company c: all){
				if(!c.isFLM(c.getServerDate())){
					list.add(c);
				}
			}
			// The combo is first filled here with the filtered list; setUsedFirmen can replace its
			// items later.
			combo = new JxComboBoxPanel<Company>(launcher, "Firma", list, null);
			jPCenter.add(combo, "0,0");
		}
		return jPCenter;
	}
	
	private void showMessage(String text){
		String title = dict.translate("Nachricht");
		// Messages are modal to this dialog, which stays open behind them.
		JOptionPane.showMessageDialog(ZugriffsfirmaAddDialog.this, text, title, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * This method initializes panelSouth	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPSouth() 
	{
		if (panelSouth == null) 
		{
			panelSouth = new JPanel();

			jBOk = new JButton();
			jBOk.setText("Ok");
			jBOk.setMnemonic(java.awt.event.KeyEvent.VK_O);
			jBOk.setDefaultCapable(true);
			jBOk.setPreferredSize(new java.awt.Dimension(100,23));
			jBOk.addActionListener(new java.awt.event.ActionListener() 
			{
				public void actionPerformed(java.awt.event.ActionEvent evt) 
				{
					// Three outcomes: with no selection a hint is shown; with a company already
					// among the person's access companies a hint is shown and the dialog stays
					// open; otherwise the link is created and the dialog is closed.
					Company company = combo.getSelectedItem();
					if(company == null){
						showMessage(dict.translate("Es wurde keine Firma ausgew\u00e4hlt"));
					}else{
						if(!person.getZugriffsFirmen().contains(company)){
							person.createXFirmaPerson(company);
							ZugriffsfirmaAddDialog.this.setVisible(false);
							ZugriffsfirmaAddDialog.this.dispose();
						}else{
							showMessage(dict.translate("Die ausgew\u00e4hlte Firma wurde bereits zugewiesen"));
						}
					}
				}
			});

			jBCancel = new javax.swing.JButton();
			jBCancel.setPreferredSize(new java.awt.Dimension(100,23));
			jBCancel.setText("Abbrechen");
			jBCancel.addActionListener(new java.awt.event.ActionListener() 
			{
				public void actionPerformed(java.awt.event.ActionEvent evt) 
				{
					ZugriffsfirmaAddDialog.this.setVisible(false);
					ZugriffsfirmaAddDialog.this.dispose();
				}
			});
			panelSouth.add(jBOk, null);
			panelSouth.add(jBCancel, null);
		}
		return panelSouth;
	}


	/**
	 * This method initializes this
	 * 	
	 * @return void
	 */
	private void initialize() 
	{
		// The header picture goes north, the company combo in the center and the buttons south.
		this.setLayout(new java.awt.BorderLayout());

		MeisGraphic graphic = launcher.getGraphic();
		JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForPerson().getCompany(), new Dimension(350, 70), 
				dict.translate("Firma"), JxHintergrundPanel.PICTURE_GREEN);
		
		this.add(jpanel, java.awt.BorderLayout.NORTH);
		this.add(getJPCenter(), java.awt.BorderLayout.CENTER);
		this.add(getJPSouth(), java.awt.BorderLayout.SOUTH);
	}

	/**
	 * Takes the combo's current items, removes the company of each given link, and refills the
	 * combo with what is left; with a null list the items are reloaded unchanged. Must run after
	 * the constructor, since combo is created in getJPCenter.
	 */
	public void setUsedFirmen(List<XFirmaPerson> list) 
	{
		Collection<Company> collection = combo.getAllItems();
		if(list!=null)
		{
			for (XFirmaPerson object : list) 
			{
				collection.remove(object.getCompany());
			}
		}
		combo.removeAllItems();
		combo.addAllItems(collection);
	}
}
