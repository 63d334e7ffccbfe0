/*
 * Builds a fixed four-row, three-column table model that shows one personnel-deployment record.
 * Column 0 holds translated labels, and columns 1 and 2 hold getter entries that read the record
 * only when asked for a value. The record is stored as the inherited model context through
 * setPersonaleinsatz, and each getter looks it up again through getPEPCollection, so changing the
 * context changes later reads without rebuilding any entry. Background colours are applied once,
 * at the end of construction.
 */
package de.belnevex.emps.base.ui.kalkulationsTabelle;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.GetValue;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryGetter;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryString;
import de.belnevex.emps.base.util.termine.TerminController;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoPEPEntryDataCollection;

import java.awt.SystemColor;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * 
 * Tabelle für Personaleinsatz 
 *
 */
public class KalkulationsTableModelPersonalEinsatz extends KalkulationTableModel {

	private final ModuleInterface module;

	/**
	 * Konstruktor für das Model
	 * 
	 * @param root Das übergeordnete JFrame
	 * @param module Das ModuleInterface
	 * @param launcher Das LauncherInterface
	 * 
	 */
	public KalkulationsTableModelPersonalEinsatz(final JFrame root, final ModuleInterface module, 
			final LauncherInterface launcher, final TerminController terminController) {
		/*
		 * Zeilezahl, Spaltenzahl, root, TerminController
		 */
		super(4, 3, null, terminController);
		this.module = module;
		
		// Labels are translated once here, so their language is fixed for the lifetime of this
		// model.
		Translator t = launcher.getTranslator();
		// Entrys setzen. Dabei ist die Position innerhalb Funktion wie folgt:
		// setEntry(x, y);   
		//        |
		//        ------------------.Spalte 
		//       .
		//     .Zeile
		
		final int group0 = 0;
		// group1 is a row offset of 0 added to every row index below, so changing it shifts the
		// whole block of entries at once.
		final int group1 = group0;
		setEntry(0+group1, 0, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Name")));
		setEntry(0+group1, 1, new KalkulationsTableEntryGetter(launcher, (JComponent) root.getContentPane(),	new GetValue() {
		    @Override
		    public Object getValue() {
	            // The null check means that before any record is set the getter returns null,
	            // which the renderer in this package draws as empty text instead of failing.
	            return getPEPCollection() != null ? getPEPCollection().getName() : null;
	        }
		}));
		setEntry(1+group1, 0, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Laufzeit")));
		setEntry(1+group1, 1, new KalkulationsTableEntryGetter(launcher, (JComponent) root.getContentPane(), new GetValue() {
		    @Override
		    public Object getValue() {
	            return getPEPCollection() != null ? getPEPCollection().getStartDate() : null;
	        }
        }));
		// Only the Laufzeit row uses column 2, placing the end date next to the start date; the
		// other rows have no entry in column 2.
		setEntry(1+group1, 2, new KalkulationsTableEntryGetter(launcher, (JComponent) root.getContentPane(), new GetValue() {
		    @Override
		    public Object getValue() {
		        return  getPEPCollection() != null ? getPEPCollection().getEndDate() : null;
		    }
		}));
		setEntry(2+group1, 0, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Restaufwand")));
		setEntry(2+group1, 1, new KalkulationsTableEntryGetter(launcher, (JComponent) root.getContentPane(), new GetValue() {
		    @Override
		    public Object getValue() {
		        return getPEPCollection() != null ? getPEPCollection().getNochZuLeisten() : null;
            }
		}));
		setEntry(3+group1, 0, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Projektumgebung")));
		setEntry(3+group1, 1, new KalkulationsTableEntryGetter(launcher, (JComponent) root.getContentPane(), new GetValue() {
		    @Override
		    public Object getValue() {
                return getPEPCollection() != null ? getPEPCollection().getProjektUmgebung() : null;
            }
        }));
		
		// Alle Entry's wurden erzeugt. Jetzt wird die optische Gestaltung durchgeführt
        setBackgroundColorForRange(0, 0, getColumnCount() - 1, getRowCount() - 1, SystemColor.controlShadow);    // Gesamte Tabelle
        // Following the call above, where the column count bounds the third argument, this
        // recolours columns 1 to 2 over rows 0 to 3 and leaves the label column shaded; it must
        // run after the whole-table call or it would be painted over.
        setBackgroundColorForRange(1, 0, 2, 3, SystemColor.control);    // Alles außer den Kategorien
        

	}

	private RSMMoreInfoPEPEntryDataCollection getPEPCollection() {
        // The cast relies on the context having been set through setPersonaleinsatz; the context
        // itself is held by the inherited model, not by this class.
        return (RSMMoreInfoPEPEntryDataCollection)getContext();
    }
	
	/**
     * Setzt den Personaleinsatz
	 * @param element Der anzuzeigende Personaleinsatz
     */
    public void setPersonaleinsatz(RSMMoreInfoPEPEntryDataCollection element) {
        // Only replaces the context; the existing entries pick up the new record on their next
        // value request.
        setContext(element);
    }
    
}
