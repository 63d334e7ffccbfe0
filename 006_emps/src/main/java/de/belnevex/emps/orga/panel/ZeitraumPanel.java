/*
 * Edits one VLebenslauf in a single row: start and end date pickers, a button that clears its
 * von-bis text, a button that removes the entry from the system, and a Text_Multilanguage below
 * for its texts. Each picker writes its date to the VLebenslauf at once and bounds the other
 * picker. If the order is reversed, the date is still kept and only an information message is
 * shown. The constructor swaps stored dates that are out of order before it loads the pickers.
 * When not writeable, setReadWriteState hides both buttons. hasValue checks the mandatory field
 * against the system language.
 */
package de.belnevex.emps.orga.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.calendar.SingleDateListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.orga.dialog.model.VLebenslauf;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.XPersonDatensprache;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JOptionPane;

public class ZeitraumPanel extends JMABPanel implements IPflichtFeld {

	private static final long serialVersionUID = 1L;
	private final Text_Multilanguage jxMultilanguage;

	private final VLebenslauf vLebenslauf;
	private final JxButton jxDelete;
	private final AscSingleDatePanel ascSingleDatePanelStart;
	private final AscSingleDatePanel ascSingleDatePanelEnde;
    private final ModuleInterface moduleinterface;
    private final double f = -1.0;
    private final double p = -2.0;
	private final FreieTexte.FreieTexteTyp zugehoerigkeit;
	private final MeisGraphic graphic;
	private final Translator translator;
	/**
	 * Medium style in the default locale; used only to format the dates in the order-warning
	 * messages.
	 */
	private final DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private final JxButton jxImportFehler;
	private boolean isPflichtFeld;
	private final LauncherInterface launcher;

