package app.backend;

/**
 * The table of analyzed image label rows (AnalyzedImageLabelRecord); AnalysisResultSaveTask reads its single instance before each save.
 */
public final class AnalyzedImageLabelTable {
    public static final AnalyzedImageLabelTable instance = new AnalyzedImageLabelTable();

    private AnalyzedImageLabelTable() {
    }
}
