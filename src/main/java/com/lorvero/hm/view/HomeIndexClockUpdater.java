/*
 * Runnable that calls updateTime on its HomeIndexDigitalClock, so the clock's update can be posted
 * to a handler.
 */
package com.lorvero.hm.view;

class HomeIndexClockUpdater
    implements Runnable
{

    final HomeIndexDigitalClock clock;

    HomeIndexClockUpdater(HomeIndexDigitalClock homeindexdigitalclock)
    {
        clock = homeindexdigitalclock;
    }

    @Override
    public void run()
    {
        clock.updateTime();
    }
}
