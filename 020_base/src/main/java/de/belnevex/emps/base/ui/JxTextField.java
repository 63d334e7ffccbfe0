/*
 * Provides a Swing text input with an optional translated label that filters typed characters by a
 * TYPE_* character code, limits text length and reports committed text to TextChangedListeners.
 * The panel forwards most component calls to the inner TheTextField, which listens to its own keys
 * and focus. keyTyped drops disallowed characters and flashes the border, while Enter in
 * keyPressed or a valid focus loss calls updateListeners. updateListeners compares the text with
 * oldValue, uses dialogs when a numeric value breaks minValue or maxValue, trims the text and
 * notifies the listeners. oldValue is shared by setText, paste, Escape and the commit logic, so
 * any programmatic set counts as already committed.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.multilingual.TranslatorFactory;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABTextField;
import de.belnevex.base.util.rrm.components.JMultiLineToolTip;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.border.Border;
import javax.swing.text.Document;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse bietet die Möglichkeit eine Eingabe mit Beschreibung und ToolTip in einen Container zu
 * packen.
 * @deprecated
 */
@Deprecated
public class JxTextField extends JMABPanel implements ShowsExternInfo, IPflichtFeld {
	private static final Logger log = LoggerFactory.getLogger(JxTextField.class);

	/**
	 * Listeners notified by the inner field's updateListeners and showErrorDialog;
	 * addTextChangedListener keeps duplicates out.
	 */
	private final Vector<TextChangedListener> listeners = new Vector<TextChangedListener>();
	
	/**
	 * Shared formats in the default locale: decForm rounds to two decimals with grouping,
	 * decFormNotRounded keeps up to 26 decimals, and intForm prints whole numbers without
	 * grouping. In an English locale, 1234.5 gives "1,234.50" with decForm and "1234" with intForm
	 * (HALF_EVEN rounding).
	 */
	public final static DecimalFormat decForm = new DecimalFormat("###,##0.00");
	public final static DecimalFormat decFormNotRounded = new DecimalFormat("###,##0.00000000000000000000000000");
	public final static DecimalFormat intForm = new DecimalFormat("####");

	
	/**
	 * Inner input field that does all filtering and change reporting; most methods of this panel
	 * forward to it.
	 */
	private TheTextField myJTextField;
	private Translator translator;
	private JMABLabel jLabel;
	private Icon source1;
	private Icon source2;
	/**
	 * One of the TYPE_* character codes; the inner field reads it for key filtering, validation
	 * and its hint tooltip.
	 */
	private int characterType;
	/**
	 * Optional bounds checked on commit for the numeric character types only; null means
	 * unbounded.
	 */
	private Double maxValue;
	private Double minValue;
	/**
	 * When set, a value replaced by maxValue is passed to listeners in decFormNotRounded instead
	 * of the two-decimal display text.
	 */
	private boolean highPrecision = false;
	
	/**
	 * A length equal to this value makes the inner field show a numbers-only hint tooltip; the
	 * length is still enforced as a limit.
	 */
	static public int MAX_CHARACTER_ENDLESS = 9999;
	
    /**
     * Character-type codes for characterType. They share numbers with TYPE_INTEGER/TYPE_DOUBLE
     * below, which belong to the separate zahlenType setting.
     */
    public static final int TYPE_ALL_CHARACTER_ALLOWED = 0;
    public static final int TYPE_ALPHA_NUMERIC = 1;
    public static final int TYPE_ALPHA = 2;
    public static final int TYPE_NUMERIC = 3;
    public static final int TYPE_SELF = 4;
    public static final int TYPE_PHONE = 5;
    public static final int TYPE_NUMERIC_DOT_DECIMAL = 6;
    public static final int TYPE_TIME = 7;
    public static final int TYPE_NUMERIC_DOT_POSITIVE_NEGATIVE = 8;
    public static final int TYPE_NUMERIC_POSITIVE_NEGATIVE = 9;
    public static final int TYPE_FOLDER_FILE_NAME_CHAR = 10;
    public static final int TYPE_FILE_NAME_CHAR = 11;
    public static final int TYPE_PARAMETER = 12;
    
