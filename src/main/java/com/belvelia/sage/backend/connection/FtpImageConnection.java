/*
 * Queues image uploads to a remote server and reports their progress to an
 * ImageConnectionListener. Each upload call marks the image WAITING_UPLOAD, submits an UploadJob
 * to the executor, appends its Future to uploadTasks and sends UPLOAD_START. The job's callbacks
 * then drop the head of that list on UPLOAD_END or on error, and forward events, with a
 * remaining-task count from getRemainingTaskCount. cancel raises the controller's cancel flag,
 * cancels the queued futures and marks every image still WAITING_UPLOAD as ERROR. The listener is
 * called with no null check, so it must be assigned before any upload or cancel.
 */
package com.belvelia.sage.backend.connection;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.belvelia.sage.backend.data.entities.common.SortOrder;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageConditions;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageSummary;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;
import com.belvelia.sage.backend.domain.usecases.ftp.FtpUploadImageUseCase;

import status.UploadStatusTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import core.Connector;
import core.FtpClient;
import core.ImageDataSource;
import core.ImageRepository;
import core.LocalImageDataSource;
import core.Logger;
import core.ProgressHolder;
import core.UploadController;
import core.UploadExecutor;
import core.UploadJob;
import core.UploadQueue;
import core.UploadUseCase;
import datasource.ApiImageDataSource;
import imageconnection.ImageConnectionController;
import params.ConnectionParams;
import time.TimeProvider;
import util.ContextTask;

public final class FtpImageConnection implements ImageConnectionController {

  public static final Logger LOG = new Logger(FtpImageConnection.class);

  /**
   * Server settings for one connection; the constructor only stores its arguments, and all fields
   * stay public and mutable.
   */
  public static final class FtpConnectionParams extends ConnectionParams {

    public ProtocolType protocol;
    public String host;
    public int port;
    public String username;
    public String password;
    public CommunicateMode communicateMode;

    public FtpConnectionParams(ProtocolType protocol, String host, int port, String username,
        String password, CommunicateMode communicateMode) {
      this.protocol = protocol;
      this.host = host;
      this.port = port;
      this.username = username;
      this.password = password;
      this.communicateMode = communicateMode;
    }
  }

  public enum ProtocolType {
    FTP, SFTP
  }

  public enum CommunicateMode {
    PASV, ACTIVE
  }

  public final ProgressHolder progressHolder;
  public final ImageRepository imageRepository;
  public final UploadUseCase uploadUseCase;
  public final Connector connectUseCase;
  public final UploadController uploadController;
  public final FtpClient ftpClient;

  /**
   * Pairs the executor's Future with the image type it uploads; imageType is assigned after
   * construction by the upload methods.
   */
  public static final class UploadTask<T> {

    public final Future<T> future;
    public SmartDeviceImageType imageType;

    public UploadTask(Future<T> future) {
      this.future = future;
    }
  }

  public final UploadStatusTracker statusTracker;
  /**
   * Held while a task is submitted and appended, and again by onError while it drops an entry, so
   * an error removal cannot run inside that submit-and-append block.
   */
  public final Object futuresLock = new Object();
  /**
   * Invoked with no null check from cancel and from every callback, so it must be set before the
   * first upload or cancel.
   */
  public ImageConnectionListener listener;

  /**
   * Ordered oldest first and guarded by its own monitor. Callbacks remove by position, always
   * index 0, not the entry of the job that reported.
   */
  public final ArrayList<UploadTask<Void>> uploadTasks = new ArrayList<>();
  /**
   * Reflects only the most recent upload call; cancel reads it to decide whether the bundle status
   * tracker needs updating.
   */
  public boolean withBundle = false;
  public final UploadQueue queue = new UploadQueue();
  public final UploadExecutor executor = new UploadExecutor();

  /**
   * One LocalImageDataSource is shared by the client, the upload controller and the repository, so
   * they all read and write the same image records.
   */
  public FtpImageConnection(Context context) {
    ApiImageDataSource apiImageDataSource = new ApiImageDataSource(context, new ContextTask(context, 11));
    progressHolder = new ProgressHolder();
    LocalImageDataSource imageDataSource = new LocalImageDataSource();

    ftpClient = new FtpClient(context, imageDataSource, apiImageDataSource);

    TimeProvider timeProvider = new TimeProvider();
    uploadUseCase = new UploadUseCase(ftpClient, progressHolder);
    connectUseCase = new Connector(ftpClient);
    uploadController = new UploadController(context, imageDataSource, ftpClient);
    imageRepository = new ImageRepository(imageDataSource, timeProvider);
    statusTracker = new UploadStatusTracker(8);
  }

