/*
 * Company variant of the duplicate dialog: it fuzzily searches existing companies by the name
 * about to be created and lists the hits in a five-column table. The constructor stores
 * companyName before calling initialize, because initialize triggers findTheSearchObjectResults,
 * which reads that name. Each hit is wrapped in a KontaktProxy, and TableModelDubletten reads
 * every cell from those proxies.
 */
package de.belnevex.emps.base.ui.dublettencheck;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.geschaeftsmanagement.unscharfesuche.einstellungen.UnscharfeSucheEinstellungen;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.ktm.KontaktProxy;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.table.TableModel;

public class PruefeDubletteBeimEinfuegenFirmaDialog extends PruefeDubletteBeimEinfuegenBasicDialog implements UIKonstanten {
	private static final long serialVersionUID = 1L;
	private final String companyName;


	/**
	 * Initiert den Dialog der fenster, welches zeigt ob schon eine Firma oder Person gefunden wurde. Die gefundene Dublette wird angezeigt.
	 */
	public PruefeDubletteBeimEinfuegenFirmaDialog(ModuleInterface moduleInterface, LauncherInterface launcher, Window parent, String companyName) {
		super(moduleInterface, launcher, parent);
		this.companyName = companyName;
		setTitle(String.format(dict.translate("Es wurden Dubletten zu %1$s gefunden"), companyName));
		initialize();
	}


	@Override
	protected Component getNorth() {
		if (jPNorth == null) {
			jPNorth = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForPerson().getCompany(), new Dimension(350, 70), dict.translate("Dubletten"), JxHintergrundPanel.PICTURE_GREEN);
		}
		return jPNorth;
	}

	@Override
	protected void findTheSearchObjectResults(UnscharfeSucheEinstellungen einstellungen) {
		final UnscharfeSucheEinstellungenLoader einstellungenLoader = new UnscharfeSucheEinstellungenLoader(launcher);
		// Loads the DUBLETTENTEST settings and copies the server result into a new LinkedList, so
		// dublettenList and searchResultCounter describe the same set of hits.
		dublettenList = new LinkedList<KontaktInterface>(dataServer.getGM().unscharfeSucheCompany(companyName, einstellungenLoader.getEinstellungen(UnscharfeSucheEinstellungenLoader.EinstellungsSet.DUBLETTENTEST, false)));
		searchResultCounter = dublettenList.size();
	}	
	
	@Override
	protected String getRequestText() {
		return dict.translate("Soll die Firma trotzdem angelegt werden?");
	}
	
	@Override
	protected TableModel getTableModelDubletten() {
		// Reads dublettenList, so it works only after the search has run; the base class asks for
		// it only when there was at least one hit.
		return new TableModelDubletten(dublettenList);
	}


	class TableModelDubletten extends JxEmpsTableModel<KontaktProxy> {
		
		private static final long serialVersionUID = 1L;
		private final List<KontaktProxy> tableDataList = new LinkedList<KontaktProxy>();
		
		/**
		 * Wraps each found contact in a KontaktProxy; the column order added below must match the
		 * indices handled in getValue.
		 */
		public TableModelDubletten(List<KontaktInterface> dublettenList) {
			super(KontaktProxy.class, null, PruefeDubletteBeimEinfuegenFirmaDialog.this.launcher);
			
			for (final KontaktInterface kontaktInterface : dublettenList) {
				tableDataList.add(new KontaktProxy(kontaktInterface, null));
			}
			
			addSpalte(dict.translate("Name"), null, String.class);
			addSpalte(dict.translate("Lieferanten-/Kundennr."), null, Long.class);
			addSpalte(dict.translate("Typ"), null, String.class);
			addSpalte(dict.translate("Firma"), null, String.class);
			addSpalte(dict.translate("Herkunft"), null, String.class);
		}

		
		@Override
		protected List<KontaktProxy> getData() {
			if (tableDataList == null) {
				return Collections.emptyList();
			}
			return tableDataList;
		}

		
		@Override
		protected Object getValue(KontaktProxy obj, int col) {

			switch (col) {
			case 0:
				// The name is shown only for entries of type FIRMA; any other contact type leaves
				// the cell empty.
				if (obj.getKontakt_typ().equals(KontaktInterface.KONTAKT_TYP.FIRMA)) {
					return obj.getName();
				}
				return null;

			case 1:
				if (obj.getKontakt_typ().equals(KontaktInterface.KONTAKT_TYP.FIRMA)) {
					// The customer number wins when both numbers exist: customer 4711 with
					// supplier 99 shows 4711, no customer number with supplier 99 shows 99, and
					// neither shows an empty cell.
					if (((Company) obj.getKontaktInterface()).getKundennummer() == null && ((Company) obj.getKontaktInterface()).getLieferantennummer() != null) {
						return ((Company) obj.getKontaktInterface()).getLieferantennummer();
					} else if (((Company) obj.getKontaktInterface()).getKundennummer() != null) {
						return ((Company) obj.getKontaktInterface()).getKundennummer();
					}
				}
				return null;

			case 2:
				return obj.getKontakt_typ().toString();

			case 3:
				if (obj.getParentFirmaName() != null) {
					return obj.getParentFirmaName();
				}
				return null;

			case 4:
				// Shows the raw module icon key of the hit without translating it.
				return obj.getModulIconKey();

			default:
				return null;
			}
		}

	}
}
