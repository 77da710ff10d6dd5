package com.selrilix.shops.util;

import android.os.CountDownTimer;

public class TickTimer extends CountDownTimer
{
    public TickListener listener;
    
    public TickTimer(final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
    
    public void setListener(final TickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onFinish() {
        this.listener.onFinish2();
    }
    
    @Override
    public void onTick(final long millisUntilFinished) {
        this.listener.onTick2(millisUntilFinished);
    }
    
    public interface TickListener
    {
        void onFinish2();
        
        void onTick2(final long p0);
    }
}
