/*
 * Wraps a duration spinner in a panel with an optional caption above it and an optional toggle
 * button beside it that switches the spinner between decimal and colon-separated display. Value,
 * range, listener, validation and focus calls are forwarded to the contained spinner, which holds
 * that state; the panel keeps only the caption, focus target, context menu, button and its two
 * icons. Showing or hiding the button rebuilds a two-row table layout: the caption on row 0, and
 * on row 1 the 23-pixel-high spinner, plus the button in a third column when shown. A main method
 * puts six sample panels in a frame for manual testing.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.multilingual.TranslatorFactory;
import de.belnevex.base.ui.HasKontextMenue;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.ui.durationSpinner.DurationSpinnerConstant;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.DocumentListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JxDurationSpinnerPanel extends JMABPanel implements HasKontextMenue<Duration>, IPflichtFeld {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(JxDurationSpinnerPanel.class);

	private final Translator translator;
	private JMABLabel label;
	private Component focusCatcher;
	private AbstractKontextMenueEMPS menue;
	/**
	 * Holds the duration value, range and display mode; most public methods below delegate to it.
	 */
	private final JxDurationSpinner spinner;
	private final JMABButton separatorButton;
	/**
	 * Both icons are built from sample strings of the two formats; the button always shows the
	 * format a click would switch to.
	 */
	private final Icon kommaIcon;
	private final Icon doppelpunktIcon;
	/**
	 * Mirrors the last value passed to setSeparatorButtonVisible; starts false, so the button is
	 * not laid out until requested.
	 */
	private boolean isSeparatorButtonVisible;

	/**
	 * Creation order matters: the spinner must exist before the first layout adds it, and the
	 * button and its action must exist before the final setKommaDarstellung call writes icon and
	 * tooltip into that action.
	 */
	public JxDurationSpinnerPanel(String tabname, RRMHandler rrmHandler,
			Translator translator, MeisGraphic micheleIcons,
			Component focusCatcher, Component parentComponent,
			boolean durationValidCheck, boolean isKommaDarstellung) {
		super(rrmHandler);

		this.focusCatcher = focusCatcher;
		this.translator = translator;
		isSeparatorButtonVisible = false;
		
		kommaIcon = new MyImageIcon("-"+DurationSpinnerConstant.DECIMAL_SEPARATOR+"--");
		doppelpunktIcon = new MyImageIcon("-:--");

		// Without a tab name no caption is created, and the layout leaves row 0 empty.
		if (tabname != null) {
			if (translator != null) {
				label = new JMABLabel(rrmHandler, translator.translate(tabname));
			} else {
				label = new JMABLabel(rrmHandler, tabname);
			}
		}

		
		spinner = new JxDurationSpinner(rrmHandler, translator);
		spinner.setFocusCatcher(this.focusCatcher);
		spinner.setParentComponent(parentComponent);
		spinner.setDurationValidCheck(durationValidCheck);
		spinner.setKommaDarstellung(isKommaDarstellung);
		// The panel starts without the separator button; setSeparatorButtonVisible(true) adds it
		// later.
		initWithoutSeparatorButton();
		
		separatorButton = new JMABButton(rrmHandler);
		separatorButton.setAction(new AbstractAction(){
			private static final long serialVersionUID = 1L;
			@Override
			public void actionPerformed(ActionEvent e) {
				// Flips the spinner's current mode, e.g. decimal true becomes false, and
				// setKommaDarstellung then swaps the icon and tooltip to match.
				setKommaDarstellung(!isKommaDarstellung());
				
			}});
		
		setKommaDarstellung(isKommaDarstellung);

	}

	/**
	 * The shorter constructors chain to the full one; omitted values default to validation on,
	 * colon display, and no focus catcher or parent component.
	 */
	public JxDurationSpinnerPanel(String tabname, RRMHandler rrmHandler,
			Translator translator, MeisGraphic micheleIcons,
			Component focusCatcher, Component parentComponent,
			boolean durationValidCheck) {
		this(tabname, rrmHandler, translator, micheleIcons,
				 focusCatcher, parentComponent, durationValidCheck, false);
	}

	public JxDurationSpinnerPanel(String tabname, RRMHandler rrmHandler,
			Translator translator, MeisGraphic micheleIcons,
			Component focusCatcher, Component parentComponent) {
		this(tabname, rrmHandler, translator, micheleIcons,
				 focusCatcher, parentComponent, true, false);
	}

	public JxDurationSpinnerPanel(String tabname, RRMHandler rrmHandler,
			Translator translator, MeisGraphic micheleIcons,
			Component focusCatcher) {
		this(tabname, rrmHandler, translator, micheleIcons, focusCatcher,
				null, true, false);
	}

	public JxDurationSpinnerPanel(String tabname, RRMHandler rrmHandler,
			Translator translator, MeisGraphic micheleIcons) {
		this(tabname, rrmHandler, translator, micheleIcons, null,
				null, true, false);
	}

	/**
	 * Passes focus to the spinner so keyboard input goes to the editor rather than the panel.
	 */
	public boolean requestFocusInWindow() {
		return spinner.requestFocusInWindow();
	}

	public Component getParentComponent() {
		if (spinner != null) {
			return spinner.getParentComponent();
		} else {
			return null;
		}
	}

	public void setParentComponent(Component parent) {
		if (spinner != null) {
			spinner.setParentComponent(parent);
		}
	}

	/**
	 * Alias of getDurationValidCheck.
	 */
	public boolean isDurationValidCheck() {
		return getDurationValidCheck();
	}

	public boolean getDurationValidCheck() {
		if (spinner != null) {
			return spinner.getDurationValidCheck();
		} else {
			return false;
		}
	}

	public void setDurationValidCheck(boolean durationValidCheck) {
		if (spinner != null) {
			spinner.setDurationValidCheck(durationValidCheck);
		}
	}

	public void setFocusComponent(Component focusCatcher) {
		this.focusCatcher = focusCatcher;
	}

	/**
	 * One fill column; row 0 takes the caption's preferred height and row 1 is fixed at 23 pixels
	 * for the spinner.
	 */
	private void initWithoutSeparatorButton() {
		this.setLayout(null);
		this.setLayout(new TableLayout(new double[][] {
				{ TableLayout.FILL },
				{TableLayout.PREFERRED,
				 23}}));

		if (label != null) {
			this.add(label, "0,0");
		}
		this.add(spinner, "0,1");
	}
	
	/**
	 * Columns are the fill-width spinner, a 3-pixel gap and a 23-pixel square cell for the button;
	 * the caption constraint "0,0,2,0" spans all three columns of row 0.
	 */
	private void initWithSeparatorButton() {
		this.setLayout(null);
		this.setLayout(new TableLayout(new double[][] {
				{ TableLayout.FILL, 3,
				  23},
				{TableLayout.PREFERRED,
				 23}}));

		if (label != null) {
			this.add(label, "0,0,2,0");
		}
		this.add(spinner, "0,1");
		this.add(separatorButton, "2,1");
	}

	public boolean isSeparatorButtonVisible() {
		return isSeparatorButtonVisible;
	}

	/**
	 * The field and the button's visibility are updated before the layout is rebuilt, and both
	 * spinner and caption are added again under the new constraints.
	 */
	public void setSeparatorButtonVisible(boolean visible) {
		this.isSeparatorButtonVisible = visible;
		separatorButton.setVisible(visible);
		if(visible){
			initWithSeparatorButton();
		}else{
			initWithoutSeparatorButton();
		}
		
	}

	@Override
	public void setEnabled(boolean b) {
		spinner.setEnabled(b);
	}

	public void setEditable(boolean b) {
		spinner.setEnabled(b);
	}

	/**
	 * A null catcher falls back to the caption, which is itself null when no tab name was given;
	 * the resolved value is also handed to the spinner.
	 */
	protected void setFocusCatcher(Component focusCatcher) {
		if (focusCatcher == null) {
			this.focusCatcher = label;
		} else {
			this.focusCatcher = focusCatcher;
		}
		spinner.setFocusCatcher(this.focusCatcher);
	}

	public void setHorizontalAlignment(int alignment) {
		spinner.getTextField().setHorizontalAlignment(alignment);
	}

	public int getHorizontalAlignment() {
		return spinner.getTextField().getHorizontalAlignment();
	}

	/**
	 * Passes the same id and arguments on to the panel, the caption, the spinner and the button.
	 */
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		if (label != null) {
			label.setEMPSModulAbbildId(id, args);
		}
		spinner.setEMPSModulAbbildId(id, args);
		separatorButton.setEMPSModulAbbildId(id, args);
	}

    public void setReadWriteState( ReadWriteState readWriteState )
    {
        super.setReadWriteState(readWriteState);
        // The button is writeable only in a writeable state; any other state hides it, so the
        // display mode can then not be toggled.
        if(readWriteState.isWriteable())
        {
        	separatorButton.setReadWriteState(ReadWriteState.WRITEABLE);
        }else
        {
        	separatorButton.setReadWriteState(ReadWriteState.HIDDEN);
        }
    }

	public String getToolTipText() {
		return spinner.getToolTipText();
	}

	public void setToolTipText(String text) {
		spinner.setToolTipText(text);
	}

	public JComponent getComponent() {
		return getSpinner();
	}

	public JxDurationSpinner getSpinner() {
		return spinner;
	}

	/**
	 * The point is ignored: the panel holds a single value, so any position yields the current
	 * duration.
	 */
	public Duration getObject(Point point) {
		return getDuration();
	}

	/**
	 * Always a one-element list holding the current duration.
	 */
	public List<Duration> getSelectedObjects() {
		List<Duration> l = new ArrayList<>();
		l.add(getDuration());
		return l;
	}

	/**
	 * The menu must be non-null; it receives this panel as its parent.
	 */
	public void setKontextmenue(AbstractKontextMenueEMPS menue) {
		this.menue = menue;
		this.menue.setParent(this);
	}

	

	public Duration getDuration() {
		return spinner.getDuration();
	}

	public void setDuration(Duration duration) {
		spinner.setDuration(duration);
	}

	public void setDuration(Date date) {
		spinner.setDuration(date);
	}

	public void setStart(Duration start) {
		spinner.setStart(start);
	}

	public void setEnd(Duration end) {
		spinner.setEnd(end);
	}

	public String getNullText() {
		return spinner.getNullText();
	}

	public void setNullText(String str) {
		spinner.setNullText(str);
	}

	public void setNegativAllowed(boolean negativErlaubt) {
		spinner.setNegativErlaubt(negativErlaubt);
	}

	public void addDurationListener(DurationListener durationListener) {
		spinner.addDurationListener(durationListener);
	}

	public void removeDurationListener(DurationListener durationListener) {
		spinner.removeDurationListener(durationListener);
	}

	/**
	 * In decimal mode the button offers colon display and vice versa; the tooltip text goes
	 * through the translator.
	 */
	public void setKommaDarstellung(boolean isKommaDarstellung) {
		spinner.setKommaDarstellung(isKommaDarstellung);
		if(isKommaDarstellung){
			separatorButton.getAction().putValue(AbstractAction.SMALL_ICON, doppelpunktIcon);		
			separatorButton.getAction().putValue(AbstractAction.SHORT_DESCRIPTION, translator.translate("Als Doppelpunkt getrennte Zeit darstellen."));
		}else{
			separatorButton.getAction().putValue(AbstractAction.SMALL_ICON, kommaIcon);			
			separatorButton.getAction().putValue(AbstractAction.SHORT_DESCRIPTION, translator.translate("Als Dezimalzahl darstellen."));
		}
		
	}

	public boolean isKommaDarstellung() {
		return spinner.isKommaDarstellung();
	}

	public void setIsPflichtFeld(boolean isPflichtfeld) {
		getSpinner().setIsPflichtFeld(isPflichtfeld);
	}

	public void addDocumentListener(DocumentListener documentListener) {
		spinner.addDocumentListener(documentListener);
	}

	public void removeDocumentListener(DocumentListener documentListener) {
		spinner.removeDocumentListener(documentListener);
	}

	public void commitValue(Duration value) {
		spinner.commitValue(value);
	}

	public void setErrorDialogOffset(Duration errorDialogOffset) {
		spinner.setErrorDialogOffset(errorDialogOffset);
	}

    public void setTip(String tipText)
    {
        spinner.setTip(tipText);
    }

    public void addUebernehmenKeyListener()
    {
        spinner.addUebernehmenKeyListener();
    }

    public void removeUebernehmenKeyListener()
    {
        spinner.removeUebernehmenKeyListener();
    }
    
    
    /**
     * Manual test harness: an optional first argument "ger" or "eng" sets the default locale
     * before the translator is created; any other value leaves the locale unchanged.
     */
    public static void main(String[] args) throws ParseException, IOException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
    	javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
    	
    	if(args != null && args.length > 0) {
    		String languageArg = args[0];
    		if(languageArg.equals("ger")) {
    			java.util.Locale.setDefault(java.util.Locale.GERMAN); 
    		} else if(languageArg.equals("eng")) {
    			java.util.Locale.setDefault(java.util.Locale.US);
    		} 
    	}
    	
    	javax.swing.JFrame frame = new javax.swing.JFrame ("Durationspinner Test");

    	Translator t = TranslatorFactory.createTranslator(null);
    	
    	
    	JxDurationSpinnerPanel t1 = new de.belnevex.emps.base.ui.JxDurationSpinnerPanel("Durationspinner A", new de.belnevex.base.util.rrm.NullRRMHandler(), t, null, null);
    	JxDurationSpinnerPanel t2 = new de.belnevex.emps.base.ui.JxDurationSpinnerPanel("Durationspinner B", new de.belnevex.base.util.rrm.NullRRMHandler(), t, null, null);
    	// Panels B, D and F limit their range to 00:00 through 23:59; A and B use the short
    	// constructor, so colon display and no parent frame.
    	t2.setStart(Duration.valueOf("00:00"));
    	t2.setEnd(Duration.valueOf("23:59"));
    	
    	// Panels C to F start in decimal display with the frame as parent component.
    	JxDurationSpinnerPanel t3 = new de.belnevex.emps.base.ui.JxDurationSpinnerPanel("Durationspinner C", new de.belnevex.base.util.rrm.NullRRMHandler(), t, null, null, frame, true, true);
    	JxDurationSpinnerPanel t4 = new de.belnevex.emps.base.ui.JxDurationSpinnerPanel("Durationspinner D", new de.belnevex.base.util.rrm.NullRRMHandler(), t, null, null, frame, true, true);
    	
    	t4.setStart(Duration.valueOf("00:00"));
    	t4.setEnd(Duration.valueOf("23:59"));
    	
    	JxDurationSpinnerPanel t5 = new de.belnevex.emps.base.ui.JxDurationSpinnerPanel("Durationspinner E", new de.belnevex.base.util.rrm.NullRRMHandler(), t, null, null, frame, true, true);
    	// E and F show the toggle button; E also logs each reported duration and its absolute
    	// milliseconds.
    	t5.setSeparatorButtonVisible(true);
    	
		t5.addDurationListener(duration -> {
			log.info("Duration: {}", duration);
			log.info("MilliSekundenAbsolut: {}", duration.getMilliSekundenAbsolut());
		});
		
    	JxDurationSpinnerPanel t6 = new de.belnevex.emps.base.ui.JxDurationSpinnerPanel("Durationspinner F", new de.belnevex.base.util.rrm.NullRRMHandler(), t, null, null, frame, true, true);
    	
    	t6.setStart(Duration.valueOf("00:00"));
    	t6.setEnd(Duration.valueOf("23:59"));
    	t6.setSeparatorButtonVisible(true);
    	
    	// Six 40-pixel rows separated by 3-pixel gaps; the panels sit at the odd rows 1 to 11 of
    	// the middle column.
    	javax.swing.JPanel panel = new javax.swing.JPanel(new de.belnevex.base.ui.layout.tablelayout.TableLayout(new double[][]{
    			{ 3,  TableLayout.FILL, 3},
        		{ 3, 40, 3, 40, 3, 40, 3, 40, 3, 40, 3, 40, 3}
        		}));
    	panel.add(t1, "1,1");
    	panel.add(t2, "1,3");
    	panel.add(t3, "1,5");
    	panel.add(t4, "1,7");
    	panel.add(t5, "1,9");
    	panel.add(t6, "1,11");
    	
    	frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
    	frame.add(panel);
    	frame.pack();
    	frame.setVisible(true);
    }
    


	public boolean getIsPflichtFeld() {
		return getSpinner().getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		return getSpinner().hasValue();
	}
}
