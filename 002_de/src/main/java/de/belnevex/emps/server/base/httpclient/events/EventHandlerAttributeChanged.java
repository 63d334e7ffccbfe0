package de.belnevex.emps.server.base.httpclient.events;

/**
 * Empty class with no members; nothing in these files refers to it.
 */
public class EventHandlerAttributeChanged  {
}
