// Replacement for the maker's UI library class de.belnevex.base.ui.comboBox.AscComboBox (not available): a combo box with caption, required-field mark, type-ahead and commit listeners that hear each change of the selection made by the user.
package de.belnevex.base.ui.comboBox;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.comboBox.editor.ComboBoxEditOnlyEditor;
import de.belnevex.base.ui.comboBox.renderer.AscListCellRenderer;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.components.JMABComboBox;

public class AscComboBox<T> extends JMABComboBox<T> implements IPflichtFeld {
	private static final long serialVersionUID = 1L;
	/** Typed characters within this time make up one search text. */
	private static final long TYPE_AHEAD_MILLIS = 1000;

	/** Told when the user has cancelled (Escape). */
	public interface CancelListener {
		void editingCanceled(AscComboBox<?> comboBox);
	}

	private final List<ComboBoxCommitListener<T>> commitListeners = new CopyOnWriteArrayList<>();
	private final List<CancelListener> cancelListeners = new CopyOnWriteArrayList<>();
	private boolean isPflichtFeld;
	private String caption;
	private ComboBoxEditMode editMode = ComboBoxEditMode.SELECT_ONLY;
	private Object committed;
	private String typed = "";
	private long lastKeyTime;
	/** Whether the box is taking the text of its editor, as an editable box does on Return and on focus loss. */
	private boolean takingEditorText;

	public AscComboBox() {
		this(new NullRRMHandler());
	}

	public AscComboBox(RRMHandler rrmHandler) {
		this(rrmHandler, new DefaultComboBoxModel<>());
	}

	public AscComboBox(RRMHandler rrmHandler, T[] items) {
		this(rrmHandler, new DefaultComboBoxModel<>(items));
	}

