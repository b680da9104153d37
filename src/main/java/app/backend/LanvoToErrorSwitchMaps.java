/*
 * Builds three int arrays at class initialization, one for each of three ErrorCode enums, and
 * indexes each by ordinal to give the listed constants case numbers. The service table and the
 * use-case table each list four constants, and the repository table lists ten. Each array is
 * filled inside its own group of guarded stores: a constant missing at run time raises
 * NoSuchFieldError, which is skipped and leaves that slot at 0. The numbers are local to each
 * table, so the same constant name can get a different number in another table.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.lanvoto.LanvoToControlRepository;
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToConnectUseCase;
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToFetchConnectionInfoService;

// Ordinal lookup tables for switches over the Frame.io error codes.
public abstract class LanvoToErrorSwitchMaps {
   /**
    * This array is created by its field initializer, which runs before the static block, so the
    * first four stores below already have an array to write into.
    */
   public static final int[] $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToFetchConnectionInfoService$ErrorCode = new int[LanvoToFetchConnectionInfoService.ErrorCode.values().length];
   /**
    * This field and the next have no initializer. As static finals, each must be assigned exactly
    * once inside the static block before it finishes, and that happens just ahead of its own
    * stores.
    */
   public static final int[] $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode;
   public static final int[] $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToConnectUseCase$ErrorCode;

   static {
      // ACCESS_TOKEN_EXPIRED gets 1 in all three tables. The numbers for the other shared names
      // differ between tables.
      try {
         $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToFetchConnectionInfoService$ErrorCode[LanvoToFetchConnectionInfoService.ErrorCode.ACCESS_TOKEN_EXPIRED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToFetchConnectionInfoService$ErrorCode[LanvoToFetchConnectionInfoService.ErrorCode.ACCESS_TOKEN_REVOKED.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToFetchConnectionInfoService$ErrorCode[LanvoToFetchConnectionInfoService.ErrorCode.NETWORK_DISCONNECTED.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToFetchConnectionInfoService$ErrorCode[LanvoToFetchConnectionInfoService.ErrorCode.SYSTEM_ERROR.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      // The array length is read from LanvoToControlRepository.ErrorCode, so its slots follow that
      // enum's ordinals and not those of the service enum.
      $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode = new int[LanvoToControlRepository.ErrorCode.values().length];
      try {
         $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.ACCESS_TOKEN_EXPIRED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         // NETWORK_DISCONNECTED is 2 here but 3 in the service table, and ACCESS_TOKEN_REVOKED is
         // 3 here but 2 there. A switch must read the table for its own enum type, or it will take
         // the wrong branch.
         $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.NETWORK_DISCONNECTED.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.ACCESS_TOKEN_REVOKED.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.USER_CODE_EXPIRED.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.NETWORK_UNREACHABLE.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         // Codes such as AUTHORIZATION_PENDING and USER_CODE_EXPIRED appear only in this table. A
         // service or use-case constant with a similar name has no entry for them and stays 0.
         $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.AUTHORIZATION_PENDING.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.UNABLE_TO_UPLOAD_DUE_TO_PAUSED.ordinal()] = 7;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.USAGE_EXCEEDED.ordinal()] = 8;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.URL_HAS_EXPIRED.ordinal()] = 9;
      } catch (NoSuchFieldError e) {}
      try {
         // SYSTEM_ERROR is numbered last, at 10, in this table, but it is 4 in the other two
         // tables.
         $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.SYSTEM_ERROR.ordinal()] = 10;
      } catch (NoSuchFieldError e) {}
      // Sized from the LanvoToConnectUseCase codes. It shares the four-entry layout of the service
      // table, with SYSTEM_ERROR at 4.
      $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToConnectUseCase$ErrorCode = new int[LanvoToConnectUseCase.ErrorCode.values().length];
      // These stores follow the service table's order, so a constant with the same name gets the
      // same number in both of these tables.
      try {
         $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToConnectUseCase$ErrorCode[LanvoToConnectUseCase.ErrorCode.ACCESS_TOKEN_EXPIRED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToConnectUseCase$ErrorCode[LanvoToConnectUseCase.ErrorCode.ACCESS_TOKEN_REVOKED.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToConnectUseCase$ErrorCode[LanvoToConnectUseCase.ErrorCode.NETWORK_DISCONNECTED.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToConnectUseCase$ErrorCode[LanvoToConnectUseCase.ErrorCode.SYSTEM_ERROR.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
   }
}
