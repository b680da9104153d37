package app.backend;

/**
 * The table of analyzed face rows (AnalyzedFaceSnapshot); AnalysisResultSaveTask reads its single instance before each save.
 */
public final class AnalyzedFaceTable {
    public static final AnalyzedFaceTable instance = new AnalyzedFaceTable();

    private AnalyzedFaceTable() {
    }
}
