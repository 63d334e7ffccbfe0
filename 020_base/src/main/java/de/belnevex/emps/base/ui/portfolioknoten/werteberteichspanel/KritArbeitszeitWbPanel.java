/*
 * Edits a minimum and maximum duration on the dummy Wertebereich supplied by the base class. Each
 * bound has a duration spinner that writes the value when one is chosen, plus an "offen" checkbox
 * that sets the bound to null when checked; typing in a spinner unchecks its box. After each
 * change, updateWerte reads both bounds back from the dummy and pushes them into the spinners and
 * checkboxes, so the widgets always mirror the dummy. isEingabeOk checks the pair and records bit
 * flags in errorcode, which getErrorStrings turns into messages.
 */
package de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.DurationListener;
import de.belnevex.emps.base.ui.JxDurationSpinnerPanel;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JFrame;

public class KritArbeitszeitWbPanel extends AbstractPortfolioWertebereichPanel {
	private static final long serialVersionUID = -3642052401169611041L;

	private JxDurationSpinnerPanel wertMinPanel;
	private JxDurationSpinnerPanel wertMaxPanel;

	/**
	 * Each error code is a distinct bit, so several can be OR-ed into errorcode; 0 means the input
	 * is valid.
	 */
	protected static final int ERROR_NO_ERROR = 0;
	protected static final int ERROR_NO_VALUE = 4;
	protected static final int ERROR_MIN_MORETHAN_MAX = 8;
	
	/**
	 * Reset and rebuilt on every isEingabeOk call, so it holds the flags of the most recent check.
	 */
	protected int errorcode = ERROR_NO_ERROR;

	private JCheckBox wertMinOffenCb;

	private JCheckBox wertMaxOffenCb;
	private final MeisGraphic meisGraphic;
	
	
	public KritArbeitszeitWbPanel(JFrame parentFrame, LauncherInterface lau) {
		super(parentFrame, lau, OrdnungsknotenKriterium.GELEISTET);
		meisGraphic = lau.getGraphic();
		init();
	}
	
	private void init() {
        
		setLayout(new TableLayout(new double[][] {
                { 5, TableLayout.FILL, 5, TableLayout.FILL, 5 },
                { 0, TableLayout.PREFERRED, 2, TableLayout.PREFERRED, 0 }
        }));
		
		// Creating the min panel also creates the max panel, because getWertMinPanel passes it to
		// the constructor.
		add(getWertMinPanel(), "1,1");
		add(getWertMaxPanel(), "3,1");
		add(getWertMinOffenCb(), "1,3, l,t");
		add(getWertMaxOffenCb(), "3,3, l,t");
	}
	
	private JxDurationSpinnerPanel getWertMaxPanel(){
		if (wertMaxPanel == null ){
			wertMaxPanel = new JxDurationSpinnerPanel(translator.translate("bis"), launcher, translator, null);
			wertMaxPanel.addDurationListener(new DurationListener() {
				@Override
				public void itemGotSelected(Duration arbeitszeit) {
					getDummyWb().setArbeitszeitMax(arbeitszeit);
					updateWerte();
				}
			});
			// A keystroke means the user is entering a concrete bound, so the "offen" box is
			// unchecked; the dummy only changes once the duration listener above fires.
			wertMaxPanel.getComponent().addKeyListener(new KeyAdapter (){
				@Override
				public void keyTyped(KeyEvent e) {
					getWertMaxOffenCb().setSelected(false);
				};
			});
		}
		return wertMaxPanel;
	}

	private JxDurationSpinnerPanel getWertMinPanel(){
		if (wertMinPanel == null ){
			// Passing getWertMaxPanel() here makes this getter create wertMaxPanel first if it
			// does not exist yet.
			wertMinPanel = new JxDurationSpinnerPanel(translator.translate("von"), launcher, translator, meisGraphic, getWertMaxPanel());
			wertMinPanel.addDurationListener(new DurationListener() {
				@Override
				public void itemGotSelected(Duration arbeitszeit) {
					getDummyWb().setArbeitszeitMin(arbeitszeit);
					updateWerte();
				}
			});
			wertMinPanel.getComponent().addKeyListener(new KeyAdapter (){
				@Override
				public void keyTyped(KeyEvent e) {
					getWertMinOffenCb().setSelected(false);
				};
			});
		}
		return wertMinPanel;
	}
	
	   private JCheckBox getWertMinOffenCb(){
	    	if (wertMinOffenCb == null){
	    		wertMinOffenCb = new JCheckBox(translator.translate("offen"));
	    		wertMinOffenCb.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						// Only checking the box has an effect, setting the minimum to null.
						// Unchecking leaves the dummy unchanged, so the bound stays null until a
						// value is picked in the spinner.
						if (getWertMinOffenCb().isSelected()){
							getDummyWb().setArbeitszeitMin(null);
							updateWerte();
						}
					}
				});
	    	}
	    	return wertMinOffenCb;
	}
	    
	   
	   private JCheckBox getWertMaxOffenCb(){
	    	if (wertMaxOffenCb == null){
	    		wertMaxOffenCb = new JCheckBox(translator.translate("offen"));
	    		wertMaxOffenCb.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						if (getWertMaxOffenCb().isSelected()){
							getDummyWb().setArbeitszeitMax(null);
							updateWerte();
						}
					}
				});
	    	}
	    	return wertMaxOffenCb;
	}
	    
	@Override
	public List<String> getErrorStrings() {
		List<String> ret = new ArrayList<String>();
		// Calls isEingabeOk first so errorcode matches the current dummy values; e.g. min 5h and
		// max 3h gives errorcode 8 and one message.
		if (!isEingabeOk()) {
			if ((errorcode & ERROR_NO_VALUE) != 0) {
				ret.add(translator.translate("kein Wert angegeben"));
			}
			if ((errorcode & ERROR_MIN_MORETHAN_MAX) != 0) {
				ret.add(translator.translate("'von'-Wert größer als 'bis'-Wert"));
			}
		}
		return ret;
	}

	@Override
	public boolean isEingabeOk() {
		errorcode = ERROR_NO_ERROR;
		// keine Werte gegeben.. invalid!
		if (getWertMin() == null && getWertMax() == null) {
			errorcode |= ERROR_NO_VALUE;
		} else if (getWertMin() != null && getWertMax() != null) {
			// wenn beide werte gefüllt sind, dann muss min <= max sein
			if (getWertMin().greaterThan(getWertMax())) {
				errorcode |= ERROR_MIN_MORETHAN_MAX;
			}
		} else {
			// min oder max = null... das ist prinzipiell okay
			errorcode = ERROR_NO_ERROR;
		}
		return errorcode == ERROR_NO_ERROR;
	}

	@Override
	protected void updateWerte() {
		Duration min = getWertMin();
		Duration max = getWertMax();
		
		// Pushes the dummy values back into the widgets; e.g. a null max clears the max spinner
		// and checks its "offen" box.
		getWertMinPanel().setDuration(min);
		getWertMaxPanel().setDuration(max);
		getWertMinOffenCb().setSelected(min == null);
		getWertMaxOffenCb().setSelected(max == null);
	}
	
	private Duration getWertMin(){
		return getDummyWb().getArbeitszeitMin();
	}
	
	private Duration getWertMax(){
		return getDummyWb().getArbeitszeitMax();
	}
}
