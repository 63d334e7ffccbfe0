/*
 * Asks for a name and, on OK, creates a new supplier criterion under a parent criterion, either as
 * a criterion class or as a plain criterion depending on the constructor flag. The constructor
 * sets the title according to that flag, builds the layout, registers the OK listener and shows
 * the dialog. The listener validates the name with the parent before it creates the criterion and
 * closes.
 */
package de.belnevex.emps.base.ui.company.dialoge;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;
import de.belnevex.emps.server.dataModel.LieferantenMerkmal;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Dialog zum Erstellen von neuen LieferantenMerkmalen und neuen LieferantenMerkmalklassen
 */
public class NeuLieferantenMerkmalDialog extends ProjektDialog {

    private static final long serialVersionUID = 1L;


    private JPanel mainPanel;
    LieferantenMerkmal parent;
    private JxTextField fName;
    private final boolean isKlasse;

    public NeuLieferantenMerkmalDialog(LauncherInterface launcher, Frame dialogParent, LieferantenMerkmal parent, boolean neuesMerkmalIsKlasse ) {
        super("KLM",
              launcher, 
              dialogParent, 
              "", 
              new Dimension(300,250), 
              true,
              true
        );
        this.parent = parent;
        this.launcher = launcher;
        this.isKlasse = neuesMerkmalIsKlasse;

        this.setLayout( new BorderLayout(5, 5));
        
        if(isKlasse){
        	setTitle(launcher.getTranslator().translate("Neue Lieferantenmerkmalklasse"));
        }
        else{
        	setTitle( launcher.getTranslator().translate("Neues Lieferantenmerkmal") );
        }
        
        initLayout();        

        this.addOKButtonListener( new OKButtonListener() );
        this.setVisible( true );
    }


    /**
     * Bildet das MainPanel für das Interface.
     */
    @Override
    public JPanel getMainPanel(){
        final double squ = 5.0;
        final double preferred = -2.0;
        final double fill = -1.0;

        mainPanel = new JPanel();
        // One fill column and one preferred-height row, framed by gaps of 5.
        mainPanel.setLayout(new TableLayout(new double[][]{ {squ,fill, squ}, {squ, preferred,squ}}));
        mainPanel.setBorder(BorderFactory.createTitledBorder(null, launcher.getTranslator().translate("Name") ));


        fName = new JxTextField(launcher, null, launcher.getTranslator(), 100, 0);
        fName.setIsPflichtFeld( true );


        mainPanel.add(fName,		"1,1");
        return mainPanel;
    }


    class OKButtonListener implements ActionListener{
        @Override
        public void actionPerformed( ActionEvent e ) {
            String str = fName.getText();
            
            // A null or empty name does nothing: no message is shown and the dialog stays open.
            if(str != null && !str.equals("")){

                // The parent decides whether the name is free; per the message, names must be
                // unique within the schema, and a duplicate keeps the dialog open for another try.
                if(parent.isNameValid(str)){
                	
                	if(isKlasse){
                		// The stored name is the translated input, and the flag chooses between a
                		// criterion class and a plain criterion.
                		parent.createLieferantenMerkmal(true, launcher.getTranslator().translate(str));
                	}
                	else{
                		parent.createLieferantenMerkmal(false, launcher.getTranslator().translate(str));
                	}
                	dispose();
                }
                else{                	
                	JOptionPane.showMessageDialog(NeuLieferantenMerkmalDialog.this, launcher.getTranslator().translate("Der Name ist in diesem Schema bereits vergeben."));
                }
            }
        }
    }

}
