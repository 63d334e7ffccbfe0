/*
 * Lets the user type a term and resolves it to one object of type T using the subclass's search.
 * Committing the text or pressing the button runs that search in a SwingWorker. A non-null result
 * becomes the current object, and its name is written back into the text field. The button is
 * enabled only while the text is non-blank. The mandatory flag is kept by the text field, but
 * hasValue depends only on the found object.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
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

/**
 * Diese Komponente bietet ein AscTextField, ueber das nach einem Objekt
 * gesucht werden kann. Ueber den Parameter T wird bestimmt, dass nur Objekte
 * dieses Typs gesetzt werden koennen.
 * 
 * Alle Methoden der JxSearch-Klasse sollten auf dem Event-Thread ausgefuehrt
 * werden.
 * 
 * @param <T>
 *            Der Objekttyp, nach dem gesucht wird.
 */
public abstract class JxSearch<T extends PersistentAdmileoObject>
extends JMABPanel
implements IPflichtFeld
{
	private static final Logger log = LoggerFactory.getLogger(JxSearch.class);

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator dict;

	private final AscTextField<String> textField;
	private final JMABButtonLesendGleichKeinRecht button;

	/**
	 * Set only through setObject, either directly or when a search finds a match.
	 */
	private T object;

	public JxSearch(ModuleInterface moduleInterface,
			LauncherInterface launcher, String label) {
		super(launcher);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dict = launcher.getTranslator();

		textField = new TextFieldBuilderText(launcher, dict, 20).caption(label)
				.get();
		textField.setToolTipText(
				dict.translate("Suche"),
				dict.translate("Geben Sie einen Suchbegriff ein. Das Ergebnis wird angezeigt."));
		textField.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				searchAndSetText(textField.getValue());
			}
		});

		// Fires on every text change, including the setText done by setObject, so the button state
		// always follows the current text.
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

			private void checkButton() {
				if (textField.getValue() != null
						&& !textField.getValue().trim().isEmpty()) {
					button.setEnabled(true);
				} else {
					button.setEnabled(false);
				}
			}
		});

		button = new JMABButtonLesendGleichKeinRecht(launcher, null, launcher
				.getGraphic().getIconsForNavigation().getSearch());
		// Starts disabled; the document listener enables it once the text contains something other
		// than whitespace.
		button.setEnabled(false);
		button.setToolTipText(dict.translate("Suche"),
				dict.translate("Suche starten."));
		button.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				searchAndSetText(textField.getValue());
			}
		});

		this.setLayout(new JxTableLayout(new double[][] {
				{ TableLayout.FILL, 23 }, { TableLayout.PREFERRED } }));
		this.add(textField, "0,0");
		// The button goes in the fixed 23 px column, centred horizontally and placed at the bottom
		// of the row.
		this.add(button, "1,0 c,b");
	}

	/**
	 * Diese Methode wird aufgerufen, um zum String s ein passendes Objekt zu
	 * finden.
	 */
	protected abstract T search(String s);

	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
		// A null object clears the text field.
		if (object != null) {
			textField.setText(object.getName());
		} else {
			textField.setText(null);
		}
	}

	protected void searchAndSetText(String s) {
		// search runs on a background thread; done runs on the event thread, where setObject
		// updates the text field.
		SwingWorker<T, Void> worker = new SwingWorker<T, Void>() {
			@Override
			protected T doInBackground() throws Exception {
				T search = search(textField.getValue());
				return search;
			}

			@Override
			protected void done() {
				try {
					T search = get();
					// A null result keeps the previous object and text; an exception thrown by
					// search is only logged and likewise changes nothing.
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
		// Each call starts a separate worker, so when searches overlap, the one that finishes last
		// sets the object.
		worker.execute();

	}

	public void setIsPflichtFeld(boolean isPflichtFeld) {
		textField.setIsPflichtFeld(isPflichtFeld);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return textField.getIsPflichtFeld();
	}
	
	@Override
	public boolean hasValue() {
		// Typed text alone does not count; only an object set by a search or by setObject does.
		return getObject() != null;
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// The text field and the button receive the same module id and arguments as the panel
		// itself.
		super.setEMPSModulAbbildId(id, args);
		textField.setEMPSModulAbbildId(id, args);
		button.setEMPSModulAbbildId(id, args);
	}
	

}
