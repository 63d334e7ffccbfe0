/*
 * Shows nine project attribute selectors in a three-by-three grid and binds them to one project
 * element and its sales document. The constructor builds every selector disabled and lays them
 * out. setObjects stores the element and document in fields, fills the selectors, and decides
 * which are visible and editable from the project type, the view mode and the module name. Each
 * selector's commit listener writes its value back into whichever element or document the last
 * setObjects call stored. The business area, VK group and filter criterion selectors and the
 * subtype panel read from the document as well.
 */
package de.belnevex.emps.projectbase.base;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.comboBox.DefaultPersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.server.dataModel.AuftragsTyp;
import de.belnevex.emps.server.dataModel.BuCode;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.projekte.Filterkriterium1;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.Vkgruppe;

import java.awt.Color;

public class ProjektComboBoxPanel extends EMPSPanel
{
	private static final long serialVersionUID = 1L;

	/**
	 * Its module name decides editability, and it is passed on to the priority panel.
	 */
	private final ModuleInterface modInterface;

	private ProjektComboboxGB cbGeschaeftsbereich;
	private ProjektComboboxLocation cbLocation;
	private AscComboBox cbFilterkriterium1;
	private AscComboBox cbVkGruppe;
	private ProjektPrioPanel prioPanel;
	private ProjektUnterTypPanel projektUnterTypPanel;

	private ProjektElement elem;
	private SDBeleg sdbeleg;

	private AscComboBox cbAuftragsTyp;
	private AscComboBox cbCountry;
	private ProjektComboboxProjektAttributA cbBuCode;
	/**
	 * True when the module name is "APM" or "PPM". It is computed once, and in the project view it
	 * gates whether the selectors are editable.
	 */
	private final boolean isApmOrZpm;

	/**
	 * Used as the VK combo's caption when the root document's group is shown. strVkGruppeIntern
	 * below replaces it when the element's internal group is shown.
	 */
	private final String strVkGruppe;

	private final String strVkGruppeIntern;

	/**
	 * Created lazily because initComponents needs it before setObjects runs. setObjects then
	 * adjusts its include-null flag on every call.
	 */
	private DefaultPersistentEMPSObjectComboBoxModel<Vkgruppe> vkComboBoxModel;

	public ProjektComboBoxPanel(LauncherInterface launcher,
			ModuleInterface modInterface) 
	{
		super(launcher);
		this.modInterface = modInterface;

		// Both captions must be assigned before initComponents, which reads strVkGruppe for the VK
		// combo's first caption.
		strVkGruppe = tr("Verk\u00e4ufergruppe");

		strVkGruppeIntern = tr("Verk\u00e4ufergruppe (intern)");

		this.isApmOrZpm = (modInterface.getModuleName().equals("APM") || (modInterface
				.getModuleName().equals("PPM")));

		// initComponents must run first, since initLayout adds the components it creates.
		initComponents();
		initLayout();
	}

