/*
 * Checks new passwords against configured history and complexity rules and renders the results as
 * HTML. checkPasswordSecurity collects every failed rule into one int error word and throws it as
 * the exception message; getPasswordInsecureMessage turns such a word back into a list of reasons.
 * getPasswortKomplexitaet builds a map of the active rules from the same configuration keys, which
 * getPasswordComplexityString renders as the list of requirements. Rules are read from the server
 * configuration on every call, so a changed setting applies to the next check.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.base.PasswordCheck;
import de.belnevex.emps.server.exceptions.PasswordInsecureException;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdmileoPasswordCheck implements PasswordCheck {
    private static final Logger log = LoggerFactory.getLogger(AdmileoPasswordCheck.class);
    
    /**
     * Each criterion owns one flag bit in the error word, given by its position: ZU_KURZ 1,
     * ZU_LANG 2, GROSS_KLEIN 4, ZIFFER 8, SONDERZEICHEN 16, BEREITS_VERWENDET 32; reordering the
     * constants changes the encoding.
     */
    public static enum KomplexitaetsKriterium {
        ZU_KURZ,
        ZU_LANG,
        GROSS_KLEIN,
        ZIFFER,
        SONDERZEICHEN,
        BEREITS_VERWENDET;
        
        public int bitOrdinal() {
            return 1 << ordinal();
        }
    }
    
    /**
     * Returns null when the key is not configured, which the callers treat as the rule being off.
     */
    private static Long getKonfigZahl(String key, DataServer server) {
        Long ret = null;
        Konfiguration konf = server.getKonfig(key);
        if (konf != null) {
            ret = konf.getZahl();
        }
        return ret;
    }

    /**
     * A missing key and an unset boolean both count as false, so a rule is on only when explicitly
     * enabled.
     */
    private boolean getKonfigBool(String key) {
        boolean ret = false;
        Konfiguration konf = server.getKonfig(key);
        if (konf != null) {
            if (konf.getBool() != null) {
                ret = konf.getBool();
            }
        }
        return ret;
    }
    
    private final DataServer server;

    public AdmileoPasswordCheck(DataServer server) {
        this.server = server;
    }
    
    public static String getPasswordInsecureMessage(int bitOrdingal, Translator t) {
        String title = t.translate("Das Passwort kann auf Grund folgender Sicherheitsbestimmungen nicht verwendet werden: ");
        String subItems = "";
        // Bits 24 and up carry the required minimum length and bits 16 to 23 the maximum, as
        // placed by checkPasswordSecurity; the 0xff mask limits the maximum field to 0 to 255.
        int minChars = bitOrdingal >> 24;
        int maxChars = (bitOrdingal >> 16) & 0xff;
        if ((bitOrdingal & KomplexitaetsKriterium.GROSS_KLEIN.bitOrdinal()) != 0) {
            subItems += "<li>" + t.translate("das Passwort muß Groß- und Kleinbuchstaben enthalten") + "</li>";
        }
        if ((bitOrdingal & KomplexitaetsKriterium.SONDERZEICHEN.bitOrdinal()) != 0) {
            subItems += "<li>" + t.translate("das Passwort muß Sonderzeichen enthalten") + "</li>";
        }
        if ((bitOrdingal & KomplexitaetsKriterium.BEREITS_VERWENDET.bitOrdinal()) != 0) {
            subItems += "<li>" + t.translate("das Passwort wurde von Ihnen bereits verwendet") + "</li>";
        }
        if ((bitOrdingal & KomplexitaetsKriterium.ZIFFER.bitOrdinal()) != 0) {
            subItems += "<li>" + t.translate("das Passwort muß Ziffern enthalten") + "</li>";
        }
        if ((bitOrdingal & KomplexitaetsKriterium.ZU_KURZ.bitOrdinal()) != 0) {
            subItems += "<li>" +  String.format(t.translate("das Passwort muß mindestens %d Zeichen lang sein"), minChars) + "</li>";
        }
        if ((bitOrdingal & KomplexitaetsKriterium.ZU_LANG.bitOrdinal()) != 0) {
            subItems += "<li>" +  String.format(t.translate("das Passwort darf höchstens %d Zeichen lang sein"), maxChars) + "</li>";
        }

        return String.format("<html><b>%s</b><br><ul style=\"text-align: left;\">%s</ul></html>", title, subItems);
    }
    
    /**
     * Returns an empty string for a null or empty map; otherwise only the presence of each key
     * matters, except that the two length entries must be Numbers.
     */
    public static String getPasswordComplexityString(Map<KomplexitaetsKriterium, Object> kriterien, Translator translator) {
        StringBuilder text = new StringBuilder();
        if (kriterien != null && !kriterien.isEmpty()) {
            text.append(String.format("<html><b>%s</b><br>", translator.translate("Das neue Passwort muss folgende Sicherheitskriterien erfüllen:")));
            text.append("<ul style=\"text-align: left;\">");
            
            // Length values arrive as Long from getPasswortKomplexitaet, so they are read through
            // Number.
            Number minLength = (Number)kriterien.get(KomplexitaetsKriterium.ZU_KURZ);
            if (minLength != null) {
                text.append("<li>")
                .append(String.format(translator.translate("Die Länge muß mindestens %d Zeichen betragen"), minLength.intValue()))
                .append("</li>");
            }
            Number maxLength = (Number)kriterien.get(KomplexitaetsKriterium.ZU_LANG);
            if (maxLength != null) {
                text.append("<li>")
                .append(String.format(translator.translate("Die Länge darf höchstens %d Zeichen betragen"), maxLength.intValue()))
                .append("</li>");
            }
            if (kriterien.get(KomplexitaetsKriterium.GROSS_KLEIN) != null) {
                text.append("<li>")
                .append(translator.translate("Das Passwort muß Groß- und Kleinbuchstaben enthalten"))
                .append("</li>");
            }
            if (kriterien.get(KomplexitaetsKriterium.ZIFFER) != null) {
                text.append("<li>")
                .append(translator.translate("Das Passwort muß mindestens eine Ziffer enthalten"))
                .append("</li>");
            }
            if (kriterien.get(KomplexitaetsKriterium.SONDERZEICHEN) != null) {
                text.append("<li>")
                .append(translator.translate("Das Passwort muß mindestens ein Sonderzeichen enthalten"))
                .append("</li>");
            }
            if (kriterien.get(KomplexitaetsKriterium.BEREITS_VERWENDET) != null) {
                text.append("<li>")
                .append(translator.translate("Das Passwort darf von Ihnen noch nicht verwendet worden sein"))
                .append("</li>");
            }
        }
        return text.toString();
    }

    /* (non-Javadoc)
     * @see de.belnevex.emps.server.base.PasswordCheck#checkPasswordSecurity(java.lang.String, java.lang.String)
     */
    @Override
    public void checkPasswordSecurity(String user, String password) throws PasswordInsecureException {
        // Error word: flag bits in the low byte, maximum length in bits 16 to 23, minimum length
        // from bit 24.
        int errors = 0;
        
        // A null password passes without any check.
        if(password == null) {
            return;
        }

        Long anzahlHistory = getKonfigZahl("emps.password.anzahlSavedPasswords", server);
        if (anzahlHistory != null) {
            Person person = server.getPerson(user);
            if (person != null) {
                try {
                    // Compares the MD5 digest of the UTF-8 bytes with the stored digests; if the
                    // digest cannot be built, the failure is logged and the history rule is
                    // skipped.
                    byte[] passwordDigest = MessageDigest.getInstance("md5").digest(password.getBytes("UTF-8"));
                    List<PasswordHistory> passwordHistory = person.getPasswordHistory();
                    PasswordHistory pw;
                    // Only the first anzahlHistory entries are compared: with a setting of 3 and
                    // five stored entries, indexes 0 to 2 are checked.
                    for (int i = 0; i < anzahlHistory && i < passwordHistory.size(); i++) {
                        pw = person.getPasswordHistory().get(i);
                        if (Arrays.equals(pw.getPassword(), passwordDigest)) {
                            errors |= KomplexitaetsKriterium.BEREITS_VERWENDET.bitOrdinal();
                            break;
                        }
                    }
                } catch (NoSuchAlgorithmException e) {
                    log.error("Caught Exception", e);
                } catch (UnsupportedEncodingException e) {
                    log.error("Caught Exception", e);
                }
            }
        }

        if (getKonfigBool("emps.password.komplex")) {

            Long minLength = getKonfigZahl("emps.password.komplex.minChars", server);
            if (minLength != null && minLength > password.length()) {
                errors |= KomplexitaetsKriterium.ZU_KURZ.bitOrdinal();
                // Minimum 8 with a 5-character password gives 1 | (8 << 24), from which the
                // message reads 8 back.
                errors |= (minLength << 24);
            }

            Long maxLength = getKonfigZahl("emps.password.komplex.maxChars", server);
            if (maxLength != null && maxLength < password.length()) {
                errors |= KomplexitaetsKriterium.ZU_LANG.bitOrdinal();
                // Maximum 20 with a 25-character password gives 2 | (20 << 16).
                errors |= (maxLength << 16);
            }

            if (getKonfigBool("emps.password.komplex.grossKlein")) {
                // Umlauts and ß are mapped to ASCII letters because \p{Lower} and \p{Upper} match
                // only ASCII letters by default, so Ä or ö still count toward the mix of cases.
                String tmpPassword = password.replace('ä', 'a').replace('ö', 'o').replace('ü', 'u').replace('ß', 's').replace('Ä', 'A').replace('Ö', 'O').replace('Ü', 'U');
                if (!tmpPassword.matches(".*\\p{Lower}.*") || !tmpPassword.matches(".*\\p{Upper}.*")) {
                    errors |= KomplexitaetsKriterium.GROSS_KLEIN.bitOrdinal();
                }
            }

            if (getKonfigBool("emps.password.komplex.ziffern")) {
                // \p{Digit} matches only 0 to 9.
                if (!password.matches(".*\\p{Digit}.*")) {
                    errors |= KomplexitaetsKriterium.ZIFFER.bitOrdinal();
                }
            }

            if (getKonfigBool("emps.password.komplex.sonderzeichen")) {
                String tmpPassword = password.replace('ä', 'a').replace('ö', 'o').replace('ü', 'u').replace('ß', 's').replace('Ä', 'A').replace('Ö', 'O').replace('Ü', 'U');
                // \p{Punct} is the ASCII punctuation set, so symbols such as § or € do not satisfy
                // this rule.
                if (!tmpPassword.matches(".*\\p{Punct}.*")) {
                    errors |= KomplexitaetsKriterium.SONDERZEICHEN.bitOrdinal();
                }
            }
        }

        if (errors != 0) {
            // The message is the decimal text of the error word, in the bit layout
            // getPasswordInsecureMessage decodes.
            throw new PasswordInsecureException("" + errors);
        }

    }

    /**
     * Mirrors the conditions of checkPasswordSecurity: length rules store the configured Long, the
     * others Boolean.TRUE, and a rule that is off has no key.
     */
    public Map<KomplexitaetsKriterium, Object> getPasswortKomplexitaet() {
        Map<KomplexitaetsKriterium, Object> ret = new HashMap<KomplexitaetsKriterium, Object>();

        Long anzahlHistory = getKonfigZahl("emps.password.anzahlSavedPasswords", server);
        if (anzahlHistory != null) {
            ret.put(KomplexitaetsKriterium.BEREITS_VERWENDET, Boolean.TRUE);
        }

        if (getKonfigBool("emps.password.komplex")) {
            Long minLength = getKonfigZahl("emps.password.komplex.minChars", server);
            if (minLength != null) {
                ret.put(KomplexitaetsKriterium.ZU_KURZ, minLength);
            }

            Long maxLength = getKonfigZahl("emps.password.komplex.maxChars", server);
            if (maxLength != null) {
                ret.put(KomplexitaetsKriterium.ZU_LANG, maxLength);
            }

            if (getKonfigBool("emps.password.komplex.grossKlein")) {
                ret.put(KomplexitaetsKriterium.GROSS_KLEIN, Boolean.TRUE);
            }

            if (getKonfigBool("emps.password.komplex.ziffern")) {
                ret.put(KomplexitaetsKriterium.ZIFFER, Boolean.TRUE);
            }

            if (getKonfigBool("emps.password.komplex.sonderzeichen")) {
                ret.put(KomplexitaetsKriterium.SONDERZEICHEN, Boolean.TRUE);
            }
        }
        return ret;
    }
    
    /* (non-Javadoc)
     * @see de.belnevex.emps.server.base.PasswordCheck#getPasswordSecurityConfiguration()
     */
    @Override
    public Object getPasswordSecurityConfiguration() {
        return getPasswortKomplexitaet();
    }
}
