/*
 * Callback interface that receives a Result of type T through its one method.
 */
package io.mimi.sdk.core.controller;

import io.mimi.sdk.core.model.Result;

public interface ResultCallback<T> {

    public void result(Result<T> value);
}
