/*
 * Receives each loaded page together with the loader that produced it.
 */
package com.lorvero.app.request;

import yjc.toolkit.data.Page;

public interface DataCallback<E> {

  public void onData(Object p_HttpPageLoader, Page<E> page);
}
