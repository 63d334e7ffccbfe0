/*
 * Wraps an existing Swing panel so that its named child components edit the additional-field
 * values (ZfeKonkreterWert) of one persistent object. At construction, each qualifying named
 * component whose name equals a field link's OFK identifier is wrapped by a ZfAbstractKomponente
 * from the factory, and this panel observes it. setKonkretesObjekt moves the listeners from the
 * old object and its values to the new one and loads each value into its component. Edits reported
 * by a component are written back through update, and the creation or deletion of a value triggers
 * a fresh binding to that value's owning object.
 */
package de.belnevex.emps.base.ui.zfeDarstellungskomponente;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.zfeDarstellungskomponente.zfKomponente.ZfAbstractKomponente;
import de.belnevex.emps.base.ui.zfeDarstellungskomponente.zfKomponente.ZfKomponenteFactory;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.zfe.XZfeRegisterkarteZusatzfeld;
import de.belnevex.emps.server.dataModel.zfe.ZfeKonkreterWert;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.server.dataModel.zfe.ZfeUtils;
import de.belnevex.emps.server.dataModel.zfe.ZfeZusatzfeld;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 *  Klasse um aus einer View ({@link JPanel}) eine View für die ZFEs zu machen.
 *  Benannte Komponenten der View, deren Name dem OFK-Identifizierer eines Registerkarten-Zusatzfelds
 *  entspricht, werden mit dem zugehörigen Zusatzfeld verbunden.
 */
public class ZfJPanel extends javax.swing.JPanel implements Observer, EMPSObjectListener{
	
	private static final long serialVersionUID = -8630364268986636030L;
	private final ZfeManager zfeManager;
	/**
	 * The object whose values are shown. It stays null until setKonkretesObjekt is called.
	 */
	private PersistentAdmileoObject explizitesObjekt;
	private final JPanel panel;
	private final ImageIcon icon;
	private final List<ZfAbstractKomponente> zfKomponenten;
	private final Translator translator;
	
	
	public ZfJPanel(ZfeManager zfeManager, JPanel panel, ImageIcon imageIcon, List<XZfeRegisterkarteZusatzfeld> allRegisterkarteZusatzfelder, Translator translator){
		super(new BorderLayout());
		this.zfeManager = zfeManager;
		this.explizitesObjekt = null;
		this.panel = panel;
		this.icon = imageIcon;
		this.zfKomponenten = new ArrayList<>();
		this.translator = translator;
		init(allRegisterkarteZusatzfelder);
		// Takes over the wrapped panel's name, and the wrapped panel fills the centre.
		setName(panel.getName());
		add(panel, BorderLayout.CENTER);
	}
	
	public ImageIcon getIcon(){
		return icon;
	}
	
	private void init(List<XZfeRegisterkarteZusatzfeld> allRegisterkarteZusatzfelder){
		List<Component> allSubKomponentenMitName = null;
		ZfAbstractKomponente zfKomponente = null;
		allSubKomponentenMitName = getAllSubKomponentenMitName();
		
		// For each component, the first link with an equal identifier wins and the break ends the
		// search, so a component is bound at most once. Components with no matching link are left
		// unbound. getName cannot be null here because getAllSubKomponentenMitName filtered those
		// out.
		for(Component component:allSubKomponentenMitName){
			for(XZfeRegisterkarteZusatzfeld registerkarteZusatzfeld:allRegisterkarteZusatzfelder){
				if(component.getName().equals(registerkarteZusatzfeld.getOfkIdentifizierer())){
					ZfeZusatzfeld zusatzfeld = zfeManager.getZfeZusatzfeld(registerkarteZusatzfeld);
					zfeManager.getAllZfeVorgaben(zusatzfeld);
					zfKomponente = ZfKomponenteFactory.createZfKomponente(component, zusatzfeld, registerkarteZusatzfeld.getTooltip(), translator, zfeManager);
					// The component reports edits to this panel as an Observer notification, which
					// ends in update.
					zfKomponente.addListenerToKomponente();
					zfKomponente.addObserver(this);
					zfKomponenten.add(zfKomponente);
					break;
				}
			}
		}
	}
	
