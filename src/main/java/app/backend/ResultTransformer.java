package app.backend;

public interface ResultTransformer {

  /**
   * Turns a DbTransactionHolder into a result typed only as Object.
   */
  Object transform(DbTransactionHolder holder);
}
