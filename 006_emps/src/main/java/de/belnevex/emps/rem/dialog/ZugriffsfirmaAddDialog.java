/*
 * Modal dialog in which the user picks one company and links it to a person as an access company.
 * The constructor builds the whole UI through initialize, so the combo box exists before any other
 * method runs. The combo box starts with the companies that are not FLM at their own server date,
 * and callers can narrow it further with setUsedFirmen before showing the dialog. Ok creates the
 * link through createXFirmaPerson and closes. Cancel, Escape and the window close button all
 * dispose the dialog without touching the person.
 */
package de.belnevex.emps.rem.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.rem.XFirmaPerson;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Dialog zum Hinzufügen einer Zugriffsfirma zu einer Person
*/
public class ZugriffsfirmaAddDialog extends JDialog implements UIKonstanten {


	// TableLayout: FILL und PREFERRED
	private final double fill = -1.0;
	private final double preferred = -2.0;
	
	/**
	 * Translator from the launcher, used for the dialog title and the message box texts.
	 */
	private final Translator dict;
	private JButton jBCancel = null;
	private JButton jBOk = null;
	private JPanel panelSouth;
	private JPanel jPCenter;
	/**
	 * Company choice, created in getJPCenter and read by the Ok handler and setUsedFirmen, so both
	 * rely on initialize having run in the constructor.
	 */
	private JxComboBoxPanel<Company> combo;

	private final LauncherInterface launcher;
	
	/**
	 * Person that receives the new link; the Ok handler checks its current access companies so
	 * that no company is linked twice.
	 */
	private final Person person;

	public ZugriffsfirmaAddDialog(ModuleInterface mod, LauncherInterface lau, Person person) {
		// The true flag makes the dialog modal, so a caller's setVisible(true) returns only after
		// one of the close paths has disposed it.
		super(mod.getFrame(), lau.getTranslator().translate("Firma hinzufügen"), true);
		
		this.launcher = lau;
		this.person = person;
		this.dict = launcher.getTranslator();

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
		
		AbstractAction action = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		};
		
		// Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
		// whichever child has focus, the same way as the window close button.
		getRootPane().registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		initialize();

		// pack must follow initialize so that the dialog size comes from the preferred sizes of
		// the three panels.
		pack();
		
		setLocationRelativeTo(mod.getFrame());
		setResizable(false);
	}
	

	/**
	 * Builds the centre panel once; the layout has one filling column and two preferred rows, of
	 * which only row 0 holds the combo box.
	 */
	private JPanel getJPCenter() {
		if (jPCenter == null) {

			
			jPCenter = new JPanel();
			double[][] size = {{fill},{preferred,preferred}};
			jPCenter.setLayout(new TableLayout(size));
			
			// nur Firmen, die aktuell keine Fremdleister sind
			List<Company> list = new ArrayList<Company>();
			List<Company> all = launcher.getDataserver().getAllCompaniesReal();
			for (Company c : all) {
				// Each company is tested with isFLM against its own getServerDate value, not
				// against one shared date.
				if (!c.isFLM(c.getServerDate())) {
					list.add(c);
				}
			}

			
			combo = new JxComboBoxPanel<Company>(launcher,"Firma", list, null);
			
	
			
			jPCenter.add(combo,"0,0");
			
		}
		return jPCenter;
	}

	private void showMessage(String text) {
		String title = dict.translate("Nachricht");
		JOptionPane.showMessageDialog(this, text, title, JOptionPane.INFORMATION_MESSAGE);
	}


	private JPanel getJPSouth() {
		if (panelSouth == null) {
			panelSouth = new JPanel();

			jBOk = new JButton();
			jBOk.setText("Ok");
			jBOk.setMnemonic(KeyEvent.VK_O);
			jBOk.setDefaultCapable(true);
			jBOk.setPreferredSize(new Dimension(100, 23));
			jBOk.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {

					// Reads the current selection; with no selection it is null and the first
					// branch only shows a message.
					Company c = (Company)combo.getSelectedItem();
					
					if (c == null) {
						// keine Firma ausgewählt
						showMessage(dict.translate("Es wurde keine Firma ausgewählt"));

					} else {
						
						// In both message branches the dialog stays open so the user can pick
						// another company; only a new, not yet assigned company is linked and
						// closes the dialog.
						if (!person.getZugriffsFirmen().contains(c)) {
							person.createXFirmaPerson(c);
						
						setVisible(false);
						dispose();
						
						} else {
							// Firma bereits zugewiesen
							showMessage(dict.translate("Die ausgewählte Firma wurde bereits zugewiesen"));
						}
					}
					
				}
			});

			jBCancel = new JButton();
			jBCancel.setPreferredSize(new Dimension(100, 23));
			jBCancel.setText("Abbrechen");
			jBCancel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {

					setVisible(false);
					dispose();
				}
			});

			panelSouth.add(jBOk, null);
			panelSouth.add(jBCancel, null);
		}
		return panelSouth;
	}

	private void initialize() {
		
		setLayout(new BorderLayout());
		
		MeisGraphic graphic = launcher.getGraphic();
		
		JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForPerson().getCompany(), new Dimension(350, 70), dict.translate("Firma"), JxHintergrundPanel.PICTURE_GREEN);
		add(jpanel,BorderLayout.NORTH);
		add(getJPCenter(),BorderLayout.CENTER);
		add(getJPSouth(),BorderLayout.SOUTH);
	}
	
	
	/**
	 * Removes from the combo box every company already linked through the given XFirmaPerson list;
	 * with a null list the items stay as they are but the box is still rebuilt.
	 */
	public void setUsedFirmen(List<XFirmaPerson> list) {
		
		Collection<Company> allComp = combo.getAllItems();

		if (list != null) {
			for (XFirmaPerson obj : list) {
				allComp.remove(obj.getCompany());
			}
		}
		
		// The box is cleared and refilled from the reduced collection instead of removing single
		// items from the box itself.
		combo.removeAllItems();
		combo.addAllItems(allComp);
	
	}
	
	


}
