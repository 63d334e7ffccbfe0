/*
 * Provides a two-column form for a numeric range: "von" and "bis" text fields, each with an
 * "offen" checkbox beneath it. Subclasses store the bounds through getWertMin/getWertMax and their
 * setters and convert between text and Long with textToWert/wertToText. Each edit writes the value
 * through a setter and then calls updateWerte, which reads both bounds back into the fields and
 * checkboxes; a null bound means open. isBasicEingabeOk sets the errorcode bit flags, and
 * getBasicErrorStrings turns those flags into messages, so the check has to run first.
 */
package de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JFrame;

/**
 * Enthält die Basis-Komponenten für Panels, die Wertebereiche für
 * Kriterien der Portfolioknoten bzw. Ordnungsknoten eingeben sollen
 * für das Eingeben von quantitativen Werten.
 */
public abstract class AbstractWbMinMaxPanel extends AbstractPortfolioWertebereichPanel {

    private JxTextField wertMinTf;
    private JxTextField wertMaxTf;
    private JCheckBox wertMinOffenCb;
    private JCheckBox wertMaxOffenCb;
    
    
    /**
     * Each code is a separate bit so that several can be combined; for example, 8 | 16 = 24 means
     * min > max and also out of bounds.
     */
    protected final static int ERROR_NO_ERROR = 0;
    protected final static int ERROR_NO_VALUE = 4;
    protected final static int ERROR_MIN_MORETHAN_MAX = 8;
    protected final static int ERROR_VALUE_OUT_OF_BOUNDS = 16;
    protected int errorcode = ERROR_NO_ERROR;
    
  
    
    /**
    * Konstruiert ein AbstractWbMinMaxPanel
    * 
    * @param parentFrame
    * @param lau
    * @param kriterium Das Ordnungsknotenkriterium, für das der Wertebereich angegeben 
    * werden soll. 
    */
	public AbstractWbMinMaxPanel(JFrame parentFrame, LauncherInterface lau, OrdnungsknotenKriterium kriterium) {
		super(parentFrame, lau, kriterium);

		// init runs during construction, so getMaxCharLen is called before a subclass constructor
		// body has run.
		init();
	}
	
 
	
	@Override
	protected void updateWerte() {
		
		Long wertMin = getWertMin();
		getWertMinTf().setText(wertToText(wertMin));
		
		Long wertMax = getWertMax();
		getWertMaxTf().setText(wertToText(wertMax));
		
		// Each checkbox is checked exactly when its stored bound is null.
		getWertMinOffenCb().setSelected(wertMin == null);
		getWertMaxOffenCb().setSelected(wertMax == null);
		
	}


	protected abstract Long getWertMin(); 
	

	
	protected abstract Long getWertMax();
	
	
	protected abstract void setWertMin(Long wert);
	
	
	
	protected abstract void setWertMax(Long wert);

	
	
	private void init() {
		// Columns: a 5 px margin, two fill columns with a 5 px gap between them, and a 5 px
		// margin. Rows: the text fields, a 2 px gap, and the checkboxes. A constraint such as
		// "1,3, l,t" places a component in column 1, row 3, aligned left and top.
		TableLayout tableLayout = new TableLayout(new double[][]{
				{5,TableLayout.FILL, 5, TableLayout.FILL, 5},
				{0, 
					TableLayout.PREFERRED,
					2,
					TableLayout.PREFERRED,
					0}});
		
		setLayout(tableLayout);
		
		add(getWertMinTf(), "1,1");
		add(getWertMaxTf(), "3,1");

		
		add(getWertMinOffenCb(), "1,3, l,t");
		add(getWertMaxOffenCb(), "3,3, l,t");
	}



	
	private JxTextField getWertMinTf() {
		if(wertMinTf == null) {
			wertMinTf = new JxTextField(launcher, translator.translate("von"), translator,getMaxCharLen(), 3);
			
			wertMinTf.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(String text) {
					// The text is parsed and stored, and updateWerte then rewrites the field with
					// wertToText of the stored value, so the shown text follows whatever
					// textToWert produced.
					setWertMin(textToWert(text));
					updateWerte();
				}
			});
			
			// Typing unchecks the open box without changing the stored value; if the text later
			// parses to null, updateWerte checks the box again.
			wertMinTf.getTextField().addKeyListener(new KeyAdapter() {
				@Override
				public void keyTyped(KeyEvent e) {
					getWertMinOffenCb().setSelected(false);
				}
			});
		}
		return wertMinTf;
	}
	

	
	abstract protected int getMaxCharLen();



	private JxTextField getWertMaxTf() {
		if(wertMaxTf == null) {
			wertMaxTf = new JxTextField(launcher, translator.translate("bis"), translator,getMaxCharLen(), 3);
			
			wertMaxTf.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(String text) {
					setWertMax(textToWert(text));
					updateWerte();
				}
			});
			
			wertMaxTf.getTextField().addKeyListener(new KeyAdapter() {
				@Override
				public void keyTyped(KeyEvent e) {
					getWertMaxOffenCb().setSelected(false);
				}
			});
		}
		return wertMaxTf;
	}



	private JCheckBox getWertMinOffenCb() {
		if(wertMinOffenCb == null) {
			wertMinOffenCb = new JCheckBox(translator.translate("offen"));
			wertMinOffenCb.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// Only checking the box clears the bound. Unchecking it stores nothing, and
					// the bound stays null until a value is typed.
					if(getWertMinOffenCb().isSelected()) {
						setWertMin(null);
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
						setWertMax(null);
						updateWerte();
					}
				}
			});
		}
		return wertMaxOffenCb;
	}


	
    protected abstract Long textToWert(String text); 

    protected abstract String wertToText(Long wert);
  
    abstract protected long getMaxAllowedWert(); 

    protected List<String> getBasicErrorStrings() {
		List<String> ret = new ArrayList<String>();
		
		// Reads the flags left by the last isBasicEingabeOk call; if that check has not run since
		// the values changed, the messages may be stale.
		if((errorcode & ERROR_NO_VALUE) != 0) {
			ret.add(translator.translate("kein Wert eingegeben"));
		}
		if((errorcode & ERROR_MIN_MORETHAN_MAX) != 0) {
			ret.add(translator.translate("'von'-Wert ist größer als 'bis'-Wert"));
		}
		if((errorcode & ERROR_VALUE_OUT_OF_BOUNDS) != 0) {
			ret.add(translator.translate("Wert größer als") + " " + String.valueOf(getMaxAllowedWert()));
		}
		return ret;
	}
    
    protected boolean isBasicEingabeOk() {
    	// Missing value and min > max exclude each other because of the else-if, but the bounds
    	// check is independent. For example, min 50, max 20 and an allowed maximum of 30 give 8 |
    	// 16 = 24, which produces two messages.
    	errorcode = 0;
		if(getWertMin() == null && getWertMax() == null) {
			errorcode |= ERROR_NO_VALUE;
		}
		else if(getWertMin() != null && getWertMax() != null 
				&& getWertMin() > getWertMax()) {
			errorcode |= ERROR_MIN_MORETHAN_MAX;
		}
		
		long maxAllowedWert = getMaxAllowedWert();
		if(getWertMax() != null && getWertMax() > maxAllowedWert
				|| getWertMin() != null && getWertMin() > maxAllowedWert) {
			errorcode |= ERROR_VALUE_OUT_OF_BOUNDS;
		}
		
		return errorcode == ERROR_NO_ERROR;
	}

}
