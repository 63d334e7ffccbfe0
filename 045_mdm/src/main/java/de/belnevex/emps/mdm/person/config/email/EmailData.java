/*
 * Callbacks through which the email model pushes a person's notification flags, internal and
 * private addresses, and the auto-advance flag with its day count to views.
 */
package de.belnevex.emps.mdm.person.config.email;

public interface EmailData {
	void setEmailBenachrichtigung(boolean benachrichtigen);
	void setMdmBenachrichtigeInterneEmail(Boolean mdmBenachrichtigeInterneEmail);
	void setMdmBenachrichtigePrivateEmail(Boolean mdmBenachrichtigePrivateEmail);
	void setMdmBenachrichtigeBenutzerEmail(Boolean mdmBenachrichtigeBenutzerEmail);	
	void setEmailIntern(String emailIntern);
	void setEmailPrivat(String emailPrivat);
	
	void setMdmIsAutoInNaechstenZustandWennEmail(boolean mdmIsAutoInNaechstenZustandWennEmail);
	void setMdmAutoInNaechstenZustandWennEmailAnzahlTage(int mdmAutoInNaechstenZustandWennEmailAnzahlTage);
}
