/*
 * Builds a four-row, three-column table model for a virtual work package or a group of them.
 * Labels sit in column 0, and value entries in column 1 are given only a method name, which the
 * compiler does not check against the data classes. One action entry opens the booking dialog for
 * whatever context is current at click time, using the frame and module kept in fields. The
 * context is set through setVirtuellesAP and read by the action whenever it runs, so the model is
 * built once and reused for different packages.
 */
package de.belnevex.emps.base.ui.kalkulationsTabelle;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.apbuchungendialog.ApBuchungenDialog;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryAction;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryMethodCall;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryString;
import de.belnevex.emps.base.util.termine.TerminController;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaketGruppe;

import java.awt.SystemColor;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * 
 * Tabelle für virtuelle Arbeitspakete 
 *
 */
public class KalkulationsTableModelVirtuellesAP extends KalkulationTableModel {

	private final JFrame root;
	private final LauncherInterface launcher; 
	private final ModuleInterface module;
	/**
	 * Null until the first call of getActionForShowBuchungen; the constructor makes that call, so
	 * the action exists from construction on.
	 */
	private Action actionForShowBuchungen;
	
	/**
	 * Konstruktor für das Model
	 * 
	 * @param root Das übergeordnete JFrame. Wird zum Öffnen des Buchungsdialogs benötigt
	 * @param module Das ModuleInterface
	 * @param launcher Das LauncherInterface
	 * 
	 */
	public KalkulationsTableModelVirtuellesAP(final JFrame root, final ModuleInterface module, 
			final LauncherInterface launcher, final TerminController terminController) {
		/*
		 * Zeilezahl, Spaltenzahl, root, TerminController
		 */
		super(4, 3, null, terminController);
		
		this.root = root;
		this.module = module;
		this.launcher = launcher;
		
		// Used only to translate the row labels, once, during construction.
		Translator t = launcher.getTranslator();
		// Entrys setzen. Dabei ist die Position innerhalb Funktion wie folgt:
		// setEntry(x, y);   
		//        |
		//        ------------------.Spalte 
		//       .
		//     .Zeile

		{	// für VAP	
			final int group0 = 0;
			final int group1 = group0;
			setEntry(0+group1, 0, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Erste Buchung")));
			// The entry gets only the string "getFirstBuchungstag", so renaming that method
			// elsewhere is not caught at compile time.
			setEntry(0+group1, 1, new KalkulationsTableEntryMethodCall(launcher, (JComponent) root.getContentPane(), "getFirstBuchungstag"));
			setEntry(1+group1, 0, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Letzte Buchung")));
			setEntry(1+group1, 1, new KalkulationsTableEntryMethodCall(launcher, (JComponent) root.getContentPane(), "getLastBuchungstag"));
			// Rows 0, 1 and 3 are filled; row 2 gets no entries, and the colour calls below leave
			// it with the shaded colour.
			setEntry(3+group1, 0, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Geleistet")));
			setEntry(3+group1, 1, new KalkulationsTableEntryMethodCall(launcher, (JComponent) root.getContentPane(), "getIstStunden"));	
			// Column 2 of the Geleistet row holds the booking action; it is fetched through the
			// lazy getter so one action instance is shared.
			setEntry(3+group1, 2, new KalkulationsTableEntryAction(launcher, (JComponent) root.getContentPane(), getActionForShowBuchungen()));	
			
		}
		
		
		// Alle Entry's wurden erzeugt. Jetzt wird die optische Gestaltung durchgeführt
        setBackgroundColorForRange(0, 0, getColumnCount() - 1, getRowCount() - 1, SystemColor.controlShadow);    // Gesamte Tabelle
        // Together with the next call this lightens columns 1 to 2 for rows 0 to 1 and row 3,
        // skipping the empty row 2.
        setBackgroundColorForRange(1, 0, 2, 1, SystemColor.control);    // Alles außer den Kategorien
        setBackgroundColorForRange(1, 3, 2, 3, SystemColor.control);    // Alles außer den Kategorien
        

	}
	
	private Action getActionForShowBuchungen() {
		// Lazy creation: the first call builds the action and every later call returns the same
		// instance.
		if (actionForShowBuchungen == null) {
			// The action has an empty name and shows only the time-booking icon.
			actionForShowBuchungen = new AbstractAction("", launcher.getGraphic().getIconsForPerson().getTimeBooking()){
				
				@Override
                public void actionPerformed(final ActionEvent e) {
					
					// The context is checked at click time, so the dialog follows the latest
					// setVirtuellesAP call; any other context, including null, makes the click do
					// nothing.
					if (getContext() instanceof VirtuellesArbeitspaket) {
						ApBuchungenDialog.showBuchungenFuerVAP(launcher, module, root, (VirtuellesArbeitspaket)getContext(), true);
					}
					else if (getContext() instanceof VirtuellesArbeitspaketGruppe) {
						ApBuchungenDialog.showBuchungenFuerVAPGruppe(launcher, module, root, (VirtuellesArbeitspaketGruppe)getContext(), true);
					}
				}
			}; 
		}

		return actionForShowBuchungen;
	}

	/**
     * Setzt das Virtuelle Arbeitspaket
	 * @param element Entweder ein VirtuellesArbeitspaket oder ein VirtuellesArbeitspaketGruppe
     */
    public void setVirtuellesAP(Object element) {
        // Takes Object because both package and group are allowed; other types are stored but
        // ignored by the action.
        setContext(element);
    }
    
}
