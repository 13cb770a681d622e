/*
 * Delivers task results and progress on this handler's thread by unpacking the AsyncTaskResult
 * carried in each message's obj field.
 */
package com.g365.privatefile.imageloader;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {
       @SuppressWarnings({"unchecked", "RawUseOfParameterizedType"})
       @Override
       public void handleMessage(Message msg) {
           AsyncTaskResult result = (AsyncTaskResult) msg.obj;
           // Code 1 passes the first data item to finish, and code 2 passes the whole array to
           // onProgressUpdate. Any other code is ignored.
           switch (msg.what) {
               case 1:
                   // There is only one result
                   result.task.finish(result.data[0]);
                   break;
               case 2:
                   // Progress update
                   result.task.onProgressUpdate(result.data);
                   break;
           }
       }

	  
   }
