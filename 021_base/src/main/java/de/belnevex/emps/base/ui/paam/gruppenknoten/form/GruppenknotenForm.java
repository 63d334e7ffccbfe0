/*
 * Shows a PaamGruppenknoten in a tab pane with a base form, a location panel and a customer panel,
 * each wrapped in a scroll pane that the constructor builds through getTabbedPane. setObject hands
 * the node to the panels and registers this form as a listener on it. attributeChanged then
 * refreshes the customer or location tab when company_id or location_id changes. Two flags, both
 * set to true by the constructor, decide whether those tabs are filled and may be shown. They are
 * read on every setObject and attributeChanged call, so clearing one through
 * removeSearchKundePanel or removeSearchStandortPanel takes effect on the next setObject.
 */
package de.belnevex.emps.base.ui.paam.gruppenknoten.form;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.basisFormulare.KundenBasisPanel;
import de.belnevex.emps.base.ui.paam.singleDataComponents.StandortBasisPanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.awt.BorderLayout;

public class GruppenknotenForm extends AbstractForm implements EMPSObjectListener{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Tab indices used with setVisibleAt; they match the positions because getTabbedPane inserts
	 * the tabs in exactly this order.
	 */
	private static final int BASIS = 0;
	private static final int STANDORT = 1;
	private static final int KUNDE = 2;
	
	
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	
	private PaamGruppenknoten paamGruppenknoten;

	
	private GruppenknotenBasisForm gruppenknotenBasisForm;
	private KundenBasisPanel kundenBasisPanel;
	private StandortBasisPanel standortBasisPanel;
	private JxTabbedPane jxTabbedPane;
	
	/**
	 * When false, the matching panel is cleared and its tab hidden on setObject, and
	 * attributeChanged leaves that tab alone.
	 */
	private boolean isKundenPanel;
	private boolean isStandortPanel;
	private JMABScrollPane basisScroller;
	private JMABScrollPane kundenScroller;
	private JMABScrollPane standortScroller;
	
	
	public GruppenknotenForm(ModuleInterface moduleInterface, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(launcherInterface);
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		
		// Both optional tabs start enabled; only the removeSearch... methods switch them off.
		setKundenPanel(true);
		setStandortPanel(true);
		
		setLayout(new BorderLayout());
		// Building the tab pane here creates all three panels and their scrollers at once, so the
		// later lazy getters find them already set.
		add(getTabbedPane(), BorderLayout.CENTER);
	}
	
	/*
	 * Grafisches
	 */

	private JxTabbedPane getTabbedPane() {
		if(jxTabbedPane  == null) {
			jxTabbedPane = new JxTabbedPane(launcherInterface);
			
			// The panel overrides below forward module image IDs to these scrollers, so each
			// scroller wraps exactly the panel whose calls it mirrors.
			basisScroller = new JMABScrollPane(launcherInterface, getBasisPanel());
			kundenScroller = new JMABScrollPane(launcherInterface, getKundenBasisPanel());
			standortScroller = new JMABScrollPane(launcherInterface, getStandortBasisPanel());
			
			// Inserting at indices 0, 1 and 2 in this order keeps each tab at the position named
			// by its constant.
			jxTabbedPane.insertTab(TranslatorTextePaam.BASIS(true), null, basisScroller, TranslatorTextePaam.BASIS(true), BASIS);
			jxTabbedPane.insertTab(TranslatorTextePaam.STANDORT(true), launcherInterface.getGraphic().getIconsForLocation().getLocation(), standortScroller, TranslatorTextePaam.STANDORT(true), STANDORT);
			jxTabbedPane.insertTab(TranslatorTextePaam.KUNDE(true), launcherInterface.getGraphic().getIconsForProject().getKundeExtern(), kundenScroller, TranslatorTextePaam.KUNDE(true), KUNDE);
		}
		return jxTabbedPane;
	}
	
	public GruppenknotenBasisForm getBasisPanel() {
		if(gruppenknotenBasisForm == null){
			gruppenknotenBasisForm = new GruppenknotenBasisForm(moduleInterface.getFrame(), moduleInterface, launcherInterface, defaultPaamBaumelementInfoInterface){
				private static final long serialVersionUID = 1L;

				@Override
				public void setEMPSModulAbbildId(String key, ModulabbildArgs... args) {
					// Only a call with exactly one argument equal to BASIS is mirrored to the
					// scroller, and then with an empty argument array; every call still reaches
					// the superclass.
					if( args != null && args.length == 1 && args[0].equals(BASIS)) {
						basisScroller.setEMPSModulAbbildId(key, new ModulabbildArgs[0]);
					}
					super.setEMPSModulAbbildId(key, args);
				}
			};
		}
		return gruppenknotenBasisForm;
	}
	
