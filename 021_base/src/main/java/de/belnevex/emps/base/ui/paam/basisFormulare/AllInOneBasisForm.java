/*
 * Builds one form that shows a tree element's editable sections as nodes of a component tree. Each
 * setObject call clears the tree and then, driven by the element's has-flags, adds up to six kinds
 * of node: base data, reference and remark tabs, a grid of data panels, context-dependent data,
 * origin and lifecycle phases. The panels themselves come from the superclass and are reused
 * across calls; this class only sets their enabled state through getIsEnabled and arranges them in
 * TableLayout grids. The context panel is a single shared instance rebuilt by fillKontextPanel,
 * and it also receives the module-image key when the first argument's user data equals 22.
 */
package de.belnevex.emps.base.ui.paam.basisFormulare;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.border.TitledBorder;

public class AllInOneBasisForm extends PaamBaumelementBasisKomponentsInitializer {

	private static final long serialVersionUID = 1L;
	/**
	 * Created lazily by getComponentTree; the constructor already calls it, so it is non-null
	 * after construction.
	 */
	private ComponentTree componentTree;
	/**
	 * Shared between setEMPSModulAbbildId and fillKontextPanel; its children are replaced on every
	 * rebuild, so there is always exactly one instance.
	 */
	private JMABPanel kontextabhaengigDatenPanel;

	public AllInOneBasisForm(ModuleInterface modInterface, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface){
		super(modInterface, launcherInterface, defaultPaamBaumelementInfoInterface);
		setLayout(new BorderLayout());
		// Runs after the superclass constructor, so getRRMHandler and the launcher and module
		// interfaces must already be available here.
		add(getComponentTree(), BorderLayout.CENTER);
	}
	
	@Override
	public void setEMPSModulAbbildId(String key, ModulabbildArgs... args) {
		// -1 means the context panel is not told about the key; only args[0] is inspected.
		int emsModulabbildId = -1; 
		// The instanceof test guards the unboxing cast, so a null or non-Integer user data leaves
		// the value at -1.
		if(args != null && args.length > 0 && args[0].getUserData() instanceof Integer) {
			emsModulabbildId = (int) args[0].getUserData();
		}
		
		if(emsModulabbildId == 22){
			getKontextabhaengigDatenPanel().setEMPSModulAbbildId(key);
		}

		// The superclass receives the call in every case, after the context panel has been
		// updated.
		super.setEMPSModulAbbildId(key, args);
	}
	
	private ComponentTree getComponentTree() {
		if(componentTree == null) {
			// The tree is given the properties that the launcher holds for this module's name,
			// together with a fixed identifier string.
			componentTree = new ComponentTree(getRRMHandler(), "all_in_one_basis_form_componenet_tree", super.getLauncherInterface().getPropertiesForModule(super.getModuleInterface().getModuleName()));
		}
		return componentTree;
	}
	
