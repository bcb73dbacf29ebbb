/*
 * Network callback whose event and error handlers are both empty, so any result or failure passed
 * to it has no effect.
 */
package com.lorvero.hm.view;

import com.lorvero.hm.util.net.NetCallbackAdapter;

class GuessWinnersNoopCallback extends NetCallbackAdapter {

    final WinnersListDialog owner;

    GuessWinnersNoopCallback(WinnersListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(Object actionKey, Object resultData) {
    }

    @Override
    public void onError(int errorCode, Exception error, Object lisObj) {
    }
}