	public ZeitraumPanel(LauncherInterface launcher, final ModuleInterface mod, FreieTexte.FreieTexteTyp artLebenslauf, final VLebenslauf vLebenslauf, Person person)
	{
		super(launcher);

		this.launcher = launcher;
		this.vLebenslauf = vLebenslauf;

		graphic = launcher.getGraphic();
		translator =  launcher.getTranslator();
		moduleinterface = mod;

		this.zugehoerigkeit = artLebenslauf;

		jxMultilanguage = new Text_Multilanguage(launcher, null, moduleinterface, true, true);
		jxMultilanguage.setFehlendeFreieTexteKreieren(true);

		// Shown only when the entry has a von-bis text. It clears that text after a yes/no
		// confirmation.
		jxImportFehler = new JxButton(launcher, graphic.getIconsForNavigation().getTextEditor().getIconDelete(), true);
		jxImportFehler.addActionListener (new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				if (vLebenslauf.getLebenslauf() != null)
				{
					int result;
					String str;
					{

						str = translator.translate("<html>Möchten Sie den Von-Bis-Text wirklich löschen?</html>");
						result = JOptionPane.showConfirmDialog(moduleinterface.getFrame(), str, translator.translate("Löschen"), JOptionPane.YES_NO_OPTION);
					}
					if(result == JOptionPane.YES_OPTION){

						// The button is hidden right away, because there is no text left to
						// delete.
						vLebenslauf.setVonBisText(null);
						jxImportFehler.setVisible(false);
					}
				}
			}
		});

		jxDelete = new JxButton(launcher, graphic.getIconsForNavigation().getDelete(), true);
		jxDelete.addActionListener (new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (vLebenslauf.getLebenslauf() != null)
				{
					int result;
					String str;
					{
						str = translator.translate("<html>Möchten Sie den Zeitraum wirklich löschen?</html>");
						result = JOptionPane.showConfirmDialog(moduleinterface.getFrame(), str, translator.translate("Löschen"), JOptionPane.YES_NO_OPTION);
					}
					if(result == JOptionPane.YES_OPTION){
						// Removes the entry itself, not just this panel's fields; the panel stays
						// on screen until its container rebuilds.
						vLebenslauf.getLebenslauf().removeFromSystem();
					}
				}
			}
		});

		jxDelete.setToolTipText(translator.translate("Löschen der Tätigkeit"));

		// Columns are a 3-pixel margin, two 130-pixel date columns, a flexible gap, three 30-pixel
		// button slots and a 3-pixel margin. The layout has a header row and a filling row for the
		// texts.
		double[][] size = {{3, 130, 130, f, 30, 30, 30, 3}, {p, f}};

		setLayout(new JxTableLayout(size));


		ascSingleDatePanelStart = new AscSingleDatePanel(launcher, translator, launcher.getGraphic(), launcher.getColors(), translator.translate("Von"));
		ascSingleDatePanelStart.addSingleDateListener(new SingleDateListener() {
			public void dateSelected(DateUtil date) {
				// The date is stored before the check, so an inverted range is saved and only
				// reported. The end picker's minimum then follows the new start, including null.
				vLebenslauf.setVon(date);

				if(date != null && ascSingleDatePanelEnde.getDate() != null
						&& ascSingleDatePanelEnde.getDate().before(date)) {

					String string = ZeitraumPanel.this.translator.translate("<html>Das Datum <strong>Beginn (%1$s)</strong> liegt hinter dem Datum <strong>Ende (%2$s)</strong></html>");
					showMessage(String.format(string, df.format(date), df.format(ascSingleDatePanelEnde.getDate())));

				}
				ascSingleDatePanelEnde.setMinValue(date);

			}

		});

		ascSingleDatePanelEnde = new AscSingleDatePanel(launcher, translator, launcher.getGraphic(), launcher.getColors(), translator.translate("Bis"));
		ascSingleDatePanelEnde.addSingleDateListener(new SingleDateListener() {
			public void dateSelected(DateUtil date) {
				vLebenslauf.setBis(date);

				if(date != null && ascSingleDatePanelStart.getDate() != null
						&& date.before(ascSingleDatePanelStart.getDate())) {

					String string = ZeitraumPanel.this.translator.translate("<html>Das Datum <strong>Ende (%1$s)</strong> liegt vor dem Datum <strong>Beginn (%2$s)</strong></html>");
					showMessage(String.format(string, df.format(date), df.format(ascSingleDatePanelStart.getDate())));

				}
				// Mirrors the start listener: the start picker's maximum follows the new end date,
				// including null.
				ascSingleDatePanelStart.setMaxValue(date);
	        }

		});


		add(ascSingleDatePanelStart, "1,0");
		add(ascSingleDatePanelEnde, "2,0");

		add(jxImportFehler, "5,0");
		add(jxDelete, "6,0");
		// The text editor spans row 1 from column 1 to column 6, below the pickers and buttons.
		add(jxMultilanguage, "1,1, 6,1");

		if (vLebenslauf != null) {
			// Runs before the pickers load, so their min/max bounds come from an ordered pair. For
			// example, von 2020-05-01 and bis 2019-01-01 are swapped first.
			tauscheDate(vLebenslauf);
			ascSingleDatePanelStart.setDate(vLebenslauf.getVon());
			ascSingleDatePanelEnde.setDate(vLebenslauf.getBis());

			ascSingleDatePanelStart.setMaxValue(vLebenslauf.getBis());
			ascSingleDatePanelEnde.setMinValue(vLebenslauf.getVon());


			String string = vLebenslauf.getVonBisText();

			if (string != null)
			{
				string = "<html>"+ translator.translate("Löschen des Von-Bis-Textes") + "<hr>" + string +"</html>";
				jxImportFehler.setToolTipText(string);
				jxImportFehler.setVisible(true);
			}
			else
			{
				jxImportFehler.setVisible(false);
			}

			{
				// The allowed languages are the person's data languages, so person must be
				// non-null whenever vLebenslauf is.
				List<Sprachen> erlaubteSprache = new LinkedList<Sprachen>();
				for(XPersonDatensprache xPersonDatensprache : person.getAllXPersonDatensprachen()){
					erlaubteSprache.add(xPersonDatensprache.getSprache());
				}
				jxMultilanguage.setFreierTexteTyp(zugehoerigkeit);
				jxMultilanguage.setMaxErlaubteSprachen(erlaubteSprache);

				jxMultilanguage.setEnabledAddDeleteButton(false);
				jxMultilanguage.setObject(vLebenslauf);
			}
		}
	}

	private void showMessage(String string)
	{
		JOptionPane.showMessageDialog(moduleinterface.getFrame(), "<html>" + string + "</html>", "Nachricht", JOptionPane.INFORMATION_MESSAGE);
	}

	private void tauscheDate(VLebenslauf virtuellerLebenslauf)
	{
		// Swaps only when both dates are set and von is after bis. New DateUtil copies are written
		// back, and this happens even when the dates are already in order.
		if (virtuellerLebenslauf.getVon() != null && virtuellerLebenslauf.getBis() != null)
		{
			DateUtil von = virtuellerLebenslauf.getVon();
			DateUtil bis = virtuellerLebenslauf.getBis();

			DateUtil tmp = null;

			if (von.after(bis))
			{
				tmp = new DateUtil(bis.getTime());
				bis = new DateUtil(von.getTime());
				von = new DateUtil(tmp.getTime());
			}

			virtuellerLebenslauf.setVon(von);
			virtuellerLebenslauf.setBis(bis);

		}
	}

	public FreieTexte.FreieTexteTyp getZugehoerigkeit() {
		return zugehoerigkeit;
	}

	public void setFieldsEnabled(boolean b)
	{
		// The von-bis text button and the text editor are left unchanged.
		ascSingleDatePanelStart.setEnabled(b);
		ascSingleDatePanelEnde.setEnabled(b);
		jxDelete.setEnabled(b);
	}

	public void setVisibleDeleteLebenslauf(boolean b)
	{
		jxDelete.setVisible(b);
	}

	public void setMaxErlaubteSprachen(List<Sprachen> maxSprachen) {
		jxMultilanguage.setMaxErlaubteSprachen(maxSprachen);
	}

	@Override
	public void setReadWriteState(ReadWriteState state) {
		super.setReadWriteState(state);

		ascSingleDatePanelStart.setEnabled(state.isWriteable());
		ascSingleDatePanelEnde.setEnabled(state.isWriteable());

		ReadWriteState buttonState = null;


		// Buttons are hidden rather than disabled in any state that is not writeable; state must
		// not be null.
		if (!state.isWriteable()) {
			buttonState = ReadWriteState.HIDDEN;
		}
		else {
			buttonState = ReadWriteState.WRITEABLE;
		}

		jxDelete.setReadWriteState(buttonState);
		jxImportFehler.setReadWriteState(buttonState);
		jxMultilanguage.setReadWriteState(state);
	}

	public void setIsPflichtFeld(boolean isPflichtFeld) {
		this.isPflichtFeld = isPflichtFeld;

		jxMultilanguage.setIsNameOfSystemspracheToPflichtfeld(isPflichtFeld, true);
	}

	public boolean getIsPflichtFeld() {
		return this.isPflichtFeld;
	}

	// Pflichtfeldprüfung: ist ein Name in der Systemsprache vorhanden?
	public boolean hasValue() {
		boolean toReturn = false;

		List<IFreieTexte> freieTexte = jxMultilanguage.getFreieTexte();

		for(IFreieTexte iFreieTexte : freieTexte) {
			if(iFreieTexte.getSprache().equals(launcher.getDataserver().getSystemSprache())) {
				String name = iFreieTexte.getName();
				if(name != null) {
					toReturn = true;
				}

				break;
			}
		}

		return toReturn;
	}
}
