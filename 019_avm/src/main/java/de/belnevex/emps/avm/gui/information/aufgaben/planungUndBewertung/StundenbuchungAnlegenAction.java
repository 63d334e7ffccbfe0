/*
 * Opens a PlanungUndBewertungDialog to record a new hour booking on the PaamAufgabe set through
 * setObject, booked for the login person. On OK it finds the activity valid for that person and
 * date and checks it, and only then asks the task to create the booking. setObject also drives the
 * enabled state, so the action is usable only while a task is set.
 */
package de.belnevex.emps.avm.gui.information.aufgaben.planungUndBewertung;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.text.DateFormat;

public class StundenbuchungAnlegenAction extends DefaultMabAction
{
	private static final long serialVersionUID = 1L;

	private PaamAufgabe paamAufgabe;

	public StundenbuchungAnlegenAction(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface)
	{
		super(parentWindow, moduleInterface, launcherInterface);

		this.putValue(NAME, TranslatorTexteAsm.XXX_HINZUFUEGEN(true, TranslatorTexteAsm.BUCHUNG(true)));
		this.putValue(SHORT_DESCRIPTION, TranslatorTexteAsm.BUCHUNG_HINZUFUEGEN_TOOLTIP(true, false));
		this.putValue(SMALL_ICON, getLauncherInterface().getGraphic().getIconsForAnything().getRestzeit().getIconAdd());
		this.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_PlanungUndBewertung.A_AVM_Aktionen.A_AVM_StundenbuchungAnlegen");
	}

	/**
	 * Switches the tooltip to the variant chosen by the flag; the constructor starts with the
	 * false variant.
	 */
	public void setAufgabenTabellenTooltiop(boolean aufgabenTabellenTooltiop)
	{
		this.putValue(SHORT_DESCRIPTION, TranslatorTexteAsm.BUCHUNG_HINZUFUEGEN_TOOLTIP(true, aufgabenTabellenTooltiop));
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		final PlanungUndBewertungDialog dialog = new PlanungUndBewertungDialog(getParentWindow(), getLauncherInterface(), getModuleInterface());
		dialog.setObject(null);
		dialog.addDoActionListenerList(new DoActionListener()
		{
			@Override
			public void doActionAndDispose(CommandActions commandAction)
			{
				if (CommandActions.OK.equals(commandAction))
				{
					// The booking uses the dialog's minutes as its Duration, the date from
					// getOnlyDate, and the logged-in person.
					int minuten = dialog.getMinuten();
					String kommentar = 	dialog.getKommentar();

					DateUtil datum = new DateUtil().getOnlyDate();
					Duration dauer = new Duration(minuten);
					Person person = (Person)getLauncherInterface().getLoginPerson();
					Boolean leistungsartHatStundensatz = ProjektUtils.getLeistungsartenHabenStundensaetze(getDataServer());
					DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);

					Activity gueltigeLeistungsart = getPaamAufgabe().getGueltigeLeistungsart(person, datum);

					// Either failed check shows a message and returns before the hide and dispose
					// calls below. No booking is created, and this handler does not close the
					// dialog. The rate check applies only when getLeistungsartenHabenStundensaetze
					// reports true for the data server.
					if(gueltigeLeistungsart == null){
						UiUtils.showMessageDialog(
								getParentWindow(),
								translate("Es ist keine gültige Leistungsart definiert."),
								getTranslator());
						return;
					}else if(leistungsartHatStundensatz
							&& gueltigeLeistungsart.getStundensatzAtDate(datum, person) == null){
						UiUtils.showMessageDialog(
								getParentWindow(),
								translate(String.format("<html>Für die Leistungsart <b>%s</b> ist am %s kein Stundensatz definiert.</html>",
										gueltigeLeistungsart, df.format(datum))),
								getTranslator());
						return;
					}

					getPaamAufgabe().createBuchung(datum, dauer, person, gueltigeLeistungsart, kommentar);
				}
				dialog.setVisible(false);
				dialog.dispose();
			}
		});
		dialog.setVisible(true);
	}

	public PaamAufgabe getPaamAufgabe()
	{
		return paamAufgabe;
	}

	public void setObject(Object object)
	{
		// Anything but a PaamAufgabe, null included, clears the task. The action is disabled first
		// and enabled again only when a task is present.
		if (!(object instanceof PaamAufgabe))
		{
			object = null;
		}

		paamAufgabe = (PaamAufgabe) object;
		super.setEnabled(false);

		if (getPaamAufgabe() != null)
		{
			super.setEnabled(true);
		}
	}
}