	/**
	 * In the project view, only a root element updates the selectors. For a non-root element they
	 * keep their previous values and states, and only the closed-element check at the end runs.
	 * The structure view always shows the root element's priority and the root document's VK group
	 * and filter criterion.
	 */
	public void setObjects(ProjektElement elem, boolean elemIsRoot,
			Projekttyp pTyp, SDBeleg sdbeleg, boolean isProjektAnsicht) 
	{
		this.elem = elem;
		this.sdbeleg = sdbeleg;
		// Baseline: an optional VK group offers an empty entry, and a mandatory one does not.
		getVKComboBoxModel().setIncludeNull(!isVKGruppePflichtfeld());

		SDBeleg rootSDBeleg = null;

		// With no document, rootSDBeleg stays null and the project view clears the VK group and
		// filter selections.
		if(sdbeleg != null)
		{
			rootSDBeleg=sdbeleg.getRootSDBeleg();
		}
		
		// null im Model zulassen, wenn die VK-Gruppe Pflicht ist, aber noch keine gesetzt ist
		if(isVKGruppePflichtfeld() && rootSDBeleg != null && 
				rootSDBeleg.getVkgruppe()==null)
		{
			// hierdurch darf null stehen bleiben
			getVKComboBoxModel().setIncludeNull(true);
		}

		// wenn in projekt uebersicht
		if(isProjektAnsicht)
		{
			// Wurzelknoten
			if (elemIsRoot)
			{
				// Cost-centre roots use a different display id for the business area selector than
				// other project types.
				if (elem.getProjektTyp() == Projekttyp.KST) 
				{
					cbGeschaeftsbereich.setEMPSModulAbbildId(
							"$ModulA.$ProjektKstBasis.D_Geschaeftsbereich_kst");
				} 
				else 
				{
					cbGeschaeftsbereich
							.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_Geschaeftsbereich");
				}
				// Passing no ordering node makes the box list the user's own areas plus the
				// element's current one.
				cbGeschaeftsbereich.update(null, elem);
				cbLocation.update(null, elem);
				cbAuftragsTyp.setSelectedItem(elem.getAuftragsTyp());
				cbBuCode.setProjektElement(elem);
				cbCountry.setSelectedItem(elem.getCountry());

				// Cost-centre projects hide BU code, order type and country, and also hide the
				// subtype, VK group, priority and filter selectors below.
				cbBuCode.setVisible(!(pTyp == Projekttyp.KST));
				cbAuftragsTyp.setVisible(!(pTyp == Projekttyp.KST));
				cbCountry.setVisible(!(pTyp == Projekttyp.KST));

				if (pTyp == Projekttyp.KST) 
				{
					projektUnterTypPanel.setVisible(false);
					cbVkGruppe.setVisible(false);

					prioPanel.setVisible(false);
					cbFilterkriterium1.setVisible(false);

				} 
				else 
				{
					projektUnterTypPanel.setVisible(true);

					prioPanel.setVisible(true);

					// For EXT and PV, the VK group and filter are shown with the document's
					// values. For other types, only the VK group is shown, with the internal
					// caption, and only when an internal group exists. Otherwise both are hidden.
					if (pTyp == Projekttyp.EXT
							|| pTyp == Projekttyp.PV) 
					{
						cbVkGruppe.setVisible(true);
						cbFilterkriterium1.setVisible(true);
					} 
					else if (elem
							.getVkGruppeIntern() != null)
					{
						cbVkGruppe
								.setCaption(strVkGruppeIntern);
						cbVkGruppe.setVisible(true);
						cbVkGruppe.setSelectedItem(elem.getVkGruppeIntern());
						cbFilterkriterium1.setVisible(false);
					} 
					else 
					{
						cbVkGruppe.setVisible(false);
						cbFilterkriterium1.setVisible(false);
					}
					// The root document's values are shown unless the internal VK group set
					// just above is displayed.
					if (pTyp == Projekttyp.EXT || pTyp == Projekttyp.PV
							|| elem.getVkGruppeIntern() == null)
					{
						// Example: an EXT element with no root document gets both selectors
						// cleared to null.
						if (rootSDBeleg != null) 
						{
							cbVkGruppe.setCaption(strVkGruppe);
							cbVkGruppe.setSelectedItem(rootSDBeleg
									.getVkgruppe());
							cbFilterkriterium1.setSelectedItem(rootSDBeleg
									.getFilterkriterium1());
						} else 
						{
							cbVkGruppe.setSelectedItem(null);
							cbFilterkriterium1.setSelectedItem(null);
						}
					}
				}

				prioPanel.setProjektElement(elem, elemIsRoot);
				projektUnterTypPanel.update(null, elem);
				// die nachfolgenden mit elem!=null sollen immer disabled sein:
				cbVkGruppe.setEnabled(false);
				cbFilterkriterium1.setEnabled(false);

				// Editing is possible only in APM/PPM. The business area is also editable in MPM
				// for cost-centre projects.
				projektUnterTypPanel.setEnabled(isApmOrZpm);
				cbAuftragsTyp.setEnabled(isApmOrZpm);
				cbGeschaeftsbereich
						.setEnabled(isApmOrZpm || (modInterface
								.getModuleName().equals("MPM") && pTyp == Projekttyp.KST));
				cbLocation.setEnabled(isApmOrZpm);
				cbBuCode.setEnabled(isApmOrZpm);

				// A white background marks the BU code as editable only while the module allows it
				// and the element is not closed. Null falls back to the inherited background.
				cbBuCode.setBackground( (isApmOrZpm && !elem.isAbgeschlossen()) ? Color.WHITE : null);

				cbCountry.setEnabled(isApmOrZpm);
			}
		}
		else // in Strukturansicht
		{
			// The document is dereferenced here, so the structure view needs a non-null sdbeleg.
			// Only a root document's VK group and filter can be edited, and only in APM/PPM.
			if(sdbeleg.getIsrootbeleg())
			{
				cbVkGruppe.setEnabled(isApmOrZpm);

				cbFilterkriterium1.setEnabled(isApmOrZpm);
			}
			else
			{
				cbVkGruppe.setEnabled(false);

				cbFilterkriterium1.setEnabled(false);
			}

			// immer von root
			prioPanel.setProjektElement(elem.getRootElement(), true);
			cbVkGruppe.setCaption(strVkGruppe);
			cbVkGruppe
					.setSelectedItem(rootSDBeleg.getVkgruppe());
			cbFilterkriterium1.setSelectedItem(rootSDBeleg
					.getFilterkriterium1());
			projektUnterTypPanel.update(null, elem);

			cbLocation.update(null, elem);
			cbAuftragsTyp.setSelectedItem(elem.getAuftragsTyp());
			cbBuCode.setProjektElement(elem);
			cbCountry.setSelectedItem(elem.getCountry());

			cbGeschaeftsbereich.update(null, elem);

			// die nachfolgenden sollen immer disabled sein:
			cbGeschaeftsbereich.setEnabled(false);
			cbLocation.setEnabled(false);

			prioPanel.setEnabled(false);
			projektUnterTypPanel.setEnabled(false);

			cbAuftragsTyp.setEnabled(false);
			cbBuCode.setEnabled(false);
			cbCountry.setEnabled(false);
		}

		// This runs last, so a closed element makes every component in the panel non-editable,
		// regardless of the enable flags set above.
		if (elem.isAbgeschlossen()) {

			UiUtils.setEditableAllJComponents(this, false);
		}

	}

