/*
 * A deprecated checkbox holding a three-way Boolean value, where null means inherited; the Swing
 * selection shows true or false and shows unticked for null. A user click copies the selection
 * into the value and notifies change, action and click listeners in that order. An optional
 * right-click menu offers an item that resets the value to null. When showVererbung is on, a
 * trailing asterisk on the text marks the null value.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.archimeodon.java.legacy.AdmileoJavaLegacyUtils;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collection;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class JxCheckBox extends JMABCheckBox {

	private static final Logger log = LoggerFactory.getLogger(JxCheckBox.class);

	public interface ChangeListener {
		public void change(Boolean newValue);
	}
	private Boolean value;
	private final Translator dict;
	private final KontextMenu kontextMenue;

	class SetToNullAction extends AbstractAction {
		JxCheckBox comp;

		public SetToNullAction(JxCheckBox comp, Translator t) {
			super(t.translate("Vererbt"));
			this.comp = comp;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Sets the editable flag and fires a synthetic Enter press and release on the focused
			// box; if no Robot can be made, the error is logged and the value is still set to
			// null.
			comp.setEditable(true);
			try {
				comp.requestFocusInWindow();
				Robot robot = new Robot();
				robot.keyPress(KeyEvent.VK_ENTER);
				robot.keyRelease(KeyEvent.VK_ENTER);
			} catch (AWTException e1) {
				log.error("Caught Exception", e1);
			}

			setValue(null);
			updateListerns();
		}

		@Override
		public boolean isEnabled() {
			// The reset item stays enabled whatever the checkbox's state.
			return true;
		}

	}

	private class KontextMenu extends MouseAdapter {

		@Override
		public void mouseClicked(MouseEvent e) {
			if (SwingUtilities.isRightMouseButton(e)) {
				JPopupMenu theMenu = new JPopupMenu();
				JCheckBoxMenuItem item = new JCheckBoxMenuItem(new SetToNullAction(JxCheckBox.this, dict));
				// The item shows ticked while the value is currently null.
				item.setSelected(getValue() == null);
				theMenu.add(item);
				theMenu.show(e.getComponent(), e.getX(), e.getY());
			}

		}

	};

	/**
	 * @wbp.parser.constructor
	 */
	@Deprecated
	public JxCheckBox(RRMHandler rrmHandler, String text, Translator dict) {
		this(rrmHandler, dict);
		setText(text);
	}

	@Deprecated
	public JxCheckBox(RRMHandler rrmHandler, Translator dict) {
		super(rrmHandler);
		this.dict = dict;
		// The value starts from the current selection, so it is non-null until setValue(null) or
		// the reset action.
		setValue(super.isSelected());
		// Registered through super because this class's addActionListener only stores listeners in
		// its own list; this handler is what calls them, through updateListerns.
		super.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setValue(JxCheckBox.super.isSelected());
				updateListerns();
			}
		});

		kontextMenue = new KontextMenu();

	}

	protected void updateListerns() {
		for (ChangeListener listener : listeners) {
			listener.change(value);
		}
		for (ActionListener actionListener : actionlisterns) {
			// Each listener gets a new event whose source is this checkbox, with a null command.
			actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
		}
		for (ClickListener l : clicklisterns) {
			l.itemClick();
		}
	}

	@Override
	@Deprecated
	public void addActionListener(ActionListener l) {
		actionlisterns.add(l);
	}

	public void setKonetxtMenuEnable(boolean enable) {
		if (enable) {
			// The check stops the same menu handler from being added twice.
			if (!hasKontextmenu()) {
				addMouseListener(kontextMenue);
			}
		} else {
			removeMouseListener(kontextMenue);
		}
	}

	private boolean hasKontextmenu() {
		MouseListener[] listener = getMouseListeners();
		for (int i = 0; i < listener.length; i++) {
			if (listener[i] == kontextMenue) {
				return true;
			}
		}
		return false;

	}

	@Override
	@Deprecated
	public void setSelected(boolean selected) {
		super.setSelected(selected);
	}

	public void setValue(Boolean newValue) {
		value = newValue;
		if (newValue != null) {
			super.setSelected(newValue.booleanValue());
			if (showVererbung) {
				String text = getText();
				// Removes one trailing asterisk once a real value is set, so "Aktiv*" becomes
				// "Aktiv".
				if (text.length() != 0 && text.charAt(text.length() - 1) == '*') {
					setText(text.substring(0, text.length() - 1));
				}
			}

		} else {
			super.setSelected(false);
			if (showVererbung) {
				String text = getText();
				// Appends the asterisk only if it is not already there, so repeated null calls
				// give "Aktiv*" and an empty text gives "*".
				if (text.length() == 0 || text.charAt(text.length() - 1) != '*') {
					setText(text + "*");
				}
			}

		}
	}

	@Override
	@Deprecated
	public boolean isSelected() {
		return super.isSelected();
	}

	public Boolean getValue() {
		return value;
	}

	/**
	 * Changes only the tick mark and leaves value alone: with value null and inherited true, the
	 * box shows ticked while getValue still returns null.
	 */
	public void setGeerbtValue(boolean inheritedValue) {
		super.setSelected(inheritedValue);
	}

	Collection<ChangeListener> listeners = new LinkedList<ChangeListener>();
	Collection<ActionListener> actionlisterns = new LinkedList<ActionListener>();
	Collection<ClickListener> clicklisterns = new LinkedList<ClickListener>();
	private boolean showVererbung = false;
	private boolean editable;

	public void addChangeListener(ChangeListener listener) {
		listeners.add(listener);
	}

	public void removeChangeListener(ChangeListener listener) {
		listeners.remove(listener);
	}

	/**
	 * @deprecated cause this.addActionListener(...) exists
	 */
	@Deprecated
	public void addClickListener(ClickListener l) {
		clicklisterns.add(l);
	}

	/**
	 * @deprecated cause this.removeActionListener(...) exists
	 */
	@Deprecated
	public void removeClickListener(ClickListener l) {
		clicklisterns.remove(l);
	}

	public void setShowVererbung(boolean show) {
		this.showVererbung = show;
	}

	public void setEditable(boolean editable) {
		// Within this class only isEditable reads this flag; the component's behaviour does not
		// change.
		this.editable = editable;

	}

	public boolean isEditable() {
		return editable;
	}

	public void makeButtonView() {
		this.addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {

			}

			@Override
			public void focusGained(FocusEvent e) {

			}
		});
		// Replaces the UI delegate with one built by AdmileoJavaLegacyUtils.createCheckboxUI for
		// this box.
		setUI(AdmileoJavaLegacyUtils.createCheckboxUI(this));
	}

}
