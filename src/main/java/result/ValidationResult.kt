package result

import com.belvelia.billingandroid.entity.EpochTime

/**
 * The outcome of validating a purchase: Success with the expiration date, Failure when the store
 * reports no valid purchase, Error when the store could not be asked.
 */
sealed class ValidationResult {
    class Success(val expirationDate: EpochTime) : ValidationResult()
    object Failure : ValidationResult()
    class Error(val responseCode: Int, val message: String) : ValidationResult()

    fun onSuccess(block: (EpochTime) -> Unit): ValidationResult {
        if (this is Success) block(expirationDate)
        return this
    }

    fun onFailure(block: () -> Unit): ValidationResult {
        if (this is Failure) block()
        return this
    }

    fun onError(block: (Error) -> Unit): ValidationResult {
        if (this is Error) block(this)
        return this
    }
}
