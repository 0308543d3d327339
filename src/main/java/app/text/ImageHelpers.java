/*
 * Sets a job builder's important-while-foreground flag and makes an image decoder allocate in
 * software memory, with one platform call each.
 */
package app.text;

import android.app.job.JobInfo;
import android.graphics.ImageDecoder;

public final class ImageHelpers {
    public static void setJobImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    public static void setSoftwareAllocator(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
