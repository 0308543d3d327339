/*
 * Adds a person to a notification builder and sets an image decoder's memory size policy to the
 * low-RAM setting.
 */
package app.text;

import android.app.Notification;
import android.app.Person;
import android.graphics.ImageDecoder;

public final class NotificationHelpers {
    public static void addPerson(Notification.Builder builder, Person person) {
        builder.addPerson(person);
    }

    public static void disableMemorySizePolicy(ImageDecoder imageDecoder) {
        imageDecoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
    }
}
