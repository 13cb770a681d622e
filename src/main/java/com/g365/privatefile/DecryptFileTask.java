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

/**
 * Restores one stored file to a temp path, then opens it with a viewer for its mime type.
 */
class DecryptFileTask extends AsyncTaskBase
{
    EncryptionFile encryptionFile;
    final EncryptFileActivity activity;
    ProgressDialog progressDialog;

    DecryptFileTask(EncryptFileActivity encryptfileactivity)
    {
        super();
        activity = encryptfileactivity;
    }

    protected String decryptFile(EncryptionFile aencryptionfile[])
    {
        String s;
        // A null or empty array gives null, which shows the open failure toast.
        if(aencryptionfile != null && aencryptionfile.length != 0)
        {
            encryptionFile = aencryptionfile[0];
            String s1 = encryptionFile.getSecondName();
            s = PrivateFileUtils.getTempPath(s1);
            // An already existing target is returned as it is
            if(!(new File(s)).exists())
            {
                // On success either branch deletes the source file and returns the temp path. On
                // failure it removes the partial output and yields null.
                if(encryptionFile.isBinary)
                {
                    if(PrivateFileUtils.decryptMove(s1, s, new DecryptFileProgressCallback(this), false))
                    {
                        (new File(s1)).delete();
                        return s;
                    }
                    (new File(s)).delete();
                } else
                {
                    if(PrivateFileUtils.xorCopyFile(s1, s, new DecryptFileFlagCallback(this)))
                    {
                        (new File(s1)).delete();
                        return s;
                    }
                    (new File(s)).delete();
                }
                s = null;
            }
        } else
        {
            s = null;
        }
        return s;
    }

    protected Object doInBackground(Object aobj[])
    {
        return decryptFile((EncryptionFile[])aobj);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.decrypting, new Object[] {
            ""
        }));
        // Not cancelable, so the user waits until showResult closes it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    protected void onPostExecute(Object obj)
    {
        showResult((String)obj);
    }

    protected void showResult(String s)
    {
        String s1;
        super.onPostExecute(s);
        // The dialog is closed whether or not the file opened.
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.cancel();
        if(s == null)
        {
            Toast.makeText(activity, activity.getString(R.string.open_file_fail), 0).show();
            return;
        }
        s1 = PrivateFileUtils.getMimeType(encryptionFile.getFirstName());
        // An unknown or wildcard type lets the user pick a media type instead.
        if(TextUtils.isEmpty(s1) || TextUtils.equals(s1, "*/*"))
        {
            PrivateFileUtils.showMediaTypeDialog(activity, s);
            return;
        } else
        {
            Intent intent = new Intent();
            intent.addFlags(0x10000000);
            intent.setAction("android.intent.action.VIEW");
            intent.setDataAndType(Uri.fromFile(new File(s)), s1);
            activity.startActivity(intent);
            return;
        }
    }
}
