/*
 * Starts pairing polling and blocks the calling thread on a one-count latch handed to the
 * CountingPairingListener. Returns false after reporting SYSTEM_ERROR if startPolling throws, and
 * false if the wait is interrupted; otherwise it returns true once the latch reaches zero.
 */
package app.backend;

import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToPairingUseCase;

import app.lanvoto.PairingListener;

import java.util.concurrent.CountDownLatch;

public final class LanvoToPairingTask
      extends CallableTaskBase
{
   public static final TagLogger LOG = new TagLogger(LanvoToPairingTask.class);
   
   public final DeviceAuthFlow pairingService;
   public final PairingListener callback;
   
   public LanvoToPairingTask(DeviceAuthFlow pairingService, PairingListener callback)
   {
      this.pairingService = pairingService;
      this.callback = callback;
   }
   
   @Override
   public final Boolean call()
   {
      boolean result = true;
      CountDownLatch latch = new CountDownLatch(1);
      
      try
      {
         pairingService.startPolling(new CountingPairingListener(callback, latch));
      }
      catch(Exception e)
      {
         result = false;
         callback.onError(LanvoToPairingUseCase.ErrorCode.SYSTEM_ERROR);
         latch.countDown();
         return result;
      }
      
      try
      {
         // No timeout: the thread stays blocked until the latch is counted down or the thread is
         // interrupted.
         latch.await();
      }
      catch(InterruptedException ignored)
      {
         // interruption ends the wait; pairing did not complete
         Thread.currentThread().interrupt();
         result = false;
      }
      
      return result;
   }
}