	@Override
	public void setObject(IAbstractPersistentEMPSObject ee) {
		super.setObject(ee);
		// Clearing first keeps nodes from a previously shown element from stacking up when
		// setObject is called again.
		getComponentTree().removeAllNodes();

		if(super.getPaamBaumelement().hasNameKuerzelBeschreibung()) {
			super.getNummerNameBeschreibungPanel().setEnabled(getIsEnabled(super.getPaamBaumelement().isNameKuerzelBeschreibungBearbeitenErlaubt()));
			// The node title is the translated base-data label plus the type name, which is
			// derived from the element type, the category flag and the sub-element flag.
			getComponentTree().addNode(TranslatorTextePaam.BASISDATEN(true) + " " +
					super.getDefaultPaamBaumelementInfoInterface().getNameOfPaamType(super.getPaamBaumelement().getPaamElementTyp(), 
							super.getPaamBaumelement().getIsKategorie(), 
							super.getPaamBaumelement().getIsUnterelement()), 
					super.getNummerNameBeschreibungPanel(), false, true);
							
		}
		// This block is entered when any reference or remark section is declared.
		if (super.getPaamBaumelement().hasStrukturreferenz()
			|| super.getPaamBaumelement().hasTicketreferenz()
			|| super.getPaamBaumelement().hasLinks()
			|| super.getPaamBaumelement().hasInterneBemerkung()
			|| super.getPaamBaumelement().hasExterneBemerkung()
			|| super.getPaamBaumelement().hasAlleinstellungsmerkmal()) {
			boolean tabs = false;
			String title = "";
			if (super.getPaamBaumelement().hasStrukturreferenz()) {				
				title = title + TranslatorTextePaam.STRUKTURREFERENZ(true, super.getLauncherInterface()) + "/";
				tabs = true;
				// Reference tabs: 0 structure reference, 1 ticket, 2 links. Remark tabs: 0
				// internal note, 1 external note, 2 distinguishing features.
				super.getReferenzenTabbedPane().setVisibleAt(0, true);
			} else {
				// The tab panes are reused across elements, so each absent section's tab must be
				// hidden explicitly, or it would stay visible from an earlier element.
				super.getReferenzenTabbedPane().setVisibleAt(0, false);
			}

			if (super.getPaamBaumelement().hasTicketreferenz()) {				
				title = title + TranslatorTextePaam.TICKETREFERENZ(true, super.getLauncherInterface()) + "/";
				tabs = true;
				super.getReferenzenTabbedPane().setVisibleAt(1, true);
			} else {
				super.getReferenzenTabbedPane().setVisibleAt(1, false);
			}
			
			if (super.getPaamBaumelement().hasLinks()) {				
				title = title + TranslatorTextePaam.LINKS(true) + "/";
				tabs = true;
				super.getReferenzenTabbedPane().setVisibleAt(2, true);
			} else {
				super.getReferenzenTabbedPane().setVisibleAt(2, false);
			}
			
			if (super.getPaamBaumelement().hasInterneBemerkung()) {
				title = title + TranslatorTextePaam.INTERNE_BEMERKUNG(super.getLauncherInterface())+ "/";
				tabs = true;
				super.getBemerkungenTabbedPane().setVisibleAt(0, true);
			} else {
				super.getBemerkungenTabbedPane().setVisibleAt(0, false);
			}
			
			if (super.getPaamBaumelement().hasExterneBemerkung()) {
				title = title + TranslatorTextePaam.EXTERNE_BEMERKUNG(super.getLauncherInterface())+ "/";
				tabs = true;
				super.getBemerkungenTabbedPane().setVisibleAt(1, true);
			} else {
				super.getBemerkungenTabbedPane().setVisibleAt(1, false);
			}
			if (super.getPaamBaumelement().hasAlleinstellungsmerkmal()) {				
				title = title + TranslatorTextePaam.ALLEINSTELLUNGSMERKMALE(true);
				tabs = true;
				super.getBemerkungenTabbedPane().setVisibleAt(2, true);
			} else {
				super.getBemerkungenTabbedPane().setVisibleAt(2, false);
			}
			
			// Only the last label (distinguishing features) is appended without a slash; for
			// example, a ticket reference alone gives "Ticket/", which becomes "Ticket".
			if (title.endsWith("/")) {
				title = title.substring(0, title.length() - 1);
			}
			// Enabled state is set for all six panels, whether or not their tabs are visible.
			super.getStrukturreferenzPanel().setEnabled(getIsEnabled(super.getPaamBaumelement().isStrukturreferenzBearbeitenErlaubt()));

			super.getTicketreferenzPanel().setEnabled(getIsEnabled(super.getPaamBaumelement().isTicketreferenzBearbeitenErlaubt()));
			super.getHyperlinkTablePanel().setEnabled(getIsEnabled(super.getPaamBaumelement().isLinksBearbeitenErlaubt()));
			super.getInterneBemerkungPanel().setEnabled(getIsEnabled(super.getPaamBaumelement().isInterneBemerkungBearbeitenErlaubt()));
			super.getExterneBemerkungPanel().setEnabled(getIsEnabled(super.getPaamBaumelement().isExterneBemerkungBearbeitenErlaubt()));
			super.getAlleinstellungsmerkmalPanel().setEnabled(getIsEnabled(super.getPaamBaumelement().isAlleinstellungsmerkmalBearbeitenErlaubt()));
	
			// Two equal half-width columns and one preferred-height row; references go to column 0
			// and remarks to column 1, with constraints written as "column,row".
			double[][] scheffel = {{.5, .5}, {TableLayout.PREFERRED}};
			TableLayout tl = new TableLayout(scheffel);
			tl.setVGap(3);
			tl.setHGap(3);
			
			JMABPanel panelIMit = new JMABPanel(super.getRRMHandler(), tl);
			panelIMit.add(super.getReferenzenTabbedPane(), "0,0");
			panelIMit.add(super.getBemerkungenTabbedPane(), "1,0");
			// The enclosing condition requires at least one of the six flags, and each matching
			// branch sets tabs, so this node is added whenever the block runs.
			if(tabs) {
				getComponentTree().addNode(title, panelIMit, false, true);			
			}
		}
		// Separate from the block-local title above; it becomes "" only when the data-panel block
		// is entered.
		String title = null;


		if (super.getPaamBaumelement().hasGueltigkeit()
				|| super.getPaamBaumelement().hasIcon()
				|| super.getPaamBaumelement().hasTestrelevant()
				|| super.getPaamBaumelement().hasLizenz()
				|| super.getPaamBaumelement().hasDokumentenname()
				|| super.getPaamBaumelement().hasDokumentennameUebernehmen()) {
			// Hier kommen die Verschiedenen Daten Panels rein
			title = "";
			
			// List order decides grid position below; the six flags can add at most seven panels,
			// because Dokumentenname contributes two.
			List<JMABPanel> comps = new ArrayList<JMABPanel>();

			// GUELTIGKEIT START
			if (super.getPaamBaumelement().hasGueltigkeit()) {
				super.getGueltigkeitsPanel().setEnabled(getIsEnabled(super.getPaamBaumelement().isGueltigkeitBearbeitenErlaubt()));
				// The cast requires each of these panels to carry a TitledBorder; any other border
				// would throw ClassCastException.
				String panelTitle = ((TitledBorder) super.getGueltigkeitsPanel().getBorder())
						.getTitle();
				// The first label is added without a separator and later ones with "/", so no
				// trailing slash has to be removed here.
				title += (title.isEmpty() ? panelTitle : "/" + panelTitle);
				comps.add(super.getGueltigkeitsPanel());
			}
			
			// ICON START
			if (super.getPaamBaumelement().hasIcon()) {
				String panelTitle = ((TitledBorder) super.getIconPanel().getBorder())
							.getTitle();
				super.getIconPanel().setEnabled(getIsEnabled(super.getPaamBaumelement().isIconBearbeitenErlaubt()));
				title += (title.isEmpty() ? panelTitle : "/" + panelTitle);					
				comps.add(super.getIconPanel());
			}
	
			// TESTRELEVANT START
			if (super.getPaamBaumelement().hasTestrelevant()) {
				String panelTitle = ((TitledBorder) super.getTestrelevantPanel()
							.getBorder()).getTitle();
				super.getTestrelevantPanel().setEnabled(getIsEnabled(super.getPaamBaumelement().isTestrelevantBearbeitenErlaubt()));
				title += (title.isEmpty() ? panelTitle : "/" + panelTitle);		
				comps.add(super.getTestrelevantPanel());
			}
	
			// LIZENZ START
			if (super.getPaamBaumelement().hasLizenz()) {
				String panelTitle = ((TitledBorder) super.getLizenzPanel()
							.getBorder()).getTitle();
				super.getLizenzPanel().setEnabled(getIsEnabled(super.getPaamBaumelement().isLizenzBearbeitenErlaubt()));
				title += (title.isEmpty() ? panelTitle : "/" + panelTitle);
				comps.add(super.getLizenzPanel());
				
			}
	
			// DOKUMENTENNAME START 
			if (super.getPaamBaumelement().hasDokumentenname()) {
				String panelTitle = ((TitledBorder) super.getDokumentennameSoftwarePanel()
							.getBorder()).getTitle();
				
				super.getDokumentennameSoftwarePanel().setEnabled(getIsEnabled(super.getPaamBaumelement().isDokumentennameBearbeitenErlaubt()));
				title += (title.isEmpty() ? panelTitle : "/" + panelTitle);
				comps.add(super.getDokumentennameSoftwarePanel());
				
				// The function panel shares the Dokumentenname flag and edit permission with the
				// software panel and adds its own label.
				panelTitle = ((TitledBorder) super.getDokumentennameFunktionPanel()
									.getBorder()).getTitle();
				super.getDokumentennameFunktionPanel().setEnabled(getIsEnabled(super.getPaamBaumelement().isDokumentennameBearbeitenErlaubt()));
				title += (title.isEmpty() ? panelTitle : "/" + panelTitle);
				
				comps.add(super.getDokumentennameFunktionPanel());
			}
			// DOKUMENTENNAME END 
	
			// DOKUMENTENNAME UEBERNEHMEN START 
			if (super.getPaamBaumelement().hasDokumentennameUebernehmen()) {
				String panelTitle = ((TitledBorder) super.getDokumentennameUebernehmenPanel()
							.getBorder()).getTitle();
				super.getDokumentennameUebernehmenPanel().setEnabled(getIsEnabled(super.getPaamBaumelement().isDokumentennameUebernehmenBearbeitenErlaubt()));
				title += (title.isEmpty() ? panelTitle : "/" + panelTitle);
				comps.add(super.getDokumentennameUebernehmenPanel());
			}
			// DOKUMENTENNAME UEBERNEHMEN END 
			
			JMABPanel panel = new JMABPanel(super.getLauncherInterface());
			TableLayout tl = null;
	
			// The list is never empty here, because every flag in the enclosing condition adds a
			// panel; a single panel fills only the left half.
			if (comps.size() <= 2) {
				double[][] scheffel = { { .5, .5 }, { TableLayout.PREFERRED }, };
				tl = new TableLayout(scheffel);
				panel.setLayout(tl);
				panel.add(comps.get(0), "0,0");
				if (comps.size() == 2) {
					panel.add(comps.get(1), "1,0");
				}
			} else if (comps.size() == 3) {
				// Three columns whose widths .33, .34 and .33 add up to 1.
				double[][] scheffel = { { .33, .34, .33 },
						{ TableLayout.PREFERRED }, };
				tl = new TableLayout(scheffel);
				panel.setLayout(tl);
				panel.add(comps.get(0), "0,0");
				panel.add(comps.get(1), "1,0");
				panel.add(comps.get(2), "2," + 0);		
			} else if (comps.size() == 4) {
				double[][] scheffel = { { .5, .5 },
						{ TableLayout.PREFERRED, TableLayout.PREFERRED }, };
				tl = new TableLayout(scheffel);
				panel.setLayout(tl);
				panel.add(comps.get(0), "0,0");
				panel.add(comps.get(1), "1,0");
				panel.add(comps.get(2), "0,1");
				panel.add(comps.get(3), "1,1");
			} else if (comps.size() == 5 || comps.size() == 6) {
				double[][] scheffel = { { .5, .5 }, 
						{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED }, };
				tl = new TableLayout(scheffel);
				panel.setLayout(tl);
				
				
				panel.add(comps.get(0), "0,0");
				panel.add(comps.get(1), "1,0");
				
				panel.add(comps.get(2), "0,1");
				panel.add(comps.get(3), "1,1");
				
				panel.add(comps.get(4), "0,2");				
				if (comps.size() == 6) {
					panel.add(comps.get(5), "1,2");
				}
			} else {
				double[][] scheffel = { { .5, .5 },
						{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED }, };
				tl = new TableLayout(scheffel);
				panel.setLayout(tl);
				
				panel.add(comps.get(0), "0,0");
				panel.add(comps.get(1), "1,0");
				panel.add(comps.get(2), "0,1");
				panel.add(comps.get(3), "1,1");

				JMABPanel panelRo = new JMABPanel(getRRMHandler(), new TableLayout(new double[][]{{0.33, 0.33, 0.34}, {TableLayout.PREFERRED}}));
				panelRo.add(comps.get(4), "0,0");
				panelRo.add(comps.get(5), "1,0");
				panelRo.add(comps.get(6), "2,0");
				
				panel.add(panelRo, "0,2,1,2");


			}
			getComponentTree().addNode(title, panel, true, true);	
		}

		// Kontextabhaengige Daten
		if (super.getPaamBaumelement().hasBasisfunktionOderStandardfunktion()
				||  super.getPaamBaumelement().hasStatus()
				|| super.getPaamBaumelement().hasVersion()
				|| super.getPaamBaumelement().hasAnzahl()
				|| super.getPaamBaumelement().hasAlternativeFunktion()
				|| super.getPaamBaumelement().hasInDemKontextIgnorieren()
				|| super.getPaamBaumelement().hasAufgabenSindZuweisbar()) {

			// List order gives placement in fillKontextPanel; a null entry marks that the
			// preceding panel spans two columns.
			final List<JMABPanel> panels = new ArrayList<>();
			
			// PRODUKTSTATUS START
			if (getPaamBaumelement().hasStatus()) {
				panels.add(getProduktstatusPanel());
				getProduktstatusPanel().setEnabled(getIsEnabled(getPaamBaumelement().isStatusBearbeitenErlaubt()));
			}
			
			// VERSION START
			if (getPaamBaumelement().hasVersion()) {
				panels.add(getVersionsPanel());
				getVersionsPanel().setEnabled(getIsEnabled(getPaamBaumelement().isVersionBearbeitenErlaubt()));
			}
			
			// BASISFUNKTION / STANDARDFUNKTION START
			if (getPaamBaumelement().hasBasisfunktionOderStandardfunktion()) {
				panels.add(getBasisfunktionStandardfunktionPanel());
				// Placeholder that fillKontextPanel turns into a two-column span for the
				// basis/standard function panel.
				panels.add(null);
				getBasisfunktionStandardfunktionPanel().setEnabled(getIsEnabled(getPaamBaumelement().isBasiselementUndStandardelementBearbeitenErlaubt()));
			}
			
			// AUFGABEN ZUWEISEN ERLAUBT START 
			if (getPaamBaumelement().hasAufgabenSindZuweisbar()) {
				panels.add(getAufgabenZuweisenErlaubtPanel());
				getAufgabenZuweisenErlaubtPanel().setEnabled(getIsEnabled(getPaamBaumelement().isAufgabenSindZuweisbarBearbeitenErlaubt()));
			}
			
			
			// IN DEM KONTEXT IGNORIEREN START 
			if (getPaamBaumelement().hasInDemKontextIgnorieren()) {
				panels.add(getInDemKontextIgnorierenPanel());	
				getInDemKontextIgnorierenPanel().setEnabled(getIsEnabled(getPaamBaumelement().isInDemKontexIgnorierenBearbeitenErlaubt()));
			}
			
			// ALTERNATIVE FUNKTION START
			if (getPaamBaumelement().hasAlternativeFunktion()) {
				panels.add(getAlternativeFunktionPanel());			
				getAlternativeFunktionPanel().setEnabled(getIsEnabled(getPaamBaumelement().isAlternativefunktionBearbeitenErlaubt()));
			}

			// FÜR KUNDEN SICHTBAR START
			if (getPaamBaumelement().hasFuerKundenSichtbar()) {
				// hasFuerKundenSichtbar is not part of the enclosing condition, so this panel
				// appears only when at least one of the other context flags is set.
				panels.add(getFuerKundenSichtbarPanel());			
				getFuerKundenSichtbarPanel().setEnabled(getIsEnabled(getPaamBaumelement().isFuerKundenSichtbarErlaubt()));
			}
			
			// ANZAHL START
			if (getPaamBaumelement().hasAnzahl()) {
				panels.add(getAnzahlPanel());
				getAnzahlPanel().setEnabled(getIsEnabled(getPaamBaumelement().isAnzahlBearbeitenErlaubt()));
			}
			
			JMABPanel panelK = fillKontextPanel(panels);
			
			getComponentTree().addNode(TranslatorTextePaam.KONTEXTABHAENGIGE_DATEN(true), panelK);		
		}	

		
		
		// Produktherkunft
		if (super.getPaamBaumelement().hasProduktherkunft()) {
			// The hasProduktherkunft conjunct is already true inside this block, so the panel is
			// editable only for an original element, subject to getIsEnabled.
			super.getProduktherkunftsPanel().setEnabled(getIsEnabled(super.getPaamBaumelement().hasProduktherkunft() && super.getPaamBaumelement().isOriginal()));
			getComponentTree().addNode(TranslatorTextePdm.HERKUNFT(true), super.getProduktherkunftsPanel());
		}
		// Produktlebenszyklusphasen
		if (super.getPaamBaumelement().hasProduktLebenszyklusphasen()) {
			super.getProduktLebenszyklusphasenPanel().setEnabled(getIsEnabled(super.getPaamBaumelement().hasProduktLebenszyklusphasen() && super.getPaamBaumelement().isOriginal()));
			getComponentTree().addNode(TranslatorTextePdm.PRODUKT_LEBENSZYKLUSPHASEN(true), super.getProduktLebenszyklusphasenPanel());	
				
		}
	}
	
