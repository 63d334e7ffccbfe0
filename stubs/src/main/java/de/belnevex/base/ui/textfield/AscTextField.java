// Replacement for the maker's UI library class de.belnevex.base.ui.textfield.AscTextField (not available): a typed text field with caption that commits its value on Enter, on a press that takes the focus from it, or when it loses the focus.
package de.belnevex.base.ui.textfield;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.base.AscUIElement;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABTextField;

public class AscTextField<T> extends JMABTextField implements IPflichtFeld, AscUIElement {
	private static final long serialVersionUID = 1L;

	/** Turns the text of the field into its value and back. */
	public interface Converter<T> {
		T parse(String text) throws ParseException;

		String format(T value);
	}

	/** Told when the user has cancelled an edit (Escape). */
	public interface CancelListener<T> {
		void editingCanceled(AscTextField<T> textField);
	}

	private final Translator translator;
	private final Converter<T> converter;
	private final List<CommitListener<T>> commitListeners = new CopyOnWriteArrayList<>();
	private final List<CancelListener<T>> cancelListeners = new CopyOnWriteArrayList<>();
	private Predicate<T> valueCheck = v -> true;
	private boolean nullAllowed = true;
	private boolean isPflichtFeld;
	private boolean selectAllOnFocusGain;
	private boolean ready;
	private String caption;
	private T value;
	/** The value before the commit whose listeners are told; a listener's cancelEditing puts it back. */
	private T valueBeforeCommit;
	private boolean committing;

