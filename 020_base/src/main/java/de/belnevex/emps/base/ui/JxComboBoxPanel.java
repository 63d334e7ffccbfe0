/*
 * Wraps a JxComboBox with an optional translated label above it and, below, a CardLayout that
 * shows either the combo box or a read-only text field. When the panel is enabled, the combo box
 * card is shown. When it is disabled, switchAndFill copies the selected item's text, tooltip and
 * background into the text field and shows that card instead. Programmatic selection goes through
 * setCBSelection, which brackets the change with setListenersEnabled(false/true) on the combo box.
 * Most other public methods delegate straight to the combo box. A mandatory-field mode recolors
 * the combo box, its editor and the text field, and restores the saved colors when switched off.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.multilingual.TranslatorFactory;
import de.belnevex.base.ui.HasKontextMenue;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABTextField;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComboBoxUI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JxComboBoxPanel<T> extends JMABPanel implements HasKontextMenue<T>, IPflichtFeld {

	private static final long serialVersionUID = 1L;
	private final static Logger log = LoggerFactory.getLogger(JxComboBoxPanel.class);

	/**
	 * Untranslated label key; the constructors that take a collection or comparator also use it as
	 * the combo box's component name.
	 */
	String labelText;
	JMABLabel label;
	/**
	 * Icons for setExternId; both stay null until enableInfoIcon is called, and setExternId does
	 * nothing while either is null.
	 */
	Icon iAbsent;
	Icon iExistent;
	Translator translator;
	
	JxComboBox<T> jxc;
	/**
	 * Passed to the combo box at construction; falls back to the label when none is given.
	 */
	Component focusCatcher;
	boolean debug = false;

	private AbstractKontextMenueEMPS menue;

	private CardLayout cardLayout;
	private JPanel cardPanel;
	private JMABTextField textField;
	/**
	 * Only the two PersistentEMPSObject constructors set this; when false, a disabled panel clears
	 * its text field for a null selection instead of rendering it.
	 */
	private boolean withNullItem;
	/**
	 * Editor background saved by the first setIsPflichtFeld(true); it also serves as the flag that
	 * colors have been saved.
	 */
	private Color oldBackground;
	private final RRMHandler rrmHandler;
	private Color oldTextFieldBackground;
	private boolean isPflichtFeld;
	private Color oldComboboxBackground;
	/**
	 * When set, it takes precedence over the selected item's tooltip in the read-only text field.
	 */
	private String tooltipTextFromOutSide;

	public JxComboBoxPanel(LauncherInterface launcher, String labelText, Component focusCatcher) {
		super(launcher);
		rrmHandler = launcher;
		this.labelText = labelText;
		this.translator = launcher.getTranslator();

		this.focusCatcher = focusCatcher;

		if (labelText != null) {
			if (translator != null) {
				label = new JMABLabel(launcher, translator.translate(labelText));
			} else {
				label = new JMABLabel(launcher, labelText);
			}
		}

		// With neither a focus catcher nor a label text, the combo box is built with a null focus
		// catcher.
		if (focusCatcher == null && label != null) {
			this.focusCatcher = label;
		}

		jxc = new JxComboBox<T>(launcher, this.focusCatcher);

		init();
	}

	/**
	 * Same as the first constructor, but fills the combo box from vec and names it after the label
	 * text.
	 */
	public JxComboBoxPanel(LauncherInterface launcher, String labelText, Collection vec, Component focusCatcher) {
		super(launcher);
		rrmHandler = launcher;
		this.labelText = labelText;
		this.translator = launcher.getTranslator();

		this.focusCatcher = focusCatcher;

		if (labelText != null) {
			label = new JMABLabel(launcher, translator.translate(labelText));
		}

		if (focusCatcher == null && label != null) {
			this.focusCatcher = label;
		}

		jxc = new JxComboBox<T>(launcher, vec, this.focusCatcher);
		jxc.setName(labelText);
		init();
	}

	public JxComboBoxPanel(LauncherInterface launcher, String labelText, Collection vec, Component focusCatcher, Class type,
			String methodName) {
		super(launcher);
		rrmHandler = launcher;
		this.labelText = labelText;
		this.translator = launcher.getTranslator();

		this.focusCatcher = focusCatcher;

		if (labelText != null) {
			label = new JMABLabel(launcher, translator.translate(labelText));
		}

		if (focusCatcher == null && label != null) {
			this.focusCatcher = label;
		}

		jxc = new JxComboBox<T>(launcher, vec, this.focusCatcher, type, methodName);
		jxc.setName(labelText);
		init();
	}

	/**
	 * The method-level type parameter T shadows the class's T, so the new combo box is cast to the
	 * raw type to fit the jxc field.
	 */
	@Deprecated
	public <T extends PersistentEMPSObject> JxComboBoxPanel(LauncherInterface launcher, String labelText, Class<T> type,
			String methodName, String sortCriteria, boolean withNullItem, Component focusCatcher) {
		super(launcher);
		rrmHandler = launcher;
		this.labelText = labelText;
		this.translator = launcher.getTranslator();

		this.focusCatcher = focusCatcher;
		this.withNullItem = withNullItem;

		if (labelText != null) {
			label = new JMABLabel(launcher, translator.translate(labelText));
		}

		if (focusCatcher == null && label != null) {
			this.focusCatcher = label;
		}

		jxc = (JxComboBox) new JxComboBox<T>(launcher, type, methodName, sortCriteria, withNullItem, this.focusCatcher);

		init();
	}

	public <T extends PersistentEMPSObject> JxComboBoxPanel(LauncherInterface launcher, String labelText, Class<T> type,
			String methodName, boolean withNullItem, Component focusCatcher, Comparator<T> comparator) {
		super(launcher);
		rrmHandler = launcher;
		this.labelText = labelText;
		this.translator = launcher.getTranslator();

		this.focusCatcher = focusCatcher;
		this.withNullItem = withNullItem;

		if (labelText != null) {
			label = new JMABLabel(launcher, translator.translate(labelText));
		}

		if (focusCatcher == null && label != null) {
			this.focusCatcher = label;
		}

		jxc = (JxComboBox) new JxComboBox<T>(launcher, type, methodName, withNullItem, this.focusCatcher, comparator);
		jxc.setName(labelText);
		init();
	}

	/**
	 * Only replaces the field; the combo box keeps the focus catcher it was constructed with.
	 */
	public void setFocusComponent(Component focusCatcher) {
		this.focusCatcher = focusCatcher;
	}

	public void setDummyItemText(String text) {
		jxc.setDummyItemText(text);
	}

	public void setModel(ComboBoxModel aModel) {
		jxc.setModel(aModel);
	}

	public ComboBoxModel getModel() {
		return jxc.getModel();
	}

	public void setMaximumRowCount(int count) {
		jxc.setMaximumRowCount(count);
	}

	
	/**
	 * Two-row layout: the label, if any, goes in row 0 and the card panel in row 1. Both cards are
	 * registered under fixed names that switchAndFill uses, and the combo box is shown first. The
	 * text field is opaque so that a background copied onto it is actually painted.
	 */
	private void init() {
		this.setLayout(new TableLayout(new double[][] {
				{ TableLayout.FILL },
				{ TableLayout.PREFERRED, TableLayout.PREFERRED } }));

		if (label != null) {
			this.add(label, "0,0");
		}

		cardLayout = new CardLayout();
		cardPanel = new JPanel(cardLayout);
		
		textField = new JMABTextField(rrmHandler);
		textField.setOpaque(true);
		textField.setEditable(false);
		
		cardPanel.add(jxc, 				"combobox");
		cardPanel.add(textField,		"textfield");
		cardLayout.show(cardPanel, "combobox");
		
		add(cardPanel, "0,1");
	}

	public void removeAllItems() {
		jxc.removeAllItems();
	}

	public void addSelectionListener(SelectionListener l) {
		jxc.addSelectionListener(l);
	}

	public void removeSelectionListener(SelectionListener l) {
		jxc.removeSelectionListener(l);
	}

	public boolean contains(T o) {
		return jxc.contains(o);
	}

	public boolean containsEqual(T o) {
		return jxc.contains(o);
	}

	public void removeItem(Object o) {
		((JxComboBox) jxc).removeItem(o);
	}

	/**
	 * Treats an item equal to the empty string the same as no selection, so hasValue, getObject
	 * and getSelectedObjects see null for it.
	 */
	public T getSelectedItem() {
		if (jxc.getSelectedItem() == null) {
			return null;
		} else if (jxc.getSelectedItem().equals("")) {
			return null;
		} else {
			return jxc.getSelectedItem();
		}
	}

	@Override
	public void setReadWriteState(final ReadWriteState state) {
		// The state is read before super applies the new one, so the deferred runnable can tell
		// whether anything changed.
		final ReadWriteState oldState = getReadWriteState();
		
		super.setReadWriteState(state);
		
		// The card switch runs later on the event queue, and only for a real state change;
		// switchAndFill then picks the card from isEnabled().
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if(oldState != state) {
					switchAndFill(jxc.getSelectedItem());
				}
			}
		});
	}
	
	public void setSelectedItem(T anObject) {
		switchAndFill(anObject);
	}
	
	/**
	 * Picks the card from isEnabled(). When enabled, it only shows the combo box and selects the
	 * item. When disabled, it also mirrors the selection into the text field, sizing it like the
	 * combo box so the layout does not jump.
	 */
	private void switchAndFill(T anObject) {
		if(isEnabled()) {
			cardLayout.show(cardPanel, "combobox");
			setCBSelection(anObject);
		} else {
			cardLayout.show(cardPanel, "textfield");
			// Example: disabled, withNullItem false and a null item skip this branch and reach the
			// one below, which clears the text field. With withNullItem true, the null item is
			// selected and its text is rendered instead.
			if(anObject != null || (anObject == null && withNullItem)) {
				setCBSelection(anObject);
				textField.setPreferredSize(jxc.getPreferredSize());
				textField.setText(jxc.getTextFromSelectedItem());
				// A tooltip set via setToolTipTextFromOutside wins over the item's own tooltip,
				// and the label gets the same text.
				String tt = tooltipTextFromOutSide != null ? tooltipTextFromOutSide : jxc.getToolTipTextFromSelectedItem();
				textField.setToolTipText(tt);
				if(label != null) {
					label.setToolTipText(tt);
				}
				// Copies only a non-default editor background, such as the mandatory color, so
				// that an editor at SystemColor.text leaves the text field's own background alone.
				if(jxc.getEditor().getEditorComponent().getBackground().getRGB() != SystemColor.text.getRGB()) {
					textField.setBackground(jxc.getEditor().getEditorComponent().getBackground());
				}
			} else if(anObject == null) {
				setCBSelection(null);
				textField.setText("");				
			}
		}
	}
	
	/**
	 * Every selection made by switchAndFill goes through here, with the combo box's listeners
	 * switched off for the change and back on afterwards.
	 */
	private void setCBSelection(T anObject) {
		jxc.setListenersEnabled(false);
		jxc.setSelectedItem(anObject);
		jxc.setListenersEnabled(true);		
	}
	
	public void removeEqualItem(Object o) {
		jxc.removeEqualItem(o);
	}

	public void addNullItem(boolean selectNullItem) {
		jxc.addNullItem(selectNullItem);

	}

	public void removeNullItem() {
		jxc.removeNullItem();
	}

	public boolean isNullItemSelected() {
		return jxc.isNullItemSelected();
	}
	
	@Override
	public void setEnabled(boolean b) {
		// Unlike setReadWriteState, the card is switched immediately and synchronously with the
		// current selection.
		super.setEnabled(b);
		
		switchAndFill(jxc.getSelectedItem());
	}

	public void addItem(Object o) {
		((JxComboBox) jxc).addItem(o);
	};

	public int getItemCount() {
		return jxc.getItemCount();
	};

	public void removeItemAt(int index) {
		jxc.removeItemAt(index);
	};

	public void setSelectedIndex(int index) {
		// Here the index is selected with listeners active; switchAndFill then reselects the same
		// item with listeners off and refreshes the text field.
		jxc.setSelectedIndex(index);
		switchAndFill(jxc.getSelectedItem());
	};

	public ListCellRenderer getRenderer() {
		return jxc.getRenderer();
	}

	public void setRenderer(ListCellRenderer renderer) {
		jxc.setRenderer(renderer);
	}

	public void setEditable(boolean b) {
		jxc.setEditable(b);
	}

	public int getSelectedIndex() {
		return jxc.getSelectedIndex();
	}

	/**
	 * A null argument makes the label the focus catcher, which is itself null when the panel was
	 * built without label text.
	 */
	protected void setFocusCatcher(Component focusCatcher) {
		if (focusCatcher == null) {
			this.focusCatcher = label;
		} else {
			this.focusCatcher = focusCatcher;
		}

	}

	public void addAllItems(Collection<T> collection) {
		jxc.addAllItems(collection);
	}

	public ComboBoxEditor getEditor() {
		return jxc.getEditor();
	}

	public void setEditor(ComboBoxEditor editor) {
		jxc.setEditor(editor);
	}

	public void enableInfoIcon(Icon iAbsent, Icon iExistent) {
		this.iAbsent = iAbsent;
		this.iExistent = iExistent;

	}

	/**
	 * Example: id 42 shows the existent icon with tooltip "42", and a null id shows the absent
	 * icon and clears the tooltip.
	 */
	public void setExternId(Long id) {
		if (label != null && this.iAbsent != null && this.iExistent != null) {
			if (id == null) {
				label.setIcon(iAbsent);
				label.setToolTipText(null);
			} else {
				label.setIcon(iExistent);
				label.setToolTipText(id.toString());
			}
		}

	}

	public void disableInfoIcon() {
		label.setIcon(null);
	}

	public void insertItemAt(Object o, int index) {
		((JxComboBox) jxc).insertItemAt(o, index);
	};

	public void setHorTextAlign(int w) {
		jxc.setHorTextAlign(w);
	}

	public int getHorTextAlign() {
		return jxc.getHorTextAlign();
	}

	public Object getItemAt(int i) {
		return jxc.getItemAt(i);
	};

	public void setCbUI(ComboBoxUI ui) {
		jxc.setUI(ui);
	}

	public ComboBoxUI getCbUI() {
		return jxc.getUI();
	}

	public Collection<T> getAllItems() {
		return jxc.getAllItems();
	}

	/**
	 * Passes the id to the label, the combo box and the text field, so that each part carries the
	 * same id as the panel.
	 */
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... argsArr) {
		super.setEMPSModulAbbildId(id, argsArr);
		if (label != null) {
			label.setEMPSModulAbbildId(id, argsArr);
		}
		jxc.setEMPSModulAbbildId(id, argsArr);
		textField.setEMPSModulAbbildId(id, argsArr);
	}

	@Override
	public JxComboBox<T> getComponent() {
		return jxc;
	}

	/**
	 * The point is ignored; the result is always the current selection as filtered by
	 * getSelectedItem.
	 */
	@Override
	public T getObject(Point p) {
		return getSelectedItem();
	}

	/**
	 * The menu is told its parent is this panel.
	 */
	public void setKontextmenue(AbstractKontextMenueEMPS menue) {
		this.menue = menue;
		this.menue.setParent(this);
	}

	/**
	 * The returned list always has exactly one element, which is null when nothing (or the empty
	 * string) is selected.
	 */
	@Override
	public List<T> getSelectedObjects() {
		final List<T> l = new ArrayList<T>();
		l.add(getSelectedItem());
		return l;
	}

	/**
	 * Manual test: a modal dialog with three string items and a button. The button selects the
	 * first item through setSelectedItem, so that selection is made with the combo box's listeners
	 * switched off.
	 */
	public static void main(String[] args) {
		final JDialog dlg = new JDialog((JFrame) null, "Test", true);
		dlg.setLayout(new BorderLayout());
		dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		Translator trans = null;
		try {
			trans = TranslatorFactory.createTranslator(null);
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
		
		final JxComboBoxPanel comboBox = new JxComboBoxPanel(new TestLauncherInterface(), "Test", Arrays.asList("One", "Two", "Three"), null);
		comboBox.addSelectionListener(new SelectionListener() {
			@Override
			public void itemGotSelected(Object o) {
				log.info("itemGotSelected: {}", o);
			}
		});
		dlg.add(comboBox, BorderLayout.CENTER);

		dlg.add(new JButton(new AbstractAction("select first") {
			public void actionPerformed(ActionEvent e) {
				comboBox.setSelectedItem(comboBox.getItemAt(0));
			}
		}), BorderLayout.SOUTH);
		
		
		
		dlg.pack();
		dlg.setLocationRelativeTo(null);
		dlg.setVisible(true);
	}

	public void setPopUpWidth(int i) {
		jxc.setPopupWidth(i);

	}

	public void setPrefferedPopUpWidth(boolean b) {
		jxc.setPrefferedPopUpWidth(b);
	}

	public void setFireActionToRootPaneOnEnter(boolean fire) {
		jxc.setFireActionToRootPaneOnEnter(fire);
	}

	public void setIsPflichtFeld(boolean isPflichtFeld) {
		this.isPflichtFeld = isPflichtFeld;
		if(isPflichtFeld) {
			// The original colors are saved only once, so repeated true calls do not overwrite
			// them with the mandatory color. A false call before any true call changes nothing.
			if(oldBackground == null) {
				oldComboboxBackground = jxc.getBackground();
				oldBackground = jxc.getEditor().getEditorComponent().getBackground();
				oldTextFieldBackground = textField.getBackground();
			}
			
			jxc.setBackground(UIKonstanten.MANDATORY_COLOR);
			jxc.getEditor().getEditorComponent().setBackground(UIKonstanten.MANDATORY_COLOR);
			textField.setBackground(UIKonstanten.MANDATORY_COLOR);
		} else if(oldBackground != null){
			jxc.setBackground(oldComboboxBackground);
			jxc.getEditor().getEditorComponent().setBackground(oldBackground);
			textField.setBackground(oldTextFieldBackground);
		}
	}

	public void setLabelText(String text) {
		label.setText(text);
		
	}

	/**
	 * Stored so that switchAndFill keeps using this text in the read-only card after later
	 * selection changes.
	 */
	public void setToolTipTextFromOutside (String text) {
		tooltipTextFromOutSide = text;
		this.label.setToolTipText(text);
		this.jxc.setToolTipTextFromOutside(text);
		if (textField != null)
			textField.setToolTipText(text);
	}
	
    @Override
    public boolean requestFocusInWindow() {
    	return jxc.requestFocusInWindow();
    }

	@Override
	public boolean getIsPflichtFeld() {
		return this.isPflichtFeld;
	}

	/**
	 * Uses getSelectedItem, so an empty-string item counts as no value.
	 */
	@Override
	public boolean hasValue() {
		return getSelectedItem() != null;
	}

}
