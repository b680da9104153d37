/*
 * Holds two fixed tables that translate exposure-metering error codes from repository values into
 * use-case values, one table for getters and one for setters. Both maps are static and are built
 * once when the class loads. Each instance also keeps the query gateway passed to its constructor.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.ExposureMeteringModeRepository;
import com.belvelia.sage.backend.data.repositories.camera.remote.ExposureMeteringModeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ExposureMeteringModeUseCase;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ExposureMeteringModeUseCase;

import java.util.Arrays;
import java.util.HashMap;

public final class ExposureMeteringErrorMapper {

  /**
   * Three getter codes, each mapped to the use-case code of the same name. Unlike the setter
   * table, this table has no DEVICE_BUSY entry. HashMap.get returns null for any code that has no
   * entry.
   */
  public static final HashMap<ExposureMeteringModeRepository.GetterErrorCode, ExposureMeteringModeUseCase.GetterErrorCode> getterErrorMap = MapUtils.toHashMap(
      Arrays.asList(
          MapUtils.newEntry(ExposureMeteringModeRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
              ExposureMeteringModeUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
          MapUtils.newEntry(ExposureMeteringModeRepository.GetterErrorCode.UNSUPPORTED_ACTION,
              ExposureMeteringModeUseCase.GetterErrorCode.UNSUPPORTED_ACTION),
          MapUtils.newEntry(ExposureMeteringModeRepository.GetterErrorCode.SYSTEM_ERROR,
              ExposureMeteringModeUseCase.GetterErrorCode.SYSTEM_ERROR)
      )
  );

  /**
   * Four setter codes, each mapped to the use-case code of the same name.
   */
  public static final HashMap<ExposureMeteringModeRepository.SetterErrorCode, ExposureMeteringModeUseCase.SetterErrorCode> setterErrorMap = MapUtils.toHashMap(
      Arrays.asList(
          MapUtils.newEntry(ExposureMeteringModeRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
              ExposureMeteringModeUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
          MapUtils.newEntry(ExposureMeteringModeRepository.SetterErrorCode.DEVICE_BUSY,
              ExposureMeteringModeUseCase.SetterErrorCode.DEVICE_BUSY),
          MapUtils.newEntry(ExposureMeteringModeRepository.SetterErrorCode.UNSUPPORTED_ACTION,
              ExposureMeteringModeUseCase.SetterErrorCode.UNSUPPORTED_ACTION),
          MapUtils.newEntry(ExposureMeteringModeRepository.SetterErrorCode.SYSTEM_ERROR,
              ExposureMeteringModeUseCase.SetterErrorCode.SYSTEM_ERROR)
      )
  );


  /**
   * Set once in the constructor and final afterwards.
   */
  public final ExposureMeteringModeQuery gateway;

  public ExposureMeteringErrorMapper(ExposureMeteringModeQuery gateway) {
    this.gateway = gateway;
  }
}
