/*
 * An abstract search field made of a text input and a search button. Committing the text or
 * pressing the button runs the subclass's search on a SwingWorker background thread. A non-null
 * result becomes the current object, and its name is written back into the field. The button is
 * enabled only while the text is non-blank, and hasValue depends on the found object rather than
 * the typed text.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class JxSearch<T extends PersistentAdmileoObject> extends JMABPanel implements IPflichtFeld {
	private static final Logger log = LoggerFactory.getLogger(JxSearch.class);
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator dict;
	private final AscTextField<String> textField;
	private final JMABButtonLesendGleichKeinRecht button;
	/**
	 * Last object found or set; null means none. It can differ from the visible text when the user
	 * edits after a search.
	 */
	private T object;

	public JxSearch(ModuleInterface moduleInterface, LauncherInterface launcher, String label) {
		super(launcher);

		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		dict = launcher.getTranslator();

		textField = new TextFieldBuilderText(launcher, dict, 20).caption(label).get();
		textField.setToolTipText(dict.translate("Suche"),
				dict.translate("Geben Sie einen Suchbegriff ein. Das Ergebnis wird angezeigt."));
		// Committing the field, such as by confirming the input, starts the same search as the
		// button.
		textField.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				searchAndSetText(textField.getValue());
			}
		});
		textField.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				checkButton();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				checkButton();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				checkButton();
			}

			// Whitespace is trimmed first: "  " disables the button, while " ab" enables it.
			private void checkButton() {
				if (textField.getValue() != null && !textField.getValue().trim().isEmpty()) {
					button.setEnabled(true);
				} else {
					button.setEnabled(false);
				}
			}
		});

		// Starts disabled because the field is empty at construction.
		button = new JMABButtonLesendGleichKeinRecht(launcher, null, launcher.getGraphic().getIconsForNavigation().getSearch());
		button.setEnabled(false);
		button.setToolTipText(dict.translate("Suche"), dict.translate("Suche starten."));
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				searchAndSetText(textField.getValue());
			}
		});

		// Two columns, filling for the field and 23 pixels for the button, in one preferred-height
		// row; "c,b" centres the button horizontally and aligns it to the bottom of its cell.
		setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, 23 }, { JxTableLayout.PREFERRED } }));
		add(textField, "0,0");
		add(button, "1,0 c,b");
	}

	/**
	 * Called on the SwingWorker background thread, not the event thread. Returning null leaves the
	 * current object and text unchanged.
	 */
	protected abstract T search(String searchText);

	public T getObject() {
		return object;
	}

	/**
	 * Writing the name or null into the field fires the document listener, so the button's enabled
	 * state follows the new text.
	 */
	public void setObject(T object) {
		this.object = object;
		if (object != null) {
			this.textField.setText(object.getName());
		} else {
			this.textField.setText(null);
		}
	}

	/**
	 * done runs on the event thread after the search finishes. Failures are only logged, and the
	 * previous object stays in place.
	 */
	protected void searchAndSetText(final String searchText) {
		SwingWorker<T, Void> searchThread = new SwingWorker<T, Void>() {
			@Override
			protected T doInBackground() throws Exception {
				T search = search(textField.getValue());
				return search;
			}

			@Override
			protected void done() {
				try {
					// get does not block here because done runs only after completion;
					// ExecutionException wraps whatever search threw.
					T search = get();
					if (search != null) {
						setObject(search);
					}
				} catch (InterruptedException e) {
					log.error("Caught Exception", e);
				} catch (ExecutionException e) {
					log.error("Caught Exception", e);
				}
			}
		};
		searchThread.execute();
	}

	public void setIsPflichtFeld(boolean isPflichtFeld) {
		textField.setIsPflichtFeld(isPflichtFeld);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return textField.getIsPflichtFeld();
	}

	/**
	 * Text that was typed but not resolved by a search still counts as no value.
	 */
	@Override
	public boolean hasValue() {
		return getObject() != null;
	}

	/**
	 * Passes the same id to the field and the button, so rights apply to all three.
	 */
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		textField.setEMPSModulAbbildId(id, args);
		button.setEMPSModulAbbildId(id, args);
	}
}
