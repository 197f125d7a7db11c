/*
 * Callback interface that receives a task's result of type T.
 */
package com.drabeto.partner.utils;

public interface AsyncComplete<T> {

    public void onTaskComplete(T result);
}
