package app.dispatch;

import android.os.RemoteException;

/** The measurement service as its clients call it. */
public interface RemoteService {

    void updateUploadStatus(AppMetadata metadata, UploadStatus status) throws RemoteException;

    String getAppInstanceId(AppMetadata metadata) throws RemoteException;
}
