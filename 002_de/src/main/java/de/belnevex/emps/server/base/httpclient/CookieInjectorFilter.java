/*
 * Carries a session id across requests. The response filter captures JSESSIONID from Set-Cookie,
 * and the request filter sends it back in a Cookie header.
 */
package de.belnevex.emps.server.base.httpclient;

import java.io.IOException;
import java.util.List;
import java.util.Optional;

import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientRequestFilter;
import javax.ws.rs.client.ClientResponseContext;
import javax.ws.rs.client.ClientResponseFilter;

public class CookieInjectorFilter implements ClientRequestFilter, ClientResponseFilter {

	/**
	 * Empty until a response with Set-Cookie arrives. One instance shares the value across every
	 * request it filters.
	 */
	private Optional<String> cookie = Optional.empty();

	@Override
	public void filter(final ClientRequestContext requestContext) throws IOException {
		cookie.ifPresent(
				cookieString -> requestContext.getHeaders().add("Cookie", String.format("JSESSIONID=%s", cookieString)));
	}

	@Override
	public void filter(final ClientRequestContext requestContext, final ClientResponseContext responseContext)
			throws IOException {
		final List<String> setCookieHeader = responseContext.getHeaders().get("Set-Cookie");
		if (setCookieHeader != null && !setCookieHeader.isEmpty()) {
			// Only the first Set-Cookie value is used. For example, "JSESSIONID=ab12; Path=/"
			// becomes "ab12". Text before JSESSIONID= is kept, and a value without it stays whole.
			cookie = Optional.of(setCookieHeader.iterator().next().replaceAll("JSESSIONID=([a-z0-9A-Z]*).*", "$1"));
		}
	}
}
