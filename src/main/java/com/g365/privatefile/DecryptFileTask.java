/*
 * Restores one stored file to a temporary path on a background thread and then opens it in a
 * viewing app. The background step takes the first EncryptionFile, picks decryptMove or
 * xorCopyFile by its isBinary flag, and yields the temp path or null. A non-cancelable progress
 * dialog covers the work from onPreExecute until showResult. showResult reports failure with a
 * toast, or builds a view intent from the MIME type of the file's first name.
 */
package com.g365.privatefile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.g365.privatefile.model.EncryptionFile;
import com.g365.privatefile.util.PrivateFileUtils;
import com.g365.privatefile.imageloader.AsyncTaskBase;

import java.io.File;

class DecryptFileTask extends AsyncTaskBase
{
    /**
     * Set during the background step and read by showResult for the MIME type, so it must be
     * assigned before a non-null path is returned.
     */
    EncryptionFile encryptionFile;
    final EncryptFileActivity activity;
    ProgressDialog progressDialog;

    DecryptFileTask(EncryptFileActivity encryptFileActivity)
    {
        super();
        activity = encryptFileActivity;
    }

    protected String decryptFile(EncryptionFile files[])
    {
        String tempPath;
        // A null or empty array gives null, which showResult turns into the failure toast.
        if(files != null && files.length != 0)
        {
            encryptionFile = files[0];
            String storedPath = encryptionFile.getSecondName();
            tempPath = PrivateFileUtils.getTempPath(storedPath);
            // An already existing target is returned as it is
            if(!(new File(tempPath)).exists())
            {
                if(encryptionFile.isBinary)
                {
                    // On success the stored copy is deleted, so the file then exists only at the
                    // temp path; on failure the partial temp file is removed.
                    if(PrivateFileUtils.decryptMove(storedPath, tempPath, new DecryptFileProgressCallback(this), false))
                    {
                        (new File(storedPath)).delete();
                        return tempPath;
                    }
                    (new File(tempPath)).delete();
                } else
                {
                    if(PrivateFileUtils.xorCopyFile(storedPath, tempPath, new DecryptFileFlagCallback(this)))
                    {
                        (new File(storedPath)).delete();
                        return tempPath;
                    }
                    (new File(tempPath)).delete();
                }
                // Reached only after a failed restore of either kind.
                tempPath = null;
            }
        } else
        {
            tempPath = null;
        }
        return tempPath;
    }

    protected Object doInBackground(Object params[])
    {
        return decryptFile((EncryptionFile[])params);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.decrypting, ""));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    protected void onPostExecute(Object result)
    {
        showResult((String)result);
    }

    protected void showResult(String path)
    {
        String mimeType;
        super.onPostExecute(path);
        // The dialog is closed before either outcome, so it never stays up after the task ends.
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.cancel();
        if(path == null)
        {
            Toast.makeText(activity, activity.getString(R.string.open_file_fail), Toast.LENGTH_SHORT).show();
            return;
        }
        mimeType = PrivateFileUtils.getMimeType(encryptionFile.getFirstName());
        if(TextUtils.isEmpty(mimeType) || TextUtils.equals(mimeType, "*/*"))
        {
            PrivateFileUtils.showMediaTypeDialog(activity, path);
            return;
        } else
        {
            Intent intent = new Intent();
            // NEW_TASK starts the viewer in its own task; the Uri points at the decrypted temp
            // file.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(path)), mimeType);
            activity.startActivity(intent);
            return;
        }
    }
}
