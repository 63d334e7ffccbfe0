/*
 * Swing form that edits one Dokumentenkategorie through four titled sub-panels (release, data,
 * versioning, audit-proof storage), all built in the constructor. The listeners on the controls
 * write each user change straight to the category held in the dokumentenkategorie field. setObject
 * must therefore run before the user can trigger any listener, because every listener dereferences
 * that field. setObject also loads the stored values and decides which controls are enabled.
 */
package de.belnevex.emps.dke.dokumentenkategorien;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayoutConstraints;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderDuration;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.textfield.verifier.DurationVerifier;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.dke.Dke;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.dms.XDokumentenkategorieDokumentenserver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

public class Basis extends JMABPanel {


	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcher;
	/**
	 * Set only by setObject. All listeners read it, so it must be non-null before any control is
	 * used.
	 */
	private Dokumentenkategorie dokumentenkategorie;
	private AscTextField<String> eindeutigerNameTf;
	private Text_Multilanguage textMultilanguage;
	AscCheckBox checkboxFreigeben;
	private final Translator translator;
	private AscCheckBox checkBoxVersionierungFreigeben;
	private AscCheckBox checkBoxRevisionssicherheit;
	private AscTextField<Duration> textfieldKommentarBearbeiten;
	private AscCheckBox checkBoxKommentarBearbeitenUnendlich;
	/**
	 * Kept as a field so that setObject and the audit-proof listener can change its maximum after
	 * construction.
	 */
	private DurationVerifier textfieldKommentarBearbeitenInputVerifier;

	public Basis(LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.launcher = launcherInterface;
		this.translator = launcher.getTranslator();
		// the child components do not exist yet, so only the panel itself gets the id here
		super.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie"
				+ ".D_DKE_FormularDokumentenkategorieBasis");
		// Column and row sizes of 0.0 act as empty margins. The four PREFERRED rows are indices 1
		// to 4, which the four sub-panels below fill in order.
		this.setLayout(new JxTableLayout(
				new double[][] { { 0.0, JxTableLayout.FILL, 0.0 },
						{ 0.0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0.0 } }));
		// The getPanel methods read getEMPSModulAbbildId() for their own sub-panels, so the
		// panel's id has to be set before these calls.
		add(getPanelFreigabe(), "1,1");
		add(getPanelDaten(), "1,2");
		add(getPanelVersionierung(), "1,3");
		add(getPanelRevisionssicherheit(), "1,4");

