/*
 * Lets the user pick persons from a BWM tree and adds each of them as an applicant to the given
 * job posting. The constructor stores its collaborators and builds the content lazily through
 * getJPanel, which pulls in the search panel and the button bar, then shows the dialog. Typing in
 * the search field calls suchePerson, which asks the data server for matches and moves the tree to
 * one of them, either directly or through a selection dialog. OK walks the tree selection, skips
 * non-persons and persons who already apply, creates a Bewerbung for each of the rest and disposes
 * the dialog.
 */
package de.belnevex.emps.bwm.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxSearchField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDialogAscTable;
import de.belnevex.emps.base.ui.model.ModelPerson;
import de.belnevex.emps.bwm.tree.JTreeBWM;
import de.belnevex.emps.server.dataModel.Bewerbung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class BewerberAuswahl extends ParentModalDialog implements UIKonstanten {
	private JButton jButton = null;
	private JButton jButton1 = null;
	
	private JPanel jPanel = null;
	private JPanel jSPBewerber = null;
	private JPanel jPanel2 = null;
	
	/**
	 * Set once in the constructor before any getter runs, because the lazy getters read these to
	 * translate labels and build widgets.
	 */
	private final Translator dict;
	private final MeisGraphic graphic;
	
	private final Stellenausschreibung stellenausschreibung;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
		
	/**
	 * Created in getJPanel1; the OK handler and suchePerson both use it, so they rely on the
	 * constructor having built the content first.
	 */
	private JTreeBWM jTreeBWM;
	
	private JxSearchField jCSearchVal;

	/**
	 * Konstruktor
	 * @param mod ModuleInterface
	 * @param launcher LauncherInterface
	 * @param ste Stellenausschreibung
	 */
	public BewerberAuswahl(ModuleInterface mod, LauncherInterface launcher, Stellenausschreibung ste) {
		super(mod.getFrame(), true );
		this.moduleInterface = mod;
		this.launcher = launcher;		
		stellenausschreibung = ste;
		dict = launcher.getTranslator();
		graphic = launcher.getGraphic();
		// The fixed size of 350 by 400 is set before centering, so setLocationRelativeTo works
		// with the final dimensions.
		setSize( 350, 400 );
		setLocationRelativeTo(moduleInterface.getFrame());

		// Closing through the window frame hides and disposes just like Abbruch, so no applicants
		// are added.
		addWindowListener(
      new WindowAdapter() {
        @Override
		public void windowClosing(WindowEvent e) {
        	setVisible(false);
        	dispose();
        }
      }
    );		
		setTitle(dict.translate("Bewerber hinzufügen"));
		// Setting the content pane runs every lazy getter in one pass, which creates jTreeBWM and
		// jCSearchVal before any listener can use them.
		setContentPane( getJPanel() );
		setVisible(true);
	}
		
	private JButton getJBCancel(){
    if(jButton1 == null){
    	jButton1 = new JButton();
    	jButton1.setText(dict.translate("Abbruch"));
    	jButton1.setPreferredSize(new Dimension(100, 21));
    	jButton1.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			setVisible(false);
    			dispose();
    		}
    	});
    }
    return jButton1;
	}
	
	private JButton getJBOK(){
    if(jButton == null){
    	jButton = new JButton();
    	jButton.setText(dict.translate("Ok"));
    	jButton.setPreferredSize(new Dimension(100, 23));
    	jButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			// Takes every object currently selected in the tree; the list may mix persons with
    			// other node types, which the instanceof check skips.
    			List<?> objects = jTreeBWM.getJEMPSTree().getSelectedObjects();
    			
    			for (Object object : objects) {
    				if(object instanceof Person) {
    					Person person = (Person) object;
    					
    					// Checked per person so that someone who already applies to this posting
    					// does not get a second Bewerbung.
    					boolean containsBewerber = containsBewerber(person);
    					
    					if(!containsBewerber) {
    							stellenausschreibung.createAndGetBewerbung(person);
    					}
    				}
				}
    			
    			// Disposes after the loop in every case, also when nothing was added, for example
    			// with an empty selection.
    			dispose();
    		}
    	});
    }
    return jButton;
	}

	/**Gibt zurueck, ob die Stellenausschreibung den Bewerber enthaelt
	 * @param person
	 * @return true, wenn die Person bereits Bewerber ist
	 */
	private boolean containsBewerber(Person person) {
		if(person == null) {
			return false;
		}
		
		for (Bewerbung bewerbung : stellenausschreibung.getBewerber()) {
			if(bewerbung.getPerson_2().equals(person)) {
				return true;
			}
		}
		return false;
	}

	private JPanel getJPanel() {
		if ( jPanel == null ) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			
			// Green header banner with a person icon, 350 by 70 pixels, placed NORTH further down.
			JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(
					graphic.getIconsForPerson().getPerson(), 
					new Dimension( 350, 70 ),
					dict.translate("Bewerber wählen"), 
					JxHintergrundPanel.PICTURE_GREEN );
			
			jPanel.add(getJPanel1(), BorderLayout.CENTER);
			jPanel.add(getJPSouth(), BorderLayout.SOUTH);				
		    jPanel.add(jpanel, BorderLayout.NORTH);				

		}
		return jPanel;
	}
	
	private JPanel getJPanel1() {
		if (jSPBewerber == null) {
			jSPBewerber = new JPanel();
			jSPBewerber.setBorder( BorderFactory.createTitledBorder(dict.translate("Bewerber")));
			
			jCSearchVal = new JxSearchField(launcher, 0);
			jCSearchVal.addTextChangedListener(new TextChangedListener() {
				
				@Override
				public void textChanged(String text) {
					// Every change with non-null text starts a server search, so searching happens
					// while the user types.
					if (jCSearchVal.getText() != null) {
						suchePerson();
					}	
				}
				
			});


			jTreeBWM = new JTreeBWM(moduleInterface, launcher);

			// Two columns (100 pixels, rest) and three rows (preferred, 3-pixel gap, rest): the
			// search field takes the 100-pixel cell of row 0 and the tree spans both columns of
			// row 2, filling the remaining height.
			double[][] size2 = { {100,TableLayout.FILL }, //Spalten
					{TableLayout.PREFERRED,3, TableLayout.FILL} };    //Zeilen

			jSPBewerber.setLayout(new TableLayout(size2));

			jSPBewerber.add(jCSearchVal,	"0,0");
			jSPBewerber.add(jTreeBWM , 		"0,2, 1,2");	
		}
		return jSPBewerber;
	}

	private void suchePerson() {
		// The number of results decides the action: none shows a message, one moves the tree
		// directly, several open a picker.
		List<Person> persons = launcher.getDataserver().searchBewerber(jCSearchVal.getText());
		
		if (persons.size() == 0) {
			String string = dict.translate("Nachnamen");			
			// The translated format receives the translated word for surname as %1$s and the
			// search text as %2$s, so a search for an unknown name shows both inside the HTML
			// message.
			String format = String.format(dict.translate("<html>Es wurde kein Bewerber mit dem %1$s <strong>%2$s</strong> gefunden</html>"), string, jCSearchVal.getText());
			showMessage(format);
			return;
		} else if (persons.size() == 1) {
			jTreeBWM.gotoElement(persons.get(0));
			return;
		} else {
			
			// Several matches are shown in a 650 by 400 table; the tree moves only if the user
			// confirms and a person is actually selected.
			ModelPerson modelPerson = new ModelPerson(persons, launcher, false);
			
			ListSelectionDialogAscTable<Person> listSelectionDialogAscTable = new ListSelectionDialogAscTable<Person>(moduleInterface.getFrame(), moduleInterface, launcher);
			listSelectionDialogAscTable.setTitle(dict.translate("Wählen Sie einen Bewerber"));
			
			listSelectionDialogAscTable.setSize(650, 400);
			listSelectionDialogAscTable.setModel(modelPerson);
			
			listSelectionDialogAscTable.setVisible(true);
			
			if (listSelectionDialogAscTable.isOK()) {
				Person person = listSelectionDialogAscTable.getSelectObject();
				
				if (person != null) {
					jTreeBWM.gotoElement(person);
				}
			}
			
		}
	}

	private void showMessage(String text) {
		JOptionPane.showMessageDialog(this, text, dict.translate("Nachricht"), JOptionPane.INFORMATION_MESSAGE);
	}
		
	private JPanel getJPSouth() {
		if (jPanel2 == null) {
			// OK is added before Abbruch, so it appears first in the panel's default flow layout.
			jPanel2 = new JPanel();
			jPanel2.add(getJBOK(), null);
			jPanel2.add(getJBCancel(), null);
		}
		
		return jPanel2;
	}
		
}
