/*
 * Declares the setters and getters an address type must offer, plus a static helper that turns
 * address parts into one display string. For a street address it gives "country token - postcode
 * city district". For a post-box address it gives a "Postfach:" line, then the country token with
 * the post-box postcode and place. The result is trimmed, and it is null when nothing but
 * whitespace is left.
 */
package de.belnevex.emps.server.dataModel.models.hilfsObjekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Plz;
import de.belnevex.emps.server.dataModel.State;

/**
 * Interface für IAdresse, hält die abstrakten Getter und Setter einer Adresse fest
 */
public interface IAdresse
{
	/*
	 * Abstrakte Getter- und Setter-Methoden
	 */
	public void setPlzText(String postfachOrt);
	public void setOrt(String ort);
	public void setCountry(Country country);
	public void setPlz(Plz plz);
	public void setStadtteil(String getStadtteil);
	public String getStreet1();
	public String getLandPlzOrtStadtteil();

	/*
	 * Zentrale Methode für das Zusammensetzen von Anschrift-Objekten
	 */
	public static String getLandPlzOrtStadtteil(boolean isPostfachAdresse, Plz plz, String stadtteil, Country country,
			String plzText, String ort, String postfach, String postfachPlz, String postFachOrt)
	{
		// Each branch only appends to this string, so any part that is missing just drops out of
		// the result.
		String land_plz_ort = "";
		if (!isPostfachAdresse)
		{
			if (plz != null)
			{
				// When a Plz object is given, the country comes from the Plz's state and the
				// country argument is ignored, as are plzText and ort.
				State state = plz.getState();
				Country stateCountry = state.getCountry();

				// The postal token is preferred; the trimmed second token is the fallback.
				land_plz_ort += (stateCountry.getPostToken() != null ? stateCountry.getPostToken()
						: stateCountry.getToken2().trim())
								+ " - ";
				land_plz_ort += plz.getPlz() + " ";
				land_plz_ort += plz.getCity() + " ";
				land_plz_ort += stadtteil != null ? stadtteil : "";
			}
			else
			{
				if (country != null)
				{
					land_plz_ort += (country.getPostToken() != null ? country.getPostToken()
							: country.getToken2().trim())
									+ " - ";
				}
				if (plzText != null)
				{
					land_plz_ort += plzText + " ";
				}
				if (ort != null)
				{
					land_plz_ort += ort + " ";
				}
				if (stadtteil != null)
				{
					land_plz_ort += stadtteil;
				}
			}
		}
		else
		{
			// In the post-box case plz, plzText and ort are never read, and a newline splits the
			// result into two lines.
			land_plz_ort += new TranslatableString("Postfach:", new Object[0]) + " " + (postfach != null ? postfach : "")
					+ "\n";
			if (country != null)
			{
				land_plz_ort += (country.getPostToken() != null ? country.getPostToken()
						: country.getToken2().trim())
								+ " - ";
			}
			// A missing value still adds a space; the final trim removes such spaces only at the
			// ends.
			land_plz_ort += postfachPlz != null ? postfachPlz + " " : " ";
			land_plz_ort += postFachOrt != null ? postFachOrt + " " : " ";
			land_plz_ort += stadtteil != null ? stadtteil : "";
		}

		// For example, a street address with plz, country, plzText, ort and stadtteil all null
		// gives "", so the method returns null.
		if (land_plz_ort.trim().length() > 0)
		{
			return land_plz_ort.trim();
		}
		else
		{
			return null;
		}
	}

}
