/*
 * Shows and edits the short code and the multilingual name and description of one PaamAnlage
 * inside a titled panel. setObject binds the panel to an object, registers it as a listener, puts
 * the short code into the text field and hands the object itself to the multilingual component.
 * From then on, typing in the short-code field writes into the bound object, and attributeChanged
 * copies a changed "kurzzeichen" attribute back into the field. The child components are built
 * lazily by their getters, and setEMPSModulAbbildId and setEnabled forward to them through those
 * same getters.
 */
package de.belnevex.emps.anm.gui.form.komponenten;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAnm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;

import javax.swing.BorderFactory;

public class NameBeschreibungPrmAnlagePanel extends JMABPanel implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private PaamAnlage paamAnlage;

	private JxTextField kurzzeichenPanel;
	private Text_Multilanguage nameBeschreibungPanel;
	
	
	
	public NameBeschreibungPrmAnlagePanel(ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		
		setBorder( BorderFactory.createTitledBorder(TranslatorTexteAnm.BASISDATEN(true)));

		// Three equal-width columns and two rows at preferred height. The short-code field fills
		// only cell "0,0", while "0,1,2,1" makes the multilingual component span all three columns
		// of the second row.
		TableLayout tableLayout = new TableLayout(new double[][] {
					{ TableLayout.FILL, TableLayout.FILL, TableLayout.FILL },
					{ TableLayout.PREFERRED, TableLayout.PREFERRED } });
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);
		
		add( getKurzzeichenPanel(), 	"0,0" );
		add( getNameBeschreibungPanel(),"0,1,2,1" );
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... abbildArgs) {
		// Both child components get the same id and arguments as this panel.
		super.setEMPSModulAbbildId(id, abbildArgs);
		
		getKurzzeichenPanel().setEMPSModulAbbildId(id, abbildArgs);
		getNameBeschreibungPanel().setEMPSModulAbbildId(id, abbildArgs);
	}
	
	private JxTextField getKurzzeichenPanel() {
		if ( kurzzeichenPanel == null ) {
			kurzzeichenPanel = new JxTextField(launcherInterface, TranslatorTexteAnm.KUERZEL(true), launcherInterface.getTranslator(), 8, 0);
			kurzzeichenPanel.addTextChangedListener(new TextChangedListener() {		
				@Override
				public void textChanged(String kurzzeichen) {
					// Each text change is written into the currently bound object at once.
					paamAnlage.setKurzzeichen(kurzzeichen);
				}
			});
		}
		return kurzzeichenPanel;
	}

	private Text_Multilanguage getNameBeschreibungPanel() {
		if ( nameBeschreibungPanel == null ) {
			nameBeschreibungPanel = new Text_Multilanguage(launcherInterface, null, moduleInterface, true, true, false);
			// This setup runs only once, when the component is first created. It makes the name in
			// the system language mandatory, takes the allowed languages from the data server's
			// released languages, and stores the texts under the NAME_BESCHREIBUNG_KUERZEL type.
			nameBeschreibungPanel.setIsNameOfSystemspracheToPflichtfeld(true, false);
			nameBeschreibungPanel.setMaxErlaubteSprachen(launcherInterface.getDataserver().getSprachenFreigegeben() );
			nameBeschreibungPanel.setFreierTexteTyp(FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		}
		return nameBeschreibungPanel;
	}

	private void setKurzzeichen(String kurzzeichen) {
		getKurzzeichenPanel().setText(kurzzeichen);
	}
	
	public void setNameBeschreibung( PersistentAdmileoObject object ) {
		getNameBeschreibungPanel().setObject(object);
		// The add and delete buttons are switched on at every bind, whatever the current enabled
		// state. setEnabled(false) is what switches them off again.
		getNameBeschreibungPanel().setEnabledAddDeleteButton(true);
	}


	public void setObject(PaamAnlage paamAnlage) {
		// Passing null unbinds the panel: the listener is removed from the previous object and the
		// reference is cleared. The fields keep their last displayed values, because nothing here
		// resets them.
		if ( paamAnlage == null ) {
			removeAllEMPSObjectListener();
			this.paamAnlage = null;
			return;
		}
		this.paamAnlage = paamAnlage;
		// Only the currently held object is ever unregistered. To switch to a different object,
		// call setObject(null) or removeAllEMPSObjectListener first.
		this.paamAnlage.addEMPSObjectListener(this);
		
		setKurzzeichen( this.paamAnlage.getKurzzeichen() );
		setNameBeschreibung(this.paamAnlage);
	}
	
	/**
	 * Detaches from the held object but keeps the reference, so later text edits still reach that
	 * object.
	 */
	public void removeAllEMPSObjectListener() {
		if ( paamAnlage != null ){
			paamAnlage.removeEMPSObjectListener(this);
		}
	}
	

	@Override
	public void attributeChanged( IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Only the "kurzzeichen" attribute of the bound object is mirrored into the field. Every
		// other attribute and every other object is ignored here.
		if ( paamAnlage.equals(theObject) ) {
			if ( "kurzzeichen".equals(attribute) ) {
				setKurzzeichen( paamAnlage.getKurzzeichen() );
			}
		}
	}

	/**
	 * Creation and deletion events need no reaction in this panel.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

	
	@Override
	public void setEnabled(boolean enabled) {
		// The short-code field is made read-only rather than disabled. The add and delete buttons
		// are only ever turned off here; enabling does not restore them, and that happens only
		// through setNameBeschreibung.
		getKurzzeichenPanel().setEditable(enabled);
		getNameBeschreibungPanel().setEnabled(enabled);
		if ( ! enabled ) {
			getNameBeschreibungPanel().setEnabledAddDeleteButton(enabled);
		}
		super.setEnabled(enabled);
	}
}