	static {
		// A press that takes the focus to another component of the field's window commits the text the field's verifier
		// takes before that component acts on the press: the focus loss comes only after it (a dialog's OK reads the value).
		Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
			if (e.getID() != MouseEvent.MOUSE_PRESSED || !(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() instanceof AscTextField<?> field)) {
				return;
			}
			Component target = (Component) e.getSource();
			if (target != field && target.isEnabled() && target.isFocusable() && SwingUtilities.getWindowAncestor(target) == SwingUtilities.getWindowAncestor(field)
					&& (field.getInputVerifier() == null || field.getInputVerifier().verify(field))) {
				field.commit();
			}
		}, AWTEvent.MOUSE_EVENT_MASK);
	}

	public AscTextField(RRMHandler rrmHandler, Translator translator, Converter<T> converter) {
		super(rrmHandler);
		this.translator = translator;
		this.converter = converter;
		this.ready = true;
		addActionListener(e -> commit());
		addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				if (selectAllOnFocusGain) {
					selectAll();
				}
			}

			@Override
			public void focusLost(FocusEvent e) {
				if (!e.isTemporary() && (getTopLevelAncestor() == null || getTopLevelAncestor().isShowing())) {
					commit();
				}
			}
		});
		getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ESCAPE"), "ascCancelEditing");
		getActionMap().put("ascCancelEditing", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				cancelEditing();
			}
		});
	}

	public Translator getTranslator() {
		return translator;
	}

	private T parse(String text) throws ParseException {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		return converter.parse(text);
	}

	private String format(T v) {
		return v == null ? "" : converter.format(v);
	}

	private boolean accepts(T v) {
		return v == null ? nullAllowed : valueCheck.test(v);
	}

	/** The value of the text as it stands; the last committed value while the text is no valid value. */
	public T getValue() {
		try {
			T v = parse(getText());
			return accepts(v) ? v : value;
		} catch (ParseException | RuntimeException e) {
			return value;
		}
	}

	/** Shows the value; no commit listener is told. Text that already reads as the value stays, as while it is typed. */
	public void setValue(T value) {
		this.value = value;
		if (!shows(value)) {
			super.setText(format(value));
		}
	}

	private boolean shows(T v) {
		try {
			return Objects.equals(parse(getText()), v);
		} catch (ParseException | RuntimeException e) {
			return false;
		}
	}

	@Override
	public void setText(String text) {
		super.setText(text);
		if (ready) {
			try {
				T v = parse(text);
				if (accepts(v)) {
					value = v;
				}
			} catch (ParseException | RuntimeException e) {
				// the text stays as typed, the value stays
			}
		}
	}

	/**
	 * Takes the text as the new value: invalid text is reset to the last value, a changed value is told to the
	 * commit listeners.
	 */
	public void commit() {
		if (!isEditable() || !isEnabled()) {
			return;
		}
		T newValue;
		try {
			newValue = parse(getText());
			if (!accepts(newValue)) {
				throw new ParseException(getText(), 0);
			}
		} catch (ParseException | RuntimeException e) {
			// no valid value: the last one comes back
			Toolkit.getDefaultToolkit().beep();
			newValue = value;
		}
		boolean changed = !Objects.equals(value, newValue);
		valueBeforeCommit = value;
		value = newValue;
		String text = format(newValue);
		if (!text.equals(getText())) {
			super.setText(text);
		}
		if (changed) {
			committing = true;
			try {
				for (CommitListener<T> l : commitListeners) {
					l.valueCommited(this);
				}
			} finally {
				committing = false;
			}
		}
	}

	/** Whether the text differs from the committed value. */
	@Override
	public boolean isDirty() {
		return !format(value).equals(getText());
	}

	/** Puts back the text of the committed value (of the one before, while commit listeners are told) and tells the cancel listeners. */
	public void cancelEditing() {
		if (committing) {
			value = valueBeforeCommit;
		}
		super.setText(format(value));
		for (CancelListener<T> l : cancelListeners) {
			l.editingCanceled(this);
		}
	}

	public void addCommitListener(CommitListener<T> listener) {
		if (!commitListeners.contains(listener)) {
			commitListeners.add(listener);
		}
	}

	public void removeCommitListener(CommitListener<T> listener) {
		commitListeners.remove(listener);
	}

	public void addCancelListener(CancelListener<T> listener) {
		cancelListeners.add(listener);
	}

	public void setNullAllowed(boolean nullAllowed) {
		this.nullAllowed = nullAllowed;
	}

	/** Further condition a value must meet to be committed (range, pattern …). */
	public void setValueCheck(Predicate<T> valueCheck) {
		this.valueCheck = valueCheck == null ? v -> true : valueCheck;
	}

	public void setSelectAllOnFocusGain(boolean selectAllOnFocusGain) {
		this.selectAllOnFocusGain = selectAllOnFocusGain;
	}

	@Override
	public boolean hasValue() {
		return getValue() != null;
	}

	@Override
	public boolean getIsPflichtFeld() {
		return isPflichtFeld;
	}

	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		this.isPflichtFeld = isPflichtFeld;
		setBackground(isPflichtFeld ? cPflichtFeld : UIManager.getColor("TextField.background"));
	}

	/** Same as setIsPflichtFeld. */
	public void setMandatory(boolean mandatory) {
		setIsPflichtFeld(mandatory);
	}

	public boolean isMandatory() {
		return getIsPflichtFeld();
	}

	/** Whether an empty value is refused on commit. */
	public void setRequired(boolean required) {
		setNullAllowed(!required);
	}

	public String getCaption() {
		return caption;
	}

	/** The caption shows above the input. */
	public void setCaption(String caption) {
		this.caption = caption;
		Border inner = UIManager.getBorder("TextField.border");
		if (caption == null) {
			setBorder(inner);
			setOpaque(true);
		} else {
			setBorder(new CompoundBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), caption), inner));
			setOpaque(false);
		}
	}

	/** A tooltip with a bold title line. */
	public void setToolTipText(String title, String text) {
		setToolTipText(tooltip(title, text));
	}

	static String tooltip(String title, String text) {
		String body = text == null ? "" : text.replaceAll("(?i)</?html>", "");
		return "<html><b>" + (title == null ? "" : title) + "</b><br>" + body + "</html>";
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (!isOpaque() && getBorder() instanceof CompoundBorder) {
			// with a caption only the input area gets the background
			Insets outer = ((CompoundBorder) getBorder()).getOutsideBorder().getBorderInsets(this);
			g.setColor(getBackground());
			g.fillRect(outer.left, outer.top, getWidth() - outer.left - outer.right, getHeight() - outer.top - outer.bottom);
		}
		super.paintComponent(g);
	}
}
