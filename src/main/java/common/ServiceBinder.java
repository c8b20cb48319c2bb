/*
 * A Binder subclass that adds no members of its own.
 */
package common;

import android.os.Binder;

public class ServiceBinder extends Binder {
}