	/**
	 * The model's first include-null flag comes from the configuration when it is created.
	 * setObjects overwrites it on each call.
	 */
	private DefaultPersistentEMPSObjectComboBoxModel<Vkgruppe> getVKComboBoxModel() 
	{
		if(vkComboBoxModel == null)
		{
			vkComboBoxModel = new DefaultPersistentEMPSObjectComboBoxModel<Vkgruppe>(launcher.getDataserver(), Vkgruppe.class, !isVKGruppePflichtfeld());
		}
		
		return vkComboBoxModel;
	}

	/**
	 * Every selector starts disabled, and only setObjects enables any of them.
	 */
	private void initComponents() 
	{
		cbGeschaeftsbereich = new ProjektComboboxGB(launcher);
		cbGeschaeftsbereich.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_Geschaeftsbereich");
		// The listener reads the elem field at commit time, so it writes into the element from the
		// latest setObjects call.
		cbGeschaeftsbereich.addCommitListener(new ComboBoxCommitListener() {

			@Override
			public void valueCommited(AscComboBox comboBox) {
				elem.setGeschaeftsbereich((Geschaeftsbereich) comboBox
						.getSelectedItem());
			}
		});
		cbGeschaeftsbereich.setEnabled(false);

		cbLocation = new ProjektComboboxLocation(launcher);
		cbLocation.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_Location");
		cbLocation.addCommitListener(new ComboBoxCommitListener() {

			@Override
			public void valueCommited(AscComboBox comboBox) {
				elem.setLocation((Location) comboBox.getSelectedItem());
			}
		});
		cbLocation.setEnabled(false);

		cbVkGruppe = new AscComboBox(launcher,
				getVKComboBoxModel());
		cbVkGruppe.setCaption(strVkGruppe);
		cbVkGruppe.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
		cbVkGruppe.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_Verkaeufergruppe");
		// VK group and filter criterion commits write into the sales document, not into the
		// project element.
		cbVkGruppe.addCommitListener(new ComboBoxCommitListener() {

			@Override
			public void valueCommited(AscComboBox comboBox) {
				sdbeleg.setVkGruppe((Vkgruppe) comboBox
						.getSelectedItem());
			}
		});
		cbVkGruppe.setEnabled(false);

		cbFilterkriterium1 = new AscComboBox(
				launcher,
				new DefaultPersistentEMPSObjectComboBoxModel<Filterkriterium1>(
						launcher.getDataserver(), Filterkriterium1.class, true));
		cbFilterkriterium1.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
		cbFilterkriterium1.setCaption(tr("Filterkriterium1"));
		cbFilterkriterium1.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_Filterkriterium1");
		cbFilterkriterium1.addCommitListener(new ComboBoxCommitListener() {

			@Override
			public void valueCommited(AscComboBox comboBox) {
				sdbeleg.setFilterkriterium1((Filterkriterium1) comboBox
						.getSelectedItem());
			}
		});
		cbFilterkriterium1.setEnabled(false);

		cbAuftragsTyp = new AscComboBox(
				launcher,
				new DefaultPersistentEMPSObjectComboBoxModel<AuftragsTyp>(
						launcher.getDataserver(), AuftragsTyp.class, true));
		cbAuftragsTyp.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_Auftragstyp");
		cbAuftragsTyp.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
		cbAuftragsTyp.setCaption(tr("Auftragstyp"));
		cbAuftragsTyp.addCommitListener(new ComboBoxCommitListener() {

			@Override
			public void valueCommited(AscComboBox comboBox) {

				elem.setAuftragsTyp((AuftragsTyp) comboBox
						.getSelectedItem());
			}
		});

		cbAuftragsTyp.setEnabled(false);


		cbBuCode = new ProjektComboboxProjektAttributA(launcher);
		cbBuCode.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_bucode");
		cbBuCode.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);

