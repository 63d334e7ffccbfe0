/*
 * Wraps a JMABButton in a panel, optionally with a blank label row above it, translates its text
 * and tooltips when a Translator is given, and relays clicks to its own ClickListeners and
 * ActionListeners. Each full constructor stores withLabel before initialize, because initialize
 * builds the layout from it, and then initializeButton attaches the handlers. setWithLabel
 * afterwards changes only the flag, not the layout that was built.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.ReadWriteState;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;

public class JxButton extends JMABPanel {

	private JMABButton myButton;
	private boolean withLabel;
	private final Translator dict;

	public final static boolean WITH_LABEL = true;
	public final static boolean WITHOUT_LABEL = false;

	private final RRMHandler rrmHandler;

	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... modulabbildArgs){
		super.setEMPSModulAbbildId(empsModulAbbildId, modulabbildArgs);
	}

	@Override
	public void setToolTipText(String text) {
		if (dict != null) {
			// The tooltip is translated first when a Translator exists, then wrapped by
			// StringUtils.toolTipTextHMTL; otherwise the raw text is wrapped.
			this.myButton.setToolTipText( StringUtils.toolTipTextHMTL(dict.translate(text)));
		} else {
			this.myButton.setToolTipText( StringUtils.toolTipTextHMTL(text));
		}
	}

	public JxButton(RRMHandler rrmHandler, String txt, Translator t, boolean withLabel) {
		super(rrmHandler);
		this.rrmHandler = rrmHandler;

		// With a null Translator the text is used as given.
		if (t != null) {
			myButton = new JMABButton(rrmHandler, t.translate(txt));
		} else {
			myButton = new JMABButton(rrmHandler, txt);
		}

		this.withLabel = withLabel;
		this.dict = t;
		initialize();
		initializeButton();
	}

	public void setMnemonic(int e) {
		myButton.setMnemonic(e);
	}

	public JxButton(RRMHandler rrmHandler, String txt, boolean withLabel) {
		this(rrmHandler, txt, null, withLabel);
	}

	public JxButton(RRMHandler rrmHandler, String txt) {
		this(rrmHandler, txt, false);
	}

	public JxButton(RRMHandler rrmHandler, Icon icon, Translator t, boolean withLabel) {
		super(rrmHandler);
		this.rrmHandler = rrmHandler;

		myButton = new JMABButton(rrmHandler, icon);
		this.withLabel = withLabel;
		this.dict = t;
		initialize();
		initializeButton();
	}

	public void setText(String text) {
		myButton.setText(text);
	}

	public String getText() {
		return myButton.getText();
	}

	public JxButton(RRMHandler rrmHandler, Icon icon, boolean withLabel) {
		this(rrmHandler, icon, null, withLabel);
	}

	public JxButton(RRMHandler rrmHandler, Icon icon) {
		this(rrmHandler, icon, false);
	}

	private void initializeButton() {
		myButton.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateListeners();
			}
		});
		// Checked once during construction: only buttons built with an icon get the hand cursor
		// and lose the focus ring, so a later setIcon does not add them.
		if (myButton.getIcon() != null) {
			myButton.setFocusPainted(false);
			myButton.addMouseListener( new MouseListener() {
				@Override
				public void mouseClicked(MouseEvent e) {}
				@Override
				public void mousePressed(MouseEvent e) {}
				@Override
				public void mouseReleased(MouseEvent e) {}
				@Override
				public void mouseEntered(MouseEvent e) {
					myButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				}
				@Override
				public void mouseExited(MouseEvent e) {}
			});
		}

	}

	public boolean getWithLabel() {
		return withLabel;
	}

	/**
	 * Returns the button's right edge, 3 pixels above the panel's top; a button at (100,50) that
	 * is 40 wide, in a panel whose top is at y 48, gives (140,45).
	 */
	public Point getSpeciellLocationOnScreen() {
		Point point = myButton.getLocationOnScreen();
		point.x += myButton.getWidth();
		point.y = this.getLocationOnScreen().y - 3;

		return point;
	}

	public void setWithLabel(boolean withLabel) {
		this.withLabel = withLabel;
	}

	/**
	 * ClickListeners run before ActionListeners, and every ActionListener gets a null event, so
	 * none may read the event.
	 */
	void updateListeners() {
		Iterator<ClickListener> clickIterator = listeners.iterator();
		while (clickIterator.hasNext()) {
			clickIterator.next().itemClick();
		}
		Iterator<ActionListener> actionIterator =   actionListeners.iterator();
		while(actionIterator.hasNext()) {
			actionIterator.next().actionPerformed(null);
		}
	}

	private void initialize() {

		// TableLayout: -1.0 = fill, -2.0 = preferred
		double fill = -1.0;
		double preferred = -2.0;
		if (withLabel) {
			final double[][] size = {
					{fill}, // Spalten
					{preferred, 23}// zeilen
			};
			setLayout(new TableLayout(size));

			// The blank label takes the preferred-height row, so the button lines up with fields
			// that have a caption above them.
			add( new JLabel( " "), "0,0");
			add(myButton, "0,1");
		} else {
			final double[][] size = {
					{fill}, // Spalten
					{23}// zeilen
			};
			setLayout(new TableLayout(size));
			add(myButton,"0,0");
		}

		// Keeps the inner button from becoming its root pane's default button.
		setDefaultCapable(false);
	}

	public void setIcon(Icon icon) {
		myButton.setIcon(icon);
	}

	/**
	 * These initialisers run before each constructor body, so the lists exist by the time
	 * initializeButton wires clicks to updateListeners.
	 */
	private final Vector<ClickListener> listeners = new Vector<ClickListener>();
	private final Vector<ActionListener> actionListeners = new Vector<ActionListener>();

	public void addActionListener(ActionListener l) {
		actionListeners.add(l);
	}

	public void addClickListener(ClickListener l) {
		listeners.add(l);
	}

	public void removeClickListener(ClickListener l) {
		listeners.remove(l);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Only the inner button changes; the panel's own enabled state is left as it was.
		myButton.setEnabled(enabled);
	}

	public void setDefaultCapable(boolean defaultCapable) {
		myButton.setDefaultCapable(defaultCapable);
	}

	public JButton getButton() {
		return myButton;
	}

	public void doClick() {
		myButton.doClick();
	}

	@Override
	public void setReadWriteState(ReadWriteState state) {
		super.setReadWriteState(state);
		myButton.setReadWriteState(state);
	}

	@Override
	public void setBackground(Color bg) {
		super.setBackground(bg);
		// myButton is still null while the super constructor runs
		if (myButton != null) {
			myButton.setBackground(bg);
		}
	}

	@Override
	public void setFocusable(boolean focusable) {
		super.setFocusable(focusable);
		// myButton is still null while the super constructor runs
		if (myButton != null) {
			myButton.setFocusable(focusable);
		}
	}

}
