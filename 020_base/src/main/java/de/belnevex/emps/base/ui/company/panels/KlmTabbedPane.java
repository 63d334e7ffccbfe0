/*
 * Shows a customer or supplier in three tabs: basis data, rating and documents. fill stores the
 * company and its type, sets the basis tab icon for that type, decides which tabs are visible and
 * hands the company to the selected tab. A change listener runs fill again with the stored values
 * whenever the selection changes, so each newly selected tab gets the current company. The tab
 * panels are created lazily by their getters.
 */
package de.belnevex.emps.base.ui.company.panels;

import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;

import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * TabPane fuer Kunden/Lieferanten mit den Registerkarten Basis, Bewertung und Dokumente
 */
public class KlmTabbedPane extends JxTabbedPane
{
	/**
	 * Each constant's ordinal is used as a tab index, so the order here must match the addTab
	 * order in init.
	 */
	public enum TAB {
		basis,
		bewertung,
		dokumente;
	}

	private static final long serialVersionUID = 1L;
	private final ModuleInterface modInterface;
	private KundenBasisTab kundenBasisPanel;
	private final LauncherInterface launcher;
	private KundenBewertungsTab kundenBewertungsPanel;
	private Company company;
	private Company.TYP typ;
	private KundenDocumentManager kundenDokumentenPanel;

	public KlmTabbedPane(LauncherInterface launcher, ModuleInterface modInterface)
	{
		super(launcher);
		// Both fields must be set before init, because init calls the getters that pass them to
		// the tab constructors.
		this.modInterface = modInterface;
		this.launcher = launcher;
		init();
	}

	/**
	 * 
	 * @return Panel auf dem die Ansprechpartner in einer Tabelle angezeigt werden
	 */
	public KundeAnsprechpartnerTablePanel getAnsprTablePanel()
	{
		return getKundenBasisTab().getAnsprTablePanel();
	}

	public void fill(Company comp, Company.TYP typ)
	{
		setCompany(comp, typ);

		// The basis tab's icon follows the type, so a supplier and a customer get different icons.
		setIconAt(TAB.basis.ordinal(), ProjektUtils.getCompanyIconMap(launcher.getGraphic()).get(typ));

		// With no company only the basis tab stays visible.
		if (comp == null)
		{
			setVisibleAt(TAB.bewertung.ordinal(), false);
			setVisibleAt(TAB.dokumente.ordinal(), false);
		}
		else
		{
			setVisibleAt(TAB.dokumente.ordinal(), getKundenDokumentenTab().isVisibleFor(comp));

			// The rating tab is hidden for customers and shown for every other company.
			if (comp.isKunde())
				setVisibleAt(TAB.bewertung.ordinal(), false);
			else
				setVisibleAt(TAB.bewertung.ordinal(), true);
		}

		// The cast requires every tab component to be a CompanyPanel.
		if (getSelectedComponent() != null)
		{
			((CompanyPanel) getSelectedComponent()).setCompany(comp);
		}
	}

	private void setCompany(Company comp, Company.TYP typ)
	{
		// Kept so the change listener can repeat the last fill.
		this.company = comp;
		this.typ = typ;
	}

	private void init()
	{
		addTab(launcher.getTranslator().translate("Basis"), getKundenBasisTab());
		addTab(launcher.getTranslator().translate("Bewertung"), launcher.getGraphic().getIconsForPerson().getSkillClass(), getKundenBewertungsTab());
		addTab(launcher.getTranslator().translate(RegisterkarteDokumente.getRegisterkartenname()), RegisterkarteDokumente.getRegisterkartenIcon(launcher.getGraphic()), getKundenDokumentenTab());

		this.addChangeListener(new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent e)
			{
				// Deferred to the event thread's queue so fill runs after the selection change has
				// been handled and reaches the newly selected tab.
				SwingUtilities.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						fill(getCompany(), getTyp());
					}
				});
			}
		});
	}

	private Company getCompany()
	{
		return this.company;
	}

	private Company.TYP getTyp()
	{
		return this.typ;
	}

	private KundenBasisTab getKundenBasisTab()
	{
		if (kundenBasisPanel == null)
			kundenBasisPanel = new KundenBasisTab(launcher, modInterface);

		return kundenBasisPanel;
	}

	public KundenBewertungsTab getKundenBewertungsTab()
	{
		if (kundenBewertungsPanel == null)
			kundenBewertungsPanel = new KundenBewertungsTab(modInterface, launcher);

		return kundenBewertungsPanel;
	}

	public KundenDocumentManager getKundenDokumentenTab()
	{
		if (kundenDokumentenPanel == null)
		{
			// The document panel is built on the DokumentenManagementRichClient instance returned
			// for this launcher.
			DokumentenManagementRichClient instance = DokumentenManagementRichClient.getInstance(launcher);
			kundenDokumentenPanel = new KundenDocumentManager(instance, launcher, modInterface);
		}

		return kundenDokumentenPanel;
	}
}
