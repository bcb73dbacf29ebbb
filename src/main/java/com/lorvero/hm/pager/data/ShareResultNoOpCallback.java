/*
 * Error and event callback for ShareProductResult requests that ignores both, so a failed request
 * sends nothing to the owner's handler.
 */
package com.lorvero.hm.pager.data;

import com.lorvero.hm.util.net.NetCallbackAdapter;

class ShareResultNoOpCallback extends NetCallbackAdapter {
    final ShareProductResult owner;

    ShareResultNoOpCallback(ShareProductResult owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onError(int code, Exception error, Object additionalData) {
    }

    @Override
    public void onEvent(Object event, Object data) {
    }
}