	public void setKonkretesObjekt(PersistentAdmileoObject explizitesObjekt){
		// The old object is saved first so that its listeners can still be removed after the field
		// has been replaced.
		PersistentAdmileoObject altesObjekt=this.explizitesObjekt;
		this.explizitesObjekt=explizitesObjekt;
		if(altesObjekt != null){
			altesObjekt.removeEMPSObjectListener(this);
		}
		// For each component, the listener moves from the old object's value to the new object's
		// value, and the new value, which may be null, is loaded into the component.
		for (ZfAbstractKomponente komponente:zfKomponenten ){
			//Entferne den Listener vom alten Objekt
			if(altesObjekt!=null){
				ZfeKonkreterWert alterKonkreterWert=zfeManager.getZfeKonkreterWert(komponente.getZusatzfeld(),altesObjekt);
				if(alterKonkreterWert!=null){
					alterKonkreterWert.removeEMPSObjectListener(komponente);
				}
			}
			ZfeKonkreterWert zfeKonkreterWert=zfeManager.getZfeKonkreterWert(komponente.getZusatzfeld(), explizitesObjekt);			
			komponente.setWertToKomponente(zfeKonkreterWert);
			if(zfeKonkreterWert!=null){
				zfeKonkreterWert.addEMPSObjectListener(komponente);
			}
		}
		// Registers this panel as a listener of the new object. A null object leaves the panel
		// registered on nothing.
		if(explizitesObjekt!=null){
			explizitesObjekt.addEMPSObjectListener(this);
		}
	}
	
	public PersistentAdmileoObject getKonkretesObjekt(){
		return explizitesObjekt;
	}
	
	private List<Component> getAllSubKomponentenMitName(){
		List<Component> subKomponentenMitName = new ArrayList<>();
		Collection<Component> allSubKomponenten = UiUtils.getAllSubcomponents(panel);
		for(Component component:allSubKomponenten){
			// Only named components that ZfeUtils accepts qualify, in the order
			// UiUtils.getAllSubcomponents returns them.
			if(component.getName() != null ){
				if(ZfeUtils.isValidComponent(component)){
					subKomponentenMitName.add(component);
				}
			}
		}
		
		return subKomponentenMitName;
	}

	@Override
	public void update(Observable o, Object arg) {
		// Only notifications whose argument is a component are handled. The value is looked up
		// again for the current object and may be null, and the component then writes it to the
		// database.
		if(arg instanceof ZfAbstractKomponente){
			ZfAbstractKomponente komponente = (ZfAbstractKomponente) arg;
			ZfeKonkreterWert zfeKonkreterWert = zfeManager.getZfeKonkreterWert(komponente.getZusatzfeld(), explizitesObjekt);
			komponente.setWertToDatenbank(explizitesObjekt, zfeKonkreterWert);
		}		
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {	
		
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Rebinding to the value's owning object attaches the new value to its component. This
		// panel then also listens on the value itself.
		if(theObject instanceof ZfeKonkreterWert){
			ZfeKonkreterWert zfeKonkreterWert=(ZfeKonkreterWert)theObject;
			PersistentAdmileoObject zfeExplizitesObjekt = zfeKonkreterWert.getZfeExplizitesObjekt();
			setKonkretesObjekt(zfeExplizitesObjekt);
			zfeKonkreterWert.addEMPSObjectListener(this);
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Rebinding after a deletion makes the components drop the deleted value, and this panel
		// stops listening on it.
		if(theObject instanceof ZfeKonkreterWert){
			ZfeKonkreterWert zfeKonkreterWert=(ZfeKonkreterWert)theObject;
			PersistentAdmileoObject zfeExplizitesObjekt = zfeKonkreterWert.getZfeExplizitesObjekt();
			setKonkretesObjekt(zfeExplizitesObjekt);
			zfeKonkreterWert.removeEMPSObjectListener(this);
		}
		
	}
	
}
