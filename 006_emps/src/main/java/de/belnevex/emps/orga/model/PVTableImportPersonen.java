/*
 * Reads a semicolon-separated person file once, in the constructor, and shows each readable line
 * as a row: import flag, salutation, surname, first name and personnel number. setSelectedAt
 * toggles a row's import flag, and getValueAt serves cells straight from the stored row lists. A
 * missing or unreadable file is logged and yields an empty table.
 */
package de.belnevex.emps.orga.model;

import de.belnevex.base.multilingual.Translator;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.table.AbstractTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PVTableImportPersonen extends AbstractTableModel{
	private static final Logger log = LoggerFactory.getLogger(PVTableImportPersonen.class);
	
	private Translator dict = null;
	private int irow;
	private final int icol;
	private String thePath = null;
	private final List elements = new ArrayList();

	public PVTableImportPersonen(String path, Translator tra){
		super();
		thePath = path;

		// One-based line counter used only in warnings. It also counts lines that are skipped.
		int zeile = 1;

		BufferedReader in;

		try {
			in = new BufferedReader(new FileReader(thePath));
			try {
				String thisLine;
				while ((thisLine = in.readLine()) != null) {
					try {
						// StringTokenizer treats consecutive separators as one, so an empty field
						// moves the following fields one position left. Fields after the fourth
						// are ignored.
						StringTokenizer st = new StringTokenizer(thisLine, ";");
						String pnummer = (String) st.nextElement();
						String name = (String) st.nextElement();
						String vorname = (String) st.nextElement();
						// A line with fewer than four fields throws NoSuchElementException at one
						// of these calls. The catch below turns it into a warning and skips the
						// line.
						String anrede = (String) st.nextElement();

						// Only "man16", in any letter case, gives Herr; every other value gives
						// Frau.
						if(anrede.equalsIgnoreCase("man16"))
							anrede = "Herr";
						else
							anrede = "Frau";

						// The row order differs from the file order: flag (initially true),
						// salutation, surname, first name, number.
						List person = new ArrayList();
						person.add(new Boolean(true));
						person.add(anrede);
						person.add(name);
						person.add(vorname);
						person.add(pnummer);
						elements.add(person);
					} catch (Exception e) {
						log.warn("Fehler beim Lesen der Zeile {} : {}", zeile, thisLine);
					}
					zeile++;
				}

				in.close();
			} catch (IOException e) {
				log.error("Read error", e);
			}
		} catch (FileNotFoundException e) {
			log.error("Datei {} nicht gefunden ", path);
		}

		dict = tra;
		icol = 5;
		if (elements == null)
			irow = 0;
		else
			irow = elements.size();
	}

	/**
	 * @return Class
	 * @param <b>c</b> - int
	 */
	@Override
	public Class getColumnClass (int c)
	{ return getValueAt(0, c).getClass(); }

	public int getColumnCount ()
	{ return icol; }

	public String getColumnName (int col) {
		String[] header = {
				dict.translate("Import"),
				dict.translate("Anrede"),
				dict.translate("Name"),
				dict.translate("Vorname"),
				dict.translate("Personalnummer")
		};
		return  header[col];
	}

	public int getRowCount ()
	{ return irow; }

	/**
	 * The col argument is ignored; the Boolean in column 0 of the row flips between true and
	 * false.
	 */
	public void setSelectedAt(int row, int col)
	{
		List vector = (List)elements.get(row);
		Boolean sel = (Boolean)vector.get(0);
		if (sel.booleanValue())
			sel = new Boolean(false);
		else
			sel = new Boolean(true);
		vector.set(0,sel);
		elements.set(row,vector);
	}

	/**
	 * row indexes the stored lines and col the row list, in the order built in the constructor.
	 */
	public Object getValueAt (int row, int col) {
		List person = (List)elements.get(row);
		return person.get(col);
	}
}
