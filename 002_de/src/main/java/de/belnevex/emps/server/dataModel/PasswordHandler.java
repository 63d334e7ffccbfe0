/*
 * Resolves a user name to exactly one person account and starts that person's forgotten-password
 * handling, reporting the outcome as a PasswordResetResult.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.exec.database.PGObjectStore;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PasswordHandler {

	private static final Logger log = LoggerFactory.getLogger(DataServer.class);

	public enum PasswordResetResult {
		SUCCESS,
		NO_ACCOUNT,
		MORE_THAN_ONE_ACCOUNT,
		ACCOUNT_DISABLED,
		UNKNOWN_ERROR
	}

	public PasswordResetResult resetPassword(DataServer dataServer, String userName) {
		// Remains UNKNOWN_ERROR when the store is not a PGObjectStore or when passwortVergessen
		// throws.
		PasswordResetResult result = PasswordResetResult.UNKNOWN_ERROR;
		log.info("Reset Password >>> Username {}", userName);

		if (dataServer.getObjectStore() instanceof PGObjectStore) {
			PGObjectStore store = (PGObjectStore) dataServer.getObjectStore();
			List<Long> idsForLogin = store.getObjectIDsForLogin(userName);

			// A null and an empty id list both give NO_ACCOUNT; several matches give
			// MORE_THAN_ONE_ACCOUNT without touching any account.
			if (idsForLogin != null) {
				if (idsForLogin.size() == 1) {
					// The single id must resolve to a Person; a locked login is refused before any
					// reset.
					Person p = (Person) dataServer.getObject( idsForLogin.iterator().next() );
					if (p.getLoginGesperrt()) {
						result = PasswordResetResult.ACCOUNT_DISABLED;
					} else {
						try {
							passwortVergessen(p);
							result = PasswordResetResult.SUCCESS;
						} catch (Exception e) {
							log.error("Exception while resettig Pasword", e);
						}
					}
				} else if (idsForLogin.isEmpty()) {
					log.warn("Reset Password >>> No matching Account");
					result = PasswordResetResult.NO_ACCOUNT;
				} else {
					result = PasswordResetResult.MORE_THAN_ONE_ACCOUNT;
				}
			} else {
				log.warn("Reset Password >>> No matching Account");
				result = PasswordResetResult.NO_ACCOUNT;
			}
		}

		return result;
	}
	
	/**
	 * Protected, so a subclass can replace the reset step; here it calls passwortVergessen with
	 * false.
	 */
	protected void passwortVergessen(final Person p) {
		p.passwortVergessen(false);
	}
	
	
	
}