    /**
     * Medium-style date format of the default locale, used by setDate.
     */
    private static final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);

    /**
     * Values for zahlenType, which picks intForm or decForm when showErrorDialog formats numbers.
     */
    public static final int TYPE_INTEGER = 0;
    public static final int TYPE_DOUBLE = 1;
	   
	
    /**
     * @deprecated
     * @param characterType siehe TYPE_* Konstanten
     */
    @Deprecated
	public JxTextField(RRMHandler rrmHandler, String label, Translator t, int characterlength, int characterType) {
		super(rrmHandler);
		this.translator = t;
		this.characterType = characterType;

		// Derives the number format for the bound dialogs from the character type. Other types
		// keep the TYPE_DOUBLE default from the field initializer, which runs before this body.
		if(characterType == TYPE_NUMERIC) {
			zahlenType = TYPE_INTEGER;
		}
		
		if(characterType == TYPE_NUMERIC_DOT_DECIMAL || characterType == TYPE_NUMERIC_DOT_POSITIVE_NEGATIVE || characterType == TYPE_NUMERIC_POSITIVE_NEGATIVE) {
			zahlenType = TYPE_DOUBLE;
		}

		// The anonymous subclass switches to a multi-line tooltip once setToolTipText(title, text)
		// has set automaticToolTipWrap; the other constructors don't install this switch.
		myJTextField = new TheTextField(rrmHandler, characterlength, getTranslator()){
			public JToolTip createToolTip() {
				if(automaticToolTipWrap) {
					JMultiLineToolTip tip = new JMultiLineToolTip();
					tip.setComponent(this);
					return tip;
				}else {
					return super.createToolTip();
				}
			}
		};


		// Without a label the field fills a one-cell layout; with one, label and field are stacked
		// in two rows of preferred height.
		if (label == null) {
			double[][] size = { { TableLayout.FILL }, { TableLayout.PREFERRED } };
			this.setLayout(new TableLayout(size));
			this.add(myJTextField, "0,0");
		}
		else {
			jLabel = new JMABLabel(rrmHandler, t.translate(label)) {
				public JToolTip createToolTip() {
					if(automaticToolTipWrap) {
						JMultiLineToolTip tip = new JMultiLineToolTip();
						tip.setComponent(this);
						return tip;
					}else {
						return super.createToolTip();
					}
				}
			};
			double[][] size = { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED } };
			this.setLayout(new TableLayout(size));
			this.add(jLabel, "0,0");
			this.add(myJTextField, "0,1");
		}
		// Every constructor ends with init, so empsObjectListener exists before setObject can
		// register it.
		init();
	}
	
	@Override
	public synchronized void addFocusListener(FocusListener l) {
		myJTextField.addFocusListener(l);
	}
	
	public void setDate(Date date) {
		if(date != null)setText(dateFormat.format(date));
		else setText("");
	}
	
	
	public void setHighPrecision(boolean b){
		this.highPrecision = b;
	}
	
	
	/**
	 * Only the hint tooltip is refreshed; zahlenType keeps whatever the constructor or setZahl
	 * set.
	 */
	public void setCharacterType(int characterType){
		this.characterType = characterType;
		myJTextField.tool(myJTextField.getMaxCharLength());
	}
	
	@Override
	public void setFont(Font f) {
            // The null check covers calls made before a constructor has assigned myJTextField.
            if (myJTextField != null) {
                myJTextField.setFont(f);
            }
	}
	
	@Override
	public void setForeground(Color fg) {
            if (myJTextField != null) {
                myJTextField.setForeground(fg);
            }
	}
	
	private Translator getTranslator() {
		return translator;
	}
	
	/**
	 * Stored here and handed to the inner field, which focuses it after Enter and after a
	 * successful commit.
	 */
	public Component focusCatcher;
	
	public void setFocusCatcher(Component focusCatcher) {
		this.focusCatcher = focusCatcher;
		if (myJTextField != null) {
			myJTextField.setFocusCatcher(focusCatcher);
		}
	}
	
	@Override
	protected boolean requestFocusInWindow(boolean temporary) {
		if(myJTextField != null) {
			myJTextField.requestFocusInWindow();
		}
		return super.requestFocusInWindow(temporary);
	}
	
	/**
	 * Boxed into the Double bound. Because the parameter is primitive, a bound that has been set
	 * can't be cleared through these setters.
	 */
	public void setMaxValue(double maxValue){
		this.maxValue = maxValue;
	}
	public void setMinValue(double minValue){
		this.minValue = minValue;
	}
	
	public JTextField getTextField(){
		return myJTextField;
	}
	
	public void setAction(AbstractAction a) {
            myJTextField.setAction(a);
	}
	
	/**
	 * Precondition: the panel was built with a label, since jLabel is null otherwise.
	 */
	public void setLabelText(String string) {
		jLabel.setText(getTranslator().translate(string));
	}
	
	public String getLabelText() {
		return jLabel.getText();
	}

	public void setLabelColor(Color color) {
		jLabel.setForeground(color);
	}
	
	public void setTextColor(Color color) {
		myJTextField.setForeground(color);
	}

	@Override
	public void grabFocus() {
            myJTextField.grabFocus();
    }
	
	public Color getTFBackground() {
            return myJTextField.getBackground();
	}
	
	public void setTFBackground(Color c){
            if (myJTextField != null) {
                myJTextField.setBackground(c);
            }
	}
	
	/**
	 * Background saved by setIsPflichtFeld before it applies the mandatory colour, and restored
	 * when the flag is cleared.
	 */
	Color oldBackground = null; 	
	private EMPSObjectListener empsObjectListener;
	private PersistentEMPSObject persitentEMPSObject;
	/**
	 * When true, focus loss no longer commits; only Enter does.
	 */
	private boolean onlyEnter = false;

	/**
	 * Chooses intForm or decForm in showErrorDialog; set by the first constructor or by setZahl.
	 */
	private int zahlenType = TYPE_DOUBLE;
	/**
	 * Set by setToolTipText(title, text); it makes the createToolTip overrides of the first
	 * constructor return JMultiLineToolTip.
	 */
	private boolean automaticToolTipWrap = false;
	
	@Override
	public void setBackground(Color bg) {
		// The panel keeps its own background as well, unlike setFont and setForeground, which only
		// reach the field.
		super.setBackground(bg);
		if (myJTextField != null) {
			myJTextField.setBackground(bg);
		}
	}
	
	@Override
	public void setFocusable(boolean focusable) {
            myJTextField.setFocusable(focusable);
	}
	
	public void setHorizontalAlignment(int align) {
            myJTextField.setHorizontalAlignment(align);
	}
	
	public void setText(String string) {
        // Skipping an unchanged value avoids needless document events. Null becomes "" because
        // getText().equals(null) is false, and the caret goes to 0 so long text shows its start.
        if(!myJTextField.getText().equals(string))
        	myJTextField.setText(string != null ? string : "");

        myJTextField.setCaretPosition(0);
	}
	
	public void selectAll() {
            myJTextField.selectAll();
	}
	
	public void setToolTipText(String text) {
		// The same text, converted by StringUtils.toolTipTextHMTL, goes to the field and the
		// label; the panel keeps the raw text.
		myJTextField.setToolTipText(StringUtils.toolTipTextHMTL(text));
		if(jLabel != null) {
			jLabel.setToolTipText(StringUtils.toolTipTextHMTL(text));
		}
		super.setToolTipText(text);

	}
	
	public void setToolTipText(String title, String text){
		this.automaticToolTipWrap = true;
		// Title and text are joined by character 29, with null parts becoming empty, before the
		// HTML conversion; the wrap flag set above decides how the first constructor's components
		// render it.
		text = (title != null ?title : "") + (char)29 + (text != null ? text : "");
		text = StringUtils.toolTipTextHMTL(text);
		myJTextField.setToolTipText(text);
		if(jLabel != null) {
			jLabel.setToolTipText(text);
		}
		super.setToolTipText(text);
	}
	
	public void setFocusOnTextField() {
		if(myJTextField!= null){
			myJTextField.requestFocusInWindow();
		}
	}

	/**
	 * Width of the left spacer column in the layouts; passing false as the boolean constructor
	 * argument sets it to 0.
	 */
	private int space = 3;
	/**
	 * Set by keyPressed while Enter is handled, so that focusLost does not run a second commit,
	 * including for focus changes caused by a modal dialog opened during that handling.
	 */
	public boolean focusGuard;
	/**
	 * Set by makeContentDependentColor; the inner setText then colours text containing '-' dark
	 * red and other text dark green or black.
	 */
	private boolean contentDependantColor = false;
	private boolean makeGreenIfPositiv = false;
	/**
	 * When true, committing empty text is refused with a dialog and the previous text is restored.
	 */
	private boolean notLeer = false;
	
	/**
	 * @deprecated
	 */
	@Deprecated
	public JxTextField(RRMHandler rrmHandler, String label, Translator t, int characterlength, Character[] cha, boolean b) {
		// characterType stays 0 (TYPE_ALL_CHARACTER_ALLOWED) here, so the forbidden characters in
		// cha only appear in the tooltip until setCharacterType(TYPE_SELF) turns on their
		// filtering.
		super(rrmHandler);
		translator = t;
		if(!b) {
			space = 0;
		}

		myJTextField = new TheTextField(rrmHandler, characterlength, cha, getTranslator());
	
		if (label == null) {
			double[][] size = { { space, TableLayout.FILL }, { TableLayout.PREFERRED } };
			this.setLayout(new TableLayout(size));
			this.add(myJTextField, "1,0");
		}
		else {
			jLabel = new JMABLabel(rrmHandler, t.translate(label));
			double[][] size = { { 3, TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED } };
			this.setLayout(new TableLayout(size));
			this.add(jLabel, "1,0");
			this.add(myJTextField, "1,1");
		}
		init();
	}
	
	/**
	 * Like the first constructor but with an optional left spacer. It lacks the tooltip-wrap
	 * subclasses and the zahlenType derivation, so zahlenType stays TYPE_DOUBLE unless setZahl
	 * changes it.
	 */
	public JxTextField(RRMHandler rrmHandler, String label, Translator t, int characterlength, int characterType, boolean b) {
		super(rrmHandler);
		translator = t;
		// characterType must be set before the inner field is built, because its constructor reads
		// it to compose the hint tooltip.
		this.characterType = characterType;
		if(!b) {
			space = 0;
		}
		
		if (label == null) {
			myJTextField = new TheTextField(rrmHandler, characterlength, getTranslator());
			double[][] size = { { space, TableLayout.FILL }, { TableLayout.PREFERRED } };
			this.setLayout(new TableLayout(size));
			this.add(myJTextField, "1,0");
		}
		else {
			myJTextField = new TheTextField(rrmHandler, characterlength, getTranslator());
			jLabel = new JMABLabel(rrmHandler, t.translate(label));
			double[][] size = { { space, TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED } };
			this.setLayout(new TableLayout(size));
			this.add(jLabel, "1,0");
			this.add(myJTextField, "1,1");
		}
		init();
	}
	
	/**
	 * @deprecated
	 */
	@Deprecated
	public JxTextField(RRMHandler rrmHandler, String label, Translator t, int characterlength, Character[] cha) {
		// Same as the six-argument Character[] variant, but the spacer column is always kept.
		super(rrmHandler);
		translator = t;

		myJTextField = new TheTextField(rrmHandler, characterlength, cha, getTranslator());
		if (label == null) {
			double[][] size = { { space, TableLayout.FILL }, { TableLayout.PREFERRED } };
			this.setLayout(new TableLayout(size));
			this.add(myJTextField, "1,0");
		}
		else {
			jLabel = new JMABLabel(rrmHandler, t.translate(label));
			double[][] size = { { 3, TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED } };
			this.setLayout(new TableLayout(size));
			this.add(jLabel, "1,0");
			this.add(myJTextField, "1,1");
		}
		init();
	}
	
	/**
	 * @deprecated
	 */
	@Deprecated
	public JxTextField(RRMHandler rrmHandler) {
		super(rrmHandler);
		try {
			// With no translator given, one is created through TranslatorFactory. The field gets
			// no length limit (-1) and no forbidden characters.
			myJTextField = new TheTextField(rrmHandler, -1, null, TranslatorFactory.createTranslator(null));
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
		
		double[][] size = { { TableLayout.FILL }, { TableLayout.PREFERRED } };
		this.setLayout(new TableLayout(size));
		this.add(myJTextField, "0,0");
		init();
	}
	
	public JxTextField(RRMHandler rrmHandler, Translator dict) {
		super(rrmHandler);
		// Unlimited length (-1) and characterType 0, so every character is accepted.
		myJTextField = new TheTextField(rrmHandler, -1, null, dict);
		
		double[][] size = { { TableLayout.FILL }, { TableLayout.PREFERRED } };
		this.setLayout(new TableLayout(size));
		this.add(myJTextField, "0,0");
		init();

	}
	
	private void init() {
		// Keeps the text in step with the object bound by setObject: any attribute change re-reads
		// its name, and deletion clears the field. Objects are compared by identity.
		empsObjectListener = new EMPSObjectListener() {

			public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
				if (persitentEMPSObject == theObject) {
					myJTextField.setText(persitentEMPSObject.getName());
				}
			}

			public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			}

			public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
				if (persitentEMPSObject == theObject) {
					myJTextField.setText("");
				}
			}
		};
	}
	
	public void addTextChangedListener(TextChangedListener listener) {
		// Vector.contains uses equals, so adding an equal listener twice registers it only once.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	
	public void removeTextChangedListener(TextChangedListener listener) {
		listeners.remove(listener);
	}

	
	public void setEditable(boolean b) {
		myJTextField.setEditable(b);
		// DefaultCaret shows the caret on focus gain only for editable fields. A field that got
		// focus while read-only therefore needs its caret made visible once it becomes editable
		// while focused and enabled.
		if(b) {
			if(FocusManager.getCurrentManager().getFocusOwner() == myJTextField) {
				if(isEnabled()) {
					if(myJTextField.getCaret() != null){
						myJTextField.getCaret().setVisible(true);
					}
				}
			}
		}
	}
	
	public boolean isEditable() {
		return myJTextField.isEditable();
	}

	@Override
	public void setEnabled(boolean b) {
		myJTextField.setEnabled(b);
		if(jLabel != null) {
			jLabel.setEnabled(b);
		}
	}
	
	public String getText() {
        // Empty text is reported as null, so callers never see ""; hasValue, getInteger and
        // getDouble build on this.
        if(myJTextField.getText().equals(""))
        	return null;
		return myJTextField.getText(); 
	}
	
	public void setColumns(int i) {
            myJTextField.setColumns(i);
	}
	
	@Override
	public boolean requestFocusInWindow() {
		return myJTextField.requestFocusInWindow();
	}
	
	
	
	// ShowsExternInfo:

	@Override
	public void enableInfoIcon(Icon source1, Icon source2) {
		// Both icons must be set before setToolTipContent changes anything.
		this.source1 = source1;
		this.source2 = source2;
	}
	
	@Override
	public void setToolTipContent(Object o) {
		// source1 marks no content and clears the label tooltip; source2 marks content and shows
		// o.toString() as the tooltip.
		if (jLabel != null && source1 != null && source2 != null) {
			if (o == null) {
				jLabel.setIcon(source1);
				jLabel.setToolTipText(null);
			}
			else {
				jLabel.setIcon(source2);
				jLabel.setToolTipText(o.toString());
			}
		}
	}
	
	@Override
	public void disableInfoIcon() {
		jLabel.setIcon(null);
	}

	public Document getDocument(){
		return myJTextField.getDocument();
		
	}

	public int getSelectionStart(){
		return myJTextField.getSelectionStart();
	}
	
	public int getSelectionEnd(){
		return myJTextField.getSelectionEnd();
	}

	@Override
	public void setReadWriteState(ReadWriteState state) {
		if(jLabel != null) {
			jLabel.setReadWriteState(state);
		}
		// A mandatory field that turns read-only gets the default background of a fresh JLabel
		// instead of the mandatory colour. Turning writable again reapplies that colour through
		// setIsPflichtFeld. Both happen before the state is passed on.
		if(!state.isWriteable() && isPflichtFeld) {
			myJTextField.setBackground(new JLabel().getBackground());
		}
		else if(state.isWriteable() && isPflichtFeld) {
			setIsPflichtFeld(isPflichtFeld);
		}
		myJTextField.setReadWriteState(state);
		super.setReadWriteState(state);
	}
	
	/**
	 * Text field that filters typed keys, validates on focus loss, and decides when the panel's
	 * listeners learn about a change. oldValue holds the last committed or programmatically set
	 * text and is the reference for Escape and for change detection.
	 */
	public class TheTextField extends JMABTextField implements KeyListener , FocusListener{
		private Translator dict = null;
		/**
		 * Maximum length, or -1 for no limit.
		 */
		private final int maxCharacter;
		/**
		 * Characters forbidden under TYPE_SELF, also listed in the hint tooltip.
		 */
		private Character[] notvailidCharacter;

		/**
		 * paintallow and paintColor are updated by the border flash thread started in
		 * showErrorMessage.
		 */
		private boolean paintallow = false;
		private Color paintColor = new Color(255, 0, 0);
		private String informationText;
		/**
		 * Last text given through setToolTipText. Generated hints bypass it, and
		 * setEditable(false) puts it back.
		 */
		private String toolTipText = null;
		private boolean nullable = false;
		private Component focusCatcherTF = null;

		public TheTextField(RRMHandler rrmHandler, int length, Character[] cha, Translator tra){
			super(rrmHandler);
			this.dict = tra;
			// The TYPE_SELF hint is set first; a length of MAX_CHARACTER_ENDLESS replaces it with
			// a numbers-only hint.
			this.tool(cha, length);      
			if(length == MAX_CHARACTER_ENDLESS) {
				super.setToolTipText(dict.translate("Es dürfen nur Zahlen und ., eingegeben werden"));
			}
			this.maxCharacter = length;
			this.notvailidCharacter = cha;
			this.initialize();
		}
		
		public void setFocusCatcher(Component focusCatcher) {
			this.focusCatcherTF = focusCatcher;
		}

		public TheTextField(RRMHandler rrmHandler, int length, Translator tra){
			super(rrmHandler);
			this.dict = tra;
			this.tool(length);
			this.maxCharacter = length;
			this.initialize();
		}
		
		private void initialize() {
			// The field listens to its own keys and focus, which drives filtering and committing.
			this.setMargin(EDITOR_INSETS);
			super.addKeyListener(this);
			super.addFocusListener(this);
		}

		/**
		 * Reference text for change detection in updateListeners and for Escape in keyTyped; set
		 * by setText, paste, showErrorDialog and updateListeners.
		 */
		private String oldValue = null;

		private int getMaxCharLength() {
			return maxCharacter;
		}
		
		/**
		 * Every programmatic set becomes the new reference, so it is not reported to listeners as
		 * a user change.
		 */
		public void setText(String t) {
			this.oldValue = t;
			super.setText(t);
			
			if(contentDependantColor) {
				
				// Any '-' in the text counts as negative: "-3" turns dark red, while "3" turns
				// dark green when makeGreenIfPositiv is set and black otherwise.
				if(t != null && t.contains("-")) {
					myJTextField.setForeground(Color.RED.darker());
				} else {
					if(makeGreenIfPositiv) {
						myJTextField.setForeground(Color.GREEN.darker());
					} else {
						myJTextField.setForeground(Color.BLACK);
					}
				}
			}
		}

		public Dimension getPreferredSize() {
			// Height is fixed at 23 pixels; the width comes from the superclass.
			return new Dimension(super.getPreferredSize().width, 23);
		}
		
		/**
		 * tmp must be declared before oldBorder, because field initializers run in textual order
		 * and oldBorder reads through tmp.
		 */
		private final TheTextField tmp = this;

		/**
		 * Builds the hint listing the forbidden characters and the limit; for example, {'#','&'}
		 * and 10 put "#&" and "10" into the translated text. Nothing is set when col is null.
		 */
		private void tool(Character[] col, int length) {
			if(col != null){
				String l = "" + length;
				String c = "";
				for (int i = 0; i < col.length; i++) {
					c = c + "" + col[i];
				}

				String a = String.format(dict.translate("<html>Es dürfen alle Zeichen außer<br>%1$s<br>und maximal %2$s Zeichen eingegeben werden</html>"), c,l );
				super.setToolTipText(a);
			}
		}
		
		public void setToolTipText(String text) {
			// Remembered so setEditable(false) can restore it over a generated hint.
			toolTipText = text;
			super.setToolTipText(text);
		}
		
		public void setEditable(boolean b) {
			// A read-only field drops the generated input hint in favour of the last explicit
			// tooltip, which may be null.
			if(!b) {
				super.setToolTipText(this.toolTipText);
			}
			super.setEditable(b);
		}
		
		/**
		 * Composes the hint from the outer characterType and the length. For example, TYPE_NUMERIC
		 * with 5 gives the "nur Zahlen ... maximal 5 Zeichen" text, and -1 leaves the limit out.
		 * TYPE_SELF, TYPE_PHONE, TYPE_TIME and TYPE_NUMERIC_POSITIVE_NEGATIVE get no description,
		 * so c stays empty.
		 */
		private void tool(int length) {
			String c = "";
			if(characterType == TYPE_ALPHA_NUMERIC) {
				c = (dict.translate("nur Buchstaben und Zahlen"));
			}else if(characterType == TYPE_ALPHA) {
				c = dict.translate("nur Buchstaben");
			}else if(characterType == TYPE_NUMERIC) {
				c = dict.translate("nur Zahlen");
			}else if(characterType == TYPE_ALL_CHARACTER_ALLOWED) {
				c = dict.translate("alle Zeichen");
			}else if(characterType == TYPE_NUMERIC_DOT_DECIMAL) {
				c = dict.translate("nur Zahlen und Dezimaltrennzeichen (',' , '.')");
			}else if(characterType == TYPE_NUMERIC_DOT_POSITIVE_NEGATIVE) {
				c = dict.translate("nur Zahlen, '+', '-' und Dezimaltrennzeichen (',' , '.')");
			}else if(characterType == TYPE_FOLDER_FILE_NAME_CHAR) {
				c = dict.translate("nur Buchstaben, '/', '.' und '_'");
			}else if(characterType == TYPE_FILE_NAME_CHAR) {
				c = dict.translate("nur Buchstaben, '.' und '_'");
			}else if(characterType == TYPE_PARAMETER) {
				c = dict.translate("nur Buchstaben, Zahlen, ';' und '_'");
			}
			
			String a = null;
			if(length == -1){
				a = String.format(dict.translate("<html>Es dürfen %1$s eingegeben werden</html>"), c);
			}else{
				a = String.format(dict.translate("<html>Es dürfen %1$s und maximal<br> %2$s Zeichen eingegeben werden</html>"), c, length);
			}
			super.setToolTipText(a);
		}

		private void showErrorMessage(final int ck) {
			// Backspace, Delete, Tab and Enter characters fail most filters too, but they produce
			// no beep or flash here; any other key beeps and flashes the border.
			if(ck == KeyEvent.VK_DELETE || ck == KeyEvent.VK_BACK_SPACE || ck == KeyEvent.VK_TAB || ck == KeyEvent.VK_ENTER)
				return;
			Toolkit.getDefaultToolkit().beep();
			// A background thread redraws the border 40 times in 10 ms steps. It stays red for the
			// first 21 steps and then fades: step 21 gives Color(255, 88, 88) and step 39 gives
			// Color(255, 232, 232). The original border then returns.
			new Thread(new Runnable() {
				public void run() {
					for (int i = 0; i < 40; i++) {
						if (i > 20)
							paintColor = new Color(255, i * 8 - 80, i * 8 - 80);
						else
							paintColor = new Color(255, 0, 0);
						tmp.setBorder(BorderFactory.createLineBorder(paintColor, 1));
						paintallow = true;

						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							log.error("Caught Exception", e);
						}
					}
					paintallow = false;
					tmp.setBorder(oldBorder);
				}
			}).start();

		}
		
		/**
		 * The border the field had when its initializers ran; it is put back after each flash.
		 */
		private final Border oldBorder = tmp.getBorder();

		public void paint(Graphics g) {
			super.paint(g);
			if (paintallow)
				g.setColor(paintColor);
		}

		@Override
		public void focusGained(FocusEvent e) {
			// Gaining focus selects the whole text, so typing replaces it.
			selectAll();
		}

		@Override
		public void focusLost(FocusEvent e) {
			// Skipped during Enter handling and for read-only fields. Invalid text is not
			// committed. Valid text is committed unless only Enter should commit, or focus went to
			// no component, such as another application.
			if(focusGuard) return;
			if (!isEditable())
				return;
			String a = getErrorMessage(getText());
			if (a != null) {
				showMessage(a);
			}
			else {
				if(!onlyEnter) {
					if(e.getOppositeComponent() != null) {
						updateListeners();
					}
				}
				
			}
			
		}

		/**
		 * Checks every character against the pattern of the current characterType. The last
		 * offending character decides the message, and a length overflow overrides it; null means
		 * the text passes. The length check reads the field's current text, not textToVerify.
		 */
		private String getErrorMessage(String textToVerify) {
			String string = "";
			// The forbidden characters become a regex class; for example, {'#','&'} gives "[#&]".
			if (notvailidCharacter != null) {
				for (int i = 0; i < notvailidCharacter.length; i++) {
					string += notvailidCharacter[i];
				}
			}
			String a = null;
			for (int i = 0; i < textToVerify.length(); i++) {
				char chara = textToVerify.charAt(i);
				if (characterType == TYPE_NUMERIC && !Pattern.matches("[0-9]", "" + chara)) {
					a = dict.translate("Text entspricht nicht der Vorgabe (nur Zahlen)");
				}
				
				if (characterType == TYPE_NUMERIC_POSITIVE_NEGATIVE && !Pattern.matches("[0-9-]", "" + chara)) {
					a = dict.translate("Text entspricht nicht der Vorgabe (nur Zahlen und Dezimaltrennzeichen (,.-+))");
				}
				if (characterType == TYPE_ALPHA && !Pattern.matches("[a-zA-Z]", "" + chara)) {
					a = dict.translate("Text entspricht nicht der Vorgabe (nur Buchstaben)");
				}
				if (characterType == TYPE_FOLDER_FILE_NAME_CHAR && !Pattern.matches("[a-zA-Z._/]", "" + chara)) {
					a = dict.translate("Text entspricht nicht der Vorgabe (nur Buchstaben, '/', '.' und '_')");
				}
				if (characterType == TYPE_FILE_NAME_CHAR && !Pattern.matches("[a-zA-Z._]", "" + chara)) {
					a = dict.translate("Text entspricht nicht der Vorgabe (nur Buchstaben, '.' und '_')");
				}
				if (characterType == TYPE_PARAMETER && !Pattern.matches("[0-9a-zA-Z;_]", "" + chara)) {
					a = dict.translate("Text entspricht nicht der Vorgabe (nur Buchstaben, Zahlen, ';' und '_')");
				}
				if (characterType == TYPE_ALPHA_NUMERIC && !Pattern.matches("[a-zA-Z0-9]", "" + chara)) {
					a = dict.translate("Text entspricht nicht der Vorgabe (nur Buchstaben und Zahlen)");
				}
				if (characterType == TYPE_PHONE && !Pattern.matches("[0-9+ ]", "" + chara)) {
					a = dict.translate("Text entspricht nicht der Vorgabe (nur Zahlen und (+))");
				}
				if (characterType == TYPE_NUMERIC_DOT_DECIMAL && !Pattern.matches("[0-9.,]", "" + chara)) {
					a = dict.translate("Text entspricht nicht der Vorgabe (nur Zahlen und Dezimaltrennzeichen (,.))");
				}
				if (characterType == TYPE_NUMERIC_DOT_POSITIVE_NEGATIVE && !Pattern.matches("[0-9.,+-]", "" + chara)) {
					a = dict.translate("Text entspricht nicht der Vorgabe (nur Zahlen und Dezimaltrennzeichen (,.-+))");
				}
				if (characterType == TYPE_TIME && !Pattern.matches("[0-9:]", "" + chara)) {
					a = dict.translate("Text entspricht nicht der Vorgabe (nur Zahlen und (:))");
				}
				if (characterType == TYPE_SELF && notvailidCharacter != null) {
					if (Pattern.matches("[" + string + "]", "" + chara)) {
						a = dict.translate("Text entspricht nicht der Vorgabe ()");
					}
				}
			}
			if ((getText().length() > maxCharacter) && maxCharacter != -1) {
				a = dict.translate("Die maximale Zeichenlänge (%1$s Zeichen) ist überschritten");
				a = String.format(a, maxCharacter);
			}
			return a;
		}

		private void showMessage(String text) {
		}

		public void keyPressed(KeyEvent e) {
			// Enter commits on key press, before keyTyped sees the same key and moves focus to the
			// focus catcher.
			if(e.getKeyCode() == KeyEvent.VK_ENTER) {
				focusGuard = true;
				updateListeners();
				focusGuard = false;
			}
		}

		public void keyReleased(KeyEvent e) {
		}

		@Override
		public void paste() {
			// Pastes only clipboard text that passes getErrorMessage; other text is dropped
			// without notice. The result replaces the selection or is inserted at the caret, then
			// cut to maxCharacter. For example, with limit 5, text "abc", the caret at the end and
			// "defg" pasted, "abcdefg" is cut to "abcde".
			Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
			try {
				String pastedText = (String)clip.getData(DataFlavor.stringFlavor);
				if (getErrorMessage(pastedText) == null) {
					String newText = getNewText(pastedText);

					if (maxCharacter != -1 && getText().length() + pastedText.length() > maxCharacter)
						newText = newText.substring(0, Math.min(maxCharacter, newText.length()));
					
					setText(newText);
					// setText has just made the pasted text the reference. Replacing it with this
					// marker makes the text differ from oldValue, so the next commit reports the
					// paste.
					oldValue = "=(23':_*HLJ$"; //Um Überprüfung im updateListeners zu aktivieren
				}
			}
			catch (UnsupportedFlavorException e) {
				log.error("Caught Exception", e);
			}
			catch (IOException e) {
				log.error("Caught Exception", e);
			}
		}
		
		/**
		 * For example, "hello" with "ell" selected (1 to 4) and "ipp" pasted gives "hippo";
		 * without a selection the text goes in at the caret.
		 */
		private String getNewText(String pastedText) {
			String origText = getText();
			if (getSelectedText() != null) {
				int selStart = getSelectionStart();
				int selEnd = getSelectionEnd();
				return origText.substring(0, selStart) + pastedText + origText.substring(selEnd);
			}
			int carPos = getCaretPosition();
			return origText.substring(0, carPos) + pastedText + origText.substring(carPos);
		}
		
		
		/**
		 * Filters each typed character before it is inserted; consuming the event drops it.
		 */
		public void keyTyped(KeyEvent e) {
			// Escape restores the reference text through super.setText, which leaves oldValue and
			// the colouring untouched.
			if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
				super.setText(oldValue);
			}
			else {

				// The length limit only blocks typing when nothing is selected, because typing
				// over a selection replaces it.
				if (getSelectionEnd() - getSelectionStart() <= 0) {
					if(e.getKeyChar() != KeyEvent.VK_ENTER ) {
						if (getText().length() >= maxCharacter && maxCharacter != -1) { 
							// WENN KEIN SELEKT VORHANDEN UND ZEICHEN MEHR ALS
							// MAX, DANN KEIN TIPPEN
							e.consume();
							informationText = "max. Zeichen";
							if (dict != null) {
								informationText = dict.translate(informationText);
							}
							informationText = informationText + " " + maxCharacter;
							showErrorMessage(1);
							return;
						}
					}
				}
				// Enter moves focus to the focus catcher; the commit has already happened in
				// keyPressed.
				if(e.getKeyChar() == KeyEvent.VK_ENTER) {
					if(focusCatcherTF != null) {
						focusCatcherTF.requestFocusInWindow();
					}
				}
				
				int ck = e.getKeyChar();

				informationText = "Eingabefehler";
				if (dict != null) {
					informationText = dict.translate(informationText);
				}

				// Since characterType holds one value, at most one of these blocks applies;
				// TYPE_ALL_CHARACTER_ALLOWED accepts everything.
				if (characterType == TYPE_NUMERIC) {
					if (!Pattern.matches("[0-9]", "" + e.getKeyChar())) {
						e.consume();
						showErrorMessage(ck);
					}
				}
				if (characterType == TYPE_NUMERIC_POSITIVE_NEGATIVE) {
					if (!Pattern.matches("[0-9-]", "" + e.getKeyChar())) {
						e.consume();
						showErrorMessage(ck);
						return;
					}
				}
				if (characterType == TYPE_ALPHA) {
					if (!Pattern.matches("[a-zA-Z]", "" + e.getKeyChar())) {
						e.consume();
						showErrorMessage(ck);
					}
				}
				if (characterType == TYPE_FOLDER_FILE_NAME_CHAR) {
					if (!Pattern.matches("[a-zA-Z/._]", "" + e.getKeyChar())) {
						e.consume();
						showErrorMessage(ck);
					}
				}
				if (characterType == TYPE_FILE_NAME_CHAR) {
					if (!Pattern.matches("[a-zA-Z._]", "" + e.getKeyChar())) {
						e.consume();
						showErrorMessage(ck);
					}
				}
				if (characterType == TYPE_PARAMETER) {
					if (!Pattern.matches("[0-9a-zA-Z;_]", "" + e.getKeyChar())) {
						e.consume();
						showErrorMessage(ck);
					}
				}
				if (characterType == TYPE_ALPHA_NUMERIC) {
					if (!Pattern.matches("[a-zA-Z0-9]", "" + e.getKeyChar())) {
						e.consume();
						showErrorMessage(ck);
					}
				}
				if (characterType == TYPE_PHONE) {
					if (!Pattern.matches("[0-9+ ]", "" + e.getKeyChar())) {
						e.consume();
						showErrorMessage(ck);
					}
				}
				if (characterType == TYPE_NUMERIC_DOT_DECIMAL) {
					if (!Pattern.matches("[.,0-9]", "" + e.getKeyChar())) {
						e.consume();
						showErrorMessage(ck);
					}
				}
				if (characterType == TYPE_NUMERIC_DOT_POSITIVE_NEGATIVE) {
					if (!Pattern.matches("[.,0-9+-]", "" + e.getKeyChar())) {
						e.consume();
						showErrorMessage(ck);
					}
				}
				if (characterType == TYPE_TIME) {
					if (!Pattern.matches("[0-9:]", "" + e.getKeyChar())) {
						e.consume();
						showErrorMessage(ck);
					}
				}
				if (characterType == TYPE_ALL_CHARACTER_ALLOWED) {

				}
				// Blocks any character in the forbidden set, built as a regex class as in
				// getErrorMessage.
				if (characterType == TYPE_SELF) {
					String string = "";
					for (int i = 0; i < notvailidCharacter.length; i++) {
						string += notvailidCharacter[i];
					}
					if (Pattern.matches("[" + string + "]", "" + e.getKeyChar())) {

						e.consume();
						showErrorMessage(1);
					}
				}
			}
		}

		/**
		 * Commits the text. Nothing happens for read-only fields, for text equal to oldValue, or
		 * for empty text when oldValue is null: oldValue "5" with text "" reports a clear, while
		 * oldValue null with "" reports nothing. The checks and dialogs below run once per
		 * registered listener, so with no listener none of them run.
		 */
		private void updateListeners() {
			if(!isEditable()) {
				return;
			}
			if (!getText().equals(oldValue) && (!getText().equals("") || oldValue != null)) {
				for (TextChangedListener l : listeners) {
					// For empty text with notLeer set, a dialog is shown, the old text is restored
					// and focus is reclaimed. Otherwise oldValue is reset and listeners get null.
					if(getText().equals("")) {
						if(notLeer) {
							String title = dict.translate("Nachricht");
							String text = dict.translate("<html>Der Text darf nicht leer sein.</html>");
							JOptionPane.showMessageDialog(getRootPane().getParent(), text, title, JOptionPane.INFORMATION_MESSAGE);
							setText(oldValue);
							requestFocusInWindow();
						}
						else {
							oldValue = null;
							setText(null);
							l.textChanged(null);
						}
					}
					else {
						Double value = null;
						boolean boundaryError = false;
						// Bounds are checked only for the four numeric character types, and only
						// when a bound is set. Text that parses in neither way leaves value null
						// and passes unchecked.
						if((characterType == TYPE_NUMERIC || characterType == TYPE_NUMERIC_POSITIVE_NEGATIVE || characterType == TYPE_NUMERIC_DOT_DECIMAL || characterType == TYPE_NUMERIC_DOT_POSITIVE_NEGATIVE)){
							if(minValue != null || maxValue != null){ 
								try {
									// Parsed like getDouble, with ',' and '.' both read as the
									// decimal separator; text that fails there, such as grouped
									// "1.234,50", is parsed with decForm's locale symbols.
									value = getDouble();
									if (value == null) {
										value = decForm.parse(getText()).doubleValue();
									}
								} catch (ParseException e) {
									log.error("Caught Exception", e);
								}
								
								// With maxValue 100 and text "150", showErrorDialog offers to use
								// the limit. On yes it sets "100", makes that oldValue and
								// notifies listeners, so the setText(oldValue) here keeps "100".
								// On no, the previous text comes back and listeners hear nothing.
								if(minValue != null && value != null && value < minValue){
									boundaryError = true;
									showErrorDialog(0, value);
									setText(oldValue);
								}
								if(maxValue != null && value != null && value > maxValue){
									boundaryError = true;
									showErrorDialog(1, value);
									setText(oldValue);
								}
							}
						}
						// Valid text is trimmed, made the reference and sent to the listener. The
						// field shows the trimmed text only if trimming changed it, and focus then
						// moves to the focus catcher if one is set.
						if(!boundaryError){
							String newValue = getText();
							String newValueBeforeTrim = newValue;
							newValue = newValue.trim();
							oldValue = newValue;
							l.textChanged(newValue);
							
							if (!newValue.equals(newValueBeforeTrim)) {
								setText(newValue);
							}
							
							if (focusCatcherTF != null) {
								focusCatcherTF.requestFocusInWindow();
							}
						}	
						boundaryError = false;
					}
				}
			}
		}

		/**
		 * i selects the case: 0 for below minValue, 1 for above maxValue. Numbers are shown with
		 * intForm for TYPE_INTEGER and decForm otherwise, so 7.6 appears as "8" or "7.60".
		 */
		private void showErrorDialog(int i, Double value){
			// Starts as a value other than YES_OPTION, so nothing is replaced unless the user
			// confirms.
			int antwort = 5;
			String eingegebenerWert = null;
			String minimalerWert = null;
			String maximalerWert = null;
			if(zahlenType == TYPE_INTEGER) {
				eingegebenerWert = intForm.format(value);
				minimalerWert = minValue != null ? intForm.format(minValue) : "";
				maximalerWert = maxValue != null ? intForm.format(maxValue) : "";
			}
			else {
				eingegebenerWert = decForm.format(value);
				minimalerWert = minValue != null ? decForm.format(minValue) : "";
				maximalerWert = maxValue != null ? decForm.format(maxValue) : "";
			}
			if(i == 0){
				String error =  String.format(
						dict.translate(""
								+ "<html>Der eingegebene Wert %1$s ist zu klein. "
								+ "<br>Soll stattdessen der minimal erlaubte Wert (%2$s)"
								+ "<br>eingetragen werden?</html>"),
								eingegebenerWert,
								minimalerWert);
				
				antwort = JOptionPane.showConfirmDialog(JxTextField.this, error, dict.translate("Fehlerhafte Eingabe"), JOptionPane.YES_NO_OPTION);
			}
			if(i == 1){
				String error = String.format(dict.translate(""
						+ "<html>Der eingegebene Wert %1$s ist zu groß. "
						+ "<br>Soll stattdessen der maximal erlaubte Wert (%2$s)"
						+ "<br>eingetragen werden?</html>"),
						eingegebenerWert,
						maximalerWert);
				antwort = JOptionPane.showConfirmDialog(JxTextField.this, error, dict.translate("Fehlerhafte Eingabe"), JOptionPane.YES_NO_OPTION);
			}
			
			if(antwort == JOptionPane.YES_OPTION){
				if(i == 0){
					oldValue = this.getText();
					String str = null;
					if(zahlenType == TYPE_INTEGER) {
						str = intForm.format(minValue);
					}
					else {
						str = decForm.format(minValue);
					}
		        	 this.setText(str);
		        	 for (TextChangedListener l : listeners) {
		        		 l.textChanged(str);
		        	 }
		        }
		        if(i == 1){
		        	oldValue = this.getText();
		        	String str = null;
		        	
					if(zahlenType == TYPE_INTEGER) {
						str = intForm.format(maxValue);
					}
					else {
						str = decForm.format(maxValue);
					}
					
		        	 this.setText(str);
		        	 for (TextChangedListener l : listeners) {
		        		 // highPrecision only affects the maximum case: the field still shows the
		        		 // two-decimal text, while listeners get up to 26 decimals.
		        		 if(highPrecision){
		        			 l.textChanged(decFormNotRounded.format(maxValue));
		        		 }else{
		        			 l.textChanged(str);
		        		 }
		        	 }
		        }
			}
		}
		
		@Override
		public void setEnabled(boolean b) {
			// A disabled field shows no tooltip at all.
			if(!b) {
				super.setToolTipText(null);
			}
			super.setEnabled(b);
		}

		public boolean isNullable() {
			return nullable;
		}

		public void setNullable(boolean nullable) {
			this.nullable = nullable;
		}

		/**
		 * Sets the display text.
		 *
		 * @param str the new display text
		 */
		public void setDisplayText(String str) {
			log.info("str::: {}", str);
			// Bypasses the overriding setText, so oldValue and the colouring stay as they were; a
			// later commit then reports this text if it differs from oldValue.
			super.setText(str);
		}

	}
	
	@Override
    public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... args) {
        // The id goes to the panel, the field and, if present, the label.
        super.setEMPSModulAbbildId(id, args);

        this.myJTextField.setEMPSModulAbbildId(id, args);

        if (jLabel != null) {
        	jLabel.setEMPSModulAbbildId(id, args);
        }
    }

	public boolean isNullable() {
			return myJTextField.isNullable();
	}

	public void setNullable(boolean nullable) {
			myJTextField.setNullable(nullable);
	}

	public void setObject(Object obj) {
		// Detaches from the previously bound object first. Null clears the text; a
		// PersistentEMPSObject is bound and its name shown; any other object only detaches.
		if (persitentEMPSObject != null) {
			persitentEMPSObject.removeEMPSObjectListener(empsObjectListener);
		}
		if (obj == null) {
			myJTextField.setText("");
		}
		else if (obj instanceof PersistentEMPSObject) {
			persitentEMPSObject = (PersistentEMPSObject) obj;
			persitentEMPSObject.addEMPSObjectListener(empsObjectListener);
			myJTextField.setText(persitentEMPSObject.getName());
			myJTextField.setCaretPosition(0);
		}
	}

	public void setInteger(Integer zahl) {
		String string = null;
		if(zahl != null) {
			string = "" + zahl;
		}
		else {
			string = "";
		}
		
		// Same skip-if-equal and caret handling as setText; null shows as empty text.
		if(!myJTextField.getText().equals(string))
			myJTextField.setText(string);
		myJTextField.setCaretPosition(0);
	}

	public void setLong(Long zahl) {
		String string = null;
		if(zahl != null) {
			string = "" + zahl;
		}
		else {
			string = "";
		}
		if(!myJTextField.getText().equals(string))
			myJTextField.setText(string);
		myJTextField.setCaretPosition(0);
	}

	public void setDouble(Double zahl) {
		String string = null;
		if(zahl != null) {
			double dzahl = zahl.doubleValue();
			int tmp = (int) dzahl;
			// Whole numbers use intForm and others decForm, so 3.0 shows "3" and 2.5 shows "2.50".
			// The int cast saturates, so 1e10 leaves a non-zero remainder and is shown with
			// decForm. Null passes null to the field, which clears it.
			if(zahl.doubleValue() - tmp != 0.0) {
				string = decForm.format(zahl);
			}
			else {
				string = intForm.format(zahl);
			}
			
		}
        if(!myJTextField.getText().equals(string))
        	myJTextField.setText(string);
        myJTextField.setCaretPosition(0);
	}

	/**
	 * When true, only Enter commits; focus loss does not.
	 */
	public void setFireOnlyEnter(boolean b) {
		this.onlyEnter = b;
	}

	public void setZahl(int type) {
		zahlenType = type;
	}

	public Integer getInteger() {
		if(getText() == null)
			return null;
		try {
			// Parses the text as it stands, so "1.000" or " 5" give null, just like empty text.
			return Integer.parseInt(getText());
		}catch(Exception e) {
			return null;
		}
	}

	public void setLabelFontStrong(boolean b) {
		if(jLabel != null) {
			jLabel.setText("<html><strong>" + jLabel.getText() + "</strong></html>");
		}
	}

	public void makeContentDependentColor(boolean b, boolean makeGreenIfPositiv) {
		this.makeGreenIfPositiv = makeGreenIfPositiv;
		this.contentDependantColor = b;
	}
	
	/**
	 * Sets the display text.
	 *
	 * @param str the new display text
	 */
	public void setDisplayText(String str) {
        this.myJTextField.setDisplayText(str);
	}
	
	public Double getDouble() {
		if(getText() == null) {
			return null;
		}
		try {
			// Accepts ',' as the decimal separator by turning it into '.', so "3,5" gives 3.5.
			// Grouped text such as "1.234,5" becomes "1.234.5" and yields null.
			double d = Double.parseDouble(getText().replace(",", "."));
			
			return d;
		}catch(Exception e) {
			return null;
		}
	}

	public void setNotLeer(boolean b) {
		this.notLeer = b;
	}

	public void setLabelHorizontalAlignment(int horizontalAlignment) {
		if(jLabel != null) {
			jLabel.setHorizontalAlignment(horizontalAlignment);
		}
	}

	private boolean isPflichtFeld = false;

	public void setIsPflichtFeld(boolean isPflichtFeld) {
		this.isPflichtFeld = isPflichtFeld;
		if (isPflichtFeld) {
			// The original background is remembered only on the first activation, so repeated
			// calls don't store the mandatory colour as the original.
			if (oldBackground == null) {
				oldBackground = getTFBackground();
			}
			setTFBackground(UIKonstanten.MANDATORY_COLOR);
		} else {
			if (oldBackground != null) {
				this.setTFBackground(oldBackground);
			}
		}
	}
	
	private boolean blockUiUtilsGetFirstTextField = false;
	/**
	 * 
	 * @return true -> wenn die Methode in de.belnevex.admileoweb.base.utils.UIUtils#getFirsTextFieldWith(Component)
	 * das erste AS ignorieren soll, sonst false
	 */
	public boolean getBlockUiUtilsGetFirstTextField() {
		return blockUiUtilsGetFirstTextField;
	}
	/**
	 * 
	 * @param b true -> wenn die Methode in de.belnevex.admileoweb.base.utils.UIUtils#getFirsTextFieldWith(Component)
	 * das erste AS ignorieren soll, sonst false
	 */
	public void setBlockUiUtilsGetFirstTextField(boolean b) {
		this.blockUiUtilsGetFirstTextField = b;
	}

	@Override
	public boolean getIsPflichtFeld() {

		return isPflichtFeld;
	}

	@Override
	public boolean hasValue() {

		// Blank text counts as no value, so "  " gives false.
		return getText() != null && !getText().trim().isEmpty();
	}
}
