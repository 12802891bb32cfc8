/*
 * The constructor reads the direct superclass's type argument, so every callback must be a
 * subclass that names T, such as new ResultCallback<LoginResult>() {}; a raw subclass makes the
 * cast throw.
 */
package com.rallabex.sdk.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * type is the T of the subclass, read from its generic superclass: HttpClient hands a String type
 * the reply text as is and parses any other with Gson.
 */
public abstract class ResultCallback<T> {
    public Type type;

    public ResultCallback() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(Exception error);
}
