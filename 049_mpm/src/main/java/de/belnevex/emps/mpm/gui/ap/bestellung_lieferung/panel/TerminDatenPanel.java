/*
 * Shows the three deadlines of one order position and a status line that says which of them are
 * broken. In development mode the deadlines appear in date pickers that write the chosen date
 * straight into the current position. Otherwise they appear in read-only text fields.
 * setCurrentElement stores the position and calls updateTerminStatus. That method sums the
 * delivery notes, compares the results with the deadlines and today's date, and fills the status
 * text, the field colours and the displayed dates. The status line is always created and always
 * read-only.
 */
package de.belnevex.emps.mpm.gui.ap.bestellung_lieferung.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.Blvstatus;
import de.belnevex.emps.server.dataModel.Lieferschein;
import de.belnevex.emps.server.dataModel.projekte.BlvPosition;

import java.awt.Color;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TerminDatenPanel extends JMABPanel {

	private static final Logger log = LoggerFactory.getLogger(TerminDatenPanel.class);
	private static final long serialVersionUID = 5963475952631622289L;
	/**
	 * TableLayout size codes: -2.0 gives a row its component's preferred size, and -1.0 lets a
	 * column take the remaining space.
	 */
	private static final double PREFERRED_SIZE = -2.0;
	private static final double FILL_SIZE = -1.0;

	private final Dispatcher dispatcher  = Dispatcher.getInstance();
	private final Translator translator  = dispatcher.getTranslator();

	private JxPanelSingleDate lieferTerminED;
	private JxTextField lieferTerminTF;
	private JxPanelSingleDate planTerminED;
	private JxTextField planTerminTF;
	private JxPanelSingleDate kundenTerminED;
	private JxTextField kundenTerminTF;
	private JxTextField terminStatusTF;
	private Color bg;
	/**
	 * Read once at construction. In development mode only the date pickers are created; otherwise
	 * only the text fields are, so the other set stays null for the panel's lifetime.
	 */
	private final boolean isDebug = Dispatcher.getInstance().getDevelMode();
	/**
	 * Default background of the read-only date fields, copied from the Plantermin field; it stays
	 * null in development mode, where that field is never created.
	 */
	private Color bgCol;
	/**
	 * Position currently shown and the target of the date pickers' writes; null until
	 * setCurrentElement receives a position.
	 */
	private BlvPosition blvPosition;

	public TerminDatenPanel() {
		super(Dispatcher.getInstance().getLauncher());
		initialize();
	}

	private void initialize() {
		setEMPSModulAbbildId("$ApBlvBasis.D_ArtikelDaten.D_TerminDaten", new ModulabbildArgs[0]);
		
		/* LAYOUT */
		final double[][] sizes = new double[][] {
				{ 0, FILL_SIZE,  0 },
				{ 0, PREFERRED_SIZE, 3, PREFERRED_SIZE, 3, PREFERRED_SIZE, 3, PREFERRED_SIZE, 0 }
		};
		// One filled column between zero-width margins, and four preferred-height rows (cells 1,
		// 3, 5 and 7) separated by 3-pixel gaps.
		setLayout(new TableLayout(sizes));
		setBorder(BorderFactory.createTitledBorder(tr("Termin")));

		//Bei StdUser Modus nicht editierbar
		if(!isDebug) {
			lieferTerminTF = new JxTextField(dispatcher.getLauncher(), "Liefertermin", translator, 15, 0);
			lieferTerminTF.setEditable(false);
			lieferTerminTF.setEMPSModulAbbildId("$ApBlvBasis.D_ArtikelDaten.D_TerminDaten", new ModulabbildArgs[0]);
		} else {
			lieferTerminED = new JxPanelSingleDate("Liefertermin", dispatcher.getLauncher());
			lieferTerminED.setEMPSModulAbbildId("$ApBlvBasis.D_ArtikelDaten.D_TerminDaten", new ModulabbildArgs[0]);
			// Writes the picked date into the current position. Before any position is set the
			// field is null, so the resulting NullPointerException is logged and the selection is
			// not stored.
			lieferTerminED.addChangeListener(new DateListener() {
				public void itemDateSelected(DateUtil date) {
					try{
						blvPosition.setLiefertermin(date);
					}catch(NullPointerException e){log.error("Caught Exception",e);} 

				}
				// Range selection has no meaning for a single date and is ignored.
				public void itemDateSelected(final DateUtil to, final DateUtil from) {}
			});
		}
		

		//Bei StdUser Modus nicht editierbar
		if(!isDebug) {
			planTerminTF = new JxTextField(dispatcher.getLauncher(), "Plantermin", translator, 15, 0);
			planTerminTF.setEditable(false);
			bgCol = planTerminTF.getTFBackground();
			planTerminTF.setEMPSModulAbbildId("$ApBlvBasis.D_ArtikelDaten.D_TerminDaten", new ModulabbildArgs[0]);
		} else {
			planTerminED = new JxPanelSingleDate("Plantermin", dispatcher.getLauncher());
			planTerminED.setEMPSModulAbbildId("$ApBlvBasis.D_ArtikelDaten.D_TerminDaten", new ModulabbildArgs[0]);
			planTerminED.addChangeListener(new DateListener() {
				public void itemDateSelected(DateUtil date) {
					try{
						blvPosition.setPlantermin(date);
					}catch(NullPointerException e){log.error("Caught Exception",e);}

				}
				public void itemDateSelected(final DateUtil to, final DateUtil from) {}
			});
		}

		//Bei StdUser Modus nicht editierbar
		if(!isDebug) {
			kundenTerminTF = new JxTextField(dispatcher.getLauncher(), "Kundentermin", translator, 15, 0);
			kundenTerminTF.setEditable(false);
			kundenTerminTF.setEMPSModulAbbildId("$ApBlvBasis.D_ArtikelDaten.D_TerminDaten", new ModulabbildArgs[0]);
		} else {
			kundenTerminED = new JxPanelSingleDate("Kundentermin", dispatcher.getLauncher());
			kundenTerminED.setEMPSModulAbbildId("$ApBlvBasis.D_ArtikelDaten.D_TerminDaten", new ModulabbildArgs[0]);
			kundenTerminED.addChangeListener(new DateListener() {
				public void itemDateSelected(DateUtil date) {
					try{
						// Unlike the two listeners above, this one catches any RuntimeException
						// thrown by the setter, not only a NullPointerException.
						blvPosition.setKundentermin(date);
					}catch(RuntimeException e){log.error("Caught Exception",e);}
					
				}
				public void itemDateSelected(final DateUtil to, final DateUtil from) {}
			});
		}

		terminStatusTF = new JxTextField(dispatcher.getLauncher(), "Status", translator, 30, 0);
		terminStatusTF.setEMPSModulAbbildId("$ApBlvBasis.D_ArtikelDaten.D_TerminDaten", new ModulabbildArgs[0]);
		terminStatusTF.setEditable(false);
		
		// Default status background, restored whenever a recomputation finds no warning.
		this.bg = terminStatusTF.getTFBackground();


		/* ADD */
		
		if(isDebug) {
			// Only the set created for the current mode is added, in the same rows: Liefer, Plan,
			// Kunde, then the status.
			add(lieferTerminED, "1,1");
			add(planTerminED, "1,3");
			add(kundenTerminED, "1,5");
		} else {
			add(lieferTerminTF, "1,1");
			add(planTerminTF, "1,3");
			add(kundenTerminTF, "1,5");
		}
		
		add(terminStatusTF, "1,7");
	}

	/**
	 * Compares by reference, so passing the same instance again does not recompute anything. After
	 * a position's data changes, call updateTerminStatus directly.
	 */
	public void setCurrentElement(final BlvPosition position) {
		if(this.blvPosition != position) {
			this.blvPosition = position;

			updateTerminStatus();
		}
	}

	/**
	 * Recomputes everything from the current position and today's date. With a null position, all
	 * fields are cleared instead.
	 */
	public void updateTerminStatus() {
		if(blvPosition!=null){

			//Summe der Lieferscheine
			int sumIn = 0;
			//Datum des letzten Lieferscheins
			DateUtil lastIn = new DateUtil(0L);
			int sumOut = 0;
			//Datum des letzten Lieferscheins
			DateUtil lastOut = new DateUtil(0L);

			// Wareneingang and Warenausgang notes are summed separately. A note that is neither is
			// ignored, and a note without a date still counts toward the sum.
			List<Lieferschein> lieferScheine = blvPosition.getLieferscheine();
			for(Lieferschein ls : lieferScheine ){
				if (ls.isWareneingang()){
					sumIn += ls.getMenge();
					if (ls.getDatum()!=null && ls.getDatum().after(lastIn)){
						lastIn = ls.getDatum();
					}
				}else if(ls.isWarenAusgang()){
					sumOut += ls.getMenge();
					// As in the Wareneingang branch, a Lieferschein without a date is skipped.
					if (ls.getDatum()!=null && ls.getDatum().after(lastOut)){
						lastOut = ls.getDatum();
					}
				}
			}

			Integer menge = null;
			menge = blvPosition.getMenge();

			// The quantity is complete once the summed notes reach the position's Menge. For
			// example, Menge 10 with incoming notes of 4 and 6 gives sumIn 10, so allIn is true;
			// with no Menge, both flags stay false.
			boolean allIn = (menge!=null)? sumIn >= menge : false;
			boolean allOut = (menge!=null)? sumOut >= menge : false;

			//Wareneingang nach dem Liefertermin
			boolean lateIn = (blvPosition.getLiefertermin()!=null)? lastIn.after(blvPosition.getLiefertermin()):false ;
			//Warenausgang nach dem Kundentermin
			boolean lateOut = (blvPosition.getKundentermin()!=null)? lastOut.after(blvPosition.getKundentermin()):false;

			// A missing deadline is replaced by the current moment moved to the year 2500, so
			// today is never after it and that deadline always counts as kept.
			Calendar c = Calendar.getInstance();
			c.set(Calendar.YEAR, 2500);
			Date farOff = c.getTime();

			Date liefertermin = (blvPosition.getLiefertermin() != null)?blvPosition.getLiefertermin():farOff;
			Date plantermin   = (blvPosition.getPlantermin() != null)?blvPosition.getPlantermin():farOff;
			Date kundentermin = (blvPosition.getKundentermin() != null)?blvPosition.getKundentermin():farOff;
			
			// Warnfarbe als Hintergrund bei verletzten Terminen
			boolean isWarning;
			// Statustext
			String text;

			Date today = Calendar.getInstance().getTime();

			// A fully received or fully shipped quantity keeps its deadline OK whatever the date.
			// The Plantermin has no such exemption.
			boolean lieferOK = allIn?true:!today.after(liefertermin);
			boolean planOK   = !today.after(plantermin);
			boolean kundenOK = allOut?true:!today.after(kundentermin);

			text = "";
			isWarning = false;

			BestellungLieferungVersand blv = blvPosition.getBlv();

			// A position whose order is invoiced or delivered to the customer reports that fact
			// without a warning, regardless of the deadline checks.
			if(blv != null && blv.getStatus()== Blvstatus.FAKTURIERT){
				isWarning=false;
				text = tr("Position wurde fakturiert");

			}else
				if(blv != null && blv.getStatus()== Blvstatus.GEL_KUNDE) {
					isWarning=false;
					text=tr("Position wurde an Kunden geliefert");
				}
				else if(lieferOK && planOK && kundenOK){
					isWarning=false;
					text = tr("keine Termine verletzt");
				}else if(!lieferOK && !kundenOK && !planOK) {
					isWarning=true;
					text = tr("alle Termine verletzt");
				} else if(! lieferOK && ! kundenOK  && planOK) {
					isWarning=true;
					text = tr("Liefer- und Kundentermin verletzt");
				} else if(lieferOK && planOK &&  !kundenOK) {
					isWarning=true;
					text = tr("Kundentermin verletzt");
				} else if(lieferOK && !planOK && !kundenOK){
					isWarning=true;
					text = tr("Plan- und Kundentermin verletzt");
				} else if(!lieferOK && planOK && kundenOK){
					isWarning=true;
					text = tr("Liefertermin verletzt");
				} else if(lieferOK && !planOK && kundenOK){
					isWarning=true;
					text = tr("Plantermin verletzt");
				} else if(!lieferOK && !planOK && kundenOK){
					isWarning=true;
					text = tr("Plan- und Liefertermin verletzt");
				} else if(!lieferOK && !kundenOK && planOK){
					isWarning=true;
					text = tr("Liefer- und Kundentermin verletzt");
				} 
			// The warning colour comes from the dispatcher's colour scheme; otherwise the saved
			// default is restored.
			if(isWarning){
				terminStatusTF.setTFBackground((dispatcher.getColors().getTextWarning()));
			} else {
				terminStatusTF.setTFBackground(bg);
			}
			terminStatusTF.setText(text);


			if(isDebug) {
				// After full receipt the field shows the date of the last Wareneingang instead of
				// the planned Liefertermin; the others are read from the position.
				lieferTerminED.setDate(allIn? lastIn : blvPosition.getLiefertermin());
				planTerminED.setDate(blvPosition.getPlantermin());
				kundenTerminED.setDate(allOut? lastOut : blvPosition.getKundentermin());
			} else {
				lieferTerminTF.setDate(allIn? lastIn : blvPosition.getLiefertermin());
				lieferTerminTF.setTFBackground((allIn && lateIn)?Color.YELLOW.brighter():bgCol);
				planTerminTF.setDate(blvPosition.getPlantermin());
				kundenTerminTF.setDate(allOut? lastOut : blvPosition.getKundentermin());
				kundenTerminTF.setTFBackground((allOut && lateOut)?Color.YELLOW.brighter():bgCol);
			}
			
		} else {
			// Clearing needs all four text fields to exist, which only happens outside development
			// mode.
			if(terminStatusTF!=null&&lieferTerminTF!=null&&planTerminTF!=null&&kundenTerminTF!=null){
				terminStatusTF.setText("");
				terminStatusTF.setTFBackground(bgCol);
				lieferTerminTF.setText("");
				lieferTerminTF.setTFBackground(bgCol);
				planTerminTF.setText("");
				planTerminTF.setTFBackground(bgCol);
				kundenTerminTF.setText("");
				kundenTerminTF.setTFBackground(bgCol);
			}
		}
	}

	/**
	 * Translates a UI text through the dispatcher's translator.
	 */
	private String tr(String s) {
		return translator.translate(s);

	}

}
