/*
 * Edits an address held in a VAdresse, using text fields for the name, two free lines and the
 * street plus a PanelOrt for country, postal code, city and district, stacked in one column of
 * five rows. Commit listeners write each text field into the VAdresse, while any document change
 * in the PanelOrt copies all four location values into it at once. The other direction runs
 * through one lazily created change listener on the VAdresse that pushes model values back into
 * the fields. Every document change, from the text fields or the PanelOrt, is forwarded to the
 * listeners added with addDocumentListener. setVAdresse must be called before the PanelOrt fires
 * events or setNameVaule is used, because those paths use vAdresse without a null check.
 */
package de.belnevex.emps.base.ui.wizardPanel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.adresse.PanelOrt;
import de.belnevex.emps.base.ui.model.VAdresse;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.interfaces.IVirtualObjectChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.VirtualObjectFeld;

import java.awt.Window;
import java.util.LinkedList;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class AnschriftPanel extends JMABPanel implements DocumentListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Listeners are notified in the order added; the same listener can be added twice and is then
	 * notified twice, and each remove call drops one entry.
	 */
	private final List<DocumentListener> listener = new LinkedList<DocumentListener>();
	private final Translator translator;
	private VAdresse vAdresse;
	private final AscTextField<String> textFieldName;
	private final AscTextField<String> textFieldFrei1;
	private final AscTextField<String> textFieldFrei2;
	private final AscTextField<String> textFieldStrasse;
	private final PanelOrt panelOrt;
	/**
	 * Never set in this class, so it stays false; while false, setEnabled leaves the name field's
	 * enabled state untouched.
	 */
	private boolean enableName;
	/**
	 * Kept in a field so setVAdresse can remove exactly the instance it added earlier.
	 */
	private IVirtualObjectChangeListener listenerForAdresse;

	public AnschriftPanel(LauncherInterface launcherInterface, ModuleInterface moduleInterface, Window parent) {
		super(launcherInterface);
		translator = launcherInterface.getTranslator();

		// One filling column and five preferred-height rows, matching the constraints "0,0" to
		// "0,4" used below.
		double[][] size = {
			{ JxTableLayout.FILL },
			{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } };
		this.setLayout(new JxTableLayout(size));

		final String captionName = translator.translate("Name");
		textFieldName = new TextFieldBuilderText(launcherInterface, translator).caption(captionName).mandatory().get();
		// The name is mandatory but not editable here; it changes only through setNameVaule or the
		// VAdresse listener.
		textFieldName.setEditable(false);
		textFieldName.setToolTipText(captionName, translator.translate("Hier steht der Personenname."));
		textFieldName.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				// Commits before a VAdresse is set are ignored rather than failing.
				if (vAdresse != null) {
					vAdresse.setName1(textFieldName.getValue());
				}
			}
		});
		// Registering this panel on the field's document sends each keystroke to the external
		// listeners, not just committed values.
		textFieldName.getDocument().addDocumentListener(this);

		textFieldFrei1 = new TextFieldBuilderText(launcherInterface, translator).get();
		textFieldFrei1.setToolTipText(translator.translate("Freier Text 1"), translator.translate("Hier k\u00f6nnen Sie eine freie Zeile zur Adresse hinzuf\u00fcgen."));
		textFieldFrei1.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				if (vAdresse != null) {
					vAdresse.setName2(textFieldFrei1.getValue());
				}
			}
		});
		textFieldFrei1.getDocument().addDocumentListener(this);

		textFieldFrei2 = new TextFieldBuilderText(launcherInterface, translator).get();
		textFieldFrei2.setToolTipText(translator.translate("Freier Text 2"), translator.translate("Hier k\u00f6nnen Sie eine freie Zeile zur Adresse hinzuf\u00fcgen."));
		textFieldFrei2.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				if (vAdresse != null) {
					vAdresse.setName3(textFieldFrei2.getValue());
				}
			}
		});
		textFieldFrei2.getDocument().addDocumentListener(this);

		final String captionStrasse = translator.translate("Stra\u00dfe");
		textFieldStrasse = new TextFieldBuilderText(launcherInterface, translator).caption(captionStrasse).mandatory().get();
		textFieldStrasse.setToolTipText(captionStrasse, translator.translate("Setzen Sie hier die Stra\u00dfe und Nummer der Anschrift."));
		textFieldStrasse.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				if (vAdresse != null) {
					vAdresse.setStrasse(textFieldStrasse.getValue());
				}
			}
		});
		textFieldStrasse.getDocument().addDocumentListener(this);

		panelOrt = new PanelOrt(moduleInterface, launcherInterface, parent);
		// On any change in the PanelOrt, all four location values are copied into the VAdresse
		// before the event is forwarded, so outside listeners always see an up-to-date model.
		panelOrt.addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				vAdresse.setCountry(panelOrt.getCountry());
				vAdresse.setPlz(panelOrt.getPlz());
				vAdresse.setOrt(panelOrt.getOrt());
				vAdresse.setStadtteil(panelOrt.getStadtteil());
				AnschriftPanel.this.removeUpdate(e);
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				vAdresse.setCountry(panelOrt.getCountry());
				vAdresse.setPlz(panelOrt.getPlz());
				vAdresse.setOrt(panelOrt.getOrt());
				vAdresse.setStadtteil(panelOrt.getStadtteil());
				AnschriftPanel.this.insertUpdate(e);
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				vAdresse.setCountry(panelOrt.getCountry());
				vAdresse.setPlz(panelOrt.getPlz());
				vAdresse.setOrt(panelOrt.getOrt());
				vAdresse.setStadtteil(panelOrt.getStadtteil());
				AnschriftPanel.this.changedUpdate(e);
			}
		});

		this.add(textFieldName, "0,0");
		this.add(textFieldFrei1, "0,1");
		this.add(textFieldFrei2, "0,2");
		this.add(textFieldStrasse, "0,3");
		this.add(panelOrt, "0,4");
	}

	/**
	 * Moves the single change listener from the old VAdresse to the new one; the method itself
	 * copies no values into the fields. Passing null just detaches the listener.
	 */
	public void setVAdresse(VAdresse vAdresse) {
		if (this.vAdresse != null) {
			this.vAdresse.removeIVirtualObjectChangeListener(getListener());
		}
		this.vAdresse = vAdresse;
		if (this.vAdresse != null) {
			this.vAdresse.addIVirtualObjectChangeListener(getListener());
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Fields count as mandatory only while the panel is enabled.
		textFieldName.setIsPflichtFeld(enabled);
		textFieldStrasse.setIsPflichtFeld(enabled);
		if (enableName) {
			textFieldName.setEnabled(enabled);
		}
		textFieldFrei1.setEnabled(enabled);
		textFieldFrei2.setEnabled(enabled);
		textFieldStrasse.setEnabled(enabled);
		panelOrt.setEnabled(enabled);
	}

	/**
	 * Writes the name into the VAdresse first and then into the field, so vAdresse must not be
	 * null.
	 */
	public void setNameVaule(String name) {
		vAdresse.setName1(name);
		textFieldName.setValue(name);
	}

	public String getNameValue() {
		return textFieldName.getValue();
	}

	public String getStrasseValue() {
		return textFieldStrasse.getValue();
	}

	public Country getCountryValue() {
		return panelOrt.getCountry();
	}

	public String getPlzValue() {
		return panelOrt.getPlz();
	}

	public String getOrtValue() {
		return panelOrt.getOrt();
	}

	public void addDocumentListener(DocumentListener documentListener) {
		listener.add(documentListener);
	}

	public void removeDocumentListener(DocumentListener documentListener) {
		listener.remove(documentListener);
	}

	/**
	 * Forwards to every registered listener; the same three methods also handle events relayed
	 * from the PanelOrt listener.
	 */
	@Override
	public void insertUpdate(DocumentEvent e) {
		for (DocumentListener element : listener) {
			element.insertUpdate(e);
		}
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		for (DocumentListener element : listener) {
			element.removeUpdate(e);
		}

	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		for (DocumentListener element : listener) {
			element.changedUpdate(e);
		}
	}

	/**
	 * Created on first use and then reused, so repeated setVAdresse calls add and remove the same
	 * instance.
	 */
	private IVirtualObjectChangeListener getListener() {
		if (listenerForAdresse == null) {
			listenerForAdresse = new IVirtualObjectChangeListener() {
				@Override
				public void changed(VirtualObjectFeld feld) {
					// VADRESSE_ADRESSE refreshes every field, including the PanelOrt from the
					// underlying address, while VADRESSE_NAME1 refreshes only the name; any other
					// field change leaves the panel as it is.
					switch (feld) {
					case VADRESSE_ADRESSE:
						textFieldName.setValue(vAdresse.getName1());
						textFieldFrei1.setValue(vAdresse.getName2());
						textFieldFrei2.setValue(vAdresse.getName3());
						textFieldStrasse.setValue(vAdresse.getStrasse());
						panelOrt.leseVonAdresse(vAdresse.getAdresse());
						break;
					case VADRESSE_NAME1:
						textFieldName.setValue(vAdresse.getName1());
						break;
					default:
						break;
					}
				}
			};
		}
		return listenerForAdresse;
	}
}
