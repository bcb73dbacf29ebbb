package com.lorvero.app.request;

/**
 * Callback for item changes; CallbackDataLoader passes the item's index as status.
 */
public interface StatusListener<E> {

  public void onStatus(Object p_HttpPageLoader, int status, Object item);
}
