package de.belnevex.emps.server.kerberos;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Answers the JAAS login of the server's Kerberos service with the configured service password;
 * the principal comes from the login configuration.
 */
public class LoginCallbackHandler implements CallbackHandler {

	private final String password;

	public LoginCallbackHandler(String password) {
		this.password = password;
	}

	@Override
	public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
		// Any other callback, e.g. a NameCallback, fails the login with
		// UnsupportedCallbackException. A null password is passed on as null.
		for (Callback callback : callbacks) {
			if (callback instanceof PasswordCallback) {
				((PasswordCallback) callback).setPassword(password == null ? null : password.toCharArray());
			} else {
				throw new UnsupportedCallbackException(callback);
			}
		}
	}
}
