/*
 * Provides a Swing panel holding one JMABPasswordField-based input field, optionally with a
 * translated label above it, laid out with TableLayout. The inner TheTextField filters each typed
 * character by a character-type code or a set of forbidden characters, enforces a maximum length,
 * and beeps and flashes a red border on rejected keys. It also sets a tooltip that describes the
 * rule. On Enter, or on focus loss unless fire-only-on-Enter is set, it validates the whole text
 * and can check numeric bounds through a confirm dialog that offers the limit instead. It then
 * passes the trimmed text, or null for empty text, to the registered TextChangedListeners. The
 * panel can also mirror the name of a bound PersistentEMPSObject through the listener built in
 * init().
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPasswordField;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JxPasswordField extends JPanel implements ShowsExternInfo
{
    private static final Logger log = LoggerFactory.getLogger(JxPasswordField.class);

	/**
	 * Each listener is held at most once, because addTextChangedListener checks for it first.
	 * updateListeners and showErrorDialog notify the listeners in insertion order.
	 */
	private final Vector<TextChangedListener> listeners = new Vector<TextChangedListener>();

	/**
	 * Parses numeric text for the bounds check and formats values in the bounds dialog when
	 * zahlenType is TYPE_DOUBLE. It keeps two fraction digits and groups thousands, so 1234.5
	 * becomes 1,234.50, with separators taken from the default locale.
	 */
	public static final DecimalFormat decForm = new DecimalFormat("###,##0.00");
	/**
	 * Used only when highPrecision is set and the maximum replaces an entered value. Listeners
	 * then receive the maximum with many fraction digits, while the field shows the two-digit
	 * decForm text.
	 */
	public  static final DecimalFormat decFormNotRounded = new DecimalFormat("###,##0.00000000000000000000000000");
	/**
	 * Formats without grouping or fractions and rounds half-even, so 12.6 becomes 13. It is used
	 * when zahlenType is TYPE_INTEGER.
	 */
	public static final DecimalFormat intForm = new DecimalFormat("####");

	private TheTextField myJTextField;
	private Translator dict;
	private JMABLabel jLabel;
	private Icon source1;
	private Icon source2;
    /**
     * One of the TYPE_* codes 0 to 9. It drives the key filter in keyTyped, the check in
     * focusLost, the tooltip from tool(int), and the choice of whether updateListeners checks
     * bounds.
     */
    private int characterType;
	/**
	 * A null bound means no check on that side. Boxing lets null stand for "unset" once
	 * setMaxValue or setMinValue has supplied a double.
	 */
	private Double maxValue;
	private Double minValue;
	private boolean highPrecision = false;
	/**
	 * A length equal to this value only changes the tooltip in the Character[] constructor of
	 * TheTextField. The length checks still treat it as a limit of 9999; only -1 switches them
	 * off.
	 */
	public static int MAX_CHARACTER_ENDLESS = 9999;
		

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
	
	private static final DateFormat dateFormat = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM);	
	
	/**
	 * These values belong to zahlenType (see setZahl), not characterType, even though they share
	 * the numbers 0 and 1 with TYPE_ALL_CHARACTER_ALLOWED and TYPE_ALPHA_NUMERIC.
	 */
	public static final int TYPE_INTEGER = 0;
	public static final int TYPE_DOUBLE = 1;

	
	/**
	 * characterType is assigned before the inner field is built because the TheTextField
	 * constructor calls tool(length), which reads characterType for the tooltip. Without a label
	 * the field fills a single cell; with one, the label sits in row 0 and the field in row 1.
	 */
	public JxPasswordField(RRMHandler rrmHandler, String label, Translator t, int characterlength,int characterType)
	{
		this.dict = t;
		this.characterType = characterType;
		if(label == null)
		{
			
			this.myJTextField = new TheTextField(rrmHandler, characterlength, dict);
			double[][] size =
				        { {     TableLayout.FILL      }, 
				          {    TableLayout.PREFERRED   }};
			setLayout(new TableLayout( size ));
			add(this.myJTextField, "0,0");
		}
		else
		{

			this.myJTextField = new TheTextField(rrmHandler, characterlength, dict );

			this.jLabel = new JMABLabel(rrmHandler, t.translate(label));
			double[][] size =  {{ TableLayout.FILL},{ TableLayout.PREFERRED,  TableLayout.PREFERRED } };
			setLayout(new TableLayout( size ));
			add(this.jLabel, "0,0");
		
			add(this.myJTextField, "0,1");
		}
		
		init();
	}
	
	/**
	 * Focus listeners go to the inner field, so callers receive the field's focus events rather
	 * than the panel's.
	 */
	@Override
	public synchronized void addFocusListener(FocusListener l) {
		myJTextField.addFocusListener(l);
	}
	
	/**
	 * A null date clears the field. A date is shown in the default-locale MEDIUM format.
	 */
	public void setDate(Date date){
		if(date != null){
			this.setText(dateFormat.format(date));
		}else{
			this.setText("");
		}	
	}
	
	
	public void setHighPrecision(boolean b)
	{
		highPrecision = b;
	}
	
	/**
	 * Only the tooltip is rebuilt, using the unchanged maximum length. Text already in the field
	 * is not re-checked.
	 */
	public void setCharacterType(int characterType) {
		this.characterType = characterType;
		this.myJTextField.tool(this.myJTextField.getMaxCharLength());
	}
	
	/**
	 * The JPanel constructor installs look-and-feel defaults through setFont, setForeground and
	 * setBackground before myJTextField is assigned. That is why these overrides check for null.
	 */
	public void setFont(Font f)
	{
		if(myJTextField != null)
		{
			this.myJTextField.setFont(f);
		}
	}
	
	public void setForeground(Color fg)
	{
		if(myJTextField != null)
		{	
			this.myJTextField.setForeground(fg);
		}
	}
	
	/**
	 * After Enter, or after listeners accept a value, focus moves to this component if it is set.
	 */
	public Component focusCatcher;
	
	public void setFocusCatcher(Component focusCatcher)
	{
		this.focusCatcher = focusCatcher;
		if(myJTextField != null)
		{
			this.myJTextField.setFocusCatcher(focusCatcher);
		}
	}
	
	/**
	 * Requests focus for the inner field and then for the panel itself, returning only the panel's
	 * result.
	 */
	@Override
	protected boolean requestFocusInWindow(boolean temporary)
	{
		if(myJTextField != null)
		{
			this.myJTextField.requestFocusInWindow();
		}
		return super.requestFocusInWindow(temporary);
	}
	
	public void setMaxValue(double maxValue)
	{
		this.maxValue = maxValue;
	}

	public void setMinValue(double minValue)
	{
		this.minValue = minValue;
	}
	
	public JTextField getTextField() 
	{
		return this.myJTextField;
	}
	
	public void setAction(AbstractAction a)
	{
		this.myJTextField.setAction(a);
	}
	
	public void setLabelText(String string)
	{
		this.jLabel.setText(dict.translate(string));
	}
	
	public void grabFocus() 
	{
		this.myJTextField.grabFocus();
	}
	
	public Color getTFBackground()
	{
		return this.myJTextField.getBackground();
	}
	
	public void setTFBackground(Color c)
	{
		if(myJTextField != null ) 	this.myJTextField.setBackground(c);
	}
	
	/**
	 * Captured on the first setIsRequired call only, so later calls with false restore the colour
	 * the field had before any required marking.
	 */
	Color oldBackground = null;
	Color hellgelb = new Color(255, 248, 213);
	
	public void setIsRequired(boolean b)
	{
		// For example, calling setIsRequired(true) on a white field stores white and turns the
		// field light yellow; setIsRequired(false) brings back the stored white.
		if( oldBackground == null) oldBackground = getTFBackground(); 
		if( b) {
			setTFBackground(hellgelb);
		} else {
			setTFBackground(oldBackground);
		}
	}

	@Override
	public void setBackground(Color bg) {
		super.setBackground(bg);
		if(myJTextField != null ) 	this.myJTextField.setBackground(bg);
	}
	
	/**
	 * Built in init() and attached only while setObject has bound a PersistentEMPSObject.
	 */
	private EMPSObjectListener empsObjectListener;
	private PersistentEMPSObject persitentEMPSObject;
	
	/**
	 * Only the inner field's focusability changes; the panel keeps its own.
	 */
	@Override
	public void setFocusable(boolean focusable) {
		this.myJTextField.setFocusable(focusable);	
	}
	

	
	public void setHorizontalAlignment(int align)
	{
		this.myJTextField.setHorizontalAlignment(align);
	}
	
	/**
	 * The inner setText also records the string as oldValue, so text set here becomes the baseline
	 * that updateListeners compares against, and it fires no listeners. A null string is stored as
	 * "", and the caret always returns to the start.
	 */
	public void setText(String string)
	{
		if((this.myJTextField.getText().equals(string) == false))
		{
			this.myJTextField.setText(string != null ? string : "");
		}
		this.myJTextField.setCaretPosition(0);
	}
	
	public void selectAll()
	{
		this.myJTextField.selectAll();
	}
	
	
	public void setToolTipText(String text)
	{
		// The inner setToolTipText keeps this text, so it comes back when the field is made
		// non-editable.
		this.myJTextField.setToolTipText(StringUtils.toolTipTextHMTL(text));
	}
	
	
	/**
	 * Width in pixels of the left spacing column; the constructors that receive false set it to 0.
	 */
	private int space = 3;
	
	// b == false removes the spacing column in front of the field
	public JxPasswordField(RRMHandler rrmHandler, String label, Translator t, int characterlength, Character[] cha,boolean b)
	{
		dict = t;
	
		if(b == false)
		{
			space = 0;
		}
		
		this.myJTextField = new TheTextField(rrmHandler, characterlength, cha, dict);
		
		if(label == null)
		{
			double[][] size =  {{ space,    TableLayout.FILL      }, 
					          {    TableLayout.PREFERRED   }};
			setLayout(new TableLayout( size ));
			add(this.myJTextField, "1,0");
		}
		else
		{
			this.jLabel = new JMABLabel(rrmHandler, t.translate(label));
			double[][] size =   {{    3,    TableLayout.FILL      }, 
		    { TableLayout.PREFERRED,  TableLayout.PREFERRED } };
			setLayout(new TableLayout( size ));
			add(this.jLabel, "1,0");
			add(this.myJTextField, "1,1");
		}
		init();
	}
	
	
	/**
	 * Same as the first constructor, but with a leading spacing column of width space, which is 0
	 * when b is false.
	 */
	public JxPasswordField(RRMHandler rrmHandler, String label, Translator t, int characterlength,int characterType, boolean b)
	{
		
		this.dict = t;
		
		this.characterType = characterType;

		if(b == false)
		{
			space = 0;
		}
		
		if(label == null)
		{
			this.myJTextField = new TheTextField(rrmHandler, characterlength, dict);

			double[][] size =  {{space,    TableLayout.FILL      }, 
			        { TableLayout.PREFERRED   }};
			setLayout(new TableLayout( size ));
			add(this.myJTextField, "1,0");
		}
		else
		{
			this.myJTextField = new TheTextField(rrmHandler, characterlength, dict);

			this.jLabel = new JMABLabel(rrmHandler, t.translate(label));
			double[][] size =   {{ space,         TableLayout.FILL      }, 
			        {    TableLayout.PREFERRED,  TableLayout.PREFERRED } };
			setLayout(new TableLayout( size ));
			add(this.jLabel, "1,0");
			add(this.myJTextField, "1,1");
		}
		init();
	}
	
	/**
	 * Uses the default 3-pixel spacing column in both layouts.
	 */
	public JxPasswordField(RRMHandler rrmHandler, String label, Translator t, int characterlength, Character[] cha)
	{
		this.dict = t;
		
		this.myJTextField = new TheTextField(rrmHandler, characterlength, cha, dict );
		
		if(label == null)
		{
			double[][] size =  {{ space,    TableLayout.FILL      }, 
			                    {    TableLayout.PREFERRED   }};
			
			setLayout(new TableLayout( size ));
			add(this.myJTextField, "1,0");
		}
		else
		{
			this.jLabel = new JMABLabel(rrmHandler, t.translate(label));
			
			
			double[][] size =   {{    3,    TableLayout.FILL      }, 
							    { TableLayout.PREFERRED,  TableLayout.PREFERRED } };
			
			setLayout(new TableLayout( size ));
			
			add(this.jLabel, "1,0");			
			add(this.myJTextField, "1,1");
		}
		init();
	}
	
	/**
	 * The length of -1 switches off every length check. Because the translator and forbidden set
	 * are null, no tooltip is built and no label exists.
	 */
	public JxPasswordField(RRMHandler rrmHandler) 
	{
		this.myJTextField = new TheTextField(rrmHandler, -1, null, null);
		
		double[][] size =  {{ TableLayout.FILL}, 
                {    TableLayout.PREFERRED   }};		
		
		setLayout(new TableLayout( size ));
		add(this.myJTextField, "0,0");
		
		init();
	}
	
	/**
	 * The listener compares by identity, so only events for the currently bound object matter. Any
	 * attribute change refreshes the shown name, and deletion clears the text. Both go through the
	 * inner setText, so they also reset oldValue.
	 */
	private void init() {
		
		
		this.empsObjectListener  = new EMPSObjectListener(){

			public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
			{
				if (persitentEMPSObject == theObject)
				{
					myJTextField.setText(persitentEMPSObject.getName());
				}
			}

			public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			}

			public void objectDeleted(IAbstractPersistentEMPSObject theObject)
			{
				if (persitentEMPSObject == theObject)
				{
					myJTextField.setText("");
				}
			}
			
		};
	}

	/**
	 * Duplicates are detected with equals, so adding the same listener twice registers it once.
	 */
	public void addTextChangedListener(TextChangedListener listener)
	{
		if(!listeners.contains(listener))
			listeners.add(listener);
	}

	public void removeTextChangedListener(TextChangedListener listener)
	{
		listeners.remove(listener);
	}
	
	public void setEditable(boolean b) 
	{
		myJTextField.setEditable(b);
	}
	
	/**
	 * The label is greyed together with the field when one exists.
	 */
	public void setEnabled(boolean b) 
	{
		myJTextField.setEnabled(b);
		
		if(jLabel != null) {
			jLabel.setEnabled(b);
		}
	}
	
	/**
	 * Empty text is returned as null. Inside TheTextField, unqualified getText() resolves to the
	 * inherited field method instead and returns "".
	 */
	public String getText()
	{
		if(this.myJTextField.getText().equals("")) 
			return null;
		
		return this.myJTextField.getText();
	}
	
	public void setColumns(int i)
	{
		myJTextField.setColumns(i);
	}
	
	public boolean requestFocusInWindow()
	{
		return myJTextField.requestFocusInWindow();
	}
	
	/**
	 * setToolTipContent switches icons only if both of these are non-null.
	 */
	public void enableInfoIcon(Icon source1, Icon source2) 
	{
		this.source1 = source1;
		this.source2 = source2;
	}

	/**
	 * Only acts on labelled instances with both info icons set. A null argument shows source1 with
	 * no tooltip; any other object shows source2 with its toString() as the tooltip.
	 */
	public void setToolTipContent(Object o) 
	{
		if (jLabel != null ) 
		{
			if(source1 != null && source2 != null) 
			{
				if (o == null)
				{
					jLabel.setIcon(source1);
					jLabel.setToolTipText(null);
				}
				else
				{
					jLabel.setIcon(source2);
					jLabel.setToolTipText(o.toString());
				}
			}
		}
	}

	/**
	 * Assumes a labelled instance, since jLabel is null otherwise.
	 */
	public void disableInfoIcon() {
		jLabel.setIcon(null);
	}
	
	/**
	 * The inner field registers itself as its own key and focus listener. It reads the outer
	 * panel's state (characterType, bounds, listeners, onlyEnter, focusGuard, zahlenType,
	 * highPrecision, colouring flags) directly.
	 */
	public class TheTextField extends JMABPasswordField implements KeyListener, FocusListener
	{
		/**
		 * Null for the minimal constructor. Translation calls in tool, focusLost and keyTyped are
		 * guarded against that.
		 */
		private Translator dict = null;
		/**
		 * -1 disables the length checks in keyTyped, keyReleased and focusLost.
		 */
		private final int maxCharacter;
		private Character[] notvailidCharacter;
		/**
		 * Raised by the flash thread in showErrorMessage while the border animates, then lowered.
		 */
		private boolean paintallow = false;
		private Color paintColor = new Color(255,0,0);
		private String informationText;
		/**
		 * The last tooltip set explicitly through setToolTipText. setEditable(false) restores it
		 * over the rule tooltip.
		 */
		private String toolTipText = null;
		private boolean nullable = false;
		private Component focusCatcherTF = null;
		
		/**
		 * tool(cha, length) runs first. For a length of MAX_CHARACTER_ENDLESS, the numbers-only
		 * hint then replaces that tooltip; this branch needs a non-null translator.
		 */
		public TheTextField(RRMHandler rrmHandler, int length,Character[] cha, Translator tra )
		{
			super(rrmHandler);
			dict = tra;
			tool(cha, length);
			if(length == MAX_CHARACTER_ENDLESS)
			{
				super.setToolTipText(dict.translate("Es dürfen nur Zahlen und ., eingegeben werden"));
			}
			maxCharacter = length;
			notvailidCharacter = cha;
			initialize();
		}
		
		public void setFocusCatcher(Component focusCatcher)
		{
			this.focusCatcherTF = focusCatcher;
		}
		
		
		public TheTextField(RRMHandler rrmHandler, int length, Translator tra)
		{
			super(rrmHandler);
			dict = tra;
			tool(length);
			maxCharacter = length;
			initialize();
		}
		
		private void initialize()
		{
			super.addKeyListener(this);
			super.addFocusListener(this);
		}
		
		/**
		 * The last text set through setText or accepted by updateListeners. Escape and over-long
		 * pastes return to it, and updateListeners fires only when the text differs from it.
		 */
		private String oldValue = null;
		
		
		private int getMaxCharLength()
		{
			return maxCharacter;
		}
		
		public void setText(String t)
		{
			// Recording before the super call makes every programmatic set the new baseline, so it
			// never counts as a user change.
			this.oldValue = t;
			super.setText(t);	
			// With content colouring on, any text containing "-" anywhere turns dark red.
			// Otherwise it is dark green or black, depending on makeGreenIfPositiv. Null text
			// counts as containing no "-".
			if( contentDependantColor )
			{
				if( t != null && t.contains("-") ) 
				{
					myJTextField.setForeground(Color.RED.darker());
				} 
				else if( makeGreenIfPositiv ) 
				{
					myJTextField.setForeground(Color.GREEN.darker());
				} else 
				{
					myJTextField.setForeground(Color.BLACK);
				}
			}
		}
		
		public Dimension getPreferredSize() 
		{
			// The width comes from the look and feel, but the height is fixed at 23 pixels.
			return new Dimension(super.getPreferredSize().width,23);
		}
		
		
		/**
		 * Gives the anonymous Runnable in showErrorMessage a handle on this field. It is declared
		 * above oldBorder, so it is already assigned when that initializer reads it.
		 */
		private final TheTextField tmp = this;

		
		/**
		 * Only runs when a forbidden set is given. It lists the characters and the limit; for
		 * {'a','b'} and length 10 the text reads "...außer<br>ab<br>und maximal 10 Zeichen...".
		 * The values are filled in before translation.
		 */
		private void tool(Character[] col, int length)
		{
			if(col != null)
			{
				String l = ""+length;
				String c = "";
				for(int i  = 0; i < col.length; i++)
				{
					c = c + ""+col[i];
				}
				String a = String.format("<html>Es dürfen alle Zeichen außer<br>%1$s<br>und maximal %2$s Zeichen eingegeben werden</html>",c, l);
			
				if(dict != null) 
				{
					a = dict.translate(a);
				}
				
				super.setToolTipText(a);
			}
		}
		

		public void setToolTipText(String text)
		{
			this.toolTipText = text;
			super.setToolTipText(text);
		}
		
		/**
		 * Making the field read-only restores the explicitly set tooltip. Making it editable again
		 * keeps whatever tooltip is current.
		 */
		public void setEditable(boolean b)
		{
			if(b == false)
			{
				super.setToolTipText(this.toolTipText);
			}
			
			super.setEditable(b);
		}
		
		/**
		 * Types with no branch here (TYPE_SELF, TYPE_PHONE, TYPE_TIME,
		 * TYPE_NUMERIC_POSITIVE_NEGATIVE) get an empty description. The description is translated
		 * alone, then the whole formatted sentence is translated again.
		 */
		private void tool(int length)
		{
			String c = "";

			if(characterType == JxPasswordField.TYPE_ALPHA_NUMERIC) c = "nur Buchstaben und Zahlen";
			else if (characterType == JxPasswordField.TYPE_ALPHA) c = "nur Buchstaben";
			else if (characterType == JxPasswordField.TYPE_NUMERIC) c = "nur Zahlen";
			else if (characterType == JxPasswordField.TYPE_ALL_CHARACTER_ALLOWED) c = "alle Zeichen";
			else if (characterType == JxPasswordField.TYPE_NUMERIC_DOT_DECIMAL) c = "nur Zahlen und Dezimaltrennzeichen (',' , '.')";
			else if (characterType == JxPasswordField.TYPE_NUMERIC_DOT_POSITIVE_NEGATIVE) c = "nur Zahlen, '+', '-' und Dezimaltrennzeichen (',' , '.')";
			if(dict != null) c = dict.translate(c);

			String a = String.format("<html>Es dürfen %1$s und maximal<br> %2$s Zeichen eingegeben werden</html>",c, length);

			if(dict != null) 
				a = dict.translate(a);
			
			
			
			super.setToolTipText(a);
		}
		
		/**
		 * ck is the typed character as an int. Backspace (8), delete and newline (10) are exempt,
		 * so no beep or flash follows those keystrokes.
		 */
		private void showErrorMessage(int ck)
		{
			if(ck != 8 && ck != KeyEvent.VK_DELETE && ck != 10)
			{
				Toolkit.getDefaultToolkit().beep();
				
				// The thread redraws the border 40 times at about 10 ms apart. Steps 0 to 20 are
				// pure red; steps 21 to 39 fade green and blue from 88 (21*8-80) up to 232, giving
				// a lighter red. The original border is then put back.
				Thread runner = new Thread(new Runnable()
				{
					public void run()
					{
						for(int i = 0; i < 40; i++)
						{
							if(i > 20)
							{
								paintColor = new Color(255,i*8-80,i*8-80);
							}
							else
							{
								paintColor = new Color(255,0,0);
							}
							tmp.setBorder(BorderFactory.createLineBorder(paintColor, 1));
							paintallow = true;
							try
							{
								Thread.sleep(10);
							}
							catch (InterruptedException e)
							{
								log.error("Caught Exception", e);
							}
						}
						paintallow = false;
						tmp.setBorder(oldBorder);
					
					}
				});
				runner.start();
			}
		}
		
		/**
		 * Field initializers run right after super(rrmHandler), so this captures the look-and-feel
		 * border before any flash changes it.
		 */
		private final Border oldBorder = tmp.getBorder();
		
		public void paint(Graphics g)
		{
			super.paint(g);
			
			if(paintallow == true)
				g.setColor(paintColor);
			
		}
		
		/**
		 * Selecting everything on focus lets new typing replace the whole value.
		 */
		public void focusGained(FocusEvent e)
		{
			selectAll();
		}
		
		/**
		 * Skipped while Enter handling is running (focusGuard) and for read-only fields. Each
		 * character is checked against the current type, and a later violation message overwrites
		 * an earlier one. The length check then overrides any character message. For example,
		 * TYPE_TIME with "12:3a" fails on 'a'.
		 */
		public void focusLost(FocusEvent e)
		{
			if(focusGuard == false && isEditable())
			{
				String string = "";
				
				if(notvailidCharacter != null)
				{
					for(int i = 0; i < notvailidCharacter.length; i++)
					{
						string = string + notvailidCharacter[i];
					}
				}
							
				String a = null;
				
				String s = getText();
				
				// getText() here is the field's own, so empty text gives "" and a zero-iteration
				// loop, not a null.
				for(int i = 0; i < s.length(); i++)
				{
					char chara = getText().charAt(i);
					
					if(characterType == JxPasswordField.TYPE_NUMERIC && Pattern.matches("[0-9]", ""+chara) == false) a = "Text entspricht nicht der Vorgabe (nur Zahlen)";
					if(characterType == JxPasswordField.TYPE_NUMERIC_POSITIVE_NEGATIVE && Pattern.matches("[0-9-]", ""+chara) == false) a = "Text entspricht nicht der Vorgabe (nur Zahlen und Dezimaltrennzeichen (,.-+))";
					
					if(characterType == JxPasswordField.TYPE_ALPHA && Pattern.matches("[a-zA-Z]", ""+chara) == false) a = "Text entspricht nicht der Vorgabe (nur Buchstaben)";
					if(characterType == JxPasswordField.TYPE_ALPHA_NUMERIC && Pattern.matches("[a-zA-Z0-9]", ""+chara) == false) a = "Text entspricht nicht der Vorgabe (nur Buchstaben und Zahlen)";
					
					if(characterType == JxPasswordField.TYPE_PHONE && Pattern.matches("[0-9+ ]", ""+chara) == false) a = "Text entspricht nicht der Vorgabe (nur Zahlen und (+))";
					if(characterType == JxPasswordField.TYPE_NUMERIC_DOT_DECIMAL && Pattern.matches("[0-9.,]", ""+chara) == false) a = "Text entspricht nicht der Vorgabe (nur Zahlen und Dezimaltrennzeichen (,.))";
					
					if(characterType == JxPasswordField.TYPE_NUMERIC_DOT_POSITIVE_NEGATIVE && Pattern.matches("[0-9.,+-]", ""+chara) == false) a = "Text entspricht nicht der Vorgabe (nur Zahlen und Dezimaltrennzeichen (,.-+))";
					
					if(characterType == JxPasswordField.TYPE_TIME && Pattern.matches("[0-9:]", ""+chara) == false) a = "Text entspricht nicht der Vorgabe (nur Zahlen und (:))";
					
					// For TYPE_SELF a character is flagged when it matches the class built from
					// the forbidden set; for {'x','y'} the pattern is "[xy]".
					if(characterType == JxPasswordField.TYPE_SELF && notvailidCharacter != null )
					{
						if(Pattern.matches("["+string+"]",""+chara))
							a = "Text entspricht nicht der Vorgabe ()";
					}
				}

				if(getText().length() > maxCharacter && maxCharacter != -1)
				{
					// The placeholder is translated before formatting so the translation key stays
					// the same. With maxCharacter 5 and 7 characters the message reads "(5
					// Zeichen)".
					a = "Die maximale Zeichenlänge ("+"%1$s"+" Zeichen) ist überschritten";
					if(dict != null)
					{
						a = dict.translate(a);
					}
					a = String.format(a ,maxCharacter);
				}

				if(a != null)
				{
					showMessage(a);
				}
				else
				{
					// Listeners are not fired when only Enter should fire them, or when focus
					// leaves to no component inside this application, where getOppositeComponent()
					// is null.
					if(!onlyEnter && e.getOppositeComponent() != null)
					{
						updateListeners();
					}
				}
			}
		}
		
		private void showMessage(String text) {
		}
		
		public void keyPressed(KeyEvent e)
		{
			// focusGuard stays up while listeners run. A focus loss delivered meanwhile, for
			// example to a modal bounds dialog, is therefore ignored by focusLost instead of
			// firing the listeners a second time.
			if(e.getKeyCode() == KeyEvent.VK_ENTER)
			{
				focusGuard = true;
				updateListeners();
				focusGuard = false;
			}
			
		}
		
		/**
		 * Pasting bypasses the per-key limit in keyTyped. An over-long paste is therefore undone
		 * here by restoring oldValue.
		 */
		public void keyReleased(KeyEvent e)
		{
			if(e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
			{
				log.info("control + v{}", e.getKeyCode());
				
				if(maxCharacter != -1 && getText().length() > maxCharacter)
				{
					setText(oldValue);
				}
			}
		}

		public void keyTyped(KeyEvent e)
		{
			// '\33' is Escape. super.setText restores the baseline without recording it again or
			// recolouring.
			if(e.getKeyChar() == '\33')
			{
				super.setText(oldValue);
			}
			else
			{
				// Typing is refused only with no selection, because a selection would be replaced.
				// With maxCharacter 4 and "abcd" in the field, typing 'e' is consumed and the
				// border flashes, while Enter still passes.
				if ( (this.getSelectionEnd() - this.getSelectionStart() <= 0) && e.getKeyChar() != '\n'  && getText().length() >= maxCharacter && maxCharacter!=-1)
				{
					e.consume();
					informationText =  "max. Zeichen"; 
					if (dict != null) informationText = dict.translate(informationText);
					informationText = informationText + " " + maxCharacter;
					
					showErrorMessage(1);
				}
				else
				{
					if(e.getKeyChar() == '\n')
					{
						// keyPressed has already fired the listeners for Enter, so this typed
						// newline only moves focus.
						if(focusCatcherTF != null)
						{
							focusCatcherTF.requestFocusInWindow();
						}
					}
					
					
					int ck = e.getKeyChar();
			
					informationText =  "Eingabefehler";
					if (dict != null) informationText = dict.translate(informationText);
					
					if(characterType == JxPasswordField.TYPE_NUMERIC && Pattern.matches("[0-9]",""+e.getKeyChar()) == false) 
					{
						e.consume();
						showErrorMessage(ck);
					}
					if(characterType == JxPasswordField.TYPE_NUMERIC_POSITIVE_NEGATIVE && Pattern.matches("[0-9-]",""+e.getKeyChar()) == false) 
					{
						e.consume();
						showErrorMessage(ck);
					}
					if(characterType == JxPasswordField.TYPE_ALPHA && Pattern.matches("[a-zA-Z]",""+e.getKeyChar()) == false) 
					{
						e.consume();
						showErrorMessage(ck);
					}
					if(characterType == JxPasswordField.TYPE_ALPHA_NUMERIC && Pattern.matches("[a-zA-Z0-9]",""+e.getKeyChar()) == false) 
					{
						e.consume();
						showErrorMessage(ck);
					}
					if(characterType == JxPasswordField.TYPE_PHONE && Pattern.matches("[0-9+ ]",""+e.getKeyChar()) == false)
					{
						e.consume();
						showErrorMessage(ck);
					}
					
					
					if(characterType == JxPasswordField.TYPE_NUMERIC_DOT_DECIMAL && Pattern.matches("[.,0-9]",""+e.getKeyChar()) == false) 
					{
						e.consume();
						showErrorMessage(ck);
					}
					if(characterType == JxPasswordField.TYPE_NUMERIC_DOT_POSITIVE_NEGATIVE && Pattern.matches("[.,0-9+-]",""+e.getKeyChar()) == false)
					{
						e.consume();
						showErrorMessage(ck);
					}
					
					
					
					if(characterType == JxPasswordField.TYPE_TIME && Pattern.matches("[0-9:]",""+e.getKeyChar()) == false)
					{
						e.consume();
						showErrorMessage(ck);
					}
					
					if(characterType == JxPasswordField.TYPE_ALL_CHARACTER_ALLOWED )
					{
						
					}
					
					
					
					// TYPE_SELF needs a non-null forbidden set, as given by the Character[]
					// constructors.
					if(characterType == JxPasswordField.TYPE_SELF)
					{
						String string = "";
						
						for(int i = 0; i < notvailidCharacter.length; i++)
						{
							string = string + notvailidCharacter[i];
						}
										
						if(Pattern.matches("["+string+"]",""+e.getKeyChar()))
						{
							e.consume();
							showErrorMessage(1);
						}
					}
				}
			}
		}
		/**
		 * Fires only for editable fields whose text differs from oldValue; "" against a null
		 * oldValue counts as no change. Empty text reaches each listener as null. The bounds
		 * check, dialog and acceptance run inside the loop, once for each listener.
		 */
		private void updateListeners() 
		{
			if (isEditable() && !getText().equals(oldValue) && (!getText().equals("") || oldValue != null)) {
				for(TextChangedListener l:listeners)
				{	
					if(getText().equals("")) {
						l.textChanged(null);
					} else {
						Double value = null;
						boolean boundaryError = false;
						// Bounds apply only to the four numeric types and only if a bound is set.
						// A parse failure leaves value null, so the bounds are skipped and the
						// text is passed on unchanged.
						if((characterType == JxPasswordField.TYPE_NUMERIC   || characterType == JxPasswordField.TYPE_NUMERIC_POSITIVE_NEGATIVE 
							|| characterType == JxPasswordField.TYPE_NUMERIC_DOT_DECIMAL || characterType == JxPasswordField.TYPE_NUMERIC_DOT_POSITIVE_NEGATIVE)
								&& (minValue != null || maxValue != null)) {
							try {
								value = decForm.parse(getText()).doubleValue();
							} catch (ParseException e) {
								log.error("Caught Exception", e);
							}
							
							// With minValue 0 and "-5" entered, the value -5 is too small, so
							// dialog 0 appears and the text then reverts to oldValue.
							if (minValue != null && value != null && value < minValue) {
								boundaryError = true;
								showErrorDialog(0, value);
								setText(oldValue);
							}
							if (maxValue != null && value != null && value > maxValue) {
								boundaryError = true;
								showErrorDialog(1, value);
								setText(oldValue);
							}
						}
						if (!boundaryError) {
							// The trimmed text becomes the baseline before listeners see it, and
							// setText applies it and its colouring to the field.
							String newValue = getText();
							newValue = newValue.trim();
							oldValue = newValue;
							l.textChanged(newValue);
							setText(newValue);
							
							if(focusCatcherTF != null)
							{
								focusCatcherTF.requestFocusInWindow();
							}
						}
						boundaryError = false;
					}
				}
			}
		}
		
		
		/**
		 * i 0 means below the minimum and 1 above the maximum. The starting answer of 5 is not
		 * YES_OPTION, so other values of i do nothing. On YES, setText(limit) makes the limit the
		 * oldValue, so the caller's following setText(oldValue) keeps it. On NO, the caller's call
		 * restores the previous value. For example, maxValue 100 with 150 entered and YES shows
		 * 100.
		 */
		private void showErrorDialog(int i, Double value) {
			int antwort = 5;
			
			String eingegebenerWert = null;
			String minimalerWert = null;
			String maximalerWert = null;
			
			if(zahlenType == JxPasswordField.TYPE_INTEGER){
				eingegebenerWert = intForm.format(value);
				minimalerWert = minValue != null ? intForm.format(minValue) : "";
				maximalerWert = maxValue != null ? intForm.format(maxValue) : "";
			} else {
				eingegebenerWert = decForm.format(value);
				minimalerWert = minValue != null ? decForm.format(minValue) : "";
				maximalerWert = maxValue != null ? decForm.format(maxValue) : "";
			}


				
			if(i == 0){
				String error = String.format(dict.translate("<html>Der eingegebene Wert %1$s ist zu klein. <br>Soll stattdessen der minimal erlaubte Wert (%2$s)<br>eingetragen werden?</html>"), eingegebenerWert ,minimalerWert);
				antwort = JOptionPane
						.showConfirmDialog(JxPasswordField.this, error, dict.translate("Fehlerhafte Eingabe"), JOptionPane.YES_NO_OPTION);
			}
			
			if(i == 1){
				String error = String.format(dict.translate("<html>Der eingegebene Wert %1$s ist zu groß. <br>Soll stattdessen der maximal erlaubte Wert (%2$s)<br>eingetragen werden?</html>"), eingegebenerWert ,maximalerWert);
				antwort = JOptionPane
						.showConfirmDialog(JxPasswordField.this, error, dict.translate("Fehlerhafte Eingabe"), JOptionPane.YES_NO_OPTION);
			}

			// Listeners receive the limit text. For the maximum with highPrecision set, they
			// receive the decFormNotRounded form instead.
			if (antwort == JOptionPane.YES_OPTION){
				if (i == 0) {
					oldValue = getText();
					
					String str = null;
					
					if(zahlenType == JxPasswordField.TYPE_INTEGER){
						str = intForm.format(minValue);
					} else {
						str = decForm.format(minValue);
					}
					
					setText(str);
					for(TextChangedListener l : listeners)
						l.textChanged(str);		
				}
				if (i == 1) {
					oldValue = getText();
					
					String str = null;
					
					if(zahlenType == JxPasswordField.TYPE_INTEGER){
						str = intForm.format(maxValue);
					} else {
						str = decForm.format(maxValue);
					}
					
					setText(str);
					for(TextChangedListener l : listeners)
					{
						if(highPrecision)
							l.textChanged(decFormNotRounded.format(maxValue));
						else
							l.textChanged(str);
					}
				}
			}
		
		}
		
		
		/**
		 * Disabling clears the tooltip; enabling again does not bring it back.
		 */
		@Override
		public void setEnabled(boolean b) {
			if(b == false)
			{
				super.setToolTipText(null);
			}
			super.setEnabled(b);
		}
		
		
		/**
		 * @return the nullable
		 */
		public boolean isNullable() 
		{
			return nullable;
		}

		/**
		 * @param nullable the nullable to set
		 */
		public void setNullable(boolean nullable)
		{
			this.nullable = nullable;
		}
	}

	/**
	 * The label, when present, gets the same ID as the field.
	 */
	public void setEMPSModulAbbildId(String string,
			ModulabbildArgs... args) {
		
		myJTextField.setEMPSModulAbbildId(string, args);
		if(jLabel != null) {
			jLabel.setEMPSModulAbbildId(string,args);
		}
	}
	/**
	 * @return the nullable
	 */
	
	public boolean isNullable()
	{
		return this.myJTextField.isNullable();
	}

	/**
	 * @param nullable the nullable to set
	 */
	public void setNullable(boolean nullable)
	{
		this.myJTextField.setNullable(nullable);
	}
	

	/**
	 * Always detaches the listener from the previously bound object first. Null clears the text,
	 * and any other non-PersistentEMPSObject only detaches. A bound object's name becomes the
	 * baseline text, so no listeners fire.
	 */
	public void setObject(Object obj)
	{
		if (persitentEMPSObject != null)
		{
			persitentEMPSObject.removeEMPSObjectListener(empsObjectListener);
		}
		
		if (obj==null)
		{
			myJTextField.setText("");
		}
		else if (obj instanceof PersistentEMPSObject)
		{
			persitentEMPSObject = (PersistentEMPSObject) obj;
			persitentEMPSObject.addEMPSObjectListener(empsObjectListener);
			myJTextField.setText(persitentEMPSObject.getName());
			myJTextField.setCaretPosition(0);
		}
	}
	
	/**
	 * The current text is never null, so a null argument always passes the comparison and clears
	 * the field through setText(null). A value of 42 shows "42", and either value becomes the new
	 * baseline.
	 */
	public void setInteger(Integer zahl){
		String string = null;
		if(zahl != null )
			string = ""+zahl;
		
		if((this.myJTextField.getText().equals(string) == false))
		{
			this.myJTextField.setText(string);
		}
		this.myJTextField.setCaretPosition(0);
	}
	
	/**
	 * With true, only Enter fires the listeners; leaving the field does not.
	 */
	public void setFireOnlyEnter(boolean b)
	{
		onlyEnter = b;
	}
	
	/**
	 * Raised only by keyPressed around Enter handling, so that focusLost does not fire the
	 * listeners during that time.
	 */
	public boolean focusGuard;
	private boolean onlyEnter =false;
	/**
	 * Selects intForm or decForm in showErrorDialog. Parsing for the bounds check always uses
	 * decForm.
	 */
	private int zahlenType = TYPE_DOUBLE;
	
	public void setZahl(int type){
		this.zahlenType = type;
	}
	
	/**
	 * The whole text must be a plain integer: "12" gives 12, while "1,000", "1.5" and empty text
	 * give null.
	 */
	public Integer getInteger()
	{
		if(getText() == null)
			return null;
		else
			try{
				return Integer.parseInt(getText());
			}catch(Exception ex){
				return null;
			}
	}

	/**
	 * Wraps the label's current text in bold HTML; unlabelled instances are left unchanged.
	 */
	public void setLabelFontStrong(boolean b)
	{
		if (this.jLabel != null)
		{
			this.jLabel.setText("<html><strong>"+jLabel.getText()+"</strong></html>");
		}
	}
	
	private boolean contentDependantColor = false;
	private boolean makeGreenIfPositiv = false;
	/**
	 * The new colouring applies at the next inner setText, not to the text already shown.
	 */
	public void makeContentDependentColor(boolean b, boolean makeGreenIfPositiv) 
	{
		this.makeGreenIfPositiv = makeGreenIfPositiv;
		contentDependantColor = b;
	}
	
	public void setFocusOnTextField()
	{
		if(this.myJTextField != null)
		{
			this.myJTextField.requestFocusInWindow();
		}
	}
	
}