	public AscComboBox(RRMHandler rrmHandler, ComboBoxModel<T> model) {
		super(rrmHandler, model);
		committed = getSelectedItem();
		setRenderer(new AscListCellRenderer(this));
		addItemListener(e -> {
			if (e.getStateChange() == ItemEvent.SELECTED || getSelectedItem() == null) {
				fireCommitIfChanged();
			}
		});
		setKeySelectionManager(this::selectionForKey);
		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ESCAPE"), "ascCancel");
		getActionMap().put("ascCancel", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				if (isPopupVisible()) {
					hidePopup();
				}
				for (CancelListener l : cancelListeners) {
					l.editingCanceled(AscComboBox.this);
				}
			}
		});
	}

	/** Tells the commit listeners of a change that the user made in this box (not of one set by the program). */
	private void fireCommitIfChanged() {
		Object selected = getSelectedItem();
		if (!Objects.equals(selected, committed)) {
			committed = selected;
			if (isUserInput()) {
				for (ComboBoxCommitListener<T> l : commitListeners) {
					l.valueCommited(this);
				}
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		takingEditorText = true;
		try {
			super.actionPerformed(e);
		} finally {
			takingEditorText = false;
		}
	}

	/** Whether the box takes its editor's text, or the event being handled is a key or mouse event in this box, its editor or its popup. */
	private boolean isUserInput() {
		if (takingEditorText) {
			return true;
		}
		AWTEvent event = EventQueue.getCurrentEvent();
		if (event instanceof InputEvent && event.getSource() instanceof Component) {
			for (Component c = (Component) event.getSource(); c != null; c = c instanceof JPopupMenu ? ((JPopupMenu) c).getInvoker() : c.getParent()) {
				if (c == this) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void setModel(ComboBoxModel<T> model) {
		super.setModel(model);
		committed = model == null ? null : model.getSelectedItem();
	}

	/** The text the renderer shows for the item. */
	@SuppressWarnings("unchecked")
	public String getDisplayString(Object item) {
		ListCellRenderer<? super T> r = getRenderer();
		if (r != null) {
			Component c = r.getListCellRendererComponent(new JList<T>(), (T) item, -1, false, false);
			if (c instanceof JLabel) {
				String text = ((JLabel) c).getText();
				return text == null ? "" : text.replaceAll("<[^>]*>", "");
			}
		}
		return item == null ? "" : item.toString();
	}

	/** Type-ahead: the next item whose text starts with (or, in full text search, contains) what was typed. */
	private int selectionForKey(char key, ComboBoxModel<?> model) {
		long now = System.currentTimeMillis();
		typed = (now - lastKeyTime > TYPE_AHEAD_MILLIS ? "" : typed) + Character.toLowerCase(key);
		lastKeyTime = now;
		boolean contains = editMode == ComboBoxEditMode.EDIT_FULLTEXT_SEARCH;
		int start = getSelectedIndex();
		int size = model.getSize();
		for (int i = 0; i < size; i++) {
			int index = (start + (typed.length() > 1 ? 0 : 1) + i + size) % size;
			String text = getDisplayString(model.getElementAt(index)).toLowerCase();
			if (contains ? text.contains(typed) : text.startsWith(typed)) {
				return index;
			}
		}
		return -1;
	}

	public ComboBoxEditMode getEditMode() {
		return editMode;
	}

	/** SELECT_ONLY and the auto complete modes choose from the list with type-ahead; EDIT_ONLY takes free text. */
	public void setEditMode(ComboBoxEditMode editMode) {
		this.editMode = editMode;
		if (editMode == ComboBoxEditMode.EDIT_ONLY && !(getEditor() instanceof ComboBoxEditOnlyEditor)) {
			setEditor(new ComboBoxEditOnlyEditor(getRRMHandler(), null));
		}
		setEditable(editMode == ComboBoxEditMode.EDIT_ONLY);
	}

	public void addCommitListener(ComboBoxCommitListener<T> listener) {
		commitListeners.add(listener);
	}

	public void removeCommitListener(ComboBoxCommitListener<T> listener) {
		commitListeners.remove(listener);
	}

	public void addCancelListener(CancelListener listener) {
		cancelListeners.add(listener);
	}

	@Override
	public boolean hasValue() {
		Object item = getSelectedItem();
		return item != null && !item.toString().trim().isEmpty();
	}

	@Override
	public boolean getIsPflichtFeld() {
		return isPflichtFeld;
	}

	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		this.isPflichtFeld = isPflichtFeld;
		setBackground(isPflichtFeld ? cPflichtFeld : UIManager.getColor("ComboBox.background"));
	}

	public String getCaption() {
		return caption;
	}

	/** The caption shows above the combo box. */
	public void setCaption(String caption) {
		this.caption = caption;
		Border inner = UIManager.getBorder("ComboBox.border");
		if (caption == null) {
			setBorder(inner);
			setOpaque(true);
		} else {
			Border title = BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), caption);
			setBorder(inner == null ? title : new CompoundBorder(title, inner));
			setOpaque(false);
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (!isOpaque() && caption != null) {
			Border b = getBorder();
			Insets outer = b instanceof CompoundBorder ? ((CompoundBorder) b).getOutsideBorder().getBorderInsets(this) : b.getBorderInsets(this);
			g.setColor(getBackground());
			g.fillRect(outer.left, outer.top, getWidth() - outer.left - outer.right, getHeight() - outer.top - outer.bottom);
		}
		super.paintComponent(g);
	}

	/** A tooltip with a bold title line. */
	public void setToolTipText(String title, String text) {
		String body = text == null ? "" : text.replaceAll("(?i)</?html>", "");
		setToolTipText("<html><b>" + (title == null ? "" : title) + "</b><br>" + body + "</html>");
	}

	/** The item with the widest text becomes the prototype, so the box is as wide as its widest item. */
	public void setPrototypeDisplayValueMaxWidth() {
		T widest = null;
		int max = -1;
		java.awt.FontMetrics fm = getFontMetrics(getFont());
		for (int i = 0; i < getItemCount(); i++) {
			T item = getItemAt(i);
			int w = fm.stringWidth(getDisplayString(item));
			if (w > max) {
				max = w;
				widest = item;
			}
		}
		setPrototypeDisplayValue(widest);
	}
}
