/*
 * Asks for confirmation before deleting a contact person and, on OK, removes that person from the
 * system and closes. The constructor builds three parts: a header icon chosen by the person's
 * salutation, a centred question naming the person, and an OK/Cancel panel. It then sizes the
 * dialog, centres it on the module's frame and shows it modally.
 */
package de.belnevex.emps.base.ui.company.dialoge;

import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.ParentModalFrame;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LoescheAnsprechpartnerDialog  extends ParentModalFrame{
    private static final long serialVersionUID = 1L;
    
    private JPanel mainPanel;
	private OkAbbrButtonPanel buttonPanel;
	private final double preferred = -2.0;
	private final double fill = -1.0;
	private final Person partner;
	private final LauncherInterface launcher;
	
	public LoescheAnsprechpartnerDialog(LauncherInterface launcher,  ModuleInterface modInteerface, Person partner) {
        super( modInteerface.getFrame(), true );
        this.launcher = launcher;
        this.partner = partner;
        setLayout( new BorderLayout(5, 5));
        // Besides building the header, getIconPanel also sets the window title.
        this.add( getIconPanel(), BorderLayout.NORTH );
        this.add( getMainPanel(), BorderLayout.CENTER );
        this.add( getButtonPanel(), BorderLayout.SOUTH );
        this.setSize(new Dimension(300, 250));
        this.setLocationRelativeTo( modInteerface.getFrame() );
        this.setModal(true);
        this.setVisible(true);
	}
	
	private JPanel getMainPanel(){
        mainPanel = new JPanel();
        mainPanel.setLayout(new TableLayout(new double[][]{ {5,fill, 5}, {5, preferred,5, preferred,5, preferred,5, preferred, 5, preferred,5}}));
        mainPanel.setBorder(BorderFactory.createTitledBorder(null, launcher.getTranslator().translate("")));
        String partnerName = partner.getName();
        // The name is inserted before translation, so the whole formatted sentence is passed to
        // the translator.
        String message = String.format("<html><center>Soll der Ansprechpartner<br> %s <br>wirklich gelöscht werden?</center></html>", partnerName);
        JLabel l = new JLabel(launcher.getTranslator().translate(message));
        mainPanel.add(l,		"1,1, c,c");
        return mainPanel;
    }
	
	private JPanel getButtonPanel() {
        buttonPanel = new OkAbbrButtonPanel(true);
        buttonPanel.addOKButtonListener(new OKButtonListener());
        return buttonPanel;
    }
	
	private JPanel getIconPanel(){
		JxImageIcon icon = launcher.getGraphic().getIconsForPerson().getPersonExtern().getIconDelete();
		// The generic external-person icon is kept only when there is no partner; otherwise the
		// salutation picks the male or female variant.
		if(partner != null){
			if(partner.getSalutation().getIsMale()){
				icon = launcher.getGraphic().getIconsForPerson().getManExtern().getIconDelete();
			}else{
				icon = launcher.getGraphic().getIconsForPerson().getWomanExtern().getIconDelete();
			}
		}
		this.setTitle(launcher.getTranslator().translate("Ansprechpartner löschen"));
		return launcher.getGraphic().getGraphicsDialog().getDialogPicture(icon, new Dimension(300, 70), launcher.getTranslator().translate("Ansprechpartner löschen"), JxHintergrundPanel.PICTURE_RED);
	}
	
	class OKButtonListener implements ActionListener{
		@Override
		public void actionPerformed( ActionEvent e ) {
			// Only OK is wired here: the deletion runs immediately and the dialog then closes.
			partner.removeFromSystem();
			dispose();
		}
	}
}
