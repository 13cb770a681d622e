/*
 * Decodes an image file into a reduced RGB_565 bitmap in two passes. The first pass reads only the
 * dimensions, calculateInSampleSize turns them and the requested size into an integer subsampling
 * step, and the second pass streams the pixels with that step. Any exception is printed and the
 * method returns null.
 */
package com.g365.privatefile.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.g365.privatefile.util.PrivateFileUtils;

import java.io.FileInputStream;

public class BitmapDecoder {
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
       
       final int height = options.outHeight;
       final int width = options.outWidth;
       int inSampleSize = 1;

       // Images that already fit inside the requested box keep a step of 1.
       if (height > reqHeight || width > reqWidth) {
           int heightRatio = Math.round((float) height / (float) reqHeight);
           int widthRatio = Math.round((float) width / (float) reqWidth);
           // The smaller ratio keeps the side closest to its target from shrinking too far. For
           // example, 4000x1000 into 800x600 gives height ratio round(1.67)=2 and width ratio 5,
           // so the step starts at 2.
           inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
           final float totalPixels = width * height;
           final float totalReqPixelsCap = reqWidth * reqHeight * 2.0F;
           // The step is raised until the decoded pixel count is at most twice the requested area.
           // In the example above the cap is 960,000, and 4,000,000/4 = 1,000,000 is over it, so
           // the step becomes 3 (444,444 pixels).
           while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
        	   inSampleSize++;
           }
       }
       return inSampleSize;
    }
	 public static Bitmap decodeSampledBitmap(String path, int desired_width, int desired_height) {    
	        
	    	Bitmap bitmap = null;
	        FileInputStream fs = null;
	        try {
	            BitmapFactory.Options options = new BitmapFactory.Options();
	            options.inJustDecodeBounds = true;
	            // With inJustDecodeBounds set, this call fills only outWidth and outHeight and
	            // returns no bitmap.
	            BitmapFactory.decodeFile(path, options);

	            options.inSampleSize = BitmapDecoder.calculateInSampleSize(options, desired_width, desired_height);
	            options.inJustDecodeBounds = false;
	            // RGB_565 stores two bytes per pixel with no alpha, half the memory of ARGB_8888.
	            options.inPreferredConfig = Bitmap.Config.RGB_565;
	            fs = new FileInputStream(path);
	            bitmap = BitmapFactory.decodeStream(fs, null, options);

	        } catch (Exception e) {
	            e.printStackTrace();
	            if (bitmap != null) {
	                bitmap.recycle();
	                bitmap = null;
	            }
	            System.gc();
	        } finally {
	            PrivateFileUtils.closeQuietly(fs);
	        }
	        return bitmap;

	    }
	 

}
