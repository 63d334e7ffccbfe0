/*
 * Shows a PaamAnlage in four tabs: its basis panel, the location and customer found above it in
 * the hierarchy, and its documents. setObject registers this form as listener on every parent
 * PaamGruppenknoten, passes the Anlage to each tab panel, and shows the customer, location and
 * document tabs only when there is something to show. attributeChanged repeats that step for
 * company or location changes. The tab positions come from the four index constants, which
 * setVisibleAt and setSelectedTab rely on.
 */
package de.belnevex.emps.anm.gui.form;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.basisFormulare.KundenBasisPanel;
import de.belnevex.emps.base.ui.paam.singleDataComponents.StandortBasisPanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAnm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.awt.BorderLayout;
import java.util.List;

public class AnlagenForm extends AbstractForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Tabs are inserted in this order, so each constant is also the tab's position. DOKUMENTE is
	 * the only public one and can be passed to setSelectedTab.
	 */
	private static final int BASIS = 0;
	private static final int STANDORT = 1;
	private static final int KUNDE = 2;
	public static final int DOKUMENTE = 3;

	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	/**
	 * The Anlage last accepted by setObject; attributeChanged dereferences it.
	 */
	private PaamAnlage paamAnlage;

	private AnlagenBasisPanel anlagenBasisPanel;
	private JMABScrollPane basisScroller;

	private KundenBasisPanel kundenBasisPanel;
	private JMABScrollPane kundenScroller;

	private StandortBasisPanel standortBasisPanel;
	private JMABScrollPane standortScroller;

	private RegisterkarteDokumente registerkarteDokumente;
	private JxTabbedPane jxTabbedPane;

	public AnlagenForm(
			ModuleInterface moduleInterface,
			LauncherInterface launcherInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(launcherInterface);
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		setLayout(new BorderLayout());
		add(getTabbedPane(),BorderLayout.CENTER);
	}

	@Override
	public void setEMPSModulAbbildId(String id,
			ModulabbildArgs... argumente) {
		super.setEMPSModulAbbildId(id, argumente);
	}

	private JxTabbedPane getTabbedPane() {
		if (jxTabbedPane == null) {
			// The three getters run first because they are what assign basisScroller,
			// standortScroller and kundenScroller; without them insertTab would get null
			// components. Inserting at ascending indices 0 to 3 keeps every index valid when used.
			getBasisPanel();
			getKundenBasisPanel();
			getStandortBasisPanel();

			jxTabbedPane = new JxTabbedPane(launcherInterface);
			jxTabbedPane.insertTab(TranslatorTexteAnm.BASIS(true), null, basisScroller, TranslatorTexteAnm.BASIS(true), BASIS);
			jxTabbedPane.insertTab(TranslatorTexteAnm.STANDORT(true), launcherInterface.getGraphic().getIconsForLocation().getLocation(), standortScroller, TranslatorTexteAnm.STANDORT(true), STANDORT);
			jxTabbedPane.insertTab(TranslatorTexteAnm.KUNDE(true), launcherInterface.getGraphic().getIconsForProject().getKundeExtern(), kundenScroller, TranslatorTexteAnm.KUNDE(true), KUNDE);
			jxTabbedPane.insertTab(RegisterkarteDokumente.getRegisterkartenname(), RegisterkarteDokumente.getRegisterkartenIcon(launcherInterface.getGraphic()), new JMABScrollPane(launcherInterface, getDokumetenPanel()), RegisterkarteDokumente.getRegisterkartenname(), DOKUMENTE);
		}
		return jxTabbedPane;
	}

	private AnlagenBasisPanel getBasisPanel() {
		if (anlagenBasisPanel==null){
			// Created before the panel so the forwarding override below never sees a null
			// scroller.
			basisScroller = new JMABScrollPane(launcherInterface);
			anlagenBasisPanel = new AnlagenBasisPanel(moduleInterface, launcherInterface, defaultPaamBaumelementInfoInterface){
				private static final long serialVersionUID = 1L;

				@Override
				public void setEMPSModulAbbildId(String id,
						ModulabbildArgs... argumente) {
					// Keeps the scroller's modul id equal to the panel's, so both carry the same
					// id.
					basisScroller.setEMPSModulAbbildId(id, argumente);
					super.setEMPSModulAbbildId(id, argumente);
				}
			};
			basisScroller.setViewportView(anlagenBasisPanel);
		}
		return anlagenBasisPanel;
	}

	private KundenBasisPanel getKundenBasisPanel() {
		if (kundenBasisPanel==null){
			kundenBasisPanel = new KundenBasisPanel(moduleInterface, launcherInterface);
			kundenBasisPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Kunde.L_ANM_KundenBasisPanel");
			// Scroller and panel get the same modul id.
			kundenScroller = new JMABScrollPane(launcherInterface, kundenBasisPanel);
			kundenScroller.setEMPSModulAbbildId("M_ANM.F_ANM_Kunde.L_ANM_KundenBasisPanel");
		}
		return kundenBasisPanel;
	}

	private StandortBasisPanel getStandortBasisPanel() {
		if (standortBasisPanel ==null){
			standortBasisPanel = new StandortBasisPanel(moduleInterface.getFrame(), launcherInterface, moduleInterface);
			standortBasisPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Standort.L_ANM_StandortBasisPanel");
			standortScroller = new JMABScrollPane(launcherInterface, standortBasisPanel);
			standortScroller.setEMPSModulAbbildId("M_ANM.F_ANM_Standort.L_ANM_StandortBasisPanel");
		}
		return standortBasisPanel;
	}

	private RegisterkarteDokumente getDokumetenPanel() {
		if (registerkarteDokumente == null) {
			// Fetched once and reused as tab content and for setReferenzobjekt and selectDokument.
			registerkarteDokumente = DokumentenManagementRichClient.getInstance(launcherInterface).getRegisterkarteDokumente(launcherInterface, moduleInterface);
		}
		return registerkarteDokumente;
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Unregisters from the parents that getAllParents returns now, then clears the basis,
		// customer and location panels; the documents tab has no listener step here.
		if (paamAnlage != null) {
			List<PaamGruppenknoten> allParents = paamAnlage.getAllParents();
			for (PaamGruppenknoten paamGruppenknoten : allParents) {
				paamGruppenknoten.removeEMPSObjectListener(this);
			}
		}
		getBasisPanel().removeAllEMPSObjectListener();
		getKundenBasisPanel().removeAllEMPSObjectListener();
		getStandortBasisPanel().removeAllEMPSObjectListener();
	}

	/**
	 * Parameter muss ein PaamAnlage sein.
	 */
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Null or any non-PaamAnlage is ignored, and the previous Anlage stays shown.
		if (!(object != null
				&& object instanceof PaamAnlage)) {return;}
		this.paamAnlage = (PaamAnlage)object;
		// Listening on every parent Gruppenknoten, not only the Anlage's own, lets
		// attributeChanged react to company or location changes anywhere up the hierarchy.
		List<PaamGruppenknoten> allParents = paamAnlage.getAllParents();
		for (PaamGruppenknoten paamGruppenknoten : allParents) {
			paamGruppenknoten.addEMPSObjectListener(this);
		}
		getBasisPanel().setObject(paamAnlage);
		getKundenBasisPanel().setObject(paamAnlage);
		getStandortBasisPanel().setObject(paamAnlage);
		getDokumetenPanel().setReferenzobjekt(paamAnlage);

		// Basis always stays visible. The documents tab follows isVisibleFor, and customer and
		// location show only when one exists somewhere above the Anlage's Gruppenknoten.
		getTabbedPane().setVisibleAt(DOKUMENTE, getDokumetenPanel().isVisibleFor(paamAnlage));
		getTabbedPane().setVisibleAt(KUNDE, paamAnlage.getPaamGruppenknoten().getFirstKundenUebergeordnet() != null);
		getTabbedPane().setVisibleAt(STANDORT, paamAnlage.getPaamGruppenknoten().getFirstStandortUebergeordnet() != null);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		// A company_id or location_id change on any registered Gruppenknoten reloads the matching
		// panel and recomputes its tab's visibility; other attributes are ignored.
		if (theObject instanceof PaamGruppenknoten) {
			if ("company_id".equals(attribute)) {
				getKundenBasisPanel().setObject(paamAnlage);
				getTabbedPane().setVisibleAt(KUNDE, paamAnlage.getPaamGruppenknoten().getFirstKundenUebergeordnet() != null);
			} else if ("location_id".equals(attribute)){
				getStandortBasisPanel().setObject(paamAnlage);
				getTabbedPane().setVisibleAt(STANDORT, paamAnlage.getPaamGruppenknoten().getFirstStandortUebergeordnet() != null);
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	public void setSelectedTab(int tabIndex, PersistentAdmileoObject object) {
		// Selects the given tab index. When the object is a Dokument, that document is also
		// selected in the documents tab; any other object only switches tabs.
		getTabbedPane().setSelectedIndex(tabIndex);
		if ((Object) object instanceof Dokument) {
			getDokumetenPanel().selectDokument((Dokument)(Object)object);
		}
	}
}
