/*
 * Extends the toolkit's paged list so callers can react to loading without subclassing. After the
 * base class handles a loaded page or a changed item, the event is passed on to an optional
 * DataCallback or StatusListener. The listeners are fixed at construction, and four constructors
 * cover each mix of a status listener and an explicit page size. Either listener may be null, in
 * which case that event only updates the list.
 */
package com.lorvero.app.request;

import android.content.Context;

import yjc.toolkit.data.ListAdapterFactory;
import yjc.toolkit.data.ListCreatorBase;
import yjc.toolkit.data.Page;
import yjc.toolkit.data.PagedList;

public class CallbackDataLoader<E> extends PagedList<E> {

  /**
   * May be null, in which case onPageLoaded runs only the base behaviour.
   */
  private DataCallback<E> dataListener = null;
  /**
   * Stays null when a constructor without a status listener is used.
   */
  private StatusListener<E> statusListener = null;

  public CallbackDataLoader(
    Context context,
    ListCreatorBase<E> listCreator,
    ListAdapterFactory adapterFactory,
    DataCallback<E> dataListener) {
    super(context, listCreator, adapterFactory);
    this.dataListener = dataListener;
  }

  public CallbackDataLoader(
    Context context,
    ListCreatorBase<E> listCreator,
    ListAdapterFactory adapterFactory,
    DataCallback<E> dataListener,
    int sizePerPage) {
    super(context, listCreator, adapterFactory, sizePerPage);
    this.dataListener = dataListener;
  }

  public CallbackDataLoader(
    Context context,
    ListCreatorBase<E> listCreator,
    ListAdapterFactory adapterFactory,
    DataCallback<E> dataListener,
    StatusListener<E> statusListener) {
    super(context, listCreator, adapterFactory);
    this.dataListener = dataListener;
    this.statusListener = statusListener;
  }

  public CallbackDataLoader(
    Context context,
    ListCreatorBase<E> listCreator,
    ListAdapterFactory adapterFactory,
    DataCallback<E> dataListener,
    StatusListener<E> statusListener,
    int sizePerPage) {
    super(context, listCreator, adapterFactory, sizePerPage);
    this.dataListener = dataListener;
    this.statusListener = statusListener;
  }

  @Override
  public void onPageLoaded(Object p_HttpPageLoader, Page<E> page) {
    // The base class handles the page first, so the list is already updated when the callback
    // runs.
    super.onPageLoaded(p_HttpPageLoader, page);
    if (dataListener != null) dataListener.onData(p_HttpPageLoader, page);
  }

  @Override
  public void onItemChanged(Object p_HttpPageLoader, int index, Object item) {
    super.onItemChanged(p_HttpPageLoader, index, item);
    // The item's index is passed as the listener's status argument.
    if (statusListener != null)
      statusListener.onStatus(
        p_HttpPageLoader, index, item);
  }
}