  public final void cancel() {
    // The controller is handed to every UploadJob, so raising this flag is visible to jobs already
    // running as well as queued ones.
    uploadController.canceled = true;
    synchronized (uploadTasks) {
      // Counts list positions so that only the head entry survives: with three tasks, entries 1
      // and 2 are removed and one cancelled entry stays until the head job's UPLOAD_END or onError
      // removes it.
      int i = 0;
      Iterator<UploadTask<Void>> iterator = uploadTasks.iterator();
      while (iterator.hasNext()) {
        UploadTask<Void> task = iterator.next();
        // Passing true also interrupts a job that is already running, not just one still waiting
        // in the executor.
        task.future.cancel(true);

        // The first task stays in the list; its own callback removes it.
        if (i != 0) {
          iterator.remove();
        }
        i++;
      }
    }

    // The tracker is only touched when the last upload call used a bundle; its uri and statuses
    // fields are cast to the types the upload path stores there.
    if (withBundle) {
      Uri targetUri = (Uri) statusTracker.uri;
      if (targetUri != null) {
        HashMap<SmartDeviceImageType, SmartDeviceImageUploadStatus> statusMap =
            (HashMap<SmartDeviceImageType, SmartDeviceImageUploadStatus>) statusTracker.statuses;
        SmartDeviceImageUploadStatus status = statusMap.get(SmartDeviceImageType.STILL_JPEG);
        // Only a still image that is still WAITING_UPLOAD becomes ERROR; an upload already
        // finished or failed keeps its status.
        if (status == SmartDeviceImageUploadStatus.WAITING_UPLOAD) {
          statusTracker.updateStatus(targetUri, SmartDeviceImageUploadStatus.ERROR, SmartDeviceImageType.STILL_JPEG);
        }
      }
    }

    ImageRepository repo = imageRepository;
    // Starting at null forces the first query to run.
    List<SmartDeviceImageSummary> summaryList = null;

    // Marks every image still waiting for upload as failed, one page of 10000 at a time.
    while (summaryList == null || summaryList.size() == 10000) {
      ImageDataSource src = repo.dataSource;
      SmartDeviceImageConditions conds = new SmartDeviceImageConditions(SortOrder.DESC);
      // The loop runs again only when a page comes back holding exactly 10000 summaries; a page of
      // 250, for example, ends it after a single pass.
      summaryList = ((LocalImageDataSource) src).findSummaries(conds, 10000);

      Iterator<SmartDeviceImageSummary> itSummary = summaryList.iterator();
      while (itSummary.hasNext()) {
        SmartDeviceImageSummary ss = itSummary.next();
        if (ss.uploadStatus != SmartDeviceImageUploadStatus.WAITING_UPLOAD) {
          continue;
        }
        repo.updateUploadStatus(ss.imageId, SmartDeviceImageUploadStatus.ERROR, SmartDeviceImageType.STILL_JPEG);
      }
    }

    // Sent after the statuses are rewritten, so a listener that reads the repository on this event
    // sees them as ERROR.
    listener.onEventReceived(1,
        new ImageConnectionListener.EventNotification(ImageConnectionListener.EventCode.UPLOAD_CANCELED));
  }

