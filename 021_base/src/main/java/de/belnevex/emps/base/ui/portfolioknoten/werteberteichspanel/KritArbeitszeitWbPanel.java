/*
 * Range panel for the fixed criterion GELEISTET that uses two duration spinners instead of text
 * fields. The bounds live in the arbeitszeitMin/arbeitszeitMax values of the shared dummy
 * Wertebereich from the base class. Each spinner selection or open-checkbox click writes there and
 * then calls updateWerte, which reads both bounds back into the spinners and checkboxes; a null
 * bound means open. Validation happens in isEingabeOk, and getErrorStrings calls it itself, so no
 * particular call order is needed.
 */
package de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.DurationListener;
import de.belnevex.emps.base.ui.JxDurationSpinnerPanel;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JFrame;

/**
 * Ermöglicht das Setzen des Wertebereichs des Kriteriums 'Geleistete Arbeitszeit'
 */
public class KritArbeitszeitWbPanel extends AbstractPortfolioWertebereichPanel {
	
	private static final long serialVersionUID = -3642052401169611041L;
	
	private JxDurationSpinnerPanel wertMinPanel;
	private JxDurationSpinnerPanel wertMaxPanel;
	
	/**
	 * These are separate bits like the MinMax codes, but there is no out-of-bounds check for
	 * durations.
	 */
	protected static final int ERROR_NO_ERROR = 0;
    protected static final int ERROR_NO_VALUE = 4;
    protected static final int ERROR_MIN_MORETHAN_MAX = 8;
    protected int errorcode = ERROR_NO_ERROR;
    private JCheckBox wertMinOffenCb;
    private JCheckBox wertMaxOffenCb;
	private final MeisGraphic meisGraphic;
	

	
	public KritArbeitszeitWbPanel(JFrame parentFrame, LauncherInterface lau) {
		super(parentFrame, lau, OrdnungsknotenKriterium.GELEISTET);
		// The graphic must be set before init, because getWertMinPanel passes it on.
		meisGraphic = lau.getGraphic();
		init();

	}



	private void init() {
		TableLayout tableLayout = new TableLayout(new double[][]{
				{5,TableLayout.FILL, 5, TableLayout.FILL, 5},
				{0, 
					TableLayout.PREFERRED,
					2,
					TableLayout.PREFERRED,
					0}});
		
		setLayout(tableLayout);
		
		add(getWertMinPanel(), "1,1");
		add(getWertMaxPanel(), "3,1");

		
		add(getWertMinOffenCb(), "1,3, l,t");
		add(getWertMaxOffenCb(), "3,3, l,t");
		
	}


	private JxDurationSpinnerPanel getWertMaxPanel() {
		if(wertMaxPanel == null) {
			// getWertMinPanel calls this getter, so the max panel always exists before the min
			// panel, whichever is added first.
			wertMaxPanel = new JxDurationSpinnerPanel(translator.translate("bis"), launcher, translator, null);
			wertMaxPanel.addDurationListener(new DurationListener() {
				
				@Override
				public void itemGotSelected(Duration duration) {
					getDummyWb().setArbeitszeitMax(duration);
					updateWerte();
				}
			});
			
			// Typing into a spinner unchecks its open box but leaves the stored duration
			// untouched.
			wertMaxPanel.getComponent().addKeyListener(new KeyAdapter() {
				@Override
				public void keyTyped(KeyEvent e) {
					getWertMaxOffenCb().setSelected(false);
				}
			});
		}
			
		return wertMaxPanel;
	}



	private JxDurationSpinnerPanel getWertMinPanel() {
		if(wertMinPanel == null) {
			wertMinPanel = new JxDurationSpinnerPanel(translator.translate("von"), launcher, translator, meisGraphic, getWertMaxPanel());
			wertMinPanel.addDurationListener(new DurationListener() {
				
				@Override
				public void itemGotSelected(Duration duration) {
					getDummyWb().setArbeitszeitMin(duration);
					updateWerte();
				}
			});
			
			wertMinPanel.getComponent().addKeyListener(new KeyAdapter() {
				@Override
				public void keyTyped(KeyEvent e) {
					getWertMinOffenCb().setSelected(false);
				}
			});
		}
		
		return wertMinPanel;
	}

	
	private JCheckBox getWertMinOffenCb() {
		if(wertMinOffenCb == null) {
			wertMinOffenCb = new JCheckBox(translator.translate("offen"));
			wertMinOffenCb.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// Only checking the box clears the bound; unchecking it leaves the value null
					// until a duration is selected.
					if(getWertMinOffenCb().isSelected()) {
						getDummyWb().setArbeitszeitMin(null);
						updateWerte();
					}
				}
			});
		}
		return wertMinOffenCb;
	}



	private JCheckBox getWertMaxOffenCb() {
		
		if(wertMaxOffenCb== null) {
			wertMaxOffenCb= new JCheckBox(translator.translate("offen"));
			wertMaxOffenCb.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					if(getWertMaxOffenCb().isSelected()) {
						getDummyWb().setArbeitszeitMax(null);
						updateWerte();
					}
				}
			});
		}
		return wertMaxOffenCb;
	}

	
	/**
     * Gibt zurück, welche Fehler (keine Eingabe, oder 'Min'-Wert 
     * > 'Max'-Wert) bei Validierung der Eingaben aufgetreten sind.
     */
	@Override
	public List<String> getErrorStrings() {
		List<String> ret = new ArrayList<String>();
		
		// isEingabeOk is run first, so errorcode is fresh; when the input is valid the returned
		// list is empty.
		if(!isEingabeOk()) {
			if((errorcode & ERROR_NO_VALUE) != 0) {
				ret.add(translator.translate("kein Wert angegeben"));
			}
			if((errorcode & ERROR_MIN_MORETHAN_MAX) != 0) {
				ret.add(translator.translate("'von'-Wert größer als 'bis'-Wert"));
			}
		}
		return ret;
	}
	
	/**
     * Gibt zurück, ob die Eingaben gültig sammt, gespeichert und 
     * verwendet werden können.
     * Weitere Eingabe-Daten werden i.A. nicht erzeugt.
     * @return
     * true, wenn mindestens ein Wert eingetragen ist, und 'bis' größer
     * oder gleich 'von' ist
     */
	@Override
	public boolean isEingabeOk() {
		// Both bounds null gives code 4, and both set with min greaterThan max gives code 8. Only
		// one bound set counts as valid, which is an open range.
		errorcode = 0;
		if(getWertMin() == null && getWertMax() == null) {
			errorcode |= ERROR_NO_VALUE;
		}
		else if(getWertMin() != null && getWertMax() != null) {
			if(getWertMin().greaterThan(getWertMax()))
			errorcode |= ERROR_MIN_MORETHAN_MAX;
		}
		else {
			errorcode = 0;
		}
		
		return errorcode == ERROR_NO_ERROR;
	}





	@Override
	protected void updateWerte() {
		// Reads both bounds before touching any component, so the display shows one consistent
		// state.
		Duration min = getWertMin();
		Duration max = getWertMax();
		
		getWertMinPanel().setDuration(min);
		getWertMaxPanel().setDuration(max);
		
		getWertMinOffenCb().setSelected(min == null);
		getWertMaxOffenCb().setSelected(max == null);
	}
	
	
	private Duration getWertMin() {
		// Goes through getDummyWb, which creates the dummy when none is set, so these getters
		// never fail on a missing Wertebereich.
		return getDummyWb().getArbeitszeitMin();
	}
	
	
	private Duration getWertMax() {
		return getDummyWb().getArbeitszeitMax();
	}

}
