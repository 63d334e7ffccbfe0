/*
 * Reads a semicolon-separated team file once, in the constructor, and shows each line as a row.
 * Each row holds an import flag stored as the text "true", then name, kst and kzeichen, then up to
 * three further fields. The column count comes from the first row and picks one of two header
 * sets. setSelectedAt flips the flag, and getValueAt returns null for cells past a row's end.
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

public class PVTableImportTeams extends AbstractTableModel{
	private static final Logger log = LoggerFactory.getLogger(PVTableImportTeams.class);

	private Translator dict = null;
	private int irow;
	private int icol;
	private String thePath = null;
  private final List elements = new ArrayList();

	public PVTableImportTeams(String path, Translator tra){
		super();
		thePath = path;

		StringTokenizer st;
		BufferedReader in;

		try {
			in = new BufferedReader(new FileReader(thePath));
			try {
				String thisLine;
				while ((thisLine = in.readLine()) != null) {
					// Lines with fewer than three fields are skipped.
					st = new StringTokenizer(thisLine, ";");
					if (st.countTokens() < 3)
						continue;
					String name = (String) st.nextElement();
					String kst = (String) st.nextElement();
					String kzeichen = (String) st.nextElement();

					List team = new ArrayList();

					// The flag is kept as a String, so setSelectedAt compares and replaces text
					// rather than a Boolean.
					team.add("true");
					team.add(name);
					team.add(kst);
					team.add(kzeichen);

					// At most three extra fields are kept, so a row holds four to seven entries.
					// For example, "A;1;X;T;0123" gives five entries and five columns.
					if(st.hasMoreElements())
						team.add(st.nextElement());
					if(st.hasMoreElements())
						team.add(st.nextElement());
					if(st.hasMoreElements())
						team.add(st.nextElement());

					// After the loop this is overwritten by the first row's size, so the per-line
					// value has no lasting effect.
					icol = team.size();

					elements.add(team);
				}

				in.close();
			} catch (IOException e) {
				log.error("Read error", e);
			}
		} catch (FileNotFoundException e) {
			log.error("Datei {} nicht gefunden ", path);
		}

		dict = tra;
		// With no rows the table reports three columns, whose headers come from the five-name set.
		if (!elements.isEmpty()) {
			// All rows are assumed as wide as the first; longer later rows hide their extra
			// fields, shorter ones show empty cells in getValueAt.
			icol = ((List)elements.get(0)).size();
		}
		else
			icol = 3;
		if (elements == null)
			irow = 0;
		else
			irow = elements.size();
	}

  public int getColumnCount()
	{
		return icol;
	}

	public String getColumnName(int col)
	{
		// Six or seven columns mean at least two optional fields are present; any other count uses
		// the five-name header, where column 4 is labelled ID.
		if(icol > 5)
		{
			String[] header =
			{
					dict.translate("Import"),
					dict.translate("Name"),
					dict.translate("Kst"),
					dict.translate("Kurzz"),
					dict.translate("Team"),
					dict.translate("Telefon"),
					dict.translate("Fax")
			};

			// A six-entry first row never asks for index 6, so Fax appears only when the first row
			// has seven entries.
			return header[col];
		}
		String[] header =
		{
				dict.translate("Import"),
				dict.translate("Name"),
				dict.translate("Kst"),
				dict.translate("Kurzz"),
				dict.translate("ID")
		};

		return  header[col];
	}

  public int getRowCount()
	{ return irow; }

  public void setSelectedAt(int row, int col)
	{
		List vector = (List)elements.get(row);

		String sel = vector.get(0).toString();

		// Any value other than "true" becomes "true".
		if (sel.equals("true"))
			sel = "false";
		else
			sel = "true";

		vector.set(0,sel);
		elements.set(row,vector);
	}

  public Object getValueAt(int row, int col)
	  {
		  List team = (List)elements.get(row);
		  // Rows shorter than the column count yield null instead of an index error.
		  return col < team.size() ? team.get(col) : null;
  }
}