  /**
   * Bundle variant of the upload: it sets withBundle, which cancel reads, and hands the bundle to
   * the job.
   */
  public final void uploadWithBundle(long imageId, String imageFilePath,
      SmartDeviceImageType imageType, ConnectionParams params, boolean isUploadStillRaw,
      boolean isUploadMovieRaw, boolean isUploadMovieProxy, Bundle bundle) {
    // Clears any earlier cancel so that the new job is not stopped as soon as it starts.
    uploadController.canceled = false;
    withBundle = true;
    // Callbacks wait on this for up to 1000 ms, so UPLOAD_START normally reaches the listener
    // before a fast job's progress or error event does. It is counted down only after the task is
    // appended; otherwise callbacks go ahead once the timeout passes.
    final CountDownLatch latch = new CountDownLatch(1);
    UploadJob task = new UploadJob(imageId, imageFilePath, imageType, params,
        isUploadStillRaw, isUploadMovieRaw, isUploadMovieProxy, withBundle, bundle,
        connectUseCase, imageRepository, statusTracker, progressHolder, uploadUseCase,
        uploadController,
        new FtpUploadImageUseCase.FtpUploadListener() {
          @Override
          public final void onProgress(FtpUploadImageUseCase.Progress progress) {
            try {
              latch.await(1000L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
              // Carry on without waiting for the start event.
            }

            // Removal happens before the event is built, so the count it reports leaves out the
            // finished task: with one task queued, UPLOAD_END reports 0.
            if (progress == FtpUploadImageUseCase.Progress.UPLOAD_END) {
              synchronized (uploadTasks) {
                // With the list already empty, the callback returns and sends no event for this
                // progress.
                if (uploadTasks.size() == 0) {
                  return;
                }
                uploadTasks.remove(0);
              }
            } else if (progress == FtpUploadImageUseCase.Progress.SERVER_CONNECTED) {
              // SERVER_CONNECTED gets its own event here, and then it still falls through to the
              // general event below.
              listener.onEventReceived(0,
                  new ImageConnectionListener.EventNotification(ImageConnectionListener.EventCode.SERVER_CONNECTED));
            }

            listener.onEventReceived(1,
                new ImageConnectionListener.EventNotification(toEventCode(progress),
                    getRemainingTaskCount(), imageId));
          }

          @Override
          public final void onError(FtpUploadImageUseCase.ErrorCode errorType) {
            try {
              latch.await(1000L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
              // Carry on without waiting for the start event.
            }

            // Both locks are taken in the same order as the submit block, first futuresLock and
            // then uploadTasks.
            synchronized (futuresLock) {
              synchronized (uploadTasks) {
                if (uploadTasks.size() != 0) {
                  uploadTasks.remove(0);
                }
              }
            }
            // The status is stored before the listener hears of the error, so the listener sees
            // ERROR when it reads the repository.
            imageRepository.updateUploadStatus(imageId, SmartDeviceImageUploadStatus.ERROR, imageType);
            listener.onStatusChanged(
                new ImageConnectionListener.ErrorNotification(toConnectionErrorCode(errorType),
                    getRemainingTaskCount(), imageId));
          }
        });

    synchronized (futuresLock) {
      // Written before the job is submitted, so any status the job writes itself always comes
      // after this one.
      imageRepository.updateUploadStatus(imageId, SmartDeviceImageUploadStatus.WAITING_UPLOAD, imageType);
      final Future<Void> future = executor.submit(task);

      UploadTask<Void> uploadTask = new UploadTask<>(future);
      uploadTask.imageType = imageType;
      boolean added = false;
      synchronized (uploadTasks) {
        added = uploadTasks.add(uploadTask);
      }

      if (added) {
        // The count already includes the task just appended; for a first upload it is 1.
        listener.onEventReceived(1,
            new ImageConnectionListener.EventNotification(ImageConnectionListener.EventCode.UPLOAD_START,
                getRemainingTaskCount(), imageId));
        latch.countDown();
      }
    }

    LOG.debug("upload submit task futureList size = " + uploadTasks.size()
        + ", getRemainingTaskCount = " + getRemainingTaskCount());
  }

  /**
   * Same flow as uploadWithBundle, except that it passes no bundle and clears withBundle, so
   * cancel skips the status tracker. After UPLOAD_END it also logs the list size.
   */
  public final void uploadWithoutBundle(long imageId, String imageFilePath,
      SmartDeviceImageType imageType, ConnectionParams params, boolean isUploadStillRaw,
      boolean isUploadMovieRaw, boolean isUploadMovieProxy) {
    final CountDownLatch latch = new CountDownLatch(1);
    // Clears any earlier cancel so that the new job can run.
    uploadController.canceled = false;
    withBundle = false;

    UploadJob task = new UploadJob(imageId, imageFilePath, imageType, params,
        isUploadStillRaw, isUploadMovieRaw, isUploadMovieProxy, withBundle, null, connectUseCase,
        imageRepository, statusTracker, progressHolder, uploadUseCase, uploadController,
        new FtpUploadImageUseCase.FtpUploadListener() {
          @Override
          public final void onProgress(FtpUploadImageUseCase.Progress progress) {
            try {
              // Bounded wait for UPLOAD_START to be sent; after 1000 ms the callback goes ahead
              // regardless.
              latch.await(1000L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
              // Carry on without waiting for the start event.
            }

            // Drops the head entry, not necessarily this job's own entry, before the event counts
            // what remains.
            if (progress == FtpUploadImageUseCase.Progress.UPLOAD_END) {
              synchronized (uploadTasks) {
                if (uploadTasks.size() == 0) {
                  return;
                }
                uploadTasks.remove(0);
              }
              LOG.debug("upload onProgress futureList size = " + uploadTasks.size()
                  + ", getRemainingTaskCount = " + getRemainingTaskCount());
            } else if (progress == FtpUploadImageUseCase.Progress.SERVER_CONNECTED) {
              listener.onEventReceived(0,
                  new ImageConnectionListener.EventNotification(ImageConnectionListener.EventCode.SERVER_CONNECTED));
            }

            listener.onEventReceived(1,
                new ImageConnectionListener.EventNotification(toEventCode(progress),
                    getRemainingTaskCount(), imageId));
          }

          @Override
          public final void onError(FtpUploadImageUseCase.ErrorCode errorType) {
            try {
              latch.await(1000L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
              // Carry on without waiting for the start event.
            }

            // Same lock order as the submit block, futuresLock and then uploadTasks.
            synchronized (futuresLock) {
              synchronized (uploadTasks) {
                if (uploadTasks.size() != 0) {
                  uploadTasks.remove(0);
                }
              }
            }
            // Marks only this image and type as failed; other queued images keep WAITING_UPLOAD.
            imageRepository.updateUploadStatus(imageId, SmartDeviceImageUploadStatus.ERROR, imageType);
            listener.onStatusChanged(
                new ImageConnectionListener.ErrorNotification(toConnectionErrorCode(errorType),
                    getRemainingTaskCount(), imageId));
          }
        });

    synchronized (futuresLock) {
      imageRepository.updateUploadStatus(imageId, SmartDeviceImageUploadStatus.WAITING_UPLOAD, imageType);
      Future<Void> future = executor.submit(task);

      UploadTask<Void> uploadTask = new UploadTask<>(future);
      uploadTask.imageType = imageType;
      boolean added = false;
      synchronized (uploadTasks) {
        added = uploadTasks.add(uploadTask);
      }

      if (added) {
        listener.onEventReceived(1,
            new ImageConnectionListener.EventNotification(ImageConnectionListener.EventCode.UPLOAD_START,
                getRemainingTaskCount(), imageId));
        latch.countDown();
      }
    }

    LOG.debug("upload submit task futureList size = " + uploadTasks.size()
        + ", getRemainingTaskCount = " + getRemainingTaskCount());
  }

  /**
   * NOT_CONNECTED and COULD_NOT_LOGIN map to their _SERVER forms, and five other values keep their
   * names; any value not listed becomes SYSTEM_ERROR.
   */
  public final ImageConnectionListener.ErrorCode toConnectionErrorCode(FtpUploadImageUseCase.ErrorCode ftpErrorType) {
    return switch (ftpErrorType) {
      case NOT_CONNECTED -> ImageConnectionListener.ErrorCode.NOT_CONNECTED_SERVER;
      case NOT_FOUND_INPUT_FILE -> ImageConnectionListener.ErrorCode.NOT_FOUND_INPUT_FILE;
      case ALREADY_EXISTS_FILE -> ImageConnectionListener.ErrorCode.ALREADY_EXISTS_FILE;
      case SERVER_DIRECTORY_ERROR -> ImageConnectionListener.ErrorCode.SERVER_DIRECTORY_ERROR;
      case SERVER_FILE_CHECK_FAILED -> ImageConnectionListener.ErrorCode.SERVER_FILE_CHECK_FAILED;
      case COULD_NOT_UPLOAD -> ImageConnectionListener.ErrorCode.COULD_NOT_UPLOAD;
      case COULD_NOT_LOGIN -> ImageConnectionListener.ErrorCode.COULD_NOT_LOGIN_SERVER;
      default -> ImageConnectionListener.ErrorCode.SYSTEM_ERROR;
    };
  }

  /**
   * Only UPLOAD_START, EDIT_PROCESS and UPLOAD_END have listener codes; any other progress value,
   * SERVER_CONNECTED among them, gives null.
   */
  public final ImageConnectionListener.EventCode toEventCode(FtpUploadImageUseCase.Progress progress) {
    return switch (progress) {
      case UPLOAD_START -> ImageConnectionListener.EventCode.UPLOAD_START;
      case EDIT_PROCESS -> ImageConnectionListener.EventCode.EDIT_PROCESS;
      case UPLOAD_END -> ImageConnectionListener.EventCode.UPLOAD_END;
      default -> null;
    };
  }

  /**
   * Returns the number of entries whose future is not cancelled, except that a non-empty list made
   * up entirely of cancelled entries counts as 1. Three entries with one cancelled give 2, a
   * single cancelled head left by cancel gives 1, and an empty list gives 0.
   */
  public final int getRemainingTaskCount() {
    synchronized (uploadTasks) {
      int futureCount = uploadTasks.size();
      long removeCount = uploadTasks.stream().filter(u -> u.future.isCancelled()).count();

      if (futureCount > 0 && removeCount == futureCount) {
        return 1;
      }
      return futureCount - (int) removeCount;
    }
  }

}