		cbBuCode.addCommitListener(new ComboBoxCommitListener() {

			public void valueCommited(AscComboBox comboBox) {
				elem.setBuCode((BuCode) comboBox
						.getSelectedItem());
			}
		});

		cbBuCode.setEnabled(false);

		cbCountry = new AscComboBox(
				launcher,
				new DefaultPersistentEMPSObjectComboBoxModel<Country>(
						launcher.getDataserver(), Country.class, true));
		cbCountry.setCaption(tr("Anlagenstandort"));
		cbCountry.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_Country");
		cbCountry.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
		cbCountry.addCommitListener(new ComboBoxCommitListener() {

			public void valueCommited(AscComboBox comboBox) {
				elem.setCountry((Country) comboBox
						.getSelectedItem());
			}
		});

		cbCountry.setEnabled(false);

		// server is an inherited field. The trailing false is passed unchanged to the panel.
		prioPanel = new ProjektPrioPanel(modInterface, launcher, server, false);
		prioPanel.setEnabled(false);
		prioPanel.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_Prioritaet");

		projektUnterTypPanel = new ProjektUnterTypPanel(launcher);
		projektUnterTypPanel.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_ProjektUnterTyp");
		// The subtype panel reports choices through a selection listener rather than a commit
		// listener, and writes them straight into the element.
		projektUnterTypPanel.addSelectionListener(new SelectionListener<ProjektUntertyp>() {

			@Override
			public void itemGotSelected(ProjektUntertyp o) {
				elem.setProjektUnterTyp(o);
			}
		});

		projektUnterTypPanel.setEnabled(false);
	}

	/**
	 * Reads the configuration on every call, with the default from Konfiguration, so a changed
	 * setting takes effect on the next setObjects.
	 */
	private Boolean isVKGruppePflichtfeld()
	{
		return launcher.getDataserver()
		.getKonfig("apm.vkgruppe.mandatory",
				Konfiguration.APM_VK_GRUPPE_MANDATORY_DEFAULT).getBool();
	}

	/**
	 * The first size array defines four fractional columns and the second defines three rows at
	 * preferred height. Constraints are given as "column,row", which fills the first three columns
	 * with three components each, separated by 5-pixel gaps.
	 */
	private void initLayout() {
		double sizes[][] = { { 0.33333, 0.33333,
				0.3333, 1.0 }, { TableLayout.PREFERRED,
				TableLayout.PREFERRED, TableLayout.PREFERRED } };
		TableLayout tableLayout = new TableLayout(sizes);
		tableLayout.setVGap(5);
		tableLayout.setHGap(5);

		setLayout(tableLayout);
		add(cbGeschaeftsbereich, "0,0"); //$NON-NLS-1$
		add(cbLocation, "0,1"); //$NON-NLS-1$
		add(prioPanel, "0,2"); //$NON-NLS-1$

		add(projektUnterTypPanel, "1,0"); //$NON-NLS-1$
		add(cbVkGruppe, "1,1"); //$NON-NLS-1$
		add(cbFilterkriterium1, "1,2"); //$NON-NLS-1$

		add(cbBuCode, "2,0"); //$NON-NLS-1$
		add(cbAuftragsTyp, "2,1"); //$NON-NLS-1$
		add(cbCountry, "2,2"); //$NON-NLS-1$

	}

}
