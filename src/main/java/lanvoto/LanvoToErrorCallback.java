package lanvoto;

import com.belvelia.sage.backend.data.repositories.lanvoto.LanvoToControlRepository;

/**
 * Receives a cloud request's failure as a repository error code.
 */
public interface LanvoToErrorCallback {

    void onError(LanvoToControlRepository.ErrorCode errorCode);
}