	public KundenBasisPanel getKundenBasisPanel() {
		if(kundenBasisPanel == null){
			kundenBasisPanel = new KundenBasisPanel(moduleInterface, launcherInterface){
				private static final long serialVersionUID = 1L;

				@Override
				public void setEMPSModulAbbildId(String key, ModulabbildArgs... args) {
					// Unlike the base form, the customer panel mirrors every call to its scroller
					// with the same arguments.
					kundenScroller.setEMPSModulAbbildId(key, args);
					super.setEMPSModulAbbildId(key, args);
				}
			};
		}
		return kundenBasisPanel;
	}
	
	public StandortBasisPanel getStandortBasisPanel() {
		if(standortBasisPanel  == null ){
			standortBasisPanel = new StandortBasisPanel(moduleInterface.getFrame(), launcherInterface, moduleInterface){
				private static final long serialVersionUID = 1L;

				@Override
				public void setEMPSModulAbbildId(String key, ModulabbildArgs... args) {
					standortScroller.setEMPSModulAbbildId(key, args);
					super.setEMPSModulAbbildId(key, args);
				}
			};
		}
		return standortBasisPanel;
	}

	

	@Override
	public void removeAllEMPSObjectListener() {
		// The node is null until setObject has accepted one, so there may be nothing to unregister
		// yet.
		if (paamGruppenknoten != null) {
            paamGruppenknoten.removeEMPSObjectListener(this);
        }
		
		// The getters return the panels built in the constructor, so each nested panel unregisters
		// its own listeners as well.
		getBasisPanel().removeAllEMPSObjectListener();
		getKundenBasisPanel().removeAllEMPSObjectListener();
		getStandortBasisPanel().removeAllEMPSObjectListener();
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Anything other than a PaamGruppenknoten, null included, is ignored: the previous node,
		// panels and tab visibility stay as they were.
		if (!(object instanceof PaamGruppenknoten)) {
            return;
        }

		this.paamGruppenknoten = (PaamGruppenknoten) object;
		this.paamGruppenknoten.addEMPSObjectListener(this);
		
		getBasisPanel().setObject(paamGruppenknoten);
		
		if(isKundenPanel()) {
			getKundenBasisPanel().setObject(paamGruppenknoten);
			// The panel always gets the node, but its tab shows only when the node has a company;
			// a node whose getCompany() is null hides the customer tab.
			getTabbedPane().setVisibleAt(KUNDE, paamGruppenknoten.getCompany() != null);
		} else {
			// With the customer tab disabled, the panel is emptied and the tab hidden whatever the
			// node holds.
			getKundenBasisPanel().setObject(null);
			getTabbedPane().setVisibleAt(KUNDE, false);
		}
		
		if(isStandortPanel()) {
			getStandortBasisPanel().setObject(paamGruppenknoten);
			getTabbedPane().setVisibleAt(STANDORT, paamGruppenknoten.getLocation() != null);
		} else {
			// The cast selects which setObject overload of the location panel receives the null.
			getStandortBasisPanel().setObject((PersistentEMPSObject) null);
			getTabbedPane().setVisibleAt(STANDORT, false);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		// Only the type of theObject is checked; the refresh always reads the node stored by
		// setObject.
		if (theObject instanceof PaamGruppenknoten) {
			// Only company_id and location_id trigger a refresh, and only while the matching flag
			// is set; other attributes change nothing here.
			if("company_id".equals(attribute)) {
				if(isKundenPanel()) {
					getKundenBasisPanel().setObject(paamGruppenknoten);
					getTabbedPane().setVisibleAt(KUNDE, paamGruppenknoten.getCompany() != null);
				}
			} else if("location_id".equals(attribute)) {
				if(isStandortPanel()) {
					getStandortBasisPanel().setObject(paamGruppenknoten);
					getTabbedPane().setVisibleAt(STANDORT, paamGruppenknoten.getLocation() != null);
				}
			}
		}
	}

	
	/* Unbenutzt */
	
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		
	}
	
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		
	}

	
	/**
	 * Disables the customer tab for later setObject calls and also has the base form drop its
	 * customer search part.
	 */
	public void removeSearchKundePanel() {
		setKundenPanel(false);
		getBasisPanel().removeSearchKundePanel();
	}
	public void removeSearchStandortPanel() {
		setStandortPanel(false);
		getBasisPanel().removeSearchStandortPanel();
	}
	
	

	public boolean isKundenPanel() {
		return isKundenPanel;
	}

	public void setKundenPanel(boolean isKundenPanel) {
		this.isKundenPanel = isKundenPanel;
	}

	public boolean isStandortPanel() {
		return isStandortPanel;
	}

	public void setStandortPanel(boolean isStandortPanel) {
		this.isStandortPanel = isStandortPanel;
	}
	
}