	@Override
	public void removeAllEMPSObjectListener() {
		super.removeAllEMPSObjectListener();
	}
	
	/**
	 * Returns cond unchanged unless the element is of function type and the selected type is
	 * PARAMETER; for example, cond true with a function element and PARAMETER selected yields
	 * false.
	 */
	private boolean getIsEnabled(boolean cond){
		
		if(super.getPaamBaumelement().isFunktionsPaamElementTyp()
				&& PaamElementTyp.PARAMETER.equals(super.getDefaultPaamBaumelementInfoInterface().getSelectedPaamElementTyp())) {
			cond = false;
		}
		
		return cond;
	}
	
	/**
	 * Verteilt die Panels auf bis zu vier Spalten je Zeile. Ein null-Eintrag
	 * laesst das vorherige Panel ueber zwei Spalten gehen.
	 * @param panels die anzuzeigenden Panels
	 * @return das gefuellte Panel der kontextabhaengigen Daten
	 */
	private JMABPanel fillKontextPanel(List<JMABPanel> panels){
		// Rebuilds the layout on the shared panel every time, after removing the components that
		// were added before.
		getKontextabhaengigDatenPanel().removeAll();
		// A fresh layout is created on each rebuild; it starts with one preferred row, and columns
		// are inserted below.
		TableLayout tl = new TableLayout();
		tl.insertRow(0, TableLayout.PREFERRED);
		getKontextabhaengigDatenPanel().setLayout(tl);
		final int columnNumbers = 4;
		double width = 0;
		// Counts null placeholders too, so a spanning panel uses up two column slots; the count is
		// never zero here, because every flag in the caller's condition adds an entry.
		int width_der_tabelle = panels.size();
		// Examples: 6 entries give 0.25 per column, 3 give 1/3, and a single entry gets 0.5,
		// leaving half the width empty.
		if(width_der_tabelle >= columnNumbers){
			width = 1.0/columnNumbers;
		}else if(width_der_tabelle == 1){
			width = 0.5;
		}else{
			width = 1.0/width_der_tabelle;
		}
		int column = 0;
		// Inserts one column per entry, up to four; on the fifth entry it adds a second row and
		// stops, so the layout has at most four columns and two rows.
		for(int i = 0; i < panels.size(); i++){
			
			if(i == 4){
				tl.insertRow(1, TableLayout.PREFERRED);
				break;
			}
				
			tl.insertColumn(column, width);
			column++;
		}

		
		column = 0;
		int row = 0;
		for(int i = 0; i < panels.size(); i++){
			
			// Wraps to the next row after four columns.
			if(column >= columnNumbers){
				row++;
				column = 0;
			}
			if(null != panels.get(i)) {
				final String constraints = column + ", " + row;	
				getKontextabhaengigDatenPanel().add(panels.get(i), constraints);
				column++;
			} else {
				// The null entry always follows its panel in the list built by setObject; for
				// example, status, version, basis and null put basis at "2, 0", and the null
				// re-adds it at "2, 0, 3, 0" so that it covers columns 2 and 3.
				final String constraints = (column - 1) + ", " + row + ", " + column + ", " + row;
				// Adding a component that already belongs to the container removes it first, so
				// this replaces the earlier single-cell constraint rather than duplicating the
				// panel.
				getKontextabhaengigDatenPanel().add(panels.get(i - 1), constraints);
				column++;
			}
		}
		
		return getKontextabhaengigDatenPanel();
	}

	/**
	 * Lazily created on first use from either setEMPSModulAbbildId or fillKontextPanel, using the
	 * launcher interface.
	 */
	public JMABPanel getKontextabhaengigDatenPanel() {
		if(kontextabhaengigDatenPanel == null){
			kontextabhaengigDatenPanel = new JMABPanel(getLauncherInterface());
		}
		return kontextabhaengigDatenPanel;
	}
}
