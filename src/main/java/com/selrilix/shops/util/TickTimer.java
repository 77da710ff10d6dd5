/*
 * A CountDownTimer that passes the remaining milliseconds on each tick, and the finish event, to a
 * TickListener.
 */
package com.selrilix.shops.util;

import android.os.CountDownTimer;

public class TickTimer extends CountDownTimer
{
    /**
     * Must be set before start, since both callbacks call it directly.
     */
    public TickListener listener;
    
    public TickTimer(final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
    
    public void setListener(final TickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onFinish() {
        this.listener.onFinish();
    }
    
    @Override
    public void onTick(final long millisUntilFinished) {
        this.listener.onTick(millisUntilFinished);
    }
    
    public interface TickListener
    {
        void onFinish();
        
        void onTick(final long millisUntilFinished);
    }
}
