package app.lanvoto;

/**
 * Outcome of creating an asset: CreateAssetSuccess, CreateAssetFailure or CreateAssetDefault
 * (cancelled).
 */
public interface CreateAssetResult {

    boolean hasData();
}