		// This second call runs through the override, because all child fields are now assigned
		// and can receive the id.
		this.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie"
				+ ".D_DKE_FormularDokumentenkategorieBasis");
	}

	/**
	 * Passes the id to each stored child control first and then to the panel itself. A call made
	 * before the getPanel methods have assigned those fields would throw a NullPointerException.
	 */
	@Override
	public void setEMPSModulAbbildId(String id,
			ModulabbildArgs... moduleAbbildArgs) {
		checkboxFreigeben.setEMPSModulAbbildId(id, moduleAbbildArgs);

		eindeutigerNameTf.setEMPSModulAbbildId(id, moduleAbbildArgs);
		textMultilanguage.setEMPSModulAbbildId(id, moduleAbbildArgs);
		textMultilanguage.setEMPSModulAbbildId(id, moduleAbbildArgs);
		checkBoxVersionierungFreigeben.setEMPSModulAbbildId(id,
				moduleAbbildArgs);

		checkBoxRevisionssicherheit.setEMPSModulAbbildId(id,
				moduleAbbildArgs);

		super.setEMPSModulAbbildId(id, moduleAbbildArgs);
	}

	/**
	 * The checkbox writes its selected state to setIsAktiv on every click. Whether the user may
	 * click it at all is decided in setObject, based on the category's server assignments.
	 */
	private JMABPanel getPanelFreigabe() {
		JMABPanel panel = new JMABPanel(launcher, new JxTableLayout(
				new double[][] { { 0.0, JxTableLayout.FILL, 0.0 }, { 0.0, JxTableLayout.PREFERRED, 0.0 } }));
		panel.setBorder(BorderFactory.createTitledBorder(launcher
				.getTranslator().translate("Freigabe")));
		panel.setEMPSModulAbbildId(getEMPSModulAbbildId(),
				getEMPSModulAbbildArgs());

		checkboxFreigeben = new AscCheckBox(launcher,
				translator.translate("Dokumentenkategorie freigeben"));
		checkboxFreigeben.setToolTipText(
				translator.translate("Dokumentenkategorie freigeben"),
				translator.translate("Nur freigebene Dokumentenkategorien "
						+ "werden (entsprechend ihrer Zuweisung) in der "
						+ "Registerkarte Dokumente angezeigt. Eine "
						+ "Dokumentenkategorie kann nur dann freigeben werden, wenn "
						+ "mindestens ein Primärserver eingetragen ist."));
		checkboxFreigeben.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				dokumentenkategorie.setIsAktiv(checkboxFreigeben.isSelected());
			}
		});

		panel.add(checkboxFreigeben, "1,1");
		return panel;
	}

	/**
	 * The name field does not allow null. Its value only reaches the category through the commit
	 * listener. The multilanguage editor is created without an object and is bound later in
	 * setObject.
	 */
	private JMABPanel getPanelDaten() {
		final JMABPanel panel = new JMABPanel(launcher, new JxTableLayout(
				new double[][] { { 0.0, JxTableLayout.FILL, 0.0 },
						{ 0.0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0.0 } }));
		panel.setBorder(BorderFactory.createTitledBorder(launcher
				.getTranslator().translate("Daten der Dokumentenkategorie")));
		panel.setEMPSModulAbbildId(getEMPSModulAbbildId(),
				getEMPSModulAbbildArgs());

		eindeutigerNameTf = new TextFieldBuilderText(launcher, translator)
				.nullAllowed(false)
				.caption(translator.translate("Eindeutiger Name")).get();
		eindeutigerNameTf.setToolTipText(
				translator.translate("Eindeutiger Name"), String.format(
						translator
								.translate("Ein eindeutiger Name, der die "
										+ "Dokumentenkategorie im %s identifiziert."),
						launcher.translateModulKuerzel("DKE")));
		eindeutigerNameTf
				.addCommitListener(new CommitListener<String>() {
					public void valueCommited(
							AscTextField<String> textField) {
						// setEindeutigerNameIfNotUsed returns false when the name is refused. In
						// that case the error dialog is shown and the field falls back to the name
						// the category still holds, so the field and the model stay in agreement.
						if (!dokumentenkategorie
								.setEindeutigerNameIfNotUsed(textField
										.getValue())) {
							UiUtils.showMessageDialog(
									textField,
									translator
											.translate("Der Name wird "
													+ "bereits für eine andere "
													+ "Dokumentenkategorie verwendet!"),
									JOptionPane.ERROR_MESSAGE, translator);
							textField.setValue(dokumentenkategorie
									.getEindeutigerName());
						}
					}
				});
		textMultilanguage = new Text_Multilanguage(launcher, null, Dke.getInstance(), true, true);
		textMultilanguage.setFehlendeFreieTexteKreieren(true);
		// The number of languages the editor may offer is taken from the languages enabled on the
		// data server.
		textMultilanguage.setMaxErlaubteSprachen(launcher.getDataserver().getSprachenFreigegeben());

		panel.add(eindeutigerNameTf, new TableLayoutConstraints(1, 1));
		panel.add(textMultilanguage, new TableLayoutConstraints(1, 2));
		return panel;
	}

	/**
	 * The two .5 columns split the width in half. The comment sub-panel spans both columns (1 to
	 * 2) in row 2, while the versioning checkbox takes only column 1 of row 1.
	 */
	private JMABPanel getPanelVersionierung() {
		final JMABPanel panel = new JMABPanel(launcher, new JxTableLayout(
				new double[][] { { 0.0, .5, .5, 0.0 },
						{ 0.0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0.0 } }));
		panel.setBorder(BorderFactory.createTitledBorder(launcher
				.getTranslator().translate("Versionierung")));
		panel.setEMPSModulAbbildId(getEMPSModulAbbildId(),
				getEMPSModulAbbildArgs());

		checkBoxVersionierungFreigeben = new AscCheckBox(launcher,
				translator.translate("Versionierung freigeben"));
		checkBoxVersionierungFreigeben.setToolTipText(
				translator.translate("Versionierung freigeben"),
				translator.translate(
						"Ist die Versionierung freigeben kann diese pro Dokument "
								+ "ein- und ausgeschaltet werden."));
		checkBoxVersionierungFreigeben.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				boolean value = checkBoxVersionierungFreigeben.isSelected();
				dokumentenkategorie.setIsVersionierungAktiv(value);
			}
		});

		JMABPanel panelKommentarBearbeiten = new JMABPanel(launcher,
				new JxTableLayout(new double[][] {
						{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED },
						{ JxTableLayout.PREFERRED } }));
		panelKommentarBearbeiten.setEMPSModulAbbildId(getEMPSModulAbbildId(),
				getEMPSModulAbbildArgs());

		final String caption = translator
				.translate("Kommentarbearbeitung erlauben");
		textfieldKommentarBearbeiten = new TextFieldBuilderDuration(launcher,
				translator).caption(caption).get();
		textfieldKommentarBearbeitenInputVerifier = new DurationVerifier(
				translator);
		textfieldKommentarBearbeiten
				.setInputVerifier(textfieldKommentarBearbeitenInputVerifier);
		// Each committed duration, including one cleared to null, goes directly to
		// setZeitbereichKommentarBearbeiten.
		textfieldKommentarBearbeiten
				.addCommitListener(new CommitListener<Duration>() {
					public void valueCommited(
							AscTextField<Duration> textField) {
						Duration value = textField.getValue();
						dokumentenkategorie.setZeitbereichKommentarBearbeiten(value);
					}
				});
		// The maximum is inserted as decimal hours with one fraction digit. Because String.format
		// runs without an explicit locale, the default locale picks the decimal separator: a value
		// of 2.0 prints as "2.0" or "2,0".
		final String tooltip = String
				.format(
						translator
								.translate("Es kann ein Zeitbereich in Stunden ab "
										+ "der Erstellung einer Version angegeben werden, "
										+ "in dem die Person, die die Version erstellt hat, "
										+ "den Kommentar der letzten Version nachträglich "
										+ "bearbeiten kann. "
										+ "Der Bereich kann auf 0 gesetzt werden, um keine "
										+ "Bearbeitung zu erlauben. "
										+ "Es kann aber auch eine dauerhafte Bearbeitung "
										+ "ermöglicht werden.<br>"
										+ "Wenn die Revisionssicherheit aktiv ist, darf "
										+ "der Wert nicht größer als %.1f Stunde(n) sein."),
						Dokumentenkategorie.KOMMENTAR_BEARBEITEN_MAX
								.getStundenDezimal());
		textfieldKommentarBearbeiten.setToolTipText(caption, tooltip);

		checkBoxKommentarBearbeitenUnendlich = new AscCheckBox(launcher,
				translator.translate("dauerhaft"));
		checkBoxKommentarBearbeitenUnendlich.setCaption(" ");
		checkBoxKommentarBearbeitenUnendlich.setToolTipText(caption, tooltip);
		// Checking "dauerhaft" stores a null duration, which setObject reads back as unlimited,
		// and then disables the checkbox. Unchecking has no branch here. Because setObject enables
		// the box only when the duration is non-null, it stays disabled after being chosen.
		checkBoxKommentarBearbeitenUnendlich
				.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						if (checkBoxKommentarBearbeitenUnendlich.isSelected()) {
							dokumentenkategorie
									.setZeitbereichKommentarBearbeiten((Duration) null);
							checkBoxKommentarBearbeitenUnendlich
									.setEnabled(false);
						}
					}
				});

		panelKommentarBearbeiten.add(textfieldKommentarBearbeiten,
				new TableLayoutConstraints(0, 0));
		panelKommentarBearbeiten.add(checkBoxKommentarBearbeitenUnendlich,
				new TableLayoutConstraints(1, 0));

		panel.add(checkBoxVersionierungFreigeben,
				new TableLayoutConstraints(1, 1));
		panel.add(panelKommentarBearbeiten,
				new TableLayoutConstraints(1, 2, 2, 2));

		return panel;
	}

	private JMABPanel getPanelRevisionssicherheit() {
		final JMABPanel panel = new JMABPanel(launcher, new JxTableLayout(
				new double[][] { { 0.0, JxTableLayout.FILL, 0.0 }, { 0.0, JxTableLayout.PREFERRED, 0.0 } }));
		panel.setBorder(BorderFactory.createTitledBorder(launcher
				.getTranslator().translate("Revisionssicherheit")));
		panel.setEMPSModulAbbildId(getEMPSModulAbbildId(),
				getEMPSModulAbbildArgs());

		checkBoxRevisionssicherheit = new AscCheckBox(launcher,
				translator.translate("Dokumente revisionssicher speichern"));
		checkBoxRevisionssicherheit
				.setToolTipText(
						translator.translate("Dokumente revisionssicher speichern"),
						translator.translate("Stellt die revisionssichere Speicherung der Dokumente "
								+ "in dieser Kategorie sicher, und gewährleistet damit technisch "
								+ "die Vollständigkeit und Unveränderbarkeit. Diese Option kann - "
								+ "einmal aktiviert - nicht wieder rückgängig gemacht werden."));
		// Deselecting returns at once. Only a selection starts the confirmation. Answering yes
		// makes the setting permanent in the UI: the checkbox is disabled, the verifier is capped
		// at KOMMENTAR_BEARBEITEN_MAX, and "dauerhaft" is disabled. Any other answer clears the
		// checkbox again.
		checkBoxRevisionssicherheit.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				boolean value = checkBoxRevisionssicherheit.isSelected();
				if (!value) {
					return;
				}

				if (UiUtils.showMessageDialog(
						checkBoxRevisionssicherheit,
						translator
								.translate("<html>Möchten Sie die revisionssichere Speicherung für diese "
										+ "Dokumentenkategorie wirklich aktivieren?<br>"
										+ "<b>Die Einstellung ist nicht umkehrbar!</b></html>"),
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE,
						translator) == JOptionPane.YES_OPTION) {
					dokumentenkategorie.setRevisionssicherheit(true);
					checkBoxRevisionssicherheit.setEnabled(false);
					textfieldKommentarBearbeitenInputVerifier
							.setMaxValue(Dokumentenkategorie.KOMMENTAR_BEARBEITEN_MAX);
					checkBoxKommentarBearbeitenUnendlich.setEnabled(false);
				} else {
					checkBoxRevisionssicherheit.setSelected(false);
				}
			}
		});
		panel.add(checkBoxRevisionssicherheit,
				new TableLayoutConstraints(1, 1));

		return panel;
	}

	/**
	 * Any object that is not a Dokumentenkategorie is ignored, and the previously bound category
	 * stays in place. Otherwise the method binds the category and then recomputes every control's
	 * value and enabled state from it.
	 */
	public void setObject(IAbstractPersistentEMPSObject abstractPersistentEMPSObject) {
		if (!(abstractPersistentEMPSObject instanceof Dokumentenkategorie)) {
			return;
		}
		dokumentenkategorie = (Dokumentenkategorie) abstractPersistentEMPSObject;
		
		checkboxFreigeben.setSelected(dokumentenkategorie.getIsAktiv());
		// The release checkbox starts disabled and is enabled only if at least one server
		// assignment is a primary server. With zero assignments it stays disabled.
		checkboxFreigeben.setEnabled(false);
		List<XDokumentenkategorieDokumentenserver> zuweisungen = 
				dokumentenkategorie.getAllXDokumentenkategorieDokumentenserver();
		for (XDokumentenkategorieDokumentenserver server : zuweisungen) {
			if (server.getIsPrimaerserver()) {
				checkboxFreigeben.setEnabled(true);
				break;
			}
		}
		eindeutigerNameTf.setText(dokumentenkategorie.getEindeutigerName());
		textMultilanguage.setObject(dokumentenkategorie);
		
		checkBoxVersionierungFreigeben.setSelected(dokumentenkategorie
				.getIsVersionierungAktiv());
		
		textfieldKommentarBearbeiten
				.setValue(dokumentenkategorie.getZeitbereichKommentarBearbeitenAsDuration());
		
		// This local variable shadows the field but refers to the same verifier.
		DurationVerifier textfieldKommentarBearbeitenInputVerifier = this.textfieldKommentarBearbeitenInputVerifier;
		Duration duration;
		// Audit-proof categories cap the comment-editing window at KOMMENTAR_BEARBEITEN_MAX.
		// Otherwise the cap is null.
		if (dokumentenkategorie.getRevisionssicherheit()) {
			duration = Dokumentenkategorie.KOMMENTAR_BEARBEITEN_MAX;
		} else {
			duration = null;
		}
		textfieldKommentarBearbeitenInputVerifier.setMaxValue(duration);
		
		textfieldKommentarBearbeiten
				.setEnabled(dokumentenkategorie.getIsVersionierungAktiv());
		
		checkBoxKommentarBearbeitenUnendlich
				.setSelected(dokumentenkategorie
						.getZeitbereichKommentarBearbeitenAsDuration() == null);
		// Enabled only when versioning is on, audit-proof storage is off, and a finite duration
		// exists. For example, with versioning on, audit-proof off and a null duration, the box
		// shows checked but disabled.
		checkBoxKommentarBearbeitenUnendlich.setEnabled(dokumentenkategorie
				.getIsVersionierungAktiv()
				&& !dokumentenkategorie.getRevisionssicherheit()
				&& dokumentenkategorie
						.getZeitbereichKommentarBearbeitenAsDuration() != null);
		
		checkBoxRevisionssicherheit
				.setSelected(dokumentenkategorie.getRevisionssicherheit());
		// Once audit-proof storage is set, the checkbox is disabled, matching the confirmation
		// dialog's statement that the setting cannot be reversed.
		checkBoxRevisionssicherheit
				.setEnabled(!dokumentenkategorie.getRevisionssicherheit());
	}

	/**
	 * Empty: this panel registers no object listeners of its own.
	 */
	public void removeAllEMPSObjectListener() {
	}

}
