/*
 * Callback with separate Success and Failure methods, each receiving a value of T.
 */
package com.dortarex.data;

public interface IRequest<T> {
 void Success(T value);
 void Failure(T value);
}
