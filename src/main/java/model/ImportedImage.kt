package model

/**
 * An image that an import brought in (PtpImageConnectionUseCase.importedImages, getImportedImage).
 */
class ImportedImage
