/*
 * Contract for setting and reading back an untyped execution-scope object.
 */
package com.fast.wcc.eventbus.utils;

public interface HasExecutionScope {
    public void setExecutionScope(Object target);
    public Object getExecutionScope();
}
