/*
 * Collects a name, a short code and a start date for a new selection procedure and creates it on
 * the given job posting. The constructor builds the content through getJPanel, which creates the
 * input fields in getJPanel1 and the buttons in getJPSouth, then packs and shows the dialog. OK
 * rejects a missing name or short code with an HTML message; otherwise it creates the
 * AuswahlVerfahren, fills in short code and date, keeps it in a field and disposes. Callers read
 * the result through getAuswahlVerfahren, which stays null unless OK succeeded.
 */
package de.belnevex.emps.bwm.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.AuswahlVerfahren;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public class InsertAuswahlVerfahren extends ParentModalDialog implements UIKonstanten {
	
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	private JxTextField jTKurzzeichen	= null;
	private JxTextField jTName			= null;
	
	private final Translator dict;
	private final MeisGraphic graphic;
	private final ModuleInterface moduleInterface;
	private final Stellenausschreibung stellenausschreibung;
	private final LauncherInterface launcher;
	/**
	 * Shorthand for the preferred-size constant used in the layout array of getJPanel1.
	 */
	private final double p = TableLayout.PREFERRED;
	
	/**
	 * Null until OK succeeds; then holds the procedure created on stellenausschreibung.
	 */
	private AuswahlVerfahren auswahlverfahren;
	private JxPanelSingleDate jxStartDatum;
	
	public InsertAuswahlVerfahren(ModuleInterface moduleInterface, LauncherInterface launcher, Stellenausschreibung ste ) {
		super(moduleInterface.getFrame(), true );
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;		
		stellenausschreibung = ste;
		dict = launcher.getTranslator();
		graphic = launcher.getGraphic();

		this.addWindowListener(
      new WindowAdapter() {
        @Override
		public void windowClosing(WindowEvent e) {
        	setVisible(false);
        	dispose();
        }
      }
    );	

		setTitle(dict.translate("Erstelle Auswahlverfahren"));
		this.setContentPane(getJPanel());
		// pack sizes the dialog from the field layout first, so the centering that follows uses
		// the real size.
		this.pack();
		this.setLocationRelativeTo(moduleInterface.getFrame());
		this.setVisible(true);
	}
	
	private JButton getJBCancel(){
    if(jButton1 == null){
    	jButton1 = new JButton();
    	jButton1.setText(dict.translate("Abbruch"));
    	jButton1.setPreferredSize(new Dimension(100, 21));
    	jButton1.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			// Only hides the dialog; auswahlverfahren stays null, so getAuswahlVerfahren
    			// reports that nothing was created.
    			setVisible(false);
    		}
    	});
    }
    return jButton1;
	}
	
	private JButton getJBOK(){
    if(jButton == null){
    	jButton = new JButton();
    	jButton.setText(dict.translate("Ok"));
    	jButton.setPreferredSize(new Dimension(100, 21));
    	jButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {

    			// Each missing field appends a translated line ending in a br tag, so both
    			// messages can appear together; only a null text counts as missing.
    			String fehlermeldung = "";
    			
    			//Hier prüfen, ob alle Eingabefelder ausgefüllt sind
    			if(jTName.getText()==null){
    				fehlermeldung += dict.translate("Der Name fehlt!<br>");
    			}
    			if(jTKurzzeichen.getText()==null){
    				fehlermeldung += dict.translate("Das Kurzzeichen fehlt!<br>");
    			}
    			// An appended message makes the length exceed 1, while with both fields present
    			// the string stays empty and the else branch creates the procedure.
    			if(fehlermeldung.length()>1){
    				UiUtils.showMessage(moduleInterface.getFrame(), "<html>" + fehlermeldung + "</html>", dict, graphic, UiUtils.TYPE_INFORMATION);
    			}else{
    				// Only the name is passed at creation; short code and start date are set on
    				// the returned object afterwards.
    				auswahlverfahren = stellenausschreibung.createAndGetAuswahlVerfahren(jTName.getText());
    				auswahlverfahren.setKurzzeichen(jTKurzzeichen.getText());
    				auswahlverfahren.setDurchfuehrungsDatumStart(jxStartDatum.getDate());

    				dispose();
    			}
    		}
    	});
    }
    return jButton;
	}
	
	private JPanel getJPanel() {
		if ( jPanel == null ) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			
			JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(
					graphic.getIconsForPerson().getPerson(), 
					new Dimension( 350, 70 ),
					dict.translate("Auswahlverfahren"), 
					JxHintergrundPanel.PICTURE_GREEN );
			
			jPanel.add(getJPanel1(), BorderLayout.CENTER);
			jPanel.add(getJPSouth(), BorderLayout.SOUTH);			
		    jPanel.add(jpanel, BorderLayout.NORTH);
		}
		return jPanel;
	}
	
	/**Felder fuer das Anlegen des Auswahlverfahrens
	 * @return Panel mit den Eingabefeldern
	 */
	private JPanel getJPanel1() {
		if ( jPanel1 == null ) {
			jPanel1 = new JPanel();
			jPanel1.setBorder( BorderFactory.createTitledBorder("" ));
			jTName = new JxTextField(launcher, dict.translate("Name"), dict, 50, 0);
			jTName.addTextChangedListener(new TextChangedListener() {
			
      @Override
			public void textChanged( String text ) {
				
			}
      });
			jTKurzzeichen = new JxTextField(launcher, dict.translate("Kurzzeichen"), dict, 10, 0);
			jTKurzzeichen.addTextChangedListener(new TextChangedListener() {
			
      @Override
			public void textChanged( String text ) {
					
			}
      });
			
			jxStartDatum = new JxPanelSingleDate(dict.translate("Durchführung (Am)"), launcher);
			// Preset to the server's current date, so pressing OK without touching the date uses
			// that day.
			jxStartDatum.setDate(launcher.getDataserver().getServerDate());

      double abstand = 3;

			// Columns are a 3-pixel margin, 130 pixels, a gap, the rest, a gap and preferred
			// width; the name spans columns 1 to 3 of row 0, the short code sits in the preferred
			// column beside it, and the date takes the 130-pixel cell of row 1.
			double[][] size = { {abstand,130,abstand, TableLayout.FILL, abstand, p },			
					{p,p}};		
			jPanel1.setLayout( new TableLayout(size));
			jPanel1.add(jTName, 			"1,0, 3,0");
			jPanel1.add(jTKurzzeichen,		"5,0");
			jPanel1.add(jxStartDatum,		"1,1");
		}
		return jPanel1;
	}
	
	private JPanel getJPSouth() {
		if ( jPanel2 == null ) {
			jPanel2 = new JPanel();
			jPanel2.add( getJBOK(), null );
			jPanel2.add( getJBCancel(), null );
		}
		return jPanel2;
	}
	
	/**Setzt einen vorgeschlagenen Wert fuer das Kurzzeichen.
	 * @param nachname
	 */
	public void set1CNachname(String nachname){
		// Writes into the short-code field that the constructor created through getJPanel1,
		// replacing whatever text it held.
		jTKurzzeichen.setText(nachname);
	};
	
	/**Gibt das erstellte Auswahlverfahren zurueck.
	 * @return das Auswahlverfahren oder null, wenn keines erstellt wurde
	 */
	public AuswahlVerfahren getAuswahlVerfahren(){
		return auswahlverfahren;
	}
}
