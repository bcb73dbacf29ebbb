/*
 * Runnable that calls the HomeGuessTimeText's _doUpdate, so that update can be posted to a
 * handler.
 */
package com.lorvero.hm.view;

class HomeGuessTimeTextUpdater
    implements Runnable
{

    final HomeGuessTimeText text;

    HomeGuessTimeTextUpdater(HomeGuessTimeText homeguesstimetext)
    {
        text = homeguesstimetext;
    }

    @Override
    public void run()
    {
        text._doUpdate();
    }
}
