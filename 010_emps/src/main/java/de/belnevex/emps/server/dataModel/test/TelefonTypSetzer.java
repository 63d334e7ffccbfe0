/*
 * Connects to a data server and gives every phone number that has no type the business phone type,
 * then prints how many were changed; the whole run happens in the constructor called from main.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.TelefonTyp;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.util.List;

public class TelefonTypSetzer
{
	private DataServer	dataServer;

	public TelefonTypSetzer(String server, int port, String user, String passwd)
	{
		try
		{
			// Only I/O and MeisException failures are caught here and printed; other exceptions
			// leave the constructor.
			dataServer = DataServer.getClientInstance(server, port, user, passwd);
			setTelefonnummernType();

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (MeisException e)
		{
			e.printStackTrace();
		}
	}

	private void setTelefonnummernType()
	{
		// Every phone number without a type gets the business phone type.
		// Numbers that already have a type stay unchanged.
		TelefonTyp tType = dataServer.getObjectsByJavaConstant(TelefonTyp.class, TelefonTyp.TELEFON_GESCHAEFTLICH);
		// Counts only numbers that actually received the type; null entries and typed numbers are
		// not counted.
		int counter = 0;

		List<Telefonnummer> telefonnummernliste = dataServer.getAllTelefonNummern();
		for (Telefonnummer telefonnummer : telefonnummernliste)
		{
			if (telefonnummer != null && telefonnummer.getTelefonTyp() == null)
			{
				telefonnummer.setTelefonTyp(tType);
				counter++;
			}
		}
		System.out.println(counter + " Telefontypen wurden gesetzt");
	}

	public static void main(String[] args)
	{
		// Exactly four arguments are required; a non-numeric port later throws
		// NumberFormatException out of main.
		if (args.length != 4)
		{
			System.out.println("Bitte Server, Port, User und Passwort als Parameter mitgeben!!!");
			System.out.println("Programm wird beendet!");
			System.exit(0);
		}
		new TelefonTypSetzer(args[0], Integer.valueOf(args[1]), args[2], args[3]);
		// Also printed after the constructor has caught and printed a connection error.
		System.out.println("Fehlende Telefontypen wurden gesetzt. Programm wird beendet");
		System.exit(0);
	}
}
