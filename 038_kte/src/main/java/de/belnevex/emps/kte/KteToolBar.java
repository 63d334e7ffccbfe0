/*
 * Builds the editor's tool bar: an account search panel followed by icon-only buttons for the
 * editor's create and delete actions, a cost-view dialog and an export button. Choosing a result
 * in the search panel asks the editor to select that account element, so search and tree selection
 * meet in the editor. The components are laid out left to right in the order they are added, with
 * no gaps.
 */
package de.belnevex.emps.kte;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.SearchAdapter;
import de.belnevex.emps.base.ui.search.luceneSearch.model.konten.KontoSearchListTableModel;
import de.belnevex.emps.base.ui.search.luceneSearch.model.konten.KontoSearchModel;
import de.belnevex.emps.base.ui.search.luceneSearch.view.konten.KontoSearchPanel;
import de.belnevex.emps.kte.action.ShowProjektkostenAnsichtDialog;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.awt.FlowLayout;

import javax.swing.JToolBar;

public class KteToolBar extends JToolBar {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;

	private final JMABButtonLesendGleichKeinRecht menuNeuKonto;
	private final JMABButtonLesendGleichKeinRecht menuNeuKontoGruppe;
	private final JMABButtonLesendGleichKeinRecht menuNeuKontoVirtual;
	private final JMABButtonLesendGleichKeinRecht menuNeuKontoRechen;
	private final JMABButtonLesendGleichKeinRecht menuKontoLoeschen;
	private final JMABButtonLesendGleichKeinRecht menuProjektkostenAnsichtenAnzeigen;

	/**
	 * Erstellt die Werkzeugleiste des Editors
	 *
	 * @param launcher  der LauncherInterface
	 * @param kte der Editor an dem diese ToolBar hängt
	 */

	public KteToolBar(LauncherInterface launcher, final Kte kte) {

		this.launcher = launcher;
		launcher.getGraphic();
		menuNeuKonto = new JMABButtonLesendGleichKeinRecht(launcher, kte.getKontoAnlegenAction());
		// Each button hides its action text so only the icon shows, and gets the shared fixed size
		// from UIKonstanten so all buttons line up evenly.
		menuNeuKonto.setHideActionText(true);
		menuNeuKonto.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
		menuNeuKontoGruppe = new JMABButtonLesendGleichKeinRecht(launcher, kte.getKontogruppeAnlegenAction());
		menuNeuKontoGruppe.setHideActionText(true);
		menuNeuKontoGruppe.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
		menuNeuKontoVirtual = new JMABButtonLesendGleichKeinRecht(launcher, kte.getBilanzkontoAnlegenAction());
		menuNeuKontoVirtual.setHideActionText(true);
		menuNeuKontoVirtual.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
		menuNeuKontoRechen = new JMABButtonLesendGleichKeinRecht(launcher, kte.getRechenkontoAnlegenAction());
		menuNeuKontoRechen.setHideActionText(true);
		menuNeuKontoRechen.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
		menuKontoLoeschen = new JMABButtonLesendGleichKeinRecht(launcher, kte.getKontoElementLoeschenAction());
		menuKontoLoeschen.setHideActionText(true);
		menuKontoLoeschen.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
		menuProjektkostenAnsichtenAnzeigen = new JMABButtonLesendGleichKeinRecht(launcher, new ShowProjektkostenAnsichtDialog(launcher, kte));
		menuProjektkostenAnsichtenAnzeigen.setHideActionText(true);
		menuProjektkostenAnsichtenAnzeigen.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);

		// The panel is given the editor, and its search model and result table model are both
		// account-specific.
		KontoSearchPanel searchPanel = new KontoSearchPanel(launcher, kte);
		searchPanel.setSearchModel(new KontoSearchModel(launcher));
		searchPanel.setListTableModel(new KontoSearchListTableModel(launcher));
		searchPanel.addSearchListener(new SearchAdapter() {
			@Override
			public void itemSelected(KontoElement selectedKonto) {
				// A null result is ignored and leaves the editor's selection as it is.
				if (selectedKonto != null) {
					kte.selectKontoelement(selectedKonto);
				}
			}
		});

		// Left alignment with zero horizontal and vertical gaps packs the search panel and buttons
		// tightly from the left edge.
		this.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		// The search panel is added first, so it sits leftmost.
		this.add(searchPanel);
		add(menuNeuKonto);
		add(menuNeuKontoGruppe);
		add(menuNeuKontoVirtual);
		add(menuNeuKontoRechen);
		add(menuKontoLoeschen);
		add(menuProjektkostenAnsichtenAnzeigen);
		// The export button is created here on the editor's frame and is not kept in a field.
		add(new KontoElementExportButton(launcher, kte.getFrame()));
	}

	/**
	 * Translates str through the launcher's translator.
	 */
	private String tr(String str) { return launcher.getTranslator().translate(str); }
}
