/*
 * Callback with three empty hooks; a subclass overrides only the message kinds it handles, and the
 * rest are ignored.
 */
package com.selrilix.shops.entity;

public class MessageCallback {
    public void showMessage(String message){
    }
    public void showError(String message){
    }
    public void showWarning(String message){
    }
}
