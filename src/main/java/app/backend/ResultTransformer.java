/*
 * Produces a value of type T from a given DbTransactionHolder.
 */
package app.backend;

public interface ResultTransformer<T> {

  T execute(DbTransactionHolder holder);
}
